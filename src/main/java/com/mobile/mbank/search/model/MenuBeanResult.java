/*
 * Groups search result lists for menus, products, commodities, questions and AppMenuBean entries
 * in one holder, and the four nested static classes describe the items. SearchBean and
 * SoundSearchBean reuse ProductBean, Commodity and Question directly, so changing their fields
 * changes those models too.
 */
package com.mobile.mbank.search.model;

import com.mobile.mbank.common.api.model.AppMenuBean;

import java.util.List;

public class MenuBeanResult {
    /**
     * The page count arrives as a String, so callers must parse it before doing any arithmetic.
     */
    public String pages;
    public String searchKeywords;

    public List<Commodity> commodity;
    public List<MenuBean> menu;
    public List<ProductBean> products;
    public List<Question> questionList;
    public List<AppMenuBean> listMessageListBBeans;
    /**
     * Defaults to false when never set.
     */
    public boolean isLoadMore;

    /**
     * 产品信息
     */
    public static class ProductBean{
        public String company_id;
        public String id;
        public String code;
        public String type;
        public String icon;
        public String keywords;
        public String branch_number;
        public String name;
        public String company_name;
        /**
         * Primitive boolean, so it reads false unless explicitly set.
         */
        public boolean isCallBack;
    }
    /**
     * 功能单独的菜单
     */
    public static class MenuBean{
        public boolean isSmartMenu;
        public String id;
        public String name;
        public String pathString;//菜单在总菜单子目的完整路径
    }

    /**
     * 商品信息
     */
    public static class Commodity{
        public String id;
        public String name;
        public String keywords;
        public String icon;
        public String price;
        public String jf;
        public String type;
        public String bytages;
        public String c_type;
        public String code;
        public String h5url;
        public boolean isCallBack;
    }

    /**
     * 问题
     */
    public static class Question{
        public String id;
        public String type;
        public String name;
        public String keywords;
        public String answer;
        public boolean isCallBack;
    }
}
