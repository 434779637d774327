/*
 * Bridges splash-screen callbacks to an optional IAdEventHandler. When a handler is given, close
 * and jump go to it. Without one, close does nothing and jump runs the first ad object's action
 * URL itself.
 */
package com.mpaas.cdp.impl;

import com.mpaas.cdp.CdpAdvertisementService;
import com.mpaas.cdp.biz.misc.AdMisc;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.structure.SpaceObjectInfo;
import com.mpaas.cdp.ui.splash.NormalSplash;

import java.util.List;

public class SplashActions implements NormalSplash.ISplashCallback {

    private final CdpAdvertisementService.IAdEventHandler eventHandler;

    public SplashActions(CdpAdvertisementService.IAdEventHandler handler) {
        eventHandler = handler;
    }

    @Override
    public void onClose(SpaceInfo spaceInfo) {
        if (eventHandler != null) {
            eventHandler.onClosed(spaceInfo);
        }
    }

    @Override
    public boolean onJump(SpaceInfo spaceInfo) {
        boolean willHandle = false;
        if (eventHandler != null) {
            // A handler is trusted to handle the jump, so true is returned without running any
            // action.
            eventHandler.onJump(spaceInfo);
            willHandle = true;
        } else {
            // Only the first object is used; a null or empty list leaves nothing to run and still
            // returns false.
            if (spaceInfo != null && spaceInfo.spaceObjectList != null) {
                List<SpaceObjectInfo> spaceObjectList = spaceInfo.spaceObjectList;
                if (spaceObjectList.size() > 0) {
                    SpaceObjectInfo spaceObjectInfo = spaceObjectList.get(0);
                    AdMisc.executeAction(spaceInfo, spaceObjectInfo, spaceObjectInfo.actionUrl);
                }
            }
        }
        return willHandle;
    }
}
