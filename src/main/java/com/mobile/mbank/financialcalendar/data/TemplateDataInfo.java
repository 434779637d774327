/*
 * Plain data holder with no logic. fastjson fills it through the setters and reads it through the
 * getters, so each JSON property name follows the accessor name with its first letter in lower
 * case. For example, setDate_two matches "date_two", setTips_1 matches "tips_1", and
 * setHasAccountHappen matches "hasAccountHappen". Renaming an accessor therefore changes which
 * JSON property it reads or writes. Placeholder rows are built with the same setters and differ
 * only in the values they hold. Properties missing from the JSON keep their defaults: null for the
 * strings and transElements, false for hasAccountHappen.
 */
package com.mobile.mbank.financialcalendar.data;

import com.mobile.mbank.financialcalendar.rpc.model.TransElementsBean;

/**
 * One event of the calendar as FC0004 gives it in a group's userEvents (fastjson bean), also the
 * placeholder rows the screen adds (account 1000, history count 101, add plan 102, login 103).
 * noticeTime is epoch milliseconds in text; state "00" is an event still to do.
 */
public class TemplateDataInfo {

    /**
     * Text, so placeholder values such as 1000 or 101 are compared as strings, not numbers.
     */
    private String eventTypeId;
    private String toDoEventId;
    private String eventTitle;
    /**
     * Kept as text, so each reader must parse it to a long and handle a null or non-numeric value.
     */
    private String noticeTime;
    /**
     * Compared as text, so "00" and "0" are different states.
     */
    private String state;
    private String themeName;
    private String title;
    private String imgUrl;
    private String picUrl;
    private String linkUrl;
    private String dateTitle;
    private String dateStr;
    private String date_two;
    private String btnTvStr;
    private String btnStrTwo;
    private String moneyStr;
    private String tag_one;
    private String tag_two;
    private String tips_one;
    private String tips_1;
    private String tips_2;
    /**
     * Nested JSON object, turned into a TransElementsBean by the same accessor rules; null when
     * absent.
     */
    private TransElementsBean transElements;
    /**
     * Primitive, so a missing value reads as false and never as null.
     */
    private boolean hasAccountHappen;

    public String getEventTypeId() {
        return eventTypeId;
    }

    public void setEventTypeId(String eventTypeId) {
        this.eventTypeId = eventTypeId;
    }

    public String getToDoEventId() {
        return toDoEventId;
    }

    public void setToDoEventId(String toDoEventId) {
        this.toDoEventId = toDoEventId;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getDateTitle() {
        return dateTitle;
    }

    public void setDateTitle(String dateTitle) {
        this.dateTitle = dateTitle;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getDate_two() {
        return date_two;
    }

    public void setDate_two(String date_two) {
        this.date_two = date_two;
    }

    public String getBtnTvStr() {
        return btnTvStr;
    }

    public void setBtnTvStr(String btnTvStr) {
        this.btnTvStr = btnTvStr;
    }

    public String getBtnStrTwo() {
        return btnStrTwo;
    }

    public void setBtnStrTwo(String btnStrTwo) {
        this.btnStrTwo = btnStrTwo;
    }

    public String getMoneyStr() {
        return moneyStr;
    }

    public void setMoneyStr(String moneyStr) {
        this.moneyStr = moneyStr;
    }

    public String getTag_one() {
        return tag_one;
    }

    public void setTag_one(String tag_one) {
        this.tag_one = tag_one;
    }

    public String getTag_two() {
        return tag_two;
    }

    public void setTag_two(String tag_two) {
        this.tag_two = tag_two;
    }

    public String getTips_one() {
        return tips_one;
    }

    public void setTips_one(String tips_one) {
        this.tips_one = tips_one;
    }

    public String getTips_1() {
        return tips_1;
    }

    public void setTips_1(String tips_1) {
        this.tips_1 = tips_1;
    }

    public String getTips_2() {
        return tips_2;
    }

    public void setTips_2(String tips_2) {
        this.tips_2 = tips_2;
    }

    public TransElementsBean getTransElements() {
        return transElements;
    }

    public void setTransElements(TransElementsBean transElements) {
        this.transElements = transElements;
    }

    /**
     * The boolean getter uses the "is" prefix, which still maps to the property
     * "hasAccountHappen".
     */
    public boolean isHasAccountHappen() {
        return hasAccountHappen;
    }

    public void setHasAccountHappen(boolean hasAccountHappen) {
        this.hasAccountHappen = hasAccountHappen;
    }
}
