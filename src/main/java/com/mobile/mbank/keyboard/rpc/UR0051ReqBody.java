/*
 * Request body fields for UR0051; the request builder shown leaves all three unset.
 */
package com.mobile.mbank.keyboard.rpc;

public class UR0051ReqBody {
	public String channelSort;
	
	public String bizChannel;
	
	public String channelScene;
}
