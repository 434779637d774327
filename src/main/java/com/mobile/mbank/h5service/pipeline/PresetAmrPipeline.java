/*
 * Registers the offline H5 packages bundled in the app at startup. It reads the asset h5_json.json
 * and turns each entry of its "data" array into an MPNebulaOfflineInfo. The whole array is then
 * passed in a single call to MPNebula.loadOfflineNebula.
 */
package com.mobile.mbank.h5service.pipeline;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.utils.FileUtil;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.mpaas.nebula.adapter.api.MPNebulaOfflineInfo;

public class PresetAmrPipeline implements Runnable {
    private static final String TAG = "H5NebulaLoadOffLine";
    @Override
    public void run() {
        LoggerFactory.getTraceLogger().info("appStart", "预置加载离线包");
        String h5JsonStr = FileUtil.getStringFromAssets("h5_json.json", LauncherApplicationAgent.getInstance().getApplicationContext());
        if (!TextUtils.isEmpty(h5JsonStr)) {
            JSONObject h5Json = null;
            try {
                // A parse failure is logged and leaves h5Json null, so no packages are registered.
                h5Json = JSONObject.parseObject(h5JsonStr);
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().print(TAG, e.fillInStackTrace());
            }
            if (h5Json != null && h5Json.get("data") != null) {
                JSONArray datas = h5Json.getJSONArray("data");
                if (datas != null && datas.size() > 0) {
                    // The array has one slot per data entry, and slot i matches entry i. An entry
                    // lacking "version" or "app_id" leaves its slot empty.
                    final MPNebulaOfflineInfo[] mpNebulaOfflineInfos = new MPNebulaOfflineInfo[datas.size()];
                    for (int i = 0; i < datas.size(); i++) {
                        String ver = datas.getJSONObject(i).getString("version");
                        String appId = datas.getJSONObject(i).getString("app_id");
                        if (!TextUtils.isEmpty(ver) && !TextUtils.isEmpty(appId)) {
                            mpNebulaOfflineInfos[i] = new MPNebulaOfflineInfo(appId + "_" + ver + ".amr", appId, ver);
                            LoggerFactory.getTraceLogger().info(TAG, mpNebulaOfflineInfos[i].offLineFileName + " " + mpNebulaOfflineInfos[i].appId + " " + mpNebulaOfflineInfos[i].version);
                        }
                    }
                    MPNebula.loadOfflineNebula("h5_json.json", mpNebulaOfflineInfos);
                }
            }
        }
    }
}
