package com.mobile.mbank.search.rpc.model;

/**
 * MP5635请求参数
 * 
 */
public class Mp5635ReqBody {

	/**
	 * The factory fills all three fields, and pactNo gets a fixed constant.
	 */
	public String pactNo;//协议编号

	public String srcChannel;//发起渠道号

	public String tranCode;//交易编号
}
