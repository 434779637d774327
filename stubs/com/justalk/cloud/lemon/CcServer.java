/*
 * Stand-in for the JusTalk Cloud call-centre server (no such server can be had here): a plain
 * in-process server behind the Mtc* engine calls. It keeps the one local client's session, the
 * service groups (setting justalk.groups, a JSON array of {teleNum, group, memo}; two groups by
 * default), one queue of calls, the conferences with their participants, and one desk agent per
 * group that picks up the head of its group's queue justalk.desk.answerDelay seconds (default 15)
 * after a caller joined. The other side of a call (the desk agent, or a walk-in guest for a local
 * agent) is played through the public calls at the bottom (remoteSend, remoteHangUp, ...), or by a
 * run through the setting justalk.desk.say, and what the local client sends to it is kept in inbox().
 */
package com.justalk.cloud.lemon;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class CcServer {
    static final String DEFAULT_GROUPS = "[{\"teleNum\":\"8001\",\"group\":\"account\",\"memo\":\"开户业务\"},"
            + "{\"teleNum\":\"8002\",\"group\":\"finance\",\"memo\":\"理财咨询\"}]";

    static final class Part {
        String userId, name, render;
        int role;
        boolean audio = true, video = true, local;

        JSONObject toJson() {
            return Mtc.json("userId", userId, "displayName", name, "role", role, "audio", audio,
                    "video", video, "renderId", render);
        }
    }

    static final class Call {
        int confId;
        String uri, serial, jsmId, group, teleNum;
        final List<Part> parts = new ArrayList<>();
        final List<JSONObject> records = new ArrayList<>();
        String screenUser, screenRender;

        Part local() {
            for (Part p : parts) if (p.local) return p;
            return null;
        }

        Part remote() {
            for (Part p : parts) if (!p.local) return p;
            return null;
        }
    }

    static String sUser;
    static volatile boolean sLogged;
    static String sAgentGroup;
    static boolean sPaused;
    private static int sNextConf = 1;
    private static final List<Call> sQueue = new ArrayList<>();
    private static final List<Call> sCalls = new ArrayList<>();
    private static final List<String[]> sInbox = new ArrayList<>();

    private CcServer() {
    }

    static JSONArray groups() {
        try {
            return new JSONArray(System.getProperty("justalk.groups", DEFAULT_GROUPS));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    static JSONObject group(String key) {
        JSONArray g = groups();
        for (int i = 0; i < g.length(); i++) {
            JSONObject o = g.optJSONObject(i);
            if (o != null && (o.optString("teleNum").equals(key) || o.optString("group").equals(key))) return o;
        }
        return null;
    }

    static String deskId(String teleNum) {
        return "desk" + teleNum + "_agent";
    }

    // ---- session
    static synchronized void login(int cookie, String user, String password) {
        if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
            Mtc.notify("CliLoginDidFail", cookie, Mtc.json("reason", 1));
            return;
        }
        sUser = user;
        sLogged = true;
        Mtc.notify("CliLoginOk", cookie, null);
    }

    static synchronized void logout(int cookie) {
        for (Call c : new ArrayList<>(sCalls)) {
            if (c.local() != null) end(c, 5);
        }
        sLogged = false;
        sAgentGroup = null;
        Mtc.notify("CliDidLogout", cookie, Mtc.json("reason", 0));
    }

    // ---- calls placed by a local guest
    static synchronized boolean create(int cookie, String teleNum) {
        if (!sLogged) return false;
        JSONObject g = group(teleNum);
        if (g == null) {
            Mtc.notify("CcCreateFail", cookie, Mtc.json("reason", 4));
            return true;
        }
        final Call c = newCall(g);
        Mtc.notify("CcCreateOk", cookie, Mtc.json("serialNumber", c.serial, "uri", c.uri));
        scheduleDesk(c);
        return true;
    }

    private static Call newCall(JSONObject g) {
        Call c = new Call();
        c.confId = sNextConf++;
        c.uri = "conf" + c.confId + "@callcenter";
        c.serial = "SN" + System.currentTimeMillis() + c.confId;
        c.jsmId = "jsm" + c.confId;
        c.group = g.optString("group");
        c.teleNum = g.optString("teleNum");
        sQueue.add(c);
        sCalls.add(c);
        return c;
    }

    private static void scheduleDesk(final Call c) {
        Mtc.later(new Runnable() {
            @Override
            public void run() {
                deskAnswer(c);
            }
        }, Long.getLong("justalk.desk.answerDelay", 15L) * 1000L);
    }

    /** The group's desk agent takes the call if it still waits, its caller has joined and the desk is free. */
    static synchronized void deskAnswer(Call c) {
        if (!sQueue.contains(c) || c.group.equals(sAgentGroup)) return;
        String desk = deskId(c.teleNum);
        boolean busy = false;
        for (Call o : sCalls) {
            for (Part p : o.parts) busy |= desk.equals(p.userId);
        }
        if (busy || c.local() == null || sQueue.indexOf(c) != firstOfGroup(c.group)) {
            scheduleDesk(c);
            return;
        }
        sQueue.remove(c);
        Part p = new Part();
        p.userId = desk;
        p.name = "客服" + c.teleNum;
        p.role = 64;
        p.render = "render-" + desk;
        c.parts.add(p);
        Mtc.notify("ConfPartpJoin", 0, Mtc.json("confId", c.confId, "partp", p.toJson()));
        deskListen(c);
    }

    /** While in the call, the desk agent says what a run gives in the setting justalk.desk.say, "<type> <content>", once. */
    private static void deskListen(final Call c) {
        Mtc.later(new Runnable() {
            @Override
            public void run() {
                synchronized (CcServer.class) {
                    if (!sCalls.contains(c)) return;
                    String say = System.getProperty("justalk.desk.say");
                    if (say != null) {
                        System.clearProperty("justalk.desk.say");
                        String[] m = say.split(" ", 2);
                        remoteSend(m[0], m.length > 1 ? m[1] : "");
                    }
                    deskListen(c);
                }
            }
        }, 500);
    }

    private static int firstOfGroup(String group) {
        for (int i = 0; i < sQueue.size(); i++) if (sQueue.get(i).group.equals(group)) return i;
        return -1;
    }

    static synchronized void queryWaitCount(int cookie, String serial) {
        int count = 0;
        if (serial == null) {
            for (Call c : sQueue) if (c.group.equals(sAgentGroup)) count++;
        } else {
            for (Call c : sQueue) {
                if (c.local() == null || !c.serial.equals(serial)) {
                    continue;
                }
                for (Call o : sQueue) {
                    if (o.group.equals(c.group)) count++;
                    if (o == c) break;
                }
            }
        }
        Mtc.notify("CcQueryWaitCountOk", cookie, Mtc.json("count", count, "time", count * 60));
    }

    static synchronized void requestUrgent(int cookie, String serial) {
        Call c = bySerial(serial);
        boolean ok = c != null && sQueue.remove(c);
        if (ok) sQueue.add(0, c);
        Mtc.notify("CcUrgentResult", cookie, Mtc.json("succ", ok));
    }

    static synchronized boolean insertRecord(String serial, JSONObject record) {
        Call c = bySerial(serial);
        if (c == null) return false;
        c.records.add(record);
        return true;
    }

    static synchronized boolean destroy(String serial) {
        Call c = bySerial(serial);
        if (c == null) return false;
        end(c, 4);
        return true;
    }

    /** Ends a call: the local client, if joined, sees the conference stop. */
    private static void end(Call c, int reason) {
        sQueue.remove(c);
        sCalls.remove(c);
        if (c.local() != null) {
            Mtc.notify("ConfStopped", 0, Mtc.json("confId", c.confId, "reason", reason));
        }
        dispatchToAgent();
    }

    private static Call bySerial(String serial) {
        for (Call c : sCalls) if (c.serial.equals(serial)) return c;
        return null;
    }

    private static Call byConf(int confId) {
        for (Call c : sCalls) if (c.confId == confId) return c;
        return null;
    }

    // ---- a local agent
    static synchronized void checkIn(int cookie, String group) {
        JSONObject g = group(group);
        if (!sLogged || g == null) {
            Mtc.notify("CcCheckInFail", cookie, null);
            return;
        }
        sAgentGroup = g.optString("group");
        sPaused = false;
        Mtc.notify("CcCheckInOk", cookie, null);
        dispatchToAgent();
    }

    static synchronized void checkOut(int cookie) {
        boolean in = sAgentGroup != null;
        sAgentGroup = null;
        Mtc.notify(in ? "CcCheckOutOk" : "CcCheckOutFail", cookie, Mtc.json("error", 0));
    }

    static synchronized void apply(int cookie, int type) {
        if (type == 4 || type == 5) {
            if (sAgentGroup == null) {
                Mtc.notify("CcApplyFail", cookie, null);
                return;
            }
            sPaused = type == 4;
        }
        Mtc.notify("CcApplyOk", cookie, null);
        dispatchToAgent();
    }

    static synchronized void keepAlive(int cookie) {
        Mtc.notify(sAgentGroup != null ? "CcKeepAliveOk" : "CcKeepAliveFail", cookie, null);
    }

    static synchronized void queryOps(int cookie, String group) {
        JSONObject g = group(group);
        JSONArray ops = new JSONArray();
        if (g != null) {
            ops.put(Mtc.json("stuffId", deskId(g.optString("teleNum"))));
            if (g.optString("group").equals(sAgentGroup)) ops.put(Mtc.json("stuffId", sUser));
        }
        Mtc.notify("CcQueryOpsResult", cookie, Mtc.json("succ", g != null, "partps", ops));
    }

    static synchronized void transfer(int cookie, String jsmId, String to) {
        Call c = null;
        for (Call o : sCalls) if (o.jsmId.equals(jsmId)) c = o;
        Mtc.notify(c != null && to != null ? "CcTransferOk" : "CcTransferFail", cookie, null);
    }

    static synchronized void applyUrgent(int cookie, String serial) {
        Mtc.notify("CcUrgentApplyResult", cookie, Mtc.json("succ", bySerial(serial) != null));
    }

    static synchronized boolean verifyResult(String serial, boolean pass, String reason) {
        Call c = bySerial(serial);
        if (c == null) return false;
        sInbox.add(new String[]{sUser, c.remote() == null ? "" : c.remote().userId, "CheckResult", pass + " " + reason});
        return true;
    }

    /** Invites an idle, unpaused local agent to the first call waiting in its group. */
    private static void dispatchToAgent() {
        if (sAgentGroup == null || sPaused) return;
        for (Call c : sCalls) if (c.local() != null) return;
        for (Call c : sQueue) {
            Part guest = c.remote();
            if (c.group.equals(sAgentGroup) && guest != null) {
                Mtc.notify("ConfInviteReceived", 0, Mtc.json("confUri", c.uri, "confNum", c.confId,
                        "serialNumber", c.serial, "jsmId", c.jsmId, "inviter", Mtc.json("uri",
                                MtcUser.Mtc_UserFormUri(3, guest.userId), "displayName", guest.name,
                                "userId", guest.userId, "role", guest.role)));
                return;
            }
        }
    }

    // ---- conferences
    static synchronized void join(int cookie, String uri, int role) {
        Call c = null;
        for (Call o : sCalls) if (o.uri.equals(uri)) c = o;
        if (c == null || c.local() != null || !sLogged) {
            Mtc.notify("ConfJoinDidFail", cookie, Mtc.json("reason", 0));
            return;
        }
        Part p = new Part();
        p.userId = sUser;
        p.name = sUser;
        p.role = role;
        p.local = true;
        p.render = "render-" + sUser;
        c.parts.add(p);
        if ((role & 64) != 0) sQueue.remove(c);
        JSONArray parts = new JSONArray();
        for (Part o : c.parts) parts.put(o.toJson());
        Mtc.notify("ConfJoinOk", cookie, Mtc.json("confId", c.confId, "uri", c.uri, "partps", parts,
                "screenUserId", c.screenUser, "screenRenderId", c.screenRender));
    }

    static synchronized void query(int cookie, int confNum) {
        Call c = byConf(confNum);
        Mtc.notify(c != null ? "ConfQueryOk" : "ConfQueryDidFail", cookie, Mtc.json("confUri", c == null ? "" : c.uri));
    }

    static synchronized boolean leave(int confId) {
        Call c = byConf(confId);
        if (c == null || c.local() == null) return false;
        c.parts.remove(c.local());
        sQueue.remove(c);
        sCalls.remove(c);
        Mtc.notify("ConfDidLeave", 0, Mtc.json("confId", confId, "reason", 6));
        dispatchToAgent();
        return true;
    }

    static synchronized boolean sendText(int confId, String type, String content, String to) {
        Call c = byConf(confId);
        if (c == null || c.local() == null) return false;
        sInbox.add(new String[]{sUser, to == null ? "" : to, type, content});
        return true;
    }

    /** Applies a media setting of the local participant; false when it is in no conference. */
    static synchronized boolean media(int confId, String what, boolean on) {
        Call c = byConf(confId);
        Part p = c == null ? null : c.local();
        if (p == null) return false;
        if ("audio".equals(what)) p.audio = on;
        else if ("video".equals(what)) p.video = on;
        else if ("screen".equals(what)) {
            c.screenUser = on ? p.userId : null;
            c.screenRender = on ? "screen-" + p.userId : null;
            Mtc.notify("ConfPropChanged", 0, Mtc.json("confId", confId, "screenUserId", c.screenUser,
                    "screenRenderId", c.screenRender));
        }
        return true;
    }

    static synchronized String statistics(int confId) {
        Call c = byConf(confId);
        if (c == null) return "";
        JSONArray parts = new JSONArray();
        for (Part p : c.parts) parts.put(p.toJson());
        return parts.toString();
    }

    static synchronized boolean known(String userId) {
        if (userId.equals(sUser) && sLogged) return true;
        for (Call c : sCalls) for (Part p : c.parts) if (p.userId.equals(userId)) return true;
        JSONArray g = groups();
        for (int i = 0; i < g.length(); i++) if (deskId(g.optJSONObject(i).optString("teleNum")).equals(userId)) return true;
        return false;
    }

    /** Forgets the session, the queue, the calls and the inbox (the engine was freed). */
    public static synchronized void reset() {
        sUser = null;
        sLogged = false;
        sAgentGroup = null;
        sQueue.clear();
        sCalls.clear();
        sInbox.clear();
    }

    // ---- the other side of a call, played by a test or a run
    /** A walk-in guest calls the group: it waits in the queue for a local agent (or the desk). */
    public static synchronized String walkIn(String teleNum, String userId) {
        JSONObject g = group(teleNum);
        if (g == null) return null;
        Call c = newCall(g);
        Part p = new Part();
        p.userId = userId;
        p.name = userId;
        p.role = 128;
        p.render = "render-" + userId;
        c.parts.add(p);
        dispatchToAgent();
        return c.serial;
    }

    private static Call localCall() {
        for (Call c : sCalls) if (c.local() != null && c.remote() != null) return c;
        return null;
    }

    /** The remote party of the local client's call sends it a message. */
    public static synchronized boolean remoteSend(String type, String content) {
        Call c = localCall();
        if (c == null) return false;
        Mtc.notify("ConfText", 0, Mtc.json("confId", c.confId, "type", type, "content", content,
                "from", c.remote().userId));
        return true;
    }

    /** The remote party hangs up the local client's call. */
    public static synchronized boolean remoteHangUp() {
        Call c = localCall();
        if (c == null) return false;
        end(c, 4);
        return true;
    }

    /** The desk agent reports the result of its identity check to the local guest. */
    public static synchronized boolean remoteCheckResult(boolean pass, String error) {
        if (localCall() == null) return false;
        Mtc.notify("CcCheckResult", 0, Mtc.json("pass", pass, "error", error));
        return true;
    }

    /** Messages the local client sent to remote parties: {from, to, type, content}. */
    public static synchronized List<String[]> inbox() {
        return new ArrayList<>(sInbox);
    }

    /** Audio and video state of the local participant in its call, or null outside a call. */
    public static synchronized boolean[] localMedia() {
        Call c = localCall();
        return c == null ? null : new boolean[]{c.local().audio, c.local().video};
    }
}
