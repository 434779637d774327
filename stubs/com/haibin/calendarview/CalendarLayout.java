// Stand-in for haibin CalendarView's CalendarLayout (com.haibin:calendarview, not served): the
// vertical container of the month view and the content under it. The stand-in does not fold the
// month into a week row; the content scrolls on its own.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
