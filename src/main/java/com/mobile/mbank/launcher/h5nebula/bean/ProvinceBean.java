/*
 * Top entry of the picker data: a name, a value and the CityBean list below it. toString gives the
 * name.
 */
package com.mobile.mbank.launcher.h5nebula.bean;

import java.util.List;

/**
 * 选择器第一级：名称、值与第二级
 */
public class ProvinceBean {
    private String name;
    private String value;
    private List<CityBean> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<CityBean> getChildren() {
        return children;
    }

    public void setChildren(List<CityBean> children) {
        this.children = children;
    }

    /** The text the picker shows. */
    @Override
    public String toString() {
        // Returns null when no name has been set.
        return name;
    }
}
