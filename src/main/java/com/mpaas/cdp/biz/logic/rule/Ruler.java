/*
 * Combines the null, location and time rules, checked in that order, and accepts a space only when
 * each of them accepts it.
 */
package com.mpaas.cdp.biz.logic.rule;

import com.mpaas.cdp.structure.SpaceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 投放规则
 *
 */
public class Ruler implements IRuleStrategy {
    private List<IRuleStrategy> rules;

    public Ruler() {
        rules = new ArrayList<IRuleStrategy>();
        rules.add(new NullRuleStrategy());
        rules.add(new LBSRuleStrategy());
        rules.add(new TimeRuleStrategy());
    }

    @Override
    public boolean isValid(SpaceInfo spaceInfo) {
        if (rules != null) {
            for (IRuleStrategy rule : rules) {
                // Stops at the first rejection, so a null space never reaches the time rule, which
                // would dereference it.
                if (!rule.isValid(spaceInfo)) {
                    return false;
                }
            }
        }
        return true;
    }
}
