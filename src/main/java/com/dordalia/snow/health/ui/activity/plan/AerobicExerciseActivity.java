/*
 * Lets the user pick one of two aerobic exercise options and submit the choice as an exercise
 * record. The radio group listener keeps exerciseType and status in step with the checked button
 * and swaps each button's left drawable. The complete button passes them, together with the routed
 * buId and id, to the presenter. The presenter answers through onCommitSuccess or finishView, and
 * both close the screen.
 */
package com.dordalia.snow.health.ui.activity.plan;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.presenter.activity.plan.AerobicExercisePresenter;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.utils.TimeUtils;
import com.dordalia.snow.health.utils.ToastUtils;
import com.dordalia.snow.health.view.activity.pay.AerobicExerciseView;

/**
 * @desc ：有氧运动
 */
public class AerobicExerciseActivity extends BaseActivity<AerobicExercisePresenter> implements AerobicExerciseView {

    // Filled from the intent extra "plan_bu_id"
    int buId;
    // Filled from the intent extra "plan_id"
    String id;

    private Toolbar mToolbar;
    private RadioGroup mRadioGroup;
    private Button mButton;
    private RadioButton mRadioButton1, mRadioButton2;
    /**
     * These start at "" and -1, and commitData sends exactly these values if no radio button has
     * been checked yet.
     */
    private String exerciseType = "";
    private int status = -1;

    @Override
    protected AerobicExercisePresenter getPresenter() {
        return new AerobicExercisePresenter(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mToolbar = findViewById(R.id.tl_title);
        initTitle(mToolbar, getString(R.string.exercise_title));
        tvTitleCenter.setTextColor(getColor(R.color.black));
        mRadioGroup = findViewById(R.id.radioGroup);
        mButton = findViewById(R.id.btn_complete);
        mRadioButton1 = findViewById(R.id.radio_1);
        mRadioButton2 = findViewById(R.id.radio_2);

        mButton.setOnClickListener(this);

        // setCompoundDrawables draws a drawable using its current bounds, so each one is given its
        // intrinsic minimum size first; without setBounds it would not show.
        Drawable checked = getResources().getDrawable(R.drawable.shape_smoking_radio_2);
        checked.setBounds(0, 0, checked.getMinimumWidth(), checked.getMinimumHeight());

        Drawable unchecked = getResources().getDrawable(R.drawable.shape_smoking_radio_1);
        unchecked.setBounds(0, 0, unchecked.getMinimumWidth(), unchecked.getMinimumHeight());

        // 判断那个radio被选中
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_1:
                        mRadioButton1.setCompoundDrawables(checked, null, null, null);
                        mRadioButton2.setCompoundDrawables(unchecked, null, null, null);
                        // The first option maps to type "0" with status 18, and the second maps to
                        // type "1" with status 19.
                        exerciseType = "0";
                        status = 18;
                        break;
                    case R.id.radio_2:
                        mRadioButton1.setCompoundDrawables(unchecked, null, null, null);
                        mRadioButton2.setCompoundDrawables(checked, null, null, null);
                        exerciseType = "1";
                        status = 19;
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
        switch (v.getId()) {

            case R.id.btn_complete:
                // 按钮事件
                commitData();
                break;
        }
    }

    /**
     * 提交数据
     */
    private void commitData() {
        FlyLog.d("++commitData++ time:" + TimeUtils.getCurrentTime());
        // The int buId is sent as text, so 7 becomes "7". If the extra was missing, buId keeps its
        // field default and is sent as "0". id may be null.
        presenter.CommitExerciseRecord(exerciseType , id , String.valueOf(buId) , String.valueOf(status));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_aerobic_exercise;
    }


    @Override
    public void ToastMessage(String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    public void onCommitSuccess() {
        // A successful commit closes the screen just as finishView does, so the user returns to
        // the previous screen.
        finish();
    }

    @Override
    public void finishView() {
        finish();
    }
}
