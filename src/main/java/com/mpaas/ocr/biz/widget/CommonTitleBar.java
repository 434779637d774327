/*
 * Title bar that inflates a shared layout into itself and fills its left icon, left text and right
 * icon from XML attributes, falling back to white text at the AU_TEXTSIZE5 size and no icons. Both
 * constructors go through applyAttributes, so the child views exist before any setter is called;
 * the setters then hand images, text and click listeners straight to those children.
 */
package com.mpaas.ocr.biz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mpaas.ocr.R;

/**
 * Common title bar
 */

public class CommonTitleBar extends RelativeLayout {

    /**
     * Kept for inflation and attribute lookup in applyAttributes, which runs inside the
     * constructors.
     */
    Context    mContext;
    ImageView  mLeftIcon;
    ImageView  mRightIcon;
    TextView   mLeftText;

    public CommonTitleBar(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        mContext = ctx;
        applyAttributes(attrs);
    }

    public CommonTitleBar(Context ctx)
    {
        super(ctx);

        mContext = ctx;
        applyAttributes(null);
    }

    private void applyAttributes(AttributeSet attrs) {

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);

        // Attaching to this makes the layout's views children of the bar, so the findViewById
        // calls below find them.
        layoutInflater.inflate(R.layout.common_titlebar, this);

        mLeftIcon = (ImageView) findViewById(R.id.left_icon);
        mRightIcon = (ImageView) findViewById(R.id.right_icon);
        mLeftText = (TextView) findViewById(R.id.left_text);
        Drawable leftDrawable = null;
        Drawable rightDrawable = null;
        String leftTextStr = null;

        int color = getResources().getColor(R.color.colorWhite);
        int textSize = getResources().getDimensionPixelOffset(R.dimen.AU_TEXTSIZE5);

        if (attrs != null) {
            TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);

            leftDrawable = typedArray.getDrawable(R.styleable.CommonTitleBar_lefticon);
            rightDrawable = typedArray.getDrawable(R.styleable.CommonTitleBar_righticon);
            leftTextStr = typedArray.getString(R.styleable.CommonTitleBar_lefttext);
            color = typedArray.getColor(R.styleable.CommonTitleBar_lefttextcolor, color);
            textSize = typedArray.getDimensionPixelSize(R.styleable.CommonTitleBar_lefttextsize, textSize);
            typedArray.recycle();
        }

        // With no attribute the drawables and text stay null, which leaves the icons and text
        // empty.
        mLeftIcon.setImageDrawable(leftDrawable);
        mLeftText.setText(leftTextStr);
        // The size is in pixels already, so the px unit avoids a second scaling.
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mLeftText.setTextColor(color);

        mRightIcon.setImageDrawable(rightDrawable);

        int defaultMargin = getResources().getDimensionPixelSize(R.dimen.AU_MARGIN_UNIVERSAL);
        // Horizontal padding only; top and bottom are set to 0.
        this.setPadding(defaultMargin, 0, defaultMargin, 0);

    }

    /**
     * Returns the icon view itself, so callers can change more than setLeftIcon allows.
     */
    public ImageView getLeftIcon() {
        return mLeftIcon;
    }

    public void setLeftIcon(int resID) {
        mLeftIcon.setImageResource(resID);
    }

    public void setRightIcon(int resId) {
        mRightIcon.setImageResource(resId);
    }

    public void setRightIconClickListener(OnClickListener listener) {
        mRightIcon.setOnClickListener(listener);
    }

    public void setLeftText(String text) {
        mLeftText.setText(text);
    }

}
