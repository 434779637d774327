package com.iflytek.aiui;

/**
 * Stand-in for the AIUI event listener.
 */
public interface AIUIListener {
    void onEvent(AIUIEvent event);
}
