package com.mobile.mbank.search.rpc.model;

/**
 * MP5936请求参数
 *
 */
public class Mp5936ReqBody {

	public String city;//城市

	public String dataType;//查询类型

	public String keyWord;//关键字

	public String mobileNo;//手机号码

	/**
	 * Paging defaults to the first page with ten items. Both values are ints, unlike the string
	 * paging in Tc0009ReqBody.
	 */
	public int pageNo = 1;//当前页数

	public int pageSize = 10;//每页显示数量

	public String province;//省份

	public String srcChannel;//发起渠道号

	public String tranCode;//交易编号

	public String type1;
}
