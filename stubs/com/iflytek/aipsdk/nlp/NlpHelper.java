package com.iflytek.aipsdk.nlp;

import com.iflytek.mt_scylla.mt_scylla;

import unnamed.NlpTask;

/**
 * Stand-in for the speech SDK's NLP front class: each request runs unnamed.NlpTask on its own
 * thread against the engine.
 */
public class NlpHelper {
    public final String TAG = "NlpHelper";
    public long nlpTime;
    public mt_scylla mtScylla = new mt_scylla();

    public void getResult(String params, String text, INlpListener listener) {
        new Thread(new NlpTask(this, text, params, listener), "nlp").start();
    }
}
