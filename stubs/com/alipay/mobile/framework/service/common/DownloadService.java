package com.alipay.mobile.framework.service.common;

import android.os.Bundle;

import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.TransportCallback;
import com.alipay.mobile.common.transport.download.DownloadRequest;
import com.alipay.mobile.common.transport.http.HttpManager;
import com.alipay.mobile.framework.service.CommonService;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Stand-in for the host's download service: fetches the URL to the request's path on a worker thread. */
public class DownloadService extends CommonService {

    private final ExecutorService pool = Executors.newSingleThreadExecutor();

    public Future<Response> addDownload(final DownloadRequest request) {
        return pool.submit(new Callable<Response>() {
            public Response call() {
                TransportCallback cb = request.getTransportCallback();
                if (cb != null) {
                    cb.onPreExecute(request);
                }
                try {
                    Response r = HttpManager.perform(request);
                    if (r.getCode() >= 400) {
                        throw new java.io.IOException("HTTP " + r.getCode());
                    }
                    try (FileOutputStream os = new FileOutputStream(request.getPath())) {
                        os.write(r.getResData());
                    }
                    if (cb != null) {
                        cb.onProgressUpdate(request, 1);
                        cb.onPostExecute(request, r);
                    }
                    return r;
                } catch (Exception e) {
                    if (cb != null) {
                        cb.onFailed(request, -1, String.valueOf(e));
                    }
                    return null;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle params) {
    }

    @Override
    protected void onDestroy(Bundle params) {
    }
}
