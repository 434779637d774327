package com.alipay.android.phone.lottie;

import android.animation.Animator;
import android.content.Context;
import android.widget.ImageView;

import com.airbnb.lottie.LottieDrawable;

/**
 * Stand-in for the Lottie library's animation view: an ImageView that hands the composition, its
 * frame range, speed, repeats and listeners on to the served Lottie renderer (LottieDrawable of
 * com.airbnb.lottie), which runs the timeline and draws each frame.
 */
public class LottieAnimationView extends ImageView {
    private final LottieDrawable drawable = new LottieDrawable();
    private LottieComposition composition;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public void setComposition(LottieComposition composition) {
        this.composition = composition;
        drawable.setComposition(composition.composition);
        // set again, so that the view takes the drawable's new size
        setImageDrawable(null);
        setImageDrawable(drawable);
    }

    public LottieComposition getComposition() {
        return composition;
    }

    public void setMinAndMaxFrame(int min, int max) {
        drawable.setMinAndMaxFrame(min, max);
    }

    public void setMinAndMaxProgress(float min, float max) {
        drawable.setMinAndMaxProgress(min, max);
    }

    public void setFrame(int frame) {
        drawable.setFrame(frame);
    }

    public void setSpeed(float speed) {
        drawable.setSpeed(speed);
    }

    public void setRepeatCount(int count) {
        drawable.setRepeatCount(count);
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        drawable.addAnimatorListener(listener);
    }

    public void playAnimation() {
        drawable.playAnimation();
    }

    public void pauseAnimation() {
        drawable.pauseAnimation();
    }

    public void cancelAnimation() {
        drawable.cancelAnimation();
    }
}
