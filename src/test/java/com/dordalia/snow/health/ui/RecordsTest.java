/*
 * Checks the Records tab of MainActivity: the measurement history, the doctor judgements and the
 * weekly reports, each a paged, refreshable list filled from data seeded for the user on the
 * server. record() seeds a measurement at the front of the user's list, so the most recently
 * seeded one is the first row. loadMore() pulls the next page and then keeps waiting, to prove
 * that no extra or repeated page arrives. Row clicks are checked either through the agreement
 * page's extras or by opening the old-record screen for the record's flag and reading its figures.
 */
package com.dordalia.snow.health.ui;

import static com.dordalia.snow.health.ui.Rows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.support.AppTest;
import com.dordalia.snow.health.ui.activity.MainActivity;
import com.dordalia.snow.health.ui.activity.detection.BloodActivity;
import com.dordalia.snow.health.ui.activity.detection.BmiActivity;
import com.dordalia.snow.health.ui.activity.detection.EcgResultActivity;
import com.dordalia.snow.health.ui.activity.login.UserAgreementActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import appserver.AppServer;
import appserver.RecordRoutes;

/** The Records tab's history, doctor judgements and weekly reports; paging; old-record screens. */
public class RecordsTest extends AppTest {

    @Test
    public void recordsTabShowsHistoryJudgementsAndWeeklyReportsAndRefreshes() {
        AppServer.User u = login("13800000901");
        Map<String, Object> ecg = record(u, "1", "2024-05-01 09:00:00", "QTC", "410", "QRS", "92",
                "heart_change", "45", "heart_rate_avg", "71", "report_id", "r1");
        record(u, "11", "2024-05-02 08:30:00", "high_pressure", "128", "low_pressure", "84", "heart_rate_avg", "70", "bid", "b1");
        Map<String, Object> judgement = RecordRoutes.judge(server, u, ecg, "心律正常，继续保持");
        Map<String, Object> weekly = RecordRoutes.weekly(server, u, "第18周健康周报");
        MainActivity main = records();
        RecyclerView history = main.findViewById(R.id.rv_hospital);
        // The later-seeded pressure record is row 0 ("128/84 mmHg"); the ECG-style record is row 1
        // and shows its heart_rate_avg as "71 bpm".
        waitFor("history", () -> Rows.count(history) == 2);
        assertEquals("128/84 mmHg", text(row(history, 0), R.id.item_hospital_value));
        assertEquals("71 bpm", text(row(history, 1), R.id.item_hospital_value));
        assertEquals("2024-05-01 09:00:00", text(row(history, 1), R.id.item_hospital_time));

        // A record added after the first load appears only after a refresh, as the new row 0 with
        // weight and BMI split by two spaces.
        record(u, "12", "2024-05-03 07:00:00", "weight", "66", "BMI", "22.4", "bid", "b2");
        ((SmartRefreshLayout) main.findViewById(R.id.sr_hospital)).autoRefresh();
        waitFor("refreshed history", () -> Rows.count(history) == 3);
        assertEquals("66 kg  BMI 22.4", text(row(history, 0), R.id.item_hospital_value));

        // The button named rb_health_record_hospital switches to the judgements list, and
        // rb_health_record_doctor below switches to the weekly reports.
        click(main, R.id.rb_health_record_hospital);
        RecyclerView judgements = main.findViewById(R.id.rv_doctor);
        waitFor("judgements", () -> Rows.count(judgements) == 1);
        assertEquals("心律正常，继续保持", text(row(judgements, 0), R.id.item_doctor_title));
        row(judgements, 0).performClick();
        // A judgement opens agreement page protocol "5" with type "1" and the judgement's
        // privateId.
        page("1", (String) judgement.get("privateId"));

        click(main, R.id.rb_health_record_doctor);
        RecyclerView weeklies = main.findViewById(R.id.rv_weekly);
        waitFor("weekly reports", () -> Rows.count(weeklies) == 1);
        assertEquals("第18周健康周报", text(row(weeklies, 0), R.id.item_weekly_title));
        row(weeklies, 0).performClick();
        // A weekly report opens the same page with type "88" and its wid.
        page("88", (String) weekly.get("wid"));
    }

    @Test
    public void loadMoreAppendsEachNextPageOnceAndStopsAfterTheLastPage() {
        AppServer.User u = login("13800000902");
        // 25 records make pages of 10, 10 and 5, so the third, short page is the last.
        for (int i = 1; i <= 25; i++) {
            record(u, "12", String.format("2024-04-%02d 07:00:00", i), "weight", String.valueOf(50 + i), "BMI", "21", "bid", "b" + i);
        }
        List<Map<String, Object>> records = u.list("records");
        // 15 judgements and 15 weekly reports give one full page and one page of 5 each.
        for (int i = 0; i < 15; i++) {
            RecordRoutes.judge(server, u, records.get(i), "判断 " + i);
            RecordRoutes.weekly(server, u, "周报 " + i);
        }
        MainActivity main = records();
        RecyclerView history = main.findViewById(R.id.rv_hospital);
        waitFor("first page", () -> Rows.count(history) == 10);
        loadMore(main, R.id.sr_hospital, history, 20);
        // Row 10, the first row of page 2, must be the server's eleventh record, since rows keep
        // the server's order.
        assertEquals(records.get(10).get("releasetime"), text(row(history, 10), R.id.item_hospital_time));
        loadMore(main, R.id.sr_hospital, history, 25);
        // Page 3 was the last: no more is asked for, though the server now has a fourth page.
        for (int i = 0; i < 10; i++) records.add(AppServer.map("flag", "12", "releasetime", "2024-03-01 07:00:00"));
        loadMore(main, R.id.sr_hospital, history, 25);

        click(main, R.id.rb_health_record_hospital);
        RecyclerView judgements = main.findViewById(R.id.rv_doctor);
        waitFor("first judgements", () -> Rows.count(judgements) == 10);
        loadMore(main, R.id.sr_doctor, judgements, 15);
        assertEquals(u.list("feedbacks").get(14).get("title"), text(row(judgements, 14), R.id.item_doctor_title));

        click(main, R.id.rb_health_record_doctor);
        RecyclerView weeklies = main.findViewById(R.id.rv_weekly);
        waitFor("first weekly reports", () -> Rows.count(weeklies) == 10);
        loadMore(main, R.id.sr_weekly, weeklies, 15);
        // The last-created report heads the list and the first-created one ends it after the
        // second page.
        assertEquals("周报 14", text(row(weeklies, 0), R.id.item_weekly_title));
        assertEquals("周报 0", text(row(weeklies, 14), R.id.item_weekly_title));
    }

    @Test
    public void refreshThatFindsNoRecordsLeavesNoOldRows() {
        AppServer.User u = login("13800000904");
        record(u, "11", "2024-05-02 08:30:00", "high_pressure", "128", "low_pressure", "84", "bid", "b1");
        MainActivity main = records();
        RecyclerView history = main.findViewById(R.id.rv_hospital);
        waitFor("history", () -> Rows.count(history) == 1);
        u.list("records").clear();
        ((SmartRefreshLayout) main.findViewById(R.id.sr_hospital)).autoRefresh();
        // The refresh that finds nothing must show the empty view and drop the one old row, not
        // keep it.
        waitFor("empty view", () -> main.findViewById(R.id.item_empty_history).getVisibility() == View.VISIBLE);
        assertEquals(0, Rows.count(history));
    }

    @Test
    public void historyRowOpensTheOldRecordScreenOfItsKindWithItsFigures() {
        AppServer.User u = login("13800000903");
        Map<String, Object> ecg = record(u, "1", "2024-06-01 09:00:00", "QTC", "415", "QRS", "96", "heart_change", "48",
                "heart_rate_avg", "72", "report_url", "http://127.0.0.1:18080/files/r7.pdf", "report_id", "r7");
        RecordRoutes.judge(server, u, ecg, "窦性心律");
        record(u, "5", "2024-06-02 09:00:00", "heart_change", "130", "heart_rate_avg", "88", "report_id", "r8");
        record(u, "11", "2024-06-03 08:00:00", "high_pressure", "135", "low_pressure", "88", "heart_rate_avg", "75", "bid", "b9");
        record(u, "12", "2024-06-04 07:00:00", "weight", "68.5", "BMI", "23.7", "bid", "b10");
        MainActivity main = records();
        RecyclerView history = main.findViewById(R.id.rv_hospital);
        // Rows come newest-seeded first: 0 weight, 1 pressure, 2 flag "5", 3 ECG-style.
        waitFor("history", () -> Rows.count(history) == 4);

        row(history, 3).performClick();
        EcgResultActivity rhythm = next(EcgResultActivity.class);
        assertEquals("72", text(rhythm, R.id.tv_ecg_heart_result));
        assertEquals("415", text(rhythm, R.id.tv_ecg_qtc_result));
        assertEquals("96", text(rhythm, R.id.tv_ecg_btm_result));
        // The doctor button shows for the record that has a judgement.
        assertTrue(rhythm.findViewById(R.id.btn_ecg_doctor).isShown());

        row(history, 2).performClick();
        EcgResultActivity load = next(EcgResultActivity.class);
        // A flag "5" record uses the same result screen, with heart_change in the field where the
        // ECG record shows QRS.
        assertEquals("88", text(load, R.id.tv_ecg_heart_result));
        assertEquals("130", text(load, R.id.tv_ecg_btm_result));

        // A phone with Bluetooth LE, as the blood pressure screen needs.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // Flag "11" opens BloodActivity with both pressures, and flag "12" below opens BmiActivity
        // with weight and BMI.
        row(history, 1).performClick();
        BloodActivity blood = next(BloodActivity.class);
        assertEquals("135", text(blood, R.id.tv_blood_hei));
        assertEquals("88", text(blood, R.id.tv_blood_low));

        row(history, 0).performClick();
        BmiActivity bmi = next(BmiActivity.class);
        assertEquals("68.5", text(bmi, R.id.tv_bmi_kg));
        assertEquals("23.7", text(bmi, R.id.tv_bmi_bmi));
    }

    /** A measurement record as the detection endpoints store it: the newest first. */
    static Map<String, Object> record(AppServer.User u, String flag, String time, Object... figures) {
        // Each record starts as feedback_state "0" with a fresh server id; figures are alternating
        // key and value pairs merged over these fields.
        Map<String, Object> r = AppServer.map("flag", flag, "releasetime", time, "feedback_state", "0", "id", server.newId());
        r.putAll(AppServer.map(figures));
        // Adding at index 0 keeps the user's list newest first, the order the history shows.
        u.list("records").add(0, r);
        return r;
    }

    /** Scrolls the list to its end and drags on, then waits for it to hold the rows expected. */
    static void loadMore(Activity a, int refreshId, RecyclerView list, int expected) {
        // Moves the clock a second on before scrolling to the end and dragging up on the refresh
        // layout.
        advance(1000);
        list.scrollBy(0, 100000);
        dragUp(a.findViewById(refreshId));
        // Waiting for at least the expected count lets the exact check below catch a page that
        // arrived twice.
        waitFor(expected + " rows", () -> Rows.count(list) >= expected);
        // Give a second (wrong) reply time to arrive.
        for (int i = 0; i < 10; i++) {
            // Both the looper clock and real time move on, so a late reply from the server has the
            // chance to show up.
            advance(30);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A repeated or unasked-for page would push the count past expected, e.g. 30 instead of
        // 20.
        assertEquals(expected, Rows.count(list));
    }

    /**
     * Opens MainActivity on the records tab.
     */
    private MainActivity records() {
        return mainOnTab(R.id.navigation_records);
    }

    /**
     * Checks that the click started the agreement page with protocol "5" and the given type and
     * id.
     */
    private void page(String type, String id) {
        Intent intent = nextIntent();
        assertEquals(UserAgreementActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("5", intent.getStringExtra("protocol"));
        assertEquals(type, intent.getStringExtra("type"));
        assertEquals(id, intent.getStringExtra("id"));
    }
}
