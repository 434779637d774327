package com.mobile.mbank.launcher.rpc.model;

/**
 * 获取起始页面
 */

public class UA0001ReqBody {
    /**
     * 来源渠道
     */
    public String srcChannel;
}
