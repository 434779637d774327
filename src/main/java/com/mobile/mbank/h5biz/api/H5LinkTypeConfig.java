package com.mobile.mbank.h5biz.api;

/**
 * h5和native代码跳转的静态数据
 */
public class H5LinkTypeConfig {

    /**
     * 01：本方H5
     */
    public static final String LINE_TYPE_01 = "01";

    /**
     * 02：第三方H5
     */
    public static final String LINE_TYPE_02 = "02";

}
