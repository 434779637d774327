/*
 * Per-page boolean switches: either one value for every page (all with allValue) or a page-index
 * map, kept sorted and filled by chained put calls.
 */
package com.ixdato.safekeyboard.values;

import java.util.Map;
import java.util.TreeMap;

/**
 * 全部键盘页同一个值, 或按页索引分别设置 (索引 -2 为键盘头部).
 */
public class ArrayValues implements IValue {
    private final boolean all;
    private final boolean allValue;
    private final Map<Integer, Boolean> infos = new TreeMap<>();

    ArrayValues(boolean all, boolean allValue) {
        this.all = all;
        this.allValue = allValue;
    }

    public boolean isAll() {
        return all;
    }

    public boolean getAllKeyValue() {
        return allValue;
    }

    public Map<Integer, Boolean> getInfos() {
        return infos;
    }

    public boolean getHeaderKeyValue() {
        // False when no header entry was put, since a missing key yields null.
        return Boolean.TRUE.equals(infos.get(-2));
    }

    public ArrayValues put(int pageIndex, boolean value) {
        // A repeated index overwrites the earlier value.
        infos.put(pageIndex, value);
        return this;
    }
}
