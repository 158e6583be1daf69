/*
 * Collects a name, sex, birth date and medical history on a form and passes them to
 * SetUserInfoPresenter along with the phone number injected as PHONE. Taps on the sex, birth and
 * illness rows go to the presenter. The view callbacks setSex, setBirth and setIllness fill the
 * form's views. setIllness builds and shows an illness dialog, and when its confirm button is
 * pressed the checked items are joined into the history field. The go button first runs getGo,
 * whose isGo flag decides whether setUserInfo is called. The back arrow routes to the login screen
 * and closes this one.
 */
package com.dordalia.snow.health.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.bean.ResultListBean;
import com.dordalia.snow.health.listener.OnItemClickListener;
import com.dordalia.snow.health.manager.DialogManager;
import com.dordalia.snow.health.presenter.activity.login.SetUserInfoPresenter;
import com.dordalia.snow.health.ui.adapter.IllnessAdapter;
import com.dordalia.snow.health.ui.dialog.DialogView;
import com.dordalia.snow.health.utils.ToastUtils;
import com.dordalia.snow.health.view.activity.login.SetUserInfoView;

import java.util.ArrayList;

/**
 * <p>描述：基本信息填写</p>
 */
public class SetUserInfo2Activity extends BaseActivity<SetUserInfoPresenter> implements SetUserInfoView{

    /**
     * Set by the ARouter injector from the "PHONE" extra; it stays null if that injection does not
     * run or the extra is absent, and it is passed to setUserInfo as is.
     */
    @Autowired
    String PHONE;

    private LinearLayout             llSetUserInfoSex;
    private LinearLayout             llSetUserInfoBirth;
    private TextView             tvSetUserInfoSex;
    private TextView             tvSetUserInfoBirth;
    private EditText             edSetUserInfoName;
    private ImageButton          ibSetUserInfoGo;
    private Toolbar              tlTitle;
    private TextView             tvSetUserInfoIllness;
    private EditText             edSetUserInfoMedicalHistory;
    /**
     * These dialog views stay null until initIllnessDialog runs, so the exit and confirm click
     * cases can only arrive after setIllness.
     */
    private RecyclerView         rvUserInfoIllness;
    private TextView             tvUserInfoIllnessExit;
    private TextView             tvUserInfoIllnessYes;
    private DialogView mIllnessDialog;
    private IllnessAdapter adapter;
    /**
     * Starts empty in initData and is replaced by the list given to setIllness; the confirm
     * handler reads the checked flags on these items.
     */
    private ArrayList<ResultListBean> illnessLists;
    /**
     * Holds the result of the latest getGo run; it is reset to false at its start, so a failed
     * check never leaves an earlier true in place.
     */
    private boolean isGo = false;

    @Override
    protected SetUserInfoPresenter getPresenter() {
        return new SetUserInfoPresenter(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_user_info2;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        llSetUserInfoSex = findViewById(R.id.ll_set_user_info_sex);
        llSetUserInfoBirth = findViewById(R.id.ll_set_user_info_birth);
        tvSetUserInfoSex = findViewById(R.id.tv_set_user_info_sex);
        tvSetUserInfoBirth = findViewById(R.id.tv_set_user_info_birth);
        edSetUserInfoName = findViewById(R.id.ed_set_user_info_name);
        ibSetUserInfoGo = findViewById(R.id.ib_set_user_info_go);



        tlTitle = findViewById(R.id.tl_title);

        tvSetUserInfoIllness = findViewById(R.id.tv_set_user_info_illness);
        edSetUserInfoMedicalHistory = findViewById(R.id.ed_set_user_info_medical_history);

        // This activity is the listener for every clickable view here and in the dialog; onClick
        // dispatches by view id.
        llSetUserInfoSex.setOnClickListener(this);
        llSetUserInfoBirth.setOnClickListener(this);
        ibSetUserInfoGo.setOnClickListener(this);

        tvSetUserInfoIllness.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        initTitle(tlTitle,"信息填写");
        tvTitleCenter.setTextColor(getResources().getColor(R.color.black_85));
        ivTitleLeft.setOnClickListener(this);
        illnessLists = new ArrayList<>();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_set_user_info_sex:
                presenter.setSex();
                break;
            case R.id.ll_set_user_info_birth:
                presenter.birthday();
                break;
            case R.id.tv_set_user_info_illness:
                presenter.getIllness();
                break;
            case R.id.ib_set_user_info_go:
                // Submits only when name, birth and sex are all non-empty; the medical history may
                // be empty.
                getGo();
                if (isGo) {
                    presenter.setUserInfo(edSetUserInfoName.getText().toString(),tvSetUserInfoSex.getText().toString(),
                            tvSetUserInfoBirth.getText().toString(),PHONE,edSetUserInfoMedicalHistory.getText().toString());
                }
                break;
            case R.id.tv_user_info_illness_exit:
                DialogManager.getInstance().hideView(mIllnessDialog);
                break;
            case R.id.tv_user_info_illness_yes:
                // Joins the medical_history of each checked item with a full-width comma, in list
                // order; for example, checked items A and C give "A，C", and nothing checked gives
                // "".
                String selected = "";
                for (ResultListBean illness : illnessLists) {
                    if (illness.isChecked()) {
                        if ("".equals(selected)) {
                            selected = illness.getMedical_history();
                        } else {
                            selected = selected + "，" + illness.getMedical_history();
                        }
                    }
                }
                String history = edSetUserInfoMedicalHistory.getText().toString();
                // Append to an existing history unless it is empty or "无"; with nothing checked it
                // stays as it is.
                if (!history.equals("") && !history.equals("无")) {
                    edSetUserInfoMedicalHistory.setText("".equals(selected) ? history : history + "，" + selected);
                } else {
                    // An empty or "无" history is replaced outright; for example, "无" with A
                    // checked becomes "A", and with nothing checked it becomes empty.
                    edSetUserInfoMedicalHistory.setText(selected);
                }
                DialogManager.getInstance().hideView(mIllnessDialog);
                break;
            case R.id.iv_title_left:
                // Navigates to the login route, then finishes this activity so it is removed from
                // the back stack.
                presenter.go("/login/LoginActivity");
                finish();
                break;
        }
    }

    private void getGo() {
        // Checks run in the order name, birth, sex and stop at the first empty one, so at most one
        // toast shows per tap.
        isGo = false;
        if (edSetUserInfoName.getText().toString().equals("")) {
            ToastMessage("请完善信息");
            return;
        }
        if (tvSetUserInfoBirth.getText().toString().equals("")) {
            ToastMessage("请完善信息");
            return;
        }
        if (tvSetUserInfoSex.getText().toString().equals("")) {
            ToastMessage("请完善信息");
            return;
        }
        isGo = true;
    }

    private void initIllnessDialog(){
        // Each call creates and shows a new dialog and a new adapter, so every setIllness call
        // replaces mIllnessDialog and adapter.
        mIllnessDialog = DialogManager.getInstance().initView(this, R.layout.dialog_user_info_illness);
        DialogManager.getInstance().showView(mIllnessDialog);
        rvUserInfoIllness = mIllnessDialog.findViewById(R.id.rv_user_info_illness);
        adapter = new IllnessAdapter(this);

        rvUserInfoIllness.setLayoutManager(new LinearLayoutManager(mIllnessDialog.getContext(), LinearLayoutManager.VERTICAL, false));
        rvUserInfoIllness.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener<ResultListBean>() {
            @Override
            public void onItemClick(View view, int position, ResultListBean item) {
                // Flips the tapped item's checked flag and then redraws the whole list so its
                // state is shown.
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                adapter.notifyDataSetChanged();
            }
        });

        tvUserInfoIllnessExit = mIllnessDialog.findViewById(R.id.tv_user_info_illness_exit);
        tvUserInfoIllnessYes = mIllnessDialog.findViewById(R.id.tv_user_info_illness_yes);

        tvUserInfoIllnessExit.setOnClickListener(this);
        tvUserInfoIllnessYes.setOnClickListener(this);
    }
    @Override
    public void ToastMessage(String msg) {
        ToastUtils.showToast(this,msg);
    }

    @Override
    public void setSex(String sex) {
        // The text color is set to black_85 together with the chosen value.
        tvSetUserInfoSex.setTextColor(getResources().getColor(R.color.black_85));
        tvSetUserInfoSex.setText(sex);
    }

    @Override
    public void setBirth(String birth) {
        tvSetUserInfoBirth.setTextColor(getResources().getColor(R.color.black_85));
        tvSetUserInfoBirth.setText(birth);
    }

    @Override
    public void setIllness(ArrayList<ResultListBean> lists) {
        // The dialog and adapter must exist before refresh, which is why initIllnessDialog runs
        // first.
        initIllnessDialog();
        illnessLists = lists;
        adapter.refresh(illnessLists);
    }
}
