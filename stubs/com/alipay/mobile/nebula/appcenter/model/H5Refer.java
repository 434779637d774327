package com.alipay.mobile.nebula.appcenter.model;

/** Stand-in for the referrer holder: the URL of the page closed last. */
public class H5Refer {
    public static String referUrl;
}
