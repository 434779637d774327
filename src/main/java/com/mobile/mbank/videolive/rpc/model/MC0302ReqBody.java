package com.mobile.mbank.videolive.rpc.model;

/**
 * Request body for MC0302, which selects the area by its backend label.
 */
public class MC0302ReqBody {
    /**
     * 直播区 XKLB 分享区 FXLB 技术区JSLB 综合区 ZHLB  后台标签
     */
    public String csviLabel;
}
