/*
 * Response model, typed to itself, that wraps a list of BankContacts entries in iPayBookList.
 */
package com.mobile.mbank.search.model;

import com.mobile.mbank.common.api.model.BaseResponseBean;

import java.util.List;

public class ContactsResult extends BaseResponseBean<ContactsResult>{

    public List<BankContacts> iPayBookList;

}
