/*
 * Screen of five detection entries: heart, heart load, blood, BMI and myocardial. A tap first
 * requests storage and location permissions, and only when every requested permission is granted
 * does getPermissionDo open the matching detection route through the presenter, keyed by the
 * tapped view's id. If permissions are refused, a dialog offers to open the app settings.
 */
package com.dordalia.snow.health.ui.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseFragment;
import com.dordalia.snow.health.presenter.activity.detection.DetectionPresenter;
import com.dordalia.snow.health.view.activity.detection.DetectionView;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;

public class HealthMonitoringFragment extends BaseFragment<DetectionPresenter> implements DetectionView {
    private RelativeLayout rlDetectionHeart, rlDetectionBlood, rlDetectionBmi, rlDetectionHeartLoad, rlDetectionMyocardial;
    public int preId;
    private static final int RC_FILE_LOCATION = 2000;//文件和位置信息
    private String[] perms = {Permission.WRITE_EXTERNAL_STORAGE,
            Permission.READ_EXTERNAL_STORAGE,
            Permission.READ_CONTACTS,
            Permission.ACCESS_FINE_LOCATION,
            Permission.ACCESS_COARSE_LOCATION
    };
    @Override
    protected DetectionPresenter getPresenter() {
        return new DetectionPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detection;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        rlDetectionHeart = getActivity().findViewById(R.id.rl_detection_heart);
        rlDetectionHeartLoad = getActivity().findViewById(R.id.rl_detection_heart_load);
        rlDetectionBlood = getActivity().findViewById(R.id.rl_detection_blood);
        rlDetectionBmi = getActivity().findViewById(R.id.rl_detection_bmi);
        rlDetectionMyocardial = getActivity().findViewById(R.id.rl_detection_myocardial);

        // All five entries share this fragment's onClick, which does not check the id itself. The
        // id is resolved only after the permission result.
        rlDetectionHeart.setOnClickListener(this);
        rlDetectionHeartLoad.setOnClickListener(this);
        rlDetectionBlood.setOnClickListener(this);
        rlDetectionBmi.setOnClickListener(this);
        rlDetectionMyocardial.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void ToastMessage(String msg) {

    }

    @Override
    public void onClick(View v) {
        getPermission(v);
    }

    private void getPermission(final View view) {
        // Requests the storage group plus coarse and fine location. The tapped view is captured so
        // that its id is still available inside the callback.
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // When only some permissions are granted, all is false and no screen
                        // opens.
                        if (all) {
                            getPermissionDo(view.getId());
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Shows a dialog whose rationale says the feature needs file and location
                        // permissions and asks whether to open settings. The interface's default
                        // onDenied then runs as well.
                        new AppSettingsDialog.Builder(getActivity())
                                .setRationale("此功能需要文件读写和位置权限，否则无法正常使用，是否打开设置")
                                .setPositiveButton("是")
                                .setNegativeButton("否")
                                .build()
                                .show();
                        OnPermissionCallback.super.onDenied(permissions, never);
                    }
                });
    }

    private void getPermissionDo(int id) {
        // Every route carries routeType 2. The three tip-screen entries differ by heart_type 1, 5
        // and 3, and the myocardial entry also passes myocardialType_type 1. An id not listed here
        // opens nothing.
        switch (id) {
            case R.id.rl_detection_blood:
                presenter.go("/detection/BloodActivity", "blood_state", 2, "routeType", 2);
                break;
            case R.id.rl_detection_bmi:
                presenter.go("/detection/BmiActivity", "routeType", 2);
                break;
            case R.id.rl_detection_heart_load:
                presenter.go("/detection/TipActivity", "heart_type",5, "routeType", 2);
                break;
            case R.id.rl_detection_heart:
                presenter.go("/detection/TipActivity", "heart_type", 1, "routeType", 2);
                break;
            case R.id.rl_detection_myocardial:
                presenter.go("/detection/TipActivity", "heart_type", 3, "routeType", 2, "myocardialType_type",1);
                break;
        }
    }


}
