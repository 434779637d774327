/*
 * Creates the MP5624 parameter with a new CommonHeader and Mp5624ReqBody, so both objects exist
 * before any field write.
 */
package com.mobile.mbank.search.rpc.model;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.common.api.model.request.CommonHeader;

/**
 * MP5624请求头参数
 *
 */
public class Mp5624Param extends BaseParam<Mp5624ReqBody> {

	public Mp5624Param() {
		super();
		this.header = new CommonHeader();
		this.body = new Mp5624ReqBody();
	}

}
