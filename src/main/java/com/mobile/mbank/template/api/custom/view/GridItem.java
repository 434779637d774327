/*
 * Vertical icon-over-label cell: a 36 dp square image view with a placeholder background, and a
 * one-line white 12 sp label 6 dp below it, all centered. Callers load the image through getIv and
 * set the label through setTvText.
 */
package com.mobile.mbank.template.api.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 金刚位单个图标：上图下文
 */
public class GridItem extends LinearLayout {
    /**
     * Exposed through getIv so callers can load the icon into it.
     */
    private final ImageView mIv;
    private final TextView mTv;

    public GridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int iconSize = dp2px(36);
        mIv = new ImageView(context);
        mIv.setBackgroundColor(Color.parseColor("#FFB0C4F0"));
        addView(mIv, new LayoutParams(iconSize, iconSize));
        mTv = new TextView(context);
        mTv.setTextSize(12);
        mTv.setTextColor(Color.WHITE);
        mTv.setGravity(Gravity.CENTER);
        mTv.setMaxLines(1);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp2px(6);
        addView(mTv, lp);
    }

    /** 高度以 dp 为单位 */
    public void setItemHeight(float heightDp) {
        // Needs existing layout params, so call it only after the item is inflated into or added
        // to a parent; before that getLayoutParams returns null.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = dp2px(heightDp);
        setLayoutParams(lp);
    }

    public ImageView getIv() {
        return mIv;
    }

    public void setTvText(String text) {
        mTv.setText(text);
    }

    public void setTvText(String text, int color) {
        // This overload also replaces the default white text color.
        mTv.setText(text);
        mTv.setTextColor(color);
    }

    private int dp2px(float dp) {
        // Rounds to the nearest pixel: 36 dp at density 2.75 gives 99.0 plus 0.5, which truncates
        // to 99.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
