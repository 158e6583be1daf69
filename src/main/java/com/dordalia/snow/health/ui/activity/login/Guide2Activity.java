/*
 * Second onboarding screen, where a bottom navigation bar serves only as a step indicator and a
 * next button asks the presenter to open the route "/login/Guide3Activity". initViews shows all
 * labels, keeps icons in their own colours, checks the first item and then disables every item so
 * taps cannot move the selection. setStatusBar draws the layout edge to edge under a transparent
 * status bar.
 */
package com.dordalia.snow.health.ui.activity.login;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.presenter.activity.login.Guide2Presenter;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.view.activity.login.Guide2View;

import java.util.List;

public class Guide2Activity extends BaseActivity<Guide2Presenter> implements Guide2View {
    private BottomNavigationView bnvMain;

    @Override
    protected Guide2Presenter getPresenter() {
        return new Guide2Presenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide6;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Same status-bar handling as the other guide screens: transparent and edge to edge from
        // API 21, translucent on API 19–20, and unchanged below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        bnvMain = findViewById(R.id.bnv_guide);
        bnvMain.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_LABELED);
        // A null tint list leaves the icon drawables in their own colours instead of applying the
        // selected/unselected tint.
        bnvMain.setItemIconTintList(null);
        // Item 0 is highlighted as the current step.
        bnvMain.getMenu().getItem(0).setChecked(true);
        bnvMain.setClickable(false);
        findViewById(R.id.guide_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.go("/login/Guide3Activity");
            }
        });
        // Disabling each menu item, not just setting the view unclickable, is what stops taps from
        // changing the checked step.
        enableBottomBar(false);
    }

    /**
     * Applies the same enabled state to every menu item in order; an empty menu leaves it doing
     * nothing.
     */
    private void enableBottomBar(boolean enabled) {
        for (int i = 0; i < bnvMain.getMenu().size(); i++) {
            bnvMain.getMenu().getItem(i).setEnabled(enabled);
        }
    }

    @Override
    protected void initData() {
    }

    private void requestPermission() {
        request(new OnPermissionsResult() {
            @Override
            public void OnSuccess() {
                FlyLog.d("requestPermission OnSuccess");

            }

            @Override
            public void OnFail(List<String> noPermissions) {
                FlyLog.d("requestPermission OnFail");
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void ToastMessage(String msg) {
    }
}
