/*
 * Takes a broadcast carrying a BDataBean under the "bean" extra and hands it to
 * PushManager.clickNotice, which opens the message's page. A broadcast without the bean is
 * ignored.
 */
package com.mobile.mbank.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alipay.pushsdk.data.BDataBean;

public class PushNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		BDataBean pushBean = (BDataBean)intent.getParcelableExtra("bean");
		if(pushBean != null){
			PushManager_.getInstance_(context).clickNotice(pushBean);
		}
	}

}
