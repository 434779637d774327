package com.iflytek.aipsdk.personal;

import com.iflytek.mt_scylla.mt_scylla;

/**
 * Stand-in for the speech SDK's personal-resource front class: the engine that unnamed.PersLoginTask,
 * PersUploadTask and PersDownloadTask use.
 */
public class PersRes {
    public final String TAG = "PersRes";
    public mt_scylla mtScylla = new mt_scylla();
}
