/*
 * Pairs a page group id with a page version string.
 */
package com.mobile.mbank.launcher.rpc.model;

public class PageVersion {
    public String pageGroupId;
    public String pageVersion;
}
