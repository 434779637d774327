/*
 * Carries an int paging total and the list of video entries returned.
 */
package com.mobile.mbank.videolive.rpc.model;

import com.mobile.mbank.videolive.playlist.AlivcVideoInfo;

import java.util.List;

public class MC0302BodyResultBean {

    public int turnPageTotalNum;

    public List<AlivcVideoInfo.DataBean.VideoListBean> contents;
}
