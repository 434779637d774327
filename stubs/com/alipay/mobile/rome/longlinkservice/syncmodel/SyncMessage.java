package com.alipay.mobile.rome.longlinkservice.syncmodel;

/** Stand-in for a message pushed over the long-link sync channel. */
public class SyncMessage {
    public String userId;
    public String biz;
    public String msgData;
    public String id;
}
