/*
 * Drives the home screen. It builds the home-page floor request, shows cached floors first, and
 * decides whether to refresh by comparing the cached page version with the version list kept in
 * storage. A response that has floors gets each item's embedded JSON parsed into typed lists, is
 * pushed to the view, and is written back to the cache. Once the floors arrive, it stores the grid
 * skin type and a default grid tree id, then requests the user's grid selection with that id. The
 * other public methods each send one request and pass the result to the attached view.
 */
package com.mobile.mbank.launcher.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.google.gson.Gson;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.data.AppPreference;
import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.common.api.utils.DeviceUtil;
import com.mobile.mbank.common.api.utils.UIHandler;
import com.mobile.mbank.launcher.h5nebula.plugins.H5StorageCacheApiPlugin;
import com.mobile.mbank.launcher.rpc.RpcRequestModel;
import com.mobile.mbank.launcher.rpc.model.ApplicationMenusReqBody;
import com.mobile.mbank.launcher.rpc.model.ApplicationMenusResultBean;
import com.mobile.mbank.launcher.rpc.model.IsShowNoticeResult;
import com.mobile.mbank.launcher.rpc.model.MC0001ResultBean;
import com.mobile.mbank.launcher.rpc.model.MC0004ResultBean;
import com.mobile.mbank.launcher.rpc.model.MC0005ResultBean;
import com.mobile.mbank.launcher.rpc.model.MC0011ReqBody;
import com.mobile.mbank.launcher.rpc.model.MC0011ResultBean;
import com.mobile.mbank.launcher.rpc.model.MenuGridResult;
import com.mobile.mbank.launcher.rpc.model.MenuInf;
import com.mobile.mbank.launcher.rpc.model.MyTaskReqBody;
import com.mobile.mbank.launcher.rpc.model.MyTaskResult;
import com.mobile.mbank.launcher.rpc.model.PageVersion;
import com.mobile.mbank.launcher.rpc.model.TC0017ResultBean;
import com.mobile.mbank.launcher.rpc.model.ThemeListResultBean;
import com.mobile.mbank.launcher.rpc.model.ThemeReqBody;
import com.mobile.mbank.launcher.utils.SPUtils;
import com.mobile.mbank.launcher.utils.UserCustomUtil;
import com.mobile.mbank.launcher.view.IIndexHomeView;
import com.mobile.mbank.search.api.service.SearchRandomDefaultWordsListener;
import com.mobile.mbank.search.api.service.SearchService;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateProductInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateRecommendationInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateToDoInfo;
import com.mpaas.mas.adapter.api.MPLogger;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * The fields are shared state across calls. mc0011ResultBean holds the last floor data with a
 * non-empty floor list. mContext is set only by getHomeData but is read by the MC0011, MC0004,
 * MC0005 and task-list requests, so getHomeData has to run before any of them.
 */
public class IndexHomePresenter extends BasePresenter<IIndexHomeView> {
    private static final String TAG="IndexHomePresenter";
    /**
     * The same value is sent as the request's pageType and is used to pick the matching entry from
     * the stored page version list.
     */
    private final String PAGE_TYPE="00";
    /**
     * Stays null until the cache read in getMC0011Info succeeds or refreshData adopts a response
     * whose floor list is not empty.
     */
    private MC0011ResultBean mc0011ResultBean;
    /**
     * Server page version taken from the stored version list. saveMC0011Result stamps it onto the
     * cached response, so the next version comparison sees the same value.
     */
    private String pageVersion;
    private Context mContext;


    /**
     * Stores the context before requesting, because getMC0011Info builds its request from mContext
     * rather than from a parameter.
     */
    public void getHomeData(Context context , boolean isShowPg){
        mContext=context;
        getMC0011Info(isShowPg);
    }
    /**
     * 请求首页数据
     * @param isShowPg
     */

    public void getMC0011Info(boolean isShowPg){
        MC0011ReqBody mC0011ReqBody = new MC0011ReqBody();
        mC0011ReqBody.pageType = PAGE_TYPE;

        // userNo is filled only when both the user bean and its body exist; otherwise the request
        // goes out without it.
        if (AppCache.getInstance().getUserBean() != null && AppCache.getInstance().getUserBean().body != null) {
            mC0011ReqBody.userNo = AppCache.getInstance().getUserBean().body.getUser_id();


            if (!TextUtils.isEmpty(mC0011ReqBody.userNo) && AppCache.getInstance().isLogin()) {
                // If a logged-in user has no history account, or differs from the first history
                // entry, the refresh is forced. A new or switched account then always goes to the
                // server instead of relying on the version check below.
                if (TextUtils.isEmpty(getHistoryAccount()) || !mC0011ReqBody.userNo.equals(getHistoryAccount()) ) {
                    isShowPg = true;
                }
            }
        }

        // A missing city is replaced by a fixed default and also written back to storage, so the
        // request always carries a non-empty city name.
        String cityName=AppCache.getInstance().getStorageData("cityName");
        if (TextUtils.isEmpty(cityName)){
            AppCache.getInstance().putStorageData("cityName","北京市");
        }
        if (TextUtils.isEmpty(cityName)){
            cityName="北京市";
        }
        mC0011ReqBody.cityName=cityName;

        List<String> list= H5StorageCacheApiPlugin.getRecommendationList();
        mC0011ReqBody.productSubjects=list;

        // The request is built up front because every branch below may send it.
        BaseRequest mc0011Request= RpcRequestModel.getMC0011Request(mContext,mC0011ReqBody);

        // The cache is read only while nothing is in memory, which is normally the first call.
        // Cached floors go to the view at once, before any network result. A failed cache read is
        // logged and treated as no cache.
        if (mc0011ResultBean == null) {
            try {
                mc0011ResultBean = AppCache.getInstance().getCache(getPageFloorKey(MC0011ResultBean.class), MC0011ResultBean.class,true);
            }
            catch (Exception e) {
                MPLogger.error(TAG,e.fillInStackTrace());
            }
            if (mc0011ResultBean != null && getView()!=null) {
                getView().setDateList(mc0011ResultBean.body, isShowPg);
            }
        }

       // With progress shown, the refresh indicator starts and is dismissed after 2200 ms whatever
       // the request does. The response and failure callbacks also call refreshFinish, so the view
       // may receive it twice.
       if (isShowPg) {
            if (getView()!=null) {
                getView().setRefreshing();
            }
            UIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView()!=null) {
                        getView().refreshFinish();
                    }
                }
            }, TimeUnit.MILLISECONDS.toMillis(2200));
            MPLogger.debug(TAG,"refresh index home data");
            requestMC0011(mc0011Request, isShowPg);
        }
       else {
            // Version check path. Suppose the stored list has an entry with pageGroupId "00" and
            // pageVersion "5". A cached body version of "4" or an empty one triggers a request
            // with progress; "5" sends nothing. If no entry matches "00", nothing is sent. If the
            // stored version data or the cached result is missing, the request goes out with the
            // caller's flag.
            try {
                MC0001ResultBean appVersionsBean = JSON.parseObject(AppCache.getInstance().getStorageData(MC0001ResultBean.class.getName()), MC0001ResultBean.class);
                if (appVersionsBean != null && mc0011ResultBean != null) {
                    for (PageVersion pageVersion : appVersionsBean.body.pageVersionList) {
                        if (pageVersion.pageGroupId.equals(PAGE_TYPE)) {
                            // The server version is recorded before the comparison, so the save
                            // after a refresh stamps this value onto the cached response.
                            this.pageVersion=pageVersion.pageVersion;
                            if (!TextUtils.isEmpty(mc0011ResultBean.body.pageVersion)) {
                                if (!pageVersion.pageVersion.equals(mc0011ResultBean.body.pageVersion)) {
                                    requestMC0011(mc0011Request,true);
                                }
                            }
                            else {
                                requestMC0011(mc0011Request,true);
                            }
                            // Only the first entry matching the page type is used.
                            break;
                        }
                    }
                }
                else {
                    requestMC0011(mc0011Request, isShowPg);
                }
            }
            catch (Exception e) {
                // Any exception while parsing or walking the stored version data (for example a
                // null body or list) falls back to a full refresh with progress.
                requestMC0011(mc0011Request, true);
            }
        }
    }

    private void requestMC0011(BaseRequest mc0011Request, final boolean isShowPg){
        // Every response stops the indicator. The full path (page id, floors, grid id, grid fetch)
        // runs only when the response has a body and a view is attached. Otherwise refreshData is
        // called with true. It does nothing for a null response or body, but still updates memory
        // and cache when only the view is gone.
        performTaskNProgress(mc0011Request, MC0011ResultBean.class, new OnTaskCallback<MC0011ResultBean>() {
            @Override
            public void onResponse(MC0011ResultBean response) {
                Gson gsson = new Gson();
                gsson.toJson(response);

                Log.e("IndexHomePresenter",gsson.toJson(response)+"");
                    if (getView() != null) {
                        getView().refreshFinish();
                    }
                if (response!=null&&response.body!=null&&getView()!=null) {
                    UserCustomUtil.setPageId(response.body.pageId);
                    if (isShowPg) {
                        MPLogger.debug(TAG,"isRefreshing "+isShowPg);
                        refreshData(response, isShowPg);
                    }
                    refreshData(response, isShowPg);
                    // 首页楼层数据拉取完成后，再调用获取首页宫格请求
                    saveUserDefinedGridId(response);
                    // This must follow saveUserDefinedGridId, because the grid fetch reads the
                    // customGridTreeIdValue that method may have just written.
                    fetchUserDefinedGrid(mContext);
                }
                else {
                    refreshData(response, true);
                }
            }

            @Override
            public boolean onFailure(int code, String message) {
                MPLogger.info("rpc", "" + message);
                if (getView() != null) {
                    getView().refreshFinish();
                }
                // Every onFailure in this class returns false to the base presenter.
                return false;
            }
        });
    }

    /**
     * Expects response.body to be non-null; the caller checks this. A default grid tree id is
     * created only when no customGridTreeId is stored yet. Each floor whose type is "02" and whose
     * name matches the grid label contributes the menuId of its first style item. The loop does
     * not stop at the first match, so a later matching floor overwrites an earlier one. A matching
     * floor is assumed to have at least one style item.
     */
    private void saveUserDefinedGridId(MC0011ResultBean response) {
        setEditableNo();
        String modelTypeOfIndexHome = response.body.modelType;
        if (modelTypeOfIndexHome == null || modelTypeOfIndexHome.equals("")) {
            modelTypeOfIndexHome = "A";
        }
        // 保存宫格皮肤类型
        AppCache.getInstance().putStorageData("modelTypeOfIndexHome", modelTypeOfIndexHome);
        // 生成默认的customGridTreeId
        String customGridTreeId = AppCache.getInstance().getStorageData("customGridTreeId");
        if (customGridTreeId == null && response.body.floorInfoList != null && response.body.floorInfoList.size() > 0 ) {
            for (TemplateGroupInfo templateGroupInfo : response.body.floorInfoList) {
                if (templateGroupInfo.floorType.equals("02") && templateGroupInfo.floorName.equals("宫格") ) {
                    customGridTreeId = templateGroupInfo.styleInfoList.get(0).menuId;
                    DataBean dataBean = new DataBean();
                    ResBean data = new ResBean();
                    data.treeId = customGridTreeId;
                    dataBean.data = data;

                    // For a menuId of 12 this stores {"data":{"treeId":"12"}} under
                    // customGridTreeId, and the bare "12" under customGridTreeIdValue for later
                    // requests.
                    String jsonString = JSON.toJSONString(dataBean);
                    AppCache.getInstance().putStorageData("customGridTreeId", jsonString);

                    // 生成默认的customGridTreeId后，保存一遍customGridTreeId值
                    AppCache.getInstance().putStorageData("customGridTreeIdValue", customGridTreeId);
                }
            }
        }
    }

    /**
     * Returns the first stored history account. An empty or missing list, or an IOException, gives
     * "", which getMC0011Info treats as having no history.
     */
    private String getHistoryAccount() {
        try {
            final LinkedList<String> accountList = AppPreference.getInstance().getHistoryAccounts("HISTORY_ACCOUNT");
            if (accountList != null && accountList.size() > 0) {
                return accountList.get(0);
            }
        }
        catch (IOException e) {
        }

        return "";
    }

    /**
     * Writes {"data":{"editableNo":"7"}} under EditableNo. The value is fixed and is rewritten on
     * every successful floor response.
     */
    private void setEditableNo() {
        DataBn data = new DataBn();
        ResBn res = new ResBn();
        res.editableNo = "7";
        data.data = res;

        String editableNoStr = JSON.toJSONString(data);
        AppCache.getInstance().putStorageData("EditableNo", editableNoStr);
    }

    /**
     * Serialized only to shape the stored JSON, so field names become JSON keys. Renaming a field
     * changes the stored format that readers expect.
     */
    class DataBn {
        public ResBn data;
    }

    class ResBn {
        public String editableNo;
    }

    /**
     * Builds the cache key from the class name, an underscore and the current template key, for
     * example "…MC0011ResultBean_" followed by that key. The cache read, updateMC0011Result and
     * saveMC0011Result all use this key, so they must agree.
     */
    public String getPageFloorKey(Class clazz){
        return clazz.getName()+ "_"+ UserCustomUtil.getTemplateJsonKey();
    }

    /**
     * 首页请求
     * @param response
     * @param isShowPg
     *
     */
    private void refreshData(MC0011ResultBean response, boolean isShowPg) {
        // A response replaces the in-memory result only when its floor list is not empty. An empty
        // floor list leaves the earlier data in place. That earlier data is then parsed again,
        // pushed to the view and saved again.
        if (response!=null&&  response.body!=null) {
            //楼层信息不空
            if (response.body.floorInfoList!=null
                    && response.body.floorInfoList.size()>0) {
                mc0011ResultBean = response;
            }
            else{
                if (mc0011ResultBean != null && response.body.floorInfoList!=null  && response.body.floorInfoList.size()>0) {
                    mc0011ResultBean.body.floorInfoList=response.body.floorInfoList;
                }
            }

            if (mc0011ResultBean!=null && mc0011ResultBean.body.floorInfoList!=null
                    && mc0011ResultBean.body.floorInfoList.size()>0) {
                List<TemplateGroupInfo> floorInfoList = mc0011ResultBean.body.floorInfoList;
            if (floorInfoList != null && floorInfoList.size() > 0) {
                for (int i = 0; i < floorInfoList.size(); i++) {
                    // Floors without style items are skipped, and their items keep whatever lists
                    // they already had.
                    if (floorInfoList.get(i).styleInfoList != null && floorInfoList.get(i).styleInfoList.size() > 0) {
                        MPLogger.debug(TAG,"返回的floorType:"+floorInfoList.get(i).floorType);
                        for (TemplateChildInfo info : floorInfoList.get(i).styleInfoList) {
                            String strJson;

                            // strJson holds HTML-escaped JSON, so it is unescaped before parsing.
                            // For example, [{&quot;a&quot;:1}] becomes [{"a":1}]. Empty values and
                            // "{}" are skipped and leave the item's lists as they were. Floor type
                            // "15" fills recommendationList, "16" fills templateToDoList, and
                            // every other type fills productList.
                            if (!TextUtils.isEmpty(info.strJson)&&!info.strJson.equals("{}")) {
                                strJson = StringEscapeUtils.unescapeHtml4(info.strJson);
                                MPLogger.debug(TAG,"返回的strJson:"+strJson);
                                if (floorInfoList.get(i).floorType.equals("15")){
                                    info.recommendationList = JSONArray.parseArray(strJson, TemplateRecommendationInfo.class);
                                }else if(floorInfoList.get(i).floorType.equals("16")){
                                    //我的待办
                                    info.templateToDoList = JSONArray.parseArray(strJson, TemplateToDoInfo.class);
                                }else {
                                    info.productList = JSONArray.parseArray(strJson, TemplateProductInfo.class);
                                }

                            }
                        }
                    }
                }
                mc0011ResultBean.body.floorInfoList = floorInfoList;
            }

            if (getView() != null) {
                // The view gets the whole body, including lists just parsed from strJson, before
                // the cache write below.
                getView().setDateList(mc0011ResultBean.body, isShowPg);
            }
            //更新楼层
            saveMC0011Result(mc0011ResultBean);
            }
        }

    }

    /**
     * Replaces the floor list only in the cached copy; the in-memory mc0011ResultBean is left
     * alone. getMC0011Info reads the cache only while that field is null. Nothing happens when no
     * cache exists or the list is null, and pageVersion is not restamped here.
     */
    public void updateMC0011Result(List<TemplateGroupInfo> list) {
        MC0011ResultBean mc0011ResultBean = AppCache.getInstance().getCache(getPageFloorKey(MC0011ResultBean.class), MC0011ResultBean.class, true);
        if (mc0011ResultBean!=null&&list!=null) {
            mc0011ResultBean.body.floorInfoList = list;
            AppCache.getInstance().putCache(getPageFloorKey(MC0011ResultBean.class), mc0011ResultBean, true);
        }
    }

    /**
     * Only responses with header errorCode "0" and a non-empty floor list are cached. Example: the
     * stored version list says "5" and the response body has no version. The cached copy is saved
     * with "5", so the next launch's comparison matches and skips the request.
     */
    public void saveMC0011Result(MC0011ResultBean mc0011ResultBean) {
        if (mc0011ResultBean!=null&&mc0011ResultBean.header!=null && TextUtils.equals(mc0011ResultBean.header.errorCode, "0") && mc0011ResultBean.body!=null && mc0011ResultBean.body.floorInfoList!=null && mc0011ResultBean.body.floorInfoList.size()>0) {
            try {
                if (!TextUtils.isEmpty(pageVersion)) {
                    mc0011ResultBean.body.pageVersion = pageVersion;
                }
                AppCache.getInstance().putCache(getPageFloorKey(MC0011ResultBean.class), mc0011ResultBean, true);
            }
            catch (Exception e) {
                MPLogger.error(TAG,e.fillInStackTrace());
            }
        }
    }
    /**
     * If the search service is not registered, nothing happens. A null word is ignored, and the
     * view is checked when the callback fires, not when the request is made.
     */
    public void getSearchWord(){
        SearchService searchService = (SearchService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(SearchService.class.getName());
        if(searchService != null){

            searchService.getRandomWord(new SearchRandomDefaultWordsListener() {
                @Override
                public void randomWord(String word) {
                    if(word != null){
                        IIndexHomeView view = getView();
                        if(view != null){
                            view.setSearchWord(word);
                        }
                    }

                }
            }, "index");
        }
    }

    /**
     * Starts the same target app from the current top application as openTextSearch, with redirect
     * type 101 and no default words.
     */
    public void openVoiceSearch(){
        Bundle bundle = new Bundle();
        bundle.putInt("redirct_type",101);
        bundle.putString("EVENT_PARAM","首页");
        bundle.putString("jump_type","index");
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopApplication().getAppId(),"8000910",bundle);
    }

    /**
     * Redirect type 100 carries the word the user or getSearchWord supplied as default_words.
     */
    public void openTextSearch(String searchWord){
        Bundle bundle = new Bundle();
        bundle.putInt("redirct_type",100);
        bundle.putString("default_words",searchWord);
        bundle.putString("EVENT_PARAM","首页");
        bundle.putString("jump_type","index");
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopApplication().getAppId(),"8000910",bundle);
    }

    /**
     * 首页宫格选区持久化保存后，再调用该请求
     */
    private void requestMC0004(Context context,String treeId, String menuIds, String skinCode) {
        // Returns quietly when no user bean exists, but assumes its body is present. The context
        // parameter is used only for the version code and device id; the request itself is built
        // with mContext.
        if (AppCache.getInstance().getUserBean() == null) {
            return;
        }
        String userId = AppCache.getInstance().getUserBean().body.getUser_id();
        String mobileNo = AppCache.getInstance().getUserBean().body.getMobile_no();
        String version = String.valueOf(DeviceUtil.getVersionCode(context));
        String uuId = DeviceUtil.getUtdid(context);

        BaseRequest baseRequest = RpcRequestModel.getMC0004Request(mContext,userId, menuIds, mobileNo, skinCode, treeId, version, uuId);
        performTaskNProgress(baseRequest, MC0004ResultBean.class, new OnTaskCallback<MC0004ResultBean>() {
            @Override
            public void onResponse(MC0004ResultBean response) {
                if (response != null && response.body != null) {
                    // Only responses with a body are saved, as JSON under the MC0004 class name.
                    // Failures are logged only.
                    // 保存首页宫格选区结果
                    AppCache.getInstance().putStorageData(MC0004ResultBean.class.getName(), JSON.toJSONString(response));
                }
            }

            @Override
            public boolean onFailure(int code, String message) {
                MPLogger.info("rpc", "" + message);

                return false;
            }
        });
    }

    /**
     * 调用自定义宫格，先确保首页宫格选区持久化保存
     */
    public void updateUserDefinedGrid(Context context) {
        // The skin code falls back to "A", the same default saveUserDefinedGridId writes. Stored
        // setCustomGridList data must parse with data.iMyMenuList present. Menu ids are joined
        // with commas and the trailing comma is trimmed: ids 101, 205 and 330 give "101,205,330",
        // and an empty list gives "".
        String skinCode = AppCache.getInstance().getStorageData("modelTypeOfIndexHome");
        if (skinCode == null || skinCode.equals("")) {
            skinCode = "A";
        }
        String customGridList = AppCache.getInstance().getStorageData("setCustomGridList");
        MenuGridResult menuGridResult = JSON.parseObject(customGridList, MenuGridResult.class);
        List<MenuInf> data = menuGridResult.data.iMyMenuList;
        String menuIds = "";
        for (int i = 0; i < data.size(); i++) {
            menuIds += (data.get(i).menuId + ",");
        }
        if (menuIds.length() > 0) {
            menuIds = menuIds.substring(0, menuIds.length() - 1);
        }

        // The bare tree id written by saveUserDefinedGridId. It is null if no default was ever
        // created.
        String treeId = AppCache.getInstance().getStorageData("customGridTreeIdValue");

        requestMC0004(context,treeId, menuIds, skinCode);
    }

    /**
     * 首页请求宫格选区
     */
    private void requestMC0005(Context context,String treeId) {
        // Same user-bean guard as requestMC0004. On success, the response is stored as JSON under
        // the MC0005 class name and the menu list is passed to the view with mode 1.
        if (AppCache.getInstance().getUserBean() == null) {
            return;
        }
        String userId = AppCache.getInstance().getUserBean().body.getUser_id();
        String uuId = DeviceUtil.getUtdid(context);

        BaseRequest baseRequest = RpcRequestModel.getMC0005Request(mContext,userId, uuId, treeId);
        performTaskNProgress(baseRequest, MC0005ResultBean.class, new OnTaskCallback<MC0005ResultBean>() {
            @Override
            public void onResponse(MC0005ResultBean response) {
                if (response != null && response.body != null) {

                    // 保存首页宫格选区结果
                    AppCache.getInstance().putStorageData(MC0005ResultBean.class.getName(), JSON.toJSONString(response));
                    List<MenuInf> menuList = response.body.myMenuList;
                    if (getView() != null)
                        getView().updateUserDefinedGrid(menuList, 1);

                }
            }

            @Override
            public boolean onFailure(int code, String message) {
                MPLogger.info("rpc", "" + message);

                return false;
            }
        });
    }

    /**
     * 按已保存的宫格树id请求首页宫格选区
     */
    public void fetchUserDefinedGrid(Context context) {
        String skinCode = AppCache.getInstance().getStorageData("modelTypeOfIndexHome");
        if (skinCode != null && skinCode.equals("")) {
        }
        // The grid selection is requested only once a tree id has been stored, which on first use
        // happens in saveUserDefinedGridId.
        String treeId = AppCache.getInstance().getStorageData("customGridTreeIdValue");
        if (treeId != null) {
            requestMC0005(context,treeId);
        }
    }

    /**
     * 获取城市列表请求
     */
    public void getCityList(){
        // Unlike the other requests, this one uses performTaskForProgress. The response is cached
        // under cityObject without a null check, and a failure is ignored silently.
        BaseRequest baseRequest = RpcRequestModel.getTC0017Request();

        performTaskForProgress(baseRequest, TC0017ResultBean.class, new OnTaskCallback<TC0017ResultBean>() {
            @Override
            public void onResponse(final TC0017ResultBean response) {
                AppCache.getInstance().putCache("cityObject", response, false);
                if (getView() != null)
                    getView().onGetCityListSuccess(response);
            }

            @Override
            public boolean onFailure(int code, String reason) {
                return false;
            }
        });

    }

    /**
     * The Activity parameter shadows the mContext field and is used only to build this request. A
     * header errorCode of "0" delivers the body; any other code delivers the header's message. A
     * response without a header reaches the view not at all.
     */
    public void getMenusInfo(Activity mContext,ApplicationMenusReqBody applicationMenusReqBody){
        BaseRequest request = RpcRequestModel.getApplicationMenusRequest(mContext,applicationMenusReqBody);
        performTaskNProgress(request, ApplicationMenusResultBean.class, new OnTaskCallback<ApplicationMenusResultBean>() {
            @Override
            public void onResponse(ApplicationMenusResultBean response) {
                if(response!= null && response.header!= null){
                    if("0".equals(response.header.errorCode)){
                        //正常
                        getView().setMenusData(response.body);
                    }else{
                        getView().getMenusFailed(response.header.errorMsg);
                        Log.e("TAG---","getMenusInfo："+response.header.errorMsg);
                    }
                }
            }

            @Override
            public boolean onFailure(int code, String message) {
                MPLogger.info("rpc", "" + message);
                getView().getMenusFailed(message);
                return false;
            }
        });
    }

    /**
     * 获取主题列表
     * **/
    public void getThemeList(ThemeReqBody themeReqBody){
        // A non-zero errorCode is only logged and the view is not told. Only a transport failure
        // reaches getThemelistError.
        BaseRequest request= RpcRequestModel.getThemeList(themeReqBody);
        performTaskNProgress(request, ThemeListResultBean.class, new OnTaskCallback<ThemeListResultBean>() {
            @Override
            public void onResponse(ThemeListResultBean response) {
                if(response!= null && response.header!= null){
                    if("0".equals(response.header.errorCode)){
                        getView().setThemeList(response.body);
                    }else{
                        Log.e("TAG---","getThemeList："+response.header.errorMsg);
                    }
                }
            }

            @Override
            public boolean onFailure(int code, String message) {
                MPLogger.info("rpc", "" + message);
                getView().getThemelistError(message);
                return false;
            }
        });
    }

    /**
     * 获取待办事项列表
     * **/
    public void getMyTaskList(){
        MyTaskReqBody myTaskReqBody=new MyTaskReqBody();
        // The user id comes from shared preferences with "" as the fallback. Since mContext is
        // read here, getHomeData must already have run.
        myTaskReqBody.user_id=SPUtils.getString(mContext,"userId","");
        BaseRequest request= RpcRequestModel.getMyTaskList(myTaskReqBody);
        performTaskNProgress(request, MyTaskResult.class, new OnTaskCallback<MyTaskResult>() {
            @Override
            public void onResponse(MyTaskResult response) {
                if(response!= null && response.header!= null){
                    if("0".equals(response.header.errorCode)){
                        getView().setNoticeList(response.body.getData());
                    }else{
                        getView().getNoticeListFailed();
                        Log.e("TAG---","getMyTaskList："+response.header.errorMsg);
                    }
                }
            }

            @Override
            public boolean onFailure(int code, String message) {
                MPLogger.info("rpc", "" + message);
                getView().getNoticeListFailed();
                return false;
            }
        });
    }

    /**
     * 获取当前用户是否有发布消息
     * **/
    public void isShowNotice(){
        // Sends a plain Object as the body. On success the view decides from the body whether to
        // show the notice; a non-zero code or a failure calls isShowNoticeError.
        BaseRequest request= RpcRequestModel.isShowNotice(new Object());
        performTaskNProgress(request, IsShowNoticeResult.class, new OnTaskCallback<IsShowNoticeResult>() {
            @Override
            public void onResponse(IsShowNoticeResult response) {
                if(response!= null && response.header!= null){
                    if("0".equals(response.header.errorCode)){
                        getView().isShowNotice(response.body);
                    }else{
                        getView().isShowNoticeError();
                        Log.e("TAG---","isShowNotice："+response.header.errorMsg);
                    }
                }
            }

            @Override
            public boolean onFailure(int code, String message) {
                MPLogger.info("rpc", "" + message);
                getView().isShowNoticeError();
                return false;
            }
        });
    }

     /**
      * DataBean and ResBean give the {"data":{"treeId":…}} shape stored under customGridTreeId.
      * Their field names are the JSON keys.
      */
     class DataBean {
        public ResBean data;
    }


     class ResBean {
        public String treeId;
    }
}
