/*
 * Drives BloodActivity against a cuff simulated through Robolectric's Bluetooth shadows. A
 * measurement needs these steps in order: the first tap on the connect icon starts a scan,
 * Cuff.advertise reports the cuff to it, and acceptConnection completes the GATT link the app
 * opened. A second tap then writes MEASURE, and Cuff.send delivers notification frames that the
 * screen turns into figures. The tips dialog shows on each visit unless the blood_type preference
 * is "yes". The submit button switches between measuring again and submitting, depending on how
 * many good readings have arrived.
 */
package com.dordalia.snow.health.ui;

import static com.dordalia.snow.health.ui.Rows.image;
import static com.dordalia.snow.health.ui.Rows.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordalia.snow.health.R;
import com.dordalia.snow.health.support.AppTest;
import com.dordalia.snow.health.ui.activity.MainActivity;
import com.dordalia.snow.health.ui.activity.detection.BloodActivity;
import com.dordalia.snow.health.ui.activity.detection.BloodInfoActivity;
import com.dordalia.snow.health.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import appserver.AppServer;

/** Blood pressure with the BLE cuff "BPM-188", its tips dialog, knowledge page and old records. */
public class BloodTest extends AppTest {

    /** The command the app writes to the cuff to start a measurement. */
    private static final byte[] MEASURE = {2, 64, (byte) 220, 1, (byte) 161, 60};

    /**
     * Runs before every test so the screen finds BLE available, the adapter on and location
     * permission granted. The location test turns the adapter off again itself.
     */
    @Before
    public void bluetoothOn() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void cuffReadingFromAPlanTaskIsShownSubmittedAndHomeShowsTheTaskDone() {
        AppServer.User u = login("13800001101");
        // Empty planned times keep the home cards from depending on the time of day the test runs.
        for (Map<String, Object> t : u.list("planTasks")) t.put("plannedTime", "");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView cards = main.get().findViewById(R.id.rv_home_health);
        // Five plan cards, with the blood-pressure task first.
        waitFor("plan cards", () -> Rows.count(cards) == 5);
        assertEquals("测血压", text(row(cards, 0), R.id.tv_home_health_plan_tit));
        row(cards, 0).performClick();
        // buildActivity does not follow the activity this click starts, so the main screen is
        // paused and stopped by hand. It is restarted later so the home screen reloads.
        main.pause().stop();
        BloodActivity blood = next(BloodActivity.class);
        // Dismisses the tips dialog that opens with the screen.
        click(ShadowDialog.getLatestDialog(), R.id.btn_dialog_blood);

        Cuff cuff = new Cuff("BPM-188", true);
        // The first tap on the connect icon starts the scan that advertise reports to.
        click(blood, R.id.iv_blood_connect);
        cuff.advertise();
        cuff.acceptConnection();
        assertEquals("血压计已连接", text(blood, R.id.tv_blood_tip1));
        // With the cuff connected, the same icon now starts a measurement by writing the command.
        click(blood, R.id.iv_blood_connect);
        assertArrayEquals(MEASURE, cuff.command());
        cuff.send(Cuff.frame(128, 82, 75));
        assertEquals("128", text(blood, R.id.tv_blood_hei));
        assertEquals("82", text(blood, R.id.tv_blood_low));
        Button submit = blood.findViewById(R.id.btn_blood_submit);
        // After one good reading, the button offers to measure again rather than submit.
        assertEquals("再测一次", submit.getText().toString());

        click(blood, R.id.btn_blood_submit);
        // Measuring again disables the button until the next frame arrives.
        assertFalse(submit.isEnabled());
        cuff.send(Cuff.frame(142, 91, 77));
        assertEquals("142", text(blood, R.id.tv_blood_hei));
        // A second good reading turns the button into submit.
        assertEquals("提交结果", submit.getText().toString());
        click(blood, R.id.btn_blood_submit);
        waitFor("submit", blood::isFinishing);
        assertEquals("提交成功", text(ShadowDialog.getLatestDialog(), R.id.dialog_txt));
        Map<String, Object> record = u.list("records").get(0);
        assertEquals("11", record.get("flag"));
        // The stored record holds the second reading, 142/91/77, not the first.
        assertEquals("142/91/77", record.get("high_pressure") + "/" + record.get("low_pressure") + "/" + record.get("heart_rate_avg"));
        assertEquals("10", record.get("status"));

        main.restart().resume();
        // Back on home, the finished task moves to the last card (index 4) and shows the completed
        // illustration.
        waitFor("task done", () -> "测血压".equals(text(row(cards, 4), R.id.tv_home_health_plan_tit)));
        assertEquals(R.mipmap.illustration_bg03_carry_out, image(row(cards, 4), R.id.iv_heath_img));
    }

    @Test
    public void tipsDialogShowsOnEachVisitUntilDontShowAgainIsTickedAndTheIconOpensTheKnowledgePage() {
        login("13800001102");
        // free() gives the extras of the Monitoring tile.
        BloodActivity blood = start(BloodActivity.class, free());
        click(ShadowDialog.getLatestDialog(), R.id.btn_dialog_blood);
        // Pressing the button without ticking closes the dialog for this visit only.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        start(BloodActivity.class, free());
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        assertEquals("不再提示", ((TextView) ((ViewGroup) tips.findViewById(R.id.ll_dialog_blood)).getChildAt(1)).getText().toString());
        // Each tap toggles the tick, so three taps end with it ticked (on, off, on).
        click(tips, R.id.ll_dialog_blood);
        click(tips, R.id.ll_dialog_blood);
        click(tips, R.id.ll_dialog_blood);
        click(tips, R.id.btn_dialog_blood);
        // Pressing the button while ticked saves "yes".
        assertEquals("yes", PreferenceUtils.getString("blood_type"));
        int shown = ShadowDialog.getShownDialogs().size();
        start(BloodActivity.class, free());
        // A third visit adds no dialog, because the count of shown dialogs is unchanged.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // The title's right icon, on the first screen, opens the knowledge page.
        click(blood, R.id.iv_title_right);
        BloodInfoActivity info = next(BloodInfoActivity.class);
        assertEquals("血压知识", text(info, R.id.tv_title_center));
    }

    @Test
    public void oldRecordShowsItsFiguresInTheBandsOfEachPressure() {
        PreferenceUtils.putString("blood_type", "yes");
        // systolic/diastolic → label and colour of each
        String[][] cases = {
                {"135", "85", "高", "高", "red", "red"},
                {"134", "84", "偏高", "偏高", "yellow_blood", "yellow_blood"},
                {"125", "76", "偏高", "偏高", "yellow_blood", "yellow_blood"},
                {"124", "75", "正常", "理想", "green", "green"},
                {"115", "60", "正常", "理想", "green", "green"},
                {"114", "60", "理想", "理想", "green", "green"}};
        // Each case sits at a band edge: systolic 135 is in the top band but 134 is one lower.
        // 125/76 and 124/75 straddle the next edge. 115/60 gives different labels for systolic and
        // diastolic, while 114/60 gives the same label to both.
        for (String[] c : cases) {
            // As the history list opens a blood-pressure record.
            BloodActivity old = start(BloodActivity.class, new Intent(app, BloodActivity.class)
                    .putExtra("hospital_blood", 1).putExtra("hospital_blood_high", c[0])
                    .putExtra("hospital_blood_low", c[1]).putExtra("type", "2").putExtra("id", "7")
                    .putExtra("hospital_doctor", "0"));
            // The figures label each assertion, so a failure names its case.
            String at = c[0] + "/" + c[1];
            assertEquals(at, c[0], text(old, R.id.tv_blood_hei));
            assertEquals(at, c[1], text(old, R.id.tv_blood_low));
            assertEquals(at, c[2], text(old, R.id.tv_blood_hei_type));
            assertEquals(at, c[3], text(old, R.id.tv_blood_low_type));
            assertEquals(at, colour(c[4]), ((TextView) old.findViewById(R.id.tv_blood_hei)).getCurrentTextColor());
            assertEquals(at, colour(c[5]), ((TextView) old.findViewById(R.id.tv_blood_low)).getCurrentTextColor());
            // The marker beside the systolic figure is hidden only for the green cases.
            assertEquals(at, c[4].equals("green") ? View.GONE : View.VISIBLE, old.findViewById(R.id.iv_blood_hei).getVisibility());
        }
    }

    @Test
    public void cuffFramesOnlyFullOnesAreReadUnsignedAndAnOutOfRangeOneOffersToMeasureAgain() {
        Cuff cuff = new Cuff("BPM-188", true);
        BloodActivity blood = measuring("13800001104", cuff);
        Button submit = blood.findViewById(R.id.btn_blood_submit);

        // A progress frame (not 17 bytes) only shows that the cuff is measuring.
        cuff.send(new byte[]{0, 0, 0, 0, 0, (byte) 160});
        assertEquals("正在测量…", text(blood, R.id.tv_blood_tip1));
        assertEquals("--", text(blood, R.id.tv_blood_hei));
        assertEquals(View.GONE, submit.getVisibility());

        // A systolic of 400 or more is a failed reading: no figures, measure again.
        cuff.send(Cuff.frame(0x190, 80, 70));
        assertEquals("--", text(blood, R.id.tv_blood_hei));
        assertEquals(View.VISIBLE, submit.getVisibility());
        assertEquals("再测一次", submit.getText().toString());
        // Pressing measure again after a failed reading starts the next measurement.
        click(blood, R.id.btn_blood_submit);

        // Bytes of 0x80 and above are read unsigned; a reading after a failed one is the second.
        cuff.send(Cuff.frame(0xB4, 0x9A, 0x81));
        // 0xB4 and 0x9A would be -76 and -102 as signed bytes; read unsigned they are 180 and 154.
        assertEquals("180", text(blood, R.id.tv_blood_hei));
        assertEquals("154", text(blood, R.id.tv_blood_low));
        assertEquals("提交结果", submit.getText().toString());
    }

    @Test
    public void aFailedReadingAfterTwoGoodOnesOffersToMeasureAgainNotToSubmit() {
        Cuff cuff = new Cuff("BPM-188", true);
        BloodActivity blood = measuring("13800001106", cuff);
        cuff.send(Cuff.frame(128, 82, 75));
        click(blood, R.id.btn_blood_submit);
        cuff.send(Cuff.frame(142, 91, 77));
        // The failed third reading follows two good ones.
        cuff.send(Cuff.frame(0x190, 80, 70));
        Button submit = blood.findViewById(R.id.btn_blood_submit);
        assertEquals("再测一次", submit.getText().toString());
        click(blood, R.id.btn_blood_submit);
        // Pressing the button starts a new measurement, which disables it, so nothing was
        // submitted.
        assertFalse(submit.isEnabled());
    }

    @Test
    public void measuringAgainAfterTheCuffDroppedReconnectsIt() {
        Cuff cuff = new Cuff("BPM-188", true);
        BloodActivity blood = measuring("13800001107", cuff);
        cuff.send(Cuff.frame(128, 82, 75));
        // The cuff drops the link after the first reading.
        shadowOf(cuff.device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        idle();
        click(blood, R.id.btn_blood_submit);
        // Measuring again must scan and connect afresh; acceptConnection picks the newest GATT the
        // app opened.
        cuff.advertise();
        cuff.acceptConnection();
        click(blood, R.id.iv_blood_connect);
        assertArrayEquals(MEASURE, cuff.command());
    }

    @Test
    public void turningLocationOnInItsSettingsResumesTheScan() {
        login("13800001108");
        PreferenceUtils.putString("blood_type", "yes");
        // With the adapter off and both location providers off, the tap first asks for Bluetooth,
        // then for location settings.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        BloodActivity blood = start(BloodActivity.class, free());
        click(blood, R.id.iv_blood_connect);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The Bluetooth request is answered OK after the adapter has really been turned on.
        shadowOf(blood).receiveResult(shadowOf(blood).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // GPS is turned on before the cancelled answer, so the screen must check the providers
        // itself rather than the result code.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The location settings screen always answers "cancelled".
        shadowOf(blood).receiveResult(shadowOf(blood).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        // A registered scan callback means scanning resumed.
        assertFalse(scanner().getScanCallbacks().isEmpty());
    }

    @Test
    public void leavingTheScreenWhileScanningStopsTheScan() {
        login("13800001109");
        PreferenceUtils.putString("blood_type", "yes");
        ActivityController<BloodActivity> blood = open(BloodActivity.class, free());
        click(blood.get(), R.id.iv_blood_connect);
        // Destroying the screen mid-scan must leave no scan callback registered.
        blood.pause().stop().destroy();
        assertTrue(scanner().getScanCallbacks().isEmpty());
    }

    @Test
    public void leavingTheScreenClosesTheCuffConnection() {
        login("13800001110");
        PreferenceUtils.putString("blood_type", "yes");
        ActivityController<BloodActivity> blood = open(BloodActivity.class, free());
        Cuff cuff = new Cuff("BPM-188", true);
        click(blood.get(), R.id.iv_blood_connect);
        cuff.advertise();
        cuff.acceptConnection();
        blood.pause().stop().destroy();
        // The GATT the app opened must be closed once the screen is destroyed.
        assertTrue(shadowOf(cuff.gatt).isClosed());
    }

    @Test
    public void onlyTheBpm188IsConnectedAndACuffWithoutItsServiceIsReported() {
        login("13800001105");
        PreferenceUtils.putString("blood_type", "yes");
        BloodActivity blood = start(BloodActivity.class, free());
        click(blood, R.id.iv_blood_connect);
        Cuff other = new Cuff("BPM-188 Pro", true);
        other.advertise();
        // A name that only starts with BPM-188 is not connected: no GATT is ever opened for it.
        assertTrue(shadowOf(other.device).getBluetoothGatts().isEmpty());

        Cuff broken = new Cuff("BPM-188", false);
        broken.advertise();
        broken.acceptConnection();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // A cuff lacking the service gets this error, and the tip falls back to asking for a tap
        // on the icon.
        assertEquals("未找到血压计服务，请检查设备是否连接正常", dialog.getContentView().getText().toString());
        assertEquals("点击图标连接血压计", text(blood, R.id.tv_blood_tip1));
    }

    private static ShadowBluetoothLeScanner scanner() {
        return shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
    }

    /** Opens a free measurement with the tips dialog off, connects the cuff and starts measuring. */
    private BloodActivity measuring(String phone, Cuff cuff) {
        // Turns the tips dialog off, then uses the same two taps as a real measurement: connect,
        // then measure.
        login(phone);
        PreferenceUtils.putString("blood_type", "yes");
        BloodActivity blood = start(BloodActivity.class, free());
        click(blood, R.id.iv_blood_connect);
        cuff.advertise();
        cuff.acceptConnection();
        click(blood, R.id.iv_blood_connect);
        return blood;
    }

    /** What the Monitoring tile sends. */
    private Intent free() {
        return new Intent(app, BloodActivity.class).putExtra("blood_state", 2).putExtra("routeType", 2);
    }

    /**
     * The cuff as the app meets it through Robolectric's Bluetooth shadows: it advertises its name
     * to the running scan, accepts the connection the app opens and offers its service (write
     * characteristic 0x2AF1, notify characteristic 0x2AF0), and sends notifications in the frame
     * layout the app parses.
     */
    private static class Cuff {
        /**
         * The service's 16-bit id is expanded to a full UUID by uuid().
         */
        static final UUID SERVICE = uuid(0x18F0);
        final BluetoothDevice device;
        final BluetoothGattService service;
        final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(uuid(0x2AF0),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        BluetoothGatt gatt;

        Cuff(String name, boolean withService) {
            // The two addresses keep a cuff with the service and one without it apart as devices
            // within one test; two cuffs with the service share one address.
            device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(withService ? "A4:C1:38:0B:18:8E" : "A4:C1:38:0B:18:8F");
            shadowOf(device).setName(name);
            // Without the service, the device offers a different one, so discovery finds nothing
            // the screen looks for.
            service = new BluetoothGattService(withService ? SERVICE : uuid(0x180A), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            if (withService) {
                service.addCharacteristic(new BluetoothGattCharacteristic(uuid(0x2AF1),
                        BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
                // 0x2902 is the standard client characteristic configuration descriptor used when
                // setting up notifications.
                notify.addDescriptor(new BluetoothGattDescriptor(uuid(0x2902), BluetoothGattDescriptor.PERMISSION_WRITE));
                service.addCharacteristic(notify);
            }
        }

        static UUID uuid(int shortId) {
            // Puts the short id into the Bluetooth base UUID: 0x2AF0 gives
            // 00002af0-0000-1000-8000-00805f9b34fb.
            return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", shortId));
        }

        void advertise() {
            // Reports the device to every registered scan callback; with no scan running, nothing
            // happens.
            for (ScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
                scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, -58, System.nanoTime()));
            }
            idle();
        }

        void acceptConnection() {
            List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
            // Takes the GATT the app opened most recently, so after a reconnect it is the new one;
            // if the app opened none, get throws.
            gatt = gatts.get(gatts.size() - 1);
            // The service is added before the connected callback, so the discovery the app starts
            // on connecting finds it.
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
            idle();
        }

        byte[] command() {
            // Only the last write is seen.
            return shadowOf(gatt).getLatestWrittenBytes();
        }

        void send(byte[] bytes) {
            // The value is set on the characteristic as well as passed in, so code reading either
            // one gets the frame.
            notify.setValue(bytes);
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify, bytes);
            idle();
        }

        /**
         * A result frame: 17 bytes, big-endian systolic in bytes 5-6, diastolic in 7-8, pulse in
         * 11-12 (the other bytes are not read).
         */
        static byte[] frame(int systolic, int diastolic, int pulse) {
            // Bytes left unset stay 0.
            byte[] f = new byte[17];
            put(f, 5, systolic);
            put(f, 7, diastolic);
            put(f, 11, pulse);
            return f;
        }

        static void put(byte[] f, int at, int value) {
            // High byte, then low: 400 (0x190) becomes 0x01, 0x90, and 128 becomes 0x00, 0x80.
            f[at] = (byte) (value >> 8);
            f[at + 1] = (byte) value;
        }
    }
}
