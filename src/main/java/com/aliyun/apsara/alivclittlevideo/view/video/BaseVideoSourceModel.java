package com.aliyun.apsara.alivclittlevideo.view.video;

import com.aliyun.apsara.alivclittlevideo.view.video.videolist.IVideoSourceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A video of the discovery list: the server's fields (csvi* video info, csvv* counts), the mute
 * state of its page and the banking actions shown beside it (actionParam).
 */
public abstract class BaseVideoSourceModel implements IVideoSourceModel {

    public int csvvId;
    public String csviId;
    public String csviTitlename;
    public String csviStatus;
    public String csviCoverUrl;
    public String csviOntableStatus;
    public String csviPlayUrl;
    public String csviLabel;
    public String modifiedTime;
    public String creatTime;
    public int csvvThumbsNum;
    public int csvvShareNum;
    public int csvvCommentNum;
    public boolean mute;
    public ActionParam actionParam = new ActionParam();
    public Object user;
    private String firstFrameUrl;

    public Object getUser() {
        return user;
    }

    public void setFirstFrameUrl(String firstFrameUrl) {
        this.firstFrameUrl = firstFrameUrl;
    }

    @Override
    public String getFirstFrame() {
        return firstFrameUrl;
    }

    @Override
    public String getPlayUrl() {
        return csviPlayUrl;
    }

    public static class ActionParam {
        public String videoTitle;
        public List<VideoDropupModel> videoDropupModels = new ArrayList<>();
    }

    /**
     * One video as the list answer (MC0302) gives it.
     */
    public static class HFVideListBean {
        public int csvvId;
        public String csviId;
        public String csviTitlename;
        public String csviStatus;
        public String csviCoverUrl;
        public String csviOntableStatus;
        public String csviPlayUrl;
        public String csviLabel;
        public String modifiedTime;
        public String creatTime;
        public int csvvThumbsNum;
        public int csvvShareNum;
    }

    /**
     * A live room as the room answer (MC0304) gives it; cwlUrl is its stream.
     */
    public static class VideoRoomBean {
        public String cwlUrl;

        @Override
        public String toString() {
            return "VideoRoomBean{cwlUrl=" + cwlUrl + '}';
        }
    }
}
