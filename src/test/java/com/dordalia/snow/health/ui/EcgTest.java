/*
 * Exercises the ECG flow: TipActivity picks a duration and a Bluetooth device, record() drives
 * HeartDateActivity through connection, battery and sampling until it finishes and hands over the
 * next intent, and EcgResultActivity uploads the recording, stores a record on the server and
 * labels each figure low, normal or high. Heart-rhythm, heart-load and six-step myocardial
 * recordings differ by heart_type 1, 5 and 3. old() opens past reports straight from intent extras
 * without recording. Scans and device timers run only while the main clock advances, hence
 * untilAdvancing; dialogs are found by a view they hold.
 */
package com.dordalia.snow.health.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.bean.BleHeart;
import com.dordalia.snow.health.support.AppTest;
import com.dordalia.snow.health.ui.activity.detection.EcgPdfActivity;
import com.dordalia.snow.health.ui.activity.detection.EcgResultActivity;
import com.dordalia.snow.health.ui.activity.detection.HeartDateActivity;
import com.dordalia.snow.health.ui.activity.detection.TipActivity;
import com.dordalia.snow.health.ui.activity.detection.myocardial.Myocardial1Activity;
import com.dordalia.snow.health.ui.activity.detection.myocardial.Myocardial2Activity;
import com.dordalia.snow.health.ui.activity.detection.myocardial.Myocardial3Activity;
import com.dordalia.snow.health.ui.activity.detection.myocardial.Myocardial4Activity;
import com.dordalia.snow.health.ui.activity.detection.myocardial.Myocardial5Activity;
import com.dordalia.snow.health.utils.PreferenceUtils;
import com.borsam.device.BorsamDevice;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.Callbacks;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import appserver.AppServer;
import ecgcloud.ReportPdf;

/** ECG recording with the device stand-in, reports from the ECG cloud stand-in, result bands, durations. */
public class EcgTest extends AppTest {

    /**
     * The address the device scan is expected to list; some tests preset it in preferences so the
     * device counts as already bound.
     */
    private static final String DEVICE = "C4:7F:51:0E:3A:27";

    // ----- recordings, reports and the PDF screen -----

    @Test
    public void heartRhythmRecordsBindsDeviceAndReportsFromTheCloud() throws Exception {
        AppServer.User u = login("13800000101");
        TipActivity tip = start(TipActivity.class, tipIntent(1));
        // The 30 s choice is stored under the duration key for heart_type 1 and read back by
        // chooseDuration.
        assertEquals(30, chooseDuration(tip, R.id.btn_arrhythmia_30));
        pickDevice(tip);
        // Picking a device stores its address in preferences, which binds it for later recordings.
        assertEquals(DEVICE, PreferenceUtils.getString("borsam_device_address"));

        // record() returns the intent the recording screen starts when it finishes, here for the
        // result screen.
        Intent done = record(nextIntent(), 30);
        assertEquals(30, seconds(done));
        EcgResultActivity result = start(EcgResultActivity.class, done);
        Map<String, Object> rec = submitted(u);
        assertEquals("1", rec.get("flag"));
        int hr = Integer.parseInt((String) rec.get("heart_rate_avg"));
        // The average heart rate comes from the recorded samples, so it is checked within a range;
        // the screen must show the very number the server stored.
        assertTrue("heart rate " + hr, hr >= 70 && hr <= 74);
        assertEquals(String.valueOf(hr), text(result, R.id.tv_ecg_heart_result));
        assertEquals(rec.get("QTC"), text(result, R.id.tv_ecg_qtc_result));
        assertEquals(rec.get("QRS"), text(result, R.id.tv_ecg_btm_result));
        assertEquals(result.getString(R.string.ecg_pdf_c), text(result, R.id.tv_ecg_heart));
        assertEquals(result.getString(R.string.ecg_pdf_c), text(result, R.id.tv_ecg_qtc_cen));

        Intent pdf = pdfIntent(result, u);
        assertEquals(rec.get("report_url"), pdf.getStringExtra("report_pdf"));
        EcgPdfActivity pdfScreen = start(EcgPdfActivity.class, pdf);
        String url = (String) rec.get("report_url");
        // The PDF screen saves the download in its files directory under the URL's last path
        // segment.
        File local = new File(pdfScreen.getFilesDir(), url.substring(url.lastIndexOf('/') + 1));
        waitFor("report downloaded", local::exists);
        // ISO-8859-1 maps each byte to one char, so the binary file can be checked for the PDF
        // header.
        assertTrue(new String(Files.readAllBytes(local.toPath()), "ISO-8859-1").startsWith("%PDF-"));
    }

    @Test
    public void heartLoadUnbindsAndRebindsThenShowsHeartRateAndSdnn() {
        AppServer.User u = login("13800000102");
        PreferenceUtils.putString("borsam_device_address", DEVICE);
        TipActivity tip = start(TipActivity.class, tipIntent(5));
        // With an address stored, the screen shows it as the bound device.
        assertEquals("当前设备：" + DEVICE, text(tip, R.id.tv_tip_device_address_bind));
        click(tip, R.id.tv_title_right);
        // The heart-load duration dialog hides the 30 s option, so 120 s is the shortest one
        // offered.
        assertEquals(View.GONE, dialogWith(R.id.btn_arrhythmia_30).findViewById(R.id.btn_arrhythmia_30).getVisibility());
        assertEquals(120, chooseDuration(tip, R.id.btn_arrhythmia_120));

        click(tip, R.id.tv_tip_device_address_clear);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_action_right).performClick();
        // Confirming the clear empties the stored address and the label, so the scan and the
        // chooser run again.
        assertEquals("", PreferenceUtils.getString("borsam_device_address"));
        assertEquals("当前设备：", text(tip, R.id.tv_tip_device_address_bind));
        pickDevice(tip);

        EcgResultActivity result = start(EcgResultActivity.class, record(nextIntent(), 120));
        Map<String, Object> rec = submitted(u);
        assertEquals("5", rec.get("flag"));
        // For heart load the bottom row shows heart_change under the heart-load title in place of
        // QRS.
        assertEquals(rec.get("heart_change"), text(result, R.id.tv_ecg_btm_result));
        assertEquals(rec.get("heart_rate_avg"), text(result, R.id.tv_ecg_heart_result));
        assertEquals(View.GONE, result.findViewById(R.id.ll_ecg_qtc).getVisibility());
        assertEquals(result.getString(R.string.heart_load_s), text(result, R.id.tv_ecg_btm_tit));
        assertTrue(Integer.parseInt((String) rec.get("heart_change")) > 0);
    }

    @Test
    public void myocardialCheckChainsSixRecordingsIntoOneResult() {
        AppServer.User u = login("13800000103");
        PreferenceUtils.putString("borsam_device_address", DEVICE);
        Intent intent = tipIntent(3).putExtra("myocardialType_type", 1);
        start(TipActivity.class, intent);
        // With a bound address no chooser is needed: the screen starts recording as soon as the
        // scan finds the device.
        untilAdvancing("bound device found", () -> shadowOf(app).peekNextStartedActivity() != null);

        Intent step = record(nextIntent(), 30);
        List<Class<? extends Activity>> between = Arrays.asList(Myocardial1Activity.class, Myocardial2Activity.class,
                Myocardial3Activity.class, Myocardial4Activity.class, Myocardial5Activity.class);
        int[] buttons = {R.id.btn_myocardial1, R.id.btn_myocardial2, R.id.btn_myocardial3, R.id.btn_myocardial4, R.id.btn_myocardial5};
        for (int i = 0; i < 5; i++) {
            assertEquals(between.get(i).getName(), step.getComponent().getClassName());
            // Each step's intent carries the next step number, from 2 for the first in-between
            // screen up to 6 for the fifth.
            assertEquals(i + 2, step.getIntExtra("myocardialType_type", 0));
            Activity screen = start(between.get(i), step);
            click(screen, buttons[i]);
            // Each in-between screen's button starts the next 30 s recording.
            step = record(nextIntent(), 30);
        }
        assertEquals(EcgResultActivity.class.getName(), step.getComponent().getClassName());
        // The six recordings are joined into one file, 6 × 30 = 180 s, and their data strings into
        // one extra split by the separator.
        assertEquals(6 * 30, seconds(step));
        assertEquals(6, step.getStringExtra("ecg_data").split("__DORDALIA__").length);

        EcgResultActivity result = start(EcgResultActivity.class, step);
        Map<String, Object> rec = submitted(u);
        assertEquals("3", rec.get("flag"));
        assertEquals(rec.get("QTC"), text(result, R.id.tv_ecg_qtc_result));
        assertTrue(pdfIntent(result, u).getStringExtra("report_ai_pdf").startsWith(server.baseUrl()));
    }

    @Test
    public void oldReportShowsItsFiguresAndOpensPdfAndDoctorReply() {
        // Arguments are type, HR, QTc, QRS and SDNN, passed as history extras.
        EcgResultActivity old = old(1, 75, 400, 90, 0);
        assertEquals("75", text(old, R.id.tv_ecg_heart_result));
        assertEquals("400", text(old, R.id.tv_ecg_qtc_result));
        assertEquals("90", text(old, R.id.tv_ecg_btm_result));
        // An old report hides the exit button and, with hospital_doctor "1", shows the doctor
        // button.
        assertEquals(View.GONE, old.findViewById(R.id.btn_ecg_exit).getVisibility());
        assertEquals(View.VISIBLE, old.findViewById(R.id.btn_ecg_doctor).getVisibility());

        click(old, R.id.btn_ecg_pdf);
        Intent pdf = nextIntent();
        assertEquals(EcgPdfActivity.class.getName(), pdf.getComponent().getClassName());
        // Both addresses come straight from the extras old() passes; nothing is fetched to build
        // them.
        assertEquals("http://127.0.0.1:18081/report/old.pdf", pdf.getStringExtra("report_pdf"));
        assertEquals("http://127.0.0.1:18080/files/old_ai.pdf", pdf.getStringExtra("report_ai_pdf"));
        click(old, R.id.btn_ecg_doctor);
        Intent doctor = nextIntent();
        assertEquals("5", doctor.getStringExtra("protocol"));
        assertEquals("1", doctor.getStringExtra("type"));
        // The doctor reply opens protocol 5 with the report's id from the intent.
        assertEquals("r-17", doctor.getStringExtra("id"));
    }

    @Test
    public void pdfScreenDownloadsCountsPagesSwitchesReportAndShares() throws Exception {
        login("13800000105");
        byte[] report = ReportPdf.make(Arrays.asList("ECG report"));
        server.files.put("r1.pdf", new AppServer.FileReply("application/pdf", report));
        server.files.put("a1.pdf", new AppServer.FileReply("application/pdf", ReportPdf.make(Arrays.asList("AI ECG report"))));
        // PDFView decodes on an AsyncTask with a native renderer that cannot load here: keep the tasks.
        List<Runnable> decodes = new ArrayList<>();
        // Queued tasks are never run, so each PDF load shows up as one more entry and no decoding
        // happens.
        ShadowPausedAsyncTask.overrideExecutor(decodes::add);
        EcgPdfActivity a = start(EcgPdfActivity.class, new Intent(app, EcgPdfActivity.class)
                .putExtra("report_pdf", server.baseUrl() + "files/r1.pdf").putExtra("report_ai_pdf", server.baseUrl() + "files/a1.pdf"));
        untilAdvancing("report handed to PDFView", () -> decodes.size() == 1);
        // The saved download must match the served bytes exactly before the view is handed the
        // file.
        assertArrayEquals(report, Files.readAllBytes(new File(a.getFilesDir(), "r1.pdf").toPath()));

        // Reflection reaches PDFView's private callbacks, which fire the load and page events that
        // decoding would otherwise send.
        Field field = PDFView.class.getDeclaredField("callbacks");
        field.setAccessible(true);
        Callbacks callbacks = (Callbacks) field.get(a.findViewById(R.id.heart_pdf));
        // Reports one page loaded; idle() lets the success toast post.
        callbacks.callOnLoadComplete(1);
        idle();
        assertEquals(a.getString(R.string.detection_ecg_pdf_success), toast());
        // Page index 0 of 1 is shown one-based, as the first of one page.
        callbacks.callOnPageChange(0, 1);
        assertEquals("1/1页", text(a, R.id.tv_ecg_pdf_num));

        click(a, R.id.tv_ecg_pdf);
        // Switching reports downloads the AI PDF and hands it over as a second decode; the
        // toggle's label then changes to the ecg_pdf_borsam string.
        untilAdvancing("AI report handed to PDFView", () -> decodes.size() == 2);
        assertTrue(new File(a.getFilesDir(), "a1.pdf").exists());
        assertEquals(a.getString(R.string.ecg_pdf_borsam), text(a, R.id.tv_ecg_pdf));

        click(a, R.id.iv_title_right);
        dialogWith(R.id.tv_WeChat).findViewById(R.id.tv_WeChat).performClick();
        // Without the messaging app's package installed, sharing shows only a toast asking to
        // install it.
        assertEquals(a.getString(R.string.Weixin_install), toast());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Once the package is installed, the friend share sends an ACTION_SEND whose text ends
        // with the AI report's URL, the report now showing.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        click(a, R.id.iv_title_right);
        dialogWith(R.id.tv_Friend).findViewById(R.id.tv_Friend).performClick();
        Intent share = nextIntent();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(server.baseUrl() + "files/a1.pdf"));
    }

    // ----- rules and error paths -----

    @Test
    public void resultBandsFollowTheLimitsOfEachFigure() {
        String low = app.getString(R.string.ecg_pdf_l);
        String normal = app.getString(R.string.ecg_pdf_c);
        String high = app.getString(R.string.ecg_pdf_h);
        // Each row holds HR, QTc and QRS together; the rows sit just below the lower limit, on it,
        // on the upper limit and just above it: 60–90, 320–440 and 60–100, both ends counting as
        // normal.
        int[][] rhythm = {{59, 319, 59}, {60, 320, 60}, {90, 440, 100}, {91, 441, 101}};
        String[] expected = {low, normal, normal, high};
        for (int i = 0; i < rhythm.length; i++) {
            EcgResultActivity a = old(1, rhythm[i][0], rhythm[i][1], rhythm[i][2], 0);
            assertEquals("HR " + rhythm[i][0], expected[i], text(a, R.id.tv_ecg_heart));
            assertEquals("QTc " + rhythm[i][1], expected[i], text(a, R.id.tv_ecg_qtc_cen));
            assertEquals("QRS " + rhythm[i][2], expected[i], text(a, R.id.tv_ecg_btm));
        }
        // SDNN, shown for heart load, is normal from 102 to 180 inclusive: 101 is low and 181
        // high.
        int[] sdnn = {101, 102, 180, 181};
        for (int i = 0; i < sdnn.length; i++) {
            assertEquals("SDNN " + sdnn[i], expected[i], text(old(5, 75, 0, 0, sdnn[i]), R.id.tv_ecg_btm));
        }
    }

    @Test
    public void recordingLastsTheDefaultDurationOfItsTypeUntilOneIsChosen() {
        login("13800000107");
        // Confirming the duration dialog with nothing picked stores 0: the default applies.
        TipActivity tip = start(TipActivity.class, tipIntent(5));
        click(tip, R.id.tv_title_right);
        dialogWith(R.id.btn_arrhythmia_yes).findViewById(R.id.btn_arrhythmia_yes).performClick();
        // A stored 0 means no choice, so type 5 records its 300 s default and type 1 its 120 s
        // default.
        assertEquals(0, PreferenceUtils.get(app, "CHOOSE_TIME_DATA_5", -1));
        // The second argument only bounds how many seconds record() simulates; the recording ends
        // on its own duration, here 300 s within at most 335 steps.
        assertEquals(300, seconds(record(heartDate(5), 330)));
        assertEquals(120, seconds(record(heartDate(1), 150)));
        // A stored 60 s overrides type 1's default.
        PreferenceUtils.set(app, "CHOOSE_TIME_DATA_1", 60);
        assertEquals(60, seconds(record(heartDate(1), 90)));
    }

    @Test
    public void grantingLocationWithBluetoothOffAsksToTurnBluetoothOn() {
        login("13800000109");
        PreferenceUtils.putString("borsam_device_address", DEVICE);
        Intent intent = tipIntent(1);
        // Starting with the permission denied makes the screen ask for it; the grant then arrives
        // through onRequestPermissionsResult, called directly.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        TipActivity tip = start(TipActivity.class, intent);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tip.onRequestPermissionsResult(1001, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        // With Bluetooth off, the grant leads to the dialog asking to turn it on; dialogWith fails
        // if that dialog is missing.
        dialogWith(R.id.blu_yes);
    }

    @Test
    public void stalledOrFailedReportTellsTheUserAndRetryKeepsTheMyocardialStep() throws Exception {
        login("13800000108");
        File flat = new File(app.getFilesDir(), "ecg.txt");
        // 2 × 250 × 10 zero bytes are ten seconds of flat signal.
        Files.write(flat.toPath(), new byte[2 * 250 * 10]);
        Intent intent = new Intent(app, EcgResultActivity.class).putExtra("heart_type", 3).putExtra("routeType", 2)
                .putExtra("ecg_path", flat.getPath()).putExtra("ecg_data", "").putExtra("plan_id", "");
        EcgResultActivity result;
        // The screen is started and its 30 s wait passes while this thread holds the cloud
        // object's lock; the failure dialog is awaited only after the lock is released.
        synchronized (cloud) {
            // The cloud is held busy: after 30 s the screen gives up waiting.
            result = start(EcgResultActivity.class, intent);
            advance(30000);
            assertEquals("服务器繁忙，请稍后再试", toast());
        }
        // A flat line has no heartbeat: the cloud refuses it and the screen offers a new recording.
        Dialog tip = dialogWithWait(R.id.btn_dialog_txt);
        assertEquals("心电报告生成失败，请重新检测", text(tip, R.id.dialog_txt));
        // The retry closes the result screen and reopens TipActivity for the myocardial check at
        // step 1.
        tip.findViewById(R.id.btn_dialog_txt).performClick();
        assertTrue(result.isFinishing());
        Intent again = nextIntent();
        assertEquals(TipActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(3, again.getIntExtra("heart_type", 0));
        assertEquals(1, again.getIntExtra("myocardialType_type", 0));
    }

    // ----- helpers -----

    private Intent tipIntent(int type) {
        // What the Monitoring tiles send; the host has location on, the permission granted and Bluetooth on.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return new Intent(app, TipActivity.class).putExtra("heart_type", type).putExtra("routeType", 2);
    }

    /** Picks a duration in Tip's dialog and confirms it; answers the stored duration. */
    private int chooseDuration(TipActivity tip, int radio) {
        click(tip, R.id.tv_title_right);
        Dialog d = dialogWith(radio);
        d.findViewById(radio).performClick();
        d.findViewById(R.id.btn_arrhythmia_yes).performClick();
        // The key is per heart_type, so each recording type keeps its own duration; -1 means
        // nothing was stored.
        return (Integer) PreferenceUtils.get(app, "CHOOSE_TIME_DATA_" + tip.getIntent().getIntExtra("heart_type", 0), -1);
    }

    /** Waits for the scan to list the device, then taps it in the chooser. */
    private void pickDevice(TipActivity tip) {
        RecyclerView list = dialogWith(R.id.rv_device_address).findViewById(R.id.rv_device_address);
        // The scan fills the chooser's list only while the main clock runs.
        untilAdvancing("device listed", () -> list.getAdapter().getItemCount() > 0);
        // A RecyclerView has no child views until it is measured and laid out, so row 0 could not
        // be read or clicked without this.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 800);
        assertEquals(DEVICE, text(list.getChildAt(0), R.id.tv_item_device_address));
        list.getChildAt(0).performClick();
        idle();
        // Choosing a device closes the tip screen and starts recording, whose intent the caller
        // reads with nextIntent().
        assertTrue(tip.isFinishing());
    }

    private Intent heartDate(int type) {
        // Builds the recording screen's intent directly, with a device already attached, bypassing
        // TipActivity.
        return new Intent(app, HeartDateActivity.class).putExtra("heart_type", type).putExtra("routeType", 2)
                .putExtra("heart_borsamDevice", new BleHeart(new BorsamDevice("WeCardio STD", DEVICE)));
    }

    /**
     * Opens the recording screen with the intent the app made and runs the recording (connection,
     * battery, samples) to its end; answers the next screen's intent.
     */
    private Intent record(Intent intent, int seconds) {
        assertEquals(HeartDateActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<HeartDateActivity> screen = Robolectric.buildActivity(HeartDateActivity.class, intent).setup();
        HeartDateActivity a = screen.get();
        // The state text shows connecting first; two more seconds bring the battery level and then
        // sampling.
        waitFor("connecting", () -> a.getString(R.string.start_connect).equals(text(a, R.id.tv_heart_date_state)));
        advance(2000);
        assertTrue(text(a, R.id.tv_heart_date_power).matches(a.getString(R.string.heart_date_power) + "\\d+%"));
        assertEquals(a.getString(R.string.getdata_progress), text(a, R.id.tv_heart_date_state));
        // One simulated second per round, at most five past the expected length, stopping as soon
        // as the screen finishes.
        for (int s = 0; s < seconds + 5 && !a.isFinishing(); s++) {
            advance(1000);
        }
        assertTrue("recording ended", a.isFinishing());
        // setup() left the screen resumed, so the rest of its lifecycle is run before the next
        // screen takes over.
        screen.pause().stop().destroy();
        return nextIntent();
    }

    /** Whole seconds of recording in the file the result screen uploads (250 two-byte samples a second). */
    private static long seconds(Intent result) {
        // For example a 30 s recording is 30 × 250 × 2 = 15000 bytes, and 15000 / 500 = 30.
        return new File(result.getStringExtra("ecg_path")).length() / 500;
    }

    /** Waits until the result screen stored its report on the server; answers that record. */
    private Map<String, Object> submitted(AppServer.User u) {
        waitFor("report stored", () -> !u.list("records").isEmpty());
        return u.list("records").get(0);
    }

    /** The PDF screen's intent once the AI report's address has arrived. */
    private Intent pdfIntent(EcgResultActivity result, AppServer.User u) {
        Intent[] pdf = new Intent[1];
        // Each round taps the PDF button again, since early taps can come before the AI address
        // arrives and carry an older value; the last intent is kept.
        waitFor("AI report", () -> {
            result.findViewById(R.id.btn_ecg_pdf).performClick();
            pdf[0] = nextIntent();
            return pdf[0] != null && u.list("records").get(0).get("reportUrl").equals(pdf[0].getStringExtra("report_ai_pdf"));
        });
        return pdf[0];
    }

    /** An old report, started as the history row passes it. */
    private EcgResultActivity old(int type, int hr, int qtc, int qrs, int sdnn) {
        // Stands for a history row: figures, report addresses, id and hospital_doctor "1" all
        // arrive as extras.
        return start(EcgResultActivity.class, new Intent(app, EcgResultActivity.class)
                .putExtra("doctorPdf", "http://127.0.0.1:18081/report/old.pdf").putExtra("startType", 1)
                .putExtra("qtc", qtc).putExtra("qrs", qrs).putExtra("sdnn", sdnn).putExtra("hr", hr)
                .putExtra("heart_type", type).putExtra("id", "r-17").putExtra("hospital_doctor", "1")
                .putExtra("report_ai_pdf", "http://127.0.0.1:18080/files/old_ai.pdf"));
    }

    /** The showing dialog that holds the view, or null. */
    private static Dialog shownWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also keeps dismissed dialogs, so isShowing filters them out.
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    private static Dialog dialogWith(int id) {
        Dialog d = shownWith(id);
        if (d == null) throw new AssertionError("no dialog with " + id);
        return d;
    }

    private static Dialog dialogWithWait(int id) {
        // Waits for the dialog to appear, since it may be shown only after a server reply.
        waitFor("dialog", () -> shownWith(id) != null);
        return dialogWith(id);
    }

    /** Like waitFor, but runs the main clock forward 100 ms each round (scans, device timers). */
    private static void untilAdvancing(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            // Each check follows 100 ms of main-clock time, so conditions that depend on timers
            // can come true.
            advance(100);
            return condition.getAsBoolean();
        });
    }

}
