/*
 * Receives the parsed response on success, or a result code and message on failure.
 */
package com.mobile.mbank.common.api.net.interfaces;

public interface IResponseCallback<T> {
    void onResponse(T t);

    void onFailure(int resultCode, String msg);
}
