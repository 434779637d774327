/*
 * Records what users do with ad objects (show, click, close) and reports each event to the
 * analytics logger. Public entry points build a UserBehaviorFeedbackParams and queue it on
 * AdExecutorService. The background task then resolves the SpaceInfo, finds the matching object,
 * restores its cached behavior rules and updates the counters or flags for that event. It caches
 * the rules again, sends a Behavor record (plus an SPM record when required) and writes the
 * SpaceInfo back to DataPoolWrapper. The SpaceInfo and SpaceObjectBehavior objects are changed in
 * place, so the pool copy reflects the new counts.
 */
package com.mpaas.cdp.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.common.utils.StringUtils;
import com.mpaas.cdp.CdpConstant;
import com.mpaas.cdp.api.MCdpApi;
import com.mpaas.cdp.biz.logic.pool.DataPoolWrapper;
import com.mpaas.cdp.biz.misc.AdMisc;
import com.mpaas.cdp.biz.misc.BehaviorRuleMgr;
import com.mpaas.cdp.biz.misc.MdapUtil;
import com.mpaas.cdp.biz.transport.AdExecutorService;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.structure.SpaceObjectBehavior;
import com.mpaas.cdp.structure.SpaceObjectInfo;
import com.mpaas.cdp.util.AdLog;
import com.mpaas.cdp.util.CollectionUtils;
import com.mpaas.cdp.util.TimeUtil;

import java.util.List;
import java.util.Map;

/**
 *  广告行为(点击、展示、关闭、分享)处理
 */

public final class AdSpaceBehaviorManager {

    //展示行为埋点
    public static final String SPACEBEHAVIOR_SHOW = "AdShow";
    //点击行为埋点
    public static final String SPACEBEHAVIOR_CLICK = "AdClick";
    //点击关闭行为埋点
    public static final String SPACEBEHAVIOR_CLOSE = "AdClose";
    //点击分享行为埋点
    public static final String SPACEBEHAVIOR_SHARE = "AdShare";

    /**
     * Lazily created in getInstance; the constructor is private so the class has no other way to
     * be built.
     */
    private static AdSpaceBehaviorManager instance = null;
    private AdSpaceBehaviorManager(){}

    public static AdSpaceBehaviorManager getInstance() {
        if (instance == null) {
            instance = new AdSpaceBehaviorManager();
        }
        return instance;
    }

    /**
     * 业务方容器上报广告展示的方法 (该接口业务方需要嵌入到当前业务类中)
     */
    public final void onUerBehaviorShow(SpaceInfo spaceinfo) {
        if(spaceinfo == null || spaceinfo.spaceObjectList == null || spaceinfo.spaceObjectList.isEmpty()){
            return ;
        }

        // AdMisc.getSOIWinner narrows the space's objects to the ones actually displayed; if it
        // returns nothing, no show event is reported.
        List<SpaceObjectInfo> soilst = AdMisc.getSOIWinner(spaceinfo,spaceinfo.spaceObjectList);
        if(soilst == null || soilst.isEmpty()){
            return ;
        }
        // Single-object styles report only the first winner and pass the SpaceInfo itself, so the
        // background task does not have to look it up in the data pool.
        if(CdpConstant.MULTI_STYLE_LAUNCHER.equalsIgnoreCase(spaceinfo.multiStyle)||
                CdpConstant.MULTI_STYLE_ANNOUNCEMENT.equalsIgnoreCase(spaceinfo.multiStyle)||
                CdpConstant.MULTI_STYLE_BANNER.equalsIgnoreCase(spaceinfo.multiStyle)||
                CdpConstant.MULTI_STYLE_NOTIFY.equalsIgnoreCase(spaceinfo.multiStyle)){
            onUserBehaviorFeedback(SPACEBEHAVIOR_SHOW, spaceinfo, soilst.get(0).objectId);

        }else  if(CdpConstant.MULTI_STYLE_LIST.equalsIgnoreCase(spaceinfo.multiStyle)
                || CdpConstant.MULTI_STYLE_ROTATION.equalsIgnoreCase(spaceinfo.multiStyle)
                || CdpConstant.MULTI_STYLE_BUOY.equalsIgnoreCase(spaceinfo.multiStyle)){

            // Multi-object styles report every winner but pass only the spaceCode, so each event
            // resolves the SpaceInfo from DataPoolWrapper on the worker thread.
            for(SpaceObjectInfo soi : soilst){
                onUserBehaviorFeedback(SPACEBEHAVIOR_SHOW, spaceinfo.spaceCode, soi.objectId);
            }

        }else {
            AdLog.e("not support multistyle at onUerBehaviorShow:"+spaceinfo.multiStyle);
            return ;
        }

    }

    //行为反馈接口(不能直接获取spaceinfo,适配时使用)
    public final void onUserBehaviorFeedback(String behavior, SpaceInfo spaceInfo, String adid){
        // A null spaceInfo yields an empty spaceCode, and the worker then drops the event at its
        // empty-code check.
        onUserBehaviorFeedback(new UserBehaviorFeedbackParams(behavior,spaceInfo,spaceInfo==null?"":spaceInfo.spaceCode,adid,true));
    }


    public final void onUserBehaviorFeedback(final String behavior, final String spaceCode,String adid){
        onUserBehaviorFeedback(new UserBehaviorFeedbackParams(behavior,null,spaceCode,adid,true));
    }
    /**
     * needClickClose=false skips the close counters in applyBehaviorUpdate, but the close event is
     * still reported.
     */
    public final void onUserBehaviorFeedback(final String behavior, final String spaceCode,String adid, boolean needClickClose){
        onUserBehaviorFeedback(new UserBehaviorFeedbackParams(behavior,null,spaceCode,adid,needClickClose));
    }


    public final void onUserBehaviorFeedback(final UserBehaviorFeedbackParams userBehaviorFeedbackParams){
        AdLog.d("[onUserBehaviorFeedback]"+ JSON.toJSONString(userBehaviorFeedbackParams));
        // Everything after logging runs asynchronously, so callers return before any validation; a
        // rejected event only leaves a log line.
        AdExecutorService.getInstance().execute(new Runnable() {

            @Override
            public void run() {

                AdLog.d("onUserBehaviorFeedback spaceCode:"+userBehaviorFeedbackParams.getSpaceCode()+" behavior:"+userBehaviorFeedbackParams.getBehavior()+" adid:"+userBehaviorFeedbackParams.getAdid()+" needClickClose:"+userBehaviorFeedbackParams.isNeedClickClose());
                // Both spaceCode and adid must be non-empty; a SpaceInfo passed in the params does
                // not replace a missing code, because the code is used again for rule caching and
                // reporting.
                if(StringUtils.isEmpty(userBehaviorFeedbackParams.getSpaceCode()) || StringUtils.isEmpty(userBehaviorFeedbackParams.getAdid())){
                    return ;
                }

                SpaceInfo localSpaceinfo = userBehaviorFeedbackParams.getSpaceInfo();
                if(localSpaceinfo == null) {
                    localSpaceinfo = DataPoolWrapper.getInstance().getSpaceInfoByCode(userBehaviorFeedbackParams.getSpaceCode());
                }

                if(localSpaceinfo == null){
                    AdLog.d("[onUserBehaviorFeedback] localSpaceinfo not  found");
                    return ;
                }

                if(CollectionUtils.size(localSpaceinfo.spaceObjectList) == 0 ){
                    AdLog.d("[onUserBehaviorFeedback] not found"+userBehaviorFeedbackParams.getAdid());
                    return;
                }

                // Rules are restored before the object is searched, so counters stored by earlier
                // events are the base for this increment rather than whatever the SpaceInfo
                // currently holds.
                restoreBehaviorRules(localSpaceinfo,userBehaviorFeedbackParams.getAdid());

                AdLog.d("[onUserBehaviorFeedback local info]"+localSpaceinfo);
                SpaceObjectInfo targetSoi = null;
                for(SpaceObjectInfo soi : localSpaceinfo.spaceObjectList){
                    if(soi == null){
                        continue;
                    }
                    // The match here ignores case, while restoreBehaviorRules and
                    // cacheBehaviorRules compare with equals; an adid that differs only in case is
                    // found and updated but its rules are neither restored nor cached.
                    if(userBehaviorFeedbackParams.getAdid().equalsIgnoreCase(soi.objectId)){
                        targetSoi = soi;
                        break;
                    }

                }
                if(targetSoi == null){
                    AdLog.w("adid invaild "+userBehaviorFeedbackParams.getAdid());
                    return ;
                }

                applyBehaviorUpdate(targetSoi,userBehaviorFeedbackParams.getBehavior(),userBehaviorFeedbackParams.isNeedClickClose());

                // Must run after applyBehaviorUpdate so the cache stores the incremented counters
                // and flags.
                cacheBehaviorRules(targetSoi.objectId, userBehaviorFeedbackParams.getSpaceCode(), localSpaceinfo.spaceObjectList);

                ClickParams clickParams = new ClickParams(userBehaviorFeedbackParams.getBehavior(), targetSoi.objectId, userBehaviorFeedbackParams.getSpaceCode(),  targetSoi.bizExtInfo, localSpaceinfo.extInfo, localSpaceinfo);
                clickParams.setLogExtInfo(targetSoi.logExtInfo);
                reportBehavior(clickParams);

                // Persists the changed behavior objects so later reads from the pool see the
                // updated counts.
                DataPoolWrapper.getInstance().insertOrUpdateSpaceInfo(localSpaceinfo, false);

            }

        });


    }

    /**
     * For every object whose id equals objectId, replaces its behaviors with those parsed from
     * BehaviorRuleMgr's cached string; an empty cache leaves the current behaviors untouched.
     */
    private static void restoreBehaviorRules(SpaceInfo localSpaceinfo, String objectId) {

        if (localSpaceinfo == null || TextUtils.isEmpty(objectId)) {
            return;
        }


        if (localSpaceinfo.spaceObjectList != null) {
            for (SpaceObjectInfo object : localSpaceinfo.spaceObjectList) {

                if (objectId.equals(object.objectId)) {
                    String cacheBehaviorRule = BehaviorRuleMgr.getInstance().getCacheBehaviorRule(localSpaceinfo.spaceCode, object);
                    if (!TextUtils.isEmpty(cacheBehaviorRule)) {
                        object.behaviors = SpaceObjectBehavior.formArrays(cacheBehaviorRule);
                    }
                }
            }
        }
    }

    /**
     * Stores the current rules of each object whose id equals objectId under the given spaceCode;
     * no-op on empty id, empty code or null list.
     */
    private static void cacheBehaviorRules(String objectId, String spaceCode, List<SpaceObjectInfo> objects) {

        if (TextUtils.isEmpty(objectId) || TextUtils.isEmpty(spaceCode) || objects == null) {
            return;
        }

        for (SpaceObjectInfo object : objects) {
            if (objectId.equals(object.objectId)) {
                BehaviorRuleMgr.getInstance().cacheBehaviorRule(spaceCode, object);
            }
        }
    }

    /**
     * 更新广告行为规则
     */
    private static void applyBehaviorUpdate(SpaceObjectInfo adObject,String behavior, boolean needClickClose) {

        // Objects without behavior rules are still reported by the caller; only the counter update
        // is skipped.
        if (adObject.behaviors == null || adObject.behaviors.isEmpty() ) {
            return ;
        }

        // Every rule on the object is checked against the event, so one click can update several
        // rules, such as both a total and a daily click counter.
        for(SpaceObjectBehavior sob : adObject.behaviors){

            if (SPACEBEHAVIOR_CLICK.equalsIgnoreCase(behavior)) {
                applyClickBehavior(sob);
            } else if (SPACEBEHAVIOR_SHOW.equalsIgnoreCase(behavior)) {
                applyShowBehavior(sob);
            } else if (SPACEBEHAVIOR_CLOSE.equalsIgnoreCase(behavior) && needClickClose) {
                applyCloseBehavior(sob);
            }
        }

    }

    /**
     * closeAfterClick、dailyClick、jumped
     */

    private static void applyClickBehavior(SpaceObjectBehavior sob){

        if (CdpConstant.BEHAVIOR_CLOSE_AFTER_CLICK.equalsIgnoreCase(sob.behavior)) {
            sob.hadShowedTimes++;
            sob.behaviorUpdateTime = TimeUtil.currentTimeMillis();
        } else if (CdpConstant.BEHAVIOR_CLOSE_EVERYDAY_CLICK.equalsIgnoreCase(sob.behavior)) {

            // Daily counter: if the last update was not today the count restarts, so a stored 3
            // from yesterday becomes 1, while 3 from today becomes 4.
            if (!AdMisc.isToday(sob.behaviorUpdateTime)) {
                sob.hadShowedTimes = 0;
            }
            sob.hadShowedTimes++;
            sob.behaviorUpdateTime = TimeUtil.currentTimeMillis();
        } else if ("CLOSE_AFTER_JUMP"
                .equalsIgnoreCase(sob.behavior)) {
            // Jump rules set a flag and keep no count or timestamp.
            sob.jumpedByUser = true;
        }

    }

    /**
     *  closeAfterTimes dailyShow
     */

    private static void applyShowBehavior(SpaceObjectBehavior sob) {
        if (CdpConstant.BEHAVIOR_CLOSE_AFTER_TIMES.equalsIgnoreCase(sob.behavior)) {
            sob.hadShowedTimes++;
            sob.behaviorUpdateTime = TimeUtil.currentTimeMillis();
        } else if (CdpConstant.BEHAVIOR_CLOSE_EVERYDAY_TIMES
                .equalsIgnoreCase(sob.behavior)) {

            // Same daily reset as the click case, applied to show counts.
            if (!AdMisc.isToday(sob.behaviorUpdateTime)) {
                sob.hadShowedTimes = 0;
            }
            sob.hadShowedTimes++;
            sob.behaviorUpdateTime = TimeUtil.currentTimeMillis();
        }
    }

    /**
     *   closeAfterClose shut dailyClose
     */

    private static void applyCloseBehavior(SpaceObjectBehavior sob) {

        // The shut rule only sets closedByUser; the other two close rules count closes, the daily
        // one after the same day-based reset.
        if (CdpConstant.BEHAVIOR_CLOSE_AFTER_SHUT.equalsIgnoreCase(sob.behavior)) {
            sob.closedByUser = true;
        }else if (CdpConstant.BEHAVIOR_CLOSE_AFTER_CLOSE.equalsIgnoreCase(sob.behavior)
                || (CdpConstant.BEHAVIOR_CLOSE_EVERYDAY_CLOSE
                .equalsIgnoreCase(sob.behavior))) {
            if (CdpConstant.BEHAVIOR_CLOSE_EVERYDAY_CLOSE
                    .equalsIgnoreCase(sob.behavior)) {
                if (!AdMisc.isToday(sob.behaviorUpdateTime)) {
                    sob.hadShowedTimes = 0;
                }
            }
            sob.hadShowedTimes++;
            sob.behaviorUpdateTime = TimeUtil.currentTimeMillis();
        }
    }

    /**
     * 上报行为埋点,需要时再上报SPM埋点
     */
    private static void reportBehavior(ClickParams clickParams) {

        String rotationId = null;
        // The rotation index is computed only when multiStyle equals the rotation constant exactly
        // (case-sensitive, unlike the equalsIgnoreCase checks elsewhere). It is the position of
        // the ad in the filtered list, so an ad third in that list gets rotationId "2".
        if (TextUtils.equals(clickParams.getSpaceInfo().multiStyle, CdpConstant.MULTI_STYLE_ROTATION)) {
            SpaceInfo filterSpaceInfo = AdMisc.filterSpaceInfo(clickParams.getSpaceInfo());
            if (filterSpaceInfo.spaceObjectList != null) {
                for (int i = 0; i < filterSpaceInfo.spaceObjectList.size(); i++) {
                    if (!TextUtils.isEmpty(clickParams.getAdid()) && clickParams.getAdid().equals(filterSpaceInfo.spaceObjectList.get(i).objectId)) {
                        rotationId = String.valueOf(i);
                        AdLog.d("mdapClick add rotationId:" + rotationId);
                        break;
                    }
                }
            }
        }

        Behavor behavor = new Behavor();
        behavor.setParam1(clickParams.getAdid());
        // param2 carries the rotation index only for rotation spaces; other styles leave it unset.
        if (!TextUtils.isEmpty(rotationId)) {
            behavor.setParam2(rotationId);
        }

        behavor.setParam3(clickParams.getSpaceCode());
        //add groupId
        if (clickParams.bizAndLogExtInfo() != null && !clickParams.bizAndLogExtInfo().isEmpty()) {
            // groupId comes from bizAndLogExtInfo, but the loop below copies only the bizextinfo
            // entries; each failed addExtParam is logged and skipped so one bad entry does not
            // stop the rest.
            String groupId = clickParams.bizAndLogExtInfo().get("groupId");
            behavor.addExtParam("groupId", groupId);
            for (Map.Entry<String, String> entry : clickParams.getBizextinfo().entrySet()) {
                try {
                    behavor.addExtParam(entry.getKey(), entry.getValue());
                } catch (Exception e) {
                    AdLog.e("mdapClick", e);
                }
            }
        }

        //set behaviorPro value if it is has or not has  bizextinfoMap key
        behavor.setBehaviourPro(AdMisc.getMdapBizType("Promotion", clickParams.getBizextinfo()));
        behavor.setLoggerLevel(1);
        // The seed ID is the behavior name itself, so show, click and close records are told apart
        // by it.
        behavor.setSeedID(clickParams.getBehavior());
        if (SPACEBEHAVIOR_CLICK.equalsIgnoreCase(clickParams.getBehavior())) {
            MCdpApi.API.api().getMdapApi().click(behavor);
        } else if (SPACEBEHAVIOR_SHOW.equalsIgnoreCase(clickParams.getBehavior())) {
            // Show events are logged as a page open here, while the SPM report logs them as an
            // exposure.
            MCdpApi.API.api().getMdapApi().openPage(behavor);
        } else if (SPACEBEHAVIOR_CLOSE.equalsIgnoreCase(clickParams.getBehavior())) {
            MCdpApi.API.api().getMdapApi().click(behavor);
        } else {
            AdLog.w("Not supportive behaior:" + clickParams.getBehavior());
        }
        AdLog.d("mdap spaceCode:" + clickParams.getSpaceCode() + " adid:" + clickParams.getAdid() + " behavior:" + clickParams.getBehavior() + " bizextinfo:" + clickParams.getBizextinfo());

        // The SPM report reuses the same rotation index and uses the CDP_SPM value from the
        // space's extInfo as its seed.
        if (MdapUtil.needSPM(clickParams.getExtInfo())) {
            reportSpmBehavior(clickParams.getBehavior(), clickParams.getAdid(), clickParams.getExtInfo().get("CDP_SPM"), clickParams.getSpaceCode(), clickParams.getBizextinfo(), rotationId);
        }

    }
    private static void reportSpmBehavior(String behavior, String adid, String spmId, String spaceCode,
                                          Map<String, String> bizextinfo, String rotationId) {

        Behavor behavor = new Behavor();
        behavor.setParam1(adid);
        // Unlike the main record, param2 holds the behavior name, and the rotation index moves
        // into the seed ID.
        behavor.setParam2(behavior);
        behavor.setParam3(spaceCode);
        if (bizextinfo != null && !bizextinfo.isEmpty()) {

            for (Map.Entry<String, String> entry : bizextinfo.entrySet()) {
                try {
                    behavor.addExtParam(entry.getKey(), entry.getValue());
                } catch (Exception e) {
                    AdLog.e("mdapClick", e);
                }
            }
        }

        //set behaviorPro value if it is has or not has  bizextinfoMap key
        behavor.setBehaviourPro(AdMisc.getMdapBizType("Promotion", bizextinfo));
        behavor.setLoggerLevel(1);
        if (!TextUtils.isEmpty(rotationId)) {
            // Appends the rotation index to the SPM seed, so a CDP_SPM of "a.b" and rotationId "2"
            // give seed "a.b_2".
            spmId += "_" + rotationId;
            AdLog.d("mdapClickSPM add rotationId:" + rotationId);
        }
        behavor.setSeedID(spmId);
        if (SPACEBEHAVIOR_CLICK.equalsIgnoreCase(behavior)) {
            MCdpApi.API.api().getMdapApi().click(behavor);
        } else if (SPACEBEHAVIOR_SHOW.equalsIgnoreCase(behavior)) {
            MCdpApi.API.api().getMdapApi().exposure(behavor);
        } else if (SPACEBEHAVIOR_CLOSE.equalsIgnoreCase(behavior)) {
            MCdpApi.API.api().getMdapApi().click(behavor);
        } else {
            AdLog.w("Not supportive behaior:" + behavior);
        }

        AdLog.d("mdapClickSPM spaceCode:" + spaceCode + " adid:" + adid + " spmId:" + spmId + " behavior:" + behavior + " bizextinfo:" + bizextinfo);


    }

    /**
     * 用户行为反馈参数
     */
    public static class UserBehaviorFeedbackParams {

        private final String behavior;
        private final SpaceInfo spaceInfo;
        private final String spaceCode;
        private final String adid;
        private final boolean needClickClose;
        /**
         * The only field that can change after construction; it is set through the chaining setter
         * and not read anywhere in this class.
         */
        private Long rotationPosition;

        private UserBehaviorFeedbackParams(String behavior,SpaceInfo spaceInfo,String spaceCode,String objectId,boolean needClickClose){
            this.behavior = behavior;
            this.spaceInfo = spaceInfo;
            this.spaceCode = spaceCode;
            this.adid = objectId;
            this.needClickClose = needClickClose;

        }

        public String getBehavior() {
            return behavior;
        }

        public SpaceInfo getSpaceInfo() {
            return spaceInfo;
        }

        public String getSpaceCode() {
            return spaceCode;
        }

        public String getAdid() {
            return adid;
        }

        public boolean isNeedClickClose() {
            return needClickClose;
        }

        /**
         * Builds params without a SpaceInfo and with close counting on, so the worker resolves the
         * space from the data pool.
         */
        public static UserBehaviorFeedbackParams create(String behavior, String spaceCode, String objectId){
            return new UserBehaviorFeedbackParams(behavior, null, spaceCode, objectId, true);
        }
        public UserBehaviorFeedbackParams setRotationPosition(Long pos){
            rotationPosition = pos;
            // Returns the same instance so the call can be chained after create.
            return UserBehaviorFeedbackParams.this;
        }


    }
}
