/*
 * Checks ChartActivity's score chart: its first data set, carrying the score label, holds one
 * entry per day of the week or month shown, each day worth 20 points per plan task done on it.
 * Tests seed the server's planDone list, directly or through PlanRoutes, then open the screen,
 * switch between week and month and page with the arrows. scores() is the shared wait: it returns
 * only a data set other than the one already seen, so a chart left over from the previous request
 * cannot pass.
 */
package com.dordalia.snow.health.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.support.AppTest;
import com.dordalia.snow.health.support.PlanTasks;
import com.dordalia.snow.health.ui.activity.login.UserAgreementActivity;
import com.dordalia.snow.health.ui.activity.plan.ChartActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import appserver.AppServer;
import appserver.PlanRoutes;

/** The score chart's month view and the trend tiles. */
public class ChartTest extends AppTest {

    @Test
    public void monthViewChartsEachDaysScoreAndTilesOpenTrendPages() {
        AppServer.User u = login("13800001231");
        PlanRoutes.complete(u, PlanTasks.id(u, "测血压"));
        PlanRoutes.complete(u, PlanTasks.id(u, "运动监测"));
        ChartActivity chart = start(ChartActivity.class);
        click(chart, R.id.rb_chart_month);
        LineChart line = chart.findViewById(R.id.line_Chart);
        // The scores load asynchronously; the label check holds only once the reply has built the
        // data set.
        waitFor("scores", () -> "得分".equals(line.getData().getDataSets().get(0).getLabel()));
        // The plan began today: 2 of its 5 tasks done today, no tasks on the days before.
        int days = LocalDate.now().getDayOfMonth();
        ILineDataSet scores = line.getData().getDataSets().get(0);
        assertEquals(days, scores.getEntryCount());
        // Two of five tasks at 20 points each give 40 on today's entry, the last of the days so
        // far.
        assertEquals(40f, scores.getEntryForIndex(days - 1).getY(), 0f);
        // The grade is the month's total over the days so far, with integer division: on the 15th,
        // 40 / 15 shows 2.
        assertEquals(String.valueOf(40 / days), text(chart, R.id.tv_chart_grade));

        // Each trend tile opens the agreement screen with its own type: the heart and blood tile
        // sends 1, the BMI tile 3.
        click(chart, R.id.rl_chart_heart_blood);
        Intent page = nextIntent();
        assertEquals(UserAgreementActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("6", page.getStringExtra("protocol"));
        assertEquals("1", page.getStringExtra("type"));
        click(chart, R.id.rl_chart_bmi);
        assertEquals("3", nextIntent().getStringExtra("type"));
    }

    @Test
    public void weekViewAndItsArrowsChartTheWeekShown() {
        AppServer.User u = login("13800001232");
        LocalDate today = LocalDate.now();
        doneOn(u, today.minusDays(7), 2);
        doneOn(u, today, 1);
        ChartActivity chart = start(ChartActivity.class);
        LineChart line = chart.findViewById(R.id.line_Chart);
        click(chart, R.id.rb_chart_month);
        ILineDataSet month = scores(line, null);
        click(chart, R.id.rb_chart_week);
        ILineDataSet week = scores(line, month);
        // Monday is index 0, so the same index one week back holds the two tasks seeded seven days
        // ago: 2 × 20 = 40.
        int weekday = today.getDayOfWeek().getValue() - 1;
        assertEquals(7, week.getEntryCount());
        assertEquals(20f, week.getEntryForIndex(weekday).getY(), 0f);
        click(chart, R.id.iv_chart_left);
        ILineDataSet before = scores(line, week);
        assertEquals(7, before.getEntryCount());
        assertEquals(40f, before.getEntryForIndex(weekday).getY(), 0f);
    }

    @Test
    public void monthArrowsChartTheMonthShown() {
        AppServer.User u = login("13800001233");
        LocalDate last = LocalDate.now().minusMonths(1);
        doneOn(u, last, 1);
        ChartActivity chart = start(ChartActivity.class);
        LineChart line = chart.findViewById(R.id.line_Chart);
        click(chart, R.id.rb_chart_month);
        ILineDataSet month = scores(line, null);
        click(chart, R.id.iv_chart_left);
        ILineDataSet before = scores(line, month);
        // Going back a month charts every day of that month, so the count is its length, not
        // today's day number.
        assertEquals(last.lengthOfMonth(), before.getEntryCount());
        assertEquals(20f, before.getEntryForIndex(last.getDayOfMonth() - 1).getY(), 0f);
        click(chart, R.id.iv_chart_right);
        // The right arrow brings back the current month, again one entry per day of its length.
        assertEquals(LocalDate.now().lengthOfMonth(), scores(line, before).getEntryCount());
    }

    /** The user's plan as begun by the day at the latest, with that many of its tasks done on it. */
    private static void doneOn(AppServer.User u, LocalDate day, int tasks) {
        // Only the user's first plan is used, and its tasks are taken in planTasks order.
        Map<String, Object> plan = u.list("plans").get(0);
        String date = day.format(DateTimeFormatter.BASIC_ISO_DATE);
        // BASIC_ISO_DATE gives yyyyMMdd, so string order is date order and start_date only ever
        // moves earlier; days before the plan's start would carry no tasks.
        if (date.compareTo((String) plan.get("start_date")) < 0) plan.put("start_date", date);
        for (int i = 0; i < tasks; i++) {
            u.list("planDone").add(AppServer.map("id", u.list("planTasks").get(i).get("id"), "bu_id", plan.get("bu_id"), "date", date, "status", ""));
        }
    }

    /** The scores the chart shows once a reply other than the one before has reached it. */
    private static ILineDataSet scores(LineChart line, ILineDataSet before) {
        // Comparing by reference waits for a newly built data set; passing null accepts the first
        // set to appear.
        waitFor("scores", () -> "得分".equals(line.getData().getDataSets().get(0).getLabel())
                && line.getData().getDataSets().get(0) != before);
        return line.getData().getDataSets().get(0);
    }
}
