/*
 * String fields default to empty, pageVersion to "2", and productSubjects stays null.
 */
package com.mobile.mbank.launcher.rpc.model;

import java.util.List;

public class MC0011ReqBody {
    public String pageType = "";
    public String userNo = "";
    public List<String> productSubjects;
    public String pageVersion = "2";
    public String cityName = "";
}
