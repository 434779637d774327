/*
 * Internal ad service hooks: checking a page for ads to show, the change callbacks registered for
 * ad views (keyed by string), and matching a space to an app id and page name.
 */
package com.mpaas.cdp.biz;

import android.app.Activity;

import com.mpaas.cdp.structure.SpaceInfo;

import java.util.Map;

public interface IBizInternalService {
    void checkAndShowAd(Activity activity);

    Map<String, IAdDataChangeCallBack> getAdvertisementViewCallBackMap();

    boolean isMatchSpaceInfo(SpaceInfo spaceInfo, String appid, String activityName);
}
