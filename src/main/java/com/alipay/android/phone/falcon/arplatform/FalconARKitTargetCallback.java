package com.alipay.android.phone.falcon.arplatform;

/**
 * Receives FalconARKitRecManager's recognition and tracking results.
 */
public interface FalconARKitTargetCallback {
    void onARTargetRecognize(FalconRecObjInfo info);

    void onARTargetTrack(FalconTrackObjInfo info);
}
