package com.alipay.mcdp.biz.rpc.model.pb;

import com.mpaas.cdp.proto.Content;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the ad server's (mcdp) protocol-buffer model: one ad of a space.
 */
public class SpaceObjectInfoPBPB implements Serializable {
    public long objectId;
    public Content contentType;
    public String content;
    public String actionUrl;
    public String hrefUrl;
    public String shortImgUrl;
    public long gmtStart;
    public long gmtEnd;
    public int priority;
    public Integer contentHeight;
    public Boolean selfAdapt;
    public String clientMinVersion;
    public String clientMaxVersion;
    public List<String> crontabList;
    public List<EntryPBPB> colors;
    public List<EntryPBPB> bizExtInfo;
    public List<EntryPBPB> logExtInfo;
    public List<SpaceObjectBehaviorInfoPBPB> behaviors;
}
