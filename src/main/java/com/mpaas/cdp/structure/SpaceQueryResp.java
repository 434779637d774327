/*
 * Carries the result of an ad space query: the returned spaces plus a result code and description.
 * The static checks separate a call that succeeded from one that succeeded and also returned at
 * least one space.
 */
package com.mpaas.cdp.structure;

import java.io.Serializable;
import java.util.List;

/**
 * 请求广告返回基本信息
 */
public class SpaceQueryResp implements Serializable {

    /**
     * Result code that marks a successful call.
     */
    public static final String SUCCESS = "0";

    /**
     * 广告列表
     */
    public List<SpaceInfo>      spaceInfoList;
    /**
     * 返回码
     */
    public String               resultCode;
    
    /**
     * 返回描述
     */
    public String             	resultDesc;

    @Override
    public String toString() {
        // Prints only the space list, not the code or description.
        return "SpaceQueryResp{" + "spaceInfoList=" + spaceInfoList + '}';
    }

    /**
     * 获取广告成功,且有广告返回，才叫成功
     */
    public static boolean isSuccess(final SpaceQueryResp adSpaceQueryResp) {
        // A success code with a null or empty list still counts as failure here.
        return isRpcSuccess(adSpaceQueryResp) && adSpaceQueryResp.spaceInfoList != null && !adSpaceQueryResp.spaceInfoList.isEmpty();
    }

    /***
     * RPC 成功
     * @param adSpaceQueryResp
     * @return
     */
    public static boolean isRpcSuccess(final SpaceQueryResp adSpaceQueryResp) {
        return null != adSpaceQueryResp && SUCCESS.equals(adSpaceQueryResp.resultCode);
    }
}
