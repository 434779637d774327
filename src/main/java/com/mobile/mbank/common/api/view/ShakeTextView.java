package com.mobile.mbank.common.api.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.mobile.mbank.common.api.R;

/**
 * A TextView whose two-argument setText variants also recolor the text and may start the shake
 * animation.
 */
public class ShakeTextView extends TextView {
    public ShakeTextView(Context context) {
        super(context);
    }

    public ShakeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShakeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The same text color is applied in both branches. Only the animation depends on needShake.
     */
    public void setText(CharSequence text,boolean needShake) {
        this.setText(text);
        if (!needShake) {
            this.setTextColor(Color.parseColor("#FF001F"));
            Animation animation_shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
            this.startAnimation(animation_shake);
        }else{
            this.setTextColor(Color.parseColor("#FF001F"));
        }
    }

    public void setText(int text_res,boolean needShake) {
        this.setText(text_res);
        if (!needShake) {
            this.setTextColor(Color.parseColor("#FF001F"));
            Animation animation_shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
            this.startAnimation(animation_shake);
        }else{
            this.setTextColor(Color.parseColor("#FF001F"));
        }
    }
}
