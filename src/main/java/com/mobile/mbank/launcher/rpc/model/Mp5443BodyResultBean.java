/*
 * Result body of three strings and a raw, untyped cardList.
 */
package com.mobile.mbank.launcher.rpc.model;

import java.util.List;

public class Mp5443BodyResultBean {
    public String stopFlag;
    public List cardList;
    public String uuid;
    public String sourceIP;
}
