/*
 * Middle entry of the picker data: a name, a value and the list of AreaBean entries below it. The
 * children list is stored and returned as given, so it may be null.
 */
package com.mobile.mbank.launcher.h5nebula.bean;

import java.util.List;

/**
 * 选择器第二级：名称、值与第三级
 */
public class CityBean {
    private String name;
    private String value;
    private List<AreaBean> children;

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

    public List<AreaBean> getChildren() {
        return children;
    }

    public void setChildren(List<AreaBean> children) {
        this.children = children;
    }
}
