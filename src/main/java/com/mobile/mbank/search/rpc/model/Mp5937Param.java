/*
 * Creates the MP5937 parameter with a new CommonHeader and Mp5937ReqBody, so both are non-null
 * after construction.
 */
package com.mobile.mbank.search.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.common.api.model.request.CommonHeader;

/**
 * MP5937请求头参数
 *
 */
public class Mp5937Param extends BaseParam<Mp5937ReqBody> {

	public Mp5937Param() {
		super();
		this.header = new CommonHeader();
		this.body = new Mp5937ReqBody();
	}

}
