package com.iflytek.aipsdk.tts;

/**
 * Stand-in for the speech SDK's synthesizer front class: holds the listener told the result of the
 * engine's start (unnamed.SynthesizerInitHandler delivers it).
 */
public class SpeechSynthesizer {

    public interface InitListener {
        void onInit(int code);
    }

    public InitListener mInitListener;
}
