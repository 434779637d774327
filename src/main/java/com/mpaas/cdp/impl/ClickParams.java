/*
 * Carries the fields a behavior report needs about one ad, all fixed at construction except the
 * log ext info, which may be set afterwards. bizAndLogExtInfo builds a fresh merged map from the
 * business ext info and that log ext info on each call, so setLogExtInfo affects only later calls.
 */
package com.mpaas.cdp.impl;

import com.mpaas.cdp.structure.SpaceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * What a behavior report needs about one ad.
 */
public class ClickParams {
    private final String behavior;
    private final String adid;
    private final String spaceCode;
    private final Map<String, String> bizextinfo;
    private final Map<String, String> extInfo;
    private final SpaceInfo spaceInfo;
    /**
     * The only mutable field; while it is null, merging adds nothing.
     */
    private Map<String, String> logExtInfo;

    public ClickParams(String behavior, String adid, String spaceCode, Map<String, String> bizextinfo,
                       Map<String, String> extInfo, SpaceInfo spaceInfo) {
        this.behavior = behavior;
        this.adid = adid;
        this.spaceCode = spaceCode;
        // A null map becomes an empty one, so bizAndLogExtInfo can copy it without failing;
        // extInfo has no such default and may stay null.
        this.bizextinfo = bizextinfo == null ? new HashMap<String, String>() : bizextinfo;
        this.extInfo = extInfo;
        this.spaceInfo = spaceInfo;
    }

    public void setLogExtInfo(Map<String, String> logExtInfo) {
        this.logExtInfo = logExtInfo;
    }

    public String getBehavior() {
        return behavior;
    }

    public String getAdid() {
        return adid;
    }

    public String getSpaceCode() {
        return spaceCode;
    }

    public Map<String, String> getBizextinfo() {
        return bizextinfo;
    }

    public Map<String, String> getExtInfo() {
        return extInfo;
    }

    public SpaceInfo getSpaceInfo() {
        return spaceInfo;
    }

    /**
     * bizExtInfo with the log ext info (groupId...) laid over it.
     */
    public Map<String, String> bizAndLogExtInfo() {
        // Log entries overwrite business entries with the same key: biz {a=1, g=x} with log {g=y}
        // gives {a=1, g=y}; the result is a new map, so changing it leaves bizextinfo as it was.
        Map<String, String> all = new HashMap<String, String>(bizextinfo);
        if (logExtInfo != null) {
            all.putAll(logExtInfo);
        }
        return all;
    }
}
