/*
 * Hooks the resume of the framework's base activities and, after each such resume, hands the
 * activity to AdExecutorService, where the CDP advertisement service checks for and shows an
 * advertisement on it. Only onExecutionAfter acts; the other advice callbacks do nothing, and the
 * around variants return null. The static onResume is also called from FrameworkLifCycleApi, so
 * both paths end in checkAndShowAd2.
 */
package com.mpaas.cdp.trigger;

import android.app.Activity;
import android.util.Pair;

import com.alipay.mobile.aspect.Advice;
import com.mpaas.cdp.CdpAdvertisementService;
import com.mpaas.cdp.api.MCdpApi;
import com.mpaas.cdp.biz.IBizInternalService;
import com.mpaas.cdp.biz.transport.AdExecutorService;
import com.mpaas.cdp.util.AdLog;

public class AdvertisementAdvice implements Advice {
	
	@Override
	public void onCallBefore(String pointCut, Object targetPoint, Object[] args) { }

	@Override
	public Pair<Boolean, Object> onCallAround(String pointCut, Object targetPoint, Object[] args) { return null; }

	@Override
	public void onCallAfter(String pointCut, Object targetPoint, Object[] args) { }

	@Override
	public void onExecutionBefore(String pointCut, Object thisPoint, Object[] args) { }

	@Override
	public Pair<Boolean, Object> onExecutionAround(String pointCut, Object thisPoint, Object[] args) { return null; }

	@Override
	public void onExecutionAfter(String pointCut, Object thisPoint, Object[] args) {
		// Only the two onResume pointcuts registered by AdvertisementPipeTask are handled, and the
		// string must match the registered signature exactly. Exceptions, such as a
		// ClassCastException when thisPoint is not an Activity, are logged instead of reaching the
		// resumed activity.
		if("void com.alipay.mobile.framework.app.ui.BaseActivity.onResume()".equals(pointCut) || "void com.alipay.mobile.framework.app.ui.BaseFragmentActivity.onResume()".equals(pointCut)) {
			try {
				onResume((Activity)thisPoint);
            } catch (Exception e) {
                AdLog.w(e);
            }
		}
	}

	private static void checkAndShowAd2(Activity activity) {
		CdpAdvertisementService advertisementService = MCdpApi.API.api().getCdpAdvertisementService();
		if(advertisementService == null) {
			AdLog.i("addAdvertisement: advertisementService==null");
			return;
		}
		// The check-and-show call exists only on IBizInternalService, so a service implementation
		// without it is logged and skipped.
		if(advertisementService instanceof IBizInternalService) {
			((IBizInternalService)advertisementService).checkAndShowAd(activity);
		} else {
			AdLog.i("addAdvertisement: advertisementService is ");
		}
	}
	
	/**
	 * The check runs as a task on AdExecutorService, not inside the resume call itself.
	 */
	public static void onResume(final Activity activity) {
		AdExecutorService.getInstance().execute(new Runnable() {
			
			@Override
			public void run() {
				checkAndShowAd2(activity);
			}
		});
	}

}
