/*
 * Typed request whose constructor gives it a fresh Mp5044Param body, ready for callers to fill.
 */
package com.mobile.mbank.search.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.search.rpc.model.Mp5044Param;

public class Mp5044DoPostReq extends BaseRequest<Mp5044Param> {
	public Mp5044DoPostReq(){
		_requestBody = new Mp5044Param();
	}
}
