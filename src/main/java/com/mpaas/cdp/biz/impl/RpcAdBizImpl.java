/*
 * Serves space queries over RPC. Each call converts the request to protobuf with PbConverter,
 * calls the matching SpaceQueryFacade method and converts the reply back.
 */
package com.mpaas.cdp.biz.impl;

import com.alipay.mcdp.biz.rpc.model.pb.SpaceQueryReqPB;
import com.alipay.mcdp.biz.rpc.space.SpaceQueryFacade;
import com.mpaas.cdp.biz.AdBiz;
import com.mpaas.cdp.biz.transport.PbConverter;
import com.mpaas.cdp.structure.SpaceQueryReq;
import com.mpaas.cdp.structure.SpaceQueryResp;
import com.mpaas.cdp.util.MicroServiceUtil;

public class RpcAdBizImpl implements AdBiz {
    /**
     * The proxy is obtained once, when the object is built, and both methods reuse it.
     */
    private SpaceQueryFacade spaceQueryFacade = MicroServiceUtil.getBgRpcProxy(SpaceQueryFacade.class);

    @Override
    public SpaceQueryResp initialSpaceInfo(SpaceQueryReq spaceQueryReq) {
        SpaceQueryReqPB req = PbConverter.convert2SpaceQueryReqPB(spaceQueryReq);
        return PbConverter.convert2SpaceQueryResult(spaceQueryFacade.initSpaceInfo(req));
    }

    @Override
    public SpaceQueryResp queryBySpaceCode(SpaceQueryReq spaceQueryReq) {
        SpaceQueryReqPB req = PbConverter.convert2SpaceQueryReqPB(spaceQueryReq);
        return PbConverter.convert2SpaceQueryResult(spaceQueryFacade.querySpaceInfo(req));
    }
}
