/*
 * Splits a card number at whitespace into a row of numeric EditTexts, one per group, built in the
 * first onDraw after a non-empty number is set; setCardNumber must come before that, since a
 * number set after the edits exist is not shown. Each edit's width is its share of the digits, its
 * text is shrunk by adjustTvTextSize to fit that width, and an underline drawable of the same
 * width sits below it. Focus changes on the edits are folded into one bit mask, and the registered
 * IEditFocusChanged hears whether any edit has focus.
 */
package com.mpaas.ocr.biz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.ocr.R;

import java.util.ArrayList;
import java.util.List;

public class CardNumberEditView extends LinearLayout implements View.OnFocusChangeListener {

    public interface IEditFocusChanged {
        void onEditStateChanged(boolean focused);
    }

    String       mCardNumber = null;
    /**
     * Guards onDraw so the edits are built only once.
     */
    boolean      mAddEditView = false;
    /**
     * Edits in display order; each one's position matches the tag used as its focus bit.
     */
    List<EditText> mEdits = null;

    // bit i is set while the i-th edit has focus
    int mEditFocusState = 0;

    IEditFocusChanged mEditFocusChangedCallback;

    public CardNumberEditView(Context context)
    {
        super(context);

        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    public CardNumberEditView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setCardNumber(String number) {
        mCardNumber = number;
    }

    public void setEditFocusChangedCallback(IEditFocusChanged callback) {
        mEditFocusChangedCallback = callback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!TextUtils.isEmpty(mCardNumber)) {

            if (!mAddEditView) {

                String[] numSpans = null;
                int      index = 0;
                // Digits without spaces; their count is the denominator of each group's weight.
                String strNumber = mCardNumber.replaceAll(" ", "");

                int realLength = strNumber.length();
                // A leading space gives an empty first span, which still gets an edit, with weight
                // 0.
                numSpans = mCardNumber.split("\\s+");
                int size = realLength;

                for(String span : numSpans) {

                    final EditText et = new EditText(getContext());

                    if (mEdits == null) {
                        mEdits = new ArrayList<>();
                    }
                    mEdits.add(et);

                    et.setOnFocusChangeListener(this);

                    et.setSingleLine();
                    et.setText(span);
                    et.setGravity(Gravity.CENTER_HORIZONTAL);
                    et.setTextColor(getResources().getColor(R.color.colorWhite));
                    et.setBackgroundColor(Color.parseColor("#00000000"));
                    et.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // The tag counts edits only, not spacer views, so bits in mEditFocusState
                    // follow edit order.
                    et.setTag(index);

                    // Relies on a fixed pixel width in this view's layout params, as
                    // BankIdentifyView sets.
                    int length = getLayoutParams().width - getPaddingLeft() - getPaddingRight();

                    LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);

                    // For "6222 0200 1234 5678 901", size is 19 and the first group gets 4/19 ≈
                    // 0.21 of the row.
                    lp.weight = span.length() * 1.0f / size;
                    // 24sp is the starting size; adjustTvTextSize only ever shrinks from it.
                    et.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    //support different mobile screen
                    adjustTvTextSize(et, (int) (length * lp.weight), span);

                    Drawable drawable = getResources().getDrawable(R.drawable.line);
                    drawable.setBounds(0, 0, (int) (length * lp.weight), drawable.getMinimumHeight());
                    et.setCompoundDrawables(null, null, null, drawable);

                    this.addView(et, lp);

                    // A 10 px spacer goes between groups, never after the last.
                    if (index < numSpans.length - 1) {
                        View view = new View(getContext());
                        LayoutParams lpView = new LayoutParams(10, LayoutParams.WRAP_CONTENT);

                        this.addView(view, lpView);
                    }

                    index++;
                }

                mAddEditView = true;
            }

        }
    }

    /**
     * Clears the edit's padding, then lowers a copy of its paint's size 1 px at a time until the
     * text measures within maxWidth minus 10 px, applies that size in px and returns it. If that
     * width is not positive or the text is empty, the current size is returned and nothing is set.
     */
    public static float adjustTvTextSize(EditText tv, int maxWidth, String text) {

        final int BUTT = 10;

        float textSize = 0.0f;
        int avaiWidth = maxWidth - BUTT;

        tv.setPadding(0,0 ,0 ,0);

        LoggerFactory.getTraceLogger().debug("mpaas_ocr",   "maxWidth:" + maxWidth + " paddingLeft:" + tv.getPaddingLeft() + " padddingRight:" + tv.getPaddingRight());

        if(avaiWidth > 0 && !TextUtils.isEmpty(text))
        {
            // A copy, so trial sizes do not touch the edit until the final one is applied.
            TextPaint textPaint = new TextPaint(tv.getPaint());
            textSize = textPaint.getTextSize();

            LoggerFactory.getTraceLogger().debug("mpaas_ocr",   "try size begin:" + textSize);
            while(textPaint.measureText(text) > avaiWidth) {
                textSize -= 1.0f;
                textPaint.setTextSize(textSize);
            }

            LoggerFactory.getTraceLogger().debug("mpaas_ocr",   "try size end:" + textSize);

            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else {
            textSize = tv.getPaint().getTextSize();
        }

        return textSize;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Index 2 gaining focus sets bit 4 (1 << 2); losing it clears just that bit and leaves the
        // other edits' bits alone.
        int index = (int) v.getTag();

        if (hasFocus) {

            int base = 1 << index;

            mEditFocusState |= base;
        } else {
            int base = 1 << index;
            int flipBase = ~base;
            mEditFocusState &= flipBase;
        }

        if (mEditFocusChangedCallback != null) {
            // Reports the aggregate: true while any edit holds focus, false only when none does.
            mEditFocusChangedCallback.onEditStateChanged(mEditFocusState != 0);
        }

    }
}
