// Stand-in for Material CalendarView 2.x's TitleFormatter (format package): the title shown above
// the days, made from a day of the shown month.
package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface TitleFormatter {

    CharSequence format(CalendarDay day);
}
