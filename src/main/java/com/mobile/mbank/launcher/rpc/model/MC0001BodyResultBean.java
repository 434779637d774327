/*
 * Result body with date, URL and version strings, plus a PageVersion list and a MenuVersion list.
 */
package com.mobile.mbank.launcher.rpc.model;

import java.util.List;

public class MC0001BodyResultBean {
    public String sysDate;
    public String imgServerUrl;
    public String splashVersion;
    public String menuGroupVersion;
    public List<PageVersion> pageVersionList;
    public List<MenuVersion> menuVersionList;
}
