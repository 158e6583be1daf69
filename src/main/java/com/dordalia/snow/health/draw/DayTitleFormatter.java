package com.dordalia.snow.health.draw;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import org.threeten.bp.format.DateTimeFormatter;

/**
 * Titles the calendar with the shown month in the given pattern, e.g. "2024 年 03 月".
 */
public class DayTitleFormatter implements TitleFormatter {

    private final DateTimeFormatter mFormatter;

    public DayTitleFormatter(DateTimeFormatter formatter) {
        this.mFormatter = formatter;
    }

    @Override
    public CharSequence format(CalendarDay day) {
        return mFormatter.format(day.getDate());
    }
}
