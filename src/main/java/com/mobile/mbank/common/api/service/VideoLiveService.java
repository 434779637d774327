/*
 * Abstract external service for video features. It registers an H5 plugin, supplies a live
 * Fragment, and opens live, short-video and video-player screens from a Context.
 */
package com.mobile.mbank.common.api.service;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alipay.mobile.framework.service.ext.ExternalService;

public abstract class VideoLiveService extends ExternalService {

    /**
     * Lifecycle hooks are left empty so concrete subclasses implement only the abstract entry
     * points below.
     */
    @Override
    protected void onCreate(Bundle params) {

    }

    @Override
    protected void onDestroy(Bundle params) {

    }

    public abstract void initH5Plugin(Context mContext);

    /**
     * 直播Fragment
     *
     * @return Fragment
     */
    public abstract Fragment createFragment();

    /**
     * 视频直播
     *
     * @param mContext 上下文
     */
    public abstract void toLiveVideoActivity(Context mContext);

    /***
     * 小视频
     */
    public abstract void toLittleVideoActivity(Context mContext);


    /***
     * 预览大视频
     */
    public abstract void toVideoPlayerActivity(Context mContext, String urls);

}
