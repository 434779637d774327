package com.mpaas.mobile.beehive.lottie.player;

/**
 * Loading state of a player's animation data.
 */
public interface ILottieDataStatus {
    /**
     * A variable animation is loaded and waits for its values (fillVariableValue).
     */
    void onDataLoadReady();

    void onDataReady();

    void onDataFailed(String errorMessage);
}
