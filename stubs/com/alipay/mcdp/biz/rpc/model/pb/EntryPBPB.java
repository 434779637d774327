package com.alipay.mcdp.biz.rpc.model.pb;

import java.io.Serializable;

/**
 * Stand-in for the ad server's (mcdp) protocol-buffer model: a key/value entry. The gateway
 * stand-in carries these models as JSON, so they are plain classes with public fields.
 */
public class EntryPBPB implements Serializable {
    public String key;
    public String value;
}
