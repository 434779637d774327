/*
 * Callbacks a discovery page gets from the MC0302 to MC0305 requests. MC0302 and MC0304 each
 * report success with a result body or failure without one. MC0303 reports only a success flag,
 * and MC0305 has only a success callback.
 */
package com.mobile.mbank.launcher.view;

import com.mobile.mbank.common.api.view.IBaseView;
import com.mobile.mbank.launcher.rpc.model.MC0302BodyResultBean;
import com.mobile.mbank.launcher.rpc.model.MC0304BodyResultBean;
import com.mobile.mbank.launcher.rpc.model.MC0305ResultBean;

public interface IDiscoveryView extends IBaseView {

    //当mc0302接口成功回调的时候
    void onMc0302ResultSuccess(MC0302BodyResultBean mc0302ResultBean);
    //当mc0302接口回调失败的时候的时候
    void onMc0302ResultFail();
    //当mc0303接口回调完成的时候
    void onMc0303ResultComplete(boolean isSuccess);
    //当mc0304接口成功回调的时候
    void onMC0304ResultSuccess(MC0304BodyResultBean result);
    //当mc0304接口回调失败的时候的时候
    void onMC0304ResultFail();
    //当mc0305接口成功回调的时候
    void onMC0305Success(MC0305ResultBean result);
}
