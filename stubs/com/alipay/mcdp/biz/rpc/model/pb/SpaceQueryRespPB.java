package com.alipay.mcdp.biz.rpc.model.pb;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the ad server's (mcdp) protocol-buffer model: the space query answer
 * (resultCode "0" is success).
 */
public class SpaceQueryRespPB implements Serializable {
    public String resultCode;
    public String resultDesc;
    public List<SpaceInfoPBPB> spaceInfoList;
}
