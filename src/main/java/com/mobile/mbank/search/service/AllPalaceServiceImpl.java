/*
 * Registers the IfpSearchClient RPC client when the service is created and serves the full menu
 * list through a new SearchApi on each call. The listener variant passes isSeach=false without
 * progress, so the list comes back unfiltered from cache or network. The no-argument variant only
 * reads the MP5529 cache entry.
 */
package com.mobile.mbank.search.service;

import android.os.Bundle;

import com.mobile.mbank.common.api.Listener.AllMenuGetListener;
import com.mobile.mbank.common.api.model.AppMenuBean;
import com.mobile.mbank.common.api.net.RpcTaskHelper;
import com.mobile.mbank.common.api.service.AllMenuGetServer;
import com.mobile.mbank.search.api.rpc.IfpSearchClient;

import java.util.List;

public class AllPalaceServiceImpl extends AllMenuGetServer {
    @Override
    protected void onCreate(Bundle bundle) {
        RpcTaskHelper.getInstance().addRpcClient(IfpSearchClient.class);
    }

    @Override
    protected void onDestroy(Bundle bundle) {
    }



    @Override
    public void gerAllMenuList(AllMenuGetListener allPalaceListener) {
        SearchApi searchApi = new SearchApi();
        searchApi.getAllPalace(false,false,allPalaceListener);
    }

    @Override
    public List<AppMenuBean> gerAllMenuList() {
        SearchApi searchApi = new SearchApi();
        return searchApi.getAllPalace();
    }
}
