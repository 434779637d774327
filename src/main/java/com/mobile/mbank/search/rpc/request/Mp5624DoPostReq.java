/*
 * Typed request whose constructor gives it a fresh Mp5624Param body, so callers can set fields
 * straight away.
 */
package com.mobile.mbank.search.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.search.rpc.model.Mp5624Param;

/**
 * 关键字搜索(查询所有搜索框tips)
 */
public class Mp5624DoPostReq extends BaseRequest<Mp5624Param> {
	public Mp5624DoPostReq(){
		_requestBody = new Mp5624Param();
	}
}
