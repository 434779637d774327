/*
 * Constants shared by the push classes: broadcast action names, the negative push_type codes that
 * PushMsgService writes and PushManager dispatches on, and a key name.
 */
package com.mobile.mbank.push;

public class PushConfig {
	/** action의virtual key值 */
	public static final String PUSH_SERVICE_ACTION = "com.mobile.mbank.push.PUSH_MSG";

	public static final int TYPE_MSG = -1;

	public static final int TYPE_THIRD_PUSH_INIT = -3;

	public static final int TYPE_INNER_PUSH_INIT = -2;

	/** push 통지click 액션 */
	public static final String NOTIFICATION_CLICK_ACTION = "com.mobile.mbank.push.NOTIFICATION_CLICK";

	public static String PUSH_DAO = "push_dao";

	public static class PushType {
	}

}
