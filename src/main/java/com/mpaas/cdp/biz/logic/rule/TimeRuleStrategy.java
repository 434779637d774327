/*
 * Removes a space's objects whose end time has passed, changing the list in place, and always
 * accepts the space.
 */
package com.mpaas.cdp.biz.logic.rule;

import com.mpaas.cdp.structure.SpaceInfo;

/**
 * 时间投放规则
 *
 */
public class TimeRuleStrategy implements IRuleStrategy {

    @Override
    public boolean isValid(SpaceInfo spaceInfo) {
        if (spaceInfo.spaceObjectList != null) {
            // Walks the list from the end, so removing an item never shifts items not yet checked.
            for (int i = spaceInfo.spaceObjectList.size() - 1; i >= 0; i--) {
                if (spaceInfo.spaceObjectList.get(i).gmtEnd < System.currentTimeMillis()) {
                    spaceInfo.spaceObjectList.remove(i);
                }
            }
        }
        return true;
    }
}
