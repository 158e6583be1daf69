/*
 * Hub screen of health checks: each of five rows routes through the presenter to a detection
 * screen, passing key and value pairs. Every route carries routeType 2. The ECG, ECG under load
 * and myocardial rows share TipActivity and differ only in heart_type (1, 5 and 3), with the
 * myocardial row adding myocardialType_type 1. The blood pressure row adds blood_state 2.
 */
package com.dordalia.snow.health.ui.activity.detection;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.presenter.activity.detection.DetectionPresenter;
import com.dordalia.snow.health.view.activity.detection.DetectionView;

//健康监测
@Route(path = "/detection/DetectionActivity")
public class DetectionActivity extends BaseActivity<DetectionPresenter> implements DetectionView {

    private RelativeLayout rlDetectionMyocardial;
    private Toolbar tlTitle;
    private RelativeLayout rlDetectionHeart;
    private RelativeLayout rlDetectionHeartLoad;
    private RelativeLayout rlDetectionBlood;
    private RelativeLayout rlDetectionBmi;

    @Override
    protected DetectionPresenter getPresenter() {
        return new DetectionPresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tlTitle = findViewById(R.id.tl_title);
        rlDetectionHeart = findViewById(R.id.rl_detection_heart);
        rlDetectionHeartLoad = findViewById(R.id.rl_detection_heart_load);
        rlDetectionBlood = findViewById(R.id.rl_detection_blood);
        rlDetectionBmi = findViewById(R.id.rl_detection_bmi);
        // Each row registers this activity as its click listener; onClick tells them apart by view
        // id.
        rlDetectionMyocardial = findViewById(R.id.rl_detection_myocardial);

        rlDetectionHeart.setOnClickListener(this);
        rlDetectionHeartLoad.setOnClickListener(this);
        rlDetectionBlood.setOnClickListener(this);
        rlDetectionBmi.setOnClickListener(this);
        rlDetectionMyocardial.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // The title toolbar must have been found in initViews before this runs.
        initTitle(tlTitle, getString(R.string.daily_monitoring));

        tvTitleCenter.setTextColor(getResources().getColor(R.color.black_85));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detection;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_detection_heart://心电检测
                presenter.go("/detection/TipActivity", "heart_type", 1, "routeType", 2);
                break;
            case R.id.rl_detection_heart_load://心电加速
                presenter.go("/detection/TipActivity", "heart_type", 5, "routeType", 2);
                break;
            case R.id.rl_detection_blood://血压检测
                presenter.go("/detection/BloodActivity", "blood_state", 2, "routeType", 2);
                break;
            case R.id.rl_detection_bmi://BMI身高体重检测
                // With routeType 2, BmiActivity skips loading a plan, since it calls
                // presenter.init only for route type 1, and goes straight to the scale flow.
                presenter.go("/detection/BmiActivity", "routeType", 2);
                break;
            case R.id.rl_detection_myocardial://心肌梗塞检测
                presenter.go("/detection/TipActivity", "heart_type", 3, "routeType", 2, "myocardialType_type", 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void ToastMessage(String msg) {

    }
}
