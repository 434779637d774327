/*
 * Starts an advertisement check for an H5 page. The page's root view, hosting activity and
 * optional CDP_H5_PARAM start parameter are gathered on the calling thread, then passed to the
 * advertisement service's checkAndShowAdInH5 in a concurrent task on AdExecutorService. A null
 * page or empty url only logs a warning.
 */
package com.mpaas.cdp.trigger;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alipay.mobile.common.utils.StringUtils;
import com.alipay.mobile.h5container.api.H5Page;
import com.mpaas.cdp.CdpAdvertisementService;
import com.mpaas.cdp.api.MCdpApi;
import com.mpaas.cdp.biz.transport.AdExecutorService;
import com.mpaas.cdp.util.AdLog;

public class CheckAdInH5Trigger {

    public static void check(H5Page h5Page, final String url) {
        if (h5Page != null && !TextUtils.isEmpty(url)) {
            try {
                // Both casts assume the page root is a ViewGroup and the page context wraps an
                // Activity; a failing cast or any other exception is logged by the catch below and
                // no task is queued.
                final ViewGroup rootView = (ViewGroup) h5Page.getRootView();
                final Activity activity = (Activity) h5Page.getContext().getContext();

                String h5ParamTmp = null;
                if (h5Page.getParams() != null && StringUtils.isNotEmpty(h5Page.getParams().getString("CDP_H5_PARAM"))) {
                    h5ParamTmp = h5Page.getParams().getString("CDP_H5_PARAM");
                    AdLog.d("find h5Param:" + h5ParamTmp);
                }

                // Copied into a final local so the anonymous Runnable can capture it; it stays
                // null when the parameter is absent or empty.
                final String h5Param = h5ParamTmp;
                AdExecutorService.getInstance().executeConcurrentTask(new Runnable() {
                    @Override
                    public void run() {
                        // The service is looked up when the task runs, so if it is null then, this
                        // page check is dropped with a warning.
                        CdpAdvertisementService adService = MCdpApi.API.api().getCdpAdvertisementService();
                        if (adService != null) {
                            adService.checkAndShowAdInH5(activity, rootView, url, h5Param);
                        } else {
                            AdLog.w("advertisementService == null");
                        }
                    }
                });

            } catch (Exception e) {
                AdLog.e("CheckAdInH5Trigger", e);
            }
        } else {
            AdLog.w("CheckAdInH5Trigger.check param == null");
        }
    }
}
