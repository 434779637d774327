/*
 * Typed request whose constructor gives it a fresh Mp5936Param body, ready for callers to fill.
 */
package com.mobile.mbank.search.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.search.rpc.model.Mp5936Param;

public class Mp5936DoPostReq extends BaseRequest<Mp5936Param> {
	public Mp5936DoPostReq(){
		_requestBody = new Mp5936Param();
	}
}
