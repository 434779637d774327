/*
 * Builds the request objects for the launcher's remote operations; nothing in this class sends
 * them. Every factory creates a new request object and sets its operation type string. It then
 * fills the body in one of two ways: by assigning fields on the body object the request already
 * holds, or by replacing that body with an object the caller built. A few factories read device
 * data through DeviceUtil and YnetAppUtils, or read the shared AppCache singleton, and
 * getMC0011Request also writes to it; apart from AppCache, calls share no state.
 */
package com.mobile.mbank.launcher.rpc;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.model.request.CommonReqBody;
import com.mobile.mbank.common.api.utils.DeviceUtil;
import com.mobile.mbank.common.api.utils.YnetAppUtils;
import com.mobile.mbank.launcher.rpc.model.AddCommentReqBody;
import com.mobile.mbank.launcher.rpc.model.ApplicationMenusParam;
import com.mobile.mbank.launcher.rpc.model.ApplicationMenusReqBody;
import com.mobile.mbank.launcher.rpc.model.BankListShowReqBody;
import com.mobile.mbank.launcher.rpc.model.BannerInfoReqBody;
import com.mobile.mbank.launcher.rpc.model.CommpanyRegisterReqBody;
import com.mobile.mbank.launcher.rpc.model.FollowReqBody;
import com.mobile.mbank.launcher.rpc.model.ForgetPassWordBody;
import com.mobile.mbank.launcher.rpc.model.ForumeThreadReqBody;
import com.mobile.mbank.launcher.rpc.model.LG0001RegisterSettingPasswordReqBody;
import com.mobile.mbank.launcher.rpc.model.MC0001Param;
import com.mobile.mbank.launcher.rpc.model.MC0001ReqBody;
import com.mobile.mbank.launcher.rpc.model.MC0004Param;
import com.mobile.mbank.launcher.rpc.model.MC0004ReqBody;
import com.mobile.mbank.launcher.rpc.model.MC0005Param;
import com.mobile.mbank.launcher.rpc.model.MC0005ReqBody;
import com.mobile.mbank.launcher.rpc.model.MC0006Param;
import com.mobile.mbank.launcher.rpc.model.MC0006ReqBody;
import com.mobile.mbank.launcher.rpc.model.MC0011LoginParam;
import com.mobile.mbank.launcher.rpc.model.MC0011LoginReqBody;
import com.mobile.mbank.launcher.rpc.model.MC0011Param;
import com.mobile.mbank.launcher.rpc.model.MC0011ReqBody;
import com.mobile.mbank.launcher.rpc.model.MC0011VercodeLoginParam;
import com.mobile.mbank.launcher.rpc.model.MC0011VercodeLoginReqBody;
import com.mobile.mbank.launcher.rpc.model.MC0013Param;
import com.mobile.mbank.launcher.rpc.model.MC0013ReqBody;
import com.mobile.mbank.launcher.rpc.model.MC0014Param;
import com.mobile.mbank.launcher.rpc.model.MC0014ReqBody;
import com.mobile.mbank.launcher.rpc.model.MC0302Param;
import com.mobile.mbank.launcher.rpc.model.MC0302ReqBody;
import com.mobile.mbank.launcher.rpc.model.MC0303Param;
import com.mobile.mbank.launcher.rpc.model.MC0303ReqBody;
import com.mobile.mbank.launcher.rpc.model.MC0304ReqBody;
import com.mobile.mbank.launcher.rpc.model.MC0305Param;
import com.mobile.mbank.launcher.rpc.model.MC0305ReqBody;
import com.mobile.mbank.launcher.rpc.model.ModifyPersonInfoReqBody;
import com.mobile.mbank.launcher.rpc.model.Mp2084Param;
import com.mobile.mbank.launcher.rpc.model.Mp2084ReqBody;
import com.mobile.mbank.launcher.rpc.model.Mp5012Param;
import com.mobile.mbank.launcher.rpc.model.Mp5012RequestBody;
import com.mobile.mbank.launcher.rpc.model.Mp5042Param;
import com.mobile.mbank.launcher.rpc.model.Mp5443Param;
import com.mobile.mbank.launcher.rpc.model.Mp5443RequestBody;
import com.mobile.mbank.launcher.rpc.model.Mp5519Param;
import com.mobile.mbank.launcher.rpc.model.Mp5519RequestBody;
import com.mobile.mbank.launcher.rpc.model.Mp5520Param;
import com.mobile.mbank.launcher.rpc.model.Mp5520RequestBody;
import com.mobile.mbank.launcher.rpc.model.Mp5621Param;
import com.mobile.mbank.launcher.rpc.model.Mp5621ReqBody;
import com.mobile.mbank.launcher.rpc.model.Mp5725Param;
import com.mobile.mbank.launcher.rpc.model.Mp5725ReqBody;
import com.mobile.mbank.launcher.rpc.model.Mp5726Param;
import com.mobile.mbank.launcher.rpc.model.Mp5726ReqBody;
import com.mobile.mbank.launcher.rpc.model.Mp5907Param;
import com.mobile.mbank.launcher.rpc.model.Mp6002Param;
import com.mobile.mbank.launcher.rpc.model.Mp6002RequestBody;
import com.mobile.mbank.launcher.rpc.model.Mp6021Param;
import com.mobile.mbank.launcher.rpc.model.Mp6021ReqBody;
import com.mobile.mbank.launcher.rpc.model.MyTaskReqBody;
import com.mobile.mbank.launcher.rpc.model.NewsNumberReqBody;
import com.mobile.mbank.launcher.rpc.model.NewsParam;
import com.mobile.mbank.launcher.rpc.model.NewsReqBody;
import com.mobile.mbank.launcher.rpc.model.PC0001Param;
import com.mobile.mbank.launcher.rpc.model.RegisterSettingPasswordParam;
import com.mobile.mbank.launcher.rpc.model.SendLikeReqBody;
import com.mobile.mbank.launcher.rpc.model.ShowNoticeDoPostReq;
import com.mobile.mbank.launcher.rpc.model.TC0017Param;
import com.mobile.mbank.launcher.rpc.model.TC0017ReqBody;
import com.mobile.mbank.launcher.rpc.model.ThemeReqBody;
import com.mobile.mbank.launcher.rpc.model.UA0001Param;
import com.mobile.mbank.launcher.rpc.model.UA0001ReqBody;
import com.mobile.mbank.launcher.rpc.model.UC0001Param;
import com.mobile.mbank.launcher.rpc.model.UC0001ReqBody;
import com.mobile.mbank.launcher.rpc.model.Ur0015ImageParam;
import com.mobile.mbank.launcher.rpc.model.Ur0015Param;
import com.mobile.mbank.launcher.rpc.model.Ur0015RequestBody;
import com.mobile.mbank.launcher.rpc.model.Ur0034Param;
import com.mobile.mbank.launcher.rpc.model.Ur0034RequestBody;
import com.mobile.mbank.launcher.rpc.model.Ur0035Param;
import com.mobile.mbank.launcher.rpc.model.Ur0035RequestBody;
import com.mobile.mbank.launcher.rpc.model.UserInfoParam;
import com.mobile.mbank.launcher.rpc.model.UserInfoReqBody;
import com.mobile.mbank.launcher.rpc.model.VertifyCodeReqBody;
import com.mobile.mbank.launcher.rpc.model.WD0011ChangePasswordParam;
import com.mobile.mbank.launcher.rpc.model.WD0011ChangePasswordReqBody;
import com.mobile.mbank.launcher.rpc.request.AddCommentDoPostReq;
import com.mobile.mbank.launcher.rpc.request.AddCommentParam;
import com.mobile.mbank.launcher.rpc.request.AddFollowDoPostReq;
import com.mobile.mbank.launcher.rpc.request.ApplicationMenusDoPostReq;
import com.mobile.mbank.launcher.rpc.request.BannerInfoDoPostReq;
import com.mobile.mbank.launcher.rpc.request.CommpanyRegisterParam;
import com.mobile.mbank.launcher.rpc.request.CompanyRegisterDoPostReq;
import com.mobile.mbank.launcher.rpc.request.FollowParam;
import com.mobile.mbank.launcher.rpc.request.ForgetPassWordDoPostReq;
import com.mobile.mbank.launcher.rpc.request.ForgetPassWordParam;
import com.mobile.mbank.launcher.rpc.request.ForumThreadListDoPostReq;
import com.mobile.mbank.launcher.rpc.request.ForumThreadParam;
import com.mobile.mbank.launcher.rpc.request.MC0001DoPostReq;
import com.mobile.mbank.launcher.rpc.request.MC0004DoPostReq;
import com.mobile.mbank.launcher.rpc.request.MC0005DoPostReq;
import com.mobile.mbank.launcher.rpc.request.MC0006DoPostReq;
import com.mobile.mbank.launcher.rpc.request.MC0011DoPostReq;
import com.mobile.mbank.launcher.rpc.request.MC0011LoginDoPostReq;
import com.mobile.mbank.launcher.rpc.request.MC0011VercodeLoginDoPostReq;
import com.mobile.mbank.launcher.rpc.request.MC0013DoPostReq;
import com.mobile.mbank.launcher.rpc.request.MC0014DoPostReq;
import com.mobile.mbank.launcher.rpc.request.MC0302DoPostReq;
import com.mobile.mbank.launcher.rpc.request.MC0303DoPostReq;
import com.mobile.mbank.videolive.rpc.request.MC0304DoPostReq;
import com.mobile.mbank.launcher.rpc.request.MC0305DoPostReq;
import com.mobile.mbank.launcher.rpc.request.MM0014DoPostReq;
import com.mobile.mbank.launcher.rpc.request.MP0005DoPostReq;
import com.mobile.mbank.launcher.rpc.request.ModifyPersonInfoDoPostReq;
import com.mobile.mbank.launcher.rpc.request.ModifyPersonInfoParam;
import com.mobile.mbank.launcher.rpc.request.Mp2084DoPostReq;
import com.mobile.mbank.launcher.rpc.request.Mp5012DoPostReq;
import com.mobile.mbank.launcher.rpc.request.Mp5042DoPostReq;
import com.mobile.mbank.launcher.rpc.request.Mp5443DoPostReq;
import com.mobile.mbank.launcher.rpc.request.Mp5519DoPostReq;
import com.mobile.mbank.launcher.rpc.request.Mp5520DoPostReq;
import com.mobile.mbank.launcher.rpc.request.Mp5621DoPostReq;
import com.mobile.mbank.launcher.rpc.request.Mp5725DoPostReq;
import com.mobile.mbank.launcher.rpc.request.Mp5726DoPostReq;
import com.mobile.mbank.launcher.rpc.request.Mp5907DoPostReq;
import com.mobile.mbank.launcher.rpc.request.Mp6002DoPostReq;
import com.mobile.mbank.launcher.rpc.request.Mp6021DoPostReq;
import com.mobile.mbank.launcher.rpc.request.MyTaskDoPostReq;
import com.mobile.mbank.launcher.rpc.request.MyTaskParam;
import com.mobile.mbank.launcher.rpc.request.NewsDoPostReq;
import com.mobile.mbank.launcher.rpc.request.NewsNumberDoPostReq;
import com.mobile.mbank.launcher.rpc.request.NoParamDoPostReq;
import com.mobile.mbank.launcher.rpc.request.PC0001DoPostReq;
import com.mobile.mbank.launcher.rpc.request.RegisterSettingPasswordDoPostReq;
import com.mobile.mbank.launcher.rpc.request.SendLikeDoPostReq;
import com.mobile.mbank.launcher.rpc.request.SendLikeParam;
import com.mobile.mbank.launcher.rpc.request.TC0017DoPostReq;
import com.mobile.mbank.launcher.rpc.request.ThemeListDoPostReq;
import com.mobile.mbank.launcher.rpc.request.ThemelistParam;
import com.mobile.mbank.launcher.rpc.request.UA0001DoPostReq;
import com.mobile.mbank.launcher.rpc.request.UC0001DoPostReq;
import com.mobile.mbank.launcher.rpc.request.UR0052DoPostReq;
import com.mobile.mbank.launcher.rpc.request.Ur0015DoPostReq;
import com.mobile.mbank.launcher.rpc.request.Ur0034DoPostReq;
import com.mobile.mbank.launcher.rpc.request.Ur0035DoPostReq;
import com.mobile.mbank.launcher.rpc.request.UserInfoDoPostReq;
import com.mobile.mbank.launcher.rpc.request.VertiftCodeParam;
import com.mobile.mbank.launcher.rpc.request.VertifyCodeDoPostReq;
import com.mobile.mbank.launcher.rpc.request.WD0011ChangePasswordDoPostReq;

/**
 * Description: 构建各接口RPC请求的工具类
 */
public final class RpcRequestModel {

    private static final String TAG = "RpcRequestModel";

    /**
     * Sets only the operation type, so the body is left exactly as MP0005DoPostReq constructs it.
     */
    public static BaseRequest getMP0005Request(){
        MP0005DoPostReq request = new MP0005DoPostReq();
        request.setOperationType("com.alnoria.MP0005");

        return request;
    }

    /**
     * Fills appVersion from the installed app's version name, which DeviceUtil reads through the
     * given Context. The field is assigned on the request's own body rather than replacing it, so
     * that body object must already exist.
     */
    public static BaseRequest getMC0001Request(Context mPresentedContext) {
        MC0001DoPostReq request = new MC0001DoPostReq();
        request.setOperationType("com.alnoria.MC0001");
        request._requestBody.body.appVersion = DeviceUtil.getVersionName(mPresentedContext);

        return request;
    }

    /**
     * The caller's body object is stored by reference, not copied. Any change the caller makes to
     * it after this call is visible through the request, and fields the caller leaves unset stay
     * unset.
     */
    public static BaseRequest getBannerInfoRequest(Context mPresentedContext, BannerInfoReqBody body) {
        BannerInfoDoPostReq request = new BannerInfoDoPostReq();
        request.setOperationType("com.alnoria.getBannerInfo");
        request._requestBody.body = body;

        return request;
    }

    /**
     * Uses the same request class and body type as getMenus. The two factories differ only in the
     * operation type string, so that string alone decides which server operation the same body is
     * sent to.
     */
    public static BaseRequest getApplicationMenusRequest(Context mPresentedContext, ApplicationMenusReqBody reqBody) {
        ApplicationMenusDoPostReq request = new ApplicationMenusDoPostReq();
        request.setOperationType("com.alnoria.JC0018");
        request._requestBody.body = reqBody;

        return request;
    }

    public static BaseRequest getMenus(Context mPresentedContext, ApplicationMenusReqBody reqBody) {
        ApplicationMenusDoPostReq request = new ApplicationMenusDoPostReq();
        // The operation type here is a name rather than a code. The same holds for getBannerInfo,
        // getMyInfo, searchSection, login, vercode_login, sendMessage and
        // queryPageInfoByPageTypeForLB elsewhere in this class.
        request.setOperationType("com.alnoria.applicationMenus");
        request._requestBody.body = reqBody;

        return request;
    }

    /**
     * 获取我的信息
     */
    public static BaseRequest getUserInfoRequest(Context mPresentedContext, UserInfoReqBody reqBody){
         // Like the other body-replacing factories, this passes the caller's object through
         // unchecked; a null reqBody is stored as null.
         UserInfoDoPostReq request = new UserInfoDoPostReq();
         request.setOperationType("com.alnoria.getMyInfo");
         request._requestBody.body = reqBody;
         return request;
     }

    /**
     * The caller builds the whole body, and this factory adds nothing to it beyond choosing the
     * operation type.
     */
    public static BaseRequest getNewsRequest(Context mPresentedContext, NewsReqBody reqBody){
        NewsDoPostReq request = new NewsDoPostReq();
        request.setOperationType("com.alnoria.searchSection");
        request._requestBody.body = reqBody;
        return request;
    }

    /**
     * Copies seven strings into the body field by field, with no checks and no encoding. sessionId
     * lands in customerId, phone in mobileNo, skin in skinCode and deviceInfoBase64 in deviceId.
     * Callers must therefore pass values already in their final form, and null arguments are
     * stored as null.
     */
    public static BaseRequest getMC0004Request(Context mPresentedContext, String sessionId, String menuIds, String phone, String skin, String treeId, String menuVersion, String deviceInfoBase64) {
        MC0004DoPostReq request = new MC0004DoPostReq();
        request.setOperationType("com.alnoria.MC0004");
        request._requestBody.body.customerId = sessionId;
        request._requestBody.body.menuIds = menuIds;
        request._requestBody.body.mobileNo = phone;
        request._requestBody.body.skinCode = skin;
        request._requestBody.body.treeId = treeId;
        request._requestBody.body.menuVersion = menuVersion;
        request._requestBody.body.deviceId = deviceInfoBase64;
        return request;
    }

    /**
     * Uses the same field mapping as getMC0004Request for the fields the two share: sessionId to
     * customerId, deviceInfoBase64 to deviceId, and treeId unchanged.
     */
    public static BaseRequest getMC0005Request(Context mPresentedContext, String sessionId, String deviceInfoBase64, String treeId) {
        MC0005DoPostReq request = new MC0005DoPostReq();
        request.setOperationType("com.alnoria.MC0005");
        request._requestBody.body.customerId = sessionId;
        request._requestBody.body.deviceId = deviceInfoBase64;
        request._requestBody.body.treeId = treeId;
        return request;
    }

    /**
     * Unlike MC0004 and MC0005, this takes the device id from DeviceUtil.getUtdid rather than from
     * a caller value. It also sends the current screen height and width as the picture size, so
     * the request's content depends on the device it is built on.
     */
    public static BaseRequest getMC0006Request(Context mPresentedContext, String pageKey) {
        MC0006DoPostReq request = new MC0006DoPostReq();
        request.setOperationType("com.alnoria.MC0006");
        request._requestBody.body.deviceId = DeviceUtil.getUtdid(mPresentedContext);
        request._requestBody.body.pageKey = pageKey;
        request._requestBody.body.picHeight = YnetAppUtils.getScreenHeight(mPresentedContext);
        request._requestBody.body.picWidth = YnetAppUtils.getScreenWidth(mPresentedContext);
        // Fixed literal; no argument can change it.
        request._requestBody.body.platform = "03";
        return request;
    }

    public static BaseRequest getMC0303Request(Context mPresentedContext, MC0303ReqBody reqBody){
        MC0303DoPostReq request = new MC0303DoPostReq();
        // MC0302, MC0303, MC0304, MC0305, TC0017 and UA0001 use the com.ifp prefix instead of
        // com.alnoria. Copying a neighbouring factory without checking the prefix would change the
        // operation type that is sent.
        request.setOperationType("com.ifp.MC0303");
        request._requestBody.body = reqBody;

        return request;
    }

    /**
     * Follows the same shape as getMC0303Request: the caller's body replaces the request's body,
     * and only the operation type differs.
     */
    public static BaseRequest getMC0302Request(Context mPresentedContext, MC0302ReqBody reqBody){
        MC0302DoPostReq request = new MC0302DoPostReq();
        request.setOperationType("com.ifp.MC0302");
        request._requestBody.body = reqBody;

        return request;
    }

    /**
     * 登录
     */
    public static BaseRequest getMC0011LoginRequest(Context mPresentedContext, MC0011LoginReqBody reqBody) {
        // The caller's body replaces the request's body unchanged. No field is validated or
        // transformed here, so the body must be completely filled before this call.
        MC0011LoginDoPostReq request = new MC0011LoginDoPostReq();
        request.setOperationType("com.alnoria.login");
        request._requestBody.body = reqBody;

        return request;
    }

    /**
     * 登录 - 短信登录
     */
    public static BaseRequest getMC0011VercodeLoginRequest(Context mPresentedContext, MC0011VercodeLoginReqBody reqBody) {
        // Differs from getMC0011LoginRequest only in request class, body type and operation type
        // string. The body is likewise passed through as given.
        MC0011VercodeLoginDoPostReq request = new MC0011VercodeLoginDoPostReq();
        request.setOperationType("com.alnoria.vercode_login");
        request._requestBody.body = reqBody;

        return request;
    }

    public static BaseRequest getMC0011Request(Context mPresentedContext, MC0011ReqBody reqBody) {
        MC0011DoPostReq request = new MC0011DoPostReq();
        request.setOperationType("com.alnoria.queryPageInfoByPageTypeForLB");

        // 未缓存城市时默认使用北京市
        String cityName = AppCache.getInstance().getStorageData("cityName");
        // The cache is read only once. This first check writes the default into AppCache so that
        // later calls find a stored city, but it does not update the local cityName, which is
        // still empty afterwards.
        if (TextUtils.isEmpty(cityName)) {
            AppCache.getInstance().putStorageData("cityName", "北京市");
        }

        // This second check is what puts the default into the value actually sent. Without it, an
        // uncached city would go out as the empty or null value that was read.
        if (TextUtils.isEmpty(cityName)) {
            cityName = "北京市";
        }

        // This overwrites cityName on the caller's object, so the passed reqBody is changed in
        // place, and a null reqBody throws NullPointerException here. With no cached city, both
        // the cache and reqBody.cityName end up as the default literal. With a cached city, the
        // cache is left untouched and reqBody receives the cached value.
        reqBody.cityName = cityName;

        request._requestBody.body = reqBody;

        return request;
    }

    public static BaseRequest getMC0013Request(Context mPresentedContext, String pageId) {
        MC0013DoPostReq request = new MC0013DoPostReq();
        request.setOperationType("com.alnoria.MC0013");
        // pageId is stored unchanged on the request's own body.
        request._requestBody.body.pageId = pageId;

        return request;
    }

    public static BaseRequest getMC0014Request(Context mPresentedContext, String versionCode, String locationInfoBase64) {
        MC0014DoPostReq request = new MC0014DoPostReq();
        request.setOperationType("com.alnoria.MC0014");
        // The caller supplies appVersion, whereas getMC0001Request reads the version name itself.
        // locationInfoBase64 is stored in location without any encoding step, so the caller must
        // pass text that is already encoded.
        request._requestBody.body.appVersion = versionCode;
        request._requestBody.body.location = locationInfoBase64;

        return request;
    }

    /**
     * Fills the body through setters rather than field writes. App id, system id, channel, target
     * user, delivery type and send time are fixed literals; only the title, the content and the
     * client id come from the caller.
     */
    public static BaseRequest getPC0001Request(Context mPresentedContext, String pushTitle, String pushContent, String clientId) {
        PC0001DoPostReq request = new PC0001DoPostReq();
        request.setOperationType("com.alnoria.PC0001");
        request._requestBody.body.setAppId("1957919251958");
        request._requestBody.body.setSystemId("0003");
        request._requestBody.body.setChannel("03");

        request._requestBody.body.setTitle(pushTitle);
        request._requestBody.body.setTargetUser("2");

        // targetUserInfo is sent as a serialized JSON string, not as a nested object. For clientId
        // "abc" it is text holding targetOS "1,2" and cid "abc". fastjson's default serialization
        // leaves out null values, so a null clientId drops the cid key.
        JSONObject targetUserInfoBody = new JSONObject();
        targetUserInfoBody.put("targetOS", "1,2");
        targetUserInfoBody.put("cid", clientId);

        request._requestBody.body.setTargetUserInfo(JSON.toJSONString(targetUserInfoBody));
        request._requestBody.body.setDeliveryType("3");
        request._requestBody.body.setSendTime("0");

        // The template repeats the title and delivery type "3" already set on the body above.
        // Changing one delivery type without the other makes the two disagree. The content appears
        // only here, and taskName is a fixed literal.
        JSONObject templateInfoBody = new JSONObject();

        templateInfoBody.put("title", pushTitle);
        templateInfoBody.put("content", pushContent);
        templateInfoBody.put("deliveryType", "3");
        templateInfoBody.put("taskName", "测试任务");

        request._requestBody.body.setTemplateInfo0(JSON.toJSONString(templateInfoBody));

        return request;
    }

    public static BaseRequest getMp5907Request() {
        Mp5907DoPostReq mp5907DoPostReq = new Mp5907DoPostReq();
        // MP5907, MP5012 and MP5042 each also write their own code into the body's tranCode. The
        // operation type and tranCode must therefore be changed together.
        mp5907DoPostReq.setOperationType("com.alnoria.MP5907");

        // "CS" is the srcChannel value used by every factory in this class that sets srcChannel.
        mp5907DoPostReq._requestBody.body.srcChannel = "CS";
        mp5907DoPostReq._requestBody.body.tranCode = "MP5907";

        return mp5907DoPostReq;
    }

    public static BaseRequest getMM0014Request() {
        MM0014DoPostReq mm0014DoPostReq = new MM0014DoPostReq();
        // Only the operation type is set; the body is whatever MM0014DoPostReq constructs.
        mm0014DoPostReq.setOperationType("com.alnoria.MM0014");
        return mm0014DoPostReq;
    }

    public static BaseRequest getMp5012Request() {
        Mp5012DoPostReq mp5012DoPostReq = new Mp5012DoPostReq();
        mp5012DoPostReq.setOperationType("com.alnoria.MP5012");
        mp5012DoPostReq._requestBody.body.tranCode = "MP5012";
        mp5012DoPostReq._requestBody.body.srcChannel = "CS";
        // Fixed value; this factory takes no arguments, so callers cannot choose a different
        // account type through it.
        mp5012DoPostReq._requestBody.body.accountType = "1";

        return mp5012DoPostReq;
    }

    /**
     * 获取银行列表
     */
    public static Mp5042DoPostReq getMp5042Request() {
        // Returns Mp5042DoPostReq rather than BaseRequest, so callers can reach its body fields
        // without a cast. The factories that follow, up to getMC0305Request, do the same with
        // their own concrete types.
        Mp5042DoPostReq mp5042DoPostReq = new Mp5042DoPostReq();
        mp5042DoPostReq.setOperationType("com.alnoria.MP5042");
        mp5042DoPostReq._requestBody.body.tranCode = "MP5042";
        mp5042DoPostReq._requestBody.body.srcChannel = "CS";
        mp5042DoPostReq._requestBody.body.flag = "1";
        return mp5042DoPostReq;
    }

    public static Mp5519DoPostReq getMp5519Request(String headPic) {
        Mp5519DoPostReq mp5519DoPostReq = new Mp5519DoPostReq();
        mp5519DoPostReq.setOperationType("com.alnoria.MP5519");
        mp5519DoPostReq._requestBody.body.srcChannel = "CS";
        // headPic is stored as given; a null string passes straight through.
        mp5519DoPostReq._requestBody.body.headPic = headPic;
        return mp5519DoPostReq;
    }

    /**
     * 上传头像
     */
    public static Ur0015DoPostReq getUr0015Request(String headPicStr) {
        Ur0015DoPostReq mUr0015DoPostReq = new Ur0015DoPostReq();
        mUr0015DoPostReq.setOperationType("com.alnoria.UR0015");
        // The picture string is paired with the fixed name "avatar.png", whatever the caller's
        // data is.
        Ur0015ImageParam ur0015ImageParam = new Ur0015ImageParam(headPicStr, "avatar.png");
        // Clearing first means imageFiles holds exactly one entry, even if the body's constructor
        // already put entries in the list. It also requires imageFiles to be non-null, otherwise
        // clear throws NullPointerException.
        mUr0015DoPostReq._requestBody.body.imageFiles.clear();
        mUr0015DoPostReq._requestBody.body.imageFiles.add(ur0015ImageParam);
        return mUr0015DoPostReq;
    }

    public static Ur0034DoPostReq getUr0034Request() {
        Ur0034DoPostReq mUr0034DoPostReq = new Ur0034DoPostReq();
        mUr0034DoPostReq.setOperationType("com.alnoria.UR0034");
        // Fixed literal; this factory takes no input.
        mUr0034DoPostReq._requestBody.body.securityType = "ss";
        return mUr0034DoPostReq;
    }

    public static Ur0035DoPostReq getUr0035Request(String imagePath, String tag) {
        Ur0035DoPostReq mUr0035DoPostReq = new Ur0035DoPostReq();
        mUr0035DoPostReq.setOperationType("com.alnoria.UR0035");
        mUr0035DoPostReq._requestBody.body.imagePath = imagePath;
        // The tag argument is stored in the body's format field; its name changes on the way in.
        mUr0035DoPostReq._requestBody.body.format = tag;
        return mUr0035DoPostReq;
    }

    public static Mp5520DoPostReq getMp5520Request() {
        Mp5520DoPostReq mp5520DoPostReq = new Mp5520DoPostReq();
        mp5520DoPostReq.setOperationType("com.alnoria.MP5520");
        // Only srcChannel is filled; all other body fields keep the defaults of the body class.
        mp5520DoPostReq._requestBody.body.srcChannel = "CS";
        return mp5520DoPostReq;
    }

    public static Mp5725DoPostReq getMp5725Request() {
        Mp5725DoPostReq mp5725DoPostReq = new Mp5725DoPostReq();
        mp5725DoPostReq.setOperationType("com.alnoria.MP5725");
        mp5725DoPostReq._requestBody.body.srcChannel = "CS";
        // Fixed paging strings: begin position "0" and show count "999". The factory has no
        // parameters, so callers cannot ask for another page through it.
        mp5725DoPostReq._requestBody.body.turnPageBeginPos = "0";
        mp5725DoPostReq._requestBody.body.turnPageShowNum = "999";
        return mp5725DoPostReq;
    }

    public static Mp5726DoPostReq getMp5726Request() {
        Mp5726DoPostReq mp5726DoPostReq = new Mp5726DoPostReq();
        mp5726DoPostReq.setOperationType("com.alnoria.MP5726");
        mp5726DoPostReq._requestBody.body.srcChannel = "CS";
        // Uses the same fixed paging strings as getMp5725Request; change both together to keep
        // them in step.
        mp5726DoPostReq._requestBody.body.turnPageBeginPos = "0";
        mp5726DoPostReq._requestBody.body.turnPageShowNum = "999";
        return mp5726DoPostReq;
    }

    public static Mp5621DoPostReq getMp5621Request() {
        Mp5621DoPostReq mp5621DoPostReq = new Mp5621DoPostReq();
        mp5621DoPostReq.setOperationType("com.alnoria.MP5621");
        mp5621DoPostReq._requestBody.body.srcChannel = "CS";
        // Fixed literal alongside srcChannel; no caller input reaches this body.
        mp5621DoPostReq._requestBody.body.reqChannel = "18";
        return mp5621DoPostReq;
    }

    public static Mp2084DoPostReq getMp2084Request(String floorVersion) {
        Mp2084DoPostReq mp2084DoPostReq = new Mp2084DoPostReq();
        // This is the only factory in this class that calls setIsAllowSaveDb(true) on its request.
        mp2084DoPostReq.setIsAllowSaveDb(true);
        mp2084DoPostReq.setOperationType("com.alnoria.MP2084");
        // modState is set to "1" when the user is not logged in, or when the cached user bean's
        // body is null. For a logged-in user whose bean has a body, the field keeps whatever the
        // body class gives it. Because || short-circuits, getUserBean() is only called once
        // isLogin() has returned true.
        if (!AppCache.getInstance().isLogin() || AppCache.getInstance().getUserBean().body == null) {
            mp2084DoPostReq._requestBody.body.modState = "1";
        }
        mp2084DoPostReq._requestBody.body.srcChannel = "CS";
        // floorVersion goes into the request header, not the body; no other factory in this class
        // writes to the header.
        mp2084DoPostReq._requestBody.header.floorVersion = floorVersion;
        return mp2084DoPostReq;
    }

    public static Mp6021DoPostReq getMp6021Request(String queryTYPE, String areaCode) {
        Mp6021DoPostReq mp6021DoPostReq = new Mp6021DoPostReq();
        mp6021DoPostReq.setOperationType("com.alnoria.MP6021");

        mp6021DoPostReq._requestBody.body.srcChannel = "CS";
        // queryTYPE is stored in queryType and areaCode as given, with no checks; nulls pass
        // through.
        mp6021DoPostReq._requestBody.body.queryType = queryTYPE;
        mp6021DoPostReq._requestBody.body.areaCode = areaCode;

        return mp6021DoPostReq;
    }

    public static TC0017DoPostReq getTC0017Request() {
        TC0017DoPostReq mTC0017DoPostReq = new TC0017DoPostReq();
        mTC0017DoPostReq.setOperationType("com.ifp.TC0017");
        // Besides the com.ifp prefix, only srcChannel is filled in the body.
        mTC0017DoPostReq._requestBody.body.srcChannel = "CS";
        return mTC0017DoPostReq;
    }

    public static UA0001DoPostReq getUA0001Request() {
        UA0001DoPostReq mUA0001DoPostReq = new UA0001DoPostReq();
        mUA0001DoPostReq.setOperationType("com.ifp.UA0001");
        mUA0001DoPostReq._requestBody.body.srcChannel = "CS";
        return mUA0001DoPostReq;
    }

    public static UC0001DoPostReq getUC0001Request() {
        UC0001DoPostReq mUC0001DoPostReq = new UC0001DoPostReq();
        // Sets the same srcChannel as getUA0001Request but uses the com.alnoria prefix.
        mUC0001DoPostReq.setOperationType("com.alnoria.UC0001");
        mUC0001DoPostReq._requestBody.body.srcChannel = "CS";
        return mUC0001DoPostReq;
    }

    public static MC0305DoPostReq getMC0305Request(String labelName) {
        MC0305DoPostReq mMC0305DoPostReq = new MC0305DoPostReq();
        mMC0305DoPostReq.setOperationType("com.ifp.MC0305");
        // labelName is the only field written; it is stored unchanged.
        mMC0305DoPostReq._requestBody.body.labelName = labelName;
        return mMC0305DoPostReq;
    }

    public static BaseRequest getMp6002Request() {
        Mp6002DoPostReq mp6002DoPostReq = new Mp6002DoPostReq();
        mp6002DoPostReq.setOperationType("com.alnoria.MP6002");

        // Four separate body fields all receive "CS". Whoever changes one should check whether the
        // others must follow.
        mp6002DoPostReq._requestBody.body.srcChannel = "CS";
        mp6002DoPostReq._requestBody.body.srcSysId = "CS";
        mp6002DoPostReq._requestBody.body.sendSysId = "CS";
        mp6002DoPostReq._requestBody.body.tranChannel = "CS";

        return mp6002DoPostReq;
    }

    public static BaseRequest getMp5443Request(Context mPresentedContext) {
        Mp5443DoPostReq mp5443DoPostReq = new Mp5443DoPostReq();
        mp5443DoPostReq.setOperationType("com.alnoria.MP5443");

        mp5443DoPostReq._requestBody.body.srcChannel = "CS";
        mp5443DoPostReq._requestBody.body.appId = "02";
        mp5443DoPostReq._requestBody.body.subAppId = "1";
        mp5443DoPostReq._requestBody.body.fwd_inst_id_code = "49990032";
        // The device id comes from DeviceUtil.getUUID, whereas getMC0006Request uses getUtdid.
        // sourceIP is read when the request is built, so it reflects the network at build time,
        // not at send time.
        mp5443DoPostReq._requestBody.body.deviceID = DeviceUtil.getUUID(mPresentedContext);
        mp5443DoPostReq._requestBody.body.deviceType = "1";
        mp5443DoPostReq._requestBody.body.sourceIP = DeviceUtil.getIPAddress(mPresentedContext);
        mp5443DoPostReq._requestBody.body.pauseType = "0";

        return mp5443DoPostReq;
    }

    public static BaseRequest getMC0304Request(Context mPresentedContext, MC0304ReqBody reqBody){
        // This request class is imported from the videolive rpc package, while the other request
        // classes here come from the launcher rpc package.
        MC0304DoPostReq request = new MC0304DoPostReq();
        request.setOperationType("com.ifp.MC0304");
        return request;
    }

    public static BaseRequest getUR0052Request() {
        UR0052DoPostReq request = new UR0052DoPostReq();
        // Only the operation type is set.
        request.setOperationType("com.alnoria.UR0052");
        return request;
    }

    /**
     * 论坛列表接口
     */
    public static BaseRequest getThreads(ForumeThreadReqBody reqBody) {
        ForumThreadListDoPostReq threadDoPostReq = new ForumThreadListDoPostReq();
        // The caller's body replaces the request's body, and the operation type string chooses the
        // list operation.
        threadDoPostReq.setOperationType("com.alnoria.WD0002");
        threadDoPostReq._requestBody.body = reqBody;
        return threadDoPostReq;
    }

    public static BaseRequest addFollow(FollowReqBody reqBody) {
        // addFollow and cancleFollow build the same request class from the same body type and
        // differ only in WD0018 versus WD0019. One FollowReqBody can therefore be used to build
        // either request.
        AddFollowDoPostReq addFollowDoPostReq = new AddFollowDoPostReq();
        addFollowDoPostReq.setOperationType("com.alnoria.WD0018");
        addFollowDoPostReq._requestBody.body = reqBody;
        return addFollowDoPostReq;
    }

    /**
     * 取消关注
     */
    public static BaseRequest cancleFollow(FollowReqBody reqBody) {
        AddFollowDoPostReq addFollowDoPostReq = new AddFollowDoPostReq();
        addFollowDoPostReq.setOperationType("com.alnoria.WD0019");
        addFollowDoPostReq._requestBody.body = reqBody;
        return addFollowDoPostReq;
    }

    public static BaseRequest addComment(AddCommentReqBody reqBody) {
        AddCommentDoPostReq addCommentDoPostReq = new AddCommentDoPostReq();
        addCommentDoPostReq.setOperationType("com.alnoria.WD0016");
        addCommentDoPostReq._requestBody.body = reqBody;
        return addCommentDoPostReq;
    }

    public static BaseRequest sendLikes(SendLikeReqBody reqBody) {
        SendLikeDoPostReq sendLikeReqBody = new SendLikeDoPostReq();
        // The body is assigned before the operation type here; the two writes touch separate parts
        // of the request.
        sendLikeReqBody._requestBody.body = reqBody;
        sendLikeReqBody.setOperationType("com.alnoria.WD0015");
        return sendLikeReqBody;
    }


    /**
     * 修改密码
     */
    public static BaseRequest getWD0011ChangePasswordRequest(Context ctx, WD0011ChangePasswordReqBody wd0011ReqBody) {
        WD0011ChangePasswordDoPostReq wd0011DoPostReq = new WD0011ChangePasswordDoPostReq();
        // The operation type actually sent is LG0007. The WD0011 in the class and parameter names
        // does not match the WD0011 operation, which modifyPersonInfo sends.
        wd0011DoPostReq.setOperationType("com.alnoria.LG0007");
        wd0011DoPostReq._requestBody.body = wd0011ReqBody;
        return wd0011DoPostReq;
    }


    public static BaseRequest getThemeList(ThemeReqBody reqBody) {
        ThemeListDoPostReq themeListDoPostReq = new ThemeListDoPostReq();
        // The caller's ThemeReqBody is stored by reference and sent under WD0003.
        themeListDoPostReq._requestBody.body = reqBody;
        themeListDoPostReq.setOperationType("com.alnoria.WD0003");
        return themeListDoPostReq;
    }

    /**
     * 注册设置新密码
     */
    public static BaseRequest getRegisterSettingPasswordRequest(final LG0001RegisterSettingPasswordReqBody reqBody) {
        RegisterSettingPasswordDoPostReq registerDoPostReq = new RegisterSettingPasswordDoPostReq();
        registerDoPostReq._requestBody.body = reqBody;
        // Sent under LG0001. LG0001, LG0005, LG0006, LG0007 and LG0009 are all built in this
        // class, each with a different request class.
        registerDoPostReq.setOperationType("com.alnoria.LG0001");
        return registerDoPostReq;
    }

    /**
     * 获取验证码
     */
    public static BaseRequest getVertifyCodeRequest(VertifyCodeReqBody reqBody) {
        VertifyCodeDoPostReq registerDoPostReq = new VertifyCodeDoPostReq();
        registerDoPostReq._requestBody.body = reqBody;
        // The local variable is named for registration, but the operation type sent is
        // sendMessage.
        registerDoPostReq.setOperationType("com.alnoria.sendMessage");
        return registerDoPostReq;
    }


    /**
     * 企业注册
     */
    public static BaseRequest regisetCompany(CommpanyRegisterReqBody registerReqBody) {
        CompanyRegisterDoPostReq companyRegisterDoPostReq = new CompanyRegisterDoPostReq();
        companyRegisterDoPostReq._requestBody.body = registerReqBody;
        // The caller's body is stored by reference; no field of it is read or checked here.
        companyRegisterDoPostReq.setOperationType("com.alnoria.LG0006");
        return companyRegisterDoPostReq;
    }

    /**
     * 忘记密码
     */
    public static BaseRequest getForgetPassWordRequest(ForgetPassWordBody registerReqBody) {
        ForgetPassWordDoPostReq companyRegisterDoPostReq = new ForgetPassWordDoPostReq();
        companyRegisterDoPostReq._requestBody.body = registerReqBody;
        // Like the neighbouring factories, this relies on the caller to fill every field of the
        // body.
        companyRegisterDoPostReq.setOperationType("com.alnoria.LG0005");
        return companyRegisterDoPostReq;
    }

    /**
     * 修改个人信息
     */
    public static BaseRequest modifyPersonInfo(ModifyPersonInfoReqBody reqBody){
        ModifyPersonInfoDoPostReq modifyPersonInfoDoPostReq=new ModifyPersonInfoDoPostReq();
        // Sends WD0011, the code that getWD0011ChangePasswordRequest's names suggest but which
        // that factory does not send.
        modifyPersonInfoDoPostReq._requestBody.body=reqBody;
        modifyPersonInfoDoPostReq.setOperationType("com.alnoria.WD0011");
        return modifyPersonInfoDoPostReq;
    }

    /**
     * 查询任务列表接口
     */
    public static BaseRequest getMyTaskList(MyTaskReqBody reqBody) {
        MyTaskDoPostReq myTaskDoPostReq = new MyTaskDoPostReq();
        myTaskDoPostReq._requestBody.body = reqBody;
        // The caller's MyTaskReqBody becomes the body as is.
        myTaskDoPostReq.setOperationType("com.alnoria.TJ0003");
        return myTaskDoPostReq;
    }

    public static BaseRequest isShowNotice(Object reqBody) {
        ShowNoticeDoPostReq showNoticeReq = new ShowNoticeDoPostReq();
        // The body parameter is a plain Object, so any type is accepted and stored without checks;
        // the caller decides what gets sent.
        showNoticeReq._requestBody.body = reqBody;
        showNoticeReq.setOperationType("com.alnoria.JC0020");
        return showNoticeReq;
    }


    /**
     * 退出接口
     */
    public static BaseRequest logOut() {
        NoParamDoPostReq result = new NoParamDoPostReq();
        // A bare Object gives the request a non-null body that carries no fields, since this
        // operation takes no parameters.
        result._requestBody.body = new Object();
        result.setOperationType("com.alnoria.LG0009");
        return result;
    }

    /**
     * 消息统计查询
     */
    public static BaseRequest getNewsNumber(Context mPresentedContext, NewsNumberReqBody reqBody) {
        NewsNumberDoPostReq request = new NewsNumberDoPostReq();
        request.setOperationType("com.alnoria.TJ0001");
        // The body is stored by reference after the operation type is set; TJ0001 is also built
        // only here.
        request._requestBody.body = reqBody;
        return request;
    }
}
