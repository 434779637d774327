/*
 * Holds eleven link targets as strings: nine are site-relative paths starting with a slash, and
 * two are absolute web addresses. The fields are public static but not final, so any code can
 * reassign them at runtime. The finance-detail entry ends with an empty productId query value and
 * is complete only once an id is appended to it.
 */
package com.mobile.mbank.financialcalendar.util;

public class Constants {

    public static String LinkUrl_AddPlan = "/ynet_financial_calendar/calendar_setting/index.html";

    public static String LinkUrl_Transfer = "/ynet_new_transfer/bankTransfer/index.html";

    public static String LinkUrl_Living_Payment = "/ynet_living_payment/living_payment/index.html";

    public static String LinkUrl_Phone_Recharge = "https://recharge.example/partner/phonemobile?menu=phonerecharge";

    public static String LinkUrl_Coupon = "/ynet_card_coupon/card/index.html";

    public static String LinkUrl_Bill = "/ynet_credit_bill/bill_detail/index.html";

    public static String LinkUrl_Quick_Repay = "/ynet_credit_quick_repay/quick_repay/quickRepay.html";

    public static String LinkUrl_Finance_List = "/ynet_new_financial_products/financial_products/financial_products_list.html";

    public static String LinkUrl_Finance_Detail = "/ynet_new_financial_products/financial_products/financial_products_detail.html?productCategory=0000&productId=";

    public static String LinkUrl_Hot_Activity = "http://activity.example/web/game/game_id/1070457647";

    public static String LinkUrl_MY_BILL_LIST = "/ynet_financial_calendar/wealth_management/index.html";
}
