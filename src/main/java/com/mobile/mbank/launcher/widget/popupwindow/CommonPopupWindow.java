/*
 * The Builder collects a layout, size, dim level, outside-touch flag and a ViewInterface. create()
 * inflates the layout, wraps it in a focusable popup and lets the ViewInterface wire the inflated
 * views. Both overridden show methods first set the host Activity window's alpha to the level, and
 * the dismiss listener sets it back to 1, so the dimming ends when the popup closes. When the
 * context is not an Activity, the screen is not dimmed.
 */
package com.mobile.mbank.launcher.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A pop-up built from a layout: the builder inflates it, hands it to a ViewInterface to wire its
 * views, and dims the screen behind it to the background level while it shows.
 */
public class CommonPopupWindow extends PopupWindow {

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    private final Context context;
    private final float backgroundLevel;

    private CommonPopupWindow(Context context, View view, int width, int height, float backgroundLevel) {
        // The final true makes the popup focusable, so it receives key events such as back while
        // shown.
        super(view, width, height, true);
        this.context = context;
        this.backgroundLevel = backgroundLevel;
        // Colour 0 is fully transparent, so only the inflated layout's own background shows.
        setBackgroundDrawable(new ColorDrawable(0));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * The alpha applies to the whole Activity window behind the popup: a level of 0.5 draws it at
     * half opacity, and 1 restores it.
     */
    private void setWindowAlpha(float alpha) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        setWindowAlpha(backgroundLevel);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setWindowAlpha(backgroundLevel);
        super.showAtLocation(parent, gravity, x, y);
    }

    /** Measures the (not yet attached) view with unspecified bounds. */
    public static void measureWidthAndHeight(View view) {
        // UNSPECIFIED lets the view take its full wanted size, which getMeasuredWidth and
        // getMeasuredHeight then report before the popup is shown.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        /**
         * -2 equals ViewGroup.LayoutParams.WRAP_CONTENT, so by default the popup sizes itself to
         * its content.
         */
        private int width = -2, height = -2;
        /**
         * Level 1 leaves the window fully opaque, so the screen is not dimmed unless
         * setBackGroundLevel is called.
         */
        private float level = 1f;
        private boolean outsideTouchable = true;
        private ViewInterface viewInterface;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setBackGroundLevel(float level) {
            this.level = level;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface viewInterface) {
            this.viewInterface = viewInterface;
            return this;
        }

        public CommonPopupWindow create() {
            // With a null parent, the layout root's own layout params are dropped, so the popup's
            // width and height decide its size.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            CommonPopupWindow window = new CommonPopupWindow(context, view, width, height, level);
            window.setOutsideTouchable(outsideTouchable);
            // The ViewInterface runs after the window exists but before it is shown. It receives
            // the inflated root and the layout id, which it can use to tell layouts apart.
            if (viewInterface != null) {
                viewInterface.getChildView(view, layoutResId);
            }
            return window;
        }
    }
}
