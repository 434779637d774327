/*
 * Request body for MP5178 that holds a single string field, the channel.
 */
package com.mobile.mbank.search.rpc.model;

/**
 * MP5178请求参数
 *
 */
public class Mp5178ReqBody {

	public String srcChannel;//渠道号

}
