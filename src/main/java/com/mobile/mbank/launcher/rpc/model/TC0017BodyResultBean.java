/*
 * Body of the TC0017 response, carried by TC0017ResultBean: an error code, an error message and a
 * flat City list.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.mobile.mbank.launcher.reservation.model.City;

import java.util.List;

public class TC0017BodyResultBean {
    /**
     * 错误码
     */
    public String errorCode;

    /**
     * 错误信息
     */
    public String errorMsg;

    /**
     * 地址集(注意:如果有二级则把二级的地址剥离出来作为一级地址，一二级地址是上下级关系)
     */
    public List<City> cityList;
}
