/*
 * Minimal request body carrying a transaction code and a source channel, both defaulting to empty
 * strings.
 */
package com.mobile.mbank.common.api.model.request;

public class CommonReqBody {

	public String tranCode = "";// 交易代码

	public String srcChannel = "";// 源渠道码

}
