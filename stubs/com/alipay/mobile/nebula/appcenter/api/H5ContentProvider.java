package com.alipay.mobile.nebula.appcenter.api;

import android.webkit.WebResourceResponse;

/** Stand-in for a session's content provider: the content of a URL, or null when it can't be had. */
public interface H5ContentProvider {

    interface ResponseListen {
        void onGetResponse(WebResourceResponse response);
    }

    void getContent(String url, ResponseListen listener);
}
