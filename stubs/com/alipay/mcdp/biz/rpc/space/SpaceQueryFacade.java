package com.alipay.mcdp.biz.rpc.space;

import com.alipay.mcdp.biz.rpc.model.pb.SpaceQueryReqPB;
import com.alipay.mcdp.biz.rpc.model.pb.SpaceQueryRespPB;
import com.alipay.mobile.framework.service.annotation.OperationType;

/**
 * Stand-in for the ad server's (mcdp) space-query RPC interface; the gateway answers each
 * operation type.
 */
public interface SpaceQueryFacade {
    /**
     * All spaces of the app, at start.
     */
    @OperationType("alipay.mcdp.space.initSpaceInfo")
    SpaceQueryRespPB initSpaceInfo(SpaceQueryReqPB req);

    /**
     * The spaces of the requested codes.
     */
    @OperationType("alipay.mcdp.space.querySpaceInfo")
    SpaceQueryRespPB querySpaceInfo(SpaceQueryReqPB req);
}
