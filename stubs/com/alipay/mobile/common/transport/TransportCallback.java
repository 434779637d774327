package com.alipay.mobile.common.transport;

/** Stand-in for the transport layer's progress callback. */
public interface TransportCallback {

    void onCancelled(Request request);

    void onPreExecute(Request request);

    void onPostExecute(Request request, Response response);

    void onProgressUpdate(Request request, double percent);

    void onFailed(Request request, int code, String desc);
}
