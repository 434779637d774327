package com.mobile.mbank.search.rpc.model;

/**
 * MP6036请求参数
 *
 */
public class Mp6036ReqBody {

    /**
     * Set to a fixed constant by the factory rather than from caller input.
     */
    public String pactNo;//协议编号

    public String srcChannel;//发起渠道号

    public String tranCode;//交易编号
}
