/*
 * Builds the bar from the my_title_bar layout and gives setters for its three inflated views: the
 * left view, the title text and the right text. The constructor must finish inflating before any
 * setter runs, since each setter uses a view found there.
 */
package com.mobile.mbank.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.mbank.launcher.R;

/**
 * The launcher screens' title bar: a back control on the left, the title in the middle and an
 * optional text button on the right.
 */
public class MyTitleBar extends RelativeLayout {

    private final View left;
    private final TextView title;
    private final TextView right;

    public MyTitleBar(Context context) {
        this(context, null);
    }

    /**
     * Inflating with attachToRoot true makes the layout's root a child of this RelativeLayout, so
     * the following findViewById calls find its views among this bar's own descendants.
     */
    public MyTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.my_title_bar, this, true);
        left = findViewById(R.id.mytitlebar_left);
        title = (TextView) findViewById(R.id.mytitlebar_title);
        right = (TextView) findViewById(R.id.mytitlebar_right);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** In sp. */
    public void setTitleSize(float size) {
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setLeftImageListener(OnClickListener listener) {
        left.setOnClickListener(listener);
    }

    public void setLeftIconGone() {
        left.setVisibility(GONE);
    }

    /**
     * Setting the text also makes the right view visible, so a bar that never gets right content
     * keeps the visibility the layout gives that view.
     */
    public void setRightContent(String text) {
        right.setText(text);
        right.setVisibility(VISIBLE);
    }

    public void setRightTextBackGround(int drawableRes) {
        right.setBackgroundResource(drawableRes);
    }

    /** In pixels. */
    public void setRightTextSize(int size) {
        right.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setRightTextListener(OnClickListener listener) {
        right.setOnClickListener(listener);
    }

    public void setBackgroundColor1(int color) {
        setBackgroundColor(color);
    }
}
