/*
 * FC0008 result body: error fields, a page of TemplateDataInfo events, and the paging values
 * currentPage, pageSize and total, all as strings.
 */
package com.mobile.mbank.financialcalendar.rpc.model;

import com.mobile.mbank.financialcalendar.data.TemplateDataInfo;

import java.util.List;

/**
 * 宿主传多月数据给理财万年历FC0008
 */

public class FC0008BodyResultBean {
    public String errorCode; //返回码
    public String errorMsg; //错误信息
    public List<TemplateDataInfo> futureUerAllEventList;
    public String currentPage; // 指定页码
    public String pageSize; // 每页条数
    public String total;
}
