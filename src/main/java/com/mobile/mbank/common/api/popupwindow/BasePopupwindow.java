package com.mobile.mbank.common.api.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Base of the app's bottom sheets and menus. While shown, the activity behind is dimmed; closing
 * it without a choice (dismiss(), back, a tap outside) tells the OnSelectListener onCancel, while
 * dismiss(true) closes it after a choice.
 */
public class BasePopupwindow extends PopupWindow {

    /** A choice in the window, or its closing without one. */
    public interface OnSelectListener {
        void onListener(View view, int position);

        void onCancel();
    }

    protected Activity mActivity;
    private OnSelectListener onSelectListener;
    private boolean selected;

    public BasePopupwindow() {
        super();
    }

    protected void init(Activity activity) {
        this.mActivity = activity;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                hideBackground();
                if (!selected && onSelectListener != null) {
                    onSelectListener.onCancel();
                }
                selected = false;
            }
        });
    }

    /** Shows the window at the bottom of the activity and dims what is behind it. */
    public void showPopupWindow() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        selected = false;
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        showBackground();
    }

    /** Closes the window; true when it closes because of a choice. */
    public void dismiss(boolean isSelected) {
        this.selected = isSelected;
        dismiss();
    }

    protected void showBackground() {
        setBackgroundAlpha(0.5f);
    }

    public void hideBackground() {
        setBackgroundAlpha(1f);
    }

    private void setBackgroundAlpha(float alpha) {
        if (mActivity == null) {
            return;
        }
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public OnSelectListener getOnSelectListener() {
        return onSelectListener;
    }
}
