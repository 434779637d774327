/*
 * Pairs a location string with a tree version string.
 */
package com.mobile.mbank.launcher.rpc.model;

public class MenuVersion {
    public String location;
    public String treeVersion;
}
