package com.mobile.mbank.launcher.rpc.model;

import java.util.List;

/**
 * 文件上传返回
 */

public class Ur0015BodyResultBean {

    /**
     * 返回码
     */
    public String errorCode;

    /**
     * 错误信息
     */
    public String errorMsg;

    /**
     * 批量图片URL地址
     */
    public List<Ur0015ImageResult> uploadFileList;
}
