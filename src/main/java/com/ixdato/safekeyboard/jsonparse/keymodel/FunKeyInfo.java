/*
 * Extends KeyConfig with an alternate set of values: "_b" background and image names with touch
 * variants, a touch text, two target ids and a switching flag. The background getters fall back to
 * the inherited background and background_touch when the alternate value is empty. The image
 * getters have no such fallback and can return null.
 */
package com.ixdato.safekeyboard.jsonparse.keymodel;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * FunKeyInfo
 */
public class FunKeyInfo extends KeyConfig implements Serializable {
    public String background_b;
    public String background_b_touch;
    public int targetID;
    public int targetID_Turn;
    /**
     * Package-private, unlike the other fields; outside the package it is reached through
     * isSwitching and setSwitching.
     */
    boolean switching;
    public String text_touch;
    public String imag_b;
    public String imag_b_touch;

    public String getBackground_b() {
        // An empty or null background_b falls back to the inherited background; e.g. background
        // "#FFFFFF" with no background_b returns "#FFFFFF".
        return TextUtils.isEmpty(background_b) ? background : background_b;
    }

    public void setBackground_b(String background_b) {
        this.background_b = background_b;
    }

    public String getBackground_b_touch() {
        // Falls back to the inherited background_touch in the same way.
        return TextUtils.isEmpty(background_b_touch) ? background_touch : background_b_touch;
    }

    public void setBackground_b_touch(String background_b_touch) {
        this.background_b_touch = background_b_touch;
    }

    public int getTargetID() {
        return targetID;
    }

    public void setTargetID(int targetID) {
        this.targetID = targetID;
    }

    public int getTargetID_Turn() {
        return targetID_Turn;
    }

    public void setTargetID_Turn(int targetID_Turn) {
        this.targetID_Turn = targetID_Turn;
    }

    public String getText_touch() {
        // Never returns null; an unset touch text reads as "".
        return TextUtils.isEmpty(text_touch) ? "" : text_touch;
    }

    public void setText_touch(String text_touch) {
        this.text_touch = text_touch;
    }

    public String getImag_b() {
        return imag_b;
    }

    public void setImag_b(String imag_b) {
        this.imag_b = imag_b;
    }

    public String getImag_b_touch() {
        return imag_b_touch;
    }

    public void setImag_b_touch(String imag_b_touch) {
        this.imag_b_touch = imag_b_touch;
    }

    public boolean isSwitching() {
        return switching;
    }

    public void setSwitching(boolean switching) {
        this.switching = switching;
    }
}
