package com.mobile.mbank.search.rpc.model;

/**
 * MP5624请求参数
 *
 */
public class Mp5624ReqBody {

	/**
	 * channelId and currentMenuId are not preset by the factory and stay null until set.
	 */
	public String channelId;//渠道id
	public String currentMenuId;//当前菜单id
	public String srcChannel;//发起渠道
	public String tranCode;//接口编号
}
