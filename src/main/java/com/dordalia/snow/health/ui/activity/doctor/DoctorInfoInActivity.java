/*
 * Shows a read-only doctor profile: initData asks the presenter to load it, and the initDoctorInfo
 * view callback fills the toolbar title, head image and text fields.
 */
package com.dordalia.snow.health.ui.activity.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.presenter.activity.doctor.DoctorInfoInPresenter;
import com.dordalia.snow.health.view.activity.doctor.DoctorInfoInView;

import org.jetbrains.annotations.NotNull;

/**
*描    述：医生信息
*/
public class DoctorInfoInActivity extends BaseActivity<DoctorInfoInPresenter> implements DoctorInfoInView {

    /**
     * View references are bound in initViews and used without null checks in initDoctorInfo, so
     * that callback must come after binding.
     */
    private Toolbar tlTitle;
    private ImageView ivDoctorInfoInHead;
    private TextView tvDoctorInfoInTopName;
    private TextView tvDoctorInfoInTopKeShi;
    private TextView tvDoctorInfoInTopHospital;
    private TextView tvDoctorInfoInTopInfo;
    private TextView tvDoctorInfoInHeight;
    private TextView tvDoctorInfoInBackground;
    private TextView tvDoctorInfoInResult;

    @Override
    protected DoctorInfoInPresenter getPresenter() {
        return new DoctorInfoInPresenter(this);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_info_in;
    }

    @Override
    public void ToastMessage(@NotNull String message) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tlTitle = this.findViewById(R.id.tl_title);
        ivDoctorInfoInHead = findViewById(R.id.iv_doctor_info_in_top_head);
        tvDoctorInfoInTopName = findViewById(R.id.tv_doctor_info_in_top_name);
        tvDoctorInfoInTopKeShi = findViewById(R.id.tv_doctor_info_in_top_keshi);
        tvDoctorInfoInTopHospital = findViewById(R.id.tv_doctor_info_in_top_hospital);
        tvDoctorInfoInTopInfo = findViewById(R.id.tv_doctor_info_in_top_info);
        tvDoctorInfoInHeight = findViewById(R.id.tv_doctor_info_in_height);
        tvDoctorInfoInBackground = findViewById(R.id.tv_doctor_info_in_background);
        tvDoctorInfoInResult = findViewById(R.id.tv_doctor_info_in_result);
    }

    @Override
    protected void initData() {
        // Nothing else is set up here; even the toolbar title waits for the initDoctorInfo
        // callback.
        presenter.initDoctorInfo();
    }

    @Override
    public void onClick(@NotNull View view) {
        switch (view.getId()){

        }
    }

    /**
     * 初始化医生信息
     */
    @Override
    public void initDoctorInfo(@NotNull String name, @NotNull String headUrl, @NotNull String keShi, @NotNull String hospita, @NotNull String info, @NotNull String height, @NotNull String background , @NotNull String result) {
        // The toolbar title is the doctor's name, so it stays unset until this callback runs.
        initTitle(tlTitle,name);
        // tvTitleCenter comes from BaseActivity and is recolored after initTitle, the same order
        // DoctorInfoActivity uses.
        tvTitleCenter.setTextColor(getResources().getColor(R.color.black_85));

        // Glide loads the head image asynchronously into the view and ties the request to this
        // activity's lifecycle.
        Glide.with(this).load(headUrl).into(ivDoctorInfoInHead);
        tvDoctorInfoInTopName.setText(name);
        tvDoctorInfoInTopKeShi.setText(keShi);
        tvDoctorInfoInTopHospital.setText(hospita);
        tvDoctorInfoInTopInfo.setText(info);
        tvDoctorInfoInHeight.setText(height);
        tvDoctorInfoInBackground.setText(background);
        tvDoctorInfoInResult.setText(result);
    }
}
