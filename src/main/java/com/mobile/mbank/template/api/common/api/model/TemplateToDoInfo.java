/*
 * One to-do entry in TemplateChildInfo.templateToDoList, carrying a date, business type and name,
 * amount, tip text, and a button URL with its label, all as unchecked public Strings.
 */
package com.mobile.mbank.template.api.common.api.model;

public class TemplateToDoInfo {
    public String date;
    public String bsnType;
    public String dateMsg;
    /**
     * The amount is text and may be null; parse it before display formatting or arithmetic.
     */
    public String amt;
    public String bsnName;
    public String tipMsg;
    public String buttonUrl;
    public String buttonMsg;

    @Override
    public String toString() {
        return "TemplateToDoInfo{" +
                "date='" + date + '\'' +
                ", bsnType='" + bsnType + '\'' +
                ", dateMsg='" + dateMsg + '\'' +
                ", amt='" + amt + '\'' +
                ", bsnName='" + bsnName + '\'' +
                ", tipMsg='" + tipMsg + '\'' +
                ", buttonUrl='" + buttonUrl + '\'' +
                ", buttonMsg='" + buttonMsg + '\'' +
                '}';
    }

}
