/*
 * Order details screen. initViews titles the toolbar, looks up the name, address, title, validity
 * and exchange-time text views and the day image, and makes the invoice view clickable. A tap on
 * that view reaches onClick, which opens InvoiceActivity. initData and ToastMessage have empty
 * bodies.
 */
package com.dordalia.snow.health.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.presenter.activity.me.OrderDetailsPresenter;
import com.dordalia.snow.health.view.activity.me.OrderDetailsView;

public class OrderDetailsActivity extends BaseActivity<OrderDetailsPresenter> implements OrderDetailsView {

    private Toolbar mToolbar;
    private TextView mTxtName;
    private TextView mTxtAddress;
    private TextView mTxtTitle;
    private TextView mTxtValidTime;
    private TextView mTxtExchangeTime;
    private TextView mTxtOrderInvoiceBtn;
    private ImageView mImageView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        mToolbar = findViewById(R.id.tl_title);
        initTitle(mToolbar, getResources().getString(R.string.me_order_details_title));
        tvTitleCenter.setTextColor(getResources().getColor(R.color.black));

        mTxtName = findViewById(R.id.order_name);
        mTxtAddress = findViewById(R.id.order_address_txt);
        mTxtTitle = findViewById(R.id.order_title);
        mTxtValidTime = findViewById(R.id.order_valid_time);
        mTxtExchangeTime = findViewById(R.id.order_exchange_time);

        mTxtOrderInvoiceBtn = findViewById(R.id.order_invoice);
        mImageView = findViewById(R.id.order_day_img);

        // Routes the invoice tap to onClick below; no other view in this class is given this
        // listener.
        mTxtOrderInvoiceBtn.setOnClickListener(this);

    }


    @Override
    protected void initData() {

    }

    @Override
    public void ToastMessage(String message) {

    }

    @Override
    protected OrderDetailsPresenter getPresenter() {
        return new OrderDetailsPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // order_invoice is the only id registered in initViews, so it is the only case this switch
        // handles.
        switch (v.getId()){
            case R.id.order_invoice:
                // Starts InvoiceActivity with no extras, leaving this screen on the back stack
                // beneath it.
                Intent intent = new Intent(this, InvoiceActivity.class);
                startActivity(intent);
        }

    }

}
