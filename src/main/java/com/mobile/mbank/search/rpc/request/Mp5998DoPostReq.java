/*
 * Typed request whose constructor gives it a fresh Mp5998Param body, ready for callers to fill.
 */
package com.mobile.mbank.search.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.search.rpc.model.Mp5998Param;

public class Mp5998DoPostReq extends BaseRequest<Mp5998Param> {
	public Mp5998DoPostReq(){
		_requestBody = new Mp5998Param();
	}
}
