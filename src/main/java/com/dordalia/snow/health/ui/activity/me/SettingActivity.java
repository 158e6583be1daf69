/*
 * Settings screen. initViews wires seven rows and buttons to onClick, and initData titles the page
 * and shows the installed version name from PackageUtils. onClick routes each tap: password change
 * and both agreement pages open through presenter.go with a route path. Cache clearing, the
 * version check and exit are left to SettingPresenter, and the rating row calls
 * PackageUtils.launchAppDetail. ToastMessage, the view callback, shows its text as a toast.
 */
package com.dordalia.snow.health.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.presenter.activity.me.SettingPresenter;
import com.dordalia.snow.health.utils.PackageUtils;
import com.dordalia.snow.health.utils.ToastUtils;
import com.dordalia.snow.health.view.activity.me.SettingView;

public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingView {

    private Toolbar tlTitle;
    private RelativeLayout rlSettingRePwd;
    private RelativeLayout rlSettingService;
    private RelativeLayout rlSettingPrivacy;
    private RelativeLayout rlSettingVersion;
    private RelativeLayout rlSettingClearCache;
    private RelativeLayout rlSettingGrade;
    private Button btnSettingExit;
    private TextView setting_version;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tlTitle = findViewById(R.id.tl_title);
        rlSettingRePwd = findViewById(R.id.rl_setting_re_pwd);
        rlSettingClearCache = findViewById(R.id.rl_setting_clear_cache);
        rlSettingService = findViewById(R.id.rl_setting_service);
        rlSettingPrivacy = findViewById(R.id.rl_setting_privacy);
        rlSettingVersion = findViewById(R.id.rl_setting_version);
        rlSettingGrade = findViewById(R.id.rl_setting_grade);
        btnSettingExit = findViewById(R.id.btn_setting_exit);
        setting_version = findViewById(R.id.setting_version);
        rlSettingRePwd.setOnClickListener(this);
        rlSettingClearCache.setOnClickListener(this);
        rlSettingService.setOnClickListener(this);
        rlSettingPrivacy.setOnClickListener(this);
        rlSettingVersion.setOnClickListener(this);
        rlSettingGrade.setOnClickListener(this);
        btnSettingExit.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        initTitle(tlTitle, getString(R.string.me_setting));
        tvTitleCenter.setTextColor(getResources().getColor(R.color.black_85));
        // The same version name is read again on each tap of the version row and sent to
        // getAppVersion.
        setting_version.setText(PackageUtils.getVersionName(this));
    }

    @Override
    protected SettingPresenter getPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_setting_re_pwd:
                presenter.go("/login/RePasswordActivity");
                break;
            case R.id.rl_setting_clear_cache:
                presenter.clearCache();
                break;
            case R.id.rl_setting_service:
                // Both agreement rows use one route and differ only in the protocol extra: "0" for
                // the service row and "1" for the privacy row.
                presenter.go("/login/UserAgreementActivity", "protocol", "0");
                break;
            case R.id.rl_setting_privacy:
                presenter.go("/login/UserAgreementActivity", "protocol", "1");
                break;
            case R.id.rl_setting_grade:
                // Hands this app's package name and display name to PackageUtils.launchAppDetail;
                // activity is not declared in this class and comes from BaseActivity.
                PackageUtils.launchAppDetail(activity, "com.dordalia.snow.health", getString(R.string.app_name));
                break;
            case R.id.rl_setting_version:
                // Passes the installed version name, read fresh on each tap, to the presenter's
                // version check.
                presenter.getAppVersion(PackageUtils.getVersionName(this));
                break;
            case R.id.btn_setting_exit:
                // Exit handling lives wholly in the presenter; this screen changes no state of its
                // own here.
                presenter.exit();
                break;
            default:
                break;
        }

    }



    @Override
    public void ToastMessage(String message) {
        // Shows each message from the presenter as a toast tied to this activity.
        ToastUtils.showToast(SettingActivity.this, message);
    }

}
