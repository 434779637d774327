/*
 * Wraps a tree id and its list of MenuInf entries under data, next to a key and a function name.
 */
package com.mobile.mbank.launcher.rpc.model;

import java.util.List;

public class MenuGridResult {

    public DataBean data;
    public String key;
    public String funcName;

    public class DataBean {

        public String treeId;
        public List<MenuInf> iMyMenuList;

    }
}
