/*
 * An EditText that paints its own face: a row of equal boxes, one per allowed digit, with a dot in
 * each box already filled. The typed characters are never drawn. Box count, colours, stroke and
 * gap come from styled attributes, defaulting to six boxes, black dots and grey outlines.
 */
package com.mobile.mbank.keyboard.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import com.mobile.mbank.keyboard.R;

/**
 * 交易密码框: 固定位数的方格, 每输入一位画一个圆点, 不显示输入内容.
 */
public class TransactPwdEditText extends EditText {
    private final int passwordLength;
    private final float boxInterval;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int backgroundColor;

    public TransactPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TransactPwdEditText);
        backgroundColor = a.getColor(R.styleable.TransactPwdEditText_tpet_background_color, Color.WHITE);
        passwordLength = a.getInt(R.styleable.TransactPwdEditText_tpet_password_text_length, 6);
        dotPaint.setColor(a.getColor(R.styleable.TransactPwdEditText_tpet_password_text_color, Color.BLACK));
        boxPaint.setColor(a.getColor(R.styleable.TransactPwdEditText_tpet_password_box_color, Color.GRAY));
        boxPaint.setStrokeWidth(a.getDimension(R.styleable.TransactPwdEditText_tpet_password_box_stroke_width, density));
        boxInterval = a.getDimension(R.styleable.TransactPwdEditText_tpet_password_box_interval, 0);
        a.recycle();
        boxPaint.setStyle(Paint.Style.STROKE);
        // Caps input at the box count so there is never a dot without a box.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordLength)});
        // Hides the caret and blocks the long-press selection menu, so the hidden text cannot be
        // selected or copied through it.
        setCursorVisible(false);
        setLongClickable(false);
    }

    /** 清空已输入的位数 */
    public void reset() {
        setText("");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so only the background, boxes and dots appear.
        canvas.drawColor(backgroundColor);
        // Insets each outline by half the stroke so the border is not clipped at the view edges.
        float half = boxPaint.getStrokeWidth() / 2;
        // Gaps are taken out first. Width 600, interval 12 and six boxes give (600 - 60) / 6 = 90,
        // so box i starts at i * 102.
        float box = (getWidth() - boxInterval * (passwordLength - 1)) / passwordLength;
        int count = length();
        for (int i = 0; i < passwordLength; i++) {
            float left = i * (box + boxInterval);
            canvas.drawRect(new RectF(left + half, half, left + box - half, getHeight() - half), boxPaint);
            if (i < count) {
                // The dot radius is an eighth of the box's shorter side: a 90-wide, 120-high box
                // gets 11.25.
                canvas.drawCircle(left + box / 2, getHeight() / 2f, Math.min(box, getHeight()) / 8, dotPaint);
            }
        }
    }
}
