/*
 * Holds the three string fields of a menu request; each starts as null.
 */
package com.mobile.mbank.launcher.rpc.model;

public class ApplicationMenusReqBody{

    public String parentMenuCode;

    public String userId;

    public String addrCode;
}
