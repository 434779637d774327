/*
 * Receives callbacks from the push SDK, stores the latest tokens in static fields, and repackages
 * each event as a JSON object with a push_type code for PushManager.pushMsgReceiver. PushManager's
 * bind, unbind and report calls read these static tokens, so they send empty strings until
 * handleActionId and handleActionThirdId have run.
 */
package com.mobile.mbank.push;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.pushsdk.content.AliPushRcvService;
import com.alipay.pushsdk.data.BDataBean;
import com.alipay.pushsdk.push.PushAppInfo;

public class PushMsgService extends AliPushRcvService {
	private static final String TAG = PushMsgService.class.getSimpleName();

	/**
	 * Static, so every PushManager call in the process sees the last token stored. Starts empty.
	 */
	public static String mAdToken = "";
	public static String mThirdToken = "";
	public static int mPlatform = 0;

    @Override
	protected boolean useDefaultNotification(String msgValue, String msgKey) {
		// Returning false turns off the SDK's own notification; PushManager builds its own from
		// the message value instead.
		return false;
	}

	/**
	 * message 수신Callback
	 * 
	 * @param key
	 *            key
	 * @param value
	 *            value
	 */
	@Override
	protected void handleActionReceived(String key, String value, boolean clicked) {
		// A message with an empty key or value is not forwarded, but the click handling below
		// still runs for it.
		if ((!TextUtils.isEmpty(key)) && (!TextUtils.isEmpty(value))) {
			LoggerFactory.getTraceLogger().debug(TAG, "handleActionReceived key:" + key + " value:"+value);
			
			JSONObject msgInfo = new JSONObject();
			
			msgInfo.put("push_type", PushConfig.TYPE_MSG);
			msgInfo.put("push_key", key);
			msgInfo.put("push_value", value);
			msgInfo.put("push_clicked", clicked);
			
			PushManager_.getInstance_(this).pushMsgReceiver(msgInfo);
		}
		
//		시스템 push 클릭 처리
		if(clicked){
			// A clicked message also runs the bean's action here, which matches PushManager
			// skipping the notification for clicked messages.
			BDataBean bean = BDataBean.create(value);
			if(bean != null){
				bean.action(this);
			}
		}
	}

	/**
	 * 初始化，获取自建渠道的adToken；
	 * @param adToken
	 *            adToken
	 */
	@Override
	protected void handleActionId(String adToken) {
        PushAppInfo pushAppInfo = new PushAppInfo(getApplicationContext());
        pushAppInfo.setAppToken(adToken);
        LoggerFactory.getTraceLogger().debug(TAG, "\u81ea\u5efa\u6e20\u9053\u7684adToken: = " + adToken);

        // Stored before the dispatch below, so later bind and report calls use this token.
        mAdToken = adToken;

        JSONObject msgInfo = new JSONObject();
		
		msgInfo.put("push_type", PushConfig.TYPE_INNER_PUSH_INIT);
		msgInfo.put("push_token", adToken);
		
		PushManager_.getInstance_(this).pushMsgReceiver(msgInfo);
	}

	/**
	 * 3자 채널 초기화
	 * @param thirdToken
	 *            content
	 */
	@Override
	protected void handleActionThirdId(String thirdToken, int thirdType) {
		mThirdToken = thirdToken;
		mPlatform = thirdType;
		LoggerFactory.getTraceLogger().debug(TAG, "\u7b2c\u4e09\u65b9\u6e20\u9053\u7684adToken:" + thirdToken +" thirdType:"+thirdType);
		
		JSONObject msgInfo = new JSONObject();
		
		msgInfo.put("push_type", PushConfig.TYPE_THIRD_PUSH_INIT);
		msgInfo.put("push_thirdToken", thirdToken);
		msgInfo.put("push_channel", thirdType);
		
		PushManager_.getInstance_(this).pushMsgReceiver(msgInfo);
	}
}
