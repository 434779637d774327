/*
 * Preloads a space's data by passing it to AdMisc.saveDataPretreatment in one step.
 */
package com.mpaas.cdp.biz.logic.pool;

import com.mpaas.cdp.biz.misc.AdMisc;
import com.mpaas.cdp.structure.SpaceInfo;

/**
 * 数据预置
 */
public class DataResourcePreload {

    public void preload(SpaceInfo spaceInfo) {
        AdMisc.saveDataPretreatment(spaceInfo);//处理数据同事落地到数据层
    }
}
