package com.bigkoo.pickerview.listener;

import android.view.View;

/** Stand-in for Android-PickerView (not served by a registry): the options picker's confirm callback (column positions). */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
