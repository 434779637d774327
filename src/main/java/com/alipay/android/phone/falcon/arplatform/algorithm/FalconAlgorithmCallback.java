package com.alipay.android.phone.falcon.arplatform.algorithm;

import com.alipay.android.phone.falcon.arplatform.FalconARPlatformRecData;

/**
 * Receives each engine result of FalconAlgorithmProcessor.
 */
public interface FalconAlgorithmCallback {
    void recogfinish(boolean isTrack, FalconARPlatformRecData recData);
}
