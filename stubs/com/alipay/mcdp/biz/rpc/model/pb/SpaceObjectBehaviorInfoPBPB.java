package com.alipay.mcdp.biz.rpc.model.pb;

import com.mpaas.cdp.proto.Behavior;

import java.io.Serializable;

/**
 * Stand-in for the ad server's (mcdp) protocol-buffer model: a delivery behavior of an ad.
 */
public class SpaceObjectBehaviorInfoPBPB implements Serializable {
    public Behavior behavior;
    public Integer showTimes;
    public int hadShowedTimes;
    public long behaviorUpdateTime;
    public boolean closedByUser;
    public boolean jumpedByUser;
}
