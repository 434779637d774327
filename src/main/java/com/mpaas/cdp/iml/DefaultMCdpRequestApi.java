package com.mpaas.cdp.iml;

import com.alibaba.fastjson.JSON;
import com.mpaas.cdp.api.IMCdpRequestApi;
import com.mpaas.cdp.biz.impl.RpcAdBizImpl;
import com.mpaas.cdp.structure.SpaceQueryReq;

/**
 * Queries go through the RPC facade. The JSON entries parse the request and use the same facade.
 */
public class DefaultMCdpRequestApi implements IMCdpRequestApi {
    @Override
    public boolean isEnableRpcFace() {
        return true;
    }

    @Override
    public Object initSpaceInfo(String spaceQueryReqJson) {
        return new RpcAdBizImpl().initialSpaceInfo(JSON.parseObject(spaceQueryReqJson, SpaceQueryReq.class));
    }

    @Override
    public Object querySpaceInfo(String spaceQueryReqJson) {
        return new RpcAdBizImpl().queryBySpaceCode(JSON.parseObject(spaceQueryReqJson, SpaceQueryReq.class));
    }
}
