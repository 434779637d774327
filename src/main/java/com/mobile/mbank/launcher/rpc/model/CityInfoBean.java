/*
 * Holds a code and a name, each behind a plain getter and setter, and each null until set.
 */
package com.mobile.mbank.launcher.rpc.model;

public class CityInfoBean {
    private String add_code;
    private String add_name;

    public String getAdd_code() {
        return add_code;
    }

    public void setAdd_code(String add_code) {
        this.add_code = add_code;
    }

    public String getAdd_name() {
        return add_name;
    }

    public void setAdd_name(String add_name) {
        this.add_name = add_name;
    }
}
