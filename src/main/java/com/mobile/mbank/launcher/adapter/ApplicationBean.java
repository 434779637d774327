/*
 * Serializable holder for a list of AppListBean entries, reachable through the public field
 * menu_list or its getter and setter.
 */
package com.mobile.mbank.launcher.adapter;

import java.io.Serializable;
import java.util.List;

public class ApplicationBean implements Serializable {
    public List<AppListBean> menu_list;

    public List<AppListBean> getMenu_list() {
        return menu_list;
    }

    public void setMenu_list(List<AppListBean> menu_list) {
        this.menu_list = menu_list;
    }
}
