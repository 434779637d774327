/*
 * Builds request bodies for banner info, news count, application menus and the news list, wraps
 * each in a BaseRequest through RpcRequestModel, and runs it with performTaskNProgress and a typed
 * callback. Each response callback drops a null result or a null header, treats errorCode "0" as
 * success and passes the body, or a bare signal for the count, to the attached INewView. Other
 * error codes are logged, and for menus and news they are also passed to the view. Only the menu
 * and news paths tell the view about transport failures; banner and count failures are only
 * logged. The callbacks call getView() without a null check, so they rely on a view still being
 * attached when the response arrives.
 */
package com.mobile.mbank.launcher.presenter;

import android.app.Activity;
import android.util.Log;

import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.launcher.rpc.RpcRequestModel;
import com.mobile.mbank.launcher.rpc.model.ApplicationMenusReqBody;
import com.mobile.mbank.launcher.rpc.model.ApplicationMenusResultBean;
import com.mobile.mbank.launcher.rpc.model.BannerInfoReqBody;
import com.mobile.mbank.launcher.rpc.model.BannerInfoResultBean;
import com.mobile.mbank.launcher.rpc.model.NewsNumberReqBody;
import com.mobile.mbank.launcher.rpc.model.NewsReqBody;
import com.mobile.mbank.launcher.rpc.model.NewsResultBean;
import com.mobile.mbank.launcher.rpc.model.NullDatainfoBodyResultBean;
import com.mobile.mbank.launcher.view.INewView;
import com.mpaas.mas.adapter.api.MPLogger;

public class NewsPresenter extends BasePresenter<INewView> {
     /**
      * Fills the user id and banner menu code and pins the interface version to "1.0.0". A
      * successful answer reaches the view through setBannerInfoData.
      */
     public void getBannerInfoInfo(Activity mContext,String userId,String bannerMeucode){
         BannerInfoReqBody reqBody = new BannerInfoReqBody();
         reqBody.user_id = userId;
         reqBody.banner_meucode = bannerMeucode;
         reqBody.inter_version = "1.0.0";
         BaseRequest request = RpcRequestModel.getBannerInfoRequest(mContext, reqBody);
         requestMC0011Login(request);
     }

    /**
     * The menu code argument is sent as section_codes. On success the view is only signalled,
     * because no body is passed on.
     */
    public void getNewsNumber(Activity mContext,String userId,String bannerMeucode){  //新闻消息
        NewsNumberReqBody reqBody = new NewsNumberReqBody();
        reqBody.user_id = userId;
        reqBody.section_codes = bannerMeucode;
        reqBody.inter_version = "1.0.0";
        BaseRequest request = RpcRequestModel.getNewsNumber(mContext, reqBody);
        requestNumber(request);
    }

    private void requestNumber(BaseRequest request){
        performTaskNProgress(request, NullDatainfoBodyResultBean.class, new OnTaskCallback<NullDatainfoBodyResultBean>() {
            @Override
            public void onResponse(NullDatainfoBodyResultBean bannerInfoBodyResultBean) {
                // A null result or header ends the callback quietly, so the view gets neither
                // success nor error.
                if (bannerInfoBodyResultBean == null || bannerInfoBodyResultBean.header == null) {
                    return;
                }
                // Calling equals on the literal keeps a null errorCode from throwing; null simply
                // falls into the error branch.
                if ("0".equals(bannerInfoBodyResultBean.header.errorCode)) {
                    getView().setNewsNumberSuccess();
                } else {
                    Log.e("TAG---",""+bannerInfoBodyResultBean.header.errorMsg);
                }
            }
            @Override
            public boolean onFailure(int code, String error) {
                // The failure is only logged, and the view is not told.
                MPLogger.info("rpc", ""+error);
                return false;
            }
        });
    }
    private void requestMC0011Login(BaseRequest request){
        performTaskNProgress(request, BannerInfoResultBean.class, new OnTaskCallback<BannerInfoResultBean>() {
            @Override
            public void onResponse(BannerInfoResultBean bannerInfoBodyResultBean) {
                if (bannerInfoBodyResultBean == null || bannerInfoBodyResultBean.header == null) {
                    return;
                }
                if ("0".equals(bannerInfoBodyResultBean.header.errorCode)) {
                    getView().setBannerInfoData(bannerInfoBodyResultBean.body);
                } else {
                    Log.e("TAG---",""+bannerInfoBodyResultBean.header.errorMsg);
                }
            }
            @Override
            public boolean onFailure(int code, String error) {
                MPLogger.info("rpc", ""+error);
                return false;
            }
        });
    }

    /**
     * The caller builds the whole request body; nothing is filled in here.
     */
    public void getApplicationMenusInfo(Activity mContext,ApplicationMenusReqBody applicationMenusReqBody){
        BaseRequest request = RpcRequestModel.getApplicationMenusRequest(mContext, applicationMenusReqBody);
        requestMC0011AMenus(request);
    }
    private void requestMC0011AMenus(BaseRequest request){
        performTaskNProgress(request, ApplicationMenusResultBean.class, new OnTaskCallback<ApplicationMenusResultBean>() {
            @Override
            public void onResponse(ApplicationMenusResultBean applicationMenusResultBean) {
                if (applicationMenusResultBean == null || applicationMenusResultBean.header == null) {
                    return;
                }
                if ("0".equals(applicationMenusResultBean.header.errorCode)) {
                    getView().setApplicationMenusData(applicationMenusResultBean.body);
                } else {
                    // The server message goes to the view before it is logged; it may be null when
                    // the header carries none.
                    getView().setMenusError(applicationMenusResultBean.header.errorMsg);
                    Log.e("TAG---",""+applicationMenusResultBean.header.errorMsg);
                }
            }
            @Override
            public boolean onFailure(int code, String error) {
                MPLogger.info("rpc", ""+error);
                // Transport failures also go through setMenusError, so the view handles server
                // errors and network errors in one place.
                getView().setMenusError(error);
                return false;
            }
        });
    }

    public void getNewsInfo(Activity mContext, NewsReqBody newsReqBody) {
        BaseRequest request = RpcRequestModel.getNewsRequest(mContext, newsReqBody);
        requestNewsInfo(request);
    }
    private void requestNewsInfo(BaseRequest request){
        performTaskNProgress(request, NewsResultBean.class, new OnTaskCallback<NewsResultBean>() {
            @Override
            public void onResponse(NewsResultBean newsResultBean) {
                if (newsResultBean == null || newsResultBean.header == null) {
                    return;
                }
                // Success hands the response body to the view as is, without checking it for null.
                if ("0".equals(newsResultBean.header.errorCode)) {
                    getView().setNewsInfoData(newsResultBean.body);
                } else {
                    getView().getNewsError(newsResultBean.header.errorMsg);
                    Log.e("TAG---",newsResultBean.header.errorMsg);
                }
            }
            @Override
            public boolean onFailure(int code, String error) {
                MPLogger.info("rpc", ""+error);
                // Like the menu path, a transport failure is reported through the same error
                // method as a server error.
                getView().getNewsError(error);
                return false;
            }
        });
    }
}
