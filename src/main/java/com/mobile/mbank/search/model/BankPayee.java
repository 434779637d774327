/*
 * Plain holder for one payee entry; all fields are public Strings and none is set by default.
 */
package com.mobile.mbank.search.model;

public class BankPayee {
    public String userId;
    public String account;
    public String accountName;
    public String bankName;
    public String bankCode;
    public String paymentType;
    public String bankIcon;
    public String firstLetter;
}
