package com.iflytek.aipsdk.asr;

/**
 * Stand-in for the speech SDK's recogniser front class (the app only declares a field of it; the
 * work is in unnamed.SpeechRecognizerImpl).
 */
public class SpeechRecognizer {
}
