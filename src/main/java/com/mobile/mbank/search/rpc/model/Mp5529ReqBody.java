/*
 * Request body for MP5529 that holds only the srcChannel string.
 */
package com.mobile.mbank.search.rpc.model;

/**
 * MP5529请求参数
 * 
 */
public class Mp5529ReqBody {

	public String srcChannel;//发起系统
}
