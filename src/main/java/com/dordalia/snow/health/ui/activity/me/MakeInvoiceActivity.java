/*
 * Invoice request form whose only working logic is a bottom dialog for choosing the invoice title
 * type. initViews builds the dialog once through DialogManager, routes its three entries and the
 * type field to onClick, sets the type to personal and calls setLineView. After that, each pick in
 * the dialog rewrites the type text, runs setLineView again to switch between the personal title
 * row and the company block, and hides the dialog.
 */
package com.dordalia.snow.health.ui.activity.me;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.manager.DialogManager;
import com.dordalia.snow.health.presenter.activity.me.MakeInvoicePresenter;
import com.dordalia.snow.health.ui.dialog.DialogView;
import com.dordalia.snow.health.view.activity.me.MakeInvoiceView;

/**
 * 描述： 申请发票 <br>
 */
public class MakeInvoiceActivity extends BaseActivity<MakeInvoicePresenter> implements MakeInvoiceView {

    private Toolbar mToolbar;
    private EditText make_order_title, make_order_unit_name, make_order_unit_number, make_order_email;
    private TextView make_order_number, make_order_type, make_order_content, make_order_title_type,make_order_bill_way;


    //选择发票类型 全局变量，自定义组件
    private DialogView mDialogView;
    /**
     * Entries found inside the inflated item_dialog_invioce layout, so they exist only after
     * mDialogView has been built in initViews.
     */
    private TextView mTxtPersonal, mTxtCompany, mTxtCancel;

    private LinearLayout make_line_company,make_line_order_title;

    @Override
    protected MakeInvoicePresenter getPresenter() {
        return new MakeInvoicePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_make_invioce;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mToolbar = findViewById(R.id.tl_title);
        initTitle(mToolbar, getResources().getString(R.string.make_invoice));
        tvTitleCenter.setTextColor(getResources().getColor(R.color.black));

        make_order_title = findViewById(R.id.make_order_title);
        make_order_unit_name = findViewById(R.id.make_order_unit_name);
        make_order_unit_number = findViewById(R.id.make_order_unit_number);
        make_order_email = findViewById(R.id.make_order_email);

        make_order_number = findViewById(R.id.make_order_number);
        make_order_type = findViewById(R.id.make_order_type);
        make_order_content = findViewById(R.id.make_order_content);
        make_order_title_type = findViewById(R.id.make_order_title_type);
        make_order_bill_way = findViewById(R.id.make_order_bill_way);


        make_line_company = findViewById(R.id.make_line_company);
        make_line_order_title = findViewById(R.id.make_line_order_title);

        //选择发票抬头类型
        mDialogView = DialogManager.getInstance().initView(this, R.layout.item_dialog_invioce, Gravity.BOTTOM);
        mTxtPersonal = mDialogView.findViewById(R.id.dialog_personal);
        mTxtCompany = mDialogView.findViewById(R.id.dialog_company);
        mTxtCancel = mDialogView.findViewById(R.id.dialog_cancel);
        mDialogView.setCancelable(false);
        make_order_title_type.setOnClickListener(this);
        mTxtCancel.setOnClickListener(this);
        mTxtPersonal.setOnClickListener(this);
        mTxtCompany.setOnClickListener(this);

        // The text has to be set before setLineView, which chooses visibility only by comparing
        // this text with R.string.personal.
        make_order_title_type.setText(getString(R.string.personal));
        setLineView();
    }

    /**
     * 根据发票类型对布局进行显示
     */
    private void setLineView() {
        // Any text other than the personal string, the company string included, shows the company
        // block and hides the title row, so the layout always follows whatever the type field
        // currently shows.
        if(make_order_title_type.getText().toString().equals(getString(R.string.personal))){
            make_line_company.setVisibility(View.GONE);
            make_line_order_title.setVisibility(View.VISIBLE);
        }else{
            make_line_company.setVisibility(View.VISIBLE);
            make_line_order_title.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.make_order_title_type:
                DialogManager.getInstance().showView(mDialogView);
                break;
            case R.id.dialog_personal:
                if (make_order_title_type != null) {
                    make_order_title_type.setText(getString(R.string.personal));
                }
                // setLineView runs after the text change so the rows match the new choice;
                // cancelDialog then closes the picker.
                setLineView();
                cancelDialog();
                break;
            case R.id.dialog_company:
                if (make_order_title_type != null) {
                    make_order_title_type.setText(getString(R.string.company));
                }
                setLineView();
                cancelDialog();
                break;
            case R.id.dialog_cancel:
                cancelDialog();
                break;
        }
    }

    @Override
    public void ToastMessage(String msg) {

    }

    /**
     * 隐藏发票抬头选择框
     */
    private void cancelDialog() {
        // Hides the same dialog instance that onClick shows, so the next tap on the type field
        // reopens it with its entries still bound.
        DialogManager.getInstance().hideView(mDialogView);
    }
}
