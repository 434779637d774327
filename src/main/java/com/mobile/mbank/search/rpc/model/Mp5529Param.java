/*
 * Creates the MP5529 parameter with a new CommonHeader and Mp5529ReqBody, so writes to either
 * never hit null.
 */
package com.mobile.mbank.search.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.common.api.model.request.CommonHeader;

/**
 * MP5529请求头参数
 * 
 */
public class Mp5529Param extends BaseParam<Mp5529ReqBody> {

	public Mp5529Param() {
		super();
		this.header = new CommonHeader();
		this.body = new Mp5529ReqBody();
	}

}
