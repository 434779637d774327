/*
 * Holds a list of video room entries with a total count; toString prints the count and hands the
 * list to List.toString, printing null when contents is unset.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.aliyun.apsara.alivclittlevideo.view.video.BaseVideoSourceModel;

import java.util.List;

public class MC0304BodyResultBean {
    public int turnPageTotalNum;
    public List<BaseVideoSourceModel.VideoRoomBean> contents;

    @Override
    public String toString() {
        return "MC0304BodyResultBean{" +
                "turnPageTotalNum=" + turnPageTotalNum +
                ", contents=" + contents +
                '}';
    }
}
