/*
 * Holds ads whose display waits for a web page to load, and releases them when page events arrive.
 * register queues one Info entry per pending session; postNotify delivers H5 container events and
 * the static receiver delivers render-success broadcasts, each matched by page token, offline app
 * id or exact url. A matched entry is shown through AdHelper.resumePending and then marked
 * invalid. Invalid entries are pruned only by postNotify; the broadcast receiver just skips them.
 */
package com.mpaas.cdp.trigger;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5Page;
import com.mpaas.cdp.impl.AdHelper;
import com.mpaas.cdp.impl.AdPendingViewManager;
import com.mpaas.cdp.impl.CdpAdvertisementServiceImpl;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.util.AdLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DelayShowWebViewTrigger {
    /**
     * Shared by postNotify and the broadcast receiver; register appends to it and only
     * postNotify's iterator removes entries.
     */
    public static List<Info> notifyList = new ArrayList<Info>();

    /**
     * State of one pending ad: ready records that one page-finished signal has arrived, invalid
     * marks the entry as finished (shown, failed or its activity gone), and loadError stops a
     * later page-finished from showing it. The activity is held weakly so a queued entry does not
     * keep it alive.
     */
    private static class Info {
        WeakReference<Activity> activityRef;
        SpaceInfo spaceInfo;
        String url;
        String h5AppId;
        String sessionId;
        String pageToken;
        boolean ready;
        boolean invalid;
        boolean needWait;
        boolean webAdShown;
        boolean offlineH5;
        boolean loadError;
    }

    static{
        // Runs once when the class is first used, so the render-success receiver is in place
        // before register can queue any entry.
        registerH5WaitReceiver();
    }


    /**
     * Each call appends a new entry, even for a session already queued; pendingSessionID is what
     * showWebAd later passes to AdHelper.resumePending.
     */
    public static void register(Activity activity, String url,
                                SpaceInfo spaceInfo, boolean needWait, String pendingSessionID, boolean offlineH5, String h5Appid, String pageToken){
        Info info = new Info();
        info.sessionId = pendingSessionID;
        info.activityRef = new WeakReference<Activity>(activity);
        info.url = url;
        info.spaceInfo = spaceInfo;
        info.needWait = needWait;
        info.offlineH5 = offlineH5;
        info.h5AppId = h5Appid;
        info.pageToken = pageToken;
        notifyList.add(info);
    }


    /**
     * Uses an explicit iterator so invalid entries can be removed during the walk; calls with an
     * empty action or url or a null page are ignored.
     */
    public static void postNotify(String action,H5Page page,String url){
        if (!TextUtils.isEmpty(action) && page != null && !TextUtils.isEmpty(url)) {
            Info info;
            Iterator<Info>it = notifyList.iterator();
            while(it.hasNext()){
                info = it.next();
                if(!info.invalid){
                    notify(info, action, page, url);
                }else{//清理失效项
                    AdLog.d("DelayShowWebViewTrigger remove invaild info "+info.spaceInfo.spaceCode+"session"+info.sessionId);
                    it.remove();
                }
            }
        }
    }

    /**
     * Offline H5 entries match on the page's appId start parameter, the rest on exact url string
     * equality, so a url that differs only by a trailing slash or query does not match.
     */
    public static void notify(Info info,String action,H5Page page,String url){
        if(info.offlineH5){
            if (page.getParams() != null) {
                String appid = page.getParams().getString("appId");
                if (!TextUtils.isEmpty(appid) && appid.equals(info.h5AppId)) {
                    checkShow(info,action,url);
                }
            }
        }else{//url完全匹配
            if (url.equals(info.url)) {
                checkShow(info,action,url);
            }
        }
    }

    /**
     * Any action for an entry whose activity was collected or is finishing falls through to the
     * end and invalidates it.
     */
    private static void checkShow(Info info, String action,String url){
        if(info.activityRef != null) {
            Activity activity = info.activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                String spaceCode = info.spaceInfo.spaceCode;
                AdLog.d("DelayShowWebViewTrigger spaceCode:" + spaceCode + " action:" + action + " url:" + url);
                if ("h5PageFinished".equals(action)) {
                    if (info.loadError) {
                        //	如果已经回调了 load error，广告不展现
                        AdLog.w("DelayShowWebViewTrigger H5_PAGE_FINISHED loadPageError=true,dont show view" + spaceCode);
                        info.invalid = true;
                        return;
                    }
                    // Example: with needWait=true the entry shows only on the second signal, since
                    // the first one (page-finished here or the matching broadcast) just sets
                    // ready; with needWait=false the first page-finished shows it.
                    if (!info.needWait || info.ready) {
                        showWebAd(info);
                        info.invalid = true;
                        return;
                    }
                    info.ready = true;
                    AdLog.d("H5_PAGE_FINISHED readyshow " + spaceCode);
                } else if ("h5PageError".equals(action)) {
                    // A page error ends the entry, blocks later display and removes any pending
                    // view registered for the space code.
                    info.invalid = true;
                    info.loadError = true;
                    AdPendingViewManager.API.remove(spaceCode);
                    if (info.webAdShown) {
                        AdLog.d("DelayShowWebViewTrigger H5_PAGE_ERROR removeView " + spaceCode);
                        if (CdpAdvertisementServiceImpl.getInstance() != null) {
                            CdpAdvertisementServiceImpl.getInstance().removeADbySpaceCode(activity, spaceCode);
                        }
                    }
                }
                // Any other action leaves a live entry unchanged.
                return;
            }
        }
        AdLog.w("DelayShowWebViewTrigger checkShow:activity invaild");
        info.invalid = true;
    }

    /**
     * 恢复挂起的广告展现
     * @param info
     */
    private static void showWebAd(Info info) {
        //显示
        AdHelper.resumePending(info.sessionId);
        AdLog.d("DelayShowWebViewTrigger showWebAd " + info.sessionId);
        info.webAdShown = true;
    }

    private static void registerH5WaitReceiver() {
        // The receiver is registered once against the application context; if no broadcast manager
        // is returned, render-success broadcasts are simply not received.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext());
        if (broadcastManager == null) return;
        IntentFilter filter = new IntentFilter();
        filter.addAction("NEBULANOTIFY_CDPWebViewRenderSuccess");
        broadcastManager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // dispatch notiy
                if (intent != null && intent.getExtras() != null) {
                    String url;
                    for (Info info : notifyList) {
                        if (info.invalid) {
                            continue;
                        }
                        // A matching cdpPageToken extra shows the entry at once, whatever its
                        // ready or needWait state.
                        if (!TextUtils.isEmpty(intent.getExtras().getString("cdpPageToken")) && intent.getExtras().getString("cdpPageToken").equals(info.pageToken)) {
                            AdLog.d("H5_PAGE_FINISHED broadcast, pageToken:" + info.pageToken);
                            showWebAd(info);
                            info.invalid = true;
                            continue;
                        }
                        // Otherwise offline entries compare the appid extra and other entries the
                        // url extra, with the url variable reused for both.
                        if (info.offlineH5) {
                            url = (String) intent.getExtras().get("appid");
                            if (TextUtils.isEmpty(url) || !url.equals(info.h5AppId)) {
                                AdLog.w("H5_PAGE_FINISHED broadcast:no h5appid");
                                continue;
                            }
                        } else {
                            url = (String) intent.getExtras().get("url");
                            if (TextUtils.isEmpty(url) || !url.equals(info.url)) {
                                AdLog.w("H5_PAGE_FINISHED broadcast:no url");
                                continue;
                            }
                        }
                        // The first matching broadcast only marks the entry ready; a second
                        // matching signal from either path shows it.
                        if (!info.ready) {
                            info.ready = true;
                            AdLog.d("H5_PAGE_FINISHED broadcast readyshow " + info.spaceInfo.spaceCode);
                        } else {
                            AdLog.d("H5_PAGE_FINISHED broadcast show " + info.spaceInfo.spaceCode);
                            showWebAd(info);
                            info.invalid = true;
                        }
                    }
                } else {
                    AdLog.w("H5_PAGE_FINISHED broadcast:no param");
                }
            }
        }, filter);
        AdLog.d("DelayShowWebViewTrigger registerH5WaitBroadcast");
    }


}
