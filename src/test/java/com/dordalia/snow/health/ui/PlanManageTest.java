/*
 * Checks the plan management screen. The day's tasks are grouped under 未完成, 已完成 and 已过期 headers,
 * with a status image for each task. A tap on a task's image opens its screen only on the current
 * day inside the task's window; otherwise a toast says why. open builds the intent a plan card
 * would send, list waits for the expected row count, tap clicks a row's image, and pick selects
 * another calendar day.
 */
package com.dordalia.snow.health.ui;

import static com.dordalia.snow.health.support.PlanTasks.id;
import static com.dordalia.snow.health.support.PlanTasks.task;
import static com.dordalia.snow.health.ui.Rows.image;
import static com.dordalia.snow.health.ui.Rows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.support.AppTest;
import com.dordalia.snow.health.support.PlanTasks;
import com.dordalia.snow.health.ui.activity.detection.TipActivity;
import com.dordalia.snow.health.ui.activity.plan.AerobicExerciseActivity;
import com.dordalia.snow.health.ui.activity.plan.PlanManageActivity;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import appserver.AppServer;
import appserver.PlanRoutes;

/** Plan management, the day's tasks by status, and when a task tap opens its screen. */
public class PlanManageTest extends AppTest {

    @Test
    public void daysTasksAreGroupedByStatusAndAPendingTaskOpensItsScreen() {
        AppServer.User u = login("13800001211");
        // Every task's plannedTime is blanked, and the 测心律 task is retitled 心脏负荷.
        for (Map<String, Object> t : u.list("planTasks")) t.put("plannedTime", "");
        task(u, "测心律").put("title", "心脏负荷");
        PlanRoutes.complete(u, id(u, "测血压"));
        PlanManageActivity manage = open(u);
        RecyclerView list = list(manage, 7);
        // The expected rows are a header, four pending tasks, a header and one done task. A null
        // marks a task row, which is checked by its image instead of its text.
        String[] headers = {"未完成", null, null, null, null, "已完成", null};
        for (int i = 0; i < headers.length; i++) {
            if (headers[i] != null) assertEquals(headers[i], ((TextView) row(list, i)).getText().toString());
        }
        assertEquals(R.mipmap.illustration_banner06_nor, image(row(list, 1), R.id.item_plan_img));
        assertEquals(R.mipmap.illustration_banner01_nor, image(row(list, 3), R.id.item_plan_img));
        assertEquals(R.mipmap.illustration_banner02_carry_out, image(row(list, 6), R.id.item_plan_img));

        // Row 3 is the exercise task. It opens the aerobic screen with its task id and the plan's
        // bu_id.
        tap(list, 3);
        Intent exercise = nextIntent();
        assertEquals(AerobicExerciseActivity.class.getName(), exercise.getComponent().getClassName());
        assertEquals(id(u, "运动监测"), exercise.getStringExtra("plan_id"));
        assertEquals(u.list("plans").get(0).get("bu_id"), exercise.getIntExtra("plan_bu_id", 0));
        // Row 1 holds the retitled task. It opens the tip screen with heart_type 5 and routeType
        // 1, and its plan_id is looked up by the new title.
        tap(list, 1);
        Intent tip = nextIntent();
        assertEquals(TipActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals(5, tip.getIntExtra("heart_type", 0));
        assertEquals(1, tip.getIntExtra("routeType", 0));
        assertEquals(id(u, "心脏负荷"), tip.getStringExtra("plan_id"));
    }

    @Test
    public void taskTapOpensOnlyTodayInsideItsWindowElseToastsItsStatus() throws Exception {
        AppServer.User u = login("13800001212");
        PlanTasks.spreadAroundNow(u);
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // The planDone entry for 吸烟监测 is dated tomorrow in yyyyMMdd form, so it bears on the other
        // day checked below, not on today.
        u.list("planDone").add(AppServer.map("id", id(u, "吸烟监测"), "bu_id", u.list("plans").get(0).get("bu_id"),
                "date", tomorrow.format(DateTimeFormatter.BASIC_ISO_DATE), "status", ""));
        // Today: pending 测血压 (now in its window), 运动监测 (later), 吸烟监测 (any time); done 测体重;
        // expired 测心律 (its window has closed).
        PlanManageActivity manage = open(u);
        // Today's eight rows are: 0 未完成, 1 测血压, 2 运动监测, 3 吸烟监测, 4 已完成, 5 测体重, 6 已过期, 7 测心律.
        RecyclerView list = list(manage, 8);
        assertEquals("已过期", ((TextView) row(list, 6)).getText().toString());
        assertEquals(R.mipmap.illustration_banner04_expired, image(row(list, 7), R.id.item_plan_img));

        tap(list, 1);
        // Of the four taps, just row 1 starts a screen, here with blood_state 1; the other three
        // only toast.
        assertEquals(1, nextIntent().getIntExtra("blood_state", 0));
        tap(list, 2);
        assertEquals("还未到任务时间", toast());
        tap(list, 5);
        assertEquals("该任务已完成", toast());
        tap(list, 7);
        assertEquals("该任务已过期", toast());
        assertNull(nextIntent());

        // Another day: nothing opens; a pending task is not yet due, a done one says nothing.
        pick(manage.findViewById(R.id.calendarView), tomorrow);
        list = list(manage, 7);
        // Today's toasts are cleared, so the count below covers only the taps made on tomorrow's
        // list.
        ShadowToast.reset();
        tap(list, 1);
        assertEquals("还未到任务时间", toast());
        tap(list, 6);
        // A count of one means row 6 added no toast to the one from row 1.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(nextIntent());
    }

    /** Plan management as the current plan card opens it. */
    private PlanManageActivity open(AppServer.User u) {
        // audit carries the plan's title and buId its bu_id, as the plan card sends them.
        Map<String, Object> plan = u.list("plans").get(0);
        Intent intent = new Intent(app, PlanManageActivity.class)
                .putExtra("audit", (String) plan.get("title")).putExtra("buId", (int) plan.get("bu_id"));
        return start(PlanManageActivity.class, intent);
    }

    private static RecyclerView list(PlanManageActivity manage, int rows) {
        RecyclerView list = manage.findViewById(R.id.plan_recyclerView);
        waitFor("the day's tasks", () -> Rows.count(list) == rows);
        return list;
    }

    private static void tap(RecyclerView list, int position) {
        // The click goes to the row's image, not the row itself, and idle lets the resulting
        // intent or toast appear.
        row(list, position).findViewById(R.id.item_plan_img).performClick();
        idle();
    }

    /** Taps the day on the calendar, turning to the next month first if it lies there. */
    private static void pick(MaterialCalendarView calendar, LocalDate day) {
        if (day.getMonth() != LocalDate.now().getMonth()) {
            ((ViewGroup) calendar.getChildAt(0)).getChildAt(2).performClick();
        }
        // Child 2 of the calendar is taken as the grid of week rows, and each week's children are
        // the day cells.
        ViewGroup grid = (ViewGroup) calendar.getChildAt(2);
        for (int r = 0; r < grid.getChildCount(); r++) {
            ViewGroup week = (ViewGroup) grid.getChildAt(r);
            for (int c = 0; c < week.getChildCount(); c++) {
                TextView cell = (TextView) week.getChildAt(c);
                if (String.valueOf(day.getDayOfMonth()).equals(cell.getText().toString())
                        && cell.getCurrentTextColor() != Color.LTGRAY) {
                    cell.performClick();
                    idle();
                    return;
                }
            }
        }
        // Reached only when no usable cell showed the day.
        fail("no day " + day + " on the calendar");
    }
}
