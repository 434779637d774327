/*
 * A single instance, built when the class is first used, registers itself with the engine as its
 * notifier. Each request method takes the next number from a shared counter as its cookie, passes
 * it to one engine call and wraps the returned code in a JCResult whose succ is true only for
 * Mtc.ZOK. Notifications come back through mtcNotify: parse maps the name through TYPES and the
 * JSON text into a JCNotify, and the bean is posted to every registered listener. Names not in the
 * table, and text that is not a JSON object, are logged and dropped.
 */
package com.zenrimex.cloud;

import com.justalk.cloud.lemon.Mtc;
import com.justalk.cloud.lemon.MtcCc;
import com.justalk.cloud.lemon.MtcConf;
import com.justalk.cloud.lemon.MtcFs;
import com.justalk.cloud.lemon.MtcUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The one bridge to the media engine: sends the requests, each under a fresh cookie, and turns the
 * engine's notifications into {@link JCNotify} beans for its listeners, on the client thread.
 */
class MtcEngine implements Mtc.Notifier {
    /**
     * Receives every parsed notification whatever its type or cookie; nothing is filtered here.
     */
    interface MtcNotifyListener {
        void onNotify(JCNotify notify);
    }

    private static final String TAG = "MtcEngine";
    /**
     * Eager singleton: creating it runs the constructor, which hands this object to
     * Mtc.Mtc_SetNotifier.
     */
    private static final MtcEngine INSTANCE = new MtcEngine();
    /**
     * Copy-on-write, so a listener may add or remove listeners while a dispatch loop runs; that
     * loop keeps iterating its own snapshot.
     */
    private final List<MtcNotifyListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Starts at 1, and getAndIncrement hands out 1, 2, 3 across every request type and thread;
     * after Integer.MAX_VALUE it wraps to Integer.MIN_VALUE.
     */
    private final AtomicInteger mCookie = new AtomicInteger(1);

    /** Engine notification name to {JCNotify type, subtype}. */
    private static final Object[][] TYPES = {
            {"CliLoginOk", 0, 0}, {"CliLoginDidFail", 0, 1}, {"CliDidLogout", 0, 2},
            {"ConfJoinOk", 1, 0}, {"ConfJoinDidFail", 1, 1}, {"ConfDidLeave", 1, 2}, {"ConfStopped", 1, 3},
            {"ConfQueryOk", 1, 4}, {"ConfQueryDidFail", 1, 5}, {"ConfPartpJoin", 1, 6},
            {"ConfPropChanged", 1, 9}, {"ConfText", 1, 11}, {"ConfInviteReceived", 1, 18},
            {"FsProgress", 4, 1}, {"FsSendOk", 4, 2}, {"FsSendDidFail", 4, 3}, {"FsRecvOk", 4, 4}, {"FsRecvDidFail", 4, 5},
            {"CcCreateOk", 7, 1}, {"CcCreateFail", 7, 2}, {"CcQueryWaitCountOk", 7, 3}, {"CcCheckInOk", 7, 5},
            {"CcCheckInFail", 7, 6}, {"CcCheckOutOk", 7, 7}, {"CcCheckOutFail", 7, 8}, {"CcApplyOk", 7, 9},
            {"CcApplyFail", 7, 10}, {"CcKeepAliveOk", 7, 11}, {"CcKeepAliveFail", 7, 12}, {"CcTransferOk", 7, 13},
            {"CcTransferFail", 7, 14}, {"CcUrgentApplyResult", 7, 15}, {"CcUrgentResult", 7, 16},
            {"CcQueryOpsResult", 7, 18}, {"CcCheckResult", 7, 19}, {"CcGroups", 7, 20},
            {"UserQueryStatusOk", 8, 0},
    };

    private MtcEngine() {
        Mtc.Mtc_SetNotifier(this);
    }

    static MtcEngine getInstance() {
        return INSTANCE;
    }

    /**
     * Duplicates are kept, so a listener added twice hears each notification twice; removing it
     * takes out one copy.
     */
    void addMtcNotifyListener(MtcNotifyListener listener) {
        mListeners.add(listener);
    }

    void removeMtcNotifyListener(MtcNotifyListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Parses on the engine's calling thread and dispatches later; the listener list is read when
     * the posted task runs, so a listener added in between still gets this notification.
     */
    @Override
    public void mtcNotify(String name, int cookie, String info) {
        final JCNotify notify = parse(name, cookie, info);
        if (notify == null) {
            JCLog.error(TAG, "unknown notification %s", name);
            return;
        }
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (MtcNotifyListener listener : mListeners) {
                    listener.onNotify(notify);
                }
            }
        }, false);
    }

    static JCNotify parse(String name, int cookie, String info) {
        JSONObject o;
        try {
            // Text that does not parse as a JSON object returns null, which mtcNotify reports as
            // an unknown notification.
            o = new JSONObject(info);
        } catch (JSONException e) {
            return null;
        }
        // Scans TYPES in order, and the first row whose name matches sets type and subtype. For
        // example, "CcCheckOutFail" gives type 7 and subtype 8 and is built as CallCenter(8, o),
        // whose checkOutFail.error holds the payload's "error".
        for (Object[] t : TYPES) {
            if (!t[0].equals(name)) continue;
            JCNotify n = new JCNotify();
            n.type = (Integer) t[1];
            n.cookie = cookie;
            int sub = (Integer) t[2];
            switch (n.type) {
                case 0:
                    // The subtype comes from the table; only "reason" is read from the payload.
                    n.cliNotify = new JCNotify.Cli();
                    n.cliNotify.type = sub;
                    n.cliNotify.reason = o.optInt("reason");
                    break;
                case 1:
                    n.confNotify = new JCNotify.Conf(sub, o);
                    break;
                case 4:
                    n.storageNotify = new JCNotify.Storage();
                    n.storageNotify.type = sub;
                    // Both fields are read whatever the subtype, so an FsProgress bean also has
                    // sendOk.uri, which is empty when absent.
                    n.storageNotify.sendOk.uri = o.optString("uri");
                    n.storageNotify.storageProgress.progress = o.optInt("progress");
                    break;
                case 7:
                    n.callCenterNotify = new JCNotify.CallCenter(sub, o);
                    break;
                default:
                    // From the table, only type 8 reaches here; the whole payload is kept
                    // unparsed.
                    n.accountNotify = o;
                    break;
            }
            return n;
        }
        return null;
    }

    /**
     * longValue stays 0 unless the caller sets it, as dealFile does.
     */
    private JCResult result(int cookie, int ret) {
        JCResult r = new JCResult();
        r.cookie = cookie;
        r.succ = ret == Mtc.ZOK;
        return r;
    }

    /**
     * Every request uses up a number, even when the engine refuses it or it is never sent.
     */
    private int cookie() {
        return mCookie.getAndIncrement();
    }

    JCResult login(String userId, String password) {
        // Taken before the call, so the same value goes to the engine and comes back in
        // JCResult.cookie.
        int c = cookie();
        return result(c, Mtc.Mtc_CliLogin(c, userId, password));
    }

    JCResult logout() {
        int c = cookie();
        return result(c, Mtc.Mtc_CliLogout(c));
    }

    JCResult userQueryStatus(List<String> users) {
        int c = cookie();
        // toArray copies the list into a new array for the engine; an empty list sends an empty
        // array, and a null list throws NullPointerException.
        return result(c, MtcUser.Mtc_UserQueryStatus(c, users.toArray(new String[0])));
    }

    String userIdToUserUri(String userId) {
        return MtcUser.Mtc_UserFormUri(3, userId);
    }

    JCResult callCenterQueryAllGroups() {
        int c = cookie();
        return result(c, MtcCc.Mtc_CcQueryAllGroups(c));
    }

    JCResult callCenterCreate(JCParam.JCGuestExtraParam p) {
        int c = cookie();
        JSONObject info = new JSONObject();
        try {
            // JSONObject.put drops a key whose value is null, so unset strings are left out;
            // callNumber goes to the engine as its own argument, not in this JSON.
            info.put("serialNumber", p.serialNumber).put("displayName", p.displayName).put("token", p.token)
                    .put("extraInfo", p.extraInfo).put("svcResolution", p.svcResolution)
                    .put("maxResolution", p.maxResolution).put("maxFrameRate", p.maxFrameRate)
                    .put("wholeRatio", p.wholeRatio).put("cdFrameRate", p.cdFrameRate).put("cdIBitrate", p.cdIBitrate)
                    .put("cdRecordResolution", p.cdRecordResolution).put("cdVideoMergeMode", p.cdVideoMergeMode)
                    .put("cdIntellegenceMergeMode", p.cdIntellegenceMergeMode)
                    .put("cdVideoWidth", p.cdVideoWidth).put("cdVideoHeight", p.cdVideoHeight);
        } catch (JSONException e) {
            // put rejects a NaN or infinite wholeRatio with JSONException; the request is then not
            // sent, but its cookie is still used up and returned with succ false.
            return result(c, Mtc.ZFAILED);
        }
        return result(c, MtcCc.Mtc_CcCreate(c, p.callNumber, info.toString()));
    }

    JCResult callCenterQueryWaitCount(JCParam.QueryWaitCountParam p) {
        int c = cookie();
        return result(c, MtcCc.Mtc_CcQueryWaitCount(c, p.serialNumber));
    }

    JCResult callCenterQueryWaitCount() {
        int c = cookie();
        return result(c, MtcCc.Mtc_CcQueryWaitCount(c, null));
    }

    JCResult callCenterRequestUrgent(JCParam.RequestUrgentParam p) {
        int c = cookie();
        return result(c, MtcCc.Mtc_CcRequestUrgent(c, p.serialNumber));
    }

    JCResult callCenterInsertStorageRecord(JCParam.InsertStorageRecordParam p) {
        int c = cookie();
        // Built by hand: JSONObject.quote escapes the path and turns null into an empty string.
        // For example, path a/b, fileType 1, fileSize 2048 and expireTime 0 give
        // {"storagePath":"a/b","fileType":1,"fileSize":2048,"expireTime":0}.
        String info = "{\"storagePath\":" + JSONObject.quote(p.storagePath) + ",\"fileType\":" + p.fileType
                + ",\"fileSize\":" + p.fileSize + ",\"expireTime\":" + p.expireTime + "}";
        return result(c, MtcCc.Mtc_CcInsertStorageRecord(c, p.serialNumber, info));
    }

    JCResult callCenterCheckIn(JCParam.ChenckInParam p) {
        int c = cookie();
        return result(c, MtcCc.Mtc_CcCheckIn(c, p.groupId, p.userId, p.roleType));
    }

    JCResult callCenterCheckOut() {
        int c = cookie();
        return result(c, MtcCc.Mtc_CcCheckOut(c));
    }

    JCResult callCenterApply(JCParam.ApplyParam p) {
        int c = cookie();
        return result(c, MtcCc.Mtc_CcApply(c, p.type));
    }

    JCResult callCenterKeepAlive(JCParam.KeepAliveParam p) {
        int c = cookie();
        // The keys differ from the field names: iRole 1, iState 0, pcGroupId g1 and pcStaffId s1
        // give {"role":1,"state":0,"group":"g1","staff":"s1"}.
        String info = "{\"role\":" + p.iRole + ",\"state\":" + p.iState + ",\"group\":" + JSONObject.quote(p.pcGroupId)
                + ",\"staff\":" + JSONObject.quote(p.pcStaffId) + "}";
        return result(c, MtcCc.Mtc_CcKeepAlive(c, info));
    }

    JCResult callCenterQueryAvailableOps(JCParam.QueryAgentsParam p) {
        int c = cookie();
        return result(c, MtcCc.Mtc_CcQueryAvailableOps(c, p.groupId));
    }

    JCResult callCenterTransfer(JCParam.TransferParam p) {
        int c = cookie();
        return result(c, MtcCc.Mtc_CcTransfer(c, p.jsmId, p.toUserId, p.type));
    }

    JCResult callCenterApplyUrgent(JCParam.ApplyUrgentParam p) {
        int c = cookie();
        return result(c, MtcCc.Mtc_CcApplyUrgent(c, p.serialNumber, p.callerNumber, p.agree));
    }

    JCResult callCenterVerifyResult(JCParam.SetVerifyResultParam p) {
        int c = cookie();
        return result(c, MtcCc.Mtc_CcSetVerifyResult(c, p.serialNumber, p.pass, p.reason));
    }

    JCResult callcenterQueryConf(int confNumber) {
        int c = cookie();
        return result(c, MtcConf.Mtc_ConfQuery(c, confNumber));
    }

    JCResult confJoin(String uri, int role, String displayName) {
        int c = cookie();
        return result(c, MtcConf.Mtc_ConfJoinEx(c, uri, role, displayName));
    }

    int confGetSpkLevel() {
        return MtcConf.Mtc_ConfGetLevel(false);
    }

    int confGetMicLevel() {
        return MtcConf.Mtc_ConfGetLevel(true);
    }

    /** Upload, download or cancel a transfer; longValue is the transfer's session id. */
    JCResult dealFile(JCParam.FileDeal p) {
        int c = cookie();
        long sess;
        // Type 0 uploads path with expireTime, 1 downloads uri into path, and any other value
        // cancels sessId; a refused cancel maps to -1.
        if (p.type == 0) {
            sess = MtcFs.Mtc_FsUpload(c, p.path, p.expireTime);
        } else if (p.type == 1) {
            sess = MtcFs.Mtc_FsDownload(c, p.uri, p.path);
        } else {
            sess = MtcFs.Mtc_FsCancel(p.sessId) == Mtc.ZOK ? p.sessId : -1;
        }
        // A non-negative session id counts as success: cancelling session 5 gives succ true and
        // longValue 5, while a refused cancel gives succ false and -1. The cookie is taken even
        // for a cancel, which does not pass it to the engine.
        JCResult r = result(c, sess >= 0 ? Mtc.ZOK : Mtc.ZFAILED);
        r.longValue = sess;
        return r;
    }
}
