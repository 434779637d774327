package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Stand-in for Android-PickerView (not served by a registry): the columns that the type shows
 * (year, month, day, hour, minute, second) set from the given date; the confirmed date keeps the
 * given date's hidden fields and stays within the range.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar start;
    private final Calendar end;
    private final Calendar date;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? options.startDate : at(1900, 0, 1);
        end = options.endDate != null ? options.endDate : at(2100, 11, 31);
        date = (Calendar) (options.date != null ? options.date : Calendar.getInstance()).clone();
        for (int i = 0; i < 6; i++) {
            if (options.type[i]) {
                wheels[i] = addWheel();
                int from = i == 0 ? start.get(Calendar.YEAR) : i == 1 ? 0 : i == 2 ? 1 : 0;
                int to = i == 0 ? end.get(Calendar.YEAR) : i == 1 ? 11 : i == 2 ? 31 : i == 3 ? 23 : 59;
                List<String> values = new ArrayList<>();
                for (int v = from; v <= to; v++) {
                    values.add(String.format(i == 0 ? "%d%s" : "%02d%s", i == 1 ? v + 1 : v, UNITS[i]));
                }
                setValues(wheels[i], values, date.get(FIELDS[i]) - from);
                wheels[i].setTag(from);
            }
        }
    }

    private static Calendar at(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c;
    }

    @Override
    protected void returnData(View v) {
        int[] value = new int[6];
        for (int i = 0; i < 6; i++) {
            value[i] = wheels[i] != null ? wheels[i].getValue() + (Integer) wheels[i].getTag() : date.get(FIELDS[i]);
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(value[0], value[1], 1, value[3], value[4], value[5]);
        // The day column always lists 1 to 31, while the library fits it to the chosen month; here
        // a February 31 confirmed in a non-leap year is first set to the 1st, then capped at
        // getActualMaximum's 28.
        c.set(Calendar.DAY_OF_MONTH, Math.min(value[2], c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (c.before(start)) {
            c = start;
        } else if (c.after(end)) {
            c = end;
        }
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(c.getTime(), v);
        }
    }
}
