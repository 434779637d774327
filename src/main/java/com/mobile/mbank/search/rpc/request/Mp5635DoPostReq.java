/*
 * Typed request whose constructor gives it a fresh Mp5635Param body, ready for callers to fill.
 */
package com.mobile.mbank.search.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.search.rpc.model.Mp5635Param;

public class Mp5635DoPostReq extends BaseRequest<Mp5635Param> {
	public Mp5635DoPostReq(){
		_requestBody = new Mp5635Param();
	}
}
