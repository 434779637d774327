package com.aliyun.apsara.alivclittlevideo.view.video.videolist;

/**
 * One video of AlivcVideoListView: what to play and the image shown until it plays.
 */
public interface IVideoSourceModel {

    VideoSourceType getSourceType();

    String getUUID();

    /**
     * The URL (or file path) of the video.
     */
    String getPlayUrl();

    /**
     * The cover image URL, shown before the first frame.
     */
    String getFirstFrame();
}
