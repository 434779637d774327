package com.iflytek.aipsdk.asr;

import android.os.Bundle;

import com.iflytek.aipsdk.util.SpeechError;

/**
 * Stand-in for the speech SDK's recognition callbacks.
 */
public interface RecognizerListener {
    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
