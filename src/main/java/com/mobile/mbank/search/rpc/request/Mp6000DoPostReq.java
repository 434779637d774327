/*
 * Typed request whose constructor gives it a fresh Mp6000Param body, so callers can fill its
 * fields.
 */
package com.mobile.mbank.search.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.search.rpc.model.Mp6000Param;

/**
 * 搜索点击记录接口
 */
public class Mp6000DoPostReq extends BaseRequest<Mp6000Param> {
	public Mp6000DoPostReq(){
		_requestBody = new Mp6000Param();
	}
}
