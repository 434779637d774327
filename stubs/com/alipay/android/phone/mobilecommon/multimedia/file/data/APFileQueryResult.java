package com.alipay.android.phone.mobilecommon.multimedia.file.data;

/** Stand-in for a multimedia cache query result. */
public class APFileQueryResult {
    public boolean success;
    public String path;
}
