/*
 * Shows a four-page onboarding carousel. initData builds a list of four guide fragments and serves
 * them to the ViewPager through an inline FragmentPagerAdapter that takes both position and count
 * from that list. setStatusBar lets the pages draw under a transparent status bar on newer
 * releases and a translucent one on older ones. The click and toast callbacks required by the base
 * types are left empty.
 */
package com.dordalia.snow.health.ui.activity.login;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.presenter.activity.login.Guide1Presenter;
import com.dordalia.snow.health.ui.fragment.guide.Guide1Fragment;
import com.dordalia.snow.health.ui.fragment.guide.Guide2Fragment;
import com.dordalia.snow.health.ui.fragment.guide.Guide3Fragment;
import com.dordalia.snow.health.ui.fragment.guide.Guide4Fragment;
import com.dordalia.snow.health.view.activity.login.Guide1View;

import java.util.ArrayList;

public class Guide1Activity extends BaseActivity<Guide1Presenter> implements Guide1View {

    private ViewPager vpGuide;
    /**
     * Holds the page fragments in display order, and the adapter returns these same instances, so
     * indexes 0 to 3 map to pages one to four.
     */
    private ArrayList<Fragment> mPagerLister;

    @Override
    protected Guide1Presenter getPresenter() {
        return new Guide1Presenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide1;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        vpGuide = findViewById(R.id.vp_guide);
    }

    @Override
    protected void initData() {
        mPagerLister = new ArrayList<>();
        mPagerLister.add(new Guide1Fragment());// 第1个界面
        mPagerLister.add(new Guide2Fragment());// 第2个界面
        mPagerLister.add(new Guide3Fragment());// 第3个界面
        mPagerLister.add(new Guide4Fragment());// 第4个界面
        // getItem and getCount both read mPagerLister, so adding a fragment to the list before
        // setAdapter is enough to add a page.
        FragmentPagerAdapter mPagerAdapter =   new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mPagerLister.get(position);
            }
            @Override
            public int getCount() {
                return mPagerLister.size();
            }
        } ;
        vpGuide.setCurrentItem(0);
        vpGuide.setAdapter(mPagerAdapter);
        // ViewPager raises limits below 1 to 1, so one neighbouring page on each side is still
        // kept alive.
        vpGuide.setOffscreenPageLimit(0);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void ToastMessage(String msg) {

    }
    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // On API 21 and up, clear translucency, lay content out behind the status bar and paint
        // the bar transparent. API 19–20 can only use the translucent flag, and older releases
        // keep the base styling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
