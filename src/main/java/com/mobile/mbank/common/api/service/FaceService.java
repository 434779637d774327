package com.mobile.mbank.common.api.service;

import android.app.Activity;
import android.content.Context;

import com.alipay.mobile.framework.service.ext.ExternalService;

/**
 * Face recognition contract as an external service. Subclasses supply both setup and the
 * recognition flow, and results come back only through FaceRecognizeCallBack.
 */
public abstract class FaceService extends ExternalService {

    /**
     * 人脸识别结果反馈回调
     */
    public interface FaceRecognizeCallBack {
        /**
         * 人脸识别结果返回
         *
         * @param serviceCode 返回码
         * @param extInfo     扩展字段
         * @param certType    证件类型
         * @param material    人脸照片String
         */
        void onRecognizeResult(String serviceCode, String extInfo, int certType, String material);
    }

    /**
     * 刷脸服务初始化
     *
     * @param activity 界面上下文
     */
    public abstract void faceServiceInit(Activity activity);

    /**
     * 开始人脸识别
     *
     * @param activity              界面上下文
     * @param tdUserId              用户ID
     * @param idCardNo              证件号码
     * @param faceRecognizeCallBack 结果回调函数
     */
    public abstract void faceRecognizeStart(Context activity, String tdUserId, String idCardNo, FaceService.FaceRecognizeCallBack faceRecognizeCallBack);
}
