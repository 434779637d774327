/*
 * Serves space entries stored in the local database as one of the local pools. all() reads every
 * stored entry through AdDaoImpl, converts it, and drops entries the configured rule strategy
 * rejects. fetch() narrows that set to the codes in the request. update() writes entries to the
 * database and refreshes the cached behavior rules, but only for the remote and ui sources. Until
 * a strategy is set, reads filter nothing.
 */
package com.mpaas.cdp.biz.logic.pool;

import android.text.TextUtils;

import com.mpaas.cdp.biz.dao.impl.AdDaoImpl;
import com.mpaas.cdp.biz.db.AdDBHandlerUtil;
import com.mpaas.cdp.biz.logic.rule.IRuleStrategy;
import com.mpaas.cdp.biz.misc.AdMisc;
import com.mpaas.cdp.biz.misc.BehaviorRuleMgr;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.util.AdLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class DAOFetchPool implements IFetchPool {

    public static final String TAG = DAOFetchPool.class.getSimpleName();

    private IRuleStrategy strategy;

    public IRuleStrategy getStrategy() {
        return strategy;
    }

    public DAOFetchPool setStrategy(IRuleStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    @Override
    public List<SpaceInfo> fetch(DataRequest fixDiffRequest) {
        List<SpaceInfo> spaceInfos = new ArrayList<>();

        Collection<? extends SpaceInfo> all = all();
        if (all != null) {
            for (SpaceInfo spaceInfo : all) {
                // A null request yields an empty list, and entries whose code is not requested are
                // skipped.
                if (fixDiffRequest != null && fixDiffRequest.getRequestCodes().contains(spaceInfo.spaceCode)) {
                    spaceInfos.add(spaceInfo);
                }
            }
        }

        return spaceInfos;
    }

    @Override
    public void update(List<SpaceInfo> remoteInfos, String source) {
        // Other sources such as mem and db are ignored, so entries that came from the local pools
        // are not written back.
        if (TextUtils.equals("remote", source) || TextUtils.equals("ui", source)) {
            AdLog.e(TAG + " update " + (remoteInfos != null ? remoteInfos.toString() : ""));
            // 远程请求时 去更新db数据库。
            if (remoteInfos == null || remoteInfos.size() == 0) {
                return;
            }
            AdDBHandlerUtil.insertSpaceInfoList(remoteInfos);
            BehaviorRuleMgr.getInstance().cacheBehaviorRules(remoteInfos);
        }
    }

    @Override
    public Collection<? extends SpaceInfo> all() {
        List<SpaceInfo> spaceInfos = AdMisc.convert(AdDaoImpl.getInstance().getSpaceInfoList());

        // Walks from the end so that removing by index does not shift entries that are still
        // unchecked.
        for (int i = spaceInfos.size() - 1; i >= 0; i--) {
            if (strategy != null) {
                // entries that fail the strategy's check are dropped
                if (!strategy.isValid(spaceInfos.get(i))) {
                    spaceInfos.remove(i);
                }
            }
        }

        return spaceInfos;
    }
}
