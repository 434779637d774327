/*
 * Creates the MP5936 parameter with a new CommonHeader and Mp5936ReqBody, whose paging fields
 * start at their declared defaults.
 */
package com.mobile.mbank.search.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.common.api.model.request.CommonHeader;

/**
 * MP5936请求头参数
 *
 */
public class Mp5936Param extends BaseParam<Mp5936ReqBody> {

	public Mp5936Param() {
		super();
		this.header = new CommonHeader();
		this.body = new Mp5936ReqBody();
	}

}
