/*
 * Hook for page resumes; implementations act on the resumed Activity.
 */
package com.mpaas.cdp.api;

import android.app.Activity;

public interface IMCdpLifeCycleApi {
    void onResume(Activity activity);
}
