/*
 * Holds the UR0051 reply body; PassguardInit reads only mathRandom and caches it as the keyboard
 * cipher key.
 */
package com.mobile.mbank.keyboard.rpc;

public class UR0051BodyResultBean {

	public String mathRandom;
	/**
	 * 错误码
	 */
	public String errorCode;
	/**
	 * 错误信息
	 */
	public String errorMsg;
}
