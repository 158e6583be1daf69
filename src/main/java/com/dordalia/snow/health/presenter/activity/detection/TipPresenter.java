/*
 * Scans over Bluetooth LE for heart monitors and lists each device of the "WeCardio STD" model in
 * the view. It goes straight to the heart data screen when a device matches the address saved
 * under "borsam_device_address". startEcgHeartData carries the scan parameters on as extras, stops
 * the scan and closes this screen. unbindBorsamDevice asks for confirmation, then clears the saved
 * address. When the scan reports finished, the view shows the tip_ble_re_start_device string.
 */
package com.dordalia.snow.health.presenter.activity.detection;

import com.borsam.ble.BorsamBleManager;
import com.borsam.ble.callback.BorsamBleScanCallback;
import com.borsam.device.BorsamDevice;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.base.BasePresenter;
import com.dordalia.snow.health.bean.BleHeart;
import com.dordalia.snow.health.ui.dialog.ActionDialog;
import com.dordalia.snow.health.utils.FlyLog;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.dordalia.snow.health.view.activity.detection.TipView;

import java.util.List;

public class TipPresenter extends BasePresenter<TipView> {

    /**
     * Copy of the saved address, refreshed by getDeviceAddress before each comparison.
     */
    private String borsamAddress;
    public TipPresenter(TipView view) {
        super(view);
    }

    /**
     * type, routeType, planId, buId and myocardialType aren't used by the scan itself; they are
     * passed through to startEcgHeartData when the saved device shows up.
     */
    public void scanDevice(int type,int routeType, String planId, int buId,int myocardialType ) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BorsamBleManager.getInstance().scan(new BorsamBleScanCallback() {
                    @Override
                    public void onScanStarted(boolean success) {
                        FlyLog.d("TipActivity: onScanStarted:"+success);
                    }

                    @Override
                    public void onScanning(BorsamDevice borsamDevice) {
                        FlyLog.d("TipActivity: borsamDevice:"+borsamDevice.toString());

                        // Rereading for each device means an unbind made during the scan applies
                        // to devices reported afterwards.
                        getDeviceAddress();
                        FlyLog.d("TipActivity: borsamDevice Address:"+borsamAddress);

                        if (borsamDevice.getName().equals("WeCardio STD")){
                            if (view!=null){
                                // Every device of the model is added to the list, matched or not,
                                // so the user can pick another one.
                                if (borsamDevice!=null)view.get().addBorsamDevice(borsamDevice);
                                // A null saved address skips the hand-off and leaves only the
                                // list.
                                if (borsamAddress!=null&&borsamAddress.equals(borsamDevice.getAddress()))startEcgHeartData(type,routeType,planId, buId,myocardialType,borsamDevice);
                            }
                        }
                    }

                    @Override
                    public void onScanFinished(List<BorsamDevice> borsamDevices) {
                        FlyLog.d("TipActivity:BLE list:"+ borsamDevices.toString());
                        // Shown whenever the scan reports finished, with the full list only
                        // logged.
                        if (view!=null)view.get().tip(getString(R.string.tip_ble_re_start_device));
                    }
                });
            }
        }).start();
    }

    /**
     * Opens the heart data screen, then stops the scan and closes this screen. planId goes out as
     * "plan_id" and buId as "plan_bu_id".
     */
    public void startEcgHeartData(int type,int routeType, String planId, int buId,int myocardialType , BorsamDevice borsamDevice ) {
        go("/detection/HeartDateActivity","heart_type",type,"heart_borsamDevice",
                new BleHeart(borsamDevice),"routeType",routeType, "plan_id",planId,
                "plan_bu_id",buId,"myocardialType_type",myocardialType);
        BorsamBleManager.getInstance().cancelScan();
        if (activity!=null)activity.finish();
    }

    public void unbindBorsamDevice(){
        // The right button confirms the unbind; the left one does nothing here.
        ActionDialog dialog=new ActionDialog(activity,"您确定解除绑定当前设备吗？","取消","确定");
        dialog.setOnActionClickListener(new ActionDialog.OnActionClickListener() {
            @Override
            public void onRightClick() {
                // The address is overwritten with an empty string rather than removed, and the
                // view is then told to refresh its bound-device display.
                PreferenceUtils.putString("borsam_device_address","");
                if (view!=null)view.get().onChangeBorsamDeviceAddress();
            }
            @Override
            public void onLeftClick() { }
        });
        dialog.show();
    }
    public void getDeviceAddress(){
        borsamAddress=PreferenceUtils.getString("borsam_device_address");
    }
    /**
     * Six key and value pairs in order, matching the call in startEcgHeartData.
     */
    public void go(String path, String key1, int value1, String key2,
                   BleHeart  value2, String key3, int value3,String key4,
                   String value4,String key5,int value5,String key6,int value6) {
        startActivity(path,key1,value1,key2,value2,key3,value3, key4, value4, key5, value5,key6,value6);
    }
}
