/*
 * Request body with a single public string field, srcChannel.
 */
package com.mobile.mbank.launcher.rpc.model;

public class Mp5520RequestBody {
    public String srcChannel;
}
