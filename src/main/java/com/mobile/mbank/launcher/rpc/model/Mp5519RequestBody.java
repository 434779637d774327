/*
 * Request body of two strings, one of them the head picture.
 */
package com.mobile.mbank.launcher.rpc.model;

public class Mp5519RequestBody {
    public String srcChannel;
    public String headPic;
}
