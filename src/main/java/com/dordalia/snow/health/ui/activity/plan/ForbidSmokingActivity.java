/*
 * Shows a no-smoking screen where the user picks one of three radio options and taps a complete
 * button to submit it. The checked-change listener highlights the chosen button and stores a type
 * string and a status code in fields. commitData later reads those fields, together with the
 * injected plan id and bu id, and passes all four as strings to the presenter. Results come back
 * through ToastMessage and onCommitSuccess.
 */
package com.dordalia.snow.health.ui.activity.plan;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.presenter.activity.plan.ForbidSmokingPresenter;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.utils.TimeUtils;
import com.dordalia.snow.health.utils.ToastUtils;
import com.dordalia.snow.health.view.activity.pay.ForbidSmokingView;

/**
 * 禁烟Activity
 */
public class ForbidSmokingActivity extends BaseActivity<ForbidSmokingPresenter> implements ForbidSmokingView {


    private RadioGroup mRadioGroup;
    private Button mButton;
    private RadioButton mRadioButton1;
    private RadioButton mRadioButton2;
    private RadioButton mRadioButton3;
    private Toolbar mToolbar;

    // 所选选项对应的类型："0"、"1"、"2"
    private String smokingType = "";

    // 所选选项对应的状态值：14、13、15；未选择时为 -1
    private int status = -1;

    @Override
    protected ForbidSmokingPresenter getPresenter() {
        return new ForbidSmokingPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forbid_smoking;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mToolbar = findViewById(R.id.tl_title);
        initTitle(mToolbar,getString(R.string.smoking_prohibited));
        tvTitleCenter.setTextColor(getColor(R.color.black));
        mRadioGroup = findViewById(R.id.radioGroup);
        mButton = findViewById(R.id.btn_complete);
        mRadioButton1 = findViewById(R.id.radio_1);
        mRadioButton2 = findViewById(R.id.radio_2);
        mRadioButton3 = findViewById(R.id.radio_3);

        mButton.setOnClickListener(this);

        // setCompoundDrawables draws with each drawable's existing bounds, so the bounds are first
        // set to its minimum size.
        Drawable msgHl = getResources().getDrawable(R.drawable.shape_smoking_radio_2);
        msgHl.setBounds(0, 0, msgHl.getMinimumWidth(), msgHl.getMinimumHeight());
        Drawable msgNor = getResources().getDrawable(R.drawable.shape_smoking_radio_1);
        msgNor.setBounds(0, 0, msgNor.getMinimumWidth(), msgNor.getMinimumHeight());

        // Each case gives the checked button the highlighted drawable and the other two the normal
        // one. The same two Drawable instances are shared by all three buttons.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.radio_1:
                        mRadioButton1.setCompoundDrawables(msgHl,null,null,null);
                        mRadioButton2.setCompoundDrawables(msgNor,null,null,null);
                        mRadioButton3.setCompoundDrawables(msgNor,null,null,null);

                        smokingType = "0";
                        status = 14;

                        break;
                    case R.id.radio_2:
                        mRadioButton1.setCompoundDrawables(msgNor,null,null,null);
                        mRadioButton2.setCompoundDrawables(msgHl,null,null,null);
                        mRadioButton3.setCompoundDrawables(msgNor,null,null,null);

                        // For example, checking radio_2 sets smokingType to "1" and status to 13,
                        // and commitData later sends these as "1" and "13".
                        smokingType = "1";
                        status = 13;

                        break;
                    case R.id.radio_3:
                        mRadioButton1.setCompoundDrawables(msgNor,null,null,null);
                        mRadioButton2.setCompoundDrawables(msgNor,null,null,null);
                        mRadioButton3.setCompoundDrawables(msgHl,null,null,null);

                        smokingType = "2";
                        status = 15;

                        break;

                    // Any other id, such as -1 when the group's check is cleared, resets status to
                    // -1 but leaves smokingType at its last value.
                    default:
                        status = -1;
                        break;
                }
            }
        });

    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Only btn_complete starts a submission; other ids do nothing here.
        switch (v.getId()) {
            case R.id.btn_complete:
                commitData();
                break;
        }
    }

    /**
     * Filled from the "plan_id" extra by the ARouter injector, so id is null when the extra is
     * absent. In that case buId below keeps its default of 0.
     */
    @Autowired(name = "plan_id")
    String id;

    @Autowired(name = "plan_bu_id")
    int buId;

    /**
     * Sends the current selection without checking it. If no option was chosen yet, smokingType is
     * "" and status is sent as "-1".
     */
    private void commitData() {
        FlyLog.d("commitData:" + TimeUtils.getCurrentTime() + "id:" + id + "  bu_id:" + buId);

        presenter.CommitSmokingRecord(smokingType, id, String.valueOf(buId), String.valueOf(status));
    }


    @Override
    public void finishView() {

    }

    @Override
    public void ToastMessage(String msg) {
        ToastUtils.showToast(this, msg);
    }

    /**
     * Closes this screen once the record has been committed.
     */
    @Override
    public void onCommitSuccess() {
        finish();
    }



}
