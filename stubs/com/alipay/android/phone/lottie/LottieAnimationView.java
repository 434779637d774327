package com.alipay.android.phone.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the Lottie library's animation view. It runs the composition's timeline (frame
 * range, speed, repeats, listeners) with a ValueAnimator but draws no frames: the renderer is not
 * available here, so the view shows only what is set on it as an image.
 */
public class LottieAnimationView extends ImageView {
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private LottieComposition composition;
    private float minFrame;
    private float maxFrame;
    private float speed = 1f;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public void setComposition(LottieComposition composition) {
        this.composition = composition;
        minFrame = composition.getStartFrame();
        maxFrame = composition.getEndFrame();
        updateDuration();
    }

    public LottieComposition getComposition() {
        return composition;
    }

    public void setMinAndMaxFrame(int min, int max) {
        minFrame = min;
        maxFrame = max;
        updateDuration();
    }

    public void setMinAndMaxProgress(float min, float max) {
        float total = composition.getEndFrame() - composition.getStartFrame();
        minFrame = composition.getStartFrame() + min * total;
        maxFrame = composition.getStartFrame() + max * total;
        updateDuration();
    }

    public void setFrame(int frame) {
        animator.setCurrentFraction(maxFrame == minFrame ? 0 : (frame - minFrame) / (maxFrame - minFrame));
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        updateDuration();
    }

    public void setRepeatCount(int count) {
        animator.setRepeatCount(count);
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void playAnimation() {
        animator.start();
    }

    public void pauseAnimation() {
        animator.pause();
    }

    public void cancelAnimation() {
        animator.cancel();
    }

    private void updateDuration() {
        if (composition != null) {
            float fps = (composition.getEndFrame() - composition.getStartFrame()) * 1000f / composition.getDuration();
            animator.setDuration((long) (Math.abs(maxFrame - minFrame) / fps * 1000 / Math.abs(speed)));
        }
    }
}
