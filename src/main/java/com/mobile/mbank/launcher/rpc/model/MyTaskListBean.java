/*
 * Wraps a MyTaskBean list behind a getter and setter; the list stays null until set.
 */
package com.mobile.mbank.launcher.rpc.model;

import java.util.List;

public class MyTaskListBean {
    private List<MyTaskBean> data;

    public List<MyTaskBean> getData() {
        return data;
    }

    public void setData(List<MyTaskBean> data) {
        this.data = data;
    }
}
