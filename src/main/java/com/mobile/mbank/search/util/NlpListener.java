package com.mobile.mbank.search.util;

import com.mobile.mbank.search.model.SoundLeftBean;

/**
 * 语义解析结果回调接口
 */
public interface NlpListener {
    /**
     * 语音识别结果
     *
     * @param resultCode 结果状态 0 代表正常
     * @param isRefuse 标识是否为拒识，true表示拒识
     * @param leftBean 解析结果bean
     */
    void onNlpResult(int resultCode, boolean isRefuse, SoundLeftBean leftBean);
}
