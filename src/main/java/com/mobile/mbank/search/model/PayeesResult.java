/*
 * Response model typed to itself, carrying two separate BankPayee lists, payeeBookList and
 * payeeBookSelfList.
 */
package com.mobile.mbank.search.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

import java.util.List;

public class PayeesResult extends BaseResponseBean<PayeesResult>{

    public List<BankPayee> payeeBookList;
    public List<BankPayee> payeeBookSelfList;
}
