/*
 * Drives the life-service page: getLifeData or getMC0011Info first shows the floor list cached
 * under getPageFloorKey, then decides whether to call MC0011 again. On a pull-to-refresh it always
 * calls; otherwise it calls only when the stored MC0001 page version for page type "03" differs
 * from the one saved with the cache. requestMC0011 hands each accepted response to refreshData,
 * which parses every child's escaped JSON into typed lists, pushes the floors to the view and
 * writes them back to the cache stamped with the page version. The field mc0011ResultBean is the
 * in-memory copy shared across these calls. The remaining methods open search screens, fetch a
 * default search word and open H5 links looked up in a bundled asset file.
 */
package com.mobile.mbank.launcher.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.common.api.utils.FileUtil;
import com.mobile.mbank.common.api.utils.UIHandler;
import com.mobile.mbank.launcher.rpc.RpcRequestModel;
import com.mobile.mbank.launcher.rpc.model.LifeDataBean;
import com.mobile.mbank.launcher.rpc.model.MC0001BodyResultBean;
import com.mobile.mbank.launcher.rpc.model.MC0001ResultBean;
import com.mobile.mbank.launcher.rpc.model.MC0011BodyResultBean;
import com.mobile.mbank.launcher.rpc.model.MC0011ReqBody;
import com.mobile.mbank.launcher.rpc.model.MC0011ResultBean;
import com.mobile.mbank.launcher.rpc.model.PageVersion;
import com.mobile.mbank.launcher.view.IIndexLifeView;
import com.mobile.mbank.search.api.service.SearchRandomDefaultWordsListener;
import com.mobile.mbank.search.api.service.SearchService;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateProductInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateRecommendationInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateToDoInfo;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringEscapeUtils;

public class IndexLifePresenter extends BasePresenter<IIndexLifeView> {

    private static final String TAG = IndexLifePresenter.class.getName();

    /**
     * Sent as the request's pageType, matched against PageVersion.pageGroupId and appended to the
     * cache key, so all three uses must agree.
     */
    private final String PAGE_TYPE = "03";
    private Context mContext;

    /**
     * In-memory copy of the last shown MC0011 result; null until the cache or a response fills it,
     * and while null any response with a body is accepted.
     */
    private MC0011ResultBean mc0011ResultBean;
    /**
     * Server page version taken from the stored MC0001 data in the comparison branch; it stays
     * null when only forced refreshes have run.
     */
    private String pageVersion;

    /**
     * Looked up on first use in fetchGridIdInfo and reused afterwards.
     */
    private H5NebulaHeplerService heplerService;

    public void getLifeData(Context mContext, boolean isRefreshing) {
        // getMC0011Info builds its request from mContext, so the context must be stored before it
        // runs.
        this.mContext = mContext;
        getMC0011Info(isRefreshing);
    }

    /**
     * 一、描述：获取分页信息
     */
    public void getMC0011Info(boolean isRefreshing) {
        MC0011ReqBody reqBody = new MC0011ReqBody();
        reqBody.pageType = PAGE_TYPE;
        // Without a user bean in AppCache the request goes out with no userNo.
        if(null !=AppCache.getInstance().getUserBean()){
            reqBody.userNo = AppCache.getInstance().getUserBean().body.getUser_first_name();
        }
        BaseRequest request = RpcRequestModel.getMC0011Request(mContext, reqBody);
        /**先读取本地缓存数据**/
        if (mc0011ResultBean == null) {
            mc0011ResultBean = AppCache.getInstance().getCache(getPageFloorKey(MC0011ResultBean.class), MC0011ResultBean.class, true);
            if (mc0011ResultBean != null) {
                getView().setDateList(mc0011ResultBean.body.floorInfoList, isRefreshing);
            }
        }
        if (isRefreshing) {
            if (getView() != null) {
                getView().setRefreshing();
            }
            // The indicator is stopped after 2200 ms even if the request has not answered yet; the
            // response callback may then call refreshFinish a second time.
            UIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != getView()) {
                        getView().refreshFinish();
                    }
                }
            }, TimeUnit.MILLISECONDS.toMillis(2200));
            /***强制刷新的情况**/
            requestMC0011(request, true);

        } else {
            /**需要对比数据***/
            try {
                // This is the JSON string saved by InitAppDataPresenter; reading it may yield null
                // or throw, and both cases are handled below.
                MC0001ResultBean appVersionsBean = JSON.parseObject(AppCache.getInstance().getStorageData(MC0001ResultBean.class.getName()), MC0001ResultBean.class);
                // Without version info or cached floors there is nothing to compare, so the
                // request is sent with isRefreshing false; its response is then applied only if
                // mc0011ResultBean is still empty.
                if (appVersionsBean == null || mc0011ResultBean == null) {
                    requestMC0011(request, isRefreshing);
                } else {
                    // Only the first entry whose pageGroupId is "03" is checked; if none matches,
                    // no request is made and the cached list stays. Example: a stored version "5"
                    // against a cached "4" triggers a forced request, while equal versions send
                    // nothing.
                    for (PageVersion page : appVersionsBean.body.pageVersionList) {
                        if (page.pageGroupId.equals(PAGE_TYPE)) {
                            pageVersion = page.pageVersion;
                            if (!TextUtils.isEmpty(mc0011ResultBean.body.pageVersion)) {
                                if (!page.pageVersion.equals(mc0011ResultBean.body.pageVersion)) {
                                    requestMC0011(request, true);
                                }
                            } else {
                                requestMC0011(request, true);
                            }
                            break;
                        }
                    }
                }
            }catch (Exception e){
                //防止数据不是json数据，导致错误，直接去请求
                requestMC0011(request, true);
            }
        }
    }

    private void requestMC0011(BaseRequest request, final boolean isRefreshing) {
        // Both callbacks end the view's refresh indicator before doing anything else.
        performTaskNProgress(request, MC0011ResultBean.class, new OnTaskCallback<MC0011ResultBean>() {
            @Override
            public void onResponse(MC0011ResultBean response) {
                if (getView() != null) {
                    getView().refreshFinish();
                }
                if (null != response && null != response.body && null != getView()) {
                    // Given a view and a response with a body, an empty in-memory copy is replaced
                    // and shown as a refresh; existing data is replaced only on a forced refresh.
                    if (mc0011ResultBean == null || null == mc0011ResultBean.body) {
                        mc0011ResultBean = response;
                        refreshData(response, true);
                    } else if (isRefreshing) {
                        mc0011ResultBean = response;
                        refreshData(response, isRefreshing);
                    }
                }
            }

            @Override
            public boolean onFailure(int code, String message) {
                if (getView() != null) {
                    getView().refreshFinish();
                }
                return false;
            }
        });
    }

    /**
     * 刷新数据
     *
     * @param isRefreshing
     */
    private void refreshData(MC0011ResultBean mc0011ResultBean, boolean isRefreshing) {
        // A missing floor list leaves both the view and the cache untouched.
        if (null == mc0011ResultBean || null == mc0011ResultBean.body.floorInfoList) {
            return;
        }

        if (mc0011ResultBean.body.floorInfoList != null && mc0011ResultBean.body.floorInfoList.size() > 0) {
            List<TemplateGroupInfo> floorInfoList = mc0011ResultBean.body.floorInfoList;
            if (floorInfoList != null && floorInfoList.size() > 0) {
                for (int i = 0; i < floorInfoList.size(); i++) {
                    if (floorInfoList.get(i).styleInfoList != null && floorInfoList.get(i).styleInfoList.size() > 0) {
                        for (TemplateChildInfo child : floorInfoList.get(i).styleInfoList) {
                            // strJson arrives HTML-escaped, so entities are decoded before
                            // fastjson parses it into a list.
                            String strJson = StringEscapeUtils.unescapeHtml4(child.strJson);
                            /***推荐***/
                            if (floorInfoList.get(i).floorType.equals("15")) {
                                child.recommendationList = JSONArray.parseArray(strJson, TemplateRecommendationInfo.class);
                                continue;
                            }
                            /***待办***/
                            if (floorInfoList.get(i).floorType.equals("16")) {
                                child.templateToDoList = JSONArray.parseArray(strJson, TemplateToDoInfo.class);
                                continue;
                            }

                            // Any floor type other than "15" and "16" is parsed as products.
                            child.productList = JSONArray.parseArray(strJson, TemplateProductInfo.class);
                        }
                    }
                }
                mc0011ResultBean.body.floorInfoList = floorInfoList;
            }
            getView().setDateList(mc0011ResultBean.body.floorInfoList, isRefreshing);
            /*******存储版本号*****/
            if (!TextUtils.isEmpty(pageVersion)) {
                mc0011ResultBean.body.pageVersion = pageVersion;
            }
            // Same key that getMC0011Info reads, so a later call that finds mc0011ResultBean empty
            // starts from this result.
            AppCache.getInstance().putCache(getPageFloorKey(MC0011ResultBean.class), mc0011ResultBean, true);
        }
    }

    private String getPageFloorKey(Class cls) {
        // For example, MC0011ResultBean yields its fully qualified class name followed by "_03".
        return cls.getName() + "_" + PAGE_TYPE;
    }

    /**
     * 语音搜索
     */
    public void openVoiceSearch(){
        // Voice and text search differ only in redirct_type (101 versus 100) and the default_words
        // entry; both start app "8000910" from whichever app is currently on top.
        Bundle bundle = new Bundle();
        bundle.putInt("redirct_type",101);
        bundle.putString("EVENT_PARAM", "生活服务");
        bundle.putString("jump_type","lifeservice");
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopApplication().getAppId(), "8000910", bundle);
    }

    /**
     * 文字搜索
     * @param defaultWord
     */
    public void openTextSearch(String defaultWord){
        Bundle bundle = new Bundle();
        bundle.putInt("redirct_type", 100);
        bundle.putString("default_words", defaultWord);
        bundle.putString("EVENT_PARAM", "生活服务");
        bundle.putString("jump_type", "lifeservice");
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopApplication().getAppId(), "8000910", bundle);
    }

    /**
     * 获取默认搜索的词
     */
    public void getSearchWord(){
        SearchService searchService = (SearchService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(SearchService.class.getName());
        if (searchService != null) {
            // The word comes back through a listener, so the view is fetched again at that point
            // and skipped if absent; null words are dropped.
            searchService.getRandomWord(new SearchRandomDefaultWordsListener() {
                @Override
                public void randomWord(String word) {
                    if(null != word){
                        IIndexLifeView view = getView();
                        if (view != null) {
                            view.setSearchWord(word);
                        }
                    }
                }
            },"lifeservice");
        }
    }

    /**
     * 没有菜单id时，按图片名查找本地的link信息
     */
    public void fetchGridIdInfo(String jumpObj,String currentMenuId){
        // The local lookup runs only when no menu id is given; a link found opens as an H5 page.
        if (TextUtils.isEmpty(currentMenuId)) {
            String picLink = getPicLink(jumpObj);
            if (!TextUtils.isEmpty(picLink)) {
                if (heplerService == null) {
                    heplerService = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5NebulaHeplerService.class.getName());
                }
                heplerService.startH5Page(getView().getParentContext(), picLink);
            }
        }

    }

    /**
     * 通过本地数据获取到页面的link信息
     */
    private String getPicLink(String jumpObj){
        // Returns null when jumpObj is empty or no entry in the asset matches.
        String picLink = null;
        if(!TextUtils.isEmpty(jumpObj)){
            // The asset holds an object whose "lifeServeData" string is itself parsed as a
            // LifeDataBean array.
            String json = FileUtil.getStringFromAssets("LifeServeLoginData.json", getView().getParentContext());
            JSONObject jsonObject = JSONObject.parseObject(json);
            String lifeServeData = jsonObject.getString("lifeServeData");
            List<LifeDataBean> lifeDataBeanList = JSONArray.parseArray(lifeServeData, LifeDataBean.class);
            // The first entry whose picName equals jumpObj wins; later duplicates are ignored.
            for(int i=0; i<lifeDataBeanList.size(); i++){
                if(jumpObj.equals(lifeDataBeanList.get(i).picName)){
                    picLink = lifeDataBeanList.get(i).picLink;
                    break;
                }
            }
        }
        return picLink;
    }
}
