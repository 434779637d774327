package com.alipay.mcdp.biz.rpc.model.pb;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the ad server's (mcdp) protocol-buffer model: the space query request.
 */
public class SpaceQueryReqPB implements Serializable {
    public List<String> spaceCodeList;
    public String userId;
    public String utdid;
    public String productId;
    public String productVersion;
    public String osVersion;
    public String mobileBrand;
    public String mobileModel;
    public String longitude;
    public String latitude;
    public List<EntryPBPB> extInfo;
}
