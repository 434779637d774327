/*
 * Holds the event type codes that the calendar adapters compare with equals against
 * TemplateDataInfo.getEventTypeId(), which is why the codes are strings rather than ints.
 */
package com.mobile.mbank.financialcalendar.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 日历item Group Type
 */
public class CalendarTemplateType {
    /**
     * SOURCE retention keeps the annotation itself out of compiled classes, but the fields
     * declared inside it are implicitly public static final constants and stay usable as
     * GroupType.TYPE_9 and so on.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GroupType {
        String TYPE_1 = "1";
        String TYPE_2 = "2";
        String TYPE_3 = "3";
        String TYPE_4 = "4";
        String TYPE_5 = "5";
        String TYPE_6 = "6";
        String TYPE_7 = "7";
        String TYPE_8 = "8";
        String TYPE_9 = "9";// 理财产品当日到期
        String TYPE_10 = "10";
        String TYPE_11 = "11";
        String TYPE_12 = "12";
        String TYPE_13 = "13";
        String TYPE_14 = "14";
        String TYPE_15 = "15";
        String TYPE_16 = "16";
        String TYPE_17 = "17";// 理财定投
        String TYPE_18 = "18";
        String TYPE_19 = "19";
        String TYPE_20 = "20";
        String TYPE_21 = "21";// 理财日历工资日
        String TYPE_22 = "22";
        String TYPE_23 = "23";
        String TYPE_24 = "24";
        String TYPE_25 = "25";
        String TYPE_26 = "26";
        String TYPE_27 = "27";
        String TYPE_28 = "28";
        String TYPE_101 = "101";
        String TYPE_102 = "102";
        String TYPE_103 = "103";
        String TYPE_1000 = "1000";
    }
}
