/*
 * Result body with a single money string, winMoney.
 */
package com.mobile.mbank.launcher.rpc.model;

public class Mp5942BodyResultBean {
    public String winMoney;
}
