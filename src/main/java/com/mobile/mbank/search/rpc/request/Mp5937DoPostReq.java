/*
 * Typed request whose constructor gives it a fresh Mp5937Param body, ready for callers to fill.
 */
package com.mobile.mbank.search.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.search.rpc.model.Mp5937Param;

/**
 * 搜索关键字查询
 */
public class Mp5937DoPostReq extends BaseRequest<Mp5937Param> {
	public Mp5937DoPostReq(){
		_requestBody = new Mp5937Param();
	}
}
