/*
 * Loads the investment page's floor layout for the attached view and also starts search. The first
 * call shows any cached copy right away. A pull-to-refresh always calls the MC0011 RPC. Otherwise
 * the RPC runs only when the page version in the stored MC0001 version list for page type "02"
 * differs from the cached one, or cannot be compared. refreshData parses each floor item's escaped
 * JSON into typed lists, passes the result to the view and writes it back to the cache. The search
 * methods either launch another app with a Bundle or ask the search service for a default word.
 */
package com.mobile.mbank.launcher.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.common.api.utils.UIHandler;
import com.mobile.mbank.launcher.rpc.RpcRequestModel;
import com.mobile.mbank.launcher.rpc.model.MC0001ResultBean;
import com.mobile.mbank.launcher.rpc.model.MC0011ReqBody;
import com.mobile.mbank.launcher.rpc.model.MC0011ResultBean;
import com.mobile.mbank.launcher.rpc.model.PageVersion;
import com.mobile.mbank.launcher.view.IInvestmentView;
import com.mobile.mbank.search.api.service.SearchRandomDefaultWordsListener;
import com.mobile.mbank.search.api.service.SearchService;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateProductInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateRecommendationInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateToDoInfo;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class InvestmentPresenter extends BasePresenter<IInvestmentView> {
    /**
     * Last known floor layout. It is null until the cache or a response with at least one floor
     * fills it, and it is the object written back to the cache.
     */
    private MC0011ResultBean mc0011ResultBean;
    /**
     * Sent as the request page type, matched against pageGroupId in the version list, and appended
     * to the cache key.
     */
    private final String PAGE_TYPE = "02";
    private Context mContext;
    /**
     * Server page version for page type "02" taken from the stored version list; refreshData
     * stamps it onto the cached result so a later non-refresh call can compare the two.
     */
    private String pageVersion;

    public InvestmentPresenter() {
    }

    private boolean loginState;
    private String loginMobile;
    private boolean refreshFloor;

    {
        // Login state and user first name captured when the presenter is built; onResponse
        // compares them with the current AppCache values to notice a login change between
        // requests. With no user bean the name is "".
        loginState = AppCache.getInstance().isLogin();
        loginMobile = AppCache.getInstance().getUserBean() == null ? "" : AppCache.getInstance().getUserBean().body.getUser_first_name();
        refreshFloor = false;
    }


    public void getInvestmentData(Context context, final boolean isRefreshing) {

        // userNo is set only when a user bean exists; otherwise the request goes without it.
        MC0011ReqBody reqBody = new MC0011ReqBody();
        reqBody.pageType = PAGE_TYPE;
        if (!(AppCache.getInstance().getUserBean() == null)) {
            reqBody.userNo = AppCache.getInstance().getUserBean().body.getUser_first_name();
        }


        mContext = context;

        BaseRequest request = RpcRequestModel.getMC0011Request(mContext, reqBody);

        // The cache is read only while nothing is held in memory, so later calls reuse the held
        // result; the cached body is shown at once with the refreshing flag true.
        if (mc0011ResultBean == null) {
            mc0011ResultBean = AppCache.getInstance().getCache(getPageFloorKey(MC0011ResultBean.class), MC0011ResultBean.class, true);
            if (mc0011ResultBean != null) {
                getView().setDateList(mc0011ResultBean.body, true);
            }
        }

        if (isRefreshing) {
            if (getView() != null)
                getView().setRefreshing();
            // Stops the refresh indicator after 2200 ms even if the RPC has not answered;
            // onResponse and onFailure also call refreshFinish.
            UIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null)
                        getView().refreshFinish();
                }
            }, 2200);
            requestMC0011(request, isRefreshing);
        } else {
            try {
                // The version list is stored as JSON under the MC0001ResultBean class name. A
                // parse error or a missing body or list throws, and the catch forces a request.
                MC0001ResultBean appVersionsBean = JSON.parseObject(AppCache.getInstance().getStorageData(MC0001ResultBean.class.getName()), MC0001ResultBean.class);
                // If either the version list or the cached layout is missing, the request goes out
                // with the caller's flag, which is false on this branch.
                if (appVersionsBean != null && mc0011ResultBean != null) {
                    // Only reload when the cached page version differs from the stored one
                    for (PageVersion page : appVersionsBean.body.pageVersionList) {
                        // Example: stored version "3" and cached "2" trigger a request; cached "3"
                        // sends nothing and the cached layout stays on screen. If no entry has
                        // pageGroupId "02", no request is made.
                        if (page.pageGroupId.equals(PAGE_TYPE)) {
                            pageVersion = page.pageVersion;
                            if (!TextUtils.isEmpty(mc0011ResultBean.body.pageVersion)) {
                                if (!page.pageVersion.equals(mc0011ResultBean.body.pageVersion)) {
                                    requestMC0011(request, true);
                                }
                            } else {
                                // A cached copy with an empty version cannot be compared, so it is
                                // always reloaded.
                                requestMC0011(request, true);
                            }
                            break;
                        }
                    }
                } else {
                    requestMC0011(request, isRefreshing);
                }
            } catch (Exception e) {
                requestMC0011(request, true);
            }

        }
    }

    /**
     * Sends the request through performTaskNProgress; a response is handled only while a view is
     * attached and the body carries a floor list.
     */
    private void requestMC0011(BaseRequest request, final boolean isRefreshing) {
        performTaskNProgress(request, MC0011ResultBean.class, new OnTaskCallback<MC0011ResultBean>() {
            @Override
            public void onResponse(MC0011ResultBean response) {
                try {
                    if (response != null && getView() != null) {
                        if (getView() != null)
                            getView().refreshFinish();
                        if (response != null && response.body != null && response.body.floorInfoList != null) {
                            // When the login state or user name differs from the snapshot, the
                            // snapshot is updated to the current values.
                            if (loginState == AppCache.getInstance().isLogin()) {
                                refreshFloor = false;
                                if (loginMobile != null && !loginMobile.equals(AppCache.getInstance().getUserBean() == null ? "" : AppCache.getInstance().getUserBean().body.getUser_first_name())) {
                                    refreshFloor = true;
                                    loginMobile = AppCache.getInstance().getUserBean() == null ? "" : AppCache.getInstance().getUserBean().body.getUser_first_name();
                                }
                                if (response.body.floorInfoList.size() > 0 && mc0011ResultBean == null)
                                    refreshFloor = true;
                            } else {
                                refreshFloor = true;
                                loginState = AppCache.getInstance().isLogin();
                                loginMobile = AppCache.getInstance().getUserBean() == null ? "" : AppCache.getInstance().getUserBean().body.getUser_first_name();
                            }
                            // The flag passed to refreshData is the isRefreshing argument of this
                            // call.
                            refreshFloor = isRefreshing;
                            refreshData(response, refreshFloor);
                        }
                    }
                } catch (Exception e) {
                    // Any exception during handling, such as a null floorType in refreshData, is
                    // printed here, so the view update and cache write are skipped.
                    e.printStackTrace();

                }

            }

            @Override
            public boolean onFailure(int code, String error) {
                // On failure only the refresh indicator is cleared; any layout already shown
                // stays.
                if (getView() != null)
                    getView().refreshFinish();
                return false;
            }
        });
    }

    /**
     * A response with at least one floor replaces the held result. An empty list keeps the
     * previous layout, which is then parsed, shown and cached again.
     */
    private void refreshData(MC0011ResultBean response, boolean isRefreshing) {
        if (response != null && response.body != null) {
            if (response.body.floorInfoList != null && response.body.floorInfoList.size() > 0) {
                mc0011ResultBean = response;
            } else if (mc0011ResultBean != null && response.body.floorInfoList != null && response.body.floorInfoList.size() > 0) {
                mc0011ResultBean.body.floorInfoList = response.body.floorInfoList;
            }


            if (mc0011ResultBean != null && mc0011ResultBean.body.floorInfoList != null && mc0011ResultBean.body.floorInfoList.size() > 0) {
                List<TemplateGroupInfo> groupInfos = mc0011ResultBean.body.floorInfoList;
                if (groupInfos != null && groupInfos.size() > 0) {
                    for (int i = 0; i < groupInfos.size(); i++) {
                        if (groupInfos.get(i).styleInfoList != null && groupInfos.get(i).styleInfoList.size() > 0) {
                            for (TemplateChildInfo childInfo : groupInfos.get(i).styleInfoList) {
                                // strJson arrives HTML-entity escaped and is unescaped before it
                                // is parsed as a JSON array.
                                String strJson = StringEscapeUtils.unescapeHtml4(childInfo.strJson);
                                // floorType "15" gives recommendation items, "16" gives to-do
                                // items, and any other type gives product items.
                                if (groupInfos.get(i).floorType.equals("15")) {
                                    childInfo.recommendationList = JSONArray.parseArray(strJson, TemplateRecommendationInfo.class);
                                } else if (groupInfos.get(i).floorType.equals("16")) {
                                    childInfo.templateToDoList = JSONArray.parseArray(strJson, TemplateToDoInfo.class);
                                } else {
                                    childInfo.productList = JSONArray.parseArray(strJson, TemplateProductInfo.class);
                                }
                            }
                        }
                    }
                    mc0011ResultBean.body.floorInfoList = groupInfos;
                }

                if (getView() != null)
                    getView().setDateList(mc0011ResultBean.body, isRefreshing);
                // The version is stamped after the view update and before caching, and only when
                // the version list supplied one.
                if (!TextUtils.isEmpty(pageVersion)) {

                    mc0011ResultBean.body.pageVersion = pageVersion;
                }
                // Key example: "com.mobile.mbank.launcher.rpc.model.MC0011ResultBean_02", the same
                // key getInvestmentData reads.
                AppCache.getInstance().putCache(getPageFloorKey(MC0011ResultBean.class), mc0011ResultBean, true);
            }
        }
    }

    /**
     * Starts app "8000910" from the top application's id with redirect type 100 and the given
     * default word; openVoiceSearch sends type 101 with no word.
     */
    public void openTextSearch(String defaultWord) {
        Bundle bundle = new Bundle();
        bundle.putInt("redirct_type", 100);
        bundle.putString("default_words", defaultWord);
        bundle.putString("EVENT_PARAM", "投资理财");
        bundle.putString("jump_type", "financ");
        LauncherApplicationAgent
                .getInstance()
                .getMicroApplicationContext()
                .startApp(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopApplication()
                        .getAppId(), "8000910", bundle);

    }


    public void openVoiceSearch() {
        Bundle bundle = new Bundle();
        bundle.putInt("redirct_type", 101);

        bundle.putString("EVENT_PARAM", "投资理财");
        bundle.putString("jump_type", "financ");
        LauncherApplicationAgent
                .getInstance()
                .getMicroApplicationContext()
                .startApp(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopApplication()
                        .getAppId(), "8000910", bundle);

    }

    /**
     * Cache key is the class name plus "_" plus the page type.
     */
    private String getPageFloorKey(Class clazz) {
        return clazz.getName() + "_" + PAGE_TYPE;
    }

    /**
     * Does nothing if no SearchService is registered; a null word, or a view detached before the
     * callback, is ignored.
     */
    public void getSearchWord() {
        SearchService searchService = (SearchService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(SearchService.class.getName());
        if (searchService != null)
            searchService.getRandomWord(new SearchRandomDefaultWordsListener() {
                @Override
                public void randomWord(String word) {
                    if (null != word && getView() != null)
                        getView().setSearchWord(word);
                }
            }, "financ");
    }
}
