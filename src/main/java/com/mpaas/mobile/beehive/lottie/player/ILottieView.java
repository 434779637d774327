/*
 * Playback controls of a Lottie view: whole, progress-range or frame-range playback, seeking,
 * speed, placeholder fallback and filling variable values.
 */
package com.mpaas.mobile.beehive.lottie.player;

import java.util.Map;

public interface ILottieView {
    void play();

    void playFromMinToMaxProgress(float fromProgress, float toProgress);

    void playFromMinToMaxFrame(int fromFrame, int toFrame);

    void pause();

    void stop();

    void goToAndStop(float frame);

    void goToAndPlay(float frame);

    void setSpeed(float speed);

    void downgradeToPlaceholder();

    void fillVariableValue(Map<String, String> variables);
}
