package com.iflytek.aiui;

import android.os.Bundle;

/**
 * Stand-in for an AIUI event: 1 result, 3 state, 5 sleep, 8 command answer.
 */
public class AIUIEvent {
    public int eventType;
    public int arg1;
    public int arg2;
    public String info;
    public Bundle data = new Bundle();

    AIUIEvent(int eventType, int arg1, int arg2, String info) {
        this.eventType = eventType;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.info = info;
    }
}
