/*
 * Translates a two-character home page type code into a page id or a fragment class name; both
 * methods recognise the same four codes.
 */
package com.mobile.mbank.launcher.utils;

import android.text.TextUtils;

/**
 * 根据pageType，得到相应页面ID/Fragment名字
 */
public class PageTypeUtil {

    /**
     * Unknown codes, including null and empty, give an empty string: "03" gives "20003", while
     * "01" gives "".
     */
    public static String getBasePageID(String dataHomeType) {
        String pageId = "";
        if (!TextUtils.isEmpty(dataHomeType) && "00".equals(dataHomeType)) {
            pageId = "20001";
        } else if (!TextUtils.isEmpty(dataHomeType) && "02".equals(dataHomeType)) {
            pageId = "20002";
        } else if (!TextUtils.isEmpty(dataHomeType) && "03".equals(dataHomeType)) {
            pageId = "20003";
        } else if (!TextUtils.isEmpty(dataHomeType) && "04".equals(dataHomeType)) {
            pageId = "20004";
        }
        return pageId;
    }

    /**
     * Unlike getBasePageID, an unmatched code is returned unchanged rather than emptied, so "01"
     * yields "01" and null yields null.
     */
    public static String getFragementName(String dataHomeType) {

        if (!TextUtils.isEmpty(dataHomeType) && "00".equals(dataHomeType)) {
            dataHomeType = "IndexHomeFragment";
        } else if (!TextUtils.isEmpty(dataHomeType) && "02".equals(dataHomeType)) {
            dataHomeType = "InvestmentFragment";
        } else if (!TextUtils.isEmpty(dataHomeType) && "03".equals(dataHomeType)) {
            dataHomeType = "IndexLifeFragment";
        } else if (!TextUtils.isEmpty(dataHomeType) && "04".equals(dataHomeType)) {
            dataHomeType = "MineFragment";
        }

        return dataHomeType;

    }
}
