package com.mpaas.cdp.biz;

import com.mpaas.cdp.structure.SpaceInfo;

public interface IAdDataChangeCallBack {
    /**
     * null means the data of the registered space changed and is to be fetched again.
     */
    void onChange(SpaceInfo spaceInfo);
}
