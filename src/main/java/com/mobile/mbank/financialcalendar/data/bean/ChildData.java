/*
 * Holds one group of child items: a type name and the TemplateDataInfo entries under it, with
 * toString printing both fields.
 */
package com.mobile.mbank.financialcalendar.data.bean;

import com.mobile.mbank.financialcalendar.data.TemplateDataInfo;

import java.util.List;

/**
 * 每一组Item下的所有子ItemBean
 */
public class ChildData {
    public String childTypeName;
    public List<TemplateDataInfo> childBeans;


    @Override
    public String toString() {
        return "ChildData{" +
                "childTypeName='" + childTypeName + '\'' +
                ", childBeans=" + childBeans +
                '}';
    }
}
