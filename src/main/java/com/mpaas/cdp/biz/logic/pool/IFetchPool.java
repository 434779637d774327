package com.mpaas.cdp.biz.logic.pool;

import com.mpaas.cdp.structure.SpaceInfo;

import java.util.Collection;
import java.util.List;

/**
 * One source of space infos (memory, database or remote).
 */
public interface IFetchPool {
    List<SpaceInfo> fetch(DataRequest request);

    /**
     * source names where the infos come from: "remote", "db", "mem" or "ui".
     */
    void update(List<SpaceInfo> spaceInfos, String source);

    Collection<? extends SpaceInfo> all();
}
