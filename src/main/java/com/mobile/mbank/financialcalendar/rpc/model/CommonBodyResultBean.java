package com.mobile.mbank.financialcalendar.rpc.model;

/**
 * FC0006是 没有包含在 body中的返回参数 这里对参数进行处理
 */

public class CommonBodyResultBean {
    /**
     * Same two fields as the other body beans, with no list.
     */
    public String errorCode; //返回码
    public String errorMsg; //错误信息
}
