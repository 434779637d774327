package com.mpaas.cdp.api;

/**
 * Space queries. With the RPC facade enabled the protobuf facade is used; otherwise the request
 * goes as JSON through initSpaceInfo/querySpaceInfo, which answer a SpaceQueryResp.
 */
public interface IMCdpRequestApi {
    boolean isEnableRpcFace();

    Object initSpaceInfo(String spaceQueryReqJson);

    Object querySpaceInfo(String spaceQueryReqJson);
}
