/*
 * Lets the user redeem a CDK code, either typed or filled in from a ZXing barcode scan started by
 * the title's right icon. On submit the text must fully match one of two patterns. A match is sent
 * to CdkPresenter and the button is locked with a waiting label; otherwise a tip toast is shown.
 * updateBtnUI is the presenter's callback: it unlocks the button and then either finishes on code
 * 0 or toasts the message.
 */
package com.dordalia.snow.health.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.presenter.activity.me.CdkPresenter;
import com.dordalia.snow.health.utils.ToastUtils;
import com.dordalia.snow.health.view.activity.me.CdkView;

import java.util.regex.Pattern;

public class CdkActivity extends BaseActivity<CdkPresenter> implements CdkView {

    private Toolbar tlTitle;
    private EditText edCdk;
    private Button btnCdkSubmit;
    /**
     * Five dash-separated groups ending in an 8-character block. For example, "12-34-A-5-ABCD1234"
     * matches: '1' then ".*" takes '2', likewise "34", the capital 'A', "5" fits [1-9][0-9]*, and
     * "ABCD1234" fills the last group.
     */
    private String pattern = "[0-9].*0*-[0-9].*0*-[A-Z]{1}-[1-9][0-9]*-[A-Z|0-9]{8}";    //定义正则表达式
    /**
     * Six-group form with two numeric groups after the letter, for example "1-2-A-3-4-ABCD1234".
     * Pattern.matches needs the whole text to match one pattern or the other.
     */
    private String patterns = "[0-9].*0*-[0-9].*0*-[A-Z]{1}-[0-9].*0*-[0-9].*0*-[A-Z|0-9]{8}";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cdk;
    }

    @Override
    protected CdkPresenter getPresenter() {
        return new CdkPresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tlTitle = findViewById(R.id.tl_title);
        edCdk = findViewById(R.id.ed_cdk);
        btnCdkSubmit = findViewById(R.id.btn_cdk_submit);
        btnCdkSubmit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initTitle(tlTitle, getString(R.string.me_cdk));
        tvTitleCenter.setTextColor(getResources().getColor(R.color.black_85));
        ivTitleRight.setImageResource(R.mipmap.my_scan_icon);
        ivTitleRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_right:
                IntentIntegrator integrator = new IntentIntegrator(activity);
                integrator.initiateScan();
                break;
            case R.id.btn_cdk_submit:
                outInput();
                if (Pattern.matches(pattern, edCdk.getText().toString()) || Pattern.matches(patterns, edCdk.getText().toString())) {
                    presenter.submitCdk(edCdk.getText().toString());
                    btnCdkSubmit.setText("正在为您兑换套餐，请稍等");
                    btnCdkSubmit.setBackgroundResource(R.drawable.shape_cdk_btn);
                    // setClickable(false) blocks repeat submissions until updateBtnUI restores the
                    // button.
                    btnCdkSubmit.setClickable(false);
                } else {
                    ToastUtils.showToast(this, getString(R.string.cdk_tip_string));
                }
                break;
        }
    }

    /**
     * 隐藏键盘
     */
    private void outInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void ToastMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for results that don't come from the scanner, and those
        // reach the else branch. Null contents means the scan was left without a result.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                Toast.makeText(this, getString(R.string.me_cdk_exit), Toast.LENGTH_LONG).show();
            } else {
                edCdk.setText(result.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void updateBtnUI(int code, String msg) {
        btnCdkSubmit.setText("兑换");
        btnCdkSubmit.setBackgroundResource(R.drawable.selector_re_password);
        btnCdkSubmit.setClickable(true);
        // Code 0 closes the screen. Any other code keeps it open with the button restored, so the
        // user can retry.
        if (code == 0) {
            finish();
        } else {
            toast(msg);
        }
    }
}
