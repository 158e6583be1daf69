package com.dordalia.snow.health.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Dates handed back as text are "yyyy-MM-dd" unless a pattern is given. Weeks run
 * from Monday to Sunday.
 */
public class TimeUtils {

    private static final String FORMAT_DAY = "yyyy-MM-dd";

    /**
     * Now, "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentTime() {
        return getCurrentTime("yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * Today's day of the month, 1 to 31.
     */
    public static int getCurrentMonthDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The ECG cloud's time, seconds since 1970 as text, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getBorTime(String seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(Long.parseLong(seconds) * 1000L));
    }

    public int getNowYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * The current month, 1 to 12.
     */
    public int getNowMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * Monday of the current week.
     */
    public String getCurrentMonday() {
        return format(mondayOf(Calendar.getInstance()));
    }

    /**
     * Sunday of the current week, the end of the week that getCurrentMonday starts.
     */
    public String getPreviousSunday() {
        Calendar c = mondayOf(Calendar.getInstance());
        c.add(Calendar.DAY_OF_MONTH, 6);
        return format(c);
    }

    /**
     * The week as "monday ~ sunday".
     */
    public String dateYmd(String monday, String sunday) {
        return monday + " ~ " + sunday;
    }

    /**
     * Monday of the week before the one holding year-month-day (month 1 to 12).
     */
    public String getLastWeekMon(int year, int month, int day) {
        return weekDay(year, month, day, -7);
    }

    /**
     * Sunday of the week before the one holding year-month-day.
     */
    public String getLastWeekSun(int year, int month, int day) {
        return weekDay(year, month, day, -1);
    }

    /**
     * Monday of the week after the one holding year-month-day.
     */
    public String getNextWeekMon(int year, int month, int day) {
        return weekDay(year, month, day, 7);
    }

    /**
     * Sunday of the week after the one holding year-month-day.
     */
    public String getNextWeekSun(int year, int month, int day) {
        return weekDay(year, month, day, 13);
    }

    /**
     * The last day of the month before year-month (month 1 to 12).
     */
    public String getLastMonth(int year, int month) {
        return lastDayOfMonth(year, month - 1);
    }

    /**
     * The last day of the month after year-month (month 1 to 12).
     */
    public String getNextMonth(int year, int month) {
        return lastDayOfMonth(year, month + 1);
    }

    private static String format(Calendar c) {
        return new SimpleDateFormat(FORMAT_DAY, Locale.getDefault()).format(c.getTime());
    }

    private static Calendar mondayOf(Calendar c) {
        // Sunday is the last day of its week, so it steps back six days.
        int offset = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, -offset);
        return c;
    }

    /**
     * Monday of the week holding year-month-day, moved by the given number of days.
     */
    private static String weekDay(int year, int month, int day, int days) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        mondayOf(c).add(Calendar.DAY_OF_MONTH, days);
        return format(c);
    }

    private static String lastDayOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Calendar rolls month 0 and 13 into the neighbouring years.
        c.set(year, month - 1, 1);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(c);
    }
}
