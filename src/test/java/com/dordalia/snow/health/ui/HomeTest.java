/*
 * Checks the Home tab of MainActivity against the fake app server: the doctor card filled from the
 * server's doctor list, today's plan cards with their order, images and tap results, and the two
 * placeholder cards shown when the user has no plan. Each test logs in with its own phone number
 * and edits that user's server data before starting MainActivity. It then waits through the cards
 * helper for the expected card count and asserts on the next started intent or on the toast text.
 */
package com.dordalia.snow.health.ui;

import static com.dordalia.snow.health.support.PlanTasks.id;
import static com.dordalia.snow.health.ui.Rows.image;
import static com.dordalia.snow.health.ui.Rows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.support.AppTest;
import com.dordalia.snow.health.support.PlanTasks;
import com.dordalia.snow.health.ui.activity.MainActivity;
import com.dordalia.snow.health.ui.activity.detection.BloodActivity;
import com.dordalia.snow.health.ui.activity.detection.TipActivity;
import com.dordalia.snow.health.ui.activity.login.UserAgreementActivity;

import org.junit.Test;

import java.util.Map;

import appserver.AppServer;
import appserver.HomeRoutes;
import appserver.PlanRoutes;

/** The doctor card and today's plan cards on the Home tab. */
public class HomeTest extends AppTest {

    @Test
    public void doctorCardShowsTheServersDoctorAndOpensTheDoctorPage() {
        login("13800000711");
        // The first doctor is renamed before the activity starts, so the expected name can only
        // reach the card through the server reply; the hospital is whatever that entry already
        // holds.
        HomeRoutes.list(server, HomeRoutes.DOCTORS).get(0).put("pd_name", "周医生");
        MainActivity main = start(MainActivity.class);
        TextView name = main.findViewById(R.id.tv_home_top_name);
        waitFor("doctor", () -> "周医生".equals(name.getText().toString()));
        assertEquals("市第一人民医院", text(main, R.id.tv_home_top_hospital));

        // Tapping the doctor card opens UserAgreementActivity with protocol "4" rather than a
        // dedicated doctor screen.
        click(main, R.id.rl_home_top);
        Intent page = nextIntent();
        assertEquals(UserAgreementActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("4", page.getStringExtra("protocol"));
    }

    @Test
    public void planCardsShowTodaysTasksPendingFirstAndOpenTheTaskScreen() {
        AppServer.User u = login("13800000712");
        // Every task's plannedTime is blanked before the screen loads, so the order and the tap
        // result below are not tied to the clock.
        for (Map<String, Object> t : u.list("planTasks")) t.put("plannedTime", "");
        // Completing 测血压 sends it to the end: the four pending tasks come first and it is fifth,
        // with the done image checked below.
        PlanRoutes.complete(u, id(u, "测血压"));
        RecyclerView cards = cards(start(MainActivity.class), 5);
        String[] order = {"测心律", "测体重", "运动监测", "吸烟监测", "测血压"};
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i], text(row(cards, i), R.id.tv_home_health_plan_tit));
        }
        // The first, pending card uses the _nor image and the last, completed one the _carry_out
        // image.
        assertEquals(R.mipmap.illustration_bg04_nor, image(row(cards, 0), R.id.iv_heath_img));
        assertEquals(R.mipmap.illustration_bg03_carry_out, image(row(cards, 4), R.id.iv_heath_img));

        row(cards, 0).performClick();
        Intent tip = nextIntent();
        assertEquals(TipActivity.class.getName(), tip.getComponent().getClassName());
        // The intent carries heart_type 1, the 测心律 task's id as plan_id, and the bu_id of the
        // user's first plan as plan_bu_id.
        assertEquals(1, tip.getIntExtra("heart_type", 0));
        assertEquals(id(u, "测心律"), tip.getStringExtra("plan_id"));
        assertEquals(u.list("plans").get(0).get("bu_id"), tip.getIntExtra("plan_bu_id", 0));
    }

    @Test
    public void planCardOpensOnlyInsideItsTimeWindowElseToastsWhy() throws Exception {
        AppServer.User u = login("13800000713");
        PlanTasks.spreadAroundNow(u);
        // Pending: 测血压 (now in its window), 运动监测 (later), 吸烟监测 (any time); done: 测体重;
        // expired: 测心律.
        RecyclerView cards = cards(start(MainActivity.class), 5);

        // Card 0 is 测血压, the pending task whose window contains now, so it opens BloodActivity
        // with blood_state 1.
        row(cards, 0).performClick();
        Intent blood = nextIntent();
        assertEquals(BloodActivity.class.getName(), blood.getComponent().getClassName());
        assertEquals(1, blood.getIntExtra("blood_state", 0));

        // Cards 0 to 2 are the three pending tasks, card 3 is the done 测体重 and card 4 the expired
        // 测心律, so expired cards sort after done ones; card 2, the any-time task, is not tapped.
        row(cards, 1).performClick();
        assertEquals("还未到任务时间", toast());
        row(cards, 3).performClick();
        assertEquals("该任务已完成", toast());
        assertEquals(R.mipmap.illustration_bg04_expired, image(row(cards, 4), R.id.iv_heath_img));
        row(cards, 4).performClick();
        assertEquals("该任务已过期", toast());
        // None of the three refused taps started an activity.
        assertNull(nextIntent());
    }

    @Test
    public void withoutPlanTwoPlaceholderCardsOpenThePlanPages() {
        AppServer.User u = login("13800000714");
        // With the plans list emptied, the server has no plan for the user, and Home falls back to
        // exactly two placeholder cards.
        u.list("plans").clear();
        RecyclerView cards = cards(start(MainActivity.class), 2);
        assertEquals("心电监测服务", text(row(cards, 0), R.id.tv_home_health_plan_tit));
        assertEquals(R.mipmap.chahua_jihua01, image(row(cards, 0), R.id.iv_heath_img));
        assertEquals("心脏健康管理计划", text(row(cards, 1), R.id.tv_home_health_plan_tit));

        row(cards, 1).performClick();
        Intent page = nextIntent();
        assertEquals(UserAgreementActivity.class.getName(), page.getComponent().getClassName());
        // The second placeholder opens UserAgreementActivity with protocol "2" and protocolType 5.
        assertEquals("2", page.getStringExtra("protocol"));
        assertEquals(5, page.getIntExtra("protocolType", 0));
    }

    /**
     * Waits until the list shows exactly count rows, so each caller also asserts the number of
     * cards before reading them by index.
     */
    private static RecyclerView cards(MainActivity main, int count) {
        RecyclerView cards = main.findViewById(R.id.rv_home_health);
        waitFor("plan cards", () -> Rows.count(cards) == count);
        return cards;
    }
}
