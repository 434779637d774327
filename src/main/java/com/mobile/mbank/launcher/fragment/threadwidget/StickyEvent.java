/*
 * Holds a thread code, like and favourite flags as "true" or "false" text, a like count and
 * comments. The StickyEvent subscriber copies these onto the matching row.
 */
package com.mobile.mbank.launcher.fragment.threadwidget;

import com.mobile.mbank.launcher.rpc.model.CommentListBean;

import java.util.List;

public class StickyEvent {
    public String id;
    public String isLiked;
    public String isFav;
    public String Likedcount;
    public List<CommentListBean> commentListBeans;

    public StickyEvent(String id, String isLiked, String isFav, String likedcount, List<CommentListBean> commentListBeans) {
        this.id = id;
        this.isLiked = isLiked;
        this.isFav = isFav;
        Likedcount = likedcount;
        this.commentListBeans = commentListBeans;
    }

    /**
     * Leaves commentListBeans null, and the subscriber copies that null onto the row.
     */
    public StickyEvent(String id, String isLiked, String isFav, String likedcount) {
        this.id = id;
        this.isLiked = isLiked;
        this.isFav = isFav;
        Likedcount = likedcount;
    }


}
