/*
 * Adds keyword suggestions to the shared search presenter. correlationKeywords sends a suggestion
 * request built from the typed keyword and search key, and passes the reply unchanged to the view
 * if one is still attached.
 */
package com.mobile.mbank.search.presenter;

import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.search.model.Mp5998Result;
import com.mobile.mbank.search.rpc.RpcRequestModel;
import com.mobile.mbank.search.rpc.request.Mp5998DoPostReq;
import com.mobile.mbank.search.view.ISearchView;

/**
 * 描述：搜索结果页面-智能搜索结果实现
 *
 */
public class SearchPresenter extends SearchCommonPresenter<ISearchView> {

    public SearchPresenter() {
        // This runs after the parent constructor, so this page name replaces the one set there.
        setTdPageName("搜索页");
    }

    /**
     * 请求智能搜索联想词
     */
    public void correlationKeywords(final String keyword, final String searchKey) {
        // A null keyword sends nothing. Failures are not reported to the view either.
        if (keyword != null) {
            // 构建Rpc请求
            Mp5998DoPostReq mp5998DoPostReq = RpcRequestModel.getMp5998PostRequest(keyword, searchKey);
            performTaskNProgress(mp5998DoPostReq, Mp5998Result.class, new BasePresenter.OnTaskCallback<Mp5998Result>() {
                @Override
                public void onResponse(final Mp5998Result result) {
                    ISearchView iSearchView = getView();
                    if (iSearchView != null) {
                        iSearchView.onCorrelationKeywords(result);
                    }
                }

                @Override
                public boolean onFailure(int errorCode, String errorMessage) {
                    return false;
                }
            });
        }
    }
}
