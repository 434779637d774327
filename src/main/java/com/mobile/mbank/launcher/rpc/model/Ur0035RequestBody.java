package com.mobile.mbank.launcher.rpc.model;

/**
 * 图片上传
 **/

public class Ur0035RequestBody {

    /**
     * 图片路径 base64位
     */
    public String imagePath;

    /**
     * 图片类型jpeg、png
     */
    public String format;
}
