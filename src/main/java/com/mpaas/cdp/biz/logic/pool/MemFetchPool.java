/*
 * Keeps fetched space data in memory, keyed by space code, and serves it while the latest accepted
 * write is at most five minutes old. Writes through update are taken only after that window has
 * passed, and each accepted write restarts it. Reads and writes lock on the class object, which
 * every instance shares. fetch can also filter entries through a rule strategy.
 */
package com.mpaas.cdp.biz.logic.pool;

import android.text.TextUtils;

import com.mpaas.cdp.biz.logic.rule.IRuleStrategy;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.util.AdLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 内存Pool
 *
 */
public class MemFetchPool implements IFetchPool {
    public static final String TAG = MemFetchPool.class.getName();
    private ConcurrentHashMap<String, SpaceInfo> spaceInfoCache = new ConcurrentHashMap<String, SpaceInfo>();
    /**
     * Time of the last accepted write in epoch milliseconds; starting at 0 makes the pool count as
     * expired until the first update.
     */
    private long lastUpdateTime = 0;
    private IRuleStrategy ruleStrategy;

    public MemFetchPool() {
    }

    public IRuleStrategy getRuleStrategy() {
        return ruleStrategy;
    }

    public MemFetchPool setRuleStrategy(IRuleStrategy ruleStrategy) {
        this.ruleStrategy = ruleStrategy;
        return this;
    }

    @Override
    public List<SpaceInfo> fetch(DataRequest fixDiffRequest) {
        List<SpaceInfo> spaceInfoList = new ArrayList<SpaceInfo>();
        List<String> requestCodes = fixDiffRequest.getRequestCodes();
        // Past the window, the pool returns nothing even though the old entries stay in the map.
        if (requestCodes == null || isExpired()) {
            return spaceInfoList;
        }

        synchronized (MemFetchPool.class) {
            for (String spaceCode : requestCodes) {
                SpaceInfo spaceInfo = spaceInfoCache.get(spaceCode);
                // Without a rule strategy, every cached entry is accepted; otherwise the strategy
                // decides for each entry.
                if (spaceInfo != null && (ruleStrategy == null || ruleStrategy.isValid(spaceInfo))) {
                    spaceInfoList.add(spaceInfo);
                }
            }
        }
        return spaceInfoList;
    }

    private boolean isExpired() {
        // Five minutes is 300000 ms; a write exactly 300000 ms ago still counts as fresh.
        return System.currentTimeMillis() - lastUpdateTime > 5 * 60 * 1000;
    }

    @Override
    public void update(List<SpaceInfo> spaceInfoList, String spaceCode) {
        if (TextUtils.isEmpty(spaceCode)) {
            AdLog.w("MemFetchPool update failed" + spaceCode);
            return;
        }
        if (spaceInfoList == null || spaceInfoList.size() == 0) {
            return;
        }
        // While the pool is fresh, writes are skipped, so at most one write goes in per window.
        // Entries are added or replaced under their own spaceCode, not the spaceCode argument, and
        // nothing is removed.
        if (!isExpired()) {//缓存未过期直接返回
            return;
        }

        synchronized (MemFetchPool.class) {
            for (SpaceInfo spaceInfo : spaceInfoList) {
                if (spaceInfo != null) {
                    spaceInfoCache.put(spaceInfo.spaceCode, spaceInfo);
                }
            }
        }
        lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public Collection<? extends SpaceInfo> all() {
        List<SpaceInfo> list;
        if (isExpired()) {
            list = Collections.emptyList();
        } else {
            list = new ArrayList<SpaceInfo>();
            for (Map.Entry<String, SpaceInfo> it : spaceInfoCache.entrySet()) {
                if (it != null && it.getValue() != null) {
                    list.add(it.getValue());
                }
            }
        }
        return list;
    }
}
