/*
 * Lets a caller switch nested scrolling on or off in whatever implements it.
 */
package com.mobile.mbank.launcher.view;

public interface iEnableNestedRecyler {
    void enableNest(boolean enabled);
}
