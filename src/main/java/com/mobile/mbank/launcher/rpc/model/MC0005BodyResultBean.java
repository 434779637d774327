/*
 * Holds a skin code and a list of MenuInf entries, both null by default.
 */
package com.mobile.mbank.launcher.rpc.model;

import java.util.List;

public class MC0005BodyResultBean {
    public String skinCode;
    public List<MenuInf> myMenuList;

}
