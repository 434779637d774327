/*
 * Loads the credit-card home page floors and drives that page's search box. getCreditCardData
 * builds one request from the stored "floorVersion" preference, which defaults to "1". On the
 * first call it fills the view from the RPC task helper's database copy, and then it always sends
 * the network request. That request refreshes the view, updates AppCache's MPS image URL and
 * replaces the held result. getSearchWord asks the SearchService for a default word for the
 * "credit" scope. The two open methods start the same app with a Bundle whose redirct_type is 101
 * for voice search or 100 for text search.
 */
package com.mobile.mbank.launcher.presenter;

import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.data.AppPreference;
import com.mobile.mbank.common.api.net.RpcTaskHelper;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.launcher.rpc.RpcRequestModel;
import com.mobile.mbank.launcher.rpc.model.Mp2084ResultBean;
import com.mobile.mbank.launcher.rpc.request.Mp2084DoPostReq;
import com.mobile.mbank.launcher.view.ICreditCardView;
import com.mobile.mbank.search.api.service.SearchRandomDefaultWordsListener;
import com.mobile.mbank.search.api.service.SearchService;

public class CreditCardPresenter extends BasePresenter<ICreditCardView> {

    /**
     * Holds the last result shown, or null until a cached or network result arrives, and it only
     * decides whether the database copy is read.
     */
    private Mp2084ResultBean mp2084ResultBean;

    public void getCreditCardData() throws Exception {
        Mp2084DoPostReq mp2084Request = RpcRequestModel.getMp2084Request(AppPreference.getInstance().getSharePreferences("floorVersion","1"));
        // The database copy is read at most until a result is held; after that, later calls go
        // straight to the network.
        if (mp2084ResultBean == null){
            mp2084ResultBean = RpcTaskHelper.getInstance().getDataFromDb(mp2084Request,Mp2084ResultBean.class);
            if (mp2084ResultBean != null){
                ICreditCardView view = getView();
                if (view != null){
                    view.loadData(mp2084ResultBean.body.mhModelList4Interface);

                }
            }
        }
        // This runs on every call, even right after cached data was shown, so the view can receive
        // loadData twice, first with stored and then with fresh floors.
        performTaskNProgress(mp2084Request, Mp2084ResultBean.class, new OnTaskCallback<Mp2084ResultBean>() {
            @Override
            public void onResponse(Mp2084ResultBean response) {
                ICreditCardView view = getView();
                if (response != null && view != null){
                    AppCache.getInstance().setMPSImageUrl(response.body.MPSImageUrl);
                    view.loadData(response.body.mhModelList4Interface);

                    mp2084ResultBean = response;
                }
            }

            @Override
            public boolean onFailure(int errCode, String message) {
                // refreshFinish is called only here on failure; the success path leaves the view
                // to end its own refresh.
                if (getView() != null){
                    getView().refreshFinish();
                }
                return false;
            }
        });
    }

    /**
     * 获取搜索框随机默认词
     */
    public void getSearchWord() {
        SearchService searchService = (SearchService) LauncherApplicationAgent
                .getInstance().getMicroApplicationContext()
                .findServiceByInterface(SearchService.class.getName());
        // If no SearchService is registered, nothing happens and the search box keeps its current
        // hint.
        if (searchService != null) {
            searchService.getRandomWord(new SearchRandomDefaultWordsListener() {
                @Override
                public void randomWord(String content) {
                    // A null word or a detached view is ignored, so a reply that arrives after the
                    // view is gone does no harm.
                    if (content != null && getView()!=null){
                        getView().setSearchWord(content);
                    }
                }
            }, "credit");
        }
    }

    public void openVoiceSearch(){
        Bundle params = new Bundle();
        params.putInt("redirct_type", 101);
        params.putString("EVENT_PARAM", "信用卡首页");
        params.putString("jump_type", "credit");
        // The target app "8000910" is started with the current top application's id as the source,
        // so the source depends on which app is on top at that moment.
        LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .startApp(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopApplication().getAppId()
                        , "8000910", params);
    }

    public void openTextSearch(String content){
        Bundle params = new Bundle();
        params.putInt("redirct_type", 100);
        // The word from the search box is forwarded as default_words, which the voice variant does
        // not send.
        params.putString("default_words", content);
        params.putString("EVENT_PARAM", "信用卡首页");
        params.putString("jump_type", "credit");
        LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .startApp(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopApplication().getAppId()
                        , "8000910", params);
    }
}
