/*
 * Reports a user sharing an ad by forwarding the zone and ad id as "AdShare" behavior feedback.
 */
package com.mpaas.cdp.api.iml;

import com.mpaas.cdp.api.IMcdpDAApi;
import com.mpaas.cdp.impl.AdSpaceBehaviorManager;

public class DefaultDAApiIml implements IMcdpDAApi {
    /**
     * 分享
     */
    @Override
    public void share(String zone, String adId) {
        AdSpaceBehaviorManager.getInstance().onUserBehaviorFeedback("AdShare", zone, adId);
    }
}
