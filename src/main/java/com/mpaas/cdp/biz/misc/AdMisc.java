/*
 * Helpers around ad spaces: converting spaces to and from database rows, filtering and ordering
 * their ad objects, loading their media, running click actions, and measuring views.
 * filterSpaceInfo is the main filter: it drops objects by stored behaviors, then keeps winners by
 * version rule, time window, frequency and behavior counts, sorts by priority, trims to the
 * display limit and removes invalid templates. loadAdRes, saveDataPretreatment and isResCached
 * download or check the media of the surviving objects, and any of them may remove objects from
 * the same list. The singleton owns one download service that every media helper uses.
 * getLastVisibleBottom and findLastView share two static fields during one layout walk.
 */
package com.mpaas.cdp.biz.misc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.common.utils.MD5Util;
import com.alipay.mobile.common.utils.StringUtils;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.cdp.CdpAdvertisementService;
import com.mpaas.cdp.CdpConstant;
import com.mpaas.cdp.CdpContentEum;
import com.mpaas.cdp.api.IMCdpDownFileApi;
import com.mpaas.cdp.api.MCdpApi;
import com.mpaas.cdp.biz.db.bean.SpaceInfoTable;
import com.mpaas.cdp.biz.inter.IDownloadServiceCreator;
import com.mpaas.cdp.biz.transport.AdExecutorService;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.structure.SpaceObjectBehavior;
import com.mpaas.cdp.structure.SpaceObjectInfo;
import com.mpaas.cdp.structure.SpaceRuleInfo;
import com.mpaas.cdp.util.AccessibilityUtil;
import com.mpaas.cdp.util.AdLog;
import com.mpaas.cdp.util.DevicePerformUtil;
import com.mpaas.cdp.util.McdpSharedPrefUtils;
import com.mpaas.cdp.util.NetUtil;
import com.mpaas.cdp.util.TimeUtil;
import com.mpaas.mobile.beehive.lottie.CDPLottiePlayer;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AdMisc {
    /**
     * Action of the intent sent by onClickNotifyBroadcast through LocalBroadcastManager, so only
     * receivers registered with the same local manager inside this process receive it.
     */
    public static final String CLOSE_NOTIFY_VIEW_ACTION = "com.eg.android.AlipayGphone.action.CDP_CLICK_NOTIFY_VIEW_ACTION";

    /**
     * Age limit in seconds for isNeedUpdate, which subtracts the stored update time from the
     * current epoch seconds. The comparison only works if setUpdateTime was given seconds. For
     * example, stored 1000 and now 1301 gives 301, which is over the limit, so an update is
     * needed.
     */
    private static final int UPDATE_TIME_LIMIT = 300;

    /**
     * Created once with the instance. Because AdMisc is a singleton, every static media helper
     * that goes through getInstance().getDownloadService() shares this one service and its path
     * cache.
     */
    private IMCdpDownFileApi mIDownloadService = IDownloadServiceCreator.create();

    private static AdMisc sInstance;

    /**
     * Default business type for media downloads, used by getMultimediaBiz when an object has no
     * non-empty ImageBusinessKey in its bizExtInfo.
     */
    public static final String MULTIMEDIA_PRELOAD_BIZ = "Promotion";

    /**
     * Private so the only instance comes from getInstance.
     */
    private AdMisc() {
    }

    public IMCdpDownFileApi getDownloadService() {
        return mIDownloadService;
    }

    /**
     * Reads the URL-to-local-path cache held by the shared download service; queryCacheFile fills
     * it when it finds a cached file.
     */
    public static String getImageLocalPathCache(String imgUrl) {
        return getInstance().getDownloadService().getImageLocalPathCache(imgUrl);
    }

    public static void putImageLocalPathCache(String imgUrl, String filePath) {
        getInstance().getDownloadService().putImageLocalPathCache(imgUrl, filePath);
    }

    /**
     * Never returns null: a null or empty input gives a new empty list. A null row converts to
     * null and is still added, so the output has the same size and order as the input.
     */
    public static List<SpaceInfo> convert(List<SpaceInfoTable> list) {
        List<SpaceInfo> infos = null;
        if (list != null && list.size() != 0) {
            infos = new ArrayList<SpaceInfo>();
            for (final SpaceInfoTable spaceInfoTable : list) {
                SpaceInfo spaceInfo = convert(spaceInfoTable);
                infos.add(spaceInfo);
            }
        } else {
            infos = new ArrayList<SpaceInfo>();
        }

        return infos;
    }

    /**
     * Copies the plain columns one to one; the row's viewId becomes androidViewId. The three JSON
     * columns are parsed in separate try blocks, so a malformed column leaves only that field at
     * its initial value and the other fields still convert.
     */
    public static SpaceInfo convert(SpaceInfoTable spaceInfoTable) {
        SpaceInfo spaceInfo = null;
        if (spaceInfoTable == null) {
            return spaceInfo;
        } else {
            AdLog.d("AdMisc.convert spaceInfoTable -> spaceInfo called " + spaceInfoTable);
            spaceInfo = new SpaceInfo();

            spaceInfo.appId = spaceInfoTable.appId;
            spaceInfo.reqRpcTime = spaceInfoTable.reqRpcTime;
            spaceInfo.rotationTime = spaceInfoTable.rotationTime;
            spaceInfo.height = spaceInfoTable.height;
            spaceInfo.location = spaceInfoTable.location;
            spaceInfo.spaceCode = spaceInfoTable.spaceCode;
            spaceInfo.modifyTime = spaceInfoTable.modifyTime;
            spaceInfo.displayMaxCount = spaceInfoTable.displayMaxCount;
            spaceInfo.close = spaceInfoTable.close;
            spaceInfo.androidViewId = spaceInfoTable.viewId;
            spaceInfo.h5ViewId = spaceInfoTable.h5ViewId;
            spaceInfo.multiStyle = spaceInfoTable.multiStyle;

            try {
                spaceInfo.spaceObjectList = JSON.parseArray(spaceInfoTable.spaceObjectList, SpaceObjectInfo.class);
            } catch (Exception e) {
                AdLog.e(e);
            }
            try {
                spaceInfo.localRuleList = JSON.parseArray(spaceInfoTable.localRuleList, SpaceRuleInfo.class);
            } catch (Exception e) {
                AdLog.e(e);
            }

            try {
                spaceInfo.extInfo = JSON.parseObject(spaceInfoTable.extInfo, new TypeReference<Map<String,
                        String>>() {
                });
            } catch (Exception e) {
                AdLog.e(e);
            }

            return spaceInfo;
        }
    }

    /**
     * Reverse of the row-to-space conversion: androidViewId goes back to viewId, and the object
     * list, rule list and ext map are written as JSON text. Each serialization has its own try
     * block, so one failing field does not stop the others.
     */
    public static SpaceInfoTable convert(SpaceInfo spaceInfo) {
        SpaceInfoTable spaceInfoTable = null;
        if (spaceInfo == null) {
            return spaceInfoTable;
        } else {
            AdLog.d("AdMisc.convert spaceInfo -> spaceInfoTable called" + spaceInfo);
            spaceInfoTable = new SpaceInfoTable();

            spaceInfoTable.appId = spaceInfo.appId;
            spaceInfoTable.rotationTime = spaceInfo.rotationTime;
            spaceInfoTable.reqRpcTime = spaceInfo.reqRpcTime;
            spaceInfoTable.height = spaceInfo.height;
            spaceInfoTable.location = spaceInfo.location;
            spaceInfoTable.spaceCode = spaceInfo.spaceCode;
            spaceInfoTable.modifyTime = spaceInfo.modifyTime;
            spaceInfoTable.displayMaxCount = spaceInfo.displayMaxCount;
            spaceInfoTable.close = spaceInfo.close;
            spaceInfoTable.viewId = spaceInfo.androidViewId;
            spaceInfoTable.h5ViewId = spaceInfo.h5ViewId;
            spaceInfoTable.multiStyle = spaceInfo.multiStyle;

            try {
                spaceInfoTable.spaceObjectList = JSON.toJSONString(spaceInfo.spaceObjectList);
            } catch (Exception e) {
                AdLog.e(e);
            }

            try {
                spaceInfoTable.localRuleList = JSON.toJSONString(spaceInfo.localRuleList);

            } catch (Exception e) {
                AdLog.e(e);
            }

            try {
                spaceInfoTable.extInfo = JSON.toJSONString(spaceInfo.extInfo);
            } catch (Exception e) {
                AdLog.e(e);
            }

            return spaceInfoTable;
        }
    }

    /**
     * Sorts the list in place by priority, highest first (rhs minus lhs); for example 1, 5, 3
     * becomes 5, 3, 1. Collections.sort is stable, so equal priorities keep their incoming order.
     * filterSpaceInfo runs this before both tail-trimming filters, because they assume the lowest
     * priorities sit at the end.
     */
    private static void SortSpaceObjectByPriority(SpaceInfo spaceInfo) {
        if (spaceInfo != null && spaceInfo.spaceObjectList != null) {
            Collections.sort(spaceInfo.spaceObjectList, new Comparator<SpaceObjectInfo>() {
                public final int compare(SpaceObjectInfo lhs, SpaceObjectInfo rhs) {
                    return rhs.priority - lhs.priority;
                }
            });
        }
    }

    /**
     * Removes items from the tail until the list fits the display limit. Banner and announcement
     * styles are forced to one item. A limit of zero or less means no trimming. For example, a
     * limit of 2 with four sorted items removes the last two.
     */
    private static void filterSpaceObjectByMaxCount(SpaceInfo spaceInfo) {
        if (spaceInfo != null && spaceInfo.spaceObjectList != null) {
            int displayMaxCount = spaceInfo.displayMaxCount;
            if (TextUtils.equals(spaceInfo.multiStyle, CdpConstant.MULTI_STYLE_BANNER) || TextUtils.equals(spaceInfo
                    .multiStyle, CdpConstant.MULTI_STYLE_ANNOUNCEMENT)) {
                displayMaxCount = 1; // 最大展示数为1
            }
            List<SpaceObjectInfo> spaceObjectList = spaceInfo.spaceObjectList;
            if (displayMaxCount > 0) {
                while (spaceObjectList.size() > displayMaxCount) {
                    SpaceObjectInfo soi = spaceObjectList.remove(spaceObjectList.size() - 1);
                    AdLog.w("checkPriority filter low adid:" + soi.objectId);
                }
            }
        }
    }

    /**
     * Runs only when the list holds more than one item. It then pops trailing items with negative
     * priority until it reaches a non-negative one. For example, sorted priorities 5, -1, -2
     * become just 5. If every item is negative, the loop empties the list. A single negative item
     * is left alone.
     */
    private static void filterDefaultSpaceObject(SpaceInfo spaceInfo) {
        if (spaceInfo != null && spaceInfo.spaceObjectList != null
                && spaceInfo.spaceObjectList.size() > 1) {
            List<SpaceObjectInfo> spaceObjectList = spaceInfo.spaceObjectList;
            while (spaceObjectList.size() > 0) {
                SpaceObjectInfo lastItem = spaceObjectList.get(spaceObjectList.size() - 1);
                if (lastItem.priority >= 0) {
                    break;
                } else {
                    AdLog.w("checkPriority filter negative adid:" + lastItem.objectId);
                    spaceObjectList.remove(spaceObjectList.size() - 1);
                }
            }

        }

    }

    /**
     * Drops text-image template items whose layoutTextElements entry does not resolve to a layout.
     * It removes through the iterator so the loop can keep going. Null items and non-template
     * items are kept.
     */
    public static void checkTextImageTemplate(SpaceInfo spaceInfo) {
        if (spaceInfo != null && spaceInfo.spaceObjectList != null) {
            List<SpaceObjectInfo> soiList = spaceInfo.spaceObjectList;
            if (soiList != null) {
                Iterator<SpaceObjectInfo> iterator = soiList.iterator();
                while (iterator.hasNext()) {
                    SpaceObjectInfo soi = iterator.next();
                    if (soi != null && TemplateHelper.isTextImageTemplate(soi)) {
                        if (TemplateHelper.resolve(soi.bizExtInfo.get("layoutTextElements")) == null) {
                            iterator.remove();
                            AdLog.w("remove invalid textImageTemplate " + soi.objectId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts with a result of 1. A registered action executor is asked first, and its result is
     * returned only if it intercepts this action. Otherwise an empty URL gives -1. A URL starting
     * with "http" (which covers https) opens the fixed app id with the URL and bar flags, and the
     * result stays 1. Any other URL goes to ActionExecutorUtils. An exception is logged and the
     * result stays at its last value.
     */
    public static int executeAction(SpaceInfo spaceInfo, SpaceObjectInfo spaceObjectInfo, String url) {
        int result = 1;
        CdpAdvertisementService cdpService = (CdpAdvertisementService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext().
                        findServiceByInterface(CdpAdvertisementService.class.getName());

        if (cdpService != null && cdpService.getActionExecutor() != null && cdpService.getActionExecutor()
                .interceptAction(spaceInfo, spaceObjectInfo, url)) {
            result = cdpService.getActionExecutor().executeAction(spaceInfo, spaceObjectInfo, url);
            return result;
        }
        // 如果没有设置执行器,则使用默认的执行器
        if (StringUtils.isEmpty(url)) {
            result = -1;
        } else {
            try {
                if (url.startsWith("http")) {
                    Bundle params = new Bundle();
                    params.putBoolean("showToolBar", false);
                    params.putBoolean("showTitleBar", true);
                    params.putString("url", url);
                    LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp("",
                            "20000067", params);

                } else {
                    result = ActionExecutorUtils.executeAction(spaceObjectInfo, url);
                }
            } catch (Exception e) {
                AdLog.w(e);
            }
        }

        return result;
    }

    /**
     * Grows the button's hit rect around its centre to at least the icon size and installs it as a
     * TouchDelegate on the parent, because getHitRect is in parent coordinates. For example,
     * height 40 and icon_height 61 give temp = 10 (10.5 truncated), so the height becomes 60. The
     * hit rect is empty before layout. A parent holds a single TouchDelegate, so this replaces any
     * earlier one on the same parent.
     */
    public static void adjustTouchDelegate(final View button, final float icon_height, final float icon_width) {
        Rect bounds = new Rect();
        button.getHitRect(bounds);
        if (bounds.height() < icon_height) {
            int temp = (int) ((icon_height - bounds.height()) / 2f);
            bounds.top -= temp;
            bounds.bottom += temp;
        }

        if (bounds.width() < icon_width) {
            int temp = (int) ((icon_width - bounds.width()) / 2f);
            bounds.left -= temp;
            bounds.right += temp;
        }

        TouchDelegate touchDelegate = new TouchDelegate(bounds, button);
        // The delegate is installed only when the parent is a View; otherwise it is built and
        // dropped.
        if (View.class.isInstance(button.getParent())) {
            ((View) button.getParent()).setTouchDelegate(touchDelegate);
        }
    }

    /**
     * Changes the space in place and returns the same object. A null or empty object list is
     * returned untouched. The order matters: behavior filtering and winner selection decide which
     * items remain, sorting puts the lowest priorities at the tail, and only then do the max-count
     * and negative-priority filters cut from the end.
     */
    public static SpaceInfo filterSpaceInfo(SpaceInfo spaceInfo) {
        if (spaceInfo != null && spaceInfo.spaceObjectList != null && !spaceInfo.spaceObjectList.isEmpty()) {
            checkSpaceBehaviors(spaceInfo);
            checkSpaceObjectInfoBehaviors(spaceInfo);
            // Replaces the list with a new one built by getSOIWinner, which may be empty. It is
            // never null here because the input list was checked to be non-empty.
            spaceInfo.spaceObjectList = getSOIWinner(spaceInfo, spaceInfo.spaceObjectList);
            SortSpaceObjectByPriority(spaceInfo);
            filterSpaceObjectByMaxCount(spaceInfo);
            filterDefaultSpaceObject(spaceInfo);
            checkTextImageTemplate(spaceInfo);
        }
        return spaceInfo;
    }

    /**
     * Keeps only the items whose stored behaviors still pass. The list is replaced only when
     * something was filtered out. In that case, flagged IGNORE_FATIGUE_RULE items not already kept
     * are appended after the passing ones, and the later priority sort puts them back in order.
     */
    private static void checkSpaceObjectInfoBehaviors(SpaceInfo spaceInfo) {
        if (spaceInfo != null && spaceInfo.spaceObjectList != null) {
            String traceId = spaceInfo.spaceCode;
            List<SpaceObjectInfo> news = new ArrayList<SpaceObjectInfo>();
            boolean modified = false;
            for (SpaceObjectInfo spaceObjectInfo : spaceInfo.spaceObjectList) {
                // Behaviors are read from BehaviorRuleMgr by space code and object. The objectId
                // is passed to isBehaviorPassed only as its log prefix.
                List<SpaceObjectBehavior> behaviors = SpaceObjectBehavior.formArrays(BehaviorRuleMgr.getInstance()
                        .queryBehavior(spaceInfo.spaceCode,
                                spaceObjectInfo));
                if (isBehaviorPassed(spaceObjectInfo.objectId, behaviors)) {
                    news.add(spaceObjectInfo);
                } else {
                    modified = true;
                }
            }

            // The fatigue report is sent once per call, and only when at least one item failed.
            if (modified) {
                MdapUtil.reportFilterFatigue(spaceInfo.spaceCode);
                for (SpaceObjectInfo soi : spaceInfo.spaceObjectList) {
                    if (soi != null && !news.contains(soi) && soi.bizExtInfo != null && TextUtils.equals(soi.bizExtInfo.get("IGNORE_FATIGUE_RULE"),
                            "true")) {
                        news.add(soi); //加疲劳标记,则忽略
                    }
                }
                AdLog.d(traceId + "checkSpaceGroupFatigue origin object list: " + spaceInfo.spaceObjectList +
                        ", new object List: " + news.toString());
                spaceInfo.spaceObjectList = news;
            }
        }
    }

    /**
     * Returns true when the behavior list is null or no rule fails. Null entries are skipped, and
     * the first failing rule ends the loop. Count rules fail once showTimes <= hadShowedTimes; for
     * example, showTimes 3 and hadShowedTimes 3 fails. The jump and shut rules fail on
     * closedByUser. The multi-day rules check the count alone. The monthly, weekly and daily rules
     * also need behaviorUpdateTime to fall in the current period, so counts from an earlier period
     * stop blocking. Names are matched exactly, including case.
     */
    private static boolean isBehaviorPassed(String traceId, List<SpaceObjectBehavior> behaviors) {
        boolean passed = true;
        if (behaviors != null) {
            for (SpaceObjectBehavior info : behaviors) {
                if (info == null) {
                    continue;
                }

                if (("CLOSE_AFTER_JUMP".equals(info.behavior) ||
                        CdpConstant.BEHAVIOR_CLOSE_AFTER_SHUT.equals(info.behavior))
                        && info.closedByUser) {
                    passed = false;
                    break;
                }

                if ((CdpConstant.BEHAVIOR_CLOSE_AFTER_TIMES.equals(info.behavior) ||
                        CdpConstant.BEHAVIOR_CLOSE_AFTER_CLICK.equals(info.behavior) ||
                        CdpConstant.BEHAVIOR_CLOSE_AFTER_CLOSE.equals(info.behavior)) &&
                        info.showTimes <= info.hadShowedTimes) {
                    passed = false;
                    break;
                }

                if (("CLOSE_MULTIDAYS_TIMES".equals(info.behavior) ||
                        "CLOSE_MULTIDAYS_CLICK".equals(info.behavior) ||
                        "CLOSE_MULTIDAYS_CLOSE".equals(info.behavior))
                        && info.showTimes <= info.hadShowedTimes) {
                    passed = false;
                    break;
                }

                if (("CLOSE_EVERYMONTH_TIMES".equals(info.behavior) ||
                        "CLOSE_EVERYMONTH_CLICK".equals(info.behavior))
                        && info.showTimes <= info.hadShowedTimes && isThisMonth(info.behaviorUpdateTime)) {
                    passed = false;
                    break;
                }

                if (("CLOSE_EVERYWEEK_TIMES".equals(info.behavior) ||
                        "CLOSE_EVERYWEEK_CLICK".equals(info.behavior))
                        && info.showTimes <= info.hadShowedTimes && isThisWeek(info.behaviorUpdateTime)) {
                    passed = false;
                    break;
                }

                if ((CdpConstant.BEHAVIOR_CLOSE_EVERYDAY_TIMES.equals(info.behavior) ||
                        CdpConstant.BEHAVIOR_CLOSE_EVERYDAY_CLICK.equals(info.behavior) ||
                        CdpConstant.BEHAVIOR_CLOSE_EVERYDAY_CLOSE.equals(info.behavior)) &&
                        info.showTimes <= info.hadShowedTimes && isToday(info.behaviorUpdateTime)) {
                    passed = false;
                    break;
                }
            }
            AdLog.d(traceId + "isSpaceFatigueRulePassed(): " + passed);
            return passed;
        }
        return true;
    }

    private static void checkSpaceBehaviors(SpaceInfo spaceInfo) {
    }

    /**
     * Returns null for a null or empty input, otherwise a new list; the input list is not changed.
     * Null items are skipped. Items without behaviors are kept with no further checks. The rest
     * must pass versionRuleCheck (failures are dropped without a log), then the time window,
     * frequency and behavior checks, in that order.
     */
    public static List<SpaceObjectInfo> getSOIWinner(SpaceInfo spaceInfo, List<SpaceObjectInfo> spaceObjectList) {
        List<SpaceObjectInfo> soiList;
        if (spaceObjectList != null && !spaceObjectList.isEmpty()) {
            soiList = new ArrayList<SpaceObjectInfo>();
            for (final SpaceObjectInfo soi : spaceObjectList) {
                if (soi == null) {
                    continue;
                } else if (soi.behaviors == null || soi.behaviors.isEmpty()) {
                    // 支持无behaviors字段
                    soiList.add(soi);
                    continue;
                }

                if (SpaceLocalRuleHelper.versionRuleCheck(soi)) {
                    long currentTimeMillis;
                    // Time-sensitive items use server time. If server time is unavailable (0 or
                    // less), local time is used only when this object and start time were recorded
                    // as shown before. Otherwise the space code is queued with TimeHelper and the
                    // non-positive time stays, so any item with a positive gmtStart fails the
                    // window check below.
                    if (soi.timeSensitive) {
                        currentTimeMillis = TimeUtil.getServerTime();
                        // The preferences file is per user. For user u1 the name is
                        // cdp_time_sensitive_showed_ad__u1 (two underscores); with no user id
                        // nothing is appended.
                        String userId = "";
                        String apiUserId = MCdpApi.API.api().getEnvApi().userId();
                        if (!TextUtils.isEmpty(apiUserId)) {
                            userId = "_" + apiUserId;
                        }
                        APSharedPreferences sp = SharedPreferencesManager
                                .getInstance(MCdpApi.API.api().getApplicationContext(),
                                        "cdp_time_sensitive_showed_ad_"
                                                + userId);
                        // The key includes gmtStart, so the same object rescheduled with a new
                        // start time counts as not yet shown.
                        final String key = soi.objectId + "_" + soi.gmtStart;
                        if (currentTimeMillis <= 0) {
                            AdLog.w("getServerTime failed,");
                            if (!sp.contains(key)) {
                                TimeHelper.getInstance().addPendingSpaceCode(spaceInfo.spaceCode);
                                AdLog.d("add to SERVER_TIME_UPDATED recever," + spaceInfo.spaceCode);
                            } else {
                                AdLog.d("find in cdp_time_sensitive_showed_ad,use local time");
                                currentTimeMillis = TimeUtil.currentTimeMillis(); //用系统时间
                            }
                        }
                    } else {
                        currentTimeMillis = TimeUtil.currentTimeMillis();
                    }

                    // 检查时间
                    if (soi.gmtStart == 0 || soi.gmtEnd == 0) {
                        //支持无时间
                    } else if (soi.gmtStart > currentTimeMillis || soi.gmtEnd < currentTimeMillis) {
                        AdLog.w("checkValidTime failed,adid:" + soi.objectId + " curTime:" + currentTimeMillis + "" +
                                " gmtStart:" + soi.gmtStart + " gmtEnd:" + soi.gmtEnd);
                        continue;
                    } else {
                        AdLog.d("checkValidTime passed,adid:" + soi.objectId + " curTime:" + currentTimeMillis +
                                " gmtStart:" + soi.gmtStart + " gmtEnd:" + soi.gmtEnd);
                        // Records the first successful pass of a time-sensitive item, so a later
                        // server-time failure can fall back to the local clock for it. apply()
                        // writes in the background.
                        if (soi.timeSensitive) {
                            String userId = "";
                            if (!TextUtils.isEmpty(MCdpApi.API.api().getEnvApi().userId())) {
                                userId = "_" + MCdpApi.API.api().getEnvApi().userId();
                            }
                            APSharedPreferences sp = SharedPreferencesManager
                                    .getInstance(MCdpApi.API.api().getApplicationContext(), "cdp_time_sensitive_showed_ad_"
                                            + userId);
                            final String key = soi.objectId + "_" + soi.gmtStart;
                            if (!sp.contains(key)) {
                                sp.putBoolean(key, true);
                                sp.apply();
                                AdLog.d("cdp_time_sensitive_showed_ad saved " + key);
                            }
                        }
                    }

                    //检查频率
                    if (soi.crontabList == null || soi.crontabList.size() <= 0) {
                        // 支持无频率
                    } else if (!AdFrequencyCheckHelper.isMatched(soi.crontabList, currentTimeMillis)) {
                        AdLog.w("checkFrequency failed,adid:" + soi.objectId + " curTime:" + currentTimeMillis + "" +
                                " crontabList:" + soi.crontabList);
                        continue;
                    } else {
                        AdLog.d("checkFrequency passed,adid:" + soi.objectId + " curTime:" + currentTimeMillis +
                                " crontabList:" + soi.crontabList);
                    }

                    // Behavior names are matched here without regard to case. An ALWAYS entry sets
                    // the item valid and stops the loop, which overrides any earlier failing entry
                    // and skips later ones. CLOSE_AFTER_MOMENT entries are ignored. Unknown names
                    // are logged and leave the verdict unchanged. Once false, only a later ALWAYS
                    // can make the item valid again.
                    boolean isvalid = true;
                    for (SpaceObjectBehavior sob : soi.behaviors) {
                        if (CdpConstant.BEHAVIOR_ALWAYS.equalsIgnoreCase(sob.behavior)) {
                            isvalid = true;
                            break;
                        }

                        if (CdpConstant.BEHAVIOR_CLOSE_AFTER_MOMENT.equalsIgnoreCase(sob.behavior)) {
                            continue;
                        }

                        if (CdpConstant.BEHAVIOR_CLOSE_AFTER_CLICK.equalsIgnoreCase(sob.behavior) ||
                                CdpConstant.BEHAVIOR_CLOSE_AFTER_TIMES.equalsIgnoreCase(sob.behavior) ||
                                CdpConstant.BEHAVIOR_CLOSE_AFTER_CLOSE.equalsIgnoreCase(sob.behavior)) {
                            // Exhausted when the allowed show count is not above the shows already
                            // recorded; for example, 2 allowed and 2 shown blocks the item.
                            if (sob.showTimes <= sob.hadShowedTimes) {
                                isvalid = false;
                            }
                        } else if ("CLOSE_AFTER_JUMP".equalsIgnoreCase(sob.behavior)) {
                            if (true == sob.jumpedByUser) {
                                isvalid = false;
                            }
                        } else if (CdpConstant.BEHAVIOR_CLOSE_AFTER_SHUT.equalsIgnoreCase(sob.behavior)) {
                            if (true == sob.closedByUser) {
                                isvalid = false;
                            }
                        } else if (CdpConstant.BEHAVIOR_CLOSE_EVERYDAY_CLICK.equalsIgnoreCase(sob.behavior) ||
                                CdpConstant.BEHAVIOR_CLOSE_EVERYDAY_TIMES.equalsIgnoreCase(sob.behavior) ||
                                CdpConstant.BEHAVIOR_CLOSE_EVERYDAY_CLOSE.equalsIgnoreCase(sob.behavior)) {
                            // The daily rules block only while the last behavior update falls on
                            // today's date, so the item comes back the next day.
                            if (sob.showTimes <= sob.hadShowedTimes && isToday(sob.behaviorUpdateTime)) {
                                isvalid = false;
                            }
                        } else {
                            AdLog.e("checkBehavior behavior not illeagle:" + sob.behavior);
                        }
                    }

                    // 获胜判决
                    if (true == isvalid) {
                        soiList.add(soi);
                    } else {
                        AdLog.w("checkBehavior filter adid:" + soi.objectId);
                    }
                } // end of versionRule Check
            }
        } else {
            soiList = null;
        }
        return soiList;
    }

    /**
     * Compares yyyy-MM-dd strings in the default time zone. An update at 23:59 and a check at
     * 00:01 the next day give different strings, so the result is false.
     */
    public static boolean isToday(long behaviorUpdateTime) {
        boolean ret = false;
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        final String ds1 = sdf.format(behaviorUpdateTime);
        final String ds2 = sdf.format(TimeUtil.currentTimeMillis());
        ret = ds1.equals(ds2);
        return ret;
    }

    /**
     * First requires the two times to be at most 7 whole days apart (in either direction), so the
     * same week number in another year does not match. Then it compares WEEK_OF_YEAR with Monday
     * as the first day. For example, a Sunday and the following Monday are one day apart but fall
     * in different weeks.
     */
    public static boolean isThisWeek(long behaviorUpdateTime) {
        boolean ret = false;
        final long curTime = TimeUtil.currentTimeMillis();
        if (Math.abs(curTime - behaviorUpdateTime) / 1000 / 60 / 60 / 24 <= 7) {
            final Calendar cal = Calendar.getInstance(Locale.getDefault());
            cal.setFirstDayOfWeek(Calendar.MONDAY);
            cal.setTimeInMillis(behaviorUpdateTime);
            final int updateWeek = cal.get(Calendar.WEEK_OF_YEAR);
            cal.setTimeInMillis(curTime);
            final int curWeek = cal.get(Calendar.WEEK_OF_YEAR);
            if (updateWeek == curWeek) {
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Compares yyyy-MM strings, so January 31 and February 1 give false even though they are one
     * day apart.
     */
    public static boolean isThisMonth(long behaviorUpdateTime) {
        boolean ret = false;
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        final String ds1 = sdf.format(behaviorUpdateTime);
        final String ds2 = sdf.format(TimeUtil.currentTimeMillis());
        ret = ds1.equals(ds2);
        return ret;
    }

    /**
     * True only when the AdInitialed flag is set and the stored last login user equals the current
     * user. An empty current user id is replaced by the stored one, so only the flag decides. With
     * no stored last user, a non-empty current user id gives false.
     */
    public static boolean isInitialed() {

        boolean bInitialed = false;

        APSharedPreferences sharedPreferencesManager = SharedPreferencesManager.getInstance(
                LauncherApplicationAgent
                        .getInstance().getApplicationContext(), "com.mpaas.cdp");
        String lastLoginUser = sharedPreferencesManager.getString("AdLastLoginUser", "");
        String curLoginUser = MCdpApi.API.api().getEnvApi().userId();
        if (StringUtils.isEmpty(curLoginUser)) {
            curLoginUser = lastLoginUser;
        }
        bInitialed = McdpSharedPrefUtils.getBoolean("AdInitialed", false);
        AdLog.d("isInitialed =" + bInitialed);
        return (lastLoginUser.equals(curLoginUser) && bInitialed);
    }

    /**
     * commit() writes synchronously, so the flag is on storage when this returns.
     */
    public static void setInitialed(boolean isInitialed) {
        APSharedPreferences sharedPreferencesManager = SharedPreferencesManager.getInstance(
                MCdpApi.API.api().getApplicationContext(), "com.mpaas.cdp");
        sharedPreferencesManager.putBoolean("AdInitialed", isInitialed);
        sharedPreferencesManager.commit();
    }

    /**
     * Strictly greater than the limit: exactly 300 seconds since the stored time gives false. With
     * nothing stored the default is 0, so the first call gives true.
     */
    public static boolean isNeedUpdate() {
        return ((System.currentTimeMillis() / 1000) - getUpdateTime()) > UPDATE_TIME_LIMIT;
    }

    /**
     * Stores under mcdp_update_time in the com.mpaas.cdp preferences with a synchronous commit.
     * isNeedUpdate reads the value as epoch seconds.
     */
    public static void setUpdateTime(final long updateTime) {
        APSharedPreferences sharedPreferencesManager = SharedPreferencesManager.getInstance(
                LauncherApplicationAgent
                        .getInstance().getApplicationContext(), "com.mpaas.cdp");
        sharedPreferencesManager.putLong("mcdp_update_time", updateTime);
        sharedPreferencesManager.commit();
    }

    /**
     * Returns 0 when nothing has been stored, which makes isNeedUpdate report an update as due.
     */
    public static long getUpdateTime() {
        APSharedPreferences sharedPreferencesManager = SharedPreferencesManager.getInstance(
                LauncherApplicationAgent
                        .getInstance().getApplicationContext(), "com.mpaas.cdp");
        return sharedPreferencesManager.getLong("mcdp_update_time", 0);
    }

    /**
     * Returns the view's top y in window coordinates; getValidVisibleBottom adds the height to get
     * the bottom.
     */
    private static int getLocationInWindowBottom(View view) {
        int[] location = new int[2];

        view.getLocationInWindow(location);
        return location[1];
    }

    /**
     * Computes the view's bottom in window coordinates. It returns 0 when the bottom equals
     * screenBottom, so views that reach the bottom of the visible frame are not counted. This
     * relies on screenBottom having been set by getLastVisibleBottom first.
     */
    private static int getValidVisibleBottom(View view) {
        AdLog.d(String.valueOf(view));
        int bottom = getLocationInWindowBottom(view) + view.getHeight();
        AdLog.w("bottom:" + bottom + " screenBottom:" + screenBottom);
        if (bottom == screenBottom) {
            bottom = 0;
        }

        return bottom;
    }

    /**
     * Both fields are shared by one layout walk: getLastVisibleBottom resets bottom and sets
     * screenBottom, and findLastView raises bottom as a running maximum. One measurement must
     * finish before another starts.
     */
    private static int bottom = 0;
    private static int screenBottom = 0;

    /**
     * Resets the running bottom, takes the visible display frame and walks the content view. If
     * nothing counted, it falls back to the frame bottom. The result is measured from the frame
     * top. For example, frame 80..2000 with a last view ending at 1500 returns 1420; if nothing
     * counted it returns 1920.
     */
    public static int getLastVisibleBottom(Activity activity) {
        bottom = 0;
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        Rect outRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        screenBottom = outRect.bottom;
        View view = findLastView(rootView);

        if (bottom == 0) {
            bottom = screenBottom;
        }

        int bottomTemp = bottom - outRect.top;
        AdLog.d(view + " bottom :" + bottom + " location[1]:" + bottom + " outRect.top" + outRect.top);
        return bottomTemp;
    }

    /**
     * For a group, it takes the last child (highest index) with non-zero height, adds that child's
     * bottom to the running maximum and recurses into it. An empty group, a group whose children
     * all have zero height, or a leaf counts its own bottom. Earlier siblings are never measured.
     * The return value is the deepest view reached.
     */
    public static View findLastView(View view) {
        if (view instanceof ViewGroup) {
            int count = ((ViewGroup) view).getChildCount();
            if (count == 0) {
                bottom = Math.max(bottom, getValidVisibleBottom(view));
            } else {
                View viewTemp = null;
                int i;
                for (i = count - 1; i >= 0; i--) {
                    viewTemp = ((ViewGroup) view).getChildAt(i);
                    if (viewTemp.getHeight() != 0) {
                        break;
                    }
                }

                if (-1 == i) {
                    bottom = Math.max(bottom, getValidVisibleBottom(view));
                } else {
                    bottom = Math.max(bottom, getValidVisibleBottom(viewTemp));
                    view = findLastView(viewTemp);
                }
            }
        } else {
            bottom = Math.max(bottom, getValidVisibleBottom(view));
        }

        return view;
    }

    /**
     * The activity is used only as the Context for LocalBroadcastManager. Entries in params are
     * added after spaceCode and adId, so a params key with either name replaces that extra.
     */
    public static void onClickNotifyBroadcast(Activity activity, final String spaceCode, final String adId,
                                              final Map<String, String> params) {

        Intent intent = new Intent(CLOSE_NOTIFY_VIEW_ACTION);
        intent.putExtra("spaceCode", spaceCode);
        intent.putExtra("adId", adId);

        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        AdLog.d("onClickNotifyBroadcast :" + intent);
    }

    /**
     * Downloads synchronously and removes items whose media failed, unless isBuiltinImage turns
     * them into the built-in picture. Extra images are loaded first, and any failure ends work on
     * that item. Pictures then load the href and the short image. Lottie is loaded with an
     * optional MD5 unless it is already ready. The list is changed in place, so tryToLoadRes runs
     * this off the caller's thread.
     */
    public static void loadAdRes(SpaceInfo spaceInfo) {
        if (spaceInfo == null || spaceInfo.spaceObjectList == null || spaceInfo.spaceObjectList.isEmpty()) {
            return;
        }

        for (Iterator<SpaceObjectInfo> iterator = spaceInfo.spaceObjectList.iterator(); iterator.hasNext(); ) {
            SpaceObjectInfo soi;
            soi = iterator.next();
            if (soi == null) {
                continue;
            }

            String bizType = getMultimediaBiz(soi);

            // Every comma-separated extra image must download; the first failure stops the rest
            // for this item.
            if (soi.bizExtInfo != null && soi.bizExtInfo.get("extraImageUrl") != null) {
                boolean ret = true;
                String[] urls = soi.bizExtInfo.get("extraImageUrl").split(",");
                for (String url : urls) {
                    String path = loadMeidaSync(url, bizType);
                    if (TextUtils.isEmpty(path)) {
                        AdLog.w("loadMeidaSync fail,url:" + url);
                        ret = false;
                        break;
                    }
                }

                if (!ret) {
                    // isBuiltinImage both tests and rewrites the item. When it returns true, the
                    // item stays as a local picture, and continue skips loading its original
                    // media.
                    if (!isBuiltinImage(soi)) {
                        iterator.remove();
                    }
                    continue;
                }
            }

            if (CdpContentEum.isPicture(soi.contentType)) {
                if (!TextUtils.isEmpty(soi.getHrefUrl())) {
                    String path = loadMeidaSync(soi.getHrefUrl(), bizType);
                    if (TextUtils.isEmpty(path)) {
                        AdLog.w("loadMeidaSync fail,url:" + soi.getHrefUrl());
                        if (!isBuiltinImage(soi)) {
                            iterator.remove();
                        }

                        continue;
                    }
                }

                if (!TextUtils.isEmpty(soi.getShortImgUrl())) {
                    String path = loadMeidaSync(soi.getShortImgUrl(), bizType);
                    if (TextUtils.isEmpty(path)) {
                        AdLog.w("loadMeidaSync fail,url:" + soi.getShortImgUrl());
                        if (!isBuiltinImage(soi)) {
                            iterator.remove();
                        }

                    }
                }
            } else if (TextUtils.equals(soi.contentType, CdpConstant.CONTENT_TYPE_LOTTIE) && !TextUtils.isEmpty
                    (soi.getHrefUrl())) {
                // The placeholder id from LOTTIE_DEFAULT_RES is passed to both the readiness check
                // and the loader, so a ready placeholder also counts as loaded.
                final String placeHolderDjangoId = SpaceInfo.spaceObjectInfoExtInfo(soi, "LOTTIE_DEFAULT_RES");
                if (CDPLottiePlayer.checkLottieResourceIsReady(soi.getHrefUrl(), placeHolderDjangoId, true)) {
                    AdLog.d(soi.objectId + "loadLottieSync cancel,lottie res is ready");
                    continue;
                }

                String checkMd5 = null;
                if (soi.bizExtInfo != null && !TextUtils.isEmpty(soi.bizExtInfo.get("HREF_MD5"))) {
                    checkMd5 = soi.bizExtInfo.get("HREF_MD5");
                }
                int ret = CDPLottiePlayer.loadLottieResourceSync(soi.getHrefUrl(), checkMd5, placeHolderDjangoId,
                        true);
                // Any non-zero return from the loader is treated as failure.
                if (ret != 0) {
                    AdLog.d(soi.objectId + "loadLottieSync cancel,lottie res is ready");
                    AdLog.w(soi.objectId, "loadLottieResourceSync fail, url:" + soi.getHrefUrl());
                    if (!isBuiltinImage(soi)) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * When the BuiltinImage flag is "true", rewrites the item in place as a picture with bundled
     * asset paths, fixed background, size and accessibility label. BuiltinImageActionUrl, if
     * present, replaces the action. An event is reported and true is returned. Every call with the
     * flag set repeats the rewrite and the event. Without the flag, the item is untouched and the
     * result is false.
     */
    public static boolean isBuiltinImage(SpaceObjectInfo soi) {
        boolean ret = false;
        if (soi != null && soi.bizExtInfo != null && TextUtils.equals(soi.bizExtInfo.get("BuiltinImage"), "true")) {
            //插入默认图片
            soi.contentType = CdpConstant.CONTENT_TYPE_PIC;
            soi.setHrefUrl("cdp/x.jpg");
            soi.bizExtInfo.put("MenuBackgroundImage", "cdp/s.jpg");
            soi.bizExtInfo.put("MenuBackgroundColor", "181257");
            soi.bizExtInfo.put("picWidth", "1080");
            soi.bizExtInfo.put("picHeight", "427");
            soi.bizExtInfo.put("AccessibilityLabel", "在一起，过福年，点击进入");

            if(!TextUtils.isEmpty(soi.bizExtInfo.get("BuiltinImageActionUrl"))){
                soi.actionUrl = soi.bizExtInfo.get("BuiltinImageActionUrl");
            }

            AdLog.w("use builtinImage " + soi.objectId);
            MdapUtil.event("BuiltinImage", soi.objectId, null,null);
            ret = true;
        }
        return ret;
    }

    /**
     * Fire-and-forget preload that runs only when the space has the preload local rule. On a
     * mobile network, only items whose bizExtInfo contains the UrgentPreload key go ahead,
     * whatever its value. Unlike loadAdRes, failures here never remove items; a later loadAdRes or
     * isResCached decides that.
     */
    public static void saveDataPretreatment(final SpaceInfo spaceInfo) {
        if (spaceInfo == null || spaceInfo.spaceObjectList == null || spaceInfo.spaceObjectList.isEmpty()) {
            return;
        }

        if (!SpaceLocalRuleHelper.hasRule(spaceInfo.localRuleList, CdpConstant.SPACE_RULE_PRELOAD)) {
            return;
        }

        for (SpaceObjectInfo ad : spaceInfo.spaceObjectList) {
            if (ad != null) {
                final boolean isMobile = NetUtil.isMobile();
                if (isMobile) {
                    if (ad.bizExtInfo == null || !ad.bizExtInfo.containsKey("UrgentPreload")) {
                        AdLog.w("preload isMobile:" + isMobile + ",cancel");
                        continue;
                    }
                }

                String bizType = getMultimediaBiz(ad);
                if (ad.bizExtInfo != null && ad.bizExtInfo.get("extraImageUrl") != null) {
                    String[] ss = ad.bizExtInfo.get("extraImageUrl").split(",");
                    for (String s : ss) {
                        loadMeida(s, bizType);
                    }
                }

                // Pictures queue the href and the short image separately on the concurrent
                // executor, so they may finish in any order.
                if (CdpContentEum.isPicture(ad.contentType)) {
                    if (StringUtils.isNotEmpty(ad.getHrefUrl())) {
                        loadMeida(ad.getHrefUrl(), bizType);
                    }
                    if (StringUtils.isNotEmpty(ad.getShortImgUrl())) {
                        loadMeida(ad.getShortImgUrl(), bizType);
                    }
                } else if (CdpConstant.CONTENT_TYPE_LOTTIE.equalsIgnoreCase(ad.contentType) && StringUtils
                        .isNotEmpty(ad.getHrefUrl())) {

                    final String placeHolderDjangoId = SpaceInfo.spaceObjectInfoExtInfo(ad, "LOTTIE_DEFAULT_RES");
                    final boolean isPathExist = CDPLottiePlayer.checkLottieResourceIsReady(ad.getHrefUrl(),
                            placeHolderDjangoId, true);

                    String checkMd5 = null;
                    if (ad.bizExtInfo != null && !TextUtils.isEmpty(ad.bizExtInfo.get("HREF_MD5"))) {
                        checkMd5 = ad.bizExtInfo.get("HREF_MD5");
                    }
                    // A ready Lottie resource or placeholder is not loaded again.
                    if (isPathExist) {
                        AdLog.d("preloadLottie cancel,path exist,url:" + ad.getHrefUrl() + " placeholder:" +
                                placeHolderDjangoId);
                        continue;
                    }

                    MD5Util.encrypt(ad.getHrefUrl());

                    // Asynchronous load with a null callback: the result is not reported back, and
                    // the item stays in the list either way.
                    CDPLottiePlayer.loadLottieResource(ad.getHrefUrl(), checkMd5, placeHolderDjangoId, true, null);
                }
            }
        }
    }

    /**
     * Same as the three-argument form with no MD5 check.
     */
    public static String loadMeidaSync(String imgUrl, String bizType) {
        return loadMeidaSync(imgUrl, bizType, null);
    }

    /**
     * Blocks until the shared download service returns a local path. Callers treat a null or empty
     * result as a failed download.
     */
    public static String loadMeidaSync(String imgUrl, String bizType, String md5) {
        return getInstance().getDownloadService().loadUrlBySync(imgUrl, bizType, md5);
    }

    /**
     * An empty URL is ignored. Otherwise the download is queued on the concurrent executor and
     * this returns at once, so the log line does not mean the file is ready.
     */
    public static void loadMeida(final String imgUrl, final String bizType) {
        if (StringUtils.isEmpty(imgUrl)) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                loadMeidaSync(imgUrl, bizType);
            }
        };

        AdExecutorService.getInstance().executeConcurrentTask(runnable);


        AdLog.d("loadMeida " + imgUrl);
    }

    /**
     * Only items that carry promotionBizInfo are checked. Each is kept when the activity's rule
     * exactly equals one of its comma-separated values; for example, "a,b" with rule "b" passes,
     * but "a, b" fails because spaces are not trimmed. The rule is read once, at the first
     * restricted item. If the rule is empty, the method returns and leaves every item in place.
     */
    public static void checkBizInfo(Activity activity, final SpaceInfo spaceInfo) {
        if (activity == null || spaceInfo == null || spaceInfo.spaceObjectList == null
                || spaceInfo.spaceObjectList.isEmpty()) {
            return;
        }

        String rule = null;
        Iterator<SpaceObjectInfo> spaceObjectInfoIt = spaceInfo.spaceObjectList.iterator();
        while (spaceObjectInfoIt.hasNext()) {
            SpaceObjectInfo soi = spaceObjectInfoIt.next();
            if (soi != null && soi.bizExtInfo != null && StringUtils.isNotEmpty(soi.bizExtInfo.get("promotionBizInfo"))) {
                if (rule == null) {
                    rule = getBizInfoRuleFromActivity(activity);
                    if (StringUtils.isEmpty(rule)) {
                        AdLog.w("bizInfoRule == null" + spaceInfo.spaceCode);
                        return;
                    }
                }

                String[] allowList = soi.bizExtInfo.get("promotionBizInfo").split(",");
                if (allowList != null) {
                    boolean pass = false;
                    for (String allowValue : allowList) {
                        if (rule.equals(allowValue)) {
                            pass = true;
                            break;
                        }
                    }
                    if (pass) {
                        AdLog.d("checkBizInfo passed,adid:" + soi.objectId);
                    } else {
                        AdLog.w("checkBizInfo failed,adid:" + soi.objectId);
                        spaceObjectInfoIt.remove();
                    }
                }
            }
        }
    }

    /**
     * getField finds only public fields, including inherited public ones. A missing field, a
     * non-String value or any other failure is logged and gives null.
     */
    public static String getBizInfoRuleFromActivity(final Activity activity) {
        String bizInfo = null;
        try {
            final Field field = activity.getClass().getField("promotionBizInfo");
            field.setAccessible(true);
            bizInfo = (String) field.get(activity);
            AdLog.d("getBizInfoRuleFromActivity " + bizInfo);
        } catch (Exception e) {
            AdLog.e("getBizInfoRuleFromActivity", e);
            bizInfo = null;
        }
        return bizInfo;
    }

    /**
     * Returns true at the first non-null picture item. spaceInfo and its object list must be
     * non-null, since neither is checked.
     */
    public static boolean isContainPicAd(SpaceInfo spaceInfo) {
        boolean isContainPicAd = false;
        for (SpaceObjectInfo soi : spaceInfo.spaceObjectList) {
            if (soi != null && CdpContentEum.isPicture(soi.contentType)) {
                isContainPicAd = true;
                break;
            }
        }

        return isContainPicAd;
    }

    /**
     * 用来从空位的任意一个soi的bizExtInfo中找一个指定的字符串
     */
    public static String findValueInSpaceMap(SpaceInfo spaceInfo, String key) {
        String value = null;
        if (spaceInfo != null && !StringUtils.isEmpty(key) && spaceInfo.spaceObjectList != null) {
            SpaceObjectInfo soi = null;
            for (Iterator<SpaceObjectInfo> iterator = spaceInfo.spaceObjectList.iterator(); iterator.hasNext(); ) {
                soi = iterator.next();
                if (soi == null || soi.bizExtInfo == null) {
                    continue;
                } else if (soi.bizExtInfo.get(key) != null) {
                    value = soi.bizExtInfo.get(key);
                    break;
                }
            }
        }
        return value;
    }

    /**
     * 从空位的extInfo中查找一个指定的字符串
     */
    public static String getValueInSpaceExtInfo(SpaceInfo spaceInfo, String key) {
        String value = null;
        if (key != null && spaceInfo != null && spaceInfo.extInfo != null) {
            value = spaceInfo.extInfo.get(key);
        }
        return value;
    }

    /**
     * Asks the download service for an existing cached file without downloading. On a hit it also
     * stores the path in the path cache, so later getImageLocalPathCache calls find it. Exceptions
     * and misses give null.
     */
    public static String queryCacheFile(String path) {
        if (StringUtils.isEmpty(path)) {
            return null;
        }

        String filePath = null;
        try {
            filePath = getInstance().getDownloadService().queryCacheFile(path);
            if (filePath != null) {
                AdLog.d("queryCacheFile " + filePath);
                putImageLocalPathCache(path, filePath);
                return filePath;
            }
        } catch (Exception e) {
            AdLog.e("queryCacheFile", e);
        }
        return null;
    }

    /**
     * Created on first use. The second null check inside the class lock stops a thread that waited
     * on the lock from replacing an instance another thread just created.
     */
    public static AdMisc getInstance() {
        if (sInstance == null) {
            synchronized (AdMisc.class) {
                if (sInstance == null) {
                    sInstance = new AdMisc();
                }
            }
        }
        return sInstance;
    }

    /**
     * Checks the cache only, without downloading, and returns false at the first missing resource.
     * Empty extra-image URLs are skipped, and an exception while checking them is logged before
     * the item's other resources are still checked. A Lottie item that is not ready is also
     * removed from the list before false is returned. Each hit fills the path cache through
     * queryCacheFile.
     */
    public static boolean isResCached(SpaceInfo spaceInfo) {
        if (spaceInfo == null || spaceInfo.spaceObjectList == null || spaceInfo.spaceObjectList.isEmpty()) {
            return false;
        }

        for (Iterator<SpaceObjectInfo> iterator = spaceInfo.spaceObjectList.iterator(); iterator.hasNext(); ) {
            SpaceObjectInfo soi = iterator.next();
            if (soi == null) {
                continue;
            }

            try {
                String extraImageUrl = SpaceObjectInfo.bizExtInfo(soi, "extraImageUrl");
                if (extraImageUrl != null) {
                    boolean ret = true;
                    String[] urls = extraImageUrl.split(",");
                    for (final String url : urls) {
                        if (!TextUtils.isEmpty(url)) {
                            String path = AdMisc.queryCacheFile(url);
                            if (TextUtils.isEmpty(path)) {
                                ret = false;
                                break;
                            }
                        }
                    }

                    if (!ret) {
                        AdLog.w("isResCached fail " + soi.objectId);
                        return false;
                    }
                }
            } catch (Exception e) {
                AdLog.e(e);

            }

            // Pictures are matched here with an exact content-type comparison, while loadAdRes
            // uses CdpContentEum.isPicture.
            if (TextUtils.equals(soi.contentType, CdpConstant.CONTENT_TYPE_PIC)) {
                if (!TextUtils.isEmpty(soi.getHrefUrl())) {
                    String path = AdMisc.queryCacheFile(soi.getHrefUrl());
                    if (TextUtils.isEmpty(path)) {
                        AdLog.w("isResCached fail " + soi.objectId);
                        return false;
                    }
                }

                if (!TextUtils.isEmpty(soi.getShortImgUrl())) {
                    String path = AdMisc.queryCacheFile(soi.getShortImgUrl());
                    if (TextUtils.isEmpty(path)) {
                        AdLog.w("isResCached fail " + soi.objectId);
                        return false;
                    }
                }

            } else if (TextUtils.equals(soi.contentType, CdpConstant.CONTENT_TYPE_LOTTIE)) {
                String placeHolderDjangoId = SpaceObjectInfo.bizExtInfo(soi, "LOTTIE_DEFAULT_RES");
                if (CDPLottiePlayer.checkLottieResourceIsReady(soi.getHrefUrl(), placeHolderDjangoId, true)) {
                    continue;
                } else {
                    iterator.remove(); //lottie json is not exist, so remove
                    AdLog.w("isResCached LOTTIE json is not exist," + soi.objectId);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Priority order: an AccessibilityLabel that is present, even if empty, since only null is
     * checked; then non-empty content; then the default description. A null view is ignored.
     */
    public static void setAccessibilityInfo(View view, SpaceObjectInfo soi) {
        if (view != null) {
            if (soi != null && soi.bizExtInfo != null) {
                String content = soi.bizExtInfo.get("AccessibilityLabel");
                if (content != null) {
                    AccessibilityUtil.setContentDesc(view, content);
                    return;
                }
            }

            if (soi != null && StringUtils.isNotEmpty(soi.content)) {
                AccessibilityUtil.setContentDesc(view, soi.content);
            } else {
                AccessibilityUtil.setDefaultContentDesc(view);
            }

        }
    }

    /**
     * Unlike setAccessibilityInfo, an empty AccessibilityLabel falls through to the content, so
     * the two methods can give different text for the same item. With no label and no content, a
     * fixed default string is returned.
     */
    public static String getAccessibilityInfo(SpaceObjectInfo soi) {
        if (soi != null && soi.bizExtInfo != null) {
            if (!TextUtils.isEmpty(soi.bizExtInfo.get("AccessibilityLabel"))) {
                return soi.bizExtInfo.get("AccessibilityLabel");
            }
        }

        if (soi != null && StringUtils.isNotEmpty(soi.content)) {
            return soi.content;
        }

        return "推荐广告";
    }

    /**
     * Uses the item's non-empty ImageBusinessKey, otherwise MULTIMEDIA_PRELOAD_BIZ, so every
     * download for one item uses the same business type.
     */
    private static String getMultimediaBiz(SpaceObjectInfo ad) {
        String bizType = MULTIMEDIA_PRELOAD_BIZ;
        if (ad != null && ad.bizExtInfo != null && !TextUtils.isEmpty(ad.bizExtInfo.get("ImageBusinessKey"))) {
            bizType = ad.bizExtInfo.get("ImageBusinessKey");
        }
        return bizType;
    }

    /**
     * Returns the non-empty LogBusinessKey from bizExtInfo if there is one, otherwise the caller's
     * default.
     */
    public static String getMdapBizType(String defaultMdapBizType, Map<String, String> bizExtInfo) {
        String mdapType = defaultMdapBizType;
        if (bizExtInfo != null && !TextUtils.isEmpty(bizExtInfo.get("LogBusinessKey"))) { //mdap biz type
            mdapType = bizExtInfo.get("LogBusinessKey");
        }
        return mdapType;
    }

    /**
     * True only when the space ext flag LOWERDEVICE_SENSITIVE is "true" and the device level is LOW.
     */
    public static boolean playOnPoorDevice(SpaceInfo spaceInfo) {
        boolean ret = false;
        if (spaceInfo != null && TextUtils.equals(AdMisc.getValueInSpaceExtInfo(spaceInfo, "LOWERDEVICE_SENSITIVE"),
                "true")) {
            // The event and log are sent only when the flag is set and the device is low level, so
            // a flagged space on a stronger device reports nothing.
            ret = DevicePerformUtil.getDeviceLevel() == DevicePerformUtil.LOW;
            if (ret) {
                MdapUtil.event("LOWERDEVICE_SENSITIVE", null, spaceInfo.spaceCode, null);
                AdLog.d("playOnPoorDevice " + spaceInfo.spaceCode);
            }
        }

        return ret;
    }

    /**
     * Delegates to AppIdHelper.
     */
    public static String getAppId(Activity activity) {
        return AppIdHelper.getAppId(activity);
    }

    /**
     * Runs loadAdRes on the executor's callback path so the blocking downloads leave the caller's
     * thread. The space's object list is changed later on that thread, so a reader may see items
     * removed after this returns.
     */
    public static void tryToLoadRes(final SpaceInfo spaceInfo) {
        AdExecutorService.getInstance().executeCallback(new Runnable() {
            @Override
            public void run() {
                AdMisc.loadAdRes(spaceInfo);
            }
        });
    }

    public static void excuteAction(final String actionUrl) {
    }
}
