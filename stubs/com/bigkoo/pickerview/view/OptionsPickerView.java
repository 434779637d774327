package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * Stand-in for Android-PickerView (not served by a registry): one to three linked columns; the
 * second shows the list under the first's choice, the third the list under the second's.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        // Each setPicker call appends new wheel columns through addWheel, while the library keeps
        // three fixed wheels and only swaps the data on them.
        wheel1 = addWheel();
        setValues(wheel1, items1, options.option1);
        if (items2 != null) {
            wheel2 = addWheel();
            wheel1.setOnValueChangedListener((p, old, now) -> linkFrom(1));
        }
        if (items3 != null) {
            wheel3 = addWheel();
            wheel2.setOnValueChangedListener((p, old, now) -> linkFrom(2));
        }
        linkFrom(1);
        if (wheel2 != null) {
            wheel2.setValue(Math.min(options.option2, wheel2.getMaxValue()));
            linkFrom(2);
        }
        if (wheel3 != null) {
            wheel3.setValue(Math.min(options.option3, wheel3.getMaxValue()));
        }
    }

    /** The columns right of this one follow its choice. */
    private void linkFrom(int column) {
        if (column == 1 && wheel2 != null) {
            setValues(wheel2, at(items2, wheel1.getValue()), 0);
        }
        if (wheel3 != null) {
            setValues(wheel3, at(at(items3, wheel1.getValue()), wheel2.getValue()), 0);
        }
    }

    private static <E> E at(List<E> list, int index) {
        return list == null || index >= list.size() ? null : list.get(index);
    }

    @Override
    protected void returnData(View v) {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(),
                    wheel3 == null ? 0 : wheel3.getValue(), v);
        }
    }
}
