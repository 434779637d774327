/*
 * Request body for one news page; page number and page size are strings, and no field has a
 * default.
 */
package com.mobile.mbank.launcher.rpc.model;

public class NewsReqBody {
    public String page_no;

    public String page_size;

    public String user_id;

    public String inter_version;

    public String parent_menu_code;
    public String section_name;
}
