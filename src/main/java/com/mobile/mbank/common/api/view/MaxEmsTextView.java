/*
 * Keeps the full text in targetText and shows at most maxEmsLength characters of it, followed by
 * "...". Changing the limit applies it again to the stored text. Text set directly with setText
 * bypasses targetText, so getTargetText would not return it.
 */
package com.mobile.mbank.common.api.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that shows at most maxEmsLength characters of its target text, then "...".
 * getTargetText returns the whole text.
 */
public class MaxEmsTextView extends TextView {

    private int maxEmsLength = Integer.MAX_VALUE;
    private String targetText = "";

    public MaxEmsTextView(Context context) {
        super(context);
    }

    public MaxEmsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxEmsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxEmsLength(int maxEmsLength) {
        this.maxEmsLength = maxEmsLength;
        // Applies the new limit to the text already stored, so the shown text follows the new
        // limit.
        setTargetText(targetText);
    }

    public void setTargetText(String text) {
        targetText = text == null ? "" : text;
        // Example: a limit of 4 turns "ABCDEFG" into "ABCD...", while "ABCD" is shown as is. The
        // limit must not be negative, or substring throws.
        setText(targetText.length() > maxEmsLength ? targetText.substring(0, maxEmsLength) + "..." : targetText);
    }

    public String getTargetText() {
        return targetText;
    }
}
