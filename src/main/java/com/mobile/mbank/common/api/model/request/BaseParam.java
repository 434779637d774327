/*
 * Generic request envelope pairing a shared CommonHeader with a typed body.
 */
package com.mobile.mbank.common.api.model.request;

public class BaseParam<T> {

    public CommonHeader header;
    public T body;
}
