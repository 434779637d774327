/*
 * Resolves space entries for a request by asking the local pools first, then the remote pool for
 * whatever is missing or expired. The memory pool is asked before the database pool. Each pool
 * sees the request with codes already found removed, so the request object shrinks in place as the
 * lookup proceeds. Results go back to every local pool through update, with a source tag that
 * decides whether the database stores them. Every returned entry is handed to resource preloading.
 */
package com.mpaas.cdp.biz.logic.pool;

import com.alibaba.fastjson.JSON;
import com.mpaas.cdp.biz.logic.rule.IRuleStrategy;
import com.mpaas.cdp.biz.logic.rule.Ruler;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.util.AdLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public enum DataPool {

    API;

    private List<IFetchPool> localPools = new ArrayList<>();
    private List<IFetchPool> remotePools = new ArrayList<>();

    private DataResourcePreload resourcePreload = new DataResourcePreload();

    private IRuleStrategy ruleStrategy = new Ruler();

    {
        // Order matters: memory is asked before the database, and both pools share one rule
        // strategy instance.
        localPools.add(new MemFetchPool().setRuleStrategy(ruleStrategy));
        localPools.add(new DAOFetchPool().setStrategy(ruleStrategy));
        remotePools.add(new RemoteFetchPool());
    }

    public final List<SpaceInfo> fetch(DataRequest rawRequest) {
        List<SpaceInfo> infos;

        if (rawRequest == null) {
            infos = new ArrayList<>();
        } else if (DataRequest.isOnlyCached(rawRequest)) {
            infos = fetchFromLocalPools(rawRequest);
            preloadAll(infos);
        } else if (DataRequest.isOnlyRemote(rawRequest)) {
            infos = fetchFromRemotePools(rawRequest);
            update(infos, "remote");
            preloadAll(infos);
        } else {
            infos = new ArrayList<>();

            List<SpaceInfo> localInfos = fetchFromLocalPools(rawRequest);
            infos.addAll(localInfos);
            DataRequest fixDiffRequest;
            // Expired codes must be collected before removeExpired drops their entries, so they
            // can be added back to the remote request. Example: for request [A,B,C], the local
            // pools return A (expired) and B, leaving the request at [C]; A is then removed, and
            // [C,A] goes to the remote pool.
            List<String> codeList = collectExpiredCodes(infos);
            removeExpired(infos);
            fixDiffRequest = removeFetchedCodes(infos, rawRequest);
            fixDiffRequest.getRequestCodes().addAll(codeList);
            List<SpaceInfo> remoteInfos = fetchFromRemotePools(fixDiffRequest);
            infos.addAll(remoteInfos);
            preloadAll(infos);
            // "remote" makes the database pool store the result: when entries expired or the
            // remote pool returned any (e.g. 1 expired and 1 fetched).
            update(infos, localInfos.size() != infos.size() || !remoteInfos.isEmpty() ? "remote" : "db");
        }

        return infos;
    }

    private static void removeExpired(List<SpaceInfo> infos) {
        for (int i = infos.size() - 1; i >= 0; i--) {
            if (isExpired(infos.get(i))) {
                AdLog.w("remove out zone_code" + JSON.toJSONString(infos.get(i)));
                infos.remove(i);
            }
        }
    }

    private static List<String> collectExpiredCodes(List<SpaceInfo> infos) {
        List<String> out = new ArrayList<>();
        for (SpaceInfo info : infos) {
            if (isExpired(info)) {
                out.add(info.spaceCode);
            }
        }
        return out;
    }

    private static boolean isExpired(SpaceInfo info) {
        // An entry counts as expired once its reqRpcTime lies before the current time in
        // milliseconds; a null entry never counts as expired.
        return info != null && info.reqRpcTime < System.currentTimeMillis();
    }

    private void preloadAll(List<SpaceInfo> infos) {

        if (infos == null) {
            return;
        }

        if (resourcePreload != null) {
            for (SpaceInfo info : infos) {
                resourcePreload.preload(info);
            }
        }
    }

    public final void update(List<SpaceInfo> infos, String source) {
        if (infos == null) {
            return;
        }

        for (IFetchPool localPool : localPools) {
            localPool.update(infos, source);
        }
    }

    private List<SpaceInfo> fetchFromLocalPools(DataRequest rawRequest) {
        List<SpaceInfo> poolInfo = new ArrayList<>();
        for (IFetchPool localPool : localPools) {
            // Example: for codes [A,B,C] with A in memory, the database pool is asked for [B,C];
            // if it returns B, the request is left holding [C].
            poolInfo.addAll(localPool.fetch(removeFetchedCodes(poolInfo, rawRequest)));
        }
        // Local hits are fed to all local pools with source mem, which the database pool does not
        // persist.
        update(poolInfo, "mem");
        return poolInfo;
    }

    private static DataRequest removeFetchedCodes(List<SpaceInfo> poolInfo, DataRequest request) {
        // Mutates and returns the same request, so callers see its code list shrink; that list
        // must be mutable.
        request.getRequestCodes().removeAll(extractCodes(poolInfo));
        return request;
    }

    private static List<String> extractCodes(List<SpaceInfo> poolInfo) {

        List<String> codes;

        if (poolInfo == null) {
            codes = new ArrayList<>();
        } else {
            codes = new ArrayList<>();
            for (SpaceInfo spaceInfo : poolInfo) {
                codes.add(spaceInfo.spaceCode);
            }
        }

        return codes;
    }

    private List<SpaceInfo> fetchFromRemotePools(DataRequest rawRequest) {
        List<SpaceInfo> infos = new ArrayList<>();
        for (IFetchPool remotePool : remotePools) {
            infos.addAll(remotePool.fetch(rawRequest));
        }
        return infos;
    }

    public final List<SpaceInfo> cached() {
        List<SpaceInfo> infos = new ArrayList<>();

        // An entry held by both local pools appears twice, because no deduplication happens here.
        for (IFetchPool localPool : localPools) {
            Collection<? extends SpaceInfo> spaceInfos = localPool.all();
            if (spaceInfos != null && !spaceInfos.isEmpty()) {
                infos.addAll(spaceInfos);
            }
        }

        return infos;
    }

    public final void update(List<SpaceInfo> spaceInfos) {
        update(spaceInfos, "remote");
    }

    public final void cached(SpaceInfo localSpaceinfo) {
        List<SpaceInfo> spaceInfos = new ArrayList<>();
        spaceInfos.add(localSpaceinfo);
        update(spaceInfos, "db");
    }

}
