/*
 * Creates a new CommonHeader and an empty UR0051ReqBody at construction, so callers can fill
 * header fields without null checks.
 */
package com.mobile.mbank.keyboard.rpc;

import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.common.api.model.request.CommonHeader;

public class UR0051Param extends BaseParam<UR0051ReqBody> {
	public UR0051Param() {
		header = new CommonHeader();
		body = new UR0051ReqBody();
	}
}
