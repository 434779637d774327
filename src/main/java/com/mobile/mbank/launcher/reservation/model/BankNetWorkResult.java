/*
 * Holds a branch-list response whose branch entries arrive in ynetMarkList.
 */
package com.mobile.mbank.launcher.reservation.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

import java.util.List;

public class BankNetWorkResult extends BaseResponseBean<BankNetWorkResult> {
    public List<BankNetWork> ynetMarkList;
}
