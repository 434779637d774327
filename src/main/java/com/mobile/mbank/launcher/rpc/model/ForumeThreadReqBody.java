/*
 * Paging request for threads; page_size defaults to 10 and page_num to 0.
 */
package com.mobile.mbank.launcher.rpc.model;

public class ForumeThreadReqBody {
    public String user_id;
    public String sort_order;
    public int page_num;
    public int page_size = 10;
    public String inter_version;
    public String parent_menu_code;
}
