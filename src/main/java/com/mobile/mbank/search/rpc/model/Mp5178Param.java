/*
 * Creates the MP5178 parameter with a new CommonHeader and Mp5178ReqBody, so both are non-null
 * after construction.
 */
package com.mobile.mbank.search.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.common.api.model.request.CommonHeader;

/**
 * MP5178请求头参数
 * 
 */
public class Mp5178Param extends BaseParam<Mp5178ReqBody> {

	public Mp5178Param() {
		super();
		this.header = new CommonHeader();
		this.body = new Mp5178ReqBody();
	}

}
