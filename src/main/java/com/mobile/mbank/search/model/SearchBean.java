/*
 * Holds the lists behind one search screen section: hot and record words, correlation keywords,
 * products, commodities, menus and questions, plus the keyword and range strings.
 */
package com.mobile.mbank.search.model;

import android.support.annotation.NonNull;

import com.mobile.mbank.common.api.model.AppMenuBean;

import java.util.List;

public class SearchBean {
    /**
     * -1 marks an unset type and lies outside the 0 to 6 range of the SearchViewType constants.
     */
    public int type = -1;
    public List<String> hotWords;
    public List<MenuBeanResult.ProductBean> productList;
    public List<MenuBeanResult.Commodity> commodityList;
    public List<String> recordWords;//如果不传时的默认文案
    public List<AppMenuBean> menuList;
    public String dataType;//: "2",
    public String keywords;//: "商品名称12",
    public List<String> onCorrelationKeywordsList;
    public String searchRange;//:"search_pay"；搜索范围,为调用该接口时传入的数据。
    public String mpsImageUrl;
    public List<MenuBeanResult.Question> questionList;

    public SearchBean(){}

    /**
     * The no-argument constructor leaves type at -1; this one replaces it with the given value.
     */
    public SearchBean(@NonNull int type ){
        this.type = type;
    }

}
