/*
 * Runs a blood-pressure measurement against a Bluetooth LE device whose advertised name equals
 * bleName. initData checks BLE support, the Bluetooth state and the location permission, and a
 * scan then finds the device and opens a GATT connection. mGattCallback looks up the service,
 * enables notifications and posts message 2; after that, a tap on the connect icon writes the
 * measuring command. Notifications are parsed into high, low and heart and posted to mHandler,
 * which updates the views on the main thread and counts readings. The field type carries the
 * connect-or-measure state between the callbacks and onClick, and the presenter receives submitted
 * values.
 */
package com.dordalia.snow.health.ui.activity.detection;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.manager.DialogManager;
import com.dordalia.snow.health.presenter.activity.detection.BloodPresenter;
import com.dordalia.snow.health.ui.dialog.DialogView;
import com.dordalia.snow.health.utils.LogUtils;
import com.dordalia.snow.health.utils.ToastUtils;
import com.dordalia.snow.health.view.activity.detection.BloodView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BloodActivity extends BaseActivity<BloodPresenter> implements BloodView {
    /**
     * Request codes shared between the startActivityForResult and requestPermissions calls and
     * their result handlers. REQUEST_ENABLE_LOCATION is used only as a permission request code.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;
    private static final int REQUEST_ENABLE_LOCATION = 3;

    private BluetoothLeScanner mBluetoothLeScanner;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Devices already seen in the current scan, compared by BluetoothDevice equality, which is by
     * address. getBluetoothAdapter clears it, and both scan callbacks return early for a device
     * already in it, so each device is handled once per scan.
     */
    private ArrayList<BluetoothDevice> bluetoothDeviceArrayList = new ArrayList<BluetoothDevice>();
    /**
     * Only one of these two callbacks is built, chosen by isSupportLollipop. stopScanBluetooth
     * must pass the same object that started the scan, so getBluetoothAdapter stops a running scan
     * before replacing them.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback;
    private ScanCallback mScanCallback;

    /**
     * True from startScanBluetooth until stopScanBluetooth. It lets getBluetoothAdapter,
     * startScanBluetooth and the STATE_OFF broadcast stop a scan that is still running.
     */
    private boolean isScanningBLE;
    /**
     * Device matched by name during the scan. The retry branch of onConnectionStateChange
     * reconnects to it.
     */
    private BluetoothDevice connectionDevice;
    private MaterialDialog connectionDialog;
    private String bleName = "BPM-188";
    /**
     * Reconnect attempts allowed after a failed connection, counted by currentConnectionRepeat and
     * reset to 0 on each successful connection. Because the check is "<=", attempts 1 to 5
     * reconnect and the sixth failure shows the restart-Bluetooth dialog.
     */
    private static final int CONNECTION_REPEAT = 5;
    private int currentConnectionRepeat = 0;

    /**
     * Open GATT connection, or null when none is held. The scan callbacks connect only while it is
     * null, and the disconnect handler uses it to choose between cleanup and retry.
     */
    private BluetoothGatt mBluetoothGatt;
    /**
     * Both are set in onServicesDiscovered and cleared on disconnect. writeCharacteristic receives
     * the command from detection(), and nottiCharacteristic delivers the readings.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic nottiCharacteristic;

    private String autoMacString;
    private DialogView mDialogBlu, mDialogTip;

    /**
     * GATT callbacks arrive on a Binder thread, not the main thread. For that reason every view
     * change below goes through runOnUiThread or mHandler.
     */
    private final BluetoothGattCallback mGattCallback
            = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                            int newState) {
            // Services must be discovered before onServicesDiscovered can look up the
            // characteristics. A successful connection also restarts the retry count.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
                currentConnectionRepeat = 0;
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A disconnect while a GATT is held only releases it, clears both
                // characteristics and sets type back to 1, so the next tap scans and connects
                // again. It does not retry. The retry branch runs only when no GATT is currently
                // held.
                if (mBluetoothGatt != null) {
                    mBluetoothGatt.close();
                    mBluetoothGatt = null;
                    writeCharacteristic = null;
                    nottiCharacteristic = null;
                    type = 1;
                } else {
                    currentConnectionRepeat++;
                    if (currentConnectionRepeat <= CONNECTION_REPEAT) {
                        BloodActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (connectionDialog != null && connectionDialog.isShowing()) {
                                    connectionDialog.setContent(getString(R.string.connection_fails) + currentConnectionRepeat + getString(R.string.connect_time));
                                }
                            }
                        });

                        try {
                            mBluetoothGatt = connectionDevice.connectGatt(BloodActivity.this, false, mGattCallback);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        BloodActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (connectionDialog != null && connectionDialog.isShowing()) {
                                    connectionDialog.dismiss();
                                }
                                new MaterialDialog.Builder(BloodActivity.this)
                                        .title(R.string.error)
                                        .content(R.string.restart_bluetooth)
                                        .positiveText(R.string.confirm)
                                        .show();

                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // The service and both characteristics are found by fixed UUIDs. If the service or
            // either characteristic is missing, the connection is dropped and the user is asked to
            // check the device.
            BluetoothGattService service = mBluetoothGatt.getService(UUID.fromString("000018f0-0000-1000-8000-00805f9b34fb"));
            if (service != null) {
                writeCharacteristic = service.getCharacteristic(UUID.fromString("00002af1-0000-1000-8000-00805f9b34fb"));
                nottiCharacteristic = service.getCharacteristic(UUID.fromString("00002af0-0000-1000-8000-00805f9b34fb"));
                if (writeCharacteristic != null && nottiCharacteristic != null) {
                    // setCharacteristicNotification only enables delivery on the phone side.
                    // Writing ENABLE_NOTIFICATION_VALUE to each descriptor asks the device to send
                    // notifications; without it, onCharacteristicChanged is not called.
                    mBluetoothGatt.setCharacteristicNotification(nottiCharacteristic, true);
                    for (BluetoothGattDescriptor dp : nottiCharacteristic.getDescriptors()) {
                        dp.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        //发送写入数据
                        mBluetoothGatt.writeDescriptor(dp);
                    }
                    // Message 2 sets type to 2 on the main thread. That turns the next tap on the
                    // connect icon into detection().
                    mHandler.sendEmptyMessage(2);
                    BloodActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (connectionDialog != null && connectionDialog.isShowing()) {
                                connectionDialog.dismiss();
                            }
                        }
                    });
                } else {
                    // Forgets the device and releases the connection. The scan callbacks connect
                    // only while mBluetoothGatt is null, so a later scan can connect again.
                    autoMacString = "";
                    connectionDevice = null;
                    if (mBluetoothGatt != null) {
                        mBluetoothGatt.disconnect();
                        mBluetoothGatt.close();
                        mBluetoothGatt = null;
                    }

                    BloodActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (connectionDialog != null && connectionDialog.isShowing()) {
                                connectionDialog.dismiss();
                            }
                            new MaterialDialog.Builder(BloodActivity.this)
                                    .title(R.string.tip)
                                    .content(R.string.check_machine_connected)
                                    .positiveText(R.string.confirm)
                                    .show();
                        }
                    });
                }
            } else {
                // Same cleanup as the missing-characteristic case, here taken when the service
                // itself is absent.
                autoMacString = "";
                connectionDevice = null;
                if (mBluetoothGatt != null) {
                    mBluetoothGatt.disconnect();
                    mBluetoothGatt.close();
                    mBluetoothGatt = null;
                }
                BloodActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (connectionDialog != null && connectionDialog.isShowing()) {
                            connectionDialog.dismiss();
                        }
                        new MaterialDialog.Builder(BloodActivity.this)
                                .title(R.string.tip)
                                .content(R.string.check_machine_connected)
                                .positiveText(R.string.confirm)
                                .show();
                    }
                });
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (characteristic.getUuid() != null) {
                byte[] data = characteristic.getValue();
                // Message 3 shows the waiting state and disables the connect icon for any
                // notification. It is sent before the length check, so frames that are not 17
                // bytes long still change the screen.
                mHandler.sendEmptyMessage(3);
                // str holds two lowercase hex characters per byte, for health to read by position.
                str = bytesToHexString(data);
                LogUtils.e("BloodActivity" + str);
                // 十六进制字符位置：高压 10 11 12 13 低压 14 15 16 17 心率 22 23 24 25
                if (data.length == 17) {
                    // Only 17-byte frames, which give 34 hex characters, are parsed. Each value is
                    // four hex characters, or two bytes read high byte first: characters 10-13 are
                    // bytes 5 and 6, so bytes 0x00 0x78 give "0078", which is 120. Heart rate
                    // skips characters 18-21.
                    high = health(str, 10, 11, 12, 13);
                    low = health(str, 14, 15, 16, 17);
                    heart = health(str, 22, 23, 24, 25);
                    LogUtils.e("BloodActivity高压：" + high + "低压：" + low + "心率：" + heart);
                    // A systolic value of 400 or more is treated as a failed measurement, and
                    // message 4 offers a re-measure instead of showing numbers. For example, 120
                    // posts message 1, while 0x0190 (400) posts message 4.
                    if (high < 400) {
                        mHandler.sendEmptyMessage(1);
                    } else {
                        mHandler.sendEmptyMessage(4);
                    }
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                          final int status) {
            // Handles the result of the command write made in detection().
            if (status != BluetoothGatt.GATT_SUCCESS) {
                BloodActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Other failure statuses show nothing.
                        if (status == BluetoothGatt.GATT_FAILURE) {
                            Toast.makeText(BloodActivity.this, R.string.send_fail, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } else {
                Log.v("test", "数据发送成功");
            }
        }
    };
    /**
     * Hex form of the last notification, shared between onCharacteristicChanged and health.
     */
    private String str;

    /**
     * Last parsed or hospital-supplied readings. setBlood colours the labels from high and low,
     * and bloodSubmit sends all three as they stand when the submit button is tapped.
     */
    private int high;
    private int low;
    private int heart;
    /**
     * Number of accepted readings since the last submit. Message 1 increments it, message 4 forces
     * it to 1, and a submit resets it to 0.
     */
    private int count;
    /**
     * 1 means there is no usable connection yet, so a tap on the connect icon scans and connects.
     * 2 means the characteristics are ready, so a tap sends the measuring command. Message 2 sets
     * 2 and a disconnect sets 1.
     */
    private int type = 1;
    private boolean isBtn = false;
    private boolean isSuccess = true;

    /**
     * Built with the no-argument Handler constructor while the activity is created, so it is bound
     * to the main thread's looper. Message codes: 1 is an accepted reading, 2 is connected and
     * ready, 3 is data arriving, and 4 is a rejected reading.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Labels and colours are set from high and low before the numbers are written.
                    setBlood();
                    count++;
                    isSuccess = true;
                    tvBloodHei.setText(String.valueOf(high));
                    tvBloodLow.setText(String.valueOf(low));
                    tvBloodTip1.setText(R.string.blood_tip7);
                    ivBloodConnect.setImageResource(R.mipmap.bp_complete_icon);
                    // count is incremented before this test. The first accepted reading shows and
                    // enables the submit button with blood_tip8. From the second reading on, the
                    // button is restyled with the ecg_pdf_res text and blood_tip9.
                    if (count >= 2) {
                        btnBloodSubmit.setBackgroundResource(R.drawable.selector_re_password);
                        btnBloodSubmit.setText(R.string.ecg_pdf_res);
                        btnBloodSubmit.setTextColor(getResources().getColor(R.color.colorPrimary));
                        btnBloodSubmit.setEnabled(true);
                        tvBloodTip2.setText(R.string.blood_tip9);
                    } else if (count == 1) {
                        btnBloodSubmit.setVisibility(View.VISIBLE);
                        btnBloodSubmit.setEnabled(true);
                        tvBloodTip2.setText(R.string.blood_tip8);
                    }

                    break;
                case 2:
                    type = 2;
                    tvBloodTip1.setText(R.string.blood_tip3);
                    tvBloodTip2.setText(R.string.blood_tip4);
                    ivBloodConnect.setImageResource(R.mipmap.bp_start_icon);
                    ivBloodConnect.setEnabled(true);
                    break;
                case 3:
                    tvBloodTip1.setText(R.string.blood_tip5);
                    tvBloodTip2.setText(R.string.blood_tip6);
                    ivBloodConnect.setImageResource(R.mipmap.bp_wait_icon);
                    ivBloodConnect.setEnabled(false);
                    break;

                case 4:
                    // Setting count to 1 means the next accepted reading makes it 2 and takes the
                    // count >= 2 branch, which replaces the blood_second text. Until then, that
                    // text makes onClick re-measure instead of submitting.
                    count = 1;
                    isSuccess = false;
                    btnBloodSubmit.setText(R.string.blood_second);
                    btnBloodSubmit.setVisibility(View.VISIBLE);
                    btnBloodSubmit.setEnabled(true);
                    tvBloodTip2.setText(R.string.blood_tip8);
                    break;
            }
        }
    };

    private Toolbar tlTitle;
    private ImageView ivBloodConnect;
    private TextView tvBloodHeiType;
    private TextView tvBloodHei;
    private TextView tvBloodLowType;
    private TextView tvBloodLow;
    private TextView tvBloodTip1;
    private TextView tvBloodTip2;
    private Button btnBloodSubmit;
    private TextView tvBloodHeiCm;
    private TextView tvBloodLowCm;
    private ImageView ivBloodHei;
    private ImageView ivBloodLow;
    private Button btnBloodDoctor;
    /**
     * Package-visible so that BloodActivity$$ARouter$$Autowired, in the same package, can assign
     * them from intent extras.
     */
    int state;
    String id;
    int bu_id;
    /**
     * 1 makes initData show hospitalBloodHigh and hospitalBloodLow instead of waiting for the
     * device.
     */
    int hospitalBlood = 0;
    String hospitalBloodHigh = "100-120";
    String hospitalBloodLow = "50-80";
    private SharedPreferences sharedPreferences;
    private TextView mTipTxt;
    String weeklyType;
    String weeklyId;
    String doctorType;

    /**
     * Registered in initData for ACTION_STATE_CHANGED and unregistered in onDestroy.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // This local state shadows the injected state field.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // When Bluetooth turns off, the user is offered the system enable request, whose
                // answer returns under REQUEST_ENABLE_BT, and any running scan is stopped. When it
                // turns on, the permission check runs again and leads to a scan.
                if (state == BluetoothAdapter.STATE_OFF) {
                    new MaterialDialog.Builder(BloodActivity.this)
                            .title(R.string.tip)
                            .content(R.string.bluetooth_close)
                            .positiveText(R.string.confirm)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    //打开系统蓝牙配置
                                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                                }
                            })
                            .show();

                    if (isScanningBLE) {
                        stopScanBluetooth();
                    }

                } else if (state == BluetoothAdapter.STATE_ON) {
                    checkBluetoothPermission();
                }
            }
        }
    };

    @Override
    protected BloodPresenter getPresenter() {
        return new BloodPresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tlTitle = findViewById(R.id.tl_title);
        ivBloodConnect = findViewById(R.id.iv_blood_connect);
        tvBloodHeiType = findViewById(R.id.tv_blood_hei_type);
        tvBloodHei = findViewById(R.id.tv_blood_hei);
        tvBloodLowType = findViewById(R.id.tv_blood_low_type);
        tvBloodLow = findViewById(R.id.tv_blood_low);
        tvBloodTip1 = findViewById(R.id.tv_blood_tip1);
        tvBloodTip2 = findViewById(R.id.tv_blood_tip2);
        btnBloodSubmit = findViewById(R.id.btn_blood_submit);
        tvBloodHeiCm = findViewById(R.id.tv_blood_hei_cm);
        tvBloodLowCm = findViewById(R.id.tv_blood_low_cm);
        ivBloodHei = findViewById(R.id.iv_blood_hei);
        ivBloodLow = findViewById(R.id.iv_blood_low);
        btnBloodDoctor = findViewById(R.id.btn_blood_doctor);
        ivBloodConnect.setOnClickListener(this);
        btnBloodSubmit.setOnClickListener(this);
        initDialog();
    }

    private void initDialog() {
        // Both dialogs are non-cancelable, so the user must pick a button. blu_yes turns Bluetooth
        // on, while blu_cancel and btn_dialog_txt close the activity.
        mDialogBlu = DialogManager.getInstance().initView(this, R.layout.dialog_blu_tip);
        mDialogBlu.setCancelable(false);
        mDialogBlu.findViewById(R.id.blu_yes).setOnClickListener(this);
        mDialogBlu.findViewById(R.id.blu_cancel).setOnClickListener(this);

        mDialogTip = DialogManager.getInstance().initView(this, R.layout.dialog_text_tip);
        mDialogTip.setCancelable(false);
        mDialogTip.findViewById(R.id.btn_dialog_txt).setOnClickListener(this);
        // mTipTxt is the text that showTip replaces.
        mTipTxt = mDialogTip.findViewById(R.id.dialog_txt);
    }

    @Override
    protected void initData() {
        initTitle(tlTitle, getString(R.string.blood_pressure_test));
        tvTitleCenter.setTextColor(getResources().getColor(R.color.black_85));
        ivTitleRight.setImageResource(R.mipmap.measure_bp_explanation);
        ivTitleRight.setOnClickListener(this);

        //判断设备是否支持 BLE
        if (!isBluetoothLeSupported()) {
            // Without BLE, initData shows this dialog and returns before touching the adapter or
            // registering the receiver.
            new MaterialDialog.Builder(this)
                    .title(R.string.error)
                    .content(R.string.bluetooth_exception)
                    .positiveText(R.string.confirm)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }
                    })
                    .show();
            return;
        }

        // 蓝牙已开启时检查权限并开始搜索，否则提示用户开启蓝牙
        getBluetoothAdapter();
        // mBluetoothAdapter was just set by getBluetoothAdapter.
        if (mBluetoothAdapter.isEnabled()) {
            checkBluetoothPermission();
        } else {
            //弹出Dialog，提示开启蓝牙
            DialogManager.getInstance().showView(mDialogBlu);
        }

        if (state == 1) {
            // Runs only for state 1. Integer.parseInt throws NumberFormatException unless id is a
            // decimal integer string.
            presenter.init(Integer.parseInt(id), bu_id, state);
        }
        // 通过IntentFilter过滤广播获取蓝牙开启关闭状态
        IntentFilter filter = new IntentFilter(
                BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mReceiver, filter);
        //显示传入的医院血压值
        if (1 == hospitalBlood) {
            // The hospital values must be plain integers. A range such as the default "100-120",
            // or a missing extra that the injector turns into null, throws here and the display is
            // skipped. high is assigned before low is parsed.
            try {
                high = Integer.parseInt(hospitalBloodHigh);
                low = Integer.parseInt(hospitalBloodLow);
                ivBloodConnect.setImageResource(R.mipmap.bp_complete_icon);
                tvBloodTip1.setText("");
                tvBloodTip2.setText("");
                setBlood();
                tvBloodHei.setText(hospitalBloodHigh);
                tvBloodLow.setText(hospitalBloodLow);
            } catch (Exception e) {
            }
        } else {
            // Without hospital values, the doctor button stays disabled and the presenter's
            // bloodDialog runs.
            btnBloodDoctor.setEnabled(false);
            presenter.bloodDialog();
        }


    }

    /**
     * Refreshes the adapter, clears the seen-device list and builds a fresh scan callback for the
     * platform level. It must run before startLDeviceScan or startScanLeDevice, which use those
     * fields. It also returns the adapter it stored.
     */
    public BluetoothAdapter getBluetoothAdapter() {
        // A running scan is stopped before its callback is replaced below.
        if (isScanningBLE) {
            stopScanBluetooth();
        }
        BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        bluetoothDeviceArrayList.clear();
        if (isSupportLollipop()) {
            mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
            mScanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, final ScanResult result) {
                    if (result != null && result.getDevice() != null) {
                        final BluetoothDevice device = result.getDevice();
                        // Unnamed devices are skipped, because the device is matched by name.
                        if (device.getName() != null && !device.getName().isEmpty()) {
                            if (bluetoothDeviceArrayList.contains(device)) {
                                return;
                            }
                            // Connects only on the first name match while no GATT is held. The
                            // scan is stopped before connectGatt, so no further results arrive for
                            // this scan.
                            if (mBluetoothGatt == null && device.getName().equals(bleName)) {
                                stopScanBluetooth();
                                connectionDevice = device;
                                //连接设备
                                mBluetoothGatt = device.connectGatt(BloodActivity.this, false, mGattCallback);
                            }
                            // Every named device is recorded on the main thread, matched or not,
                            // so later results for it return early.
                            BloodActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.e("BLOOD device getName:" + device.getName());
                                    bluetoothDeviceArrayList.add(device);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                    super.onBatchScanResults(results);
                }

                @Override
                public void onScanFailed(int errorCode) {
                    super.onScanFailed(errorCode);
                    // The toast includes the platform's scan error code.
                    Toast.makeText(BloodActivity.this, getString(R.string.bluetooth_search_failed) + errorCode, Toast.LENGTH_SHORT).show();
                    BloodActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            };
        } else {
            mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(final BluetoothDevice bDevice, int rssi, byte[] scanRecord) {
                    if (bDevice.getName() == null || bDevice.getName().isEmpty()) {
                        return;
                    }
                    if (bluetoothDeviceArrayList.contains(bDevice)) {
                        return;
                    }
                    if (mBluetoothGatt == null && bDevice.getName().equals(bleName)) {
                        stopScanBluetooth();
                        connectionDevice = bDevice;
                        //连接设备
                        mBluetoothGatt = bDevice.connectGatt(BloodActivity.this, false, mGattCallback);
                    }
                    BloodActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bluetoothDeviceArrayList.add(bDevice);
                        }
                    });
                }
            };
        }
        return mBluetoothAdapter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the Bluetooth-enable and location-settings results are handled.
        if (requestCode == REQUEST_ENABLE_BT) {
            //打开蓝牙配置返回的数据
            if (resultCode == RESULT_OK) {
                // On API 23 and later the location providers are checked too. If both are off, the
                // user is sent to the location settings, and the REQUEST_ENABLE_GPS branch handles
                // the return. No scan starts here; when Bluetooth turns on, mReceiver's STATE_ON
                // branch calls checkBluetoothPermission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean isGpsEnable = isGpsEnable();
                    if (!isGpsEnable) {
                        Intent enableGpsIntent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(enableGpsIntent,
                                REQUEST_ENABLE_GPS);
                        return;
                    }
                }
            } else {
                new MaterialDialog.Builder(BloodActivity.this)
                        .title(R.string.error)
                        .content(R.string.open_bluetooth)
                        .positiveText(R.string.confirm)
                        .show();
            }
        } else if (requestCode == REQUEST_ENABLE_GPS) {
            //打开定位返回的数据
            // The settings screen always answers RESULT_CANCELED, so the provider state decides.
            if (isGpsEnable()) {
                checkBluetoothPermission();
            } else {
                new MaterialDialog.Builder(BloodActivity.this)
                        .title(R.string.error)
                        .content(R.string.open_positioning)
                        .positiveText(R.string.confirm)
                        .show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted location permission starts the scan. A refusal explains why it is needed and
        // offers the system settings.
        if (requestCode == REQUEST_ENABLE_LOCATION) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //获取到权限
                startScanBluetooth();
            } else {
                new MaterialDialog.Builder(BloodActivity.this)
                        .title(R.string.tip)
                        .content(R.string.open_positioning_permissions)
                        .positiveText(R.string.confirm)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                startActivity(intent);
                            }
                        })
                        .show();
            }
        }
    }


    /**
     * Returns null, not an empty string, for null or empty input. The & 0xFF turns a signed byte
     * into 0..255, so (byte) 0xAB, which is -85, becomes 171 and "ab". A single digit is padded,
     * so 5 becomes "05", keeping two characters per byte as health expects.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Joins the four characters at the given positions and parses them as base 16, so "0078" gives
     * 120. A position past the end of str throws StringIndexOutOfBoundsException;
     * onCharacteristicChanged calls this only for 17-byte frames, which give 34 characters.
     */
    private int health(String str, int start_1, int start_2, int start_3, int start_4) {
        char c1 = str.charAt(start_1);
        char c2 = str.charAt(start_2);
        char c3 = str.charAt(start_3);
        char c4 = str.charAt(start_4);
        String hex = String.valueOf(c1) + String.valueOf(c2) + String.valueOf(c3) + String.valueOf(c4);
        return Integer.parseInt(hex, 16);
    }

    /**
     * Systolic bands: above 134 is red with an up icon (ecg_pdf_hh), 125-134 is yellow, 115-124 is
     * green with ecg_pdf_c, and anything lower is green with ecg_pdf_bea. Diastolic bands: 85 and
     * up is red, 76-84 is yellow, and 75 or lower is green. For example, 130/70 gives a yellow
     * systolic and a green diastolic. The numbers themselves are written by the caller.
     */
    private void setBlood() {
        if (134 < high) {
            tvBloodHeiType.setText(R.string.ecg_pdf_hh);
            tvBloodHei.setTextColor(getResources().getColor(R.color.red));
            tvBloodHeiCm.setTextColor(getResources().getColor(R.color.red));
            ivBloodHei.setImageResource(R.mipmap.measure_up_icon);
            ivBloodHei.setVisibility(View.VISIBLE);
        } else if (124 < high && high <= 134) {
            tvBloodHeiType.setText(R.string.ecg_pdf_h);
            tvBloodHei.setTextColor(getResources().getColor(R.color.yellow_blood));
            tvBloodHeiCm.setTextColor(getResources().getColor(R.color.yellow_blood));
            ivBloodHei.setImageResource(R.mipmap.measure_yew_icon);
            ivBloodHei.setVisibility(View.VISIBLE);
        } else if (115 <= high && high <= 124) {
            tvBloodHeiType.setText(R.string.ecg_pdf_c);
            tvBloodHei.setTextColor(getResources().getColor(R.color.green));
            tvBloodHeiCm.setTextColor(getResources().getColor(R.color.green));
            ivBloodHei.setVisibility(View.GONE);
        } else {
            tvBloodHeiType.setText(R.string.ecg_pdf_bea);
            tvBloodHei.setTextColor(getResources().getColor(R.color.green));
            tvBloodHeiCm.setTextColor(getResources().getColor(R.color.green));
            ivBloodHei.setVisibility(View.GONE);
        }

        if (85 <= low) {
            tvBloodLowType.setText(R.string.ecg_pdf_hh);
            tvBloodLow.setTextColor(getResources().getColor(R.color.red));
            tvBloodLowCm.setTextColor(getResources().getColor(R.color.red));
            ivBloodLow.setImageResource(R.mipmap.measure_up_icon);
            ivBloodLow.setVisibility(View.VISIBLE);
        } else if (75 < low && 84 >= low) {
            tvBloodLowType.setText(R.string.ecg_pdf_h);
            tvBloodLow.setTextColor(getResources().getColor(R.color.yellow_blood));
            tvBloodLowCm.setTextColor(getResources().getColor(R.color.yellow_blood));
            ivBloodLow.setImageResource(R.mipmap.measure_yew_icon);
            ivBloodLow.setVisibility(View.VISIBLE);
        } else {
            tvBloodLowType.setText(R.string.ecg_pdf_bea);
            tvBloodLow.setTextColor(getResources().getColor(R.color.green));
            tvBloodLowCm.setTextColor(getResources().getColor(R.color.green));
            ivBloodLow.setVisibility(View.GONE);
        }
    }



    private void checkBluetoothPermission() {
        // From API 23, scanning waits for the ACCESS_COARSE_LOCATION runtime permission. Earlier
        // platforms scan straight away.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //已授权
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                startScanBluetooth();
            } else if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                // The dialog opens this app's details page in the system settings. Nothing waits
                // for the user to return from it.
                new MaterialDialog.Builder(BloodActivity.this)
                        .title(R.string.tip)
                        .content(R.string.open_positioning)
                        .positiveText(R.string.open)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent intent = new Intent();
                                //跳转至该应用的系统设置界面
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                BloodActivity.this.startActivity(intent);
                            }
                        })
                        .negativeText(R.string.text_dialog_cancel)
                        .show();
            } else {
                //申请权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_ENABLE_LOCATION);
            }
        } else {
            startScanBluetooth();
        }
    }


    /**
     * 系统是否开启支持Android 5.x Lollipop API,21或更高的版本
     *
     * @return true if support
     */
    public boolean isSupportLollipop() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Check if BLE is support on the device.
     */
    private boolean isBluetoothLeSupported() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * True if either the GPS or the network provider is enabled. The single "|" means both
     * providers are queried.
     */
    private boolean isGpsEnable() {
        LocationManager locationManager = ((LocationManager)
                getSystemService(Context.LOCATION_SERVICE));
        boolean gpsState = false;
        boolean networkState = false;
        gpsState = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        networkState = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return (gpsState | networkState);
    }

    /**
     * Asks the system to enable Bluetooth only when an adapter exists and is off. The answer
     * returns through onActivityResult under REQUEST_ENABLE_BT.
     */
    private void checkEnableBt() {
        if (!isBluetoothLeSupported()) {
            return;
        }
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            // Bluetooth adapter isn't enabled.  Prompt user to grant permission to enable it.
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    private boolean isBluetoothOn() {
        if (mBluetoothAdapter == null) {
            return false;
        } else {
            return mBluetoothAdapter.isEnabled();
        }
    }

    /**
     * A running scan is stopped first, so a repeated call restarts the scan. isScanningBLE is set
     * before the Bluetooth check, so it is also true when only the enable request is shown.
     */
    private void startScanBluetooth() {
        if (isScanningBLE) {
            stopScanBluetooth();
        }
        isScanningBLE = true;

        if (!isBluetoothOn()) {
            checkEnableBt();
        } else {
            if (isSupportLollipop()) {
                startLDeviceScan();
            } else {
                startScanLeDevice();
            }
        }
    }

    /**
     * Android 5.x Lollipop Scan device
     */
    public void startLDeviceScan() {
        // The scanner is fetched again if null, because getBluetoothLeScanner returns null while
        // Bluetooth is off. The empty filter list reports every advertiser, and mScanCallback does
        // the name matching; low-latency mode shortens the time to the first result.
        if (mBluetoothAdapter != null) {
            if (mBluetoothLeScanner == null) {
                mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
            }
            final List<ScanFilter> list = new ArrayList<>();
            ScanSettings.Builder build = new ScanSettings.Builder();
            build.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
            final ScanSettings settings = build.build();
            mBluetoothLeScanner.startScan(list, settings, mScanCallback);
        }
    }

    /**
     * Android api< Lollipop Scan device
     */
    public void startScanLeDevice() {
        // Pre-Lollipop path, using the LeScanCallback built by getBluetoothAdapter.
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        }
    }

    /**
     * Clears the flag first, then stops with the callback that matches the platform. The null
     * checks allow calling it when no scanner or adapter exists.
     */
    private void stopScanBluetooth() {
        isScanningBLE = false;
        if (isSupportLollipop()) {
            if (mBluetoothLeScanner != null) {
                mBluetoothLeScanner.stopScan(mScanCallback);
            }
        } else {
            if (mBluetoothAdapter != null) {
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_blood_connect:
                // With type 1, getBluetoothAdapter stops any scan and rebuilds the callbacks
                // before a new scan begins. With type 2, the command is sent on the open
                // connection.
                if (1 == type) {
                    getBluetoothAdapter();
                    if (isBluetoothOn()) {
                        checkBluetoothPermission();
                    } else {
                        checkEnableBt();
                    }
                } else if (2 == type) {
                    detection();
                }
                break;
            case R.id.btn_blood_submit:
                LogUtils.e("COUNT:" + count);
                // The button's current text decides its role. The re-measure text acts as a tap on
                // the connect icon (the command once connected); any other text submits the last
                // values and resets count to 0.
                if (getString(R.string.blood_second).equals(btnBloodSubmit.getText().toString())) {
                    btnBloodSubmit.setEnabled(false);
                    isBtn = true;
                    onClick(ivBloodConnect);
                } else {
                    count = 0;
                    presenter.bloodSubmit(high, low, heart);
                }
                break;
            case R.id.iv_title_right:
                // Opens the explanation screen through the presenter's route.
                presenter.go("/detection/BloodInfoActivity");
                break;
            case R.id.blu_yes:
                // turnOnBluetooth enables the adapter directly. The resulting STATE_ON broadcast
                // then makes mReceiver start the permission check.
                turnOnBluetooth();
                DialogManager.getInstance().hideView(mDialogBlu);
                break;
            case R.id.blu_cancel:
                DialogManager.getInstance().hideView(mDialogBlu);
                finish();
                break;
            case R.id.btn_dialog_txt:
                DialogManager.getInstance().hideView(mDialogTip);
                finish();
                break;
        }
    }

    /**
     * Returns false when there is no default adapter. Otherwise it returns
     * BluetoothAdapter.enable's result, which reports whether enabling was started.
     */
    public static boolean turnOnBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            return bluetoothAdapter.enable();
        } else {
            return false;
        }
    }

    /**
     * Writes a fixed six-byte command. The write status arrives in onCharacteristicWrite and the
     * readings arrive as notifications in onCharacteristicChanged. onClick calls it only with type
     * 2, which is set after both characteristics are found and reset to 1 when a disconnect clears
     * them.
     */
    private void detection() {
        writeCharacteristic.setValue(new byte[]{2, 64, (byte) 220, 1, (byte) 161, 60});
        mBluetoothGatt.writeCharacteristic(writeCharacteristic);
    }


    @Override
    public void ToastMessage(String msg) {
        // Shows messages from the presenter.
        ToastUtils.showToast(this, msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blood;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All steps run in one try, so an exception from any step skips the steps after it. The
        // scan is stopped before the callbacks are nulled, because stopScan needs the same
        // callback object. The GATT is disconnected and then closed.
        try {
            unregisterReceiver(mReceiver);
            stopScanBluetooth();
            mBluetoothLeScanner = null;
            mLeScanCallback = null;
            mScanCallback = null;
            mBluetoothAdapter = null;
            connectionDevice = null;
            writeCharacteristic = null;
            nottiCharacteristic = null;

            if (mBluetoothGatt != null) {
                mBluetoothGatt.disconnect();
                mBluetoothGatt.close();
                mBluetoothGatt = null;
            }
            if (mDialogTip != null) {
                DialogManager.getInstance().hideView(mDialogTip);
                mDialogTip = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showTip(final String msg) {
        // Switches to the main thread, so the presenter may call this from any thread. The tip
        // dialog's only button closes the activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTipTxt != null) mTipTxt.setText(msg);
                DialogManager.getInstance().showView(mDialogTip);
            }
        });
    }
}
