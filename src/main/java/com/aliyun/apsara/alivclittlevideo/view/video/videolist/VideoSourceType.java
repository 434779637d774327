package com.aliyun.apsara.alivclittlevideo.view.video.videolist;

/**
 * How a video in the list is to be played; TYPE_LIVE plays the model's URL as it is.
 */
public enum VideoSourceType {
    TYPE_LIVE
}
