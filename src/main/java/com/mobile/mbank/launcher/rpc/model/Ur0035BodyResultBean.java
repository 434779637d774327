/*
 * Ur0035 response body holding one result string; when it is unset, toString prints
 * Ur0035BodyResultBean{operationResult='null'}.
 */
package com.mobile.mbank.launcher.rpc.model;

/**
 * 文件上传返回
 */

public class Ur0035BodyResultBean {

    /**
     * 返回结果
     */
    public String operationResult;

    @Override
    public String toString() {
        return "Ur0035BodyResultBean{" +
                "operationResult='" + operationResult + '\'' +
                '}';
    }
}
