package com.mobile.mbank.launcher.adapter;

import java.io.Serializable;
import java.util.List;

/**
 * One menu of a menu list (JC0018 menu_list): a tab of the news and village screens, a row of the
 * mine screen, a group of the apps screen with its child menus.
 */
public class AppListBean implements Serializable {

    public String menuCode;
    public String menuName;
    public String menuIcoUrl;
    public String transUrl;
    public List<AppListBean> childMenuList;
}
