/*
 * Request body for banner data; all three fields start as null.
 */
package com.mobile.mbank.launcher.rpc.model;

public class BannerInfoReqBody {

    public String user_id;
    public String inter_version;
    public String banner_meucode;
}
