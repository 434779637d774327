/*
 * Typed request whose constructor gives it a fresh Tc0009Param body, ready for callers to fill.
 */
package com.mobile.mbank.search.rpc.request;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.search.rpc.model.Tc0009Param;

public class Tc0009DoPostReq extends BaseRequest<Tc0009Param> {
	public Tc0009DoPostReq(){
		_requestBody = new Tc0009Param();
	}
}
