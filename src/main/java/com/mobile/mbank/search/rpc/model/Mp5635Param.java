/*
 * Creates the MP5635 parameter with a new CommonHeader and Mp5635ReqBody, so both are non-null
 * after construction.
 */
package com.mobile.mbank.search.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.common.api.model.request.CommonHeader;

/**
 * MP5635请求头参数
 * 
 */
public class Mp5635Param extends BaseParam<Mp5635ReqBody> {

	public Mp5635Param() {
		super();
		this.header = new CommonHeader();
		this.body = new Mp5635ReqBody();
	}

}
