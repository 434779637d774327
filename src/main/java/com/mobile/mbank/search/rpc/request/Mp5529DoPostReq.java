/*
 * Typed request whose constructor gives it a fresh Mp5529Param body, ready for callers to fill.
 */
package com.mobile.mbank.search.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.search.rpc.model.Mp5529Param;

public class Mp5529DoPostReq extends BaseRequest<Mp5529Param> {
	
	public Mp5529DoPostReq(){
		_requestBody = new Mp5529Param();
	}
	
}
