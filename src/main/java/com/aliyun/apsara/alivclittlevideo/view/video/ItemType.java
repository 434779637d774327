package com.aliyun.apsara.alivclittlevideo.view.video;

/**
 * Which right-side control was tapped; passed to OnRightItemClickListener.
 */
public enum ItemType {
    CLICK_LIVE,//直播
    CLICK_VOLUME,//静音
    CLICK_LIKE,//点赞
    CLICK_SHARE,//分享
    CLICK_COMMENT,//评论
}
