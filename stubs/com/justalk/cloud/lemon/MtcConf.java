/*
 * Stand-in for the conference calls of the JusTalk Cloud media engine (see Mtc, CcServer): joins,
 * leaves, text messages and the local participant's media switches. No media flows.
 */
package com.justalk.cloud.lemon;

public class MtcConf {
    public static int Mtc_ConfJoinEx(long cookie, String confUri, int role, String displayName) {
        CcServer.join((int) cookie, confUri, role);
        return Mtc.ZOK;
    }

    public static int Mtc_ConfQuery(long cookie, int confNum) {
        CcServer.query((int) cookie, confNum);
        return Mtc.ZOK;
    }

    public static int Mtc_ConfLeave(int confId) {
        return CcServer.leave(confId) ? Mtc.ZOK : Mtc.ZFAILED;
    }

    public static int Mtc_ConfSendText(int confId, String type, String content, String toUserUri) {
        return CcServer.sendText(confId, type, content, toUserUri) ? Mtc.ZOK : Mtc.ZFAILED;
    }

    public static int Mtc_ConfSetMicMute(int confId, boolean mute) {
        return CcServer.media(confId, "audio", !mute) ? Mtc.ZOK : Mtc.ZFAILED;
    }

    public static int Mtc_ConfCloseVideoCapture(int confId, String captureId) {
        return CcServer.media(confId, "video", false) ? Mtc.ZOK : Mtc.ZFAILED;
    }

    public static int Mtc_ConfSetVideoCapture(int confId, String captureId) {
        return CcServer.media(confId, "video", true) ? Mtc.ZOK : Mtc.ZFAILED;
    }

    public static int Mtc_ConfStartSend(int confId, String what, boolean on) {
        return CcServer.media(confId, what, on) ? Mtc.ZOK : Mtc.ZFAILED;
    }

    /** Video requests, layout and recording settings: accepted inside a conference. */
    public static int Mtc_ConfCommand(int confId, String name, String info) {
        return CcServer.media(confId, name, true) ? Mtc.ZOK : Mtc.ZFAILED;
    }

    public static int Mtc_ConfInviteUser(int confId, String userUri) {
        return CcServer.media(confId, "invite", true) ? Mtc.ZOK : Mtc.ZFAILED;
    }

    public static String Mtc_ConfGetStatistics(int confId) {
        return CcServer.statistics(confId);
    }

    /** The plain device has no sound levels. */
    public static int Mtc_ConfGetLevel(boolean mic) {
        return 0;
    }
}
