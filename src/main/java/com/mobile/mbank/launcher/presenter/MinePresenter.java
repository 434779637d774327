/*
 * Drives the "mine" page of the launcher. Each public method builds an RPC request through
 * RpcRequestModel and hands it to a BasePresenter task method with a callback; on a usable
 * response the callback pushes the result to the attached IMineView. The floor list carries the
 * most state: getMineData first shows the cached copy, then uses a stored version list to decide
 * whether to call requestMC0011. That callback compares the saved login state and mobile number to
 * decide how refreshData redraws and recaches the floors. Wealth figures stay in myWealthBean for
 * the formatting getters, and an avatar upload chains into setUserAvatar.
 */
package com.mobile.mbank.launcher.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.google.gson.Gson;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.data.AppPreference;
import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.common.api.service.PushBizService;
import com.mobile.mbank.common.api.utils.AmountUtil;
import com.mobile.mbank.common.api.utils.BehavorUtil;
import com.mobile.mbank.common.api.utils.BehavorUtil_;
import com.mobile.mbank.common.api.utils.ImageToBase64Util;
import com.mobile.mbank.common.api.utils.UIHandler;
import com.mobile.mbank.launcher.rpc.RpcRequestModel;
import com.mobile.mbank.launcher.rpc.model.ApplicationMenusReqBody;
import com.mobile.mbank.launcher.rpc.model.ApplicationMenusResultBean;
import com.mobile.mbank.launcher.rpc.model.MC0001BodyResultBean;
import com.mobile.mbank.launcher.rpc.model.MC0001ResultBean;
import com.mobile.mbank.launcher.rpc.model.MC0011BodyResultBean;
import com.mobile.mbank.launcher.rpc.model.MC0011ReqBody;
import com.mobile.mbank.launcher.rpc.model.MC0011ResultBean;
import com.mobile.mbank.launcher.rpc.model.Mp5012BodyResultBean;
import com.mobile.mbank.launcher.rpc.model.Mp5012ResultBean;
import com.mobile.mbank.launcher.rpc.model.Mp5520ResultBean;
import com.mobile.mbank.launcher.rpc.model.Mp6002ResultBean;
import com.mobile.mbank.launcher.rpc.model.PageVersion;
import com.mobile.mbank.launcher.rpc.model.Ur0015ResultBean;
import com.mobile.mbank.launcher.rpc.model.Ur0035ResultBean;
import com.mobile.mbank.launcher.rpc.model.UserInfoBodyResultBean;
import com.mobile.mbank.launcher.rpc.model.UserInfoReqBody;
import com.mobile.mbank.launcher.rpc.model.UserInfoResultBean;
import com.mobile.mbank.launcher.rpc.request.Mp5520DoPostReq;
import com.mobile.mbank.launcher.rpc.request.Ur0015DoPostReq;
import com.mobile.mbank.launcher.rpc.request.Ur0035DoPostReq;
import com.mobile.mbank.launcher.view.IMineView;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateProductInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateRecommendationInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateToDoInfo;
import com.mpaas.mas.adapter.api.MPLogger;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class MinePresenter extends BasePresenter<IMineView> {

    private static final String TAG ="MinePresenter";
    private Context mContext;
    private static final String WHITELIST = "MINE_WHITELIST";
    /**
     * Set by getMyWealthNew, cleared by cleanMyWealthBean, and read by getAssets and getArrears;
     * null means the figures are shown masked.
     */
    private Mp5012BodyResultBean myWealthBean;
    /**
     * Page group id used three ways: as the request's pageType, to find this page in the stored
     * MC0001 version list, and as the suffix of the cache key.
     */
    private final String PAGE_TYPE = "04";
    /**
     * In-memory copy of the last floor response. It is filled from the persistent cache on the
     * first getMineData call and replaced by refreshData. While it is null, requestMC0011 treats
     * any non-empty floor list as needing a full redraw.
     */
    private MC0011ResultBean mc0011ResultBean;
    /**
     * Version found for PAGE_TYPE in the stored MC0001 data. refreshData stamps it onto each
     * response so the next non-refresh check in getMineData compares like with like.
     */
    private String pageVersion;
    /**
     * Snapshots taken when the presenter is created. requestMC0011 compares them with the current
     * session to detect a login, logout or account switch and then updates them.
     */
    private boolean loginState = AppCache.getInstance().isLogin();
    private String loginMobile = AppCache.getInstance().getUserBean() == null ? "" : AppCache.getInstance().getUserBean().body.getMobile_no();
    /**
     * Result of the last requestMC0011 decision; it becomes the isRefresh argument of refreshData.
     */
    private boolean refreshFloor = false;



    /*--------------------------------------通用类--------------------------------------*/
    public void getUserInfo(final Activity mContext, UserInfoReqBody userInfoReqBody){
        // The request is built here and sent by requestUserInfos, which handles the response.
        BaseRequest request = RpcRequestModel.getUserInfoRequest(mContext,userInfoReqBody);
        requestUserInfos(request);
    }
    private void requestUserInfos(BaseRequest request){
        performTaskNProgress(request, UserInfoResultBean.class, new BasePresenter.OnTaskCallback<UserInfoResultBean>() {
            @Override
            public void onResponse(UserInfoResultBean userInfoResultBean) {
                if (userInfoResultBean != null && userInfoResultBean.header != null) {
                    // Only errorCode "0" counts as success. The body is then serialized with
                    // fastjson and stored under the UserInfoBodyResultBean class name before the
                    // view is filled.
                    if ("0".equals(userInfoResultBean.header.errorCode) ) {
                        String userInfo = JSON.toJSONString(userInfoResultBean.body);
                        AppCache.getInstance().putStorageData(UserInfoBodyResultBean.class.getName(),userInfo);
                        getView().initMineInfo(userInfoResultBean.body);
                    }else {
                        // A non-zero code is only logged, so the view keeps whatever it showed
                        // before.
                        Log.e("TAG---",""+userInfoResultBean.header.errorMsg);
                    }
                }
            }
            @Override
            public boolean onFailure(int code, String info) {
                MPLogger.info("rpc", info + "");
                return false;
            }
        });
    }

    /*--------------------------------我的icon列表--------------------------------------*/
    public void getApplicationMenusInfo(final Activity mContext, ApplicationMenusReqBody applicationMenusReqBody){
        BaseRequest request = RpcRequestModel.getApplicationMenusRequest(mContext,applicationMenusReqBody);
        requestMC0011AMenus(request);
    }
    private void requestMC0011AMenus(BaseRequest request){
        performTaskNProgress(request, ApplicationMenusResultBean.class, new BasePresenter.OnTaskCallback<ApplicationMenusResultBean>() {
            @Override
            public void onResponse(ApplicationMenusResultBean applicationMenusResultBean) {
                Gson gson = new Gson();
                gson.toJson(applicationMenusResultBean);
                // Only errorCode "0" passes the menu body to the view; other codes are logged and
                // the view is left unchanged.
                if (applicationMenusResultBean != null && applicationMenusResultBean.header != null) {
                    if ("0".equals(applicationMenusResultBean.header.errorCode) ) {
                        getView().setApplicationMenusData(applicationMenusResultBean.body);
                    }else {
                        Log.e("TAG---",""+applicationMenusResultBean.header.errorMsg);
                    }
                }
            }
            @Override
            public boolean onFailure(int code, String info) {

                MPLogger.info("rpc", info + "");
                return false;
            }
        });
    }
    /*--------------------------------我的财富--------------------------------------*/
    public Mp5012BodyResultBean getMyWealthBean() {
        return myWealthBean;
    }
    /**
     * 清除我的财富数据
     */
    public void cleanMyWealthBean() {
        myWealthBean = null;
    }
    /**
     * 我们的资产
     */
    public CharSequence getAssets() {
        // Returns "******" while no wealth data is held. Otherwise winMoney is formatted by
        // strToAmount, so a null winMoney shows as a zero amount rather than the mask.
        return myWealthBean == null ? "******" : strToAmount(myWealthBean == null ? null : myWealthBean.winMoney);
    }
    /**
     * 欠款
     */
    public CharSequence getArrears() {
        // Same rule as getAssets, applied to outMoney.
        return myWealthBean == null ? "******" : strToAmount(myWealthBean == null ? null : myWealthBean.outMoney);
    }

    /**
     * Returns "----" unless the formatted amount contains a decimal point. Empty or null input is
     * treated as "0.00". Any other text goes through BigDecimal to a double for AmountUtil, so
     * non-numeric text makes the BigDecimal constructor throw NumberFormatException.
     */
    private CharSequence strToAmount(String amountStr) {
        SpannableString str = new SpannableString("----");
        if (TextUtils.isEmpty(amountStr)) {
            amountStr = "0.00";
        }
        if (!TextUtils.isEmpty(amountStr)) {
            BigDecimal bd = new BigDecimal(amountStr);
            String tempStr = AmountUtil.formatToAmount(bd.doubleValue());
            if (tempStr.contains(".")) {
                str = new SpannableString(tempStr);
            }
        }
        return str;
    }

    /**
     * Starts the app with id "8000910" from the current top application, passing the default words
     * and the source "我的" in a Bundle. It then records a SEARCH_TEXT behaviour event with the same
     * text.
     */
    public void openTextSearch(String defaultText) {
        Bundle options = new Bundle();
        options.putInt("redirct_type", 100);
        options.putString("EVENT_PARAM", "我的");
        options.putString("default_words", defaultText);
        options.putString("jump_type", "my");
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopApplication().getAppId(), "8000910", options);
        BehavorUtil_.getInstance_(LauncherApplicationAgent.getInstance().getBaseContext()).searchEvent(BehavorUtil.SEARCH_TEXT, defaultText);
    }

    public void getMyWealthNew() {
        // Runs only for a logged-in session whose user body is present, so reading the user name
        // inside the callback has a body to read.
        if (AppCache.getInstance().isLogin() && AppCache.getInstance().getUserBean().body != null) {
            BaseRequest request = RpcRequestModel.getMp5012Request();
            performTaskNProgress(request, Mp5012ResultBean.class, new OnTaskCallback<Mp5012ResultBean>() {
                @Override
                public void onResponse(Mp5012ResultBean data) {

                    if (data != null && data.body != null) {
                        myWealthBean = data.body;
                        if(getView() != null){
                            boolean isHide = false;
                            try {
                                // The hide flag is read from preferences under the user name plus
                                // "wealth"; for user name "abc" the key is "abcwealth".
                                isHide = AppPreference.getInstance().getSharePreferences(AppCache.getInstance().getUserBean().body.getUser_name() != null ? AppCache.getInstance().getUserBean().body.getUser_name() + "wealth" : AppCache.getInstance().getUserBean().body.getUser_name() + "wealth");
                            } catch (Exception e) {
                                // If the lookup throws, isHide stays false. The finally block
                                // still calls setMyWealth, so the view is refreshed either way.
                                MPLogger.debug(TAG, "财富取值失败");
                            } finally {
                                getView().setMyWealth(isHide);
                            }
                        }
                    }
                }

                @Override
                public boolean onFailure(int what, String content) {

                    return false;
                }
            });
        }
    }
    /*---------------------------------------模版接口--------------------------------------*/
    /**
     * 获取我的楼层列表
     */
    public void getMineData(Context context, boolean isRefresh) {
        // Fills the view from cache at once, then decides whether a network call is needed. On
        // refresh it always requests. Otherwise it requests only when the stored version list
        // differs from the cached one, or when either of them is missing.
        MC0011ReqBody mc0011ReqBody = new MC0011ReqBody();//我的楼层请求body
        mc0011ReqBody.pageType = PAGE_TYPE;
        if (AppCache.getInstance().getUserBean() != null) {
            // The user number is sent only when a user bean exists; a logged-out request carries
            // no userNo.
            mc0011ReqBody.userNo = AppCache.getInstance().getUserBean().body.getUser_name();
        }
        this.mContext = context;
        BaseRequest request = RpcRequestModel.getMC0011Request(mContext, mc0011ReqBody);
        //缓存取值
        if (mc0011ResultBean == null) {
            mc0011ResultBean = AppCache.getInstance().getCache(getPageFloorKey(MC0011ResultBean.class), MC0011ResultBean.class, true);
            if(mc0011ResultBean != null){
                getView().setDateList(mc0011ResultBean.body, true);
            }
        }
        if(isRefresh){
            if(getView() != null){
                getView().setRefreshing();
            }
            /**
             * 2.2s后调用refreshFinish方法。
             */
            UIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(getView() != null){
                        getView().refreshFinish();
                    }
                }
            }, 2200);
            requestMC0011(request, isRefresh);
        }else{
            MC0001ResultBean mc0001ResultBeans = JSON.parseObject(AppCache.getInstance().getStorageData(MC0001ResultBean.class.getName()),MC0001ResultBean.class);
            // A version comparison needs stored MC0001 data, a cached floor response and a
            // non-empty cached version; if any is missing, the else branch requests the floors
            // directly.
            if(mc0001ResultBeans != null && mc0011ResultBean != null && !TextUtils.isEmpty(mc0011ResultBean.body.pageVersion)){
                for(PageVersion pageVersionList : mc0001ResultBeans.body.pageVersionList){
                    if(pageVersionList.pageGroupId.equals(PAGE_TYPE)){
                        pageVersion = pageVersionList.pageVersion;
                        // With a matching group id, a different version forces a request as a
                        // refresh. An equal version sends nothing, so the cached floors stay. If
                        // no entry has group id PAGE_TYPE, nothing is requested.
                        if (!pageVersionList.pageVersion.equals(mc0011ResultBean.body.pageVersion)) {
                            requestMC0011(request, true);
                        }
                        break;
                    }
                }
            }else{
                requestMC0011(request, isRefresh);
            }
        }


    }

    /**
     * Ends the view's refreshing state and decides whether refreshData should redraw. Any
     * exception in the response handling is printed and swallowed.
     */
    private void requestMC0011(BaseRequest request, boolean isRefresh) {
        performTaskNProgress(request, MC0011ResultBean.class, new OnTaskCallback<MC0011ResultBean>() {
            @Override
            public void onResponse(MC0011ResultBean data) {
                try {
                    if (data != null && getView() != null) {
                        if (getView() != null) {
                            getView().refreshFinish();
                        }
                        if (data!= null && data.body != null && data.body.floorInfoList != null) {
                            // A change in login state since the last snapshot forces a redraw and
                            // resnapshots both the state and the mobile number. For example,
                            // logged out at creation and logged in now gives false != true, so
                            // refreshFloor becomes true.
                            if(loginState != AppCache.getInstance().isLogin()){
                                refreshFloor = true;
                                loginState = AppCache.getInstance().isLogin();
                                loginMobile = AppCache.getInstance().getUserBean() == null ? "" : AppCache.getInstance().getUserBean().body.getMobile_no();
                            }else{
                                refreshFloor = false;
                                // With the same login state, a different mobile number (an account
                                // switch) also forces a redraw and updates the snapshot.
                                if(loginMobile != null && !loginMobile.equals(AppCache.getInstance().getUserBean() == null ? "" : AppCache.getInstance().getUserBean().body.getMobile_no())){
                                    refreshFloor = true;
                                    loginMobile = AppCache.getInstance().getUserBean() == null ? "" : AppCache.getInstance().getUserBean().body.getMobile_no();
                                }
                                // The first non-empty response for a presenter with no floor data
                                // yet also forces a redraw.
                                if(data!= null && data.body != null && data.body.floorInfoList != null && data.body.floorInfoList.size() > 0 && mc0011ResultBean == null){
                                    refreshFloor = true;
                                }
                            }
                            // An explicit refresh from the caller always redraws, whatever the
                            // checks above decided.
                            refreshFloor = refreshFloor || isRefresh;
                            refreshData(data, refreshFloor);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onFailure(int what, String content) {
                if (getView() != null) {
                    getView().refreshFinish();
                }
                return false;
            }
        });
    }

    public void sendPush(Context context, String title, String content, String targetUserNo) {
        mContext = context;
        BaseRequest request = RpcRequestModel.getPC0001Request(mContext, title, content, targetUserNo);
        // The response is requested as a plain String and only logged; nothing is passed to the
        // view.
        performTaskNProgress(request, String.class, new OnTaskCallback<String>() {
            @Override
            public void onResponse(String data) {
                Log.e("SSSSSS", "=====onResponse=" + data);
            }

            @Override
            public boolean onFailure(int what, String content) {
                Log.e("SSSSSS", "=====onFailure==code=" + what + "=error=" + content);
                return false;
            }
        });
    }

    public static class TodoEventBean {
        public String todoEvent;
        public String todoTag;
    }
    /**
     * Each style child carries its items as HTML-escaped JSON in strJson. The text is unescaped
     * (for example &quot; becomes a double quote), then parsed into a list chosen by the floor
     * type: "15" gives recommendations, "16" gives to-do items, and any other type gives products.
     */
    private void refreshData(MC0011ResultBean resultBean, boolean isRefresh) {
        if (resultBean!= null && resultBean.body.floorInfoList != null && resultBean.body.floorInfoList.size() > 0) {

            List<TemplateGroupInfo> groupList = resultBean.body.floorInfoList;
            if (null != groupList && groupList.size() > 0) {
                for (int i = 0; i < groupList.size(); i++) {
                    if (null != groupList.get(i).styleInfoList && groupList.get(i).styleInfoList.size() > 0) {
                        for (TemplateChildInfo itemChild : groupList.get(i).styleInfoList) {
                            String strJson = StringEscapeUtils.unescapeHtml4(itemChild.strJson);
                            if (groupList.get(i).floorType.equals("15")) {
                                itemChild.recommendationList = JSONArray.parseArray(strJson, TemplateRecommendationInfo.class);
                            } else if (groupList.get(i).floorType.equals("16")) {
                                itemChild.templateToDoList = JSONArray.parseArray(strJson, TemplateToDoInfo.class);
                            } else {
                                itemChild.productList = JSONArray.parseArray(strJson, TemplateProductInfo.class);
                            }
                        }
                    }
                }
                resultBean.body.floorInfoList = groupList;
            }
            // The version from the MC0001 check overrides the response's own version, so the
            // cached copy matches the version list used in getMineData.
            if (!TextUtils.isEmpty(pageVersion)) {
                resultBean.body.pageVersion = pageVersion;
            }
            if(getView() != null){
                getView().setDateList(resultBean.body, isRefresh);
            }
            // The in-memory copy and the persistent cache are both updated only after the view has
            // been given the data, and only for a non-empty floor list.
            mc0011ResultBean = resultBean;
            AppCache.getInstance().putCache(getPageFloorKey(MC0011ResultBean.class), resultBean, true);
        }
    }
    private String getPageFloorKey(Class clazz) {
        // For example, this yields "com.mobile.mbank.launcher.rpc.model.MC0011ResultBean_04".
        return clazz.getName() + "_" + PAGE_TYPE;
    }

    //上传用户头像
    public void upLoadUserLogo(String bitmaps) {
        // Runs only with a non-null image string and a logged-in session that has a user body.
        if (bitmaps != null && AppCache.getInstance().isLogin() && AppCache.getInstance().getUserBean().body != null) {
            Ur0015DoPostReq doPostReq = RpcRequestModel.getUr0015Request(bitmaps);
            performTaskForProgress(doPostReq, Ur0015ResultBean.class, new OnTaskCallback<Ur0015ResultBean>() {
                @Override
                public void onResponse(Ur0015ResultBean ur0015ResultBean) {
                    if (ur0015ResultBean != null && ur0015ResultBean.body != null && ur0015ResultBean.body.uploadFileList != null && ur0015ResultBean.body.uploadFileList.size() > 0) {
                        // The path of the first uploaded file is passed on to setUserAvatar with
                        // type "png"; any further files are ignored.
                        setUserAvatar(ur0015ResultBean.body.uploadFileList.get(0).filePath, "png");
                    }
                }

                @Override
                public boolean onFailure(int code, String message) {
                    return false;
                }
            });
        }
    }

    //更新用户头像
    public void setUserAvatar(String filePath, String imgType) {
        if (AppCache.getInstance().isLogin() && AppCache.getInstance().getUserBean().body != null) {
            Ur0035DoPostReq doPostReq = RpcRequestModel.getUr0035Request(filePath, imgType);
            performTaskForProgress(doPostReq, Ur0035ResultBean.class, new OnTaskCallback<Ur0035ResultBean>() {
                @Override
                public void onResponse(Ur0035ResultBean ur0035ResultBean) {
                    // Success requires operationResult to be exactly "1" and a view to be
                    // attached; any other result is silently dropped.
                    if (ur0035ResultBean != null && ur0035ResultBean.body != null && !TextUtils.isEmpty(ur0035ResultBean.body.operationResult) && ur0035ResultBean.body.operationResult.equals("1") && getView() != null) {
                        getView().setUserAvatarSuccess();
                    }
                }

                @Override
                public boolean onFailure(int code, String message) {
                    return false;
                }
            });
        }
    }



    //得到用户头像
    public void getUserLogo(final String name) {
        if (AppCache.getInstance().isLogin() && AppCache.getInstance().getUserBean().body != null) {
            Mp5520DoPostReq doPostReq = RpcRequestModel.getMp5520Request();
            performTaskNProgress(doPostReq, Mp5520ResultBean.class, new OnTaskCallback<Mp5520ResultBean>() {
                @Override
                public void onResponse(Mp5520ResultBean mp5520ResultBean) {
                    try {
                        // Only errorCode "0" is handled. Any exception, including a missing header
                        // or body, is caught and ignored.
                        if (mp5520ResultBean.getHeader().getErrorCode().equals("0")) {
                            String headPic = mp5520ResultBean.getBody().getHeadPic();
                            if (headPic != null && headPic.length() != 0) {
                                // A non-empty headPic is decoded from Base64 into image bytes for
                                // the view.
                                byte[] bitmaps = ImageToBase64Util.base64StringToByte(headPic);
                                if (bitmaps != null) {
                                    IMineView view = getView();
                                    if (view != null) {
                                        view.userLogoResultBitmap(bitmaps);
                                    }
                                }
                            } else {
                                // An empty headPic clears the preference stored under the caller's
                                // name.
                                AppPreference.getInstance().setSharedPreferences(name, "");
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public boolean onFailure(int code, String message) {
                    return false;
                }
            });
        }
    }

    /**
     * 绑定推送
     */
    public void bindPush(String lastToken) {
        // A null token skips the bind. A missing PushBizService is also skipped, since the service
        // is looked up by interface name and may not be registered.
        if (lastToken != null){
            PushBizService pushBizService = (PushBizService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(PushBizService.class.getName());
            if (pushBizService != null) {
                pushBizService.doBind(lastToken);
            }
        }
    }
    public void unBindPush(String mLastToken) {
        // Unlike bindPush, the token is passed on without a null check; only a missing service is
        // skipped.
        PushBizService pushBizService = (PushBizService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(PushBizService.class.getName());
        if (pushBizService != null) {
            pushBizService.doUnBind(mLastToken);
        }
    }

    public void onLogin() {

    }

    public void onLogout() {

    }

    public void safeLogout() {
        // The cache logout runs before the onLogout hook, so the hook sees a logged-out session.
        AppCache.getInstance().logoout();
        onLogout();
    }



    //获取积分
    private void getIntegral(){
        BaseRequest request = RpcRequestModel.getMp6002Request();
        performTaskNProgress(request, Mp6002ResultBean.class, new OnTaskCallback<Mp6002ResultBean>() {
            @Override
            public void onResponse(Mp6002ResultBean data) {
                if (data != null && data.body != null) {
                    // The integral body is posted to handler with what = 3 instead of going
                    // straight to the view.
                    Message message = new Message();
                    message.what = 3;
                    message.obj = data.body;
                    handler.sendMessage(message);
                }
            }
            @Override
            public boolean onFailure(int what, String content) {
                return false;
            }
        });
    }
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * presenter, so construction must happen on a thread that has one. Message 2 with a Boolean
     * true object starts getIntegral.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    Boolean isLoad = (Boolean) msg.obj;
                    if(isLoad){
                        getIntegral();
                    }
                    break;

            }
        }
    };

    //获取用户基础信息
    public void updateUserInfo() {
        // The MM0014 reply is parsed as a fastjson JSONObject and passed to the view unchanged,
        // without the errorCode check that the other calls use.
        if (AppCache.getInstance().isLogin() && AppCache.getInstance().isLogin()) {

            BaseRequest baseRequest = RpcRequestModel.getMM0014Request();

            performTaskNProgress(baseRequest, JSONObject.class, new OnTaskCallback<JSONObject>() {
                @Override
                public void onResponse(JSONObject data) {
                    getView().updateUserInfo(data);

                }

                @Override
                public boolean onFailure(int what, String content) {
                    return false;
                }
            });
        }
    }
}
