/*
 * Holds a session's pages as a stack guarded by its own lock, plus shared data and a content
 * provider; exitSession copies the stack under that lock, then calls exitPage on each page outside
 * it.
 */
package com.alipay.mobile.nebulacore.core;

import android.webkit.WebResourceResponse;

import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.http.HttpManager;
import com.alipay.mobile.common.transport.http.HttpUrlRequest;
import com.alipay.mobile.h5container.api.H5Data;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5Session;
import com.alipay.mobile.nebula.appcenter.api.H5ContentProvider;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicInteger;

/** Stand-in for an H5 session: the pages opened from one start, their shared data and content provider. */
public class H5SessionImpl implements H5Session {

    private static final AtomicInteger IDS = new AtomicInteger();
    private final String id = "session_" + IDS.incrementAndGet();
    private final Stack<H5Page> pages = new Stack<>();
    private final H5Data data = new H5Data();

    /** Fetches a URL's content (file:, http:, https:) on a worker thread; null when it can't be had. */
    private final H5ContentProvider provider = new H5ContentProvider() {
        public void getContent(final String url, final ResponseListen listener) {
            new Thread(new Runnable() {
                public void run() {
                    WebResourceResponse r = null;
                    try {
                        Response resp = HttpManager.perform(new HttpUrlRequest(url));
                        if (resp.getCode() < 400) {
                            r = new WebResourceResponse(null, null, new ByteArrayInputStream(resp.getResData()));
                        }
                    } catch (Exception e) {
                        r = null;
                    }
                    listener.onGetResponse(r);
                }
            }, "h5-content").start();
        }
    };

    public String getId() {
        return id;
    }

    public Stack<H5Page> getPages() {
        return pages;
    }

    public H5Page getTopPage() {
        synchronized (pages) {
            return pages.isEmpty() ? null : pages.peek();
        }
    }

    public H5Data getData() {
        return data;
    }

    public H5ContentProvider getWebProvider() {
        return provider;
    }

    /** Closes every page of the session. */
    public void exitSession() {
        ArrayList<H5Page> copy;
        synchronized (pages) {
            copy = new ArrayList<>(pages);
        }
        for (H5Page p : copy) {
            p.exitPage();
        }
    }
}
