/*
 * Holds a page of forum threads. initImgs fills each thread's derived image list and display time,
 * and it must be called after the list is set, before anything reads imgs or timeUi.
 */
package com.mobile.mbank.launcher.rpc.model;

import java.util.List;

/**
 * 第一书记论坛帖子列表
 */
public class FirstSecretaryForumListResponse {
    /**
     * 帖子列表
     */
    public List<FirstSecretaryForumItemBean> threads_list;

    public List<FirstSecretaryForumItemBean> getThreads_list() {
        return threads_list;
    }

    //初始化帖子的图片集合和显示时间
    public void initImgs() {
        if (threads_list != null && threads_list.size() > 0) {
            for(FirstSecretaryForumItemBean itemBean : threads_list){
                itemBean.setImgs();
                itemBean.setTime();
            }
        }
    }
}
