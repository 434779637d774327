/*
 * Request body of two public string fields, both null until assigned.
 */
package com.mobile.mbank.launcher.rpc.model;

public class Mp2084ReqBody {
    public String modState;
    public String srcChannel;
}
