/*
 * Issues the reservation screen's RPC requests and pushes the parsed results to the attached
 * IReservationView. Each public method gets a request object from RpcRequestModel, fills its body,
 * and passes it to performTaskForProgress together with the expected response class. Each callback
 * forwards data only when the response body and the view are both non-null. Every onFailure
 * returns false and forwards nothing to the view.
 */
package com.mobile.mbank.launcher.reservation.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.common.api.utils.DeviceUtil;
import com.mobile.mbank.launcher.reservation.model.BankNetWork;
import com.mobile.mbank.launcher.reservation.model.BankNetWorkResult;
import com.mobile.mbank.launcher.reservation.model.CityResult;
import com.mobile.mbank.launcher.reservation.model.LineNumber;
import com.mobile.mbank.launcher.reservation.view.IReservationView;
import com.mobile.mbank.launcher.rpc.RpcRequestModel;
import com.mobile.mbank.launcher.rpc.model.Mp5621Param;
import com.mobile.mbank.launcher.rpc.model.Mp5621ReqBody;
import com.mobile.mbank.launcher.rpc.model.Mp5725Param;
import com.mobile.mbank.launcher.rpc.model.Mp5725ReqBody;
import com.mobile.mbank.launcher.rpc.model.Mp5726Param;
import com.mobile.mbank.launcher.rpc.model.Mp5726ReqBody;
import com.mobile.mbank.launcher.rpc.request.Mp5621DoPostReq;
import com.mobile.mbank.launcher.rpc.request.Mp5725DoPostReq;
import com.mobile.mbank.launcher.rpc.request.Mp5726DoPostReq;
import com.mobile.mbank.launcher.rpc.request.Mp6021DoPostReq;

public class ReservationPresenter extends BasePresenter<IReservationView> {

    /**
     * 请求获取网点信息列表
     * 5725接口
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @param city      城市
     */
    public void getNewWorkList(final double latitude, double longitude, String city) {

        Mp5725DoPostReq doPostReq = RpcRequestModel.getMp5725Request();
        if (!TextUtils.isEmpty(city)) {
            doPostReq._requestBody.body.city = city;
        }
        // A latitude of exactly 0 counts as no location. In that case area and both coordinates
        // stay unset, and only city narrows the query, when it is non-empty. Longitude is not
        // checked, so a point on the equator also counts as no location.
        if (latitude != 0) {
            doPostReq._requestBody.body.area = "0";
            doPostReq._requestBody.body.latitude = String.valueOf(latitude);
            doPostReq._requestBody.body.longitude = String.valueOf(longitude);
        }
        performTaskForProgress(doPostReq, BankNetWorkResult.class, new OnTaskCallback<BankNetWorkResult>() {
            @Override
            public void onResponse(BankNetWorkResult response) {
                if(response.body != null && response.body.ynetMarkList != null) {
                    if (getView() != null) {
                        // With a location, only the first branch in the returned order is flagged
                        // isNear. An empty list is still forwarded to the view.
                        if (response.body.ynetMarkList.size() > 0 && latitude != 0) {
                            response.body.ynetMarkList.get(0).isNear = true;
                        }
                        getView().onNetWorkResult(response.body.ynetMarkList);
                    }
                }
            }

            @Override
            public boolean onFailure(int code, String msg) {
                return false;
            }
        });
    }

    /**
     * 获取拿号支持城市列表
     */
    public void getCityList() {
        Mp5726DoPostReq doPostReq = RpcRequestModel.getMp5726Request();
        // markType is fixed to 1. The view gets cgbMarkCityList, not cityList or EqCityList, even
        // though the response also defines those lists. A null list is passed on as is.
        doPostReq._requestBody.body.markType = "1";
        performTaskForProgress(doPostReq, CityResult.class, new OnTaskCallback<CityResult>() {

            @Override
            public void onResponse(CityResult response) {
                if(response.body != null && getView() != null) {
                    getView().onCityListResult(response.body.cgbMarkCityList);
                }
            }

            @Override
            public boolean onFailure(int code, String msg) {
                return false;
            }
        });
    }

    //获取ATM支持城市列表
    public void getCityList(final String type) {

        // A null type sends no request, and the view gets no callback. Type "1" forwards
        // areaInInfoList and type "2" forwards areaOutInfoList. Any other value still sends the
        // request but forwards nothing.
        if (type != null) {
            Mp6021DoPostReq doPostReq = RpcRequestModel.getMp6021Request(type, "");
            performTaskForProgress(doPostReq, CityResult.class, new OnTaskCallback<CityResult>() {
                @Override
                public void onResponse(CityResult response) {
                    if(response.body != null && getView() != null) {
                        if (type.equals("1")) {
                            getView().onATMCityList(response.body.areaInInfoList);
                        } else if (type.equals("2")){
                            getView().onATMCityList(response.body.areaOutInfoList);
                        }
                    }
                }

                @Override
                public boolean onFailure(int code, String msg) {
                    return false;
                }
            });
        }
    }

    /**
     * 获取排号号码
     */
    public void getLineNumber(Context context, final BankNetWork bankNetWork) {

        Mp5621DoPostReq doPostReq = RpcRequestModel.getMp5621Request();
        doPostReq._requestBody.body.branchNum = bankNetWork.presidialBankId;
        // bankNetWork and its bankId must be non-null. A three-character bankId is padded by
        // appending 000, so 123 becomes 123000. The padded value is written back into the caller's
        // object and stays there after this call.
        if (3 == bankNetWork.bankId.length()) {
            bankNetWork.bankId = bankNetWork.bankId + "000";
        }
        doPostReq._requestBody.body.branchNo = bankNetWork.bankId;
        doPostReq._requestBody.body.termid = DeviceUtil.getUUID(context);

        performTaskForProgress(doPostReq, LineNumber.class, new OnTaskCallback<LineNumber>() {
            @Override
            public void onResponse(LineNumber response) {
                if(response.body != null && getView() != null) {
                    // Sums proWaitNo over all business entries. For entries 3, 5 and "x" the total
                    // is 8, because a value that fails to parse is logged and skipped. A null list
                    // leaves the total at 0.
                    int lineNumber = 0;
                    if(response.body.branchBusinessList != null) {
                        for (LineNumber.BranchBusinessListBean bean : response.body.branchBusinessList) {
                            try {
                                lineNumber += Integer.parseInt(bean.proWaitNo);
                            } catch (Exception e) {
                            	LoggerFactory.getTraceLogger().debug("lineNumber_parse", "error");
                            }
                        }
                    }
                    // The total is stored on the same BankNetWork the caller passed in, and that
                    // object is handed back to the view.
                    bankNetWork.waitNumber = lineNumber;
                    getView().onLineNumberResult(bankNetWork);
                }
            }

            @Override
            public boolean onFailure(int code, String msg) {
                return false;
            }
        });
    }
}
