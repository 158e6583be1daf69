/*
 * Drives the health report screen against the fake app server: it seeds one user's measurements
 * around the 15th of the current month plus one weekly report, then opens the report from the Home
 * tab. It checks that picking the 15th in the calendar hides the calendar and narrows the paged
 * history to that day, then switches to the weekly tab. The dayCell helper searches the calendar's
 * view tree for the day label to click.
 */
package com.dordalia.snow.health.ui;

import static com.dordalia.snow.health.ui.RecordsTest.loadMore;
import static com.dordalia.snow.health.ui.RecordsTest.record;
import static com.dordalia.snow.health.ui.Rows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.support.AppTest;
import com.dordalia.snow.health.ui.activity.MainActivity;
import com.dordalia.snow.health.ui.activity.me.HealthActivity;

import org.junit.Test;

import java.time.LocalDate;

import appserver.AppServer;
import appserver.RecordRoutes;

/** The health report screen; a day picked in its calendar filters the history. */
public class HealthReportTest extends AppTest {

    @Test
    public void pickingADayShowsOnlyThatDaysHistoryPageByPage() {
        AppServer.User u = login("13800000911");
        // withDayOfMonth(15) is a valid date in every month, so the picked day is always in the
        // month the calendar opens on; the records on the 14th and 16th sit on either side of it
        // so the filter has rows to drop.
        String day = LocalDate.now().withDayOfMonth(15).toString();
        record(u, "11", LocalDate.now().withDayOfMonth(14) + " 08:00:00", "high_pressure", "120", "low_pressure", "80", "bid", "b0");
        // Eleven records on the picked day is one more than the first page of ten (see the wait
        // below), so loadMore has to fetch a second filtered page to reach them all; minute i
        // gives times 07:00 through 07:10.
        for (int i = 0; i < 11; i++) {
            record(u, "12", day + String.format(" 07:%02d:00", i), "weight", String.valueOf(60 + i), "BMI", "21", "bid", "b" + i);
        }
        record(u, "11", LocalDate.now().withDayOfMonth(16) + " 08:00:00", "high_pressure", "122", "low_pressure", "82", "bid", "b9");
        RecordRoutes.weekly(server, u, "本周健康周报");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.iv_home_my_report);
        HealthActivity report = next(HealthActivity.class);
        RecyclerView history = report.findViewById(R.id.rv_hospital);
        // Of the 13 seeded records only 10 show before any more are loaded.
        waitFor("history", () -> Rows.count(history) == 10);

        View calendar = report.findViewById(R.id.health_calendarView);
        // If no matching label exists, dayCell returns null and this call fails with a
        // NullPointerException.
        dayCell(calendar, "15").performClick();
        idle();
        assertEquals(View.GONE, calendar.getVisibility());
        // The first row is polled rather than checked at once, because the unfiltered rows remain
        // until the filtered reply replaces them.
        waitFor("that day's history", () -> text(row(history, 0), R.id.item_hospital_time).startsWith(day));
        loadMore(report, R.id.sr_hospital, history, 11);
        // Every row, including those from the second page, must start with the picked date, so
        // paging has to keep the day filter.
        for (int i = 0; i < 11; i++) {
            assertTrue(text(row(history, i), R.id.item_hospital_time).startsWith(day));
        }

        click(report, R.id.rb_health_doctor_week);
        RecyclerView weeklies = report.findViewById(R.id.rv_weekly);
        waitFor("weekly reports", () -> Rows.count(weeklies) == 1);
        assertEquals("本周健康周报", text(row(weeklies, 0), R.id.item_weekly_title));
    }

    /** The calendar's cell showing the day number. */
    private static View dayCell(View v, String number) {
        // Requiring a click listener and the whole text to equal the number skips unclickable
        // labels with the same text, and "15" does not match "5" or "150".
        if (v instanceof TextView && v.hasOnClickListeners() && number.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // Depth-first in child order; the first match wins, and null comes back when nothing in
        // this subtree matches.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = dayCell(((ViewGroup) v).getChildAt(i), number);
                if (found != null) return found;
            }
        }
        return null;
    }
}
