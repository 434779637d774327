/*
 * Plain holder for one saved transfer contact; every field is a public String with no defaults or
 * checks, so any of them may be null when a source leaves it out.
 */
package com.mobile.mbank.search.model;

public class BankContacts {
    public String customerId;
    public String recAlias;               /*别名*/
    public String recAccount;             /*账号*/
    /**
     * Kept apart from recAccount, so the full and masked account forms can be held side by side.
     */
    public String recAccount_mask;		  //账户掩码
    public String enlistBrhNo;            /* 开户行cnapsid*/
    public String recAccountOpenBank;	  /* 账户开户行名称*/
    public String recAccountName;         /*开户姓名*/
    public String flag;                   /*判断跨、行平标志*/
    public String acctype;			//行内外转账标记 I行内 E行外转账 非空为个人限额
    public String enlistBrhName;          /*分行名称*/
    public String notePhone;              /*是否保存手机号*/
    public String mobileNo;               /*手机号*/
    public String transferTime;           /*转账时间*/
    public String unionBankNo;            /*联行号*/
    public String pinyin;
    public String firstAllHead;
    public String firstHead;
    public String detailUrl;
}
