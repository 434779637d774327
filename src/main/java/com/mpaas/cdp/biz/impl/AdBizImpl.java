/*
 * Routes space queries either to the RPC implementation or to the request API, which receives the
 * request serialized as JSON by fastjson. The isEnableRpcFace flag decides which route is used.
 */
package com.mpaas.cdp.biz.impl;

import com.alibaba.fastjson.JSON;
import com.mpaas.cdp.api.MCdpApi;
import com.mpaas.cdp.biz.AdBiz;
import com.mpaas.cdp.structure.SpaceQueryReq;
import com.mpaas.cdp.structure.SpaceQueryResp;

public class AdBizImpl implements AdBiz{
    private AdBiz rpcAdBiz;
    /**
     * Read once when the object is built, so later changes to the flag do not affect this
     * instance.
     */
    private boolean enableRpcFace = MCdpApi.API.api().getCdpRequestApi().isEnableRpcFace();

    public AdBizImpl() {
        if (rpcAdBiz == null) {
            rpcAdBiz = new RpcAdBizImpl();
        }
    }

    @Override
    public SpaceQueryResp initialSpaceInfo(SpaceQueryReq spaceQueryReq){
        // The JSON path casts whatever the request API returns to SpaceQueryResp.
        return  enableRpcFace ? rpcAdBiz.initialSpaceInfo(spaceQueryReq) : (SpaceQueryResp)MCdpApi.API.api().getCdpRequestApi().initSpaceInfo(JSON.toJSONString(spaceQueryReq));
    }

    @Override
    public SpaceQueryResp queryBySpaceCode(SpaceQueryReq spaceQueryReq) {
        return enableRpcFace ? rpcAdBiz.queryBySpaceCode(spaceQueryReq) : (SpaceQueryResp)MCdpApi.API.api().getCdpRequestApi().querySpaceInfo(JSON.toJSONString(spaceQueryReq));
    }
}
