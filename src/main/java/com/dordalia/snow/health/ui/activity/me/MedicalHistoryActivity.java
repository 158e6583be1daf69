/*
 * Edits the user's medical history text and lets them add conditions picked from a list. initData
 * fills the field from PreferenceUtils under "userMedicalHistory", and tapping the illness field
 * asks MedicalHistoryPresenter for the choices. setIllness then builds and shows a dialog that
 * lists them. Rows toggle their checked flag, and the confirm button joins every checked entry
 * into the field text before hiding the dialog. The submit button sends the field's current text
 * to presenter.addMedicalHistory.
 */
package com.dordalia.snow.health.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.bean.ResultListBean;
import com.dordalia.snow.health.listener.OnItemClickListener;
import com.dordalia.snow.health.manager.DialogManager;
import com.dordalia.snow.health.presenter.activity.me.MedicalHistoryPresenter;
import com.dordalia.snow.health.ui.adapter.IllnessAdapter;
import com.dordalia.snow.health.ui.dialog.DialogView;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.utils.ToastUtils;
import com.dordalia.snow.health.view.activity.me.MedicalHistoryView;

import java.util.ArrayList;

/**
 * @desc 病史
 */
public class MedicalHistoryActivity extends BaseActivity<MedicalHistoryPresenter> implements MedicalHistoryView {

    private Toolbar tlTitle;
    private EditText edMedicalHistory;
    private TextView tvIllness,tvMedicalHistory;
    private DialogView mIllnessDialog;

    private RecyclerView rvUserInfoIllness;
    private TextView tvUserInfoIllnessExit,tvUserInfoIllnessYes;

    private IllnessAdapter adapter;

    /**
     * Replaced by each setIllness call and walked by the confirm button, which reads each bean's
     * checked flag; it holds nothing until the first list arrives.
     */
    private ArrayList<ResultListBean> illnessLists;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medical_history;
    }

    @Override
    protected MedicalHistoryPresenter getPresenter() {
        return new MedicalHistoryPresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tlTitle = findViewById(R.id.tl_title);
        edMedicalHistory = findViewById(R.id.ed_medical_history);
        tvIllness = findViewById(R.id.tv_illness);
        tvMedicalHistory = findViewById(R.id.tv_medical_history_submit);

        tvIllness.setOnClickListener(this);
        tvMedicalHistory.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initTitle(tlTitle,getString(R.string.user_info_medical_record));
        tvTitleCenter.setTextColor(getResources().getColor(R.color.black_85));

        edMedicalHistory.setText(PreferenceUtils.getString("userMedicalHistory"));

        // Starts as an empty, non-null list; setIllness later replaces it with the loaded choices.
        illnessLists = new ArrayList<>();
    }

    //病史选择框
    private void initIllnessDialog(){
        // A new dialog and a new adapter are created on every setIllness call, so each tap on the
        // illness field that gets a list back opens a fresh dialog, and the listeners below are
        // bound to that latest instance.
        mIllnessDialog = DialogManager.getInstance().initView(this, R.layout.dialog_user_info_illness);
        DialogManager.getInstance().showView(mIllnessDialog);

        rvUserInfoIllness = mIllnessDialog.findViewById(R.id.rv_user_info_illness);
        adapter = new IllnessAdapter(this);
        rvUserInfoIllness.setLayoutManager(new LinearLayoutManager(mIllnessDialog.getContext(), LinearLayoutManager.VERTICAL, false));
        rvUserInfoIllness.setAdapter(adapter);
        //添加监听
        adapter.setOnItemClickListener(new OnItemClickListener<ResultListBean>() {
            @Override
            public void onItemClick(View v, int position, ResultListBean model) {
                // Toggles the tapped bean's flag and redraws the whole list so its check state
                // updates; nothing is written to the field until the confirm button is pressed.
                if(model.isChecked()){
                    model.setChecked(false);
                }else{
                    model.setChecked(true);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_illness:
                presenter.getIllness();
                break;
            case R.id.tv_medical_history_submit:
                // Sends the field text as it stands, including any conditions merged in from the
                // dialog.
                presenter.addMedicalHistory(edMedicalHistory.getText().toString());
                break;
            case R.id.tv_user_info_illness_exit:
                DialogManager.getInstance().hideView(mIllnessDialog);
                break;
            case R.id.tv_user_info_illness_yes:
                String select = "";
                // Builds a "，"-separated string of checked names in list order: the first checked
                // entry gets no separator and later ones are prefixed with one, so checking B then
                // C gives "B，C".
                for (ResultListBean bean : illnessLists){
                    if(bean.isChecked()){
                        if("".equals(select)){
                            select = bean.getMedical_history();
                        }else{
                            select += "，"+bean.getMedical_history();
                        }
                    }
                }
                String history = edMedicalHistory.getText().toString();
                // Existing text is kept and extended unless it is empty or "无", which is replaced.
                // For example, "A" plus selection "B，C" gives "A，B，C", and "A" with nothing
                // checked stays "A".
                if(!history.equals("") && !history.equals("无")){
                    edMedicalHistory.setText("".equals(select) ? history : history+"，"+select);
                }else{
                    edMedicalHistory.setText(select);
                }

                // The dialog is hidden only after the field text is updated, so closing it never
                // discards a confirmed selection.
                DialogManager.getInstance().hideView(mIllnessDialog);
                break;
        }
    }

    @Override
    public void ToastMessage(String msg) {
        ToastUtils.showToast(this,msg);
    }

    @Override
    public void setIllness(ArrayList<ResultListBean> list) {
        // initIllnessDialog must run before adapter.refresh because it is what creates adapter;
        // the list is also kept for the confirm loop.
        initIllnessDialog();
        illnessLists = list;
        adapter.refresh(list);
    }

}
