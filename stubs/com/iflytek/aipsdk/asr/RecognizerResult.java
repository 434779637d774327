package com.iflytek.aipsdk.asr;

/**
 * Stand-in for the speech SDK's recognition result: the engine's result text.
 */
public class RecognizerResult {
    private final String text;

    public RecognizerResult(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
