package com.alipay.mobile.h5container.api;

import com.alipay.mobile.nebula.appcenter.api.H5ContentProvider;

import java.util.Stack;

/** Stand-in for an H5 session: the stack of pages opened from one start. */
public interface H5Session extends H5CoreNode {

    String getId();

    Stack<H5Page> getPages();

    H5Page getTopPage();

    H5Data getData();

    H5ContentProvider getWebProvider();

    void exitSession();
}
