package com.dordalia.snow.health.utils;

import java.util.Calendar;

public class TimeUtil {

    /**
     * Today's date, "yyyy-MM-dd".
     */
    public String getTime() {
        return TimeUtils.getCurrentTime("yyyy-MM-dd");
    }

    /**
     * Whether the current time of day lies between startHour:startMinute and endHour:endMinute,
     * both included. A window whose end is before its start runs over midnight.
     */
    public static boolean isCurrentInTimeScope(int startHour, int startMinute, int endHour, int endMinute) {
        Calendar now = Calendar.getInstance();
        int current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int start = startHour * 60 + startMinute;
        int end = endHour * 60 + endMinute;
        if (start <= end) {
            return current >= start && current <= end;
        }
        return current >= start || current <= end;
    }
}
