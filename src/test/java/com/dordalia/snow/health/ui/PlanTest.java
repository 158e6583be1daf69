/*
 * Drives the my-plan screen against the in-process app server. Each test logs in a fresh user,
 * shapes that user's plan and completed tasks on the server side, starts MyPlanActivity and waits
 * for the data it loads. The checks follow three paths: the current plan card with its progress
 * and its link to plan management, the other-plans list with its failure and retry view, and the
 * plan list whose row opens PlanInfoActivity's day-by-task table. Most clicks that leave the
 * screen are checked through the next started Intent and its extras; the plan table is the only
 * target screen actually started.
 */
package com.dordalia.snow.health.ui;

import static com.dordalia.snow.health.ui.Rows.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.support.AppTest;
import com.dordalia.snow.health.support.PlanTasks;
import com.dordalia.snow.health.ui.activity.login.UserAgreementActivity;
import com.dordalia.snow.health.ui.activity.me.MyPlanActivity;
import com.dordalia.snow.health.ui.activity.me.PlanInfoActivity;
import com.dordalia.snow.health.ui.activity.plan.PlanManageActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import appserver.AppServer;
import appserver.PlanRoutes;

/** The current plan card, other plans and plan list; my plan and the plan table. */
public class PlanTest extends AppTest {

    @Test
    public void currentPlanCardShowsProgressAndOpensPlanManagement() {
        AppServer.User u = login("13800001201");
        Map<String, Object> plan = u.list("plans").get(0);
        // Makes the plan one day long, so progress counts only today's five tasks; two of them
        // done gives the 40.0% and the bar value 40 checked below.
        plan.put("end_date", plan.get("start_date"));
        PlanRoutes.complete(u, PlanTasks.id(u, "测血压"));
        PlanRoutes.complete(u, PlanTasks.id(u, "测体重"));
        MyPlanActivity my = start(MyPlanActivity.class);
        TextView progress = my.findViewById(R.id.heath_txt_pro);
        waitFor("progress", () -> "40.0%".equals(progress.getText().toString()));
        assertEquals(40, ((ProgressBar) my.findViewById(R.id.health_progressbar)).getProgress());
        // The card's background must come from this mipmap resource, read through the drawable's
        // shadow.
        assertEquals(R.mipmap.chahua_big_banner02_343120,
                shadowOf(my.findViewById(R.id.rel_current_plan).getBackground()).getCreatedFromResId());

        // Other plans: the kinds on offer less the current one and the four doctor-led ones.
        RecyclerView others = my.findViewById(R.id.heath_view);
        waitFor("other plans", () -> Rows.count(others) == 1);
        // The one other plan opens the agreement page, not a plan screen, with protocol "2" and
        // protocolType 4.
        row(others, 0).performClick();
        Intent page = nextIntent();
        assertEquals(UserAgreementActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("2", page.getStringExtra("protocol"));
        assertEquals(4, page.getIntExtra("protocolType", 0));

        // The card itself leads to plan management with the plan's title as "audit" and its bu_id
        // as "buId".
        click(my, R.id.rel_current_plan);
        Intent manage = nextIntent();
        assertEquals(PlanManageActivity.class.getName(), manage.getComponent().getClassName());
        assertEquals("心脏健康管理计划", manage.getStringExtra("audit"));
        assertEquals(plan.get("bu_id"), manage.getIntExtra("buId", 0));
    }

    @Test
    public void otherPlansThatFailToLoadOfferARetry() {
        login("13800001202");
        // A reply the app cannot read fails the load.
        server.shared("planKinds").add(AppServer.map("sign", AppServer.map("sign", "4")));
        MyPlanActivity my = start(MyPlanActivity.class);
        View retry = my.findViewById(R.id.heath_fail);
        waitFor("fail view", () -> retry.getVisibility() == View.VISIBLE);

        // With the unreadable entry gone, the retry click must load the list, show one row and
        // hide the retry view again.
        server.shared("planKinds").clear();
        click(my, R.id.heath_fail);
        RecyclerView others = my.findViewById(R.id.heath_view);
        waitFor("other plans", () -> others.getVisibility() == View.VISIBLE && Rows.count(others) == 1);
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void planListRowOpensThePlanTableForItsDates() {
        AppServer.User u = login("13800001203");
        Map<String, Object> plan = u.list("plans").get(0);
        LocalDate today = LocalDate.now();
        // Formatted as BASIC_ISO_DATE (yyyyMMdd), this makes the plan run today and tomorrow, so
        // the table holds 2 days × 5 tasks = 10 rows.
        plan.put("end_date", today.plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE));
        PlanRoutes.complete(u, PlanTasks.id(u, "测心律"));
        MyPlanActivity my = start(MyPlanActivity.class);
        // The plan list sits on the second page of the ViewPager, index 1.
        click(my, R.id.rb_plan_hospital);
        assertEquals(1, ((ViewPager) my.findViewById(R.id.vp_health_plan)).getCurrentItem());
        RecyclerView plans = my.findViewById(R.id.rv_plan);
        waitFor("plan list", () -> Rows.count(plans) == 1);
        assertEquals("心脏健康管理计划", text(row(plans, 0), R.id.item_plan_title));

        row(plans, 0).performClick();
        PlanInfoActivity info = next(PlanInfoActivity.class);
        RecyclerView table = info.findViewById(R.id.rv_plan_info);
        waitFor("plan table", () -> Rows.count(table) == 10);
        String[] titles = {"测血压", "测心律", "测体重", "运动监测", "吸烟监测"};
        // Rows run day by day, five tasks a day in the titles order: row i is day i / 5 and task i
        // % 5, so row 6 is tomorrow's 测心律.
        for (int i = 0; i < 10; i++) {
            View r = row(table, i);
            assertEquals(today.plusDays(i / 5).toString(), text(r, R.id.item_plan_info_day));
            assertEquals(titles[i % 5], text(r, R.id.item_plan_info_title));
        }
        // Row 1 is today's 测心律, completed above; row 6 is the same task tomorrow and still open.
        assertEquals("已完成", text(row(table, 1), R.id.item_plan_info_status));
        assertEquals("未完成", text(row(table, 6), R.id.item_plan_info_status));
    }
}
