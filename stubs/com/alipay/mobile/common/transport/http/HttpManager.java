package com.alipay.mobile.common.transport.http;

import android.content.Context;

import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.Response;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Stand-in for the transport layer's HTTP client: plain java.net requests on a worker pool. */
public class HttpManager {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public HttpManager(Context context) {
    }

    public Future<Response> execute(final Request request) {
        return POOL.submit(new Callable<Response>() {
            public Response call() throws Exception {
                return perform(request);
            }
        });
    }

    /** Performs the request on the calling thread (GET, or POST when it has a body). */
    public static Response perform(Request request) throws Exception {
        java.net.URLConnection u = new URL(request.getUrl()).openConnection();
        if (!(u instanceof HttpURLConnection)) {   // file: URLs
            try (InputStream in = u.getInputStream()) {
                return new Response(200, in.readAllBytes());
            } catch (java.io.FileNotFoundException e) {
                return new Response(404, new byte[0]);
            }
        }
        HttpURLConnection c = (HttpURLConnection) u;
        try {
            if (request instanceof HttpUrlRequest) {
                HttpUrlRequest r = (HttpUrlRequest) request;
                for (Map.Entry<String, String> h : r.getHeaders().entrySet()) {
                    c.setRequestProperty(h.getKey(), h.getValue());
                }
                if (r.getBody() != null) {
                    c.setDoOutput(true);
                    c.setRequestMethod("POST");
                    try (OutputStream os = c.getOutputStream()) {
                        os.write(r.getBody());
                    }
                }
            }
            int code = c.getResponseCode();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
                byte[] buf = new byte[8192];
                for (int n; in != null && (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            return new Response(code, out.toByteArray());
        } finally {
            c.disconnect();
        }
    }
}
