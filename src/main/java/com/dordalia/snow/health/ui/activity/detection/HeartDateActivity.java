/*
 * Runs one timed ECG recording from a Bluetooth device and hands the result to the next screen.
 * initData picks the duration and title from the injected type, binds the device's point stream to
 * the ECG view and connects on a worker thread. Once connected, it reads the battery and starts
 * data. Every device callback posts a numbered message to mHandler, which is the only code that
 * touches the views. Progress callbacks drive the countdown until the duration has elapsed.
 * getDataEnd then waits for any second data part, and getHeartData either saves the data and opens
 * the result screen or, for type 3, passes the accumulated data to the next stage of a multi-stage
 * chain.
 */
package com.dordalia.snow.health.ui.activity.detection;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothGatt;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.borsam.ble.BorsamBleManager;
import com.borsam.ble.callback.BatteryCallback;
import com.borsam.ble.callback.BorsamBleGattCallback;
import com.borsam.ble.callback.BorsamBleScanCallback;
import com.borsam.ble.callback.SimpleBorsamBleDataCallback;
import com.borsam.blecore.exception.BleException;
import com.borsam.device.BorsamDevice;
import com.borsam.device.callback.DataPartTwoListener;
import com.borsam.device.callback.OnAddPointListener;
import com.borsam.widget.ECGView;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BaseActivity;
import com.dordalia.snow.health.bean.BleHeart;
import com.dordalia.snow.health.draw.ProgressBar;
import com.dordalia.snow.health.draw.WaterView;
import com.dordalia.snow.health.presenter.activity.detection.HeartDatePresenter;
import com.dordalia.snow.health.utils.Base64;
import com.dordalia.snow.health.utils.EcgDataUtil;
import com.dordalia.snow.health.utils.LogUtils;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.utils.TimeUtils;
import com.dordalia.snow.health.utils.ZLibUtils;
import com.dordalia.snow.health.view.activity.detection.HeartDateView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HeartDateActivity extends BaseActivity<HeartDatePresenter> implements HeartDateView {

    private static final String TAG = "HeartDateActivity";
    private Toolbar tlTitle;
    private ImageView ivHeartDateHeart;
    private TextView tvHeartDateState, tvHeartDatePower, tvHeartDateTip;
    private ECGView ecgHeartDate;//心电View
    private WaterView wvHeartDate;
    private ProgressBar pbHeartDate;
    /**
     * Default durations in seconds, used by setDetectionTime when no choice is stored: heart for
     * type 1, myocardial for type 3 and heartLoad for type 5.
     */
    private int heart = 120;
    private int heartLoad = 300;
    private int myocardial = 30;
    private RadioGroup radioGroup;
    private RadioButton raTime30, raTime120;
    /**
     * Index of the next tip to show; tips() advances it and wraps it to 0 after the last entry.
     */
    private int tipItem = 0;
    private float currentValue = 1.0f;
    private boolean isStop = false;
    /**
     * True until the first progress callback, which records startTime and clears the flag, so
     * startTime marks when data first arrived rather than when connecting began.
     */
    private boolean isFirst = true;
    /**
     * Gates the battery read and allows one reconnect after a data failure. It is cleared after
     * that reconnect, so later sessions skip both.
     */
    private boolean isBattery = true;
    /**
     * Set when the countdown shows exactly 10 seconds left. The end check in onDataProgress also
     * requires it, so finishing depends on that value having been seen.
     */
    private boolean isEndEcgBorsam = false;
    /**
     * Filled from the intent by the generated injector. bleHeart must be non-null before initData
     * reads its device, while state, id and bu_id are only forwarded to the next screen.
     */
    BleHeart bleHeart;
    int type, state, bu_id;
    private ArrayList<String> arrayLists;//tip
    private ValueAnimator valueAnimatorEnd;//动画
    private BorsamDevice mBorsamDevice;
    /**
     * Elapsed seconds recorded on each normal progress callback, used as an extra offset in the
     * isStop branch.
     */
    private float mStopTime = 0;
    private String FLAG_TIME = "yyyy-MM-dd HH:mm:ss";//时间格式
    /**
     * Recording length in seconds; it stays at 60 when type is none of 1, 3 or 5.
     */
    private int TOTAL_TIME = 60;
    private String startTime, endTime;
    String id;
    private byte[] recordData;
    private String result;
    private String recordText;
    /**
     * Path of the last ecg.txt written, sent to the result screen as ecg_path.
     */
    private String mEcgPath;
    /**
     * Stage of the type 3 chain that this screen represents; getHeartData maps stages 1 to 5 to
     * the next stage screen and stage 6 to the result screen.
     */
    int myocardialType;
    /**
     * Text and bytes accumulated by earlier stages, which getHeartData joins with this stage's
     * recording.
     */
    byte[] myocardialByte;
    String myocardialString;
    /**
     * Seconds left and percent done, computed in onDataProgress and drawn when mHandler handles
     * message 11.
     */
    private int endTimes, progress;
    private int power = 0;
    /**
     * Set once getDataEnd starts, so later progress callbacks stop re-checking the end condition.
     */
    private boolean isEnd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_heart_date;
    }

    @Override
    protected HeartDatePresenter getPresenter() {
        return new HeartDatePresenter(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tlTitle = findViewById(R.id.tl_title);
        ivHeartDateHeart = findViewById(R.id.iv_heart_date_heart);
        tvHeartDateState = findViewById(R.id.tv_heart_date_state);
        tvHeartDatePower = findViewById(R.id.tv_heart_date_power);
        tvHeartDateTip = findViewById(R.id.tv_heart_date_tip);
        ecgHeartDate = findViewById(R.id.ecg_heart_date);
        wvHeartDate = findViewById(R.id.wv_heart_date);
        pbHeartDate = findViewById(R.id.pb_heart_date);
    }

    @Override
    protected void initData() {
        // Starts the 3-second tip rotation first; the loop keeps running until onDestroy clears
        // the handler.
        tips();
        // Chooses the stored-duration key and default by type. For example, type 3 with nothing
        // stored gives TOTAL_TIME 30.
        if (type != 1) {
            if (type != 3) {
                if (type == 5) {
                    setDetectionTime("CHOOSE_TIME_DATA_5", heartLoad);
                }
            } else {
                setDetectionTime("CHOOSE_TIME_DATA_3", myocardial);
            }
        } else {
            setDetectionTime("CHOOSE_TIME_DATA_1", heart);
        }
        if (1 == type) {
            initTitle(tlTitle, getString(R.string.detection_hr));
        } else if (5 == type) {
            initTitle(tlTitle, getString(R.string.detection_heart_load));
        } else if (3 == type) {
            initTitle(tlTitle, getString(R.string.detection_heart_myocardial));
        }
        setTitleColor();
        // Binds the view to the device before connecting, so the point listener is in place when
        // data starts.
        setBorsamDevice(bleHeart.device);
        bleConnect();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Reads the saved choice for key, where 0 (also the fallback when nothing is stored) means use
     * defaultTime. For example, a stored 60 gives TOTAL_TIME 60 whatever the default is.
     */
    public void setDetectionTime(String key, int defaultTime) {
        int chosenTime = (Integer) PreferenceUtils.get(this, key, Integer.valueOf(0));
        if (chosenTime == 0) {
            TOTAL_TIME = defaultTime;
        } else {
            TOTAL_TIME = chosenTime;
        }
    }

    public void setTitleColor() {
        tvTitleCenter.setTextColor(getResources().getColor(R.color.black_85));
        wvHeartDate.setWaveColor(getResources().getColor(R.color.yellow));
    }

    /**
     * Stores the device and routes each point it reports into the ECG view. Any failure is only
     * printed, and mBorsamDevice stays set even if binding failed.
     */
    public void setBorsamDevice(BorsamDevice borsamDevice) {
        mBorsamDevice = borsamDevice;
        try {
            ecgHeartDate.setECGParams(mBorsamDevice);
            mBorsamDevice.setOnAddPointListener(new OnAddPointListener() {
                @Override
                public void onAddPoint(int value, int total) {
                    //添加线路
                    ecgHeartDate.addPoint(value, total);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the battery level and posts message 12, so the label is updated by mHandler rather
     * than from inside the callback.
     */
    BatteryCallback mBatteryCallback = new BatteryCallback() {
        @Override
        public void onError(BleException exception) {
            LogUtils.e("Brosam Battery BleException:" + exception);
        }

        @Override
        public void onSuccess(int battery) {
            LogUtils.e("battery:" + battery);
            power = battery;
            mHandler.sendEmptyMessage(12);
        }
    };
    /**
     * Created with the no-argument constructor while the activity is being built, so every message
     * is handled on that thread. BLE callbacks running on other threads only send codes and never
     * touch views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    tvHeartDateState.setText(R.string.start_connect);
                    break;
                case 2:
                    tvHeartDateState.setText(R.string.connect_fail);
                    // Connection failure (2), disconnection (4) and data failure (6) all show the
                    // state and, if the activity and presenter still exist, ask the presenter to
                    // scan again.
                    if (activity != null && presenter != null) {
                        presenter.scanDevice();
                    }
                    break;
                case 3:
                    tvHeartDateState.setText(R.string.connect_success);
                    break;
                case 4:
                    tvHeartDateState.setText(R.string.disconnect);
                    if (activity != null && presenter != null) {
                        presenter.scanDevice();
                    }
                    break;
                case 5:
                    tvHeartDateState.setText(R.string.getdata_success);
                    break;
                case 6:
                    tvHeartDateState.setText(R.string.getdata_failure);
                    if (activity != null && presenter != null) {
                        presenter.scanDevice();
                    }
                    break;
                case 7:
                    tvHeartDateState.setText(R.string.getdata_progress);
                    break;
                case 8:
                    tvHeartDateState.setText(R.string.getdata_second_start);
                    break;
                case 9:
                    tvHeartDateState.setText(R.string.getdata_second_progress);
                    break;
                // Fades out the current tip and calls tips(), which shows the next tip and
                // schedules this message again, giving one tip every 3 seconds.
                case 10:
                    Animation animation = AnimationUtils.loadAnimation(HeartDateActivity.this, R.anim.item_alpha_gone);
                    tvHeartDateTip.startAnimation(animation);
                    tips();
                    break;
                // Redraws the countdown from the endTimes and progress values set in
                // onDataProgress.
                case 11:
                    pbHeartDate.setTime(endTimes);
                    pbHeartDate.setProgress(progress);
                    break;
                case 12:
                    tvHeartDatePower.setText(getString(R.string.heart_date_power) + power + "%");
                    break;
                case 13:
                    ecgHeartDate.setECGParams(mBorsamDevice);
                    mBorsamDevice.setOnAddPointListener(new OnAddPointListener() {
                        @Override
                        public void onAddPoint(int value, int total) {
                            //添加线路
                            ecgHeartDate.addPoint(value, total);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Rebuilds the 50-entry list on each call, shows the entry at tipItem and then advances the
     * index. For example, after index 49 is shown, tipItem wraps to 0. Posting message 10 with a
     * 3000 ms delay keeps the rotation going.
     */
    private void tips() {
        arrayLists = new ArrayList<>();
        arrayLists.add(getString(R.string.heart_Date_tip1));
        arrayLists.add(getString(R.string.heart_Date_tip2));
        arrayLists.add(getString(R.string.heart_Date_tip3));
        arrayLists.add(getString(R.string.heart_Date_tip4));
        arrayLists.add(getString(R.string.heart_Date_tip5));
        arrayLists.add(getString(R.string.heart_Date_tip6));
        arrayLists.add(getString(R.string.heart_Date_tip7));
        arrayLists.add(getString(R.string.heart_Date_tip8));
        arrayLists.add(getString(R.string.heart_Date_tip9));
        arrayLists.add(getString(R.string.heart_Date_tip10));
        arrayLists.add(getString(R.string.heart_Date_tip11));
        arrayLists.add(getString(R.string.heart_Date_tip12));
        arrayLists.add(getString(R.string.heart_Date_tip13));
        arrayLists.add(getString(R.string.heart_Date_tip14));
        arrayLists.add(getString(R.string.heart_Date_tip15));
        arrayLists.add(getString(R.string.heart_Date_tip16));
        arrayLists.add(getString(R.string.heart_Date_tip17));
        arrayLists.add(getString(R.string.heart_Date_tip18));
        arrayLists.add(getString(R.string.heart_Date_tip19));
        arrayLists.add(getString(R.string.heart_Date_tip20));
        arrayLists.add(getString(R.string.heart_Date_tip21));
        arrayLists.add(getString(R.string.heart_Date_tip22));
        arrayLists.add(getString(R.string.heart_Date_tip23));
        arrayLists.add(getString(R.string.heart_Date_tip24));
        arrayLists.add(getString(R.string.heart_Date_tip25));
        arrayLists.add(getString(R.string.heart_Date_tip26));
        arrayLists.add(getString(R.string.heart_Date_tip27));
        arrayLists.add(getString(R.string.heart_Date_tip28));
        arrayLists.add(getString(R.string.heart_Date_tip29));
        arrayLists.add(getString(R.string.heart_Date_tip30));
        arrayLists.add(getString(R.string.heart_Date_tip31));
        arrayLists.add(getString(R.string.heart_Date_tip32));
        arrayLists.add(getString(R.string.heart_Date_tip33));
        arrayLists.add(getString(R.string.heart_Date_tip34));
        arrayLists.add(getString(R.string.heart_Date_tip35));
        arrayLists.add(getString(R.string.heart_Date_tip36));
        arrayLists.add(getString(R.string.heart_Date_tip37));
        arrayLists.add(getString(R.string.heart_Date_tip38));
        arrayLists.add(getString(R.string.heart_Date_tip39));
        arrayLists.add(getString(R.string.heart_Date_tip40));
        arrayLists.add(getString(R.string.heart_Date_tip41));
        arrayLists.add(getString(R.string.heart_Date_tip42));
        arrayLists.add(getString(R.string.heart_Date_tip43));
        arrayLists.add(getString(R.string.heart_Date_tip44));
        arrayLists.add(getString(R.string.heart_Date_tip45));
        arrayLists.add(getString(R.string.heart_Date_tip46));
        arrayLists.add(getString(R.string.heart_Date_tip47));
        arrayLists.add(getString(R.string.heart_Date_tip48));
        arrayLists.add(getString(R.string.heart_Date_tip49));
        arrayLists.add(getString(R.string.heart_Date_tip51));
        tvHeartDateTip.setText(arrayLists.get(tipItem));
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.item_alpha);
        tvHeartDateTip.startAnimation(animation);
        tipItem++;
        if (tipItem == arrayLists.size()) {
            tipItem = 0;
        }
        mHandler.sendEmptyMessageDelayed(10, 3000);
    }

    /**
     * Starts a 0-to-100 animator lasting TOTAL_TIME seconds; for example, 30 seconds gives 30000
     * ms. A disconnect cancels it and closeDevice ends it.
     */
    public void exchangeEnd() {
        int time = TOTAL_TIME * 1000;
        valueAnimatorEnd = ObjectAnimator.ofFloat(new float[]{0.0f, 100.00f});
        valueAnimatorEnd.setDuration(time);
        valueAnimatorEnd.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = currentValue;
            }
        });
        valueAnimatorEnd.start();
    }


    /**
     * Connects on a new thread. Connection events arrive in the callback below and are reported to
     * the UI through mHandler codes 1 to 4.
     */
    public void bleConnect() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mBorsamDevice.connect(new BorsamBleGattCallback() {
                        @Override
                        public void onStartConnect() {
                            mHandler.sendEmptyMessage(1);
                            LogUtils.e("开始连接");
                        }

                        @Override
                        public void onConnectFail(BorsamDevice borsamDevice, BleException exception) {
                            mHandler.sendEmptyMessage(2);
                            LogUtils.e("连接失败");
                        }

                        @Override
                        public void onConnectSuccess(BorsamDevice borsamDevice, BluetoothGatt gatt, int status) {
                            mHandler.sendEmptyMessage(3);
                            LogUtils.e("连接成功");
                            getEcgData();
                            exchangeEnd();
                        }

                        @Override
                        public void onDisConnected(boolean isActiveDisConnected, BorsamDevice device, BluetoothGatt gatt, int status) {
                            LogUtils.e("断开连接");
                            if (valueAnimatorEnd != null) {
                                valueAnimatorEnd.cancel();
                            }
                            mHandler.sendEmptyMessage(4);
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the battery level (only while isBattery is true) and then the recording. The
     * recording's callbacks update the UI through mHandler and decide when recording ends.
     */
    private void getEcgData() {
        if (isBattery) {
            mBorsamDevice.getBattery(mBatteryCallback);
        }
        mBorsamDevice.getData(new SimpleBorsamBleDataCallback() {
            @Override
            public void onDataSuccess() {
                mHandler.sendEmptyMessage(5);
            }

            @Override
            public void onDataFailure(BleException exception) {
                mHandler.sendEmptyMessage(6);
                if (isBattery) {
                    bleConnect();
                    isBattery = false;
                }
            }

            // progress is treated as elapsed seconds and compared against TOTAL_TIME.
            @Override
            public void onDataProgress(float progress) {
                mHandler.sendEmptyMessage(7);
                if (isFirst) {
                    startTime = TimeUtils.getCurrentTime(FLAG_TIME);
                    LogUtils.e("startTime:" + startTime);
                    isFirst = false;
                }
                if (!isStop) {
                    // Normal path: for example, TOTAL_TIME 30 and progress 12.5 give endTimes 17
                    // and a percentage of (int)(1250/30) = 41, and mStopTime keeps 12.5.
                    endTimes = (int) (TOTAL_TIME - progress);
                    HeartDateActivity.this.progress = (int) ((progress * 100) / TOTAL_TIME);
                    mStopTime = progress;
                } else {
                    // The isStop path also subtracts the saved mStopTime and derives the
                    // percentage from the remaining seconds. For example, TOTAL_TIME 30, progress
                    // 5 and mStopTime 12.5 give endTimes 12 and a percentage of 18*100/30 = 60.
                    endTimes = (int) (TOTAL_TIME - progress - mStopTime);
                    HeartDateActivity.this.progress = (TOTAL_TIME - endTimes) * 100 / TOTAL_TIME;
                }
                LogUtils.e("HEART_DATE, endtimes:" + endTimes);
                LogUtils.e("HEART_DATE, progress:" + HeartDateActivity.this.progress);
                // This is an exact match only: if no callback lands on exactly 10 seconds left,
                // the end check below never passes.
                if (endTimes == 10) {
                    isEndEcgBorsam = true;
                }
                mHandler.sendEmptyMessage(11);
                // After getDataEnd has started, later callbacks only refresh the countdown.
                if (isEnd) {
                    return;
                }
                if (!isStop) {
                    // Ends once elapsed time reaches TOTAL_TIME and the 10-second mark was seen.
                    // Clearing the flag, together with isEnd, limits getDataEnd to one call.
                    if (progress >= TOTAL_TIME && isEndEcgBorsam) {
                        getDataEnd();
                        isEndEcgBorsam = false;
                    }
                } else {
                    if (progress + mStopTime >= TOTAL_TIME && isEndEcgBorsam) {
                        getDataEnd();
                        isEndEcgBorsam = false;
                    }
                }
            }

            @Override
            public void onDataChanged(byte[] ecg) {
                super.onDataChanged(ecg);
            }
        });
    }

    /**
     * Marks the recording finished, then calls getHeartData at once unless the device reports a
     * second data part. In that case it waits for that part to end successfully, and an
     * unsuccessful end leaves the screen without moving on.
     */
    private void getDataEnd() {
        isEnd = true;
        if (mBorsamDevice.hasDataPartTwo()) {
            mBorsamDevice.setDataPartTwoListener(new DataPartTwoListener() {
                @Override
                public void onDataStart() {
                    mHandler.sendEmptyMessage(8);
                }

                @Override
                public void onDataProgress(float progress) {
                    mHandler.sendEmptyMessage(9);
                }

                @Override
                public void onDataEnd(boolean isSuccessful) {
                    LogUtils.e("onDataEnd:" + isSuccessful);
                    if (isSuccessful) {
                        getHeartData();

                    }
                }
            });
        } else {
            getHeartData();
        }
    }

    private void end() {
        getHeartData();
        presenter.go("/detection/EcgResultActivity", "heart_type", type,
                "ecg_path", mEcgPath,
                "ecg_data", result,
                "ecg_start_time", startTime,
                "ecg_end_time", endTime,"routeType",state,"plan_id",id,"plan_bu_id",bu_id);
        finish();
    }
    /**
     * Reads the device's recording and moves on. For type 3, myocardialType is the stage: stages 1
     * to 5 close the device and open the next stage screen with myocardialType_type one higher,
     * carrying the text and bytes gathered so far. Stage 6 saves both files and opens the result
     * screen. Any other type parses the record, Base64-encodes it, saves it and opens the result
     * screen.
     */
    private void getHeartData() {
            if (type==3){
                switch (myocardialType){
                    // Stage 1 starts the chain, so only this recording's segment and bytes are
                    // passed on, without any earlier myocardialString.
                    case 1: {
                        String zliResult = getZliResult(mBorsamDevice.getRecordData());
                        closeDevice();
                        presenter.go("/myocardial/Myocardial1Activity","myocardialType_type",2,"myocardialString",zliResult,"heart_borsamDevice",bleHeart, "heart_type", type,"routeType",state,"plan_id",id,"plan_bu_id",bu_id,"myocardialByte",mBorsamDevice.getRecordData());
                        finish();
                        break;
                    }
                    case 2: {
                        // Later stages append this stage's segment to the text they received. For
                        // example, at stage 3 the text holds the segments from stages 1, 2 and 3,
                        // each ending in the marker.
                        String zliResult = myocardialString+getZliResult(mBorsamDevice.getRecordData());
                        closeDevice();
                        // getHeartByte appends this recording's bytes after the bytes received, so
                        // the byte array grows by one record per stage.
                        presenter.go("/myocardial/Myocardial2Activity","myocardialType_type",3,"myocardialString",zliResult,"heart_borsamDevice",bleHeart, "heart_type", type,"routeType",state,"plan_id",id,"plan_bu_id",bu_id,"myocardialByte",getHeartByte(myocardialByte,mBorsamDevice.getRecordData()));
                        finish();
                        break;
                    }
                    case 3: {
                        String zliResult = myocardialString+getZliResult(mBorsamDevice.getRecordData());
                        closeDevice();
                        presenter.go("/myocardial/Myocardial3Activity","myocardialType_type",4,"myocardialString",zliResult,"heart_borsamDevice",bleHeart, "heart_type", type,"routeType",state,"plan_id",id,"plan_bu_id",bu_id,"myocardialByte",getHeartByte(myocardialByte,mBorsamDevice.getRecordData()));
                        finish();
                        break;
                    }
                    case 4: {
                        String zliResult = myocardialString+getZliResult(mBorsamDevice.getRecordData());
                        closeDevice();
                        presenter.go("/myocardial/Myocardial4Activity","myocardialType_type",5,"myocardialString",zliResult,"heart_borsamDevice",bleHeart, "heart_type", type,"routeType", state,"plan_id",id,"plan_bu_id",bu_id,"myocardialByte",getHeartByte(myocardialByte,mBorsamDevice.getRecordData()));
                        finish();
                        break;
                    }
                    case 5: {
                        String zliResult = myocardialString+getZliResult(mBorsamDevice.getRecordData());
                        closeDevice();
                        presenter.go("/myocardial/Myocardial5Activity","myocardialType_type",6,"myocardialString",zliResult,"heart_borsamDevice",bleHeart, "heart_type", type,"routeType",state,"plan_id",id,"plan_bu_id",bu_id,"myocardialByte",getHeartByte(myocardialByte,mBorsamDevice.getRecordData()));
                        finish();
                        break;
                    }
                    case 6:
                        // Final stage: the last segment is built like getZliResult but without the
                        // marker, so heartZli ends in an unterminated segment.
                        endTime = TimeUtils.getCurrentTime(FLAG_TIME);
                        byte[] myocardialByteFile=getHeartByte(myocardialByte,mBorsamDevice.getRecordData());
                        recordText=Arrays.toString(mBorsamDevice.getRecordData());
                        result = Base64.encode(ZLibUtils.compress(recordText.getBytes()));
                        String heartZli = myocardialString+result;
                        // The files are written before presenter.go because the byte writer sets
                        // mEcgPath, which is sent as ecg_path.
                        writeHeartDataFile(myocardialByteFile);
                        writeHeartDataFile(heartZli);
                        presenter.go("/detection/EcgResultActivity", "heart_type", type,
                                "ecg_path", mEcgPath,
                                "ecg_data", heartZli,
                                "ecg_start_time", startTime,
                                "ecg_end_time", endTime,"routeType",state,"plan_id",id,"plan_bu_id",bu_id);
                        closeDevice();
                        finish();
                        break;
                }
            }else {
                // Other types: the raw record goes to ecg.txt, and the Base64 of the parsed upload
                // bytes goes to heartTest.txt and to the result screen as ecg_data.
                endTime = TimeUtils.getCurrentTime(FLAG_TIME);
                recordData = mBorsamDevice.getRecordData();
                byte[] bytes= EcgDataUtil.parseUploadEcgDataByte(recordData);
                result = Base64.encode(bytes);
                writeHeartDataFile(recordData);
                writeHeartDataFile(result);
                presenter.go("/detection/EcgResultActivity", "heart_type", type,
                        "ecg_path", mEcgPath,
                        "ecg_data", result,
                        "ecg_start_time", startTime,
                        "ecg_end_time", endTime,"routeType",state,"plan_id",id,"plan_bu_id",bu_id);
                // The device is not closed in this branch; closeDevice runs from onDestroy once
                // finish tears the screen down.
                finish();
            }
    }
    /**
     * Turns a record into one chain segment. The array's text form (for example {1, -2} becomes
     * "[1, -2]") is zlib-compressed, Base64-encoded and followed by a fixed marker that ends the
     * segment. Both the text form and the segment are logged.
     */
    public String getZliResult(byte[] myocardialByte){
        String myocardialStringTrim=Base64.encode(ZLibUtils.compress(Arrays.toString(myocardialByte).getBytes()))+"__DORDALIA__";
        LogUtils.e(Arrays.toString(myocardialByte));
        LogUtils.e(myocardialStringTrim);
        return myocardialStringTrim;
    }
    /**
     * Concatenates two arrays, first one first; for example, lengths 3 and 2 give a new 5-byte
     * array with the second array starting at index 3. If one is null or empty, the other is
     * returned as is without a copy. Null comes back only when both are null or empty.
     */
    public byte[] getHeartByte(byte[] bytes, byte[] bytes2) {
        if (bytes != null && bytes.length > 0) {
            if (bytes2 != null && bytes2.length > 0) {
                // 创建一个大数组
                byte[] bytes3 = new byte[bytes.length + bytes2.length];
                // 复制进大数组
                System.arraycopy(bytes, 0, bytes3, 0, bytes.length);
                System.arraycopy(bytes2, 0, bytes3, bytes.length, bytes2.length);
                return bytes3;
            } else {
                return bytes;
            }
        } else if (bytes2 != null && bytes2.length > 0) {
            return bytes2;
        }
        return null;
    }



    /**
     * 保存为txt 文件
     *
     * @param result
     */
    private void writeHeartDataFile(byte[] result) {
        try {
            File documentsDirectory = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            File file = new File(documentsDirectory, "ecg.txt");
            mEcgPath = file.getPath();
            LogUtils.e("ecgPath:" + mEcgPath);
            FileOutputStream fos = new FileOutputStream(file);
            InputStream inputStream = new ByteArrayInputStream(result);
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            inputStream.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the text's bytes to heartTest.txt in the same directory, one byte at a time,
     * replacing any earlier file. Unlike the byte version, it leaves mEcgPath unchanged and only
     * logs the path.
     */
    private void writeHeartDataFile(String result) {
        try {
            InputStream in = new ByteArrayInputStream(result.getBytes());
            File documentsDirectory = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            File file = new File(documentsDirectory, "heartTest.txt");
            FileOutputStream out = new FileOutputStream(file);
            LogUtils.e("Ecg file test path:" + file.getPath());
            int b;
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scanDevice() {
        if (isEnd) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                BorsamBleManager.getInstance().scan(new BorsamBleScanCallback() {
                    @Override
                    public void onScanStarted(boolean success) {
                        LogUtils.e("onScanStarted:" + success);
                    }

                    @Override
                    public void onScanning(BorsamDevice borsamDevice) {
                        try {
                            LogUtils.e("borsamDevice:" + borsamDevice.toString());
                            isFirst = true;
                            mBorsamDevice = borsamDevice;
                            if (mBorsamDevice != null) {
                                if (borsamDevice.getName().equals(getString(R.string.ble_heart_name))) {
                                    ecgHeartDate.setECGParams(mBorsamDevice);
                                    mBorsamDevice.setOnAddPointListener(new OnAddPointListener() {
                                        @Override
                                        public void onAddPoint(int value, int total) {
                                            //添加线路
                                            ecgHeartDate.addPoint(value, total);
                                        }
                                    });
                                    BorsamBleManager.getInstance().cancelScan();
                                    bleConnect();
                                }
                            }
                        } catch (Exception e) {
                            BorsamBleManager.getInstance().cancelScan();
                            scanDevice();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onScanFinished(List<BorsamDevice> scanResultList) {
                        LogUtils.e("BLE list:" + scanResultList.toString());
                    }
                });
            }
        }).start();
    }

    @Override
    public void ToastMessage(String msg) {

    }

    /**
     * 测试完成之后关闭设备
     */
    public void closeDevice() {
        try {
            BorsamBleManager.getInstance().cancelScan();

            if (valueAnimatorEnd != null) {
                valueAnimatorEnd.end();
            }
            if (mBorsamDevice != null) {
                mBorsamDevice.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * closeDevice runs after super.onDestroy. Clearing every handler message then stops the tip
     * loop and drops UI updates still queued from BLE threads.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeDevice();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * HeartDateView callback that swaps in a new device: it rebinds the ECG view to that device
     * and connects again.
     */
    @Override
    public void connect(BorsamDevice borsamDevice) {
        setBorsamDevice(borsamDevice);
        bleConnect();
    }
}
