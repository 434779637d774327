/*
 * Serializable pair of a local rule's type name and its extension entries, with a toString showing
 * both.
 */
package com.mpaas.cdp.structure;

import java.io.Serializable;
import java.util.Map;

/**
 * 广告位本地规则，ruleType 为 CdpLocalRule 的名字
 */
public class SpaceRuleInfo implements Serializable {
    public String ruleType;
    public Map<String, String> extInfo;

    @Override
    public String toString() {
        return "SpaceRuleInfo{ruleType='" + ruleType + "', extInfo=" + extInfo + '}';
    }
}
