/*
 * Computes the top and left margins for a float view from the screen size and a location string.
 * Non-buoy locations, and buoy locations not matched here, fall back to the lower part and right
 * side. Buoy positions pick a top, middle or bottom height and a left or right edge.
 */
package com.mpaas.cdp.ui.floatview;

import com.mpaas.cdp.CdpAdPosition;

public class AdFloatViewLocation {
    /**
     * On a 1920 px screen, top positions give 320, middle gives 960, and bottom, unmatched and
     * non-buoy locations give 1600.
     */
    public static int locationTop(int screenHeight, String location) {
        int top = 0;
        if (!CdpAdPosition.isBUOY(location)) {
            top = (int) (screenHeight * 5 / 6.0);
        } else {
            CdpAdPosition cdpAdPosition = CdpAdPosition.location(location);
            if (cdpAdPosition == CdpAdPosition.FIRSTSCREENTOPRIGHT || cdpAdPosition == CdpAdPosition.FIRSTSCREENTOPLEFT) {
                top = (int) (screenHeight * 1 / 6.0);
            } else if (cdpAdPosition == CdpAdPosition.FIRSTSCREENMIDDLERIGHT || cdpAdPosition == CdpAdPosition.FIRSTSCREENMIDDLELEFT) {
                top = (int) (screenHeight * 1 / 2.0);
            } else if (cdpAdPosition == CdpAdPosition.FIRSTSCREENBOTTOMRIGHT || cdpAdPosition == CdpAdPosition.FIRSTSCREENBOTTOMLEFT) {
                top = (int) (screenHeight * 5 / 6.0);
            } else {
                top = (int) (screenHeight * 5 / 6.0);
            }
        }
        return top;
    }

    /**
     * On a 1080 px screen with a 144 px view, right positions and non-buoy locations give 936,
     * left positions give 0, and unmatched buoy locations keep 0.
     */
    public static int locationLeft(int screenWidth, int floatViewWidth, String location) {
        int left = 0;
        if (!CdpAdPosition.isBUOY(location)) {
            left = screenWidth - floatViewWidth;
        } else {
            CdpAdPosition cdpAdPosition = CdpAdPosition.location(location);
            if (cdpAdPosition == CdpAdPosition.FIRSTSCREENTOPRIGHT || cdpAdPosition == CdpAdPosition.FIRSTSCREENMIDDLERIGHT || cdpAdPosition == CdpAdPosition.FIRSTSCREENBOTTOMRIGHT) {
                left = screenWidth - floatViewWidth;
            } else if (cdpAdPosition == CdpAdPosition.FIRSTSCREENTOPLEFT || cdpAdPosition == CdpAdPosition.FIRSTSCREENMIDDLELEFT || cdpAdPosition == CdpAdPosition.FIRSTSCREENBOTTOMLEFT) {
                left = 0;
            }
        }
        return left;
    }
}
