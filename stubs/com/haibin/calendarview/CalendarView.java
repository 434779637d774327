// Stand-in for haibin CalendarView (com.haibin:calendarview, not served): a month view that starts on
// today's month with today selected. Weeks start on Sunday; only the shown month's days are drawn,
// each with its scheme text (setSchemeDate, keyed by Calendar.toString()) in its scheme colour. A tap
// selects a day (onCalendarSelect(day, true)); a horizontal swipe shows the next or previous month,
// selects its first day, or today in today's month (onCalendarSelect(day, false)), and reports
// onMonthChange. No year view (so no onYearChange), week view or range limits.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Calendar today = day(java.util.Calendar.getInstance());
    private final Map<String, Calendar> schemes = new HashMap<>();
    private final GestureDetector gestures;
    private int year = today.getYear();
    private int month = today.getMonth();
    private Calendar selected = today;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) <= Math.abs(vy)) {
                    return false;
                }
                showMonth(vx < 0 ? 1 : -1);
                return true;
            }
        });
        render();
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public Calendar getSelectedCalendar() {
        return marked(selected);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            schemes.putAll(schemeDates);
        }
        render();
    }

    public void clearSchemeDate() {
        schemes.clear();
        render();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestures.onTouchEvent(ev) && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        super.dispatchTouchEvent(ev);
        return true;
    }

    private void showMonth(int step) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1 + step, 1);
        year = c.get(java.util.Calendar.YEAR);
        month = c.get(java.util.Calendar.MONTH) + 1;
        selected = year == today.getYear() && month == today.getMonth() ? today : day(c);
        render();
        if (selectListener != null) {
            selectListener.onCalendarSelect(marked(selected), false);
        }
        if (monthListener != null) {
            monthListener.onMonthChange(year, month);
        }
    }

    private void select(Calendar day) {
        selected = day;
        render();
        if (selectListener != null) {
            selectListener.onCalendarSelect(marked(day), true);
        }
    }

    private Calendar marked(Calendar day) {
        Calendar scheme = schemes.get(day.toString());
        return scheme != null ? scheme : day;
    }

    private void render() {
        removeAllViews();
        LinearLayout row = row();
        for (String w : WEEK) {
            row.addView(text(w, 13, Color.parseColor("#999999")), cell(32));
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int lead = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < 42; i++) {
            if (i % 7 == 0) {
                // Rows stop after the last week that holds a day of the month, so the grid is four
                // to six weeks tall: a 28-day February starting on Sunday gives lead 0 and days
                // 28, and the loop breaks at i = 28 after four rows. The library's default month
                // mode always lays out six weeks.
                if (i >= lead + days) {
                    break;
                }
                row = row();
            }
            int d = i - lead + 1;
            row.addView(d < 1 || d > days ? new View(getContext()) : dayView(d), cell(48));
        }
    }

    private View dayView(int d) {
        final Calendar day = new Calendar();
        day.setYear(year);
        day.setMonth(month);
        day.setDay(d);
        LinearLayout v = new LinearLayout(getContext());
        v.setOrientation(VERTICAL);
        v.setGravity(Gravity.CENTER);
        v.addView(text(String.valueOf(d), 15, day.equals(today) ? Color.parseColor("#2198FE") : Color.parseColor("#333333")));
        Calendar scheme = schemes.get(day.toString());
        if (scheme != null && scheme.getScheme() != null) {
            v.addView(text(scheme.getScheme(), 9, scheme.getSchemeColor()));
        }
        if (day.equals(selected)) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#DCEBFF"));
            bg.setCornerRadius(dp(8));
            v.setBackground(bg);
        }
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                select(day);
            }
        });
        return v;
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView text(String s, int sp, int color) {
        TextView t = new TextView(getContext());
        t.setText(s);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER);
        t.setSingleLine();
        return t;
    }

    private LayoutParams cell(int heightDp) {
        return new LayoutParams(0, dp(heightDp), 1);
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private static Calendar day(java.util.Calendar c) {
        Calendar day = new Calendar();
        day.setYear(c.get(java.util.Calendar.YEAR));
        day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        return day;
    }
}
