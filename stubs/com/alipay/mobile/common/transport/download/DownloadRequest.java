package com.alipay.mobile.common.transport.download;

import com.alipay.mobile.common.transport.TransportCallback;
import com.alipay.mobile.common.transport.http.HttpUrlRequest;

/** Stand-in for the transport layer's download request: a URL saved to a local path. */
public class DownloadRequest extends HttpUrlRequest {

    private String path;
    private TransportCallback callback;

    public DownloadRequest(String url) {
        super(url);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public TransportCallback getTransportCallback() {
        return callback;
    }

    public void setTransportCallback(TransportCallback callback) {
        this.callback = callback;
    }
}
