/*
 * Holds one contact row. AddressActivity.loadContacts builds it with a space-free number and a
 * sortLetters of one letter A to Z or "#".
 */
package com.mobile.mbank.launcher.contacts.bean;

/**
 * 通讯录联系人：姓名、号码、排序字母（拼音首字母，非字母为 "#"）
 */
public class SortModel {
    public String name;
    public String number;
    public String sortLetters;

    public SortModel(String name, String number, String sortLetters) {
        this.name = name;
        this.number = number;
        this.sortLetters = sortLetters;
    }
}
