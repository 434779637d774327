/*
 * Defines int codes 0 to 6 for kinds of search view, plus a handler code and an image URL prefix.
 */
package com.mobile.mbank.search.model;

/**
 * 搜索类型
 */
public class SearchViewType {

    public static final int SEARCH_HOT_VIEW_TYPE = 0;//热门搜索
    public static final int SEARCH_RECORDS_VIEW_TYPE = 1;//搜索历史
    public static final int SEARCH_LOCAL_VIEW_TYPE = 2;//本地搜索
    public static final int SEARCH_PRODUCT_VIEW_TYPE = 3;//产品相关搜索
    public static final int SEARCH_COMMODITY_VIEW_TYPE = 4;//商品相关搜索
    public static final int SEARCH_QUESTION_VIEW_TYPE = 5;//问题相关搜索
    public static final int SEARCH_CORRELATION_VIEW_TYPE = 6;//输入词联想

    /**
     * At 101, this code lies outside the 0 to 6 range of the view-type codes above.
     */
    public static final int SEARCHTXTHANDLERCODE = 101;
    public static final String IMAGE_URL_PREFIX = "https://images-test.example/mps/";//商品关联图片地址前缀

}
