/*
 * A focusable popup shown below an anchor view, with four fixed text items. A tap on an item
 * reports its index and shown text to the listener and then closes the popup. Every dismissal,
 * whether from a tap, from outside or from the back key, also reaches listener.onDismiss.
 */
package com.mobile.mbank.search.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mobile.mbank.search.R;

/**
 * Drop-down under the search type label: all, functions, products, goods (positions 0 to 3).
 */
public class SearchSelectTypePopupWindow extends PopupWindow {

    public interface IItemSelectListener {
        void onItemListerer(int position, String str);

        void onDismiss();
    }

    public SearchSelectTypePopupWindow(Activity activity, final IItemSelectListener listener) {
        // The content is inflated without a root, so its root layout params are ignored and the
        // popup wraps its content. The final true makes the popup focusable.
        super(LayoutInflater.from(activity).inflate(R.layout.popuowindow_search_type, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        // The transparent background together with outside touchable lets a tap outside the popup
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The array order fixes the positions: tv_1 is 0 and tv_4 is 3.
        int[] ids = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4};
        for (int i = 0; i < ids.length; i++) {
            final int position = i;
            final TextView item = (TextView) getContentView().findViewById(ids[i]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onItemListerer is called before dismiss(), so the listener sees the
                    // selection first and onDismiss second. The listener must not be null.
                    listener.onItemListerer(position, item.getText().toString());
                    dismiss();
                }
            });
        }
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDismiss();
            }
        });
    }

    public void showPopupWindow(View anchor) {
        showAsDropDown(anchor);
    }
}
