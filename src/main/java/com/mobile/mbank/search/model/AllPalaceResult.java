/*
 * Response model extending BaseResponseBean typed to itself, holding one public list of
 * AppMenuBean entries.
 */
package com.mobile.mbank.search.model;

import com.mobile.mbank.common.api.model.AppMenuBean;
import com.mobile.mbank.common.api.model.BaseResponseBean;

import java.util.List;

public class AllPalaceResult extends BaseResponseBean<AllPalaceResult> {
    public List<AppMenuBean> listMessageListB;
}
