package com.mobile.mbank.financialcalendar.util;

import java.util.Calendar;

/**
 * Date helpers of the calendar. Times go to the gateway as epoch milliseconds in text, the form
 * of the events' noticeTime: the mark range runs from the first moment of the month before to
 * the last moment of the month after, the event range over one day.
 */
public class CommonUtil {

    public static String getBeforeMonth() {
        Calendar c = Calendar.getInstance();
        return getBeforeMonth(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
    }

    public static String getAfterMonth() {
        Calendar c = Calendar.getInstance();
        return getAfterMonth(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
    }

    /** First moment of the month before the given one (month 1-12). */
    public static String getBeforeMonth(int year, int month) {
        return String.valueOf(monthStart(year, month - 1));
    }

    /** Last moment of the month after the given one (month 1-12). */
    public static String getAfterMonth(int year, int month) {
        return String.valueOf(monthStart(year, month + 2) - 1);
    }

    public static String getTodayBegin() {
        return getDayBegin(System.currentTimeMillis());
    }

    public static String getTodayEnd() {
        return getDayEnd(System.currentTimeMillis());
    }

    public static String getDayBegin(long time) {
        return String.valueOf(dayStart(time));
    }

    public static String getDayEnd(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayStart(time));
        c.add(Calendar.DAY_OF_MONTH, 1);
        return String.valueOf(c.getTimeInMillis() - 1);
    }

    public static boolean isToday(long time) {
        return dayStart(time) == dayStart(System.currentTimeMillis());
    }

    /** Whether today comes after the given day (a day already past). */
    public static boolean isTodayAfter(String year, String month, String day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
        return c.getTimeInMillis() < dayStart(System.currentTimeMillis());
    }

    private static long monthStart(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getTimeInMillis();
    }

    private static long dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
