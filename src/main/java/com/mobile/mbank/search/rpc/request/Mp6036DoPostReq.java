/*
 * Typed request whose constructor gives it a fresh Mp6036Param body, ready for callers to fill.
 */
package com.mobile.mbank.search.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.search.rpc.model.Mp6036Param;

public class Mp6036DoPostReq extends BaseRequest<Mp6036Param> {
	public Mp6036DoPostReq(){
		_requestBody = new Mp6036Param();
	}
}
