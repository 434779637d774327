/*
 * Registers the IfpSearchClient RPC client on create and delegates each search query to a new
 * SearchApi. Because every call builds its own SearchApi, instance state does not carry across
 * calls: the tips body, stored listeners and isSeach flag are all lost. Only AppCache's memory
 * cache persists. getSearchReminder and onDestroy do nothing.
 */
package com.mobile.mbank.search.service;

import android.os.Bundle;

import com.mobile.mbank.common.api.net.RpcTaskHelper;
import com.mobile.mbank.search.api.rpc.IfpSearchClient;
import com.mobile.mbank.search.api.service.SearchDefaultKeywordsListener;
import com.mobile.mbank.search.api.service.SearchFunctionWordsListener;
import com.mobile.mbank.search.api.service.SearchListener;
import com.mobile.mbank.search.api.service.SearchRandomDefaultWordsListener;
import com.mobile.mbank.search.api.service.SearchService;

public class SearchServiceImpl extends SearchService {

    @Override
    protected void onCreate(Bundle bundle) {
        RpcTaskHelper.getInstance().addRpcClient(IfpSearchClient.class);
    }

    @Override
    protected void onDestroy(Bundle bundle) {

    }

    @Override
    public void getSearchWordList(SearchListener searchListener) {
        // A new SearchApi has no tips body yet, so getSearchTips always sends the Mp5624 request
        // rather than answering from the field.
        SearchApi searchApi = new SearchApi();
        searchApi.getSearchTips(searchListener);
    }

    @Override
    public void getFunctionWords(SearchFunctionWordsListener searchFunctionWordsListener,String searchPageType) {
        SearchApi searchApi = new SearchApi();

        searchApi.getFunctionWords(searchFunctionWordsListener,searchPageType);
    }

    @Override
    public void getSearchReminder() {

    }

    @Override
    public void getRandomWord(SearchRandomDefaultWordsListener searchRandomDefaultWords,String searchPageType) {
        SearchApi searchApi = new SearchApi();
        searchApi.randomDefaultWord(searchRandomDefaultWords,searchPageType);
    }

    @Override
    public String getRandomWord(String[] defaultWordsList) {
        SearchApi searchApi = new SearchApi();
        // Only picks a random element, or returns null for a null or empty array; no request is
        // made.
        return searchApi.randomDefaultWord(defaultWordsList);
    }

    @Override
    public void getDefaultWords(SearchDefaultKeywordsListener searchDefaultKeywordsListener,String type) {
        // getDefaultKeywords declares Exception, so it is caught and printed here instead of
        // reaching the caller.
        try {
            SearchApi  searchApi = new SearchApi();
            searchApi.getDefaultKeywords(searchDefaultKeywordsListener,type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SearchServiceImpl() {

    }
}
