/*
 * Supplies the cipher key for the secure keyboards from the app cache and refreshes it through an
 * RPC that writes its result back to the same cache entry. Reads never wait for that request:
 * callers get the value cached before the call, and a successful response affects only later
 * reads.
 */
package com.mobile.mbank.keyboard.passguard;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.keyboard.rpc.KeyboardRpcRequestModel;
import com.mobile.mbank.keyboard.rpc.UR0051BodyResultBean;
import com.mobile.mbank.keyboard.rpc.UR0051DoPostReq;
import com.mobile.mbank.keyboard.rpc.UR0051ResultBean;

/**
 *  随机数类
 */
public class RandomManager extends BasePresenter {
    private static RandomManager randomManager;
    private RandomManager() {

    }
    /**
     * Creates the shared instance lazily and locks only while it is still null.
     */
    public static RandomManager getInstance() {
        if (randomManager == null) {
            synchronized (RandomManager.class) {
                if (randomManager == null) {
                    randomManager = new RandomManager();
                }
            }
        }
        return randomManager;
    }

    /**
     * 返回已缓存的随机数，并请求新的随机数
     *
     * @return
     */
    public String getRandomNum() {
        return getRandomNum(true);
    }

    /**
     * 返回已缓存的随机数，按需请求新的随机数
     *
     * @param isNeedRequest
     * @return
     */
    public String getRandomNum(boolean isNeedRequest) {
        // The cache is read before the refresh starts, so the key returned is the previous one; a
        // read before any successful response gives an empty string.
        String result = AppCache.getInstance().getStorageData("passguard_cipherkey");

        if(isNeedRequest) {
            getRandomNO();
        }


        if(TextUtils.isEmpty(result)) {
            result = "";
        }

        return result;
    }

    private void getRandomNO(){
        // The RPC is built with the current top activity as its context.
        Context mContext= (Context) LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get();
        UR0051DoPostReq ur0051DoPostReq = (UR0051DoPostReq) KeyboardRpcRequestModel.getUr0051Request(mContext);
        performTaskNProgress(ur0051DoPostReq,UR0051ResultBean.class,new BasePresenter.OnTaskCallback<UR0051ResultBean>(){

            @Override
            public void onResponse(UR0051ResultBean response) {
                // A response whose error code is empty or not "0" is ignored, and the old key
                // stays in the cache.
                if (TextUtils.isEmpty(response.header.errorCode) || !response.header.errorCode.equals("0")  ) {
                    return;
                }
                UR0051BodyResultBean ur0051BodyResultBean= (UR0051BodyResultBean) response.body;
                AppCache.getInstance().putStorageData("passguard_cipherkey",  ur0051BodyResultBean.mathRandom);
            }

            @Override
            public boolean onFailure(int loadType, String errMsg) {
                return false;
            }
        });
    }


}
