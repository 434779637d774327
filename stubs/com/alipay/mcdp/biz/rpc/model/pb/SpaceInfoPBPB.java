package com.alipay.mcdp.biz.rpc.model.pb;

import com.mpaas.cdp.proto.AdPosition;
import com.mpaas.cdp.proto.MultiStyle;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the ad server's (mcdp) protocol-buffer model: one ad space (zone).
 */
public class SpaceInfoPBPB implements Serializable {
    public String zoneCode;
    public String androidViewId;
    public String h5ViewId;
    public int rotationTime;
    public int width;
    public int height;
    public int displayMaxCount;
    public AdPosition location;
    public long reqRpcTime;
    public MultiStyle multiStyle;
    public List<EntryPBPB> extInfo;
    public List<SpaceRuleInfoPBPB> localRuleList;
    public List<SpaceObjectInfoPBPB> spaceObjectList;
}
