/*
 * Holds only a value string with no name, so any matching has to use values.
 */
package com.mobile.mbank.launcher.h5nebula.bean;

/**
 * 选择器各级的默认值（按值匹配）
 */
public class DefaultBean {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
