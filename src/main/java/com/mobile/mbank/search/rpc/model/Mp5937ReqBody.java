package com.mobile.mbank.search.rpc.model;

/**
 * MP5937请求参数
 *
 */
public class Mp5937ReqBody {

	public String city;// 城市

	public String mobileNo;//手机号码

	public String province;//省份

	public String srcChannel;//发起渠道号

	public String tranCode;//交易编号

	public String type1;//类型

	/**
	 * Not set by the factory; it stays null unless the caller assigns it.
	 */
	public String userId;

}
