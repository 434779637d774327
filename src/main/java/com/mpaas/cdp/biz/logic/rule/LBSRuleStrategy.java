/*
 * Location rule whose check accepts every space, null included.
 */
package com.mpaas.cdp.biz.logic.rule;

import com.mpaas.cdp.structure.SpaceInfo;

/**
 * LBS投放规则
 *
 */
class LBSRuleStrategy implements IRuleStrategy {

    @Override
    public boolean isValid(SpaceInfo spaceInfo) {
        return true;
    }
}
