/*
 * Request body with one label field that is initialized, so it is not null before a caller assigns
 * it.
 */
package com.mobile.mbank.videolive.rpc.model;

public class MC0306ReqBody {

    public String labelName = "";
}
