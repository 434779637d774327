package com.mobile.mbank.financialcalendar.rpc.model;

/**
 * 收益到账接口body
 */

public class FC0004ReqBody {
    public String userId; //客户号
    public String noticeTimeBegin; //查询创建时间起始日期
    public String noticeTimeEnd; //查询创建时间结束日期
    /**
     * Paging values are strings; the factory always sends page 1, size 100.
     */
    public String currentPage; //指定页码
    public String pageSize; //每一页显示条数
    public String bizChannel; //不允许为空
}
