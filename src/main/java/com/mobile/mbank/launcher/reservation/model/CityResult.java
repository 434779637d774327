package com.mobile.mbank.launcher.reservation.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

import java.util.List;

/**
 * One response type shared by several city requests. Each request reads only its own list, and the
 * presenter never passes cityList or EqCityList to the view.
 */
public class CityResult extends BaseResponseBean<CityResult> {

    //拿号
    public String        count;          //城市总数
    public List<City>    cityList;       //拿号城市
    // 营业网点
    public List<City>    EqCityList;     //营业网点城市
    //预约
    public List<City>    cgbMarkCityList;//预约
    // 查询ATM城市列表
    public List<City>    areaInInfoList; // 自助网点返回数据
    public List<City>    areaOutInfoList;// 自助设备返回数据

}
