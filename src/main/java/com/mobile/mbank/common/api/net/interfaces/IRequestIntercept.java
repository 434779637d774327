/*
 * Check that receives the chosen proxy instance and the request before it is sent.
 */
package com.mobile.mbank.common.api.net.interfaces;

/**
 * 类描述：请求分析器
 * 若被分析器分析，请求直接终止
 */

public interface IRequestIntercept {
    boolean requestIntercept(Object clientInstance, Object request);
}
