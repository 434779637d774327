package com.alipay.mobile.h5container.api;

/** Stand-in for the page loader state: set when a page closes, so the page below reads its referrer. */
public class H5PageLoader {
    public static boolean isPageClose;
}
