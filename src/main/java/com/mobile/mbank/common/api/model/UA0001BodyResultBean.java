/*
 * Body of a UA0001 result: an error pair, paging counters and the list of URL authorization
 * entries.
 */
package com.mobile.mbank.common.api.model;

import java.util.List;

public class UA0001BodyResultBean {
    public String errorCode;
    public String errorMsg;
    public int currentPage;
    public int turnPageShowNum;
    public int turnPageTotalNum;
    public int turnPageTotalPage;
    public List<UrlAuthInfoList> urlAuthInfoList;
}
