/*
 * Loads start-up configuration through two chained RPCs. getAppsVersion fetches MC0001 and saves
 * its JSON under the MC0001ResultBean class name, the same entry IndexLifePresenter reads for page
 * versions. getTabMenu then rereads that stored string, picks the menuVersionList entry with
 * location "06" and requests MC0014 with its treeVersion, saving that result the same way. Both
 * requests share mContext, which getAppsVersion sets.
 */
package com.mobile.mbank.launcher.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.launcher.rpc.RpcRequestModel;
import com.mobile.mbank.launcher.rpc.model.MC0001ResultBean;
import com.mobile.mbank.launcher.rpc.model.MC0014ResultBean;
import com.mpaas.mas.adapter.api.MPLogger;

/**
 * 主页的配置文件请求
 *
 */
public class InitAppDataPresenter  extends BasePresenter {

    private Context mContext;

    /**
     * 获取APP更新信息版本
     */
    public void getAppsVersion(Context context) {
        // getMC0014Info builds its request from mContext, so getTabMenu needs this set first even
        // when called directly.
        mContext = context;
        getMC0001Info();
    }

    /**
     * 一、描述：获取菜单信息
     */
    private void getMC0001Info() {
        BaseRequest request = RpcRequestModel.getMC0001Request(mContext);

        performTaskNProgress(request, MC0001ResultBean.class, new OnTaskCallback<MC0001ResultBean>() {
            @Override
            public void onResponse(MC0001ResultBean response) {
                if (null != response && null != response.body) {
                    // Saved as a raw JSON string so other presenters can parse it into their own
                    // types.
                    AppCache.getInstance().putStorageData(MC0001ResultBean.class.getName(), JSON.toJSONString(response));
                    getTabMenu();
                }
            }
            @Override
            public boolean onFailure(int code, String message) {
                // Failures are only logged; data stored by earlier calls is kept.
                MPLogger.info("rpc", message + "");
                return false;
            }
        });
    }

    /**
     * 获取底部的菜单
     */
    public void getTabMenu() {
        String mc0001ResultBeanData = AppCache.getInstance().getStorageData(MC0001ResultBean.class.getName());
        // Works from storage rather than the response, so it also serves data saved by an earlier
        // call; with nothing stored it does nothing.
        if( TextUtils.isEmpty(mc0001ResultBeanData)) return;
        JSONObject menuJsonObj = JSONObject.parseObject(mc0001ResultBeanData).getJSONObject("body");
        if (menuJsonObj != null && menuJsonObj.containsKey("menuVersionList")) {
            JSONArray menuArray = menuJsonObj.getJSONArray("menuVersionList");
            JSONObject tempObj;
            String location ;
            // Only the first entry with location "06" triggers a request.
            for (int i = 0; i < menuArray.size(); i++) {
                tempObj = menuArray.getObject(i, JSONObject.class);
                location = tempObj.getString("location");
                if ("06".equals(location)) {
                    String treeVersion = tempObj.getString("treeVersion");
                    getMC0014Info(treeVersion,location);
                    break;
                }
            }
        }
    }

    /**
     * 一、描述：获取菜单列表
     */
    private void getMC0014Info(final String appVersion,final String location) {
        BaseRequest request = RpcRequestModel.getMC0014Request(mContext, appVersion, location);
        performTaskNProgress(request, MC0014ResultBean.class, new OnTaskCallback<MC0014ResultBean>() {
            @Override
            public void onResponse(MC0014ResultBean response) {
                if (null != response && null != response.body) {
                    // A null or bodiless response leaves the previously stored MC0014 data in
                    // place.
                    AppCache.getInstance().putStorageData(MC0014ResultBean.class.getName(), JSON.toJSONString(response));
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
