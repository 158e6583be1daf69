/*
 * Screen shown before an ECG measurement: it lets the user pick a duration, checks location
 * services, location permission and Bluetooth, and then has the presenter scan for or connect to a
 * heart monitor. initViews registers a Bluetooth on/off receiver and builds every dialog through
 * initDialog. initData configures the BLE scan rules and, depending on whether a device address is
 * saved in preferences, either starts the check chain or opens the device picker. The chain runs
 * requestPermission, then isOpenBlu, then presenter.scanDevice. It pauses for the location
 * settings screen or the permission prompt and resumes in onActivityResult or
 * onRequestPermissionsResult. The presenter reports back through tip, addBorsamDevice and
 * onChangeBorsamDeviceAddress, and the saved address under "borsam_device_address" is the state
 * shared by all of these paths.
 */
package com.dordalia.snow.health.ui.activity.detection;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.borsam.ble.BorsamBleManager;
import com.borsam.blecore.scan.BleScanRuleConfig;
import com.borsam.device.BorsamDevice;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.listener.OnItemClickListener;
import com.dordalia.snow.health.manager.DialogManager;
import com.dordalia.snow.health.presenter.activity.detection.TipPresenter;
import com.dordalia.snow.health.ui.adapter.DeviceAddressAdapter;
import com.dordalia.snow.health.ui.dialog.DialogView;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.utils.LogUtils;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.utils.ToastUtils;
import com.dordalia.snow.health.view.activity.detection.TipView;

import java.util.ArrayList;

public class TipActivity extends BaseActivity<TipPresenter> implements TipView {

    //蓝牙Bluetooth
    private final static int REQUEST_ENABLE_BT = 1;
    /**
     * Request code for the location settings screen. onActivityResult tells it apart from the
     * Bluetooth enable request (1) by this value, 2.
     */
    private final static int REQUEST_ENABLE_GPS = 2;

    /**
     * Re-read from the system BluetoothManager on every isOpenBlu call. Null means the device has
     * no Bluetooth adapter.
     */
    private BluetoothAdapter mBluetoothAdapter;
    private RadioButton raTime30, raTime60, raTime120, raTime300;
    private BluetoothBroadcastReceiver broadcastReceiver;
    private RadioGroup radioGroup;
    private ImageView ivTipDialogBleLoading;
    private ImageView ivTipHeart;
    private ImageView ivTipBleLoading;
    /**
     * Duration in seconds picked in the time dialog: 30, 60, 120 or 300. It stays 0 until a radio
     * button is checked, and whatever value it holds is what the confirm button stores.
     */
    private int CHOOSE_TIME;

    private Toolbar tlTitle;
    private TextView tvTipState;
    private TextView tvTipDeviceAddressClear, tvTipDeviceAddressBind;
    private TextView tvTipBleDeviceExit;
    private RecyclerView rvDeviceAddress;
    // Borsam蓝牙设备列表
    private ArrayList<BorsamDevice> borsamDeviceArrayList;
    /**
     * Created only when the device picker dialog is shown, so it is null before then. Callers
     * check it before calling refresh.
     */
    private DeviceAddressAdapter adapter;

    /**
     * Non-cancelable picker dialog. Its child views and adapter are looked up and rebuilt on each
     * call to isShowDeviceAddressDialog.
     */
    private DialogView mDeviceAddressDialog;

    /**
     * These fields are filled from intent extras by the ARouter injector under the given names.
     * The injector assigns them directly, so they must not be private.
     */
    @Autowired(name = "plan_id")
    String id;
    @Autowired(name = "plan_bu_id")
    int bu_id;
    @Autowired(name = "heart_type")
    int type;// 心率检测传 1 、心脏负荷传 5 、心肌检测传 3
    @Autowired(name = "routeType")
    int routeType;
    @Autowired(name = "myocardialType_type")
    int myocardialType;

    @Override
    protected TipPresenter getPresenter() {
        // A new presenter bound to this view. It receives the status and device callbacks
        // implemented below.
        return new TipPresenter(this);

    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        // Only the main screen views are looked up here. The dialog views are found in initDialog
        // and isShowDeviceAddressDialog.
        tlTitle = findViewById(R.id.tl_title);
        ivTipHeart = findViewById(R.id.iv_tip_heart);
        tvTipState = findViewById(R.id.tv_tip_state);
        tvTipDeviceAddressBind = findViewById(R.id.tv_tip_device_address_bind);
        tvTipDeviceAddressClear = findViewById(R.id.tv_tip_device_address_clear);
        ivTipBleLoading = findViewById(R.id.iv_tip_ble_loading);

        ivTipHeart.setOnClickListener(this);
        tvTipState.setOnClickListener(this);
        tvTipDeviceAddressClear.setOnClickListener(this);
        ivTipBleLoading.setOnClickListener(this);

        IntentFilter filter = new IntentFilter();
        broadcastReceiver = new BluetoothBroadcastReceiver();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The filter holds only ACTION_STATE_CHANGED, which is why the receiver's switch has a
        // single case. onDestroy unregisters it.
        registerReceiver(broadcastReceiver, filter);
        // initDialog reads type to hide duration options, so the injected extras must already be
        // set when initViews runs.
        initDialog();

    }

    @Override
    protected void ShownUI() {
        super.ShownUI();
        // timeDialog is created in initDialog. It is null until initViews has run.
        DialogManager.getInstance().showView(timeDialog);
    }

    @Override
    protected void initData() {
        //根据检测类型显示默认的标题
        if (1 == type) {
            // A type other than 1, 5 or 3 leaves the title unset by this method, but the
            // right-hand text is still changed below.
            initTitle(tlTitle, R.string.detection_hr);
        } else if (5 == type) {
            initTitle(tlTitle, R.string.detection_heart_load);
        } else if (3 == type) {
            initTitle(tlTitle, R.string.detection_heart_myocardial);
        }
        tvTitleCenter.setTextColor(getResources().getColor(R.color.black_85));
        tvTitleRight.setText(R.string.txt_choose_time);
        tvTitleRight.setTextColor(getResources().getColor(R.color.black_80));

        /** 开始初始化本地borsam */
        borsamDeviceArrayList = new ArrayList<>();
        // 初始化
        BorsamBleManager.getInstance().init(getApplication());
        // 初始化配置
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(30000L)  // 设置扫描超时时间
                .setDeviceName(true, "WeCardio STD", "WeCardio LTS")      //自定义蓝牙广播名
                .build();
        // 配置扫描规则
        BorsamBleManager.getInstance().initScanRule(scanRuleConfig);

        // 判断有无设备地址
        String deviceAddress = PreferenceUtils.getString("borsam_device_address");
        // A non-empty saved address skips the picker and goes straight into the permission and
        // Bluetooth checks. A null or empty address opens the picker instead, which starts the
        // same checks itself.
        if (deviceAddress != null && !"".equals(deviceAddress)) {
            tvTipDeviceAddressBind.setText("当前设备：" + deviceAddress);
            tvTipDeviceAddressClear.setText(getString(R.string.tip_ble_unbind));
            tvTipDeviceAddressClear.setEnabled(true);
            // 测量正常
            tvTipState.setText(R.string.detection_loading_ecg);
            // The main spinner is passed so the scan animation runs on the screen icon rather than
            // inside the dialog.
            requestPermission(ivTipBleLoading);
        } else {
            tvTipDeviceAddressBind.setText("当前设备：");
            tvTipDeviceAddressClear.setText(R.string.tip_ble_start_device);
            tvTipDeviceAddressClear.setEnabled(false);
            tvTipState.setText(R.string.detection_loading_scan_now);
            // The clear button is disabled here, so tapping it does nothing until a device is
            // bound.
            isShowDeviceAddressDialog();
        }
    }

    /**
     * 选择时间的Dialog弹窗
     */
    private DialogView timeDialog;

    /**
     * Builds the GPS, Bluetooth, duration and device picker dialogs once per activity. The GPS and
     * Bluetooth dialogs can't be dismissed by back or outside taps, so the user must press yes or
     * cancel, and cancel finishes the activity.
     */
    private void initDialog() {
        //gps
        mDialogGps = DialogManager.getInstance().initView(this, R.layout.dialog_gps_tip);
        mDialogGps.setCancelable(false);
        mDialogGps.findViewById(R.id.gps_yes).setOnClickListener(this);
        mDialogGps.findViewById(R.id.gps_cancel).setOnClickListener(this);
        //蓝牙
        mDialogBlu = DialogManager.getInstance().initView(this, R.layout.dialog_blu_tip);
        mDialogBlu.setCancelable(false);
        mDialogBlu.findViewById(R.id.blu_yes).setOnClickListener(this);
        mDialogBlu.findViewById(R.id.blu_cancel).setOnClickListener(this);
        //选择时间的Dialog弹窗
        timeDialog = DialogManager.getInstance().initView(this, R.layout.dialog_detection_time_choose);
        raTime30 = timeDialog.findViewById(R.id.btn_arrhythmia_30);
        raTime60 = timeDialog.findViewById(R.id.btn_arrhythmia_60);
        raTime120 = timeDialog.findViewById(R.id.btn_arrhythmia_120);
        raTime300 = timeDialog.findViewById(R.id.btn_arrhythmia_300);

        //按检测类型隐藏部分时长选项
        if (type == 1 || type == 3) {
            raTime300.setVisibility(View.GONE);
        } else if (type == 5) {
            raTime30.setVisibility(View.GONE);
            raTime60.setVisibility(View.GONE);
        }
        radioGroup = timeDialog.findViewById(R.id.radio_group);
        timeDialog.findViewById(R.id.btn_arrhythmia_yes).setOnClickListener(this);
        // 选择时长单选框监听
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked ID not listed here leaves CHOOSE_TIME unchanged.
                switch (checkedId) {
                    case R.id.btn_arrhythmia_120:
                        CHOOSE_TIME = 120;
                        break;

                    case R.id.btn_arrhythmia_300:
                        CHOOSE_TIME = 300;
                        break;
                    case R.id.btn_arrhythmia_30:
                        CHOOSE_TIME = 30;
                        break;
                    case R.id.btn_arrhythmia_60:
                        CHOOSE_TIME = 60;
                        break;
                }
            }
        });

        // 设备地址选择Dialog
        mDeviceAddressDialog = DialogManager.getInstance().initView(this, R.layout.dialog_device_address);
        mDeviceAddressDialog.setCancelable(false);
    }

    //开始动画
    private void startLoading(ImageView imageView) {
        if (imageView != null) {
            // Disabling the view keeps its click listener from firing while the animation runs, so
            // the user can't start a second scan. endLoading reverses both changes.
            Animation tipBleLoadingAnim = AnimationUtils.loadAnimation(this, R.anim.tip_ble_loading_anim);
            imageView.setEnabled(false);
            imageView.startAnimation(tipBleLoadingAnim);
        }
    }

    //停止动画
    private void endLoading(ImageView imageView) {
        if (imageView != null) {
            imageView.setEnabled(true);
            imageView.clearAnimation();
        }
    }

    /**
     * 判断是否开启蓝牙
     */
    private void isOpenBlu(ImageView imageView) {
        // 获取到BluetoothAdapter
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // Last step of the check chain. With Bluetooth on, it starts the spinner on the given view
        // and asks the presenter to scan using the injected extras. With Bluetooth off, it shows
        // the Bluetooth dialog, whose yes button turns the adapter on but starts no scan; the user
        // must tap the reload icon again.
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter != null) {
            if (mBluetoothAdapter.isEnabled()) {//已打开
                startLoading(imageView);
                presenter.scanDevice(type, routeType, id, bu_id, myocardialType);
            } else {//未打开
                FlyLog.d("isOpenBlu++");
                DialogManager.getInstance().showView(mDialogBlu);
            }
        } else {//该设备不支持蓝牙
            ToastMessage(getString(R.string.no_disable));
        }
    }


    /**
     * Reacts only to Bluetooth turning off. It prompts with a dialog whose confirm button launches
     * the system enable request under REQUEST_ENABLE_BT, and onActivityResult handles the answer.
     */
    private class BluetoothBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // The default 0 matches no BluetoothAdapter state constant, so a missing extra
                    // never counts as STATE_OFF.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    if (blueState == BluetoothAdapter.STATE_OFF) {
                        new MaterialDialog.Builder(TipActivity.this)
                                .title(R.string.tip)
                                .content(R.string.bluetooth_close)
                                .positiveText(R.string.confirm)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        LogUtils.e("打开蓝牙提示框");
                                        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                        startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
                                    }
                                })
                                .show();
                    }
                    break;
            }
        }
    }

    /**
     * 打开蓝牙
     */
    public static boolean turnOnBluetooth() {
        // Returns false when there is no adapter. Otherwise it returns the result of enable(),
        // which only starts the switch-on, so the adapter may still be off when this returns.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (null != bluetoothAdapter) {
            return bluetoothAdapter.enable();
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered in initViews. This check guards the case where onDestroy runs
        // without that registration.
        if (null != broadcastReceiver)
            unregisterReceiver(broadcastReceiver);
        // Any exception from cancelling the scan is swallowed so the rest of teardown still
        // completes.
        try {
            BorsamBleManager.getInstance().cancelScan();
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // A single handler for the screen views and for every dialog button registered with this.
        switch (v.getId()) {
            case R.id.iv_tip_ble_loading://重新扫描
                String savedAddress = PreferenceUtils.getString("borsam_device_address");
                // The label shown depends on whether a device is saved: connect-and-measure text
                // when one is, scan text when none is. Both then run the same checks.
                if (savedAddress != null && !"".equals(savedAddress)) {
                    tvTipState.setText(R.string.detection_loading_ecg);
                } else {
                    tvTipState.setText(R.string.detection_loading_scan_now);
                }
                requestPermission(ivTipBleLoading);
                break;
            case R.id.iv_tip_heart:
            case R.id.tv_tip_state:
                // 重新开始测量爱脉
                if (tvTipState.getText().equals(getString(R.string.tip_ble_re_start_device))) {
                    requestPermission(ivTipBleLoading);
                }
                tvTipState.setText(getString(R.string.detection_loading_ecg));
                break;
            case R.id.tv_tip_device_address_clear:
                String clearButtonText = tvTipDeviceAddressClear.getText().toString();
                LogUtils.e("devices:" + borsamDeviceArrayList.size());
                // Unbinding happens only while the button shows the unbind text. With the
                // start-device text, which initData and the unbind callback set together with
                // disabling the button, nothing happens.
                if (getString(R.string.tip_ble_unbind).equals(clearButtonText)) {
                    presenter.unbindBorsamDevice();
                }
                break;
            case R.id.gps_yes: //打开位置
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // When the user returns from location settings, onActivityResult reruns the checks
                // under REQUEST_ENABLE_GPS.
                startActivityForResult(intent, REQUEST_ENABLE_GPS);
                break;
            case R.id.gps_cancel: //取消位置设置
                DialogManager.getInstance().hideView(mDialogGps);
                finish();
                break;
            case R.id.blu_yes: //打开蓝牙
                // The result of the switch-on request is ignored, and the dialog is hidden whether
                // or not it succeeded.
                turnOnBluetooth();
                DialogManager.getInstance().hideView(mDialogBlu);
                break;
            case R.id.blu_cancel://取消设置
                DialogManager.getInstance().hideView(mDialogBlu);
                finish();
                break;
            case R.id.btn_arrhythmia_yes:
                DialogManager.getInstance().hideView(timeDialog);
                //按检测类型保存所选时长
                switch (type) {
                    case 1:
                        PreferenceUtils.set(this, "CHOOSE_TIME_DATA_1", CHOOSE_TIME);
                        break;
                    case 5:
                        PreferenceUtils.set(this, "CHOOSE_TIME_DATA_5", CHOOSE_TIME);
                        break;
                    case 3:
                        PreferenceUtils.set(this, "CHOOSE_TIME_DATA_3", CHOOSE_TIME);
                        break;
                }
                break;
            case R.id.tv_tip_ble_device_exit:
                DialogManager.getInstance().hideView(mDeviceAddressDialog);
                finish();
                break;
            case R.id.iv_dialog_tip_ble_loading://刷新设备
                // The dialog spinner is started here and started again in isOpenBlu once Bluetooth
                // is confirmed on.
                startLoading(ivTipDialogBleLoading);
                requestPermission(ivTipDialogBleLoading);
                break;
        }

    }

    @Override
    public void ToastMessage(String txt) {
        ToastUtils.showToast(this, txt);
    }

    private void requestPermission(ImageView imageView) {
        // The view is kept so that checks resumed later, from the permission result or the
        // settings return, animate the same icon. The checks run in order: location services, then
        // fine location permission, then Bluetooth, with each later step reached only if the
        // earlier ones pass.
        mImageView = imageView;
        // Location services are only checked on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isGpsEnable()) {
            DialogManager.getInstance().showView(mDialogGps);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        } else {
            isOpenBlu(imageView);
        }
    }

    @Override
    public void tip(String tip) {
        // The presenter calls this with a status message. Both spinners stop, and the dialog
        // spinner is null until the picker has been shown once.
        tvTipState.setText(tip);
        endLoading(ivTipBleLoading);
        if (ivTipDialogBleLoading != null) {
            endLoading(ivTipDialogBleLoading);
        }
    }

    @Override
    public void addBorsamDevice(BorsamDevice device) {
        LogUtils.e("device mac:" + device.getAddress());
        // Duplicates are filtered with the device's equals method. The adapter is refreshed only
        // once the picker has built it.
        if (!borsamDeviceArrayList.contains(device)) {
            borsamDeviceArrayList.add(device);
            if (adapter != null) {
                adapter.refresh(borsamDeviceArrayList);
            }
        }
    }

    @Override
    public void onChangeBorsamDeviceAddress() {
        // Called after the presenter unbinds a device. isShowDeviceAddressDialog runs first and
        // builds a new adapter, which the refresh below then fills with the devices already found.
        isShowDeviceAddressDialog();
        tvTipDeviceAddressBind.setText("当前设备：");
        tvTipDeviceAddressClear.setText(R.string.tip_ble_start_device);
        tvTipDeviceAddressClear.setEnabled(false);
        if (borsamDeviceArrayList.size() > 0 || adapter != null) {
            adapter.refresh(borsamDeviceArrayList);
        }
        // An empty string is the marker for no saved device, matching the empty checks in initData
        // and onClick.
        PreferenceUtils.putString("borsam_device_address", "");
        presenter.getDeviceAddress();
    }

    /**
     * 蓝牙与定位提示Dialog
     */
    private DialogView mDialogBlu, mDialogGps;

    private boolean isShowBleDevice = false;

    /**
     * 这个是设备界面
     */
    public void isShowDeviceAddressDialog() {
        // Hides the main spinner and shows the picker, then looks up its views and builds a fresh
        // adapter on every call. It finishes by starting the check chain with the dialog spinner,
        // so scan results fill the list. Any exception is only printed, which can leave the dialog
        // partly set up.
        try {
            //扫描到设备弹出框
            endLoading(ivTipBleLoading);
            ivTipBleLoading.setVisibility(View.GONE);
            DialogManager.getInstance().showView(mDeviceAddressDialog);
            rvDeviceAddress = mDeviceAddressDialog.findViewById(R.id.rv_device_address);
            tvTipBleDeviceExit = mDeviceAddressDialog.findViewById(R.id.tv_tip_ble_device_exit);
            ivTipDialogBleLoading = mDeviceAddressDialog.findViewById(R.id.iv_dialog_tip_ble_loading);
            tvTipBleDeviceExit.setOnClickListener(this);
            ivTipDialogBleLoading.setOnClickListener(this);

            adapter = new DeviceAddressAdapter(this);

            rvDeviceAddress.setLayoutManager(new LinearLayoutManager(mDeviceAddressDialog.getContext(), RecyclerView.VERTICAL, false));
            rvDeviceAddress.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener<BorsamDevice>() {
                @Override
                public void onItemClick(View view, int position, BorsamDevice object) {
                    // Choosing a device saves and displays its address, closes the picker, and has
                    // the presenter start ECG collection with that device and the injected extras.
                    tvTipDeviceAddressBind.setText("当前设备：" + object.getAddress());
                    tvTipDeviceAddressClear.setText(getString(R.string.tip_ble_unbind));
                    PreferenceUtils.putString("borsam_device_address", object.getAddress());
                    presenter.getDeviceAddress();
                    DialogManager.getInstance().hideView(mDeviceAddressDialog);
                    presenter.startEcgHeartData(type, routeType, id, bu_id, myocardialType, object);
                }
            });
            requestPermission(ivTipDialogBleLoading);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Distinct from the Bluetooth request code 1 and the GPS request code 2, so each result
     * callback can tell its request apart.
     */
    private final int REQUEST_LOCATION_PERMISSION = 1001;
    /**
     * Set on each requestPermission call and read when the chain resumes in the two result
     * callbacks.
     */
    private ImageView mImageView;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.e("requestCode：" + requestCode);
        // Only the first requested permission is checked. A denial, an empty result from a
        // cancelled prompt, or any other request code shows the location toast, and the chain
        // stops there.
        if (requestCode == REQUEST_LOCATION_PERMISSION && permissions.length >= 1
                && Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[0])
                && grantResults.length >= 1 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            // 有定位权限，开始扫描嗨脉
            LogUtils.e("fine location");
            // Both spinners start before the Bluetooth check, so if Bluetooth turns out to be off
            // they keep spinning until tip stops them.
            startLoading(ivTipBleLoading);
            if (ivTipDialogBleLoading != null) {
                startLoading(ivTipDialogBleLoading);
            }
            // On grant, scanning goes through isOpenBlu, which asks to turn Bluetooth on first.
            isOpenBlu(mImageView);
        } else {
            toast(getString(R.string.premission_local));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the user refuses the enable request, an error dialog appears. If they accept, nothing
        // further runs here.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode != RESULT_OK) {
                new MaterialDialog.Builder(this)
                        .title(R.string.error)
                        .content(R.string.open_bluetooth)
                        .positiveText(R.string.confirm)
                        .show();
            }
        } else if (requestCode == REQUEST_ENABLE_GPS) {
            DialogManager.getInstance().hideView(mDialogGps);
            // These are the same checks as requestPermission, except that location still being off
            // finishes the activity instead of showing the GPS dialog again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isGpsEnable()) {
                ToastMessage(getString(R.string.premission_local));
                finish();
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            } else {
                isOpenBlu(mImageView);
            }
        }
    }


    /**
     * 判断GPS是否开启，GPS或者AGPS开启一个就认为是开启的
     *
     * @return true 表示开启
     */
    private boolean isGpsEnable() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Having either the GPS provider or the network provider enabled is enough for the check
        // to pass.
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    @Override
    protected int getLayoutId() {
        // The layout is inflated by the base class. The view IDs looked up in initViews must exist
        // in it.
        return R.layout.activity_tip;
    }

}
