/*
 * Runnable that starts the push SDK with the application context. Any Throwable is caught and
 * logged under "push", so a failed init does not reach the thread that runs it.
 */
package com.mobile.mbank.push;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.mps.adapter.api.MPPush;

public class PushbizPipeline implements Runnable {


	@Override
	public void run() {
		initPushService();
	}


	/**
	 * push 초기화
	 */
	private void initPushService() {
		try {
            MPPush.init(LauncherApplicationAgent.getInstance().getApplicationContext());
		}catch (Throwable e){
			LoggerFactory.getTraceLogger().error("push", e.toString());
		}
	}

}
