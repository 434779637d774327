/*
 * Builds the view tree in the constructor: a vertical root with the provider's title bar, unless
 * "showTitleBar" or "st" is false, above content that takes the remaining height and holds the
 * WebView at index 0. Page ids come from a counter shared by all pages, starting at 1. Plugins are
 * made once, from each configuration whose scope is not "service". The WebView's clients feed the
 * progress bar, set the title unless a "title" param fixes it, and hand errors to providers,
 * cancelling an SSL error when none is set. release runs once and drops the session when its last
 * page leaves.
 */
package com.alipay.mobile.nebulacore.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.h5container.api.H5Bridge;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CallBack;
import com.alipay.mobile.h5container.api.H5Context;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5PageData;
import com.alipay.mobile.h5container.api.H5PageLoader;
import com.alipay.mobile.h5container.api.H5Plugin;
import com.alipay.mobile.h5container.api.H5Session;
import com.alipay.mobile.h5container.api.H5WebContentImpl;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.appcenter.model.H5Refer;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.alipay.mobile.nebula.provider.H5ErrorPageView;
import com.alipay.mobile.nebula.provider.H5ReceivedSslErrorHandler;
import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.alipay.mobile.nebula.webview.APWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for an H5 page: the title bar and web content made by the app's H5ViewProvider (when
 * set), a system WebView, and the page's plugins. An event (a JSAPI action or a container event
 * such as h5PageFinished, h5PageResume, h5PageClosed) goes to the plugins that filter its action,
 * page plugins before service plugins: interceptEvent on each, then handleEvent, until one
 * returns true; the container's title-bar actions (setTitle, set/show/hideOptionMenu) that none took
 * go to the title view. Answers come back through an H5BridgeContext (logcat tag "H5Bridge").
 */
public class H5PageImpl implements H5Page {

    public static final String TAG = "H5Bridge";
    private static final AtomicInteger IDS = new AtomicInteger();

    private final int pageId = IDS.incrementAndGet();
    private final Activity activity;
    private final H5Session session;
    private final Bundle params;
    private final H5PageData pageData = new H5PageData();
    private final H5WebViewImpl webView;
    private final LinearLayout root;
    private final H5WebContentImpl content;
    private H5TitleView titleView;
    /** {H5Plugin, H5EventFilter} of this page. */
    private final List<Object[]> plugins = new ArrayList<>();
    private String url;
    private boolean released;

    public H5PageImpl(Activity activity, H5Session session, Bundle params) {
        this.activity = activity;
        this.session = session;
        this.params = params == null ? new Bundle() : params;
        this.url = this.params.getString("url");
        H5Service service = service();
        H5ViewProvider views = (H5ViewProvider) service.getProviderManager().getProvider(H5ViewProvider.class.getName());
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        if (views != null) {
            titleView = views.createTitleView(activity);
        }
        if (titleView != null) {
            if (this.params.getBoolean("showTitleBar", true) && this.params.getBoolean("st", true)) {
                root.addView(titleView.getContentView(), new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (this.params.getString("title") != null) {
                titleView.setTitle(this.params.getString("title"));
            }
        }
        H5WebContentImpl c = views == null ? null : views.createWebContentView(activity);
        content = c != null ? c : new H5WebContentImpl(activity);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        webView = new H5WebViewImpl(activity);
        content.addView(webView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);
        if (titleView != null) {
            titleView.setH5Page(this);
        }
        H5UaProvider ua = (H5UaProvider) service.getProviderManager().getProvider(H5UaProvider.class.getName());
        if (ua != null) {
            webView.getSettings().setUserAgentString(ua.getUa(webView.getSettings().getUserAgentString()));
        }
        webView.setWebViewClient(new Client());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                content.getProgress().setProgress(newProgress);
                content.getProgress().setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleView != null && H5PageImpl.this.params.getString("title") == null) {
                    titleView.setTitle(title);
                }
            }
        });
        for (H5PluginConfig cfg : service.getPluginConfigs()) {
            if (!"service".equals(cfg.scope)) {
                H5Plugin p = H5Service.newPlugin(cfg.className);
                if (p != null) {
                    p.onInitialize(this);
                    H5EventFilter f = new H5EventFilter();
                    p.onPrepare(f);
                    plugins.add(new Object[]{p, f});
                }
            }
        }
    }

    private static H5Service service() {
        return MicroApplicationContext.get().findServiceByInterface(H5Service.class.getName());
    }

    /** Loads the page's url into its web view. */
    public void load() {
        Log.i(TAG, "page " + pageId + " load " + url);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    private class Client extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String u, Bitmap favicon) {
            url = u;
        }

        @Override
        public void onPageFinished(WebView view, String u) {
            JSONObject p = new JSONObject();
            p.put("url", u);
            sendEvent("h5PageFinished", p);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request != null && !request.isForMainFrame()) {
                return;
            }
            H5ErrorPageView e = (H5ErrorPageView) service().getProviderManager().getProvider(H5ErrorPageView.class.getName());
            if (e != null && e.enableShowErrorPage()) {
                e.errorPageCallback(H5PageImpl.this, webView, url, error.getErrorCode(),
                        String.valueOf(error.getDescription()), null);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            H5ReceivedSslErrorHandler h = (H5ReceivedSslErrorHandler) service().getProviderManager()
                    .getProvider(H5ReceivedSslErrorHandler.class.getName());
            if (h != null) {
                h.onReceivedSslError(webView, handler, error);
            } else {
                handler.cancel();
            }
        }
    }

    // ---- events

    /**
     * Sends an action with its parameters to the plugins, as the page's script would through the
     * bridge; each answer (result or error) is logged and handed to the callback.
     */
    public boolean callJsApi(String action, JSONObject param, H5CallBack answer) {
        return dispatch(new H5Event(action, param, this, activity), new BridgeContext(action, answer));
    }

    @Override
    public void sendEvent(String action, JSONObject param) {
        // the container's own title bar events: its colour and its bottom line's colour
        if (titleView != null && param != null && param.containsKey("color")) {
            if ("setTitleColor".equals(action)) {
                titleView.resetTitleColor(param.getIntValue("color"));
            } else if ("setBarBottomLineColor".equals(action) && titleView.getHdividerInTitle() != null) {
                titleView.getHdividerInTitle().setBackgroundColor(param.getIntValue("color"));
            }
        }
        dispatch(new H5Event(action, param, this, activity), new BridgeContext(action, null));
    }

    private boolean dispatch(H5Event event, BridgeContext bridge) {
        List<Object[]> all = new ArrayList<>();
        synchronized (plugins) {
            all.addAll(plugins);
        }
        all.addAll(service().getServicePlugins());
        List<H5Plugin> matching = new ArrayList<>();
        for (Object[] pf : all) {
            if (((H5EventFilter) pf[1]).hasAction(event.getAction())) {
                matching.add((H5Plugin) pf[0]);
            }
        }
        for (H5Plugin p : matching) {
            if (p.interceptEvent(event, bridge)) {
                return true;
            }
        }
        for (H5Plugin p : matching) {
            if (p.handleEvent(event, bridge)) {
                return true;
            }
        }
        if (titleView != null && titleBarAction(event.getAction(), event.getParam())) {
            return true;
        }
        if (bridge.answer != null) {
            bridge.sendError(event, H5Event.Error.NOT_FOUND);
        }
        return false;
    }

    /** The container's own title-bar actions that no plugin took, done on the page's title view. */
    private boolean titleBarAction(String action, JSONObject param) {
        switch (action) {
            case "setTitle": titleView.setTitle(param == null ? null : param.getString("title")); return true;
            case "setOptionMenu": titleView.setOptionMenu(param); return true;
            case "showOptionMenu": titleView.showOptionMenu(true); return true;
            case "hideOptionMenu": titleView.showOptionMenu(false); return true;
            default: return false;
        }
    }

    /** The bridge back to one caller: answers are logged and handed to its callback. */
    private class BridgeContext implements H5BridgeContext {
        private final String action;
        private final H5CallBack answer;

        BridgeContext(String action, H5CallBack answer) {
            this.action = action;
            this.answer = answer;
        }

        @Override
        public boolean sendBridgeResult(JSONObject result) {
            Log.i(TAG, "result " + action + " " + result);
            if (answer != null) {
                answer.onCallBack(result);
            }
            return true;
        }

        @Override
        public boolean sendBridgeResultWithCallbackKept(JSONObject result) {
            return sendBridgeResult(result);
        }

        @Override
        public boolean sendError(int code, String message) {
            JSONObject e = new JSONObject();
            e.put("error", code);
            e.put("errorMessage", message);
            return sendBridgeResult(e);
        }

        @Override
        public boolean sendError(H5Event event, H5Event.Error error) {
            return sendError(error.code(), error.name());
        }

        @Override
        public void sendToWeb(String event, JSONObject data, H5CallBack callBack) {
            getBridge().sendToWeb(event, data, callBack);
        }
    }

    private final H5Bridge bridge = new H5Bridge() {
        @Override
        public void sendToWeb(String event, JSONObject data, H5CallBack callBack) {
            Log.i(TAG, "to web " + event + " " + data);
            JSONObject detail = data == null ? new JSONObject() : data;
            webView.evaluateJavascript("document.dispatchEvent(new CustomEvent(" + JSONObject.toJSONString(event)
                    + ",{detail:" + detail.toJSONString() + "}))", null);
        }

        @Override
        public void sendDataWarpToWeb(String event, JSONObject data, H5CallBack callBack) {
            JSONObject w = new JSONObject();
            w.put("data", data);
            sendToWeb(event, w, callBack);
        }
    };

    // ---- lifecycle (called by H5Activity)

    public void onResume() {
        sendEvent("h5PageResume", null);
    }

    /** The page is gone: plugins get h5PageClosed and are released; the page leaves its session. */
    public void release() {
        if (released) {
            return;
        }
        released = true;
        JSONObject p = new JSONObject();
        p.put("url", url);
        sendEvent("h5PageClosed", p);
        synchronized (plugins) {
            for (Object[] pf : plugins) {
                ((H5Plugin) pf[0]).onRelease();
            }
            plugins.clear();
        }
        H5Refer.referUrl = url;
        H5PageLoader.isPageClose = true;
        if (session != null) {
            synchronized (session.getPages()) {
                session.getPages().remove(this);
            }
            if (session.getPages().isEmpty()) {
                synchronized (service().getSessions()) {
                    service().getSessions().remove(session);
                }
            }
        }
    }

    // ---- H5Page

    @Override
    public H5Context getContext() {
        return new H5Context(activity);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getPageId() {
        return pageId;
    }

    @Override
    public Bundle getParams() {
        return params;
    }

    @Override
    public H5Session getSession() {
        return session;
    }

    @Override
    public H5PageData getPageData() {
        return pageData;
    }

    @Override
    public APWebView getWebView() {
        return webView;
    }

    @Override
    public H5TitleView getH5TitleBar() {
        return titleView;
    }

    @Override
    public H5Bridge getBridge() {
        return bridge;
    }

    @Override
    public View getRootView() {
        return root;
    }

    @Override
    public View getContentView() {
        return content;
    }

    @Override
    public void exitPage() {
        if (session != null) {
            activity.finish();
        }
    }
}
