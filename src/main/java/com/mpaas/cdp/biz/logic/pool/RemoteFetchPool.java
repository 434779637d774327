/*
 * Fetches space data from the server for the codes in a request. It builds a query from device and
 * environment info plus the request's ext info, sends it through AdBizImpl, filters the returned
 * spaces with an optional rule strategy, and reports each stage and each kept object to the
 * analytics helper. Nothing is stored, so update does nothing and all is always empty. Failures
 * are reported and logged, and the caller gets whatever was collected, which is often an empty
 * list.
 */
package com.mpaas.cdp.biz.logic.pool;

import com.mpaas.cdp.biz.impl.AdBizImpl;
import com.mpaas.cdp.biz.logic.rpc.SpaceQueryBuilder;
import com.mpaas.cdp.biz.logic.rule.IRuleStrategy;
import com.mpaas.cdp.biz.misc.MdapUtil;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.structure.SpaceObjectInfo;
import com.mpaas.cdp.structure.SpaceQueryReq;
import com.mpaas.cdp.structure.SpaceQueryResp;
import com.mpaas.cdp.util.AdLog;
import com.mpaas.cdp.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * 远程Pool
 *
 */
class RemoteFetchPool implements IFetchPool {
    private IRuleStrategy ruleStrategy;

    public RemoteFetchPool() {
    }

    public IRuleStrategy getRuleStrategy() {
        return ruleStrategy;
    }

    public RemoteFetchPool setRuleStrategy(IRuleStrategy ruleStrategy) {
        this.ruleStrategy = ruleStrategy;
        return this;
    }

    @Override
    public List<SpaceInfo> fetch(DataRequest fixDiffRequest) {
        List<SpaceInfo> spaceInfoList;
        // A null request yields an empty list without sending any query.
        if (fixDiffRequest == null) {
            spaceInfoList = new ArrayList<SpaceInfo>();
        } else {
            spaceInfoList = new ArrayList<SpaceInfo>();
            try {
                // 1.封装rpc request
                SpaceQueryReq spaceQueryReq = SpaceQueryBuilder.createSpaceQueryReq(fixDiffRequest.getExtInfo());
                AdLog.d("QUERYRPC HEADER : " + (spaceQueryReq != null ? spaceQueryReq.toString() : ""));
                spaceQueryReq.spaceCodeList = fixDiffRequest.getRequestCodes();
                // 2.大小check
                if (CollectionUtils.size(spaceQueryReq.spaceCodeList) == 0) {
                    return spaceInfoList;
                }
                // 3.执行rpc请求
                MdapUtil.reportRpc("query", "RPC_Start");//rpc开始
                AdBizImpl adBizService = new AdBizImpl();
                SpaceQueryResp spaceQueryResp = adBizService.queryBySpaceCode(spaceQueryReq);
                // 4.解析结果
                if (!SpaceQueryResp.isRpcSuccess(spaceQueryResp)) {
                    AdLog.e("QUERYRPC  FAILED : " + spaceQueryResp);
                    MdapUtil.reportRpc("query", "RPC_Failure");//无数据或失败
                } else {
                    MdapUtil.reportRpc("query", "RPC_Success");//rpc成功取到数据
                    if (CollectionUtils.size(spaceQueryResp.spaceInfoList) == 0) {
                        AdLog.e("QUERYRPC  empty : " + spaceQueryResp);
                    } else {
                        MdapUtil.reportRpc("query", "RPC_Fetch_Success");//解析成功取到数据
                        for (SpaceInfo spaceInfo : spaceQueryResp.spaceInfoList) {
                            // Spaces the strategy rejects are neither returned nor reported; with
                            // no strategy, every space is kept.
                            if (ruleStrategy != null && !ruleStrategy.isValid(spaceInfo)) {
                                continue;
                            }
                            spaceInfoList.add(spaceInfo); //正常数据返回
                            mdap(spaceInfo);//mdap埋点上报
                        }
                        AdLog.d("QUERYRPC RESULT SUCCESS" + spaceInfoList);
                    }
                }
            } catch (Exception e) {
                MdapUtil.reportRpc("query", "RPC_Failure");//无数据或失败
                AdLog.e(e);
            }
        }
        return spaceInfoList;
    }

    @Override
    public void update(List<SpaceInfo> spaceInfoList, String spaceCode) {
        //remote un save
    }

    @Override
    public Collection<? extends SpaceInfo> all() {
        return Collections.emptyList();
    }

    /**
     * Reports one save event for each non-null object in the space, combining the object's ids and
     * biz info with the space's code and ext info.
     */
    public void mdap(SpaceInfo spaceInfoList) {
        if (spaceInfoList != null && spaceInfoList.spaceObjectList != null) {
            for (SpaceObjectInfo spaceObjectInfo : spaceInfoList.spaceObjectList) {
                if (spaceObjectInfo != null) {
                    MdapUtil.onAdSave(spaceObjectInfo.objectId, spaceObjectInfo.mrpRuleId, spaceInfoList.spaceCode, spaceObjectInfo.bizExtInfo, spaceInfoList.extInfo);
                }
            }
        }
    }
}
