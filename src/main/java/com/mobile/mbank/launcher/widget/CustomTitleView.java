/*
 * Fades the background drawable in as content scrolls, by adding offsets to one of two counters
 * and mapping that counter to an alpha from 0 to 255. With slide true, upperSlipDy is measured
 * against upperSlideAlphaDistance; with slide false, downSlipDy is measured against the view's
 * height. resetSlideDistance zeroes both counters, while setUpperSlideAlphaDistance zeroes only
 * the upward one.
 */
package com.mobile.mbank.launcher.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.mpaas.mas.adapter.api.MPLogger;

public class CustomTitleView extends LinearLayout {
    private static final String TAG = "CustomTitleView";

    private int upperSlideAlphaDistance;

    private int upperSlipDy;
    private int downSlipDy;

    public CustomTitleView(Context context) {
        super(context);
    }

    public CustomTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 向上滑动时改变背景的透明度距离
     * @param upperSlideAlphaDistance
     */
    public void setUpperSlideAlphaDistance(int upperSlideAlphaDistance) {
        this.upperSlideAlphaDistance = upperSlideAlphaDistance;
        upperSlipDy = 0;
    }

    /**
     * TargetApi KITKAT covers Drawable.getAlpha, which needs API 19.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setOffsetAlpha(int offset,boolean slide) {
        Drawable drawable = getBackground();
        if (drawable == null) {
            return;
        }

        if(slide){
            upperSlipDy += offset;
            MPLogger.debug(TAG,"upperSlipDy " + upperSlipDy);

            // Example: distance 200 and counter 50 give alpha (50/200)*255 = 63. A negative
            // counter is clamped back to 0. A counter at or past the distance gives full alpha but
            // is not capped, so scrolling back must first undo the overshoot. A distance of 0
            // lands in the full-alpha branch, so there is no division by zero.
            if (upperSlipDy < upperSlideAlphaDistance) {
                if (upperSlipDy < 0) {
                    drawable.setAlpha(0);
                    upperSlipDy = 0;
                } else {
                    int alpha = (int) ((upperSlipDy * 1.0f / upperSlideAlphaDistance) * 255f);
                    drawable.setAlpha(alpha);
                }
            } else {
                if (drawable.getAlpha() < 0xFF) {
                    drawable.setAlpha(0xFF);
                }
            }
        }else{
            downSlipDy += offset;
            MPLogger.debug(TAG,"downSlipDy " + downSlipDy);

            // Same mapping with getHeight() as the distance; before layout the height is 0, so any
            // non-negative counter gives full alpha.
            if(downSlipDy < getHeight()){
                if(downSlipDy < 0){
                    drawable.setAlpha(0x00);
                    downSlipDy = 0;
                }else{
                    int alpha = (int)((downSlipDy * 1.0f / getHeight()) * 255f);
                    drawable.setAlpha(alpha);
                }
            }else{
                if(drawable.getAlpha() < 0xFF){
                    drawable.setAlpha(0xFF);
                }
            }
        }
    }

    /** 重置滑动距离 */
    public void resetSlideDistance(){
        downSlipDy = 0;
        upperSlipDy = 0;
    }
}
