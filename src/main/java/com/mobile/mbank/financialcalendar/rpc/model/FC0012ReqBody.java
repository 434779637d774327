/*
 * FC0012 request body holding only the event list, which getFC0012Request sets by reference.
 */
package com.mobile.mbank.financialcalendar.rpc.model;

import java.util.List;

/**
 * 首页更新红点的接口FC0012
 */

public class FC0012ReqBody {
    public List<FC0012ParamBean> eventList;
}
