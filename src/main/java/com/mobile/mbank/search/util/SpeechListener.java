package com.mobile.mbank.search.util;

import com.mobile.mbank.search.model.SoundLeftBean;
import com.mobile.mbank.search.model.SoundRightBean;

/**
 * 语音识别结果回调接口
 */
public interface SpeechListener{

    /**
     * 录音开始
     */
    void onSemantemeStart();

    /**
     * 取消说话
     */
    void onSemantemeCancle();

    /**
     * 语音识别结果
     *
     * @param resultCode 结果状态 0 代表正常
     * @param senResult 语义解析结果
     * @param rightBean 查询个人信息结果
     */
    void onSemantemeResult(int resultCode, SoundLeftBean senResult, SoundRightBean rightBean);

    /**
     * 录音声音大小变化回调
     *
     * @param volume 录音音量
     */
    void onVolumeChanged(int volume);
}
