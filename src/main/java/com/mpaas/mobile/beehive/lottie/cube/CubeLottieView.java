/*
 * Wraps LottiePlayer in a set of component hooks for view creation, reuse, sizing, data updates
 * and activity lifecycle, most of which do nothing or return fixed values. The constructor passes
 * "cube" to the player and registers the view itself as its data status listener. Playback calls
 * mostly delegate straight to LottiePlayer. Range playback maps onto its play overloads, and
 * downgrading swaps view visibility directly.
 */
package com.mpaas.mobile.beehive.lottie.cube;

import android.content.Context;
import android.view.View;

import com.mpaas.mobile.beehive.lottie.player.ILottieDataStatus;
import com.mpaas.mobile.beehive.lottie.player.ILottieView;
import com.mpaas.mobile.beehive.lottie.player.LottieParams;
import com.mpaas.mobile.beehive.lottie.player.LottiePlayer;

import java.util.Map;

public class CubeLottieView extends LottiePlayer implements ILottieDataStatus, ILottieView {
    LottieParams params = new LottieParams();

    private Map<String, Object> data = null;

    public CubeLottieView(Context context) {
        super(context, "cube");
        setLottieDataStatus(this);
    }

    public void reset() {
    }

    private void handleComponentData(Map<String, Object> data) {

    }

    /**
     * Any non-null data map yields this player itself as the view, with binding view, width and
     * height ignored; a null map yields no view.
     */
    public View createView(Map<String, Object> data, View bindingView, int width, int height) {
        if (data == null) {
            return null;
        }
        return this;
    }

    /**
     * Answers false whatever the state.
     */
    public boolean canReuse() {
        return false;
    }

    public void onActivityCreate() {
    }

    public void onActivityStart() {
    }

    public void onActivityPause() {
    }

    public void onActivityResume() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
    }

    public boolean onActivityBack() {
        return false;
    }

    /**
     * Returns an empty array for every input, never a width and height pair.
     */
    public float[] sizeOfView(Object host, Map<String, String> styles, Map<String, Object> data, int width, int height) {
        return new float[]{};
    }

    /**
     * Updates reach handleComponentData, whose body is empty, so they change nothing.
     */
    public void updateComponentData(Map<String, Object> data) {
        handleComponentData(data);
    }

    @Override
    public void play() {
        super.play();
    }

    @Override
    public void playFromMinToMaxProgress(float fromProgress, float toProgress) {
        // The progress bounds go to the play(float, float) overload of LottiePlayer.
        play(fromProgress, toProgress);
    }

    @Override
    public void playFromMinToMaxFrame(int fromFrame, int toFrame) {
        // The int arguments select the play(int, int) overload, so Java's overload resolution
        // keeps frame ranges apart from progress ranges.
        play(fromFrame, toFrame);
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void goToAndStop(float frame) {
        super.goToAndStop(frame);
    }

    @Override
    public void goToAndPlay(float frame) {
        super.goToAndPlay(frame);
    }

    @Override
    public void setSpeed(float speed) {
        super.setSpeed(speed);
    }

    @Override
    public void downgradeToPlaceholder() {
        // Cancels the animation before hiding it, then shows the placeholder, working on the
        // inherited mLottieAnimationView and mPlaceholder fields rather than a superclass method.
        mLottieAnimationView.cancelAnimation();
        mLottieAnimationView.setVisibility(GONE);
        mPlaceholder.setVisibility(VISIBLE);
    }

    @Override
    public void fillVariableValue(Map<String, String> variables) {
        super.fillVariableValue(variables);
    }

    /**
     * This and the two callbacks below implement the ILottieDataStatus registered in the
     * constructor, and all three have empty bodies.
     */
    @Override
    public void onDataLoadReady() {

    }

    @Override
    public void onDataReady() {

    }

    @Override
    public void onDataFailed(String errorMessage) {

    }
}
