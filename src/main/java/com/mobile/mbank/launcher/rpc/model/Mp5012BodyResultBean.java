/*
 * Result body holding two money amounts, kept as strings, not numbers.
 */
package com.mobile.mbank.launcher.rpc.model;

public class Mp5012BodyResultBean {
    public String winMoney;
    public String outMoney;
}
