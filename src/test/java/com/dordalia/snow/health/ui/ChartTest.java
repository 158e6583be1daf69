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

import appserver.AppServer;
import appserver.PlanRoutes;

/** E5: the score chart's month view and the trend tiles. */
public class ChartTest extends AppTest {

    @Test
    public void monthViewChartsEachDaysScoreAndTilesOpenTrendPages() {
        AppServer.User u = login("13800001231");
        PlanRoutes.complete(u, PlanTasks.id(u, "测血压"));
        PlanRoutes.complete(u, PlanTasks.id(u, "运动监测"));
        ChartActivity chart = start(ChartActivity.class);
        click(chart, R.id.rb_chart_month);
        LineChart line = chart.findViewById(R.id.line_Chart);
        waitFor("scores", () -> "得分".equals(line.getData().getDataSets().get(0).getLabel()));
        // The plan began today: 2 of its 5 tasks done today, no tasks on the days before.
        int days = LocalDate.now().getDayOfMonth();
        ILineDataSet scores = line.getData().getDataSets().get(0);
        assertEquals(days, scores.getEntryCount());
        assertEquals(40f, scores.getEntryForIndex(days - 1).getY(), 0f);
        assertEquals(String.valueOf(40 / days), text(chart, R.id.tv_chart_grade));

        click(chart, R.id.rl_chart_heart_blood);
        Intent page = nextIntent();
        assertEquals(UserAgreementActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("6", page.getStringExtra("protocol"));
        assertEquals("1", page.getStringExtra("type"));
        click(chart, R.id.rl_chart_bmi);
        assertEquals("3", nextIntent().getStringExtra("type"));
    }
}
