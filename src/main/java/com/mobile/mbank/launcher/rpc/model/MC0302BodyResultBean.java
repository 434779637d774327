/*
 * Holds one page of video entries with paging counters, and overrides toString to show all four
 * fields, for example when logging.
 */
package com.mobile.mbank.launcher.rpc.model;

import com.aliyun.apsara.alivclittlevideo.view.video.BaseVideoSourceModel;

import java.util.List;

public class MC0302BodyResultBean {

    /**
     * The ints default to 0 when the response omits them.
     */
    public int turnPageTotalPage;
    public int currentPage;
    public int turnPageShowNum;
    public List<BaseVideoSourceModel.HFVideListBean> contents;

    @Override
    public String toString() {
        return "MC0302BodyResultBean{" +
                "turnPageTotalPage=" + turnPageTotalPage +
                ", currentPage=" + currentPage +
                ", turnPageShowNum=" + turnPageShowNum +
                ", contents=" + contents +
                '}';
    }
}
