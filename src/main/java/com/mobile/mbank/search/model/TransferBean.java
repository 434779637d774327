/*
 * Plain holder for transfer details, all Strings, with money kept as text rather than a number.
 */
package com.mobile.mbank.search.model;

public class TransferBean {
    public String name;
    public String money;
    public String recAccount;
    public String recAccountOpenBank;
    public String enlistBrhNo;
    public String enlistBrhName;
    public String unionBankNo;
}
