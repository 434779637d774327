/*
 * Plain response model, typed to itself, whose pactList nests further AlertBean entries, each with
 * its own pactText and pactTitle.
 */
package com.mobile.mbank.search.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

import java.util.List;

public class AlertBean extends BaseResponseBean<AlertBean> {
    public List<AlertBean> pactList;
    public String pactText;
    public String pactTitle;
}
