/*
 * Holds the data for a picker: a list of default selections and a province list as its source,
 * with plain accessors that store and return the lists as given.
 */
package com.mobile.mbank.launcher.h5nebula.bean;

import java.util.List;

public class PickViewBean {
    List<DefaultBean> defaultValue;
    List<ProvinceBean> dataSource;


    public List<DefaultBean> getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(List<DefaultBean> defaultValue) {
        this.defaultValue = defaultValue;
    }

    public List<ProvinceBean> getDataSource() {
        return dataSource;
    }

    public void setDataSource(List<ProvinceBean> dataSource) {
        this.dataSource = dataSource;
    }
}
