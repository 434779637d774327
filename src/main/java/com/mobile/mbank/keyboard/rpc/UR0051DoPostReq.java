/*
 * Request wrapper for UR0051 whose constructor creates a fresh UR0051Param, so header and body
 * exist at once.
 */
package com.mobile.mbank.keyboard.rpc;

import com.mobile.mbank.common.api.model.request.BaseRequest;

public class UR0051DoPostReq extends BaseRequest<UR0051Param> {
	public UR0051DoPostReq(){
		_requestBody = new UR0051Param();
	}

}
