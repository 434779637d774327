/*
 * Callback declarations only, with no behaviour of their own.
 */
package com.iflytek.aipsdk.tts;

import android.os.Bundle;

import com.iflytek.aipsdk.util.SpeechError;

/**
 * Stand-in for the speech SDK's synthesis-and-playback callbacks.
 */
public interface SynthesizerListener {
    void onSpeakBegin();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakPaused();

    void onSpeakResumed();

    void onSpeakProgress(int percent, int beginPos, int endPos);

    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
