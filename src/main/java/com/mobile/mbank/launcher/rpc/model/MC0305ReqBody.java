/*
 * Request body for MC0305 that carries only a label name, which is null until the caller sets it.
 */
package com.mobile.mbank.launcher.rpc.model;

public class MC0305ReqBody {
    public String labelName;
}
