/*
 * Holds menu entries in one Map keyed by String, each value a nested MenuBean with names, a link
 * and a login flag.
 */
package com.mobile.mbank.search.model;

import java.util.Map;

public class MenuListBean {

    public Map<String, MenuBean> menuList;

    public static class MenuBean {
        public String menu_name;
        public String menu_link;
        public boolean isNeedLogin;
        public String name;
    }
}
