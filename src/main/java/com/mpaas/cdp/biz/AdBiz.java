/*
 * Fetches space data: an initial load and a query by space code, each turning a SpaceQueryReq into
 * a SpaceQueryResp.
 */
package com.mpaas.cdp.biz;

import com.mpaas.cdp.structure.SpaceQueryReq;
import com.mpaas.cdp.structure.SpaceQueryResp;

public interface AdBiz {
    SpaceQueryResp initialSpaceInfo(SpaceQueryReq spaceQueryReq);

    SpaceQueryResp queryBySpaceCode(SpaceQueryReq spaceQueryReq);
}
