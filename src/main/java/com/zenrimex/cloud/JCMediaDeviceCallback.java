/*
 * Events that JCMediaDevice reports: a camera switch, the speaker turned on or off, and renders.
 */
package com.zenrimex.cloud;

public interface JCMediaDeviceCallback {
    void onCameraUpdate();

    void onAudioOutputTypeChange(boolean speaker);

    void onRenderReceived(JCMediaDeviceVideoCanvas canvas);

    void onRenderStart(JCMediaDeviceVideoCanvas canvas);
}
