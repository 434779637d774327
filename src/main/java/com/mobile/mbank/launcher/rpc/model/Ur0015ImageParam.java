/*
 * One image entry for Ur0015RequestBody.imageFiles; the constructor replaces both empty-string
 * defaults, so a null argument leaves that field null.
 */
package com.mobile.mbank.launcher.rpc.model;

/**
 * 图片参数
 **/

public class Ur0015ImageParam {

    /**
     * base64数据
     */
    public String base64Text = "";

    /**
     * 文件名
     */
    public String filename = "";

    public Ur0015ImageParam(String base64Text, String filename) {
        this.base64Text = base64Text;
        this.filename = filename;
    }
}
