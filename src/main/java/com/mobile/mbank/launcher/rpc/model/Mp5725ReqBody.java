/*
 * Request body of seven strings; even latitude, longitude and both turnPage values are text.
 */
package com.mobile.mbank.launcher.rpc.model;

public class Mp5725ReqBody {
    public String srcChannel;
    public String turnPageBeginPos;
    public String turnPageShowNum;
    public String city;
    public String area;
    public String latitude;
    public String longitude;
}
