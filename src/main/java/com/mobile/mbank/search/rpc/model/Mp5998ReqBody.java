package com.mobile.mbank.search.rpc.model;

/**
 * MP5998请求参数
 *
 */
public class Mp5998ReqBody {

    public String city;//城市

    public String keyWord;//关键字

    public String province;//省份

    /**
     * Receives the factory's searchRange argument unchanged, including null.
     */
    public String type1;//类型（搜索范围）

    public String userId;//用户id

}
