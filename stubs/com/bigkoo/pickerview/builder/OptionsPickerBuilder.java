package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/** Stand-in for Android-PickerView (not served by a registry): builds a OptionsPickerView from its settings. */
public class OptionsPickerBuilder {
    private final PickerOptions options;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options = new PickerOptions(context);
        options.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setSelectOptions(int option1) {
        options.option1 = option1;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2) {
        options.option2 = option2;
        return setSelectOptions(option1);
    }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        options.option3 = option3;
        return setSelectOptions(option1, option2);
    }

    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) {
        options.lineSpacingMultiplier = multiplier;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        options.textTitle = text;
        return this;
    }

    public OptionsPickerBuilder setTitleSize(int size) {
        options.textSizeTitle = size;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        options.textColorTitle = color;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int color) {
        options.bgColorTitle = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String text) {
        options.textSubmit = text;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        options.textColorConfirm = color;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        options.textCancel = text;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        options.textColorCancel = color;
        return this;
    }

    public OptionsPickerBuilder setSubCalSize(int size) {
        options.textSizeSubmitCancel = size;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        options.textSizeContent = size;
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(options);
    }
}
