package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** Stand-in for Android-PickerView (not served by a registry): the settings a builder gathers for its picker. */
public class PickerOptions {
    public final Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    /** Time columns shown: year, month, day, hour, minute, second. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public int option1;
    public int option2;
    public int option3;
    public String textTitle = "";
    public String textSubmit = "确定";
    public String textCancel = "取消";
    public int textColorTitle = 0xFF000000;
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int bgColorTitle = 0xFFF5F5F5;
    public int textSizeTitle = 18;
    public int textSizeSubmitCancel = 17;
    public int textSizeContent = 18;
    /** Row spacing of the wheels; the plain wheels here keep their own row height. */
    public float lineSpacingMultiplier = 1.6f;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
