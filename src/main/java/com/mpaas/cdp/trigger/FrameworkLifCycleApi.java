/*
 * Forwards activity resumes from the lifecycle API to AdvertisementAdvice.onResume, ignoring null
 * activities.
 */
package com.mpaas.cdp.trigger;

import android.app.Activity;

import com.mpaas.cdp.api.IMCdpLifeCycleApi;

public class FrameworkLifCycleApi implements IMCdpLifeCycleApi {

    @Override
    public void onResume(Activity activity) {
        if (activity != null) {
            AdvertisementAdvice.onResume(activity);
        }
    }

}
