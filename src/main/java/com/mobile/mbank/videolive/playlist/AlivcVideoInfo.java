package com.mobile.mbank.videolive.playlist;

/**
 * A video list answer; DataBean.VideoListBean is one of its videos, as the live area's MC0302
 * body lists them.
 */
public class AlivcVideoInfo {

    public static class DataBean {

        public static class VideoListBean {
        }
    }
}
