/*
 * Opens each check-in screen as a plan task would, with plan_id and plan_bu_id from the user's
 * first plan, picks an answer and confirms it. sent() waits for the screen to close, checks the
 * toast and returns the first entry of the named server list, also proving the check-in carried
 * the plan's bu_id and that its id was recorded as done. Each answer is then checked by the audit
 * and status values stored with it.
 */
package com.dordalia.snow.health.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.support.AppTest;
import com.dordalia.snow.health.support.PlanTasks;
import com.dordalia.snow.health.ui.activity.plan.AerobicExerciseActivity;
import com.dordalia.snow.health.ui.activity.plan.ForbidSmokingActivity;

import org.junit.Test;

import java.util.Map;

import appserver.AppServer;

/** The aerobic exercise check-in and the quit-smoking check-in, as a plan task opens them. */
public class CheckInTest extends AppTest {

    @Test
    public void exerciseCheckInIsStoredAndDoesItsPlanTask() {
        AppServer.User u = login("13800001221");
        AerobicExerciseActivity screen = open(AerobicExerciseActivity.class, u, "运动监测");
        // Nothing chosen: nothing is sent.
        click(screen, R.id.btn_complete);
        assertTrue(u.list("exercise").isEmpty());

        click(screen, R.id.radio_1);
        click(screen, R.id.btn_complete);
        Map<String, Object> sent = sent(screen, u, "exercise");
        // radio_1 is stored as audit 0 with status 18.
        assertEquals("0", sent.get("audit"));
        assertEquals("18", sent.get("status"));
    }

    @Test
    public void smokingCheckInIsStoredAndDoesItsPlanTask() {
        AppServer.User u = login("13800001222");
        ForbidSmokingActivity screen = open(ForbidSmokingActivity.class, u, "吸烟监测");
        click(screen, R.id.radio_3);
        click(screen, R.id.btn_complete);
        Map<String, Object> sent = sent(screen, u, "smoke");
        // radio_3 is stored as audit 2 with status 15.
        assertEquals("2", sent.get("audit"));
        assertEquals("15", sent.get("status"));
    }

    private <T extends Activity> T open(Class<T> cls, AppServer.User u, String task) {
        Intent intent = new Intent(app, cls).putExtra("plan_id", PlanTasks.id(u, task))
                .putExtra("plan_bu_id", (int) u.list("plans").get(0).get("bu_id"));
        return start(cls, intent);
    }

    /** The check-in the server kept, once the screen has said so and closed. */
    private static Map<String, Object> sent(Activity screen, AppServer.User u, String kind) {
        waitFor("check-in", screen::isFinishing);
        assertEquals("打卡成功", toast());
        Map<String, Object> sent = u.list(kind).get(0);
        assertEquals(String.valueOf(u.list("plans").get(0).get("bu_id")), sent.get("bu_id"));
        // The check-in's id must equal the one in planDone, tying the stored check-in to the
        // finished task.
        assertEquals(sent.get("id"), u.list("planDone").get(0).get("id"));
        return sent;
    }
}
