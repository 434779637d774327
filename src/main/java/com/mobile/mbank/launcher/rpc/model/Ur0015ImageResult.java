/*
 * Entry of Ur0015BodyResultBean.uploadFileList; size is held as a string, not a number.
 */
package com.mobile.mbank.launcher.rpc.model;

/**
 * 上传结果
 **/

public class Ur0015ImageResult {

    /**
     * url
     */
    public String filePath;

    public String fileName;

    public String size;
}
