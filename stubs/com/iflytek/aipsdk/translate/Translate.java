package com.iflytek.aipsdk.translate;

import com.iflytek.mt_scylla.mt_scylla;

/**
 * Stand-in for the speech SDK's translation front class: the engine and the request's start time
 * that unnamed.TranslateTask uses.
 */
public class Translate {
    public long translateTime;
    public mt_scylla mtScylla = new mt_scylla();
}
