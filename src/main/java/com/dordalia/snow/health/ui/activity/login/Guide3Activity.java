/*
 * Final onboarding screen, where the bottom bar marks the fourth step and cannot be tapped, and a
 * confirm button opens a privacy dialog. The dialog's left action writes "2" under the preference
 * key "first" and routes to "/login/LoginActivity". The right action sends the user to the home
 * screen and ends the process. setStatusBar uses the same edge-to-edge handling as the other guide
 * screens.
 */
package com.dordalia.snow.health.ui.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.presenter.activity.login.Guide3Presenter;
import com.dordalia.snow.health.ui.dialog.PrivacyDialog;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.activity.login.Guide3View;

public class Guide3Activity extends BaseActivity<Guide3Presenter> implements Guide3View {
    private BottomNavigationView bnvMain;

    @Override
    protected Guide3Presenter getPresenter() {
        return new Guide3Presenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide7;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        bnvMain = findViewById(R.id.bnv_guide_7);
        bnvMain.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_LABELED);
        bnvMain.setItemIconTintList(null);
        // Index 3 marks the fourth step, so the menu in this layout needs at least four items or
        // getItem throws.
        bnvMain.getMenu().getItem(3).setChecked(true);
        bnvMain.setClickable(false);
        findViewById(R.id.guide_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, each with its own listener.
                PrivacyDialog privacyDialog = new PrivacyDialog(activity);
                privacyDialog.setOnActionClickListener(new PrivacyDialog.OnActionClickListener() {
                    @Override
                    public void onLeftClick() {
                        // The preference write comes before navigation, so it is already stored
                        // when the login route opens.
                        PreferenceUtils.putString("first", "2");
                        presenter.go("/login/LoginActivity");
                    }

                    @Override
                    public void onRightClick() {
                        exit();
                    }
                });
                privacyDialog.show();
            }
        });
        // Items are disabled after the check so the indicator stays fixed on step four.
        enableBottomBar(false);

    }

    private void enableBottomBar(boolean enabled) {
        for (int i = 0; i < bnvMain.getMenu().size(); i++) {
            bnvMain.getMenu().getItem(i).setEnabled(enabled);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void ToastMessage(String msg) {
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // From API 21 the bar is transparent with content laid out behind it; API 19–20 fall back
        // to the translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * The home screen is launched as a new task first, so the user lands on the launcher as the
     * process is killed right after. System.exit only runs if killProcess has not already stopped
     * the process.
     */
    private void exit() {
        //退出
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
