package com.iflytek.aipsdk.nlp;

/**
 * Stand-in for the speech SDK's NLP callback: the semantic JSON and an error code (0: none).
 */
public interface INlpListener {
    void onResult(String data, int error);
}
