/*
 * Builds the date-to-marker maps that a com.haibin.calendarview calendar view uses to decorate
 * days. It is reached through a lazily created shared instance. Each public variant returns a
 * fresh HashMap keyed by the marker Calendar's own toString() form, so later entries with an equal
 * key replace earlier ones. Each marker comes from getSchemeCalendar, which puts a date, a colour
 * and a label on one Calendar and attaches the same three extra sub-schemes to each one.
 */
package com.mobile.mbank.financialcalendar.app;

import android.graphics.Color;
import android.text.TextUtils;

import com.haibin.calendarview.Calendar;
import com.mobile.mbank.financialcalendar.rpc.model.CalendarTagBean;
import com.mobile.mbank.financialcalendar.util.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日历数据管理器
 *
 */
public class CalendarManage {

    /**
     * Holds the single shared instance; it stays null until getInstance is first called.
     */
    private static CalendarManage instance;


    /**
     * Uses double-checked locking: the outer null test skips the lock once the instance exists,
     * and the inner test stops two threads that both passed the outer test from each creating an
     * instance.
     */
    public static CalendarManage getInstance() {

        if (instance == null) {
            synchronized (CalendarManage.class) {
                if (instance == null) {
                    instance = new CalendarManage();
                }
            }
        }

        return instance;
    }

    /**
     * 获取日历标记
     *  获取事件标签数据
     */
    public Map<String, Calendar> getSchemeDateMap() {

        // Returns fixed sample markers for November 2019 to January 2020 instead of loaded data;
        // each entry builds its Calendar twice, once for the key and once for the value.
        Map<String, Calendar> map = new HashMap<>();

        map.put(getSchemeCalendar(2019, 11, 3, 0xFF999999, "还款日").toString(),
                getSchemeCalendar(2019, 11, 3, 0xFF999999, "还款日"));
        map.put(getSchemeCalendar(2019, 11, 5, 0xFF999999, "工资到账").toString(),
                getSchemeCalendar(2019, 11, 5, 0xFF999999, "工资到账"));
        map.put(getSchemeCalendar(2019, 11, 9, 0xFF999999, "预约转账").toString(),
                getSchemeCalendar(2019, 11, 9, 0xFF999999, "预约转账"));
        map.put(getSchemeCalendar(2019, 11, 12, 0xFF999999, "账单日").toString(),
                getSchemeCalendar(2019, 11, 12, 0xFF999999, "账单日"));
        map.put(getSchemeCalendar(2019, 11, 13, 0xFF999999, "理财购买").toString(),
                getSchemeCalendar(2019, 11, 13, 0xFF999999, "理财购买"));
        map.put(getSchemeCalendar(2019, 11, 15, 0xFF999999, "付房租").toString(),
                getSchemeCalendar(2019, 11, 15, 0xFF999999, "付房租"));

        map.put(getSchemeCalendar(2019, 12, 3, 0xFF999999, "还款日").toString(),
                getSchemeCalendar(2019, 12, 3, 0xFF999999, "还款日"));
        map.put(getSchemeCalendar(2019, 12, 5, 0xFF999999, "工资到账").toString(),
                getSchemeCalendar(2019, 12, 5, 0xFF999999, "工资到账"));
        map.put(getSchemeCalendar(2019, 12, 9, 0xFF999999, "预约转账").toString(),
                getSchemeCalendar(2019, 12, 9, 0xFF999999, "预约转账"));
        map.put(getSchemeCalendar(2019, 12, 12, 0xFF999999, "账单日").toString(),
                getSchemeCalendar(2019, 12, 12, 0xFF999999, "账单日"));
        map.put(getSchemeCalendar(2019, 12, 13, 0xFFFF4A12, "3项待办").toString(),
                getSchemeCalendar(2019, 12, 13, 0xFFFF4A12, "3项待办"));
        map.put(getSchemeCalendar(2019, 12, 15, 0xFF01B46D, "付房租").toString(),
                getSchemeCalendar(2019, 12, 15, 0xFF01B46D, "付房租"));
        map.put(getSchemeCalendar(2019, 12, 25, 0xFF2198FE, "还车贷").toString(),
                getSchemeCalendar(2019, 12, 25, 0xFF2198FE, "还车贷"));


        // Color.parseColor("#FF999999") yields the same int as the literal 0xFF999999 used for the
        // grey entries above.
        map.put(getSchemeCalendar(2019, 12, 29, Color.parseColor("#FF999999"), "结婚纪念").toString(),
                getSchemeCalendar(2019, 12, 29, Color.parseColor("#FF999999"), "结婚纪念"));


        map.put(getSchemeCalendar(2020, 1, 3, 0xFF2198FE, "还款日").toString(),
                getSchemeCalendar(2020, 1, 3, 0xFF2198FE, "还款日"));
        map.put(getSchemeCalendar(2020, 1, 9, 0xFF2198FE, "预约转账").toString(),
                getSchemeCalendar(2020, 1, 9, 0xFF2198FE, "预约转账"));
        map.put(getSchemeCalendar(2020, 1, 12, 0xFF2198FE, "账单日").toString(),
                getSchemeCalendar(2020, 1, 12, 0xFF2198FE, "账单日"));
        map.put(getSchemeCalendar(2020, 1, 14, 0xFFFF4A12, "理财到期").toString(),
                getSchemeCalendar(2020, 1, 14, 0xFFFF4A12, "理财到期"));
        map.put(getSchemeCalendar(2020, 1, 15, 0xFF01B46D, "付房租").toString(),
                getSchemeCalendar(2020, 1, 15, 0xFF01B46D, "付房租"));
        map.put(getSchemeCalendar(2020, 1, 25, 0xFF2198FE, "还车贷").toString(),
                getSchemeCalendar(2020, 1, 25, 0xFF2198FE, "还车贷"));
        return map;
    }


    /**
     * 获取日历标记
     *  返回单个空白占位标记
     */
    public Map<String, Calendar> getSchemeDateMap(String title) {
        // Returns a one-entry map whose label is a single space; the title argument is not read.
        Map<String, Calendar> map = new HashMap<>();
        map.put(getSchemeCalendar(2019, 11, 3, 0xFF999999, " ").toString(),
                getSchemeCalendar(2019, 11, 3, 0xFF999999, " "));
        return map;
    }


    /**
     * 获取日历标记
     *  根据事件标签数据生成
     */
    public Map<String, Calendar> getSchemeDateMap(List<CalendarTagBean> tagList) {

        Map<String, Calendar> map = new HashMap<>();

        // A null or empty list skips the loop and returns an empty map.
        if (tagList != null && tagList.size() > 0) {
            for (int i = 0; i < tagList.size(); i++) {
                CalendarTagBean calendarTagBean = tagList.get(i);
                // Missing or empty date parts fall back to 2019, 12 and 20, so a bean with no date
                // is placed on that day; a part that is present but not numeric makes
                // Integer.parseInt throw NumberFormatException.
                String year = TextUtils.isEmpty(calendarTagBean.year) ? "2019" : calendarTagBean.year;
                String month = TextUtils.isEmpty(calendarTagBean.month) ? "12" : calendarTagBean.month;
                String day = TextUtils.isEmpty(calendarTagBean.day) ? "20" : calendarTagBean.day;
                String tagTitle = TextUtils.isEmpty(calendarTagBean.eventTitle) ? "" : calendarTagBean.eventTitle;//事件文字
                String color = "#FF999999";
                // The colour is kept only if it starts with "#" and is 7 or 9 characters long,
                // e.g. "#2198FE" or "#FF2198FE"; "#FFF" has length 4 and falls back to grey.
                if (!TextUtils.isEmpty(calendarTagBean.color)
                        && calendarTagBean.color.startsWith("#")
                        && (calendarTagBean.color.length() == 7 || calendarTagBean.color.length() == 9)) {
                    color = calendarTagBean.color;
                }
                // When CommonUtil.isTodayAfter returns true, the bean's colour is ignored and the
                // fixed grey 0xFF999999 is used; otherwise the checked colour string goes through
                // Color.parseColor.
                if (CommonUtil.isTodayAfter(year, month, day)) {//isTodayAfter 成立时统一显示灰色
                    map.put(getSchemeCalendar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), 0xFF999999, tagTitle).toString(),
                            getSchemeCalendar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), 0xFF999999, tagTitle));
                } else {
                    map.put(getSchemeCalendar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), Color.parseColor(color), tagTitle).toString(),
                            getSchemeCalendar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), Color.parseColor(color), tagTitle));
                }
            }
        }

        return map;
    }


    /**
     * The main scheme colour and text are what the view shows for the day; after them, one blank
     * Calendar.Scheme and two schemes with colour 0xFF008800 and fixed one-character labels are
     * added, whatever the arguments.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);

        // 空白标记
        calendar.addScheme(new Calendar.Scheme());
        // "假"、"节" 标记
        calendar.addScheme(0xFF008800, "假");
        calendar.addScheme(0xFF008800, "节");


        return calendar;
    }


}
