/*
 * Shows an app version prompt whose behaviour depends on state, an int extra from the launching
 * Intent. With state 2 the tip reads dialog_app_tip, and both the exit text and the back key leave
 * the app entirely through exit(). With any other value the tip reads setting_new and the same
 * actions just finish this screen. The other button opens the app's detail page through
 * PackageUtils. setFinishOnTouchOutside(false) keeps the screen open when it is touched outside
 * its window.
 */
package com.dordalia.snow.health.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.utils.PackageUtils;

public class AppVerActivity extends BaseActivity {

    private TextView tvAppTip;
    private TextView tvAppExit;
    private TextView tvAppPlayer;

    int state;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_ver;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvAppTip = findViewById(R.id.tv_app_tip);
        tvAppExit = findViewById(R.id.tv_app_exit);
        tvAppPlayer = findViewById(R.id.tv_app_player);
        tvAppExit.setOnClickListener(this);
        tvAppPlayer.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (2 == state) {
            tvAppTip.setText(activity.getString(R.string.dialog_app_tip));
        } else {
            tvAppTip.setText(activity.getString(R.string.setting_new));
        }
        setTitle(null);
        setFinishOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_app_exit:
                if (2 == state) {
                    exit();
                } else {
                    finish();
                }
                break;

            case R.id.tv_app_player:
                PackageUtils.launchAppDetail(activity, "com.dordalia.snow.health", getString(R.string.app_name));
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 响应返回键
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returns false for every key without calling super, so back is handled only through the
        // branch below and no other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (2 == state) {
                exit();
            } else {
                finish();
            }
        }
        return false;
    }

    private void exit() {
        // Starts the home screen in a new task before ending the process, so the launcher is in
        // front when this process stops. killProcess is called first, then System.exit.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
