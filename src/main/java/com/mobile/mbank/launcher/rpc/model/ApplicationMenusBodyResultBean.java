/*
 * Models a menu tree two levels deep as public fields. menu_list holds top-level MenuListBean1
 * entries, and each of them holds child MenuListBean2 entries in son_list. A child repeats its
 * parent's fields but has no list of its own, so the tree cannot go deeper than two levels.
 * Nothing here sorts by order_num or links entries through parent_menu_code; those values are only
 * carried.
 */
package com.mobile.mbank.launcher.rpc.model;

import java.util.List;

public class ApplicationMenusBodyResultBean {
    public List<MenuListBean1> menu_list;

    /**
     * A non-static inner class, so each instance belongs to an enclosing
     * ApplicationMenusBodyResultBean instance.
     */
    public  class MenuListBean1 {
        public String menu_code;
        public String parent_menu_code;
        public String menu_type;
        public String menu_level;
        public String menu_contype;
        public String menu_name;
        public String menu_contype_wec;
        public String menu_ico_url;
        public String title1;
        public String title2;
        public String trans_url;
        public String trans_url_wec;
        public String menu_shape;
        public String order_num;
        /**
         * Holds second-level entries; it may be null when a menu has no children.
         */
        public List<MenuListBean2> son_list;

        /**
         * Nested the same way inside MenuListBean1, and ends the tree because it has no son_list.
         */
        public class MenuListBean2 {
            public String menu_code;
            public String parent_menu_code;
            public String menu_type;
            public String menu_level;
            public String menu_contype;
            public String menu_name;
            public String menu_contype_wec;
            public String menu_ico_url;
            public String title1;
            public String title2;
            public String trans_url;
            public String trans_url_wec;
            public String menu_shape;
            public String order_num;
        }
    }
}
