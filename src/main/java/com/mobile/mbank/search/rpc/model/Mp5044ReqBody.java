package com.mobile.mbank.search.rpc.model;

/**
 * MP5044请求参数
 * 
 */
public class Mp5044ReqBody {

	/**
	 * Public fields stay null until set; the factory fills only srcChannel and tranCode.
	 */
	public String accountNo_sequence;//入账序号

	public String srcChannel;//发起渠道号

	public String tranCode;//交易类型
}
