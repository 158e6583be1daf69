/*
 * Builds the five tab fragments once and keeps them all added to fl_main. A tab switch hides one
 * fragment and shows another instead of replacing it. After re-creation, the fragments and the
 * shown index are recovered from the FragmentManager by tag. Each switch also moves the
 * user-visible hint, so a fragment can tell whether its tab is on screen.
 */
package com.dordalia.snow.health.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.presenter.activity.MainPresenter;
import com.dordalia.snow.health.ui.fragment.home.HealthMonitoringFragment;
import com.dordalia.snow.health.ui.fragment.home.HealthRecordFragment;
import com.dordalia.snow.health.ui.fragment.home.HomeFragment;
import com.dordalia.snow.health.ui.fragment.home.MeFragment;
import com.dordalia.snow.health.ui.fragment.home.MessageFragment;
import com.dordalia.snow.health.utils.PackageUtils;
import com.dordalia.snow.health.view.activity.MainView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

/**
 * Main screen: the bottom bar switches between the five tab fragments (home, monitoring, records,
 * news, me). On open it caches the user's info and checks the app version.
 */
@Route(path = "/activity/MainActivity")
public class MainActivity extends BaseActivity<MainPresenter> implements MainView {

    /**
     * The prefix is followed by the tab index, so "main_tab_2" is records; the restore loop looks
     * tabs up by this tag.
     */
    private static final String TAB_TAG = "main_tab_";
    private BottomNavigationView bnvMain;
    private Fragment[] fragments;
    /**
     * Starts at home (0) and is corrected from whichever restored fragment is not hidden.
     */
    private int current = 0;

    @Override
    protected MainPresenter getPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        bnvMain = findViewById(R.id.bnv_main);
        bnvMain.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_LABELED);
        bnvMain.setItemIconTintList(null);

        fragments = new Fragment[]{new HomeFragment(), new HealthMonitoringFragment(),
                new HealthRecordFragment(), new MessageFragment(), new MeFragment()};
        // All tabs are added once and then shown or hidden, so every fragment's view stays in this
        // window for its getActivity().findViewById lookups.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // After a re-creation the FragmentManager has already restored the tabs.
            Fragment restored = fm.findFragmentByTag(TAB_TAG + i);
            // A restored fragment replaces the fresh instance built above, which is never added.
            if (restored != null) {
                fragments[i] = restored;
                if (!restored.isHidden()) {
                    current = i;
                }
                continue;
            }
            // The visibility hint is set as a legacy pager sets it: only the shown page is visible.
            fragments[i].setUserVisibleHint(i == 0);
            ft.add(R.id.fl_main, fragments[i], TAB_TAG + i);
            if (i != 0) {
                // Only the home tab starts shown.
                ft.hide(fragments[i]);
            }
        }
        // After re-creation nothing was added, so this transaction is empty.
        ft.commit();

        bnvMain.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each menu id maps to a fixed index in the fragments array: home 0, monitoring 1,
                // records 2, news 3, me 4.
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        showTab(0);
                        break;
                    case R.id.navigation_monitoring:
                        showTab(1);
                        break;
                    case R.id.navigation_records:
                        showTab(2);
                        break;
                    case R.id.navigation_news:
                        showTab(3);
                        break;
                    case R.id.navigation_me:
                        showTab(4);
                        break;
                    default:
                        // Returning false for an unknown item leaves the bar's selection
                        // unchanged.
                        return false;
                }
                return true;
            }
        });
    }

    private void showTab(int index) {
        // Selecting the tab already shown does nothing, so its hint is not toggled.
        if (index == current) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .hide(fragments[current])
                .show(fragments[index])
                .commit();
        // The hints change at once, while the hide and show take effect when the committed
        // transaction runs.
        fragments[current].setUserVisibleHint(false);
        fragments[index].setUserVisibleHint(true);
        current = index;
    }

    @Override
    protected void initData() {
        presenter.getUserInfo();
        presenter.getAppVersion(PackageUtils.getVersionName(this));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }
}
