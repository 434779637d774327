/*
 * Flat holder for plain-text transaction, product, plan, reminder and date details. Every field is
 * a String, so values pass through as received without parsing. It implements Serializable but
 * declares no serialVersionUID, so the runtime derives one from the class's shape. Adding,
 * removing or retyping a field therefore stops objects serialised before the change from being
 * read back.
 */
package com.mobile.mbank.financialcalendar.rpc.model;

import java.io.Serializable;

/**
 * 用来存放获取到的纯文本的数据
 */

public class TransElementsBean implements Serializable{

    public String stock;
    public String subTitle;
    public String mainTitle;
    public String productCategory;
    public String productId;
    public String currency;
    public String productNum;
    public String tradeAmount;
    public String tradeState;
    public String rateValue;
    public String expiryDate;
    public String payerAccount;
    public String payerBankName;
    public String tradeTime;

    public String payeeAccount;
    public String payeeAccountName;
    public String payeeBankName;
    public String startDate;
    public String endDate;

    public String planFrequency;

    public String cycleExecuteType;
    public String endExecuteDay;
    public String batchNo;
    public String dateWeek;
    public String dateMm;
    public String dateDd;
    public String dateYy;
    public String planActionWay;
    public String stopDate;
    public String planId;

    public String productDesc;
    public String productName;
    public String addPlan;

    public String remindType;
    public String remindRepeatType;

    public String billMonth;
    public String advanceDay;
    public String festivalName;
    public String currencyType;
    public String inCurrencyType;

    public String birthDay;

    public String buttonTitle;


    /**
     * This second set of day, weekday and month fields is separate from the date fields above, and
     * nothing here links the two sets.
     */
    public String day;
    public String dayOfWeek;
    public String month;
    public String source;
}
