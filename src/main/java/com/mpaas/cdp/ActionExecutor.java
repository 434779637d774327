/*
 * Pair of host callbacks for ad clicks, each given the ad space, the clicked object and its url.
 * interceptAction answers with a boolean and executeAction with an int.
 */
package com.mpaas.cdp;

import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.structure.SpaceObjectInfo;

/**
 * 宿主注册的广告点击处理：拦截后由宿主执行跳转
 */
public interface ActionExecutor {
    boolean interceptAction(SpaceInfo spaceInfo, SpaceObjectInfo spaceObjectInfo, String url);

    int executeAction(SpaceInfo spaceInfo, SpaceObjectInfo spaceObjectInfo, String url);
}
