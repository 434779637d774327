/*
 * Typed request whose constructor gives it a fresh Mp5178Param body, ready for callers to fill.
 */
package com.mobile.mbank.search.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.search.rpc.model.Mp5178Param;

public class Mp5178DoPostReq extends BaseRequest<Mp5178Param> {
	public Mp5178DoPostReq(){
		_requestBody = new Mp5178Param();
	}
}
