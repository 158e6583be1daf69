/*
 * Drives the BMI screen end to end on Robolectric: each test opens BmiActivity with the intent one
 * caller sends, lets the weight reading arrive, types a height and checks the BMI shown, its
 * colour band and what the server's user lists hold after submit. Opened from a plan task, a
 * submit also marks that task done; opened from history, the screen only displays the figures it
 * was passed. band() reads which of the four indicators shows its lit image, so every test checks
 * the band the same way.
 */
package com.dordalia.snow.health.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.support.AppTest;
import com.dordalia.snow.health.support.PlanTasks;
import com.dordalia.snow.health.ui.activity.detection.BmiActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import appserver.AppServer;

/** Body fat / BMI with the scale stand-in, the typed height and old records. */
public class BmiTest extends AppTest {

    /** The bands' indicators, lowest first, and the image each shows when its band is hit. */
    private static final int[] BANDS = {R.id.iv_bmi_blue, R.id.iv_bmi_green, R.id.iv_bmi_yellow, R.id.iv_bmi_red};
    private static final int[] HIT = {R.mipmap.body_fat_icon_bule, R.mipmap.body_fat_icon_green,
            R.mipmap.body_fat_icon_yellow, R.mipmap.body_fat_icon_red};

    /**
     * Runs before each test, so every screen starts with fine location already granted.
     */
    @Before
    public void locationGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void scaleWeightAndTypedHeightGiveTheBmiWhichIsSubmittedAndTheTaskIsDone() {
        AppServer.User u = login("13800001111");
        String task = PlanTasks.id(u, "测体重");
        // As the plan card "测体重" opens the screen.
        BmiActivity bmi = start(BmiActivity.class, new Intent(app, BmiActivity.class).putExtra("routeType", 1)
                .putExtra("plan_id", task).putExtra("plan_bu_id", (Integer) u.list("plans").get(0).get("bu_id")));
        // Five seconds of main-looper time let the weight reading reach the screen; 68.6 kg is the
        // weight every BMI below is computed from.
        advance(5000);
        assertEquals("68.6", text(bmi, R.id.tv_bmi_kg));

        height(bmi, "170");
        click(bmi, R.id.btn_bmi_detection);
        // 68.6 / 1.70² = 68.6 / 2.89 = 23.737, shown rounded to two places; band 1 is the green
        // one.
        assertEquals("23.74", text(bmi, R.id.tv_bmi_bmi));
        assertEquals(1, band(bmi));

        click(bmi, R.id.btn_bmi_submit);
        // The success dialog is read only once the screen is finishing, that is after the server
        // has replied.
        waitFor("submit", bmi::isFinishing);
        assertEquals("提交成功", text(ShadowDialog.getLatestDialog(), R.id.dialog_txt));
        Map<String, Object> record = u.list("records").get(0);
        // A normal-band reading is stored with flag and status both 12, and the plan task from the
        // intent lands in planDone.
        assertEquals("12", record.get("flag"));
        assertEquals("68.6", record.get("weight"));
        assertEquals(23.74f, Float.parseFloat((String) record.get("BMI")), 0.01f);
        assertEquals("12", record.get("status"));
        assertEquals(task, u.list("planDone").get(0).get("id"));
    }

    @Test
    public void withoutHeightComputeAndSubmitAskForItAndNothingIsSent() {
        AppServer.User u = login("13800001112");
        BmiActivity bmi = start(BmiActivity.class, free());
        advance(5000);
        click(bmi, R.id.btn_bmi_detection);
        assertEquals("请输入身高", toast());
        assertEquals("--", text(bmi, R.id.tv_bmi_bmi));
        // Counting toasts proves the submit raised a fresh toast rather than leaving the earlier
        // one as the latest.
        int toasts = ShadowToast.shownToastCount();
        click(bmi, R.id.btn_bmi_submit);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("请输入身高", toast());
        assertFalse(bmi.isFinishing());
        assertTrue(u.list("records").isEmpty());
    }

    @Test
    public void bmiIsWeightOverHeightSquaredInFourColouredBandsAndOnlyTheNormalOneGrades12() {
        AppServer.User u = login("13800001113");
        BmiActivity bmi = start(BmiActivity.class, free());
        advance(5000);
        // Each row is height in cm, expected BMI and colour for 68.6 kg: 68.6 / 4 = 17.15, 68.6 /
        // 2.56 = 26.796 shown as 26.8, 68.6 / 2.25 = 30.488 shown as 30.49; row i must light band
        // i.
        String[][] cases = {{"200", "17.15", "blue"}, {"170", "23.74", "green"}, {"160", "26.8", "yellow"}, {"150", "30.49", "red"}};
        for (int i = 0; i < cases.length; i++) {
            height(bmi, cases[i][0]);
            click(bmi, R.id.btn_bmi_detection);
            assertEquals(cases[i][0], cases[i][1], text(bmi, R.id.tv_bmi_bmi));
            assertEquals(cases[i][0], colour(cases[i][2]), ((TextView) bmi.findViewById(R.id.tv_bmi_bmi)).getCurrentTextColor());
            assertEquals(cases[i][0], i, band(bmi));
        }
        // Only the last height typed, 150 cm, is submitted, so the stored record is the red
        // reading.
        click(bmi, R.id.btn_bmi_submit);
        waitFor("submit", bmi::isFinishing);
        Map<String, Object> record = u.list("records").get(0);
        assertEquals("150", record.get("stature"));
        // The red reading is stored with status 11 instead of the green reading's 12, and with no
        // plan task in the intent nothing reaches planDone.
        assertEquals("11", record.get("status"));
        assertTrue(u.list("planDone").isEmpty());
    }

    @Test
    public void oldRecordShowsWeightAndBmiBandWithInputsOffAndBandEdgesBelongBelow() {
        // Each pair is a BMI and the band it must light: a value exactly on 18.4, 23.9 or 27.9
        // stays in the lower band, and one hundredth more moves it up.
        String[][] cases = {{"18.4", "0"}, {"18.41", "1"}, {"23.9", "1"}, {"23.91", "2"}, {"27.9", "2"}, {"27.91", "3"}};
        for (String[] c : cases) {
            // As the history list opens a BMI record.
            BmiActivity old = start(BmiActivity.class, new Intent(app, BmiActivity.class).putExtra("hospital_bmi_is", 1)
                    .putExtra("hospital_bmi", c[0]).putExtra("hospital_weight", "61.5").putExtra("type", "3")
                    .putExtra("id", "9").putExtra("hospital_doctor", "0"));
            assertEquals("61.5", text(old, R.id.tv_bmi_kg));
            assertEquals(c[0], text(old, R.id.tv_bmi_bmi));
            assertEquals(c[0], Integer.parseInt(c[1]), band(old));
            // A history record is read-only: the height input is disabled, and the submit button
            // and the height row are hidden.
            assertFalse(old.findViewById(R.id.ed_bmi).isEnabled());
            assertEquals(View.GONE, old.findViewById(R.id.btn_bmi_submit).getVisibility());
            assertEquals(View.GONE, old.findViewById(R.id.ll_bmi).getVisibility());
        }
    }

    /** What the Monitoring tile sends. */
    private Intent free() {
        // routeType 2 with no plan_id, so a submit from this intent marks no plan task done.
        return new Intent(app, BmiActivity.class).putExtra("routeType", 2);
    }

    private static void height(BmiActivity bmi, String cm) {
        ((EditText) bmi.findViewById(R.id.ed_bmi)).setText(cm);
    }

    /** The one band whose indicator is lit; fails unless exactly one is. */
    private static int band(Activity a) {
        // Stays -1 when no indicator shows its hit image, so a caller comparing the result with a
        // band index then fails.
        int lit = -1;
        for (int i = 0; i < BANDS.length; i++) {
            int res = Rows.image(a.getWindow().getDecorView(), BANDS[i]);
            if (res == HIT[i]) {
                assertEquals("two bands lit", -1, lit);
                lit = i;
            } else {
                // Every unlit indicator must show the shared off drawable, not another band's
                // colour.
                assertEquals(R.drawable.shape_setting_state_false, res);
            }
        }
        return lit;
    }

}
