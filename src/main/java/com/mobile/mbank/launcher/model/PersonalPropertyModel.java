/*
 * Display values for a personal asset summary; every field starts as a fixed, already formatted
 * string that stays until it is reassigned.
 */
package com.mobile.mbank.launcher.model;

/**
 * 个人资产展示数据
 */
public class PersonalPropertyModel {
    // 个人总资产等
    public String totalPersonalProperty = "¥191,052.77";
    public String accaccumulatedBenefitum = "+233.33";
    public String yesterdayBenefit = "+92.25";
    public String depositPercentage = "5.2%";
    public String fundPercentage = "17.4%";
    public String financePercentage = "4.7%";
    public String preciousMetalsPercentage = "72.7%";
    public String creditCardMoney = "¥2,832.60";
    public String defaultHolder = "******";
}
