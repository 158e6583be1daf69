package com.dordalia.snow.health.draw;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import org.threeten.bp.DayOfWeek;

/**
 * Shades Saturdays and Sundays.
 */
public class HighlightWeekendsDecorator implements DayViewDecorator {

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Uses the threeten DayOfWeek of the day's date, so the check does not depend on the
        // locale's first day of the week.
        DayOfWeek dayOfWeek = day.getDate().getDayOfWeek();
        return dayOfWeek == DayOfWeek.SATURDAY || dayOfWeek == DayOfWeek.SUNDAY;
    }

    @Override
    public void decorate(DayViewFacade view) {
        // Builds a new drawable on each call with the fixed light grey #F2F2F2, so every weekend
        // gets the same shade.
        view.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F2F2F2")));
    }
}
