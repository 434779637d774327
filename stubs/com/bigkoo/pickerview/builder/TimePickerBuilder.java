package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/** Stand-in for Android-PickerView (not served by a registry): builds a TimePickerView from its settings. */
public class TimePickerBuilder {
    private final PickerOptions options;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options = new PickerOptions(context);
        options.timeSelectListener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        options.type = type;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        options.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    /**
     * The multiplier is only stored: the stub's NumberPicker wheels never read it, while the
     * library's wheels space their rows by it.
     */
    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        options.lineSpacingMultiplier = multiplier;
        return this;
    }

    public TimePickerBuilder setTitleText(String text) {
        options.textTitle = text;
        return this;
    }

    public TimePickerBuilder setTitleSize(int size) {
        options.textSizeTitle = size;
        return this;
    }

    public TimePickerBuilder setTitleColor(int color) {
        options.textColorTitle = color;
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int color) {
        options.bgColorTitle = color;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        options.textSubmit = text;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        options.textColorConfirm = color;
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        options.textCancel = text;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        options.textColorCancel = color;
        return this;
    }

    public TimePickerBuilder setSubCalSize(int size) {
        options.textSizeSubmitCancel = size;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        options.textSizeContent = size;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(options);
    }
}
