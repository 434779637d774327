// Stand-in for haibin CalendarView's Calendar (com.haibin:calendarview, not served): one day of the
// month view (year, month 1-12, day) with its scheme marks: the scheme text and colour it shows, and
// further marks added with addScheme. toString() is the day's key in setSchemeDate's map (yyyyMMdd).
package com.haibin.calendarview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Calendar implements Serializable {

    private int year;
    private int month;
    private int day;
    private String scheme;
    private int schemeColor;
    private final List<Scheme> schemes = new ArrayList<>();

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public void addScheme(Scheme scheme) {
        schemes.add(scheme);
    }

    public void addScheme(int schemeColor, String scheme) {
        schemes.add(new Scheme(schemeColor, scheme));
    }

    /** Local midnight at the start of this day. */
    public long getTimeInMillis() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "%04d%02d%02d", year, month, day);
    }

    /** A further mark of a day: a colour and a short text. */
    public static final class Scheme implements Serializable {
        private int shcemeColor;
        private String scheme;

        public Scheme() {
        }

        public Scheme(int shcemeColor, String scheme) {
            this.shcemeColor = shcemeColor;
            this.scheme = scheme;
        }
    }
}
