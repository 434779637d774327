/*
 * Defines the two sides of the face-verification exchange: a presenter that starts the token
 * request and the verify request, and a view that shows or hides loading and receives each outcome
 * as a label, a status code string and a result bean or null.
 */
package com.mobile.mbank.face.rpc;

import android.content.Context;

import com.mobile.mbank.face.rpc.model.UR0059ResultBean;
import com.mobile.mbank.face.rpc.model.UR0060ResultBean;

public class FaceContract {
    public interface view {
        void showLoading();
        void hideLoading();
        void onResponseBizToken(String api,String resultStatus,UR0059ResultBean result);
        void onResponseVerify(String api,String resultStatus,UR0060ResultBean result);
    }
    public interface presenter {
        void doGetBizToken(Context context, String liveness_type, String comparison_type, String force_compare, String sign,
                           String sign_version, String idcard_name, String idcard_number, String uuid);
        void doVerify(Context context, String sign, String sign_version, String biz_token, String fileName, String meglive_data);
    }
}
