package com.alipay.android.phone.lottie;

import android.graphics.Rect;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Lottie library's composition: the animation's size and frame range read from
 * its JSON (w, h, ip, op, fr). The layers are not parsed, since no renderer draws them here.
 */
public class LottieComposition {
    private final Rect bounds;
    private final float startFrame;
    private final float endFrame;
    private final float frameRate;

    private LottieComposition(Rect bounds, float startFrame, float endFrame, float frameRate) {
        this.bounds = bounds;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.frameRate = frameRate;
    }

    public static LottieComposition fromJsonString(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        return new LottieComposition(new Rect(0, 0, o.getInt("w"), o.getInt("h")), (float) o.optDouble("ip", 0),
                (float) o.getDouble("op"), (float) o.optDouble("fr", 30));
    }

    public Rect getBounds() {
        return bounds;
    }

    public float getStartFrame() {
        return startFrame;
    }

    public float getEndFrame() {
        return endFrame;
    }

    /**
     * Duration in milliseconds.
     */
    public long getDuration() {
        return (long) ((endFrame - startFrame) / frameRate * 1000);
    }
}
