package com.mobile.mbank.search.api.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

import java.util.List;
import java.util.Map;

/**
 * Response of MP5937. Each list holds maps from a page type to its words, joined by "^".
 */
public class Mp5937Result extends BaseResponseBean<Mp5937Result> {

    /**
     * 功能词列表
     */
    public List<Map<String, String>> hotString;

    /**
     * 默认词列表
     */
    public List<Map<String, String>> defaultKeyWord;

    /**
     * 交易ID
     */
    public String mp_gateway_transId_Field;
}
