/*
 * Leaf entry of the three-level picker data: a display name and a value, both plain strings with
 * no checks on either.
 */
package com.mobile.mbank.launcher.h5nebula.bean;

/**
 * 选择器第三级：名称与值
 */
public class AreaBean {
    private String name;
    private String value;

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
}
