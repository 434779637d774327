package com.mpaas.cdp.biz.logic.rule;

import com.mpaas.cdp.structure.SpaceInfo;

public interface IRuleStrategy {
    boolean isValid(SpaceInfo spaceInfo);
}
