// Stand-in for Material CalendarView 2.x's DayViewDecorator: picks days (shouldDecorate) and says
// through a DayViewFacade how they look (decorate).
package com.prolificinteractive.materialcalendarview;

public interface DayViewDecorator {

    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
