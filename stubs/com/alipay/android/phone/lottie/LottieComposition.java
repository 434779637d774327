package com.alipay.android.phone.lottie;

import android.graphics.Rect;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;

import org.json.JSONException;

/**
 * Stand-in for the Lottie library's composition: the animation parsed from its JSON by the served
 * Lottie library (com.airbnb.lottie), whose renderer draws it; size and frame range come from it.
 */
public class LottieComposition {
    final com.airbnb.lottie.LottieComposition composition;

    private LottieComposition(com.airbnb.lottie.LottieComposition composition) {
        this.composition = composition;
    }

    public static LottieComposition fromJsonString(String json) throws JSONException {
        LottieResult<com.airbnb.lottie.LottieComposition> result = LottieCompositionFactory.fromJsonStringSync(json, null);
        if (result.getValue() == null) {
            throw new JSONException("not a Lottie animation: " + result.getException());
        }
        return new LottieComposition(result.getValue());
    }

    public Rect getBounds() {
        return composition.getBounds();
    }

    public float getStartFrame() {
        return composition.getStartFrame();
    }

    public float getEndFrame() {
        return composition.getEndFrame();
    }
}
