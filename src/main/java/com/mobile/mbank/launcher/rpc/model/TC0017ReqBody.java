/*
 * srcChannel has no default, so it stays null until the caller sets it.
 */
package com.mobile.mbank.launcher.rpc.model;

public class TC0017ReqBody {
    /**
     * 来源渠道
     */
    public String srcChannel;
}
