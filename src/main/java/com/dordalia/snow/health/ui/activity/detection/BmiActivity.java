/*
 * Measures weight and shows a colour-coded BMI, either live from a Bluetooth scale or from values
 * measured in hospital, depending on the route. When isHospitalBmi is not 1, initData asks for
 * fine location permission and starts a scale search. Scale callbacks store the weight in
 * weightStr, the detect and submit buttons pass it to the presenter, and the presenter answers
 * through bmi() and showTip(). When the flag is 1, the hospital weight and BMI are shown and every
 * input and button is disabled. The tip dialog is built once in initViews and closes the screen
 * when dismissed.
 */
package com.dordalia.snow.health.ui.activity.detection;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.bmi.DBManager;
import com.dordalia.snow.health.bmi.DataUtil;
import com.dordalia.snow.health.bmi.PPUtil;
import com.dordalia.snow.health.manager.DialogManager;
import com.dordalia.snow.health.presenter.activity.detection.BmiPresenter;
import com.dordalia.snow.health.ui.dialog.DialogView;
import com.dordalia.snow.health.utils.LogUtils;
import com.dordalia.snow.health.utils.ToastUtils;
import com.dordalia.snow.health.view.activity.detection.BmiView;
import com.peng.ppscalelibrary.BleManager.Interface.BleDataProtocoInterface;
import com.peng.ppscalelibrary.BleManager.Manager.BleManager;
import com.peng.ppscalelibrary.BleManager.Model.BleDeviceModel;
import com.peng.ppscalelibrary.BleManager.Model.BleUserModel;
import com.peng.ppscalelibrary.BleManager.Model.LFPeopleGeneral;

import java.util.List;

@Route(path = "/detection/BmiActivity")
public class BmiActivity extends BaseActivity<BmiPresenter> implements BmiView {

    private Toolbar tlTitle;
    private TextView tvBmiKg;
    private TextView tvBmiBmi;
    private EditText edBmi;
    private Button btnBmiDetection;
    private Button btnBmiSubmit;
    private ImageView ivBmiBlue;
    private ImageView ivBmiGreen;
    private ImageView ivBmiYellow;
    private ImageView ivBmiRed;
    private LinearLayout llBmi;
    /**
     * Latest scale weight as formatted by PPUtil.getWeight; it stays null until a reading arrives,
     * and both buttons pass it to the presenter as it is.
     */
    private String weightStr;
    private TextView tvBmiTip;
    private final int REQUEST_LOCATION_PERMISSION = 1001;//权限code
    private DialogView mDialogTip;
    private TextView mTipTxt;
    private Button btnBmiDoctor;

    /**
     * Shared scale manager obtained in initData; onDestroy stops its search.
     */
    BleManager bleManager;
    /**
     * Route type; only the value 1 makes initData ask the presenter to load the plan given by
     * plan_id and plan_bu_id.
     */
    @Autowired(name = "routeType")
    int state;
    @Autowired(name = "plan_id")
    String id;
    @Autowired(name = "plan_bu_id")
    int bu_id;
    @Autowired(name = "hospital_bmi_is")
    int isHospitalBmi = 0;//是否需要显示院内BMI检测结果。0不显示,1显示
    @Autowired(name = "hospital_bmi")
    String hospitalBmi = "";//院内BMI
    @Autowired(name = "hospital_weight")
    String hospitalWeight = "";//院内体重
    @Autowired(name = "type")
    String weeklyType;
    @Autowired(name = "id")
    String weeklyId;
    @Autowired(name = "hospital_doctor")
    String doctorType;

    @Override
    protected BmiPresenter getPresenter() {
        return new BmiPresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tlTitle = findViewById(R.id.tl_title);
        tvBmiKg = findViewById(R.id.tv_bmi_kg);
        tvBmiBmi = findViewById(R.id.tv_bmi_bmi);
        edBmi = findViewById(R.id.ed_bmi);
        btnBmiDetection = findViewById(R.id.btn_bmi_detection);
        btnBmiSubmit = findViewById(R.id.btn_bmi_submit);
        ivBmiBlue = findViewById(R.id.iv_bmi_blue);
        ivBmiGreen = findViewById(R.id.iv_bmi_green);
        ivBmiYellow = findViewById(R.id.iv_bmi_yellow);
        ivBmiRed = findViewById(R.id.iv_bmi_red);
        llBmi = findViewById(R.id.ll_bmi);
        tvBmiTip = findViewById(R.id.tv_bmi_tip);
        btnBmiDoctor = findViewById(R.id.btn_bmi_doctor);
        btnBmiDetection.setOnClickListener(this);
        btnBmiSubmit.setOnClickListener(this);

        // The dialog is built here, before initData runs, so showTip has a view to fill.
        initDialog();
    }

    private void initDialog() {
        mDialogTip = DialogManager.getInstance().initView(this, R.layout.dialog_text_tip);
        // Not cancelable, so the only way out is its button, which onClick maps to hiding the
        // dialog and finishing the activity.
        mDialogTip.setCancelable(false);
        mDialogTip.findViewById(R.id.btn_dialog_txt).setOnClickListener(this);
        mTipTxt = mDialogTip.findViewById(R.id.dialog_txt);
    }

    @Override
    protected void initData() {
        initTitle(tlTitle, R.string.detection_bmi);
        // The manager must exist before requestPermission below, because an already granted
        // permission goes straight to initBle, which uses it.
        bleManager = BleManager.shareInstance(activity);

        tvTitleCenter.setTextColor(getResources().getColor(R.color.black_85));

        // A value of 1 switches to a read-only view of hospital results; any other value,
        // including the default 0, starts the scale flow.
        if (isHospitalBmi != 1) {
            requestPermission();
            if (state == 1) {
                // id arrives as a string route extra and is parsed to an int here; a non-numeric
                // id throws NumberFormatException.
                presenter.init(Integer.parseInt(id), bu_id, state);
            }
        } else {
            tvBmiKg.setText(hospitalWeight);
            // hospitalBmi must hold a parseable float, for example "22.5"; bmi() then rounds and
            // colours it like any scale result.
            if (hospitalBmi != null) {
                bmi(Float.parseFloat(hospitalBmi));
            }
            // Hides the input row and tip and disables every control, so nothing can be measured
            // or submitted over the hospital values.
            llBmi.setVisibility(View.GONE);
            tvBmiTip.setVisibility(View.GONE);
            edBmi.setEnabled(false);
            btnBmiDetection.setEnabled(false);
            btnBmiSubmit.setEnabled(false);
            btnBmiSubmit.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bmi;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bmi_detection://检测按钮
                // Hides the soft keyboard before asking the presenter, which gets the text from
                // edBmi together with the last scale weight.
                outInput();
                presenter.bmi(edBmi.getText().toString(), weightStr);
                break;
            case R.id.btn_bmi_submit://提交按钮
                // Submits only the last scale weight; the text in edBmi is not sent here.
                presenter.subBmi(weightStr);
                break;
            case R.id.btn_dialog_txt:
                DialogManager.getInstance().hideView(mDialogTip);
                finish();
                break;
        }
    }

    private void outInput() {
        // Uses the decor view's window token, so the keyboard is hidden whichever field has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private void initBle() {
        // The search is given the devices saved in DBManager and the user profile from DataUtil;
        // userModel.unit also picks the unit the weight is formatted in.
        List<BleDeviceModel> deviceList = DBManager.manager().getDeviceList();
        BleUserModel userModel = DataUtil.util().getUserModel();
        bleManager.searchDevice(true, deviceList, userModel, new BleDataProtocoInterface() {
            @Override
            public void lockedData(LFPeopleGeneral data, BleDeviceModel deviceModel, boolean complete) {
                // Only the not-complete case is handled: the locked weight is shown and the search
                // restarts so a further weighing can be read; a complete lock is ignored.
                if (!complete) {
                    weightStr = PPUtil.getWeight(userModel.unit, data.lfWeightKg);
                    LogUtils.e("MainActivity  weight:" + weightStr);
                    tvBmiKg.setText(weightStr);
                    bleManager.reSearchDevice();
                }
            }

            @Override
            public void progressData(LFPeopleGeneral dataModel) {
                // Streams intermediate weights to the screen while the user stands on the scale;
                // each overwrites weightStr, so a later button press uses the newest reading.
                weightStr = PPUtil.getWeight(userModel.unit, dataModel.lfWeightKg);
                LogUtils.e("MainActivity  weight:" + weightStr);
                tvBmiKg.setText(weightStr);
            }

            @Override
            public void deviceInfo(BleDeviceModel deviceModel) {
            }

            @Override
            public void historyData(boolean deviceGeneral, LFPeopleGeneral peopleGeneral, String v) {

            }
        });
    }

    private void requestPermission() {
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        // Scanning needs fine location; if it is already granted the search starts at once,
        // otherwise it waits for onRequestPermissionsResult.
        if (permission == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        } else {
            initBle();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts the search only when this request code comes back with fine location as its
        // first, granted entry; any other outcome, including empty arrays from a cancelled
        // request, shows a toast asking for the location permission.
        if (requestCode == REQUEST_LOCATION_PERMISSION
                && permissions.length >= 1
                && Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[0])
                && grantResults.length >= 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initBle();
        } else {
            toast("请打开位置权限");
        }
    }

    @Override
    public void ToastMessage(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the scale search started by initBle.
        if (bleManager != null)
            bleManager.stopSearch();
        // Hides the tip dialog before the activity goes away and drops the reference to it.
        if(mDialogTip!=null){
            DialogManager.getInstance().hideView(mDialogTip);
            mDialogTip = null;
        }
    }

    @Override
    public void bmi(float bmi) {
        // Rounds to two decimals: 22.456 gives 2245.6, rounded to 2246, then 22.46. The branches
        // below light one of four indicators: up to 18.4 blue, above 18.4 to 23.9 green, above
        // 23.9 to 27.9 yellow, above 27.9 red; the other three are reset to the off shape. A NaN
        // matches no branch and leaves colours and indicators unchanged.
        tvBmiBmi.setText(String.valueOf(Math.round(100.0F * bmi) / 100.0F));
        if (18.4 >= bmi) {
            tvBmiBmi.setTextColor(getResources().getColor(R.color.blue));
            ivBmiBlue.setImageResource(R.mipmap.body_fat_icon_bule);
            ivBmiGreen.setImageResource(R.drawable.shape_setting_state_false);
            ivBmiYellow.setImageResource(R.drawable.shape_setting_state_false);
            ivBmiRed.setImageResource(R.drawable.shape_setting_state_false);
        } else if (18.4 < bmi && 23.9 >= bmi) {
            tvBmiBmi.setTextColor(getResources().getColor(R.color.green));
            ivBmiBlue.setImageResource(R.drawable.shape_setting_state_false);
            ivBmiGreen.setImageResource(R.mipmap.body_fat_icon_green);
            ivBmiYellow.setImageResource(R.drawable.shape_setting_state_false);
            ivBmiRed.setImageResource(R.drawable.shape_setting_state_false);
        } else if (23.9 < bmi && 27.9 >= bmi) {
            tvBmiBmi.setTextColor(getResources().getColor(R.color.yellow));
            ivBmiBlue.setImageResource(R.drawable.shape_setting_state_false);
            ivBmiGreen.setImageResource(R.drawable.shape_setting_state_false);
            ivBmiYellow.setImageResource(R.mipmap.body_fat_icon_yellow);
            ivBmiRed.setImageResource(R.drawable.shape_setting_state_false);
        } else if (27.9 < bmi) {
            tvBmiBmi.setTextColor(getResources().getColor(R.color.red));
            ivBmiBlue.setImageResource(R.drawable.shape_setting_state_false);
            ivBmiGreen.setImageResource(R.drawable.shape_setting_state_false);
            ivBmiYellow.setImageResource(R.drawable.shape_setting_state_false);
            ivBmiRed.setImageResource(R.mipmap.body_fat_icon_red);
        }
    }

    @Override
    public void showTip(String msg) {
        // Posts to the UI thread, so the presenter may call this from a background thread; the
        // text is set before the dialog is shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTipTxt != null)
                    mTipTxt.setText(msg);
                DialogManager.getInstance().showView(mDialogTip);
            }
        });

    }
}
