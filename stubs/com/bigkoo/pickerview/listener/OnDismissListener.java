package com.bigkoo.pickerview.listener;

/** Stand-in for Android-PickerView (not served by a registry): called when a picker closes (confirm or cancel). */
public interface OnDismissListener {
    void onDismiss(Object o);
}
