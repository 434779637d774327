/*
 * Plain holder for one cash-book entry; amount and time are kept as Strings, not numbers.
 */
package com.mobile.mbank.search.model;

public class CashBookBean {
    public String expendType;
    public String category;
    public String amount;
    public String remarks;
    public String time;
}
