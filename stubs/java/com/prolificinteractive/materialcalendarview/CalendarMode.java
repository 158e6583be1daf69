// Stand-in for Material CalendarView 2.x's CalendarMode: the calendar shows a whole month or one week.
package com.prolificinteractive.materialcalendarview;

public enum CalendarMode {
    MONTHS,
    WEEKS
}
