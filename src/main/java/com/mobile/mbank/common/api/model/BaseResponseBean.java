/*
 * Generic response envelope that pairs a header with a body of type T.
 */
package com.mobile.mbank.common.api.model;

import com.alibaba.fastjson.JSONObject;

public class BaseResponseBean<T> {
    public HeaderBean header;
    public T body;

    private static BaseResponseBean baseResponseBean;
    /**
     * Parses with the raw class, so the body is not bound to a concrete T, and malformed input
     * returns null instead of throwing.
     */
    public static BaseResponseBean getInstance(String result){
        BaseResponseBean bean;
        try {
            bean= JSONObject.parseObject(result,BaseResponseBean.class);
        }catch (Exception e){
            bean=null;
        }
        baseResponseBean=bean;
        return bean;
    }
}
