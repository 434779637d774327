/*
 * Response model for a search request. It holds host status fields and three lists: semantic words
 * and recommendations as name/id pairs, and treaty entries with a type name, type id and text. The
 * field names match the keys in the sample response documented below.
 */
package com.mobile.mbank.search.api.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

import java.util.List;

public class SearchTagBean extends BaseResponseBean<SearchTagBean>{

    /**
     * hostErrorMessage :
     * semanticWordsList : [{"name":"...","id":"1"}]
     * paramValue : 0.8958053672437696
     * iFlyTreatyList : [{"typeName":"homeChina","typeId":"1","treTEXT":"移动清算系统"},{"typeName":"homeChina","typeId":"2","treTEXT":"中国人民银行"}]
     * hostReturnCode : 00000000
     * recommendList : [{"name":"...","id":"1"}]
     */

    public String hostErrorMessage;
    /**
     * The sample value 0.8958053672437696 is fractional, so it is held as a double.
     */
    public double paramValue;
    /**
     * The return code is kept as a String, so a code like "00000000" keeps its leading zeros.
     */
    public String hostReturnCode;

    public List<SemanticWordsListBean> semanticWordsList;
    /**
     * typeName : homeChina
     * typeId : 1
     * treTEXT : 移动清算系统
     */

    public List<TreatyBean> iFlyTreatyList;

    public List<RecommendListBean> recommendList;

    public static class SemanticWordsListBean {
        public String name;
        public String id;
    }

    public static class TreatyBean {
        public String typeName;
        public String typeId;
        public String treTEXT;
    }

    public static class RecommendListBean {
        public String name;
        public String id;
    }
}
