/*
 * Holds a list of MenuInf entries and a tree version string.
 */
package com.mobile.mbank.launcher.rpc.model;

import java.util.List;

public class MC0014BodyResultBean {
    public List<MenuInf> menuInfList;
    public String treeVersion;
}
