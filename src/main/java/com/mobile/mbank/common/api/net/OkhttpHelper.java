/*
 * Sends GET and JSON POST requests through one shared OkHttp client with 30-second connect and
 * read timeouts. get and postJsonStr build a request, copy headers through addHeaders and pass it
 * to enqueue, which runs it asynchronously. enqueue reads the body on OkHttp's thread and sends
 * each outcome to post, which switches to the main thread. Each request ends in one post call, so
 * the callback gets onResponse or onFailure, not both.
 */
package com.mobile.mbank.common.api.net;

import android.os.Handler;
import android.os.Looper;

import com.mobile.mbank.common.api.net.interfaces.IResponseCallback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Plain HTTP requests (OkHttp) for H5 pages. The reply body text goes to onResponse, an HTTP
 * error or a failed connection to onFailure (its status code, or -1), both on the main thread.
 */
public class OkhttpHelper {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * volatile lets the double-checked lock in getInstance work, so another thread cannot see a
     * partly built instance.
     */
    private static volatile OkhttpHelper instance;
    private final OkHttpClient client;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OkhttpHelper() {
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * The second null test inside the lock stops two threads that both passed the first test from
     * building two clients.
     */
    public static OkhttpHelper getInstance() {
        if (instance == null) {
            synchronized (OkhttpHelper.class) {
                if (instance == null) {
                    instance = new OkhttpHelper();
                }
            }
        }
        return instance;
    }

    public void get(String url, Map<String, String> headers, IResponseCallback callback) {
        Request.Builder builder = new Request.Builder().url(url).get();
        enqueue(addHeaders(builder, headers).build(), callback);
    }

    public void postJsonStr(String url, Map<String, String> headers, String json, IResponseCallback callback) {
        // A null json is sent as an empty body, still with the JSON media type.
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(JSON, json == null ? "" : json));
        enqueue(addHeaders(builder, headers).build(), callback);
    }

    private static Request.Builder addHeaders(Request.Builder builder, Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // Entries with a null key or value are skipped. addHeader appends, so a name
                // already on the builder gets a second value.
                if (header.getKey() != null && header.getValue() != null) {
                    builder.addHeader(header.getKey(), header.getValue());
                }
            }
        }
        return builder;
    }

    @SuppressWarnings("unchecked")
    private void enqueue(Request request, final IResponseCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A connection failure, timeout or cancel is reported as code -1 with the
                // exception's message.
                post(callback, -1, e.getMessage(), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    // string() reads the whole body into memory. A missing body counts as "", so a
                    // successful reply with no body still reaches onResponse.
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    // A failure while reading the body is reported like a connection failure, with
                    // -1, after the response is closed.
                    response.close();
                    post(callback, -1, e.getMessage(), null);
                    return;
                }
                // isSuccessful covers 200 to 299. A 404, for example, goes to onFailure(404,
                // reason phrase).
                if (response.isSuccessful()) {
                    post(callback, 0, null, body);
                } else {
                    post(callback, response.code(), response.message(), null);
                }
                response.close();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void post(final IResponseCallback callback, final int code, final String msg, final String body) {
        // With no callback the result is dropped.
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A non-null body marks success. Every failure path passes body as null, and
                // success passes a body that may be "".
                if (body != null) {
                    callback.onResponse(body);
                } else {
                    callback.onFailure(code, msg);
                }
            }
        });
    }
}
