/*
 * Shows a two-field form for a contact's name and phone, and hands add, update and delete actions
 * to AddLinkmanPresenter, which reports back through ToastMessage. The fields id, name, phone and
 * isUpdate are filled from Intent extras by the companion ARouter injector. initData uses isUpdate
 * to choose between an empty form and a prefilled one with a delete icon, while onClick uses id to
 * choose between adding and updating. Both clicks hide the soft keyboard before calling the
 * presenter.
 */
package com.dordalia.snow.health.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.presenter.activity.me.AddLinkmanPresenter;
import com.dordalia.snow.health.utils.ToastUtils;
import com.dordalia.snow.health.view.activity.me.AddLinkmanView;

public class AddLinkmanActivity extends BaseActivity<AddLinkmanPresenter> implements AddLinkmanView {

    private Toolbar tlTitle;
    private EditText edAddLinkmanName;
    private EditText edAddLinkmanPhone;
    private Button btnAddLinkman;

    /**
     * Identity of the contact being edited. Null selects addLinkman on submit; any other value
     * selects updateLinkman, and it is also what the delete action is given.
     */
    String id;
    String name;
    String phone;
    //2为修改联系人
    int isUpdate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_linkman;
    }

    @Override
    protected AddLinkmanPresenter getPresenter() {
        return new AddLinkmanPresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tlTitle = findViewById(R.id.tl_title);
        edAddLinkmanName = findViewById(R.id.ed_add_linkman_name);
        edAddLinkmanPhone = findViewById(R.id.ed_add_linkman_phone);
        btnAddLinkman = findViewById(R.id.btn_add_linkman);
        btnAddLinkman.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initTitle(tlTitle, getString(R.string.add_linkman));
        tvTitleCenter.setTextColor(getResources().getColor(R.color.black_85));

        // Only the value 2 prefills the form and enables the title's delete icon with its click
        // listener. Any other value, including the default 0 when no extra is sent, leaves the
        // icon disabled and without this listener.
        if (2 == isUpdate) {
            edAddLinkmanName.setText(name);
            edAddLinkmanPhone.setText(phone);
            ivTitleRight.setImageResource(R.mipmap.my_delete_icon);
            ivTitleRight.setEnabled(true);
            ivTitleRight.setOnClickListener(this);
        } else {
            ivTitleRight.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_right:
                outInput();
                presenter.dialogDelete(id);
                break;
            case R.id.btn_add_linkman:
                outInput();
                // Add versus update is keyed on id, not isUpdate, so a contact id passed without
                // isUpdate 2 still takes the update path.
                if (id == null) {
                    presenter.addLinkman(edAddLinkmanName.getText().toString(), edAddLinkmanPhone.getText().toString());
                } else {
                    presenter.updateLinkman(edAddLinkmanName.getText().toString(), edAddLinkmanPhone.getText().toString(), id);
                }
                break;
        }
    }

    /**
     * 隐藏键盘
     */
    private void outInput() {
        // Uses the decor view's window token, so the keyboard is hidden whichever field holds
        // focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void ToastMessage(String msg) {
        ToastUtils.showToast(AddLinkmanActivity.this, msg);
    }
}
