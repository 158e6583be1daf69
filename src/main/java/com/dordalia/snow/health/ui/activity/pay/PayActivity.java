/*
 * Payment screen with two payment buttons, both wired to this activity's onClick. A tap on the Ali
 * button asks the PayPresenter for an order. The presenter reports back through ToastMessage,
 * which shows its text as a toast.
 */
package com.dordalia.snow.health.ui.activity.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.presenter.activity.pay.PayPresenter;
import com.dordalia.snow.health.utils.ToastUtils;
import com.dordalia.snow.health.view.activity.pay.PayView;

public class PayActivity extends BaseActivity<PayPresenter> implements PayView {
    private Toolbar tlTitle;
    private Button btnAli;
    private Button btnWechat;

    @Override
    protected PayPresenter getPresenter() {
        // The presenter gets this activity as its PayView, so its messages come back through
        // ToastMessage below.
        return new PayPresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tlTitle = (Toolbar) findViewById(R.id.tl_title);
        btnAli = (Button) findViewById(R.id.btn_ali);
        btnWechat = (Button) findViewById(R.id.btn_wechat);
        // Both buttons share one listener, so onClick has to tell them apart by view id.
        btnAli.setOnClickListener(this);
        btnWechat.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // After the toolbar title is set, the inherited tvTitleCenter is recoloured, so this must
        // run after initTitle.
        initTitle(tlTitle, getString(R.string.me_pay));
        tvTitleCenter.setTextColor(getResources().getColor(R.color.black_85));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ali:
                // The presenter fetches the order; any result or error text comes back through
                // ToastMessage.
                presenter.getOrder();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void ToastMessage(String message) {
        ToastUtils.showToast(this, message);
    }
}
