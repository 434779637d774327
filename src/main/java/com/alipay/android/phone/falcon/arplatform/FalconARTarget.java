package com.alipay.android.phone.falcon.arplatform;

/**
 * Targets to recognise: a model file, or a folder of model files.
 */
public class FalconARTarget {
    public String path;
}
