package com.mobile.mbank.launcher.rpc.model;

/**
 * 业务安全方式校验
 */

public class Ur0034RequestBody {
    
    /**
     * 安全方式类型
     */
    public String securityType;
}
