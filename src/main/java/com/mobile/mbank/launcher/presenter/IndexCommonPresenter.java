/*
 * Loads and shows the home page's floor layout for one page type, and also serves search, city
 * list, logout and avatar requests. getMC0011Info first shows the floors cached for the page type,
 * then requests fresh floors over RPC when the user pulls to refresh, when a different account has
 * logged in, or when the stored page version differs from the cached one. requestMC0011 passes
 * each response to refreshData, which parses each floor's JSON into typed lists, updates the view
 * at most once per 500 ms window and caches the result again. A response that has a body also
 * stores the grid style, the editable count and the grid tree id in AppCache storage.
 * fetchUserDefinedGrid and updateUserDefinedGrid later read these values back. mContext is set
 * only by getHomeData, so request builders that take it get null until that has run.
 */
package com.mobile.mbank.launcher.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.data.AppPreference;
import com.mobile.mbank.common.api.model.BaseResponseBean;
import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.common.api.utils.DeviceUtil;
import com.mobile.mbank.common.api.utils.UIHandler;
import com.mobile.mbank.launcher.h5nebula.plugins.H5StorageCacheApiPlugin;
import com.mobile.mbank.launcher.rpc.RpcRequestModel;
import com.mobile.mbank.launcher.rpc.model.MC0001ResultBean;
import com.mobile.mbank.launcher.rpc.model.MC0004ResultBean;
import com.mobile.mbank.launcher.rpc.model.MC0005ResultBean;
import com.mobile.mbank.launcher.rpc.model.MC0011ReqBody;
import com.mobile.mbank.launcher.rpc.model.MC0011ResultBean;
import com.mobile.mbank.launcher.rpc.model.MenuGridResult;
import com.mobile.mbank.launcher.rpc.model.MenuInf;
import com.mobile.mbank.launcher.rpc.model.PageVersion;
import com.mobile.mbank.launcher.rpc.model.TC0017ResultBean;
import com.mobile.mbank.launcher.rpc.model.Ur0015ResultBean;
import com.mobile.mbank.launcher.rpc.model.Ur0035ResultBean;
import com.mobile.mbank.launcher.rpc.request.Ur0015DoPostReq;
import com.mobile.mbank.launcher.rpc.request.Ur0035DoPostReq;
import com.mobile.mbank.launcher.view.IIndexCommonView;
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
 * Keeps one in-memory floor result, mc0011ResultBean. The cache load, the RPC callbacks and the
 * delayed view updates all read and replace it, so together they decide what the view shows.
 */
public class IndexCommonPresenter extends BasePresenter<IIndexCommonView> {

    private static final String TAG = "IndexHomePresenter";
    private Context mContext;
    /**
     * Sent as the request's page type and used as the suffix of the floor cache key. getHomeData
     * replaces it, so the cache key and the version lookup always follow the page type of the
     * latest call.
     */
    private String  PAGE_TYPE     = "00";//默认首页00页
    /**
     * Static, so it is shared by every presenter instance. Each MC0011 response that has a body
     * and arrives while a view is attached overwrites it with that response's page id.
     */
    public static String sPageId = "default_key";
    /**
     * Loaded from the cache only while it is null. refreshData replaces it only with responses
     * whose floor list is not empty, and the delayed view update reads it when it runs, not when
     * it is posted.
     */
    private MC0011ResultBean mc0011ResultBean;
    /**
     * Set only on the path that is not a refresh. It holds the version found for PAGE_TYPE in the
     * stored version list. saveMC0011Result writes it into the result before caching, so the next
     * comparison against the stored version list matches.
     */
    private String pageVersion;

    /**
     * 首页楼层刷新
     */
    public void getHomeData(Context context, String pageType, boolean isRefreshing) {
        // This is the only place mContext is assigned. MC0011, MC0004 and MC0005 requests are all
        // built from it.
        this.mContext = context;
        this.PAGE_TYPE = pageType;
        getMC0011Info(isRefreshing);
    }

    /**
     * Builds the request first, so every branch below sends the same body. Then it decides whether
     * to send it at all, and whether the send counts as a refresh.
     */
    public void getMC0011Info(boolean isRefreshing) {
        final MC0011ReqBody mc0011ReqBody = new MC0011ReqBody();

        mc0011ReqBody.pageType = PAGE_TYPE;

        // A refresh is forced when a logged-in user's mobile number is not the first history
        // account, or when there is no history. For example, if the user is "138…" and the history
        // starts with "139…", isRefreshing becomes true.
        if (AppCache.getInstance().getUserBean() != null) {
            mc0011ReqBody.userNo = AppCache.getInstance().getUserBean().body.getMobile_no();
            if (!TextUtils.isEmpty(mc0011ReqBody.userNo) && AppCache.getInstance().isLogin()) {
                if (TextUtils.isEmpty(getHistoryAccount()) || !mc0011ReqBody.userNo.equals(getHistoryAccount())) {
                    isRefreshing = true;
                }
            }
        }

        // The recommendation subjects held by the H5 storage plugin go into the request, so the
        // server can tailor the recommendation floors.
        List<String> recommendationList = H5StorageCacheApiPlugin.getRecommendationList();
        mc0011ReqBody.productSubjects = recommendationList;

        final BaseRequest request = RpcRequestModel.getMC0011Request(mContext, mc0011ReqBody);

        // Only the first call on a presenter reads the disk cache. After that, the in-memory
        // result stands in for it.
        if (mc0011ResultBean == null) {
            try {
                mc0011ResultBean = AppCache.getInstance().getCache(getPageFloorKey(MC0011ResultBean.class),MC0011ResultBean.class,true);
            } catch (Exception e) {
                // When the cache read fails, the error is logged and the field stays null. The
                // version check below then takes its else branch and requests the floors anyway.
                MPLogger.error(TAG, e.fillInStackTrace());
            }
            if (mc0011ResultBean != null && getView() != null) {
                //优先从本地获取楼层数据
                getView().setDateList(mc0011ResultBean.body, isRefreshing);
            }
        }

        if (isRefreshing) {//下拉刷新
            if (getView() != null)
                getView().setRefreshing();
            // toMillis on a value that is already in milliseconds returns it unchanged, so the
            // delay is 2200 ms. The refresh indicator is hidden after that time even if no
            // response has come. The response callback hides it as well.
            final long delayTime = TimeUnit.MILLISECONDS.toMillis(2200);
            // 隐藏下拉启动控件
            UIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null)
                        getView().refreshFinish();
                }
            }, delayTime);
            MPLogger.debug(TAG,"refresh index home data");
            requestMC0011(request, isRefreshing);
        } else {
            //判断首页楼层数据是否有变更，没有变更只需要做楼层数据和UI的匹配。
            try {
                // The stored MC0001 version list is compared with the cached floors. For example,
                // if page "00" has version "3" in the list and the cached body has "2", the floors
                // are fetched again as a refresh. If both are "3", nothing is sent and the cached
                // floors already shown stay. If no entry matches PAGE_TYPE, nothing is sent. If
                // the cached body has no version, the floors are fetched.
                String json = AppCache.getInstance().getStorageData(MC0001ResultBean.class.getName());
                MC0001ResultBean versionResultBean = JSON.parseObject(json, MC0001ResultBean.class);
                if (versionResultBean != null && mc0011ResultBean != null) {
                    List<PageVersion> list = versionResultBean.body.pageVersionList;
                    for (PageVersion page : list) {
                        if (page.pageGroupId.equals(PAGE_TYPE)) {
                            pageVersion = page.pageVersion;
                            if(!TextUtils.isEmpty(mc0011ResultBean.body.pageVersion)){
                                if (!page.pageVersion.equals(mc0011ResultBean.body.pageVersion)) {
                                    //重新拉一下楼层数据，更新页面版本号
                                    requestMC0011(request, true);
                                }
                            }else{
                                requestMC0011(request, true);
                            }
                            break;
                        }
                    }
                } else {
                    // Reached when there is no stored version data or no cached floors. The
                    // request is sent with the caller's original flag.
                    requestMC0011(request, isRefreshing);
                }
            } catch (Exception e) {
                // Any failure while reading or walking the version data, such as a null body or a
                // null list, ends in a forced refresh request.
                requestMC0011(request, true);
            }
        }
    }

    /**
     * Sends the floor request. On a valid response it updates the data, then saves the grid
     * settings, then fetches the user's grid. The order matters because fetchUserDefinedGrid reads
     * the tree id that saveUserDefinedGridId has just stored.
     */
    private void requestMC0011(BaseRequest request, final boolean isRefreshing){
        performTaskNProgress(request, MC0011ResultBean.class,
                new BasePresenter.OnTaskCallback<MC0011ResultBean>() {

                    @Override
                    public void onResponse(MC0011ResultBean result) {
                        if (getView() != null)
                            getView().refreshFinish();
                        if (result != null && result.body != null && getView() != null) {
                            sPageId = result.body.pageId;
                            if (isRefreshing)
                                MPLogger.debug(TAG,"isRefreshing " + isRefreshing);
                            refreshData(result, isRefreshing);
                            saveUserDefinedGridId(result);
                            fetchUserDefinedGrid(mContext);
                        } else {
                            // Reached when the result or its body is null, or when no view is
                            // attached. refreshData ignores a null result or body, so only the
                            // case with no view does any work, and there it still parses and
                            // caches the floors.
                            refreshData(result, true);
                        }
                    }

                    @Override
                    public boolean onFailure(int code, String message) {
                        // Appending "" turns a null message into the text "null" for the log.
                        MPLogger.info("rpc", message + "");
                        if (getView() != null)
                            getView().refreshFinish();
                        return false;
                    }

                });
    }

    /**
     * 保存接口返回个性化宫格样式、宫格可编辑个数和宫格树ID
     * @param result
     */
    private void saveUserDefinedGridId(MC0011ResultBean result) {
        // Writes the editable count on every response, before anything else is stored.
        setEditableNo();
        //保存个性化宫格样式
        String modelTypeOfIndexHome = result.body.modelType;
        // A missing or empty model type is stored as "A". updateUserDefinedGrid uses the same
        // default as its skin code.
        if (modelTypeOfIndexHome == null || modelTypeOfIndexHome.equals("")) {
            modelTypeOfIndexHome = "A";
        }
        AppCache.getInstance().putStorageData("modelTypeOfIndexHome", modelTypeOfIndexHome);
        // 保存宫格树ID
        String userDefinedGridId = AppCache.getInstance().getStorageData("customGridTreeId");
        // The tree id is taken from the floors only while no value is stored for
        // "customGridTreeId". Once it is saved, later responses do not change it.
        if (userDefinedGridId != null) {
        } else {
            if (result.body.floorInfoList != null && result.body.floorInfoList.size() > 0) {
                for (TemplateGroupInfo info : result.body.floorInfoList) {
                    // The grid floor is the one with type "02" and the name "宫格", and its first
                    // style entry supplies the menu id. If several floors match, each one
                    // overwrites the stored id, so the last match wins.
                    if (info.floorType.equals("02") && info.floorName.equals("宫格")) {
                        userDefinedGridId = info.styleInfoList.get(0).menuId;
                        DataBean dataBean = new DataBean();
                        ResBean resBean = new ResBean();
                        resBean.treeId = userDefinedGridId;
                        dataBean.data = resBean;
                        // The id is stored twice: as the JSON {"data":{"treeId":id}} under
                        // "customGridTreeId", and as the plain value under
                        // "customGridTreeIdValue". The grid fetch and grid update requests read
                        // only the plain value.
                        String json = JSON.toJSONString(dataBean);
                        AppCache.getInstance().putStorageData("customGridTreeId", json);
                        AppCache.getInstance().putStorageData("customGridTreeIdValue", userDefinedGridId);
                    }
                }
            }
        }
    }

    /**
     * 获取用户历史账户
     * @return String
     */
    private String getHistoryAccount() {
        // Returns the first entry of the history list. An empty list, a null list or an
        // IOException returns "", which getMC0011Info treats as no history and so forces a
        // refresh.
        try {
            LinkedList<String> users = AppPreference.getInstance().getHistoryAccounts("HISTORY_ACCOUNT");
            // 获取上一登录用户列表
            if (users != null && users.size() > 0) {
                return users.get(0);// 返回最后一位登陆用户手机号
            }
        } catch (IOException e) {
        }
        return "";
    }

    private void setEditableNo() {
        DataBn dataBn = new DataBn();
        ResBn resBn = new ResBn();
        String json;
        // The value is always "7". It is stored as {"data":{"editableNo":"7"}} under the key
        // "EditableNo".
        resBn.editableNo = "7";
        dataBn.data = resBn;
        json = JSON.toJSONString(dataBn);
        AppCache.getInstance().putStorageData("EditableNo", json);
    }

    /**
     * Wrapper types whose field names become the nested keys of the JSON that fastjson writes in
     * setEditableNo.
     */
    class DataBn {
        public ResBn data;
    }

    class ResBn {
        public String editableNo;
    }

    /**
     * 获取key值
     * @param clazz
     * @return
     */
    private String getPageFloorKey(Class clazz){
        // Joins the class name and the page type. For page "00" this gives
        // "com.mobile.mbank.launcher.rpc.model.MC0011ResultBean_00", so every page type has its
        // own cache entry.
        return clazz.getName() + "_" + PAGE_TYPE;
    }

    /**
     * 刷新楼层数据
     * @param result
     * @param isRefreshing
     */
    private void refreshData(MC0011ResultBean result, boolean isRefreshing) {
        // A response whose floor list is empty does not replace the in-memory result, so the
        // floors shown before are kept. All floors of the current result are then parsed again,
        // even ones that were already parsed.
        if (result != null && result.body != null) {
            if (result.body.floorInfoList != null && result.body.floorInfoList.size() > 0) {
                mc0011ResultBean = result;
            } else if(mc0011ResultBean != null) {
                if (result.body.floorInfoList != null && result.body.floorInfoList.size() > 0) {
                    mc0011ResultBean.body.floorInfoList = result.body.floorInfoList;
                }
            }
            if (mc0011ResultBean != null) {
                if (mc0011ResultBean.body.floorInfoList != null && mc0011ResultBean.body.floorInfoList.size() > 0) {
                    List<TemplateGroupInfo> list = mc0011ResultBean.body.floorInfoList;
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).styleInfoList != null && list.get(i).styleInfoList.size() > 0) {
                                MPLogger.debug(TAG,"返回的floorType:" + list.get(i).floorType);
                                for (TemplateChildInfo info : list.get(i).styleInfoList) {
                                    // An empty strJson or the literal "{}" is skipped, and that
                                    // entry's typed lists are left as they were.
                                    if (TextUtils.isEmpty(info.strJson) || info.strJson.equals("{}")) {

                                    } else {
                                        // HTML entities are unescaped before parsing, e.g.
                                        // "&quot;" becomes '"'.
                                        String string = StringEscapeUtils.unescapeHtml4(info.strJson);//替换所有的HTML字符串常量
                                        MPLogger.debug(TAG,"返回的strJson:" + string);
                                        // The floor type decides the target list. "15" fills
                                        // recommendationList, "16" fills templateToDoList, and
                                        // every other type is parsed as products into productList.
                                        if (list.get(i).floorType.equals("15")) {
                                            info.recommendationList = JSONArray.parseArray(string, TemplateRecommendationInfo.class);
                                        } else if(list.get(i).floorType.equals("16")) {
                                            info.templateToDoList = JSONArray.parseArray(string, TemplateToDoInfo.class);
                                        } else {
                                            info.productList = JSONArray.parseArray(string, TemplateProductInfo.class);
                                        }
                                    }
                                }
                            }
                        }
                        mc0011ResultBean.body.floorInfoList = list;
                    }
                    if (getView() != null) {
                        // Throttles view updates. A call within 500 ms of the previous shown update
                        // is deferred until that window ends, and then shows the latest floors.
                        // It starts at 0, so the first call always passes.
                        long elapsed = System.currentTimeMillis() - mLastUpdateTime;
                        if(elapsed > 500){
                            getView().setDateList(mc0011ResultBean.body, isRefreshing);
                            mLastUpdateTime = System.currentTimeMillis();
                        } else {
                            // The runnable gets a final copy of the flag. It reads
                            // mc0011ResultBean when it runs, so it can show a result that arrived
                            // after it was posted.
                            final boolean refreshing = isRefreshing;
                            UIHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getView() != null && mc0011ResultBean != null) {
                                        getView().setDateList(mc0011ResultBean.body, refreshing);
                                        mLastUpdateTime = System.currentTimeMillis();
                                    }
                                }
                            }, 500 - elapsed);
                        }
                    }
                    // The cache is written whether or not a view is attached. The object written
                    // is the in-memory result, not the raw response.
                    saveMC0011Result(mc0011ResultBean);
                }
            }
        }
    }

    /**
     * Written by both the immediate and the delayed view update. This is the time the 500 ms
     * window is measured from.
     */
    private long mLastUpdateTime = 0;

    /**
     * The result is cached only when the header's errorCode is "0" and the floor list is not
     * empty. When a response had no floors, refreshData passes the earlier result, so that result
     * is written again.
     */
    public void saveMC0011Result(MC0011ResultBean mc0011ResultBean) {
        if (mc0011ResultBean != null && mc0011ResultBean.header != null
                && TextUtils.equals(mc0011ResultBean.header.errorCode, "0")) {
            if (mc0011ResultBean.body != null && mc0011ResultBean.body.floorInfoList != null && mc0011ResultBean.body.floorInfoList.size() > 0) {
                try {
                    // The version found during the check is written into the result before saving.
                    // For example, if the stored list says "3" and the response body says "2", the
                    // cache is saved with "3", so the next check at startup matches and no request
                    // is sent.
                    if(!TextUtils.isEmpty(pageVersion)) {
                        mc0011ResultBean.body.pageVersion = pageVersion;
                    }
                    AppCache.getInstance().putCache(getPageFloorKey(MC0011ResultBean.class), mc0011ResultBean, true);
                } catch (Exception e) {
                    MPLogger.error(TAG,e.fillInStackTrace());
                }
            }
        }
    }

    /*****************以下是通过SearchService获取搜索词语的方法***************/
    public void getSearchWord() {
        // The search service is found through the micro-application context by its interface name.
        // If it is not registered, nothing is requested and the view keeps its search word.
        SearchService searchService = (SearchService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(SearchService.class.getName());
        if (searchService != null) {
            // Asks for a random word for the "index" scene. A null word is ignored, and so is a
            // word that arrives after the view has detached.
            searchService.getRandomWord(new SearchRandomDefaultWordsListener() {
                @Override
                public void randomWord(String words) {
                    if (words != null) {
                        IIndexCommonView view = getView();
                        if (view != null) {
                            view.setSearchWord(words);
                        }
                    }
                }

            }, "index");
        }
    }

    /**
     * 打开语音识别
     */
    public void openVoiceSearch() {

        // Opens app "8000910" with the current top application as the source. Redirect type 101
        // chooses voice search, while openTextSearch uses 100.
        Bundle bundle = new Bundle();
        bundle.putInt("redirct_type", 101);
        bundle.putString("EVENT_PARAM", "首页");
        bundle.putString("jump_type", "index");
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(
                LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopApplication().getAppId(),
                "8000910", bundle);
    }

    /**
     * 打开键入搜索
     */
    public void openTextSearch(String words) {
        // Same launch as voice search, but with redirect type 100 and the caller's words passed on
        // as default_words.
        Bundle bundle = new Bundle();
        bundle.putInt("redirct_type", 100);
        bundle.putString("default_words", words);
        bundle.putString("EVENT_PARAM", "首页");
        bundle.putString("jump_type", "index");
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(
                LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopApplication().getAppId(),
                "8000910", bundle);
    }

    /** 定制宫格
     * @param context
     * @param treeId
     * @param menuIds
     * @param skinCode
     */
    private void requestMC0004(Context context, String treeId, String menuIds, String skinCode) {
        // Sent only when user data is cached. It carries the user id, mobile number, app version
        // code and device id. A valid response is stored as JSON under the result class name, and
        // the view is not told.
        if (AppCache.getInstance().getUserBean() != null) {
            String customerId = AppCache.getInstance().getUserBean().body.getUser_id();
            String mobileNo = AppCache.getInstance().getUserBean().body.getMobile_no();
            String version = String.valueOf(DeviceUtil.getVersionCode(context));
            final String imeiNo = DeviceUtil.getUtdid(context);

            BaseRequest request = RpcRequestModel.getMC0004Request(mContext, customerId, menuIds, mobileNo, skinCode, treeId, version, imeiNo);

            performTaskNProgress(request, MC0004ResultBean.class,
                    new BasePresenter.OnTaskCallback<MC0004ResultBean>() {

                        @Override
                        public void onResponse(MC0004ResultBean result) {
                            if (result != null && result.body != null) {
                                String json = JSON.toJSONString(result);
                                AppCache.getInstance().putStorageData(MC0004ResultBean.class.getName(), json);
                            }
                        }

                        @Override
                        public boolean onFailure(int code, String message) {
                            MPLogger.info("rpc", message + "");
                            return false;
                        }

                    });
        }
    }

    /** 提交定制宫格
     * @param context
     */
    public void updateUserDefinedGrid(Context context) {

        // Builds the submitted menu id list from the grid stored under "setCustomGridList". When
        // nothing stored parses to a result, it returns without sending a request.
        String skinCode = AppCache.getInstance().getStorageData("modelTypeOfIndexHome");
        if (skinCode == null || skinCode.equals("")) {
            skinCode = "A";
        }

        String menuIds = "";
        String setCustomGridList = AppCache.getInstance().getStorageData("setCustomGridList");
        MenuGridResult menuGridResult = JSON.parseObject(setCustomGridList, MenuGridResult.class);
        if (menuGridResult == null) {
            return;
        }
        List<MenuInf> list = menuGridResult.data.iMyMenuList;
        for (int i = 0; i < list.size(); i++) {
            menuIds += list.get(i).menuId + ",";
        }
        // Removes the trailing comma. For example, ids a, b and c become "a,b,c," and then
        // "a,b,c". An empty list leaves "" and still sends the request.
        if (menuIds.length() > 0) {
            menuIds = menuIds.substring(0, menuIds.length() - 1);
        }

        String treeId = AppCache.getInstance().getStorageData("customGridTreeIdValue");

        requestMC0004(context, treeId, menuIds, skinCode);//定制宫格
    }

    /** 首页获取个性化宫格
     * @param treeId
     */
    private void requestMC0005(Context context, String treeId) {
        // Sent only when user data is cached. A valid response is stored as JSON under the result
        // class name, and its myMenuList is passed to the view with mode 1.
        if (AppCache.getInstance().getUserBean() != null) {
            String customerId = AppCache.getInstance().getUserBean().body.getUser_id();
            String imeiNo = DeviceUtil.getUtdid(context);

            BaseRequest request = RpcRequestModel.getMC0005Request(mContext, customerId, imeiNo, treeId);

            performTaskNProgress(request, MC0005ResultBean.class,
                    new BasePresenter.OnTaskCallback<MC0005ResultBean>() {

                        @Override
                        public void onResponse(MC0005ResultBean result) {
                            if (result != null && result.body != null) {
                                String json = JSON.toJSONString(result);
                                AppCache.getInstance().putStorageData(MC0005ResultBean.class.getName(), json);
                                List<MenuInf> list = result.body.myMenuList;
                                if (getView() != null)
                                    getView().updateUserDefinedGrid(list, 1);
                            }
                        }

                        @Override
                        public boolean onFailure(int code, String message) {
                            MPLogger.info("rpc", message + "");
                            return false;
                        }

                    });
        }
    }

    /**
     * Requests the user's grid only when a plain tree id has been stored, which
     * saveUserDefinedGridId does after an MC0011 response.
     */
    public void fetchUserDefinedGrid(Context context) {
        String skinCode = AppCache.getInstance().getStorageData("modelTypeOfIndexHome");
        if (skinCode != null && skinCode.equals("")) {
            skinCode = "A";
        }

        String treeId = AppCache.getInstance().getStorageData("customGridTreeIdValue");

        if (treeId != null) {
            requestMC0005(context, treeId);//个性化宫格
        }
    }

    /**
     * 获取城市列表
     */
    public void getCityList() {
        // The city list result is cached under "cityObject" before the view is told, so later
        // readers of the cache get the same object.
        BaseRequest baseRequest = RpcRequestModel.getTC0017Request();
        performTaskForProgress(baseRequest, TC0017ResultBean.class, new BasePresenter.OnTaskCallback<TC0017ResultBean>() {
            @Override
            public void onResponse(TC0017ResultBean result) {
                AppCache.getInstance().putCache("cityObject", result,false);
                if (getView() != null)
                    getView().onGetCityListSuccess(result);
            }

            @Override
            public boolean onFailure(int code, String message) {
                return false;
            }
        });
    }

    /**
     * 注销 当前用户
     */
    public void safeLogout() {
        // 清空缓存

        AppCache.getInstance().logoout();
        // 发起退出请求
        BaseRequest request = RpcRequestModel.getMP0005Request();
        // The local session is cleared before the logout request is sent. The response is ignored.
        performTaskNProgress(request, BaseResponseBean.class, new BasePresenter.OnTaskCallback<BaseResponseBean>() {

            @Override
            public void onResponse(BaseResponseBean result) {
            }

            @Override
            public boolean onFailure(int code, String message) {
                return true;   // true表示不需要提示错误信息
            }
        });
    }

    /**
     * 客户照片上传
     * @param base64Str
     */
    public void upLoadUserLogo(String base64Str) {
        // Uploads only when there is data, the user is logged in and user data is present. The
        // first uploaded file's server path is then passed to setUserAvatar with the suffix "png",
        // so setting the avatar happens in two steps.
        if (base64Str != null && AppCache.getInstance().isLogin() && AppCache.getInstance().getUserBean().body != null) {
            Ur0015DoPostReq ur0015DoPostReq = RpcRequestModel.getUr0015Request(base64Str);
            performTaskForProgress(ur0015DoPostReq, Ur0015ResultBean.class, new BasePresenter.OnTaskCallback<Ur0015ResultBean>() {
                @Override
                public void onResponse(Ur0015ResultBean result) {
                    if (result != null && result.body != null && result.body.uploadFileList != null && result.body.uploadFileList.size() > 0) {
                        setUserAvatar(result.body.uploadFileList.get(0).filePath, "png");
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
     * 设置用户头像信息
     * @param serverPath
     * @param suffix
     */
    public void setUserAvatar(String serverPath, String suffix) {
        // The view hears of success only when operationResult is exactly "1". Any other value, or
        // a failure, gives it no callback.
        if (AppCache.getInstance().isLogin() && AppCache.getInstance().getUserBean().body != null) {
            Ur0035DoPostReq ur0035DoPostReq = RpcRequestModel.getUr0035Request(serverPath, suffix);
            performTaskForProgress(ur0035DoPostReq, Ur0035ResultBean.class, new BasePresenter.OnTaskCallback<Ur0035ResultBean>() {
                @Override
                public void onResponse(Ur0035ResultBean result) {
                    if (result != null && result.body != null && !TextUtils.isEmpty(result.body.operationResult) && result.body.operationResult.equals("1") && getView() != null) {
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

    /**
     * Wrapper types whose field names become the nested "data" and "treeId" keys of the stored
     * grid tree id JSON.
     */
    class DataBean {
        public ResBean data;
    }

    class ResBean {
        public String treeId;
    }

}
