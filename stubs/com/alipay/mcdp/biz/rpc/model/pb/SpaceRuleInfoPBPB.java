package com.alipay.mcdp.biz.rpc.model.pb;

import com.mpaas.cdp.proto.LocalRule;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the ad server's (mcdp) protocol-buffer model: a local rule of a space.
 */
public class SpaceRuleInfoPBPB implements Serializable {
    public LocalRule ruleType;
    public List<EntryPBPB> extInfo;
}
