/*
 * Process-wide singleton that holds the current pending session id and a thread-safe map of
 * pending ad info keyed by pending id.
 */
package com.mpaas.cdp.impl;

import android.text.TextUtils;

import com.mpaas.cdp.structure.SpaceInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum AdPendingViewManager {
    API;

    private String pendingSessionID = null;
    private Map<String, AdHelper.PendingInfo> pendingInfos = new ConcurrentHashMap<>();

    public final String getPendingSessionID() {
        return pendingSessionID;
    }

    public final AdPendingViewManager setPendingSessionID(String mPendingSessionID) {
        this.pendingSessionID = mPendingSessionID;
        return this;
    }

    public final AdHelper.PendingInfo remove(String pendingId) {
        // Null or empty ids return null without touching the map, since ConcurrentHashMap rejects
        // null keys.
        return TextUtils.isEmpty(pendingId) ? null : pendingInfos.remove(pendingId);
    }

    public final void put(String pendingId, AdHelper.PendingInfo pendingInfo) {
        pendingInfos.put(pendingId, pendingInfo);
    }

    public static String pendingId(SpaceInfo spaceInfo) {
        // Uses the space identifier as a string when a SpaceInfo is given, otherwise the current
        // millisecond time, so two calls in the same millisecond get the same id.
        return spaceInfo != null ? String.valueOf(spaceInfo.identifier()) : String.valueOf(System.currentTimeMillis());
    }

}
