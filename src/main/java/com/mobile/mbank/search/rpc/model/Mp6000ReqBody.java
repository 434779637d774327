package com.mobile.mbank.search.rpc.model;

/**
 * MP6000请求参数
 *
 */
public class Mp6000ReqBody {

    /**
     * Only srcChannel and tranCode are preset by the factory; every other field starts null.
     */
    public String city;// 城市

    public String content; //内容

    public String d_type;

    public String data;// 请求数据

    public String id;

    public String input;//输入框输入内容

    public String mobileNo;//手机号

    public String province;//省份

    public String srcChannel;//发起渠道号

    public String tranCode;//交易编号

    public String type1;//类型
}
