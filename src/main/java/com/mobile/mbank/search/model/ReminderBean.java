/*
 * Response model typed to itself; pactList1 holds PactBean items, each with a number, a text and a
 * title, all as Strings.
 */
package com.mobile.mbank.search.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

import java.util.List;

public class ReminderBean extends BaseResponseBean<ReminderBean> {

    public String mp_gateway_transId_Field;
    public List<PactBean> pactList1;

    public static class PactBean {

        public String pactNO;
        public String pactText;
        public String pactTitle;
    }
}
