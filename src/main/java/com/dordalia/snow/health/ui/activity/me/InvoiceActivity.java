/*
 * Builds the invoice detail screen. It sets the toolbar title, fills the expandable MoreTextView
 * with the content string resource and finds the invoice and recipient TextViews. The make_invoice
 * button is routed through onClick to open MakeInvoiceActivity.
 */
package com.dordalia.snow.health.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.draw.MoreTextView;
import com.dordalia.snow.health.presenter.activity.me.InvoicePresenter;
import com.dordalia.snow.health.view.activity.me.InvoiceView;

/**
 * 发票
 */
public class InvoiceActivity extends BaseActivity<InvoicePresenter> implements InvoiceView {
    private Toolbar mToolbar;
    private TextView invoice_status, order_status, order_number, invoice_type, invoice_content, invoice_title
            , recipient, recipient_number, recipient_address;
    private MoreTextView mMoreTextView;
    private Button make_invoice;

    @Override
    protected InvoicePresenter getPresenter() {
        return new InvoicePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mToolbar = findViewById(R.id.tl_title);
        initTitle(mToolbar, getResources().getString(R.string.me_order_invoice));
        tvTitleCenter.setTextColor(getResources().getColor(R.color.black));
        // The cast is needed to reach the MoreTextView type. It holds the fixed content text, not
        // data loaded from the presenter.
        mMoreTextView = (MoreTextView) findViewById(R.id.invoice_text);
        mMoreTextView.setText(getResources().getString(R.string.content));
        invoice_status = findViewById(R.id.invoice_status);
        order_status = findViewById(R.id.order_status);
        order_number = findViewById(R.id.order_number);
        invoice_type = findViewById(R.id.invoice_type);
        invoice_content = findViewById(R.id.invoice_content);
        invoice_title = findViewById(R.id.invoice_title);
        recipient = findViewById(R.id.recipient);
        recipient_number = findViewById(R.id.recipient_number);
        recipient_address = findViewById(R.id.recipient_address);
        // Only the button gets a listener, set to this activity, so make_invoice is the one id
        // that onClick has to handle.
        findViewById(R.id.make_invoice).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.make_invoice:
                // Opens the invoice-making screen with a plain intent that carries no extras, so
                // that screen gets no order or invoice data from here.
                startActivity(new Intent(this, MakeInvoiceActivity.class));
                break;
        }
    }

    /**
     * Presenter toast messages are ignored on this screen.
     */
    @Override
    public void ToastMessage(String s) {

    }
}
