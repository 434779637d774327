package com.mobile.mbank.launcher.reservation.view;

import com.mobile.mbank.common.api.view.IBaseView;
import com.mobile.mbank.launcher.reservation.model.BankNetWork;
import com.mobile.mbank.launcher.reservation.model.City;

import java.util.List;

/**
 * The presenter calls these only when a response body exists and a view is attached. Failures
 * produce no callback.
 */
public interface IReservationView extends IBaseView {

    void onNetWorkResult(List<BankNetWork> networkList);//成功拿回所有数据

    void onCityListResult(List<City> cityList);//成功拿回城市列表

    void onATMCityList(List<City> cityList);// 成功拿到ATM城市列表

    void onLineNumberResult(BankNetWork bean);//成功拿号
}
