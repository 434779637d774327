package com.mobile.mbank.launcher.rpc.model;

/**
 * 帖子列表
 */

public class ThreadsReqBody {

    /**
     * 前端接口版本
     */
    public String inter_version;

    /**
     * tab编码 如：#NC01$<br />
     */
    public String parent_menu_code;

    /**
     * tab列表，0是外贸，1是热点<br />
     */
    public String theme_code;

    /**
     * 用户id<br />
     */
    public String user_id;

    /**
     * 用户名<br />
     */
    public String user_name;

    /**
     * 当前用户的地址编码：<br />
     * 示例：<br />
     * InputParam {<br />
     * "inter_version": "1.0.2",<br />
     * "parent_menu_code": "NC01",<br />
     * "theme_code": "0",<br />
     * "user_id": "00000001",<br />
     * "user_name": "10000000000001",<br />
     * "addr_code": "N003",<br />
     * "page_num": 1,<br />
     * "page_size": 10<br />
     * }<br />
     */
    public String addr_code;

    /**
     * 默认值是10
     */
    public int page_size = 10;

    /**
     * 默认值是1
     */
    public int page_num = 1;

    /**
     * 其他用户id  当用户点进某用户主页时，传其他用户user_id
     */
    public String other_user_id;

    /**
     * 帖子id
     */
    public String thread_content;
}
