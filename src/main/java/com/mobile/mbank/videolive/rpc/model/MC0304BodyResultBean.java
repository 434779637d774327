/*
 * Response body holding an int paging total and a list of video room entries, with a toString that
 * prints both fields.
 */
package com.mobile.mbank.videolive.rpc.model;

import com.aliyun.apsara.alivclittlevideo.view.video.BaseVideoSourceModel;

import java.util.List;

public class MC0304BodyResultBean {

    public int turnPageTotalNum;

    public List<BaseVideoSourceModel.VideoRoomBean> contents;

    /**
     * The list prints through its own toString, so each entry's text depends on VideoRoomBean's
     * toString.
     */
    @Override
    public String toString() {
        return "MC0304BodyResultBean{" +
                "turnPageTotalNum=" + turnPageTotalNum +
                ", contents=" + contents +
                '}';
    }
}
