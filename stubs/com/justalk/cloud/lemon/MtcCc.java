/*
 * Stand-in for the call-centre calls of the JusTalk Cloud media engine (see Mtc, CcServer).
 * Each call returns ZOK when the request was taken; its outcome comes as a notification.
 */
package com.justalk.cloud.lemon;

import org.json.JSONObject;

public class MtcCc {
    public static int Mtc_CcCreate(long cookie, String callNumber, String info) {
        return CcServer.create((int) cookie, callNumber) ? Mtc.ZOK : Mtc.ZFAILED;
    }

    public static int Mtc_CcDestroy(long cookie, String serialNumber) {
        return CcServer.destroy(serialNumber) ? Mtc.ZOK : Mtc.ZFAILED;
    }

    public static int Mtc_CcQueryAllGroups(long cookie) {
        if (!CcServer.sLogged) return Mtc.ZFAILED;
        Mtc.notify("CcGroups", (int) cookie, Mtc.json("succ", true, "groups", CcServer.groups()));
        return Mtc.ZOK;
    }

    /** serialNumber null: the count of the local agent's group. */
    public static int Mtc_CcQueryWaitCount(long cookie, String serialNumber) {
        CcServer.queryWaitCount((int) cookie, serialNumber);
        return Mtc.ZOK;
    }

    public static int Mtc_CcRequestUrgent(long cookie, String serialNumber) {
        CcServer.requestUrgent((int) cookie, serialNumber);
        return Mtc.ZOK;
    }

    public static int Mtc_CcInsertStorageRecord(long cookie, String serialNumber, String info) {
        try {
            return CcServer.insertRecord(serialNumber, new JSONObject(info)) ? Mtc.ZOK : Mtc.ZFAILED;
        } catch (Exception e) {
            return Mtc.ZFAILED;
        }
    }

    public static int Mtc_CcCheckIn(long cookie, String groupId, String userId, int role) {
        CcServer.checkIn((int) cookie, groupId);
        return Mtc.ZOK;
    }

    public static int Mtc_CcCheckOut(long cookie) {
        CcServer.checkOut((int) cookie);
        return Mtc.ZOK;
    }

    public static int Mtc_CcApply(long cookie, int type) {
        CcServer.apply((int) cookie, type);
        return Mtc.ZOK;
    }

    public static int Mtc_CcKeepAlive(long cookie, String info) {
        CcServer.keepAlive((int) cookie);
        return Mtc.ZOK;
    }

    public static int Mtc_CcQueryAvailableOps(long cookie, String groupId) {
        CcServer.queryOps((int) cookie, groupId);
        return Mtc.ZOK;
    }

    public static int Mtc_CcTransfer(long cookie, String jsmId, String toUserId, int type) {
        CcServer.transfer((int) cookie, jsmId, toUserId);
        return Mtc.ZOK;
    }

    public static int Mtc_CcApplyUrgent(long cookie, String serialNumber, String callerNumber, boolean agree) {
        CcServer.applyUrgent((int) cookie, serialNumber);
        return Mtc.ZOK;
    }

    public static int Mtc_CcSetVerifyResult(long cookie, String serialNumber, boolean pass, String reason) {
        return CcServer.verifyResult(serialNumber, pass, reason) ? Mtc.ZOK : Mtc.ZFAILED;
    }

    public static int Mtc_CcResponseCancelInvite(long cookie, String jsmId, boolean answered, String info) {
        return Mtc.ZOK;
    }
}
