/*
 * Models one forum thread as public fields, plus two derived values, imgs and timeUi.
 * FirstSecretaryForumListResponse.initImgs calls setImgs and then setTime for each thread. Until
 * that call, imgs and timeUi hold whatever they had before, which is null for a newly built
 * object. Both helpers read only pic_url and pub_time and skip their work when that source is null
 * or empty. Counts such as threads_liked are strings, while theme_status and threads_fav are ints,
 * so they default to 0.
 */
package com.mobile.mbank.launcher.rpc.model;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class FirstSecretaryForumItemBean {
    /**
     * 主贴标题
     */
    public String threads_title;

    /**
     * 点赞信息
     */
    public List<LikeBean> like_user_name;
    /**
     * 主贴编码
     */
    public String threads_code;
    /**
     * 主贴内容
     */
    public String threads_context;
    /**
     * 图片路径
     */
    public String pic_url;
    /**
     * 标签名称
     */
    public String theme_name;
    /**
     * 标签code
     */
    public String theme_code;

    public String user_id;
    /**
     * 用户名称
     */
    public String user_name;

    /**
     * 是否关注:0-否,1-关注
     */
    public String is_follow;

    /**
     * 是否点赞(0-不点赞,1-点赞)
     */
    public String isLiked;

    /**
     * 点赞量
     */
    public String threads_liked;

    /**
     * 评论量
     */
    public String threads_comment;

    /**
     * 回复集合列表
     */
    public List<CommentListBean> commentList;

    /**
     * 用户角色名称
     */
    public String role_name;

    /**
     * 用户图标
     */
    public String user_icons;

    /**
     * 用户昵称
     */
    public String user_nick_name;

    /**
     * 是否发布(1:已发布 0：未发布)
     */
    public String is_push;

    /**
     * 0为非公开，1为全部
     */
    public String share_level;
    public String service_name;
    /**
     * 审核状态(1-审核通过,2-审核未通过)
     */
    public int theme_status;

    /**
     * 父级菜单code
     */
    public String parent_menu_code;

    /**
     * 父级菜单名称
     */
    public String parent_menu_name;

    public List<UserRoleBean> user_role_list;

    public String addr_name;

    /**
     * 是否收藏0未收藏，1已收藏
     */
    public String isFav;

    public int threads_fav;

    /**
     * 发布时间
     */
    public String pub_time;

    /**
     * Derived by setTime from pub_time; it stays null when pub_time is empty.
     */
    public String timeUi;

    public String party_flag;

    /**
     * party_flag has only this plain accessor pair; no logic depends on it.
     */
    public String getParty_flag() {
        return party_flag;
    }

    public void setParty_flag(String party_flag) {
        this.party_flag = party_flag;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    //把图片的地址字符串解析成集合
    List<String> imgs;
    /**
     * Splits pic_url on commas into a fixed-size list backed by the array from split, so calling
     * add or remove on imgs throws. For example, "a.jpg,b.jpg" gives [a.jpg, b.jpg]. A trailing
     * comma yields no empty last entry, because split drops trailing empty strings. When pic_url
     * is empty, any earlier imgs value is kept.
     */
    protected void setImgs(){
        if (!TextUtils.isEmpty(pic_url)) {
            String[] sp = pic_url.split(",");
            imgs = Arrays.asList(sp);
        }
    }
    //提取时间不要秒数
    protected void setTime(){
        if(!TextUtils.isEmpty(pub_time)){
            timeUi = pub_time.substring(0,pub_time.length()-3);
        }
    }
}
