/*
 * Rule that accepts any non-null space and rejects null.
 */
package com.mpaas.cdp.biz.logic.rule;

import com.mpaas.cdp.structure.SpaceInfo;

/**
 * Null投放规则
 */
public class NullRuleStrategy implements IRuleStrategy {

    @Override
    public boolean isValid(SpaceInfo spaceInfo) {
        return spaceInfo != null;
    }
}
