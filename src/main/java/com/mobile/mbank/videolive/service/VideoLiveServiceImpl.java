/*
 * Implements the video live service: only toVideoPlayerActivity does work, by opening
 * VideoLiveActivity, while every other override is empty or returns null.
 */
package com.mobile.mbank.videolive.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mobile.mbank.common.api.service.VideoLiveService;
import com.mobile.mbank.videolive.activity.VideoLiveActivity;

public class VideoLiveServiceImpl extends VideoLiveService {

    @Override
    protected void onCreate(Bundle bundle) {

    }

    @Override
    protected void onDestroy(Bundle bundle) {

    }

    @Override
    public Fragment createFragment() {
        // Callers get null here, so they have to check the result before using it as a fragment.
        return null;
    }

    @Override
    public void initH5Plugin(Context context) {
    }

    @Override
    public void toVideoPlayerActivity(Context context,String url) {
        // No FLAG_ACTIVITY_NEW_TASK is set, so Android expects context to be an Activity; a
        // non-Activity context can make startActivity throw.
        Intent intent = new Intent(context, VideoLiveActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void toLiveVideoActivity(Context context) {

    }

    @Override
    public void toLittleVideoActivity(Context context) {

    }
}
