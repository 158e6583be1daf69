// Stand-in for Material CalendarView 2.x's OnDateSelectedListener: told the day the user picked.
package com.prolificinteractive.materialcalendarview;

public interface OnDateSelectedListener {

    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
