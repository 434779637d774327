/*
 * Inserts an event into the device calendar through CalendarContract and, when asked, an alert
 * reminder for it. Both outcomes go to a callback as "1" or "0". The event goes into the first
 * calendar the provider lists. When none exists, a local calendar under a fixed account name is
 * created first. Any exception from the provider calls is caught and only leaves the pending
 * result at "0".
 */
package com.mobile.mbank.h5service.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * 向系统日历添加事件（及提醒），结果 "1" 成功、"0" 失败
 */
public class CalendarUtil {

    private static final String ACCOUNT_NAME = "ynetBank";

    public interface OnAddCallBack {
        void onCallBack(String addResult, String addAlarmResult);
    }

    /**
     * start and end are epoch milliseconds, and previousMinutes is how long before start the alert
     * fires. Only hasAlarm == 1 turns the alarm on. alarmResult stays "0" when no alarm is asked
     * for, so ("1", "0") is the normal answer for an event without one.
     */
    public static void addCalendarEvent(Activity activity, String title, String description, long start, long end,
                                        int previousMinutes, int hasAlarm, OnAddCallBack callBack) {
        String addResult = "0";
        String alarmResult = "0";
        try {
            ContentResolver resolver = activity.getContentResolver();
            long calendarId = getCalendarId(resolver);
            // getCalendarId returns -1 when it could neither find nor create a calendar. Nothing
            // is inserted then, and both results stay "0".
            if (calendarId >= 0) {
                ContentValues event = new ContentValues();
                event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                event.put(CalendarContract.Events.TITLE, title);
                event.put(CalendarContract.Events.DESCRIPTION, description);
                event.put(CalendarContract.Events.DTSTART, start);
                event.put(CalendarContract.Events.DTEND, end);
                event.put(CalendarContract.Events.HAS_ALARM, hasAlarm == 1 ? 1 : 0);
                // The provider rejects event inserts that lack a time zone, so the device default
                // zone id is stored.
                event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
                // insert returns null on failure. The reminder is attempted only once the event
                // row exists.
                if (eventUri != null) {
                    addResult = "1";
                    if (hasAlarm == 1) {
                        ContentValues reminder = new ContentValues();
                        // parseId reads the trailing number of the returned URI, e.g.
                        // ".../events/42" gives 42, which links the reminder to the event.
                        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
                        reminder.put(CalendarContract.Reminders.MINUTES, previousMinutes);
                        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                        alarmResult = resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null ? "1" : "0";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback runs once, even after an exception, with whatever results were reached.
        if (callBack != null) {
            callBack.onCallBack(addResult, alarmResult);
        }
    }

    /**
     * 第一个日历账户的 id；没有时新建一个本地日历
     */
    private static long getCalendarId(ContentResolver resolver) {
        // No selection is given, so the first row in the provider's order is used, whatever
        // account owns it.
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                // Closed in finally so the cursor is released even when returning from inside the
                // try.
                cursor.close();
            }
        }
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        // Calendars can only be inserted as a sync adapter. The URI therefore carries the caller
        // flag plus the same account name and local type as the values.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = resolver.insert(uri, calendar);
        return created == null ? -1 : ContentUris.parseId(created);
    }
}
