/*
 * Form for adding or editing a delivery address, reached through the "/user/AddAddressActivity"
 * route. Intent extras are injected into the annotated fields and decide the mode. With isUpdate
 * equal to 2 the fields are prefilled and the title's right icon becomes a delete button. On
 * submit, a null id selects addAddress, and any other value selects updateAddress with that id.
 * The two checks are separate: the edit look follows isUpdate, while the submit branch follows id
 * alone. The detail field handles touches itself so that a scrolling parent does not take its
 * scroll gestures.
 */
package com.dordalia.snow.health.ui.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.presenter.activity.user.AddAddressPresenter;
import com.dordalia.snow.health.utils.ToastUtils;
import com.dordalia.snow.health.view.activity.user.AddAddressView;

/**
 * 添加收货地址
 */
@Route(path = "/user/AddAddressActivity")
public class AddAddressActivity extends BaseActivity<AddAddressPresenter> implements AddAddressView, View.OnTouchListener {

    private Toolbar tlTitle;
    private EditText edAddAddress;
    private EditText edAddAddressPhone;
    private EditText edAddAddressBg;
    private EditText edAddAddressInfo;
    private Button btnAddAddress;
    /**
     * These fields are not private because the generated injector assigns them directly by name;
     * making one private would stop that class compiling.
     */
    @Autowired(name = "name")
    String name;
    @Autowired(name = "phone")
    String phone;
    @Autowired(name = "address")
    String address;
    @Autowired(name = "addressInfo")
    String addressInfo;
    @Autowired(name = "id")
    String id;
    @Autowired(name = "isUpdate")
    int isUpdate = 0;

    @Override
    protected AddAddressPresenter getPresenter() {
        return new AddAddressPresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        tlTitle = findViewById(R.id.tl_title);
        edAddAddress = findViewById(R.id.ed_add_address);
        edAddAddressPhone = findViewById(R.id.ed_add_address_phone);
        edAddAddressBg = findViewById(R.id.ed_add_address_bg);
        edAddAddressInfo = findViewById(R.id.ed_add_address_info);
        btnAddAddress = findViewById(R.id.btn_add_address);
        btnAddAddress.setOnClickListener(this);

        //当EditText竖直滚动条时，设置当前EditText可以被滚动
        edAddAddressInfo.setOnTouchListener(this);
    }

    @Override
    protected void initData() {
        initTitle(tlTitle, "收货地址");
        tvTitleCenter.setTextColor(getResources().getColor(R.color.black_85));

        // Only the exact value 2 enters edit mode; the address list's item click supplies 2 under
        // the "isUpdate" key.
        if (2 == isUpdate) {
            ivTitleRight.setImageResource(R.mipmap.my_delete_icon);
            ivTitleRight.setEnabled(true);
            ivTitleRight.setOnClickListener(this);

            edAddAddress.setText(name);
            edAddAddressPhone.setText(phone);
            edAddAddressBg.setText(address);
            edAddAddressInfo.setText(addressInfo);
        } else {
            // In add mode the icon is disabled and never gets a click listener, so the delete
            // branch in onClick is reachable only in edit mode.
            ivTitleRight.setEnabled(false);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_address:
                outInput();
                // id is null unless an "id" extra was supplied, so a fresh form always takes the
                // add path.
                if (id == null){
                    //新增地址：先获取控件里面的字符串，再传参，执行存储方法
                    presenter.addAddress(edAddAddress.getText().toString(),
                            edAddAddressPhone.getText().toString(),
                            edAddAddressBg.getText().toString(),
                            edAddAddressInfo.getText().toString());
                } else {
                    presenter.updateAddress(id,edAddAddress.getText().toString(),
                            edAddAddressPhone.getText().toString(),
                            edAddAddressBg.getText().toString(),
                            edAddAddressInfo.getText().toString());
                }
                break;

            case R.id.iv_title_right:
                // Deletion uses the injected id as it arrived; the presenter receives nothing from
                // the form fields.
                outInput();
                //获取在地址列表中获取到的id传过来
                presenter.dialogDelete(id);
                break;
        }

    }
    private void outInput() {
        InputMethodManager systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (systemService != null) {
            systemService.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
    //吐司提示
    @Override
    public void ToastMessage(String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    /**

     * 解决滚动条和EditText发生滑动冲突

     */

    @Override

    public boolean onTouch(View v, MotionEvent event) {

        // While the detail field can scroll, the parent is told not to intercept the gesture so
        // the drag scrolls the text. On ACTION_UP interception is allowed again, so later touches
        // elsewhere still reach the parent.
        if (v.getId() == R.id.ed_add_address_info && canVerticalScroll(edAddAddressInfo)) {

            v.getParent().requestDisallowInterceptTouchEvent(true);

            if (event.getAction() == MotionEvent.ACTION_UP)

                v.getParent().requestDisallowInterceptTouchEvent(false);

        }

        // Returning false lets the EditText handle the event itself as well, for cursor placement
        // and scrolling.
        return false;

    }

    /**

     * 判断是否可以在竖直方向滑动

     */

    private boolean canVerticalScroll(EditText editText) {

        //当前已滚动的距离，这里的scrollY是当前EditText的属性，不是布局的

        int scrollDistance = editText.getScrollY();

        //editText总高度-显示高度（即没显示出来的高度）

        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());

        //没有未显示的高度时不能滚动

        if (scrollRange == 0) {
            // scrollRange is the text layout height minus the visible content height. With a 300px
            // layout in a 200px view padded 10px top and bottom it is 300 - 180 = 120, and only an
            // exact fit gives 0 and returns here.
            return false;
        }

        //返回值表示是否可以滚动

        return scrollDistance > 0 || scrollDistance < scrollRange - 1 ? true : false;


    }
}
