/*
 * Plain holders for one engine notification, built by MtcEngine.parse. Parse sets type and cookie
 * and creates only the sub-bean that type selects, so the other sub-bean fields stay null. Conf
 * and CallCenter read every key of the JSON payload in their constructors whatever the subtype, so
 * each nested result bean is always present, and a reader must check the subtype before trusting
 * one. Missing keys give 0, false or empty strings, except where noted.
 */
package com.zenrimex.cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One engine notification, as {@link MtcEngine} hands it to its listeners. type: 0 client (cliNotify),
 * 1 conference (confNotify), 4 storage (storageNotify), 7 call centre (callCenterNotify), 8 account.
 */
class JCNotify {
    int type;
    /**
     * Cookie the engine passed with the notification, to be compared with the JCResult.cookie of
     * the request that was sent with it.
     */
    int cookie;
    Cli cliNotify;
    Conf confNotify;
    Storage storageNotify;
    CallCenter callCenterNotify;
    /**
     * Whole raw payload of any type that parse does not split out; its table maps only
     * UserQueryStatusOk to type 8.
     */
    JSONObject accountNotify;

    /** type: 0 login ok, 1 login failed, 2 logged out. */
    static class Cli {
        int type, reason;
    }

    /**
     * type: 0 join ok, 1 join failed, 2 left, 3 stopped, 4 query ok, 5 query failed, 6 participant
     * joined, 9 property changed, 11 text, 18 invite received (the engine sends no other).
     */
    static class Conf {
        int type, confId, reason;
        String uri, screenUserId, screenRenderId, textType, text, fromUserId;
        /**
         * Takes the "partps" array elements first, then a lone "partp" object if there is one; the
         * list is empty, not null, when neither key exists.
         */
        List<Partp> partps = new ArrayList<>();
        /**
         * This bean and the next two exist on every Conf and are filled from the payload whatever
         * the subtype, so for example inviteReceived is set even on a text notification.
         */
        QueryOk queryOk = new QueryOk();
        InviteReceived inviteReceived = new InviteReceived();
        InviteCancel inviteCancelReceived = new InviteCancel();

        static class Partp {
            String uri, displayName, userId, renderId;
            int role;
            boolean audio, video;

            /**
             * Missing keys give empty strings, role 0 and false flags; o must not be null.
             */
            Partp(JSONObject o) {
                uri = o.optString("uri");
                displayName = o.optString("displayName");
                userId = o.optString("userId");
                renderId = o.optString("renderId");
                role = o.optInt("role");
                audio = o.optBoolean("audio");
                video = o.optBoolean("video");
            }
        }

        static class QueryOk {
            String confUri;
        }

        static class InviteReceived {
            String confUri, serialNumber, jsmId;
            int confNum;
            Partp inviter;
        }

        static class InviteCancel {
            String jsmId;
        }

        /**
         * type is the subtype from MtcEngine's name table, while the payload's own "type" key goes
         * into textType; confId defaults to -1, so an absent id differs from id 0.
         */
        Conf(int type, JSONObject o) {
            this.type = type;
            confId = o.optInt("confId", -1);
            reason = o.optInt("reason");
            uri = o.optString("uri");
            // These are null, not empty, when the key is absent, so a null test tells whether the
            // payload carried them.
            screenUserId = o.optString("screenUserId", null);
            screenRenderId = o.optString("screenRenderId", null);
            textType = o.optString("type");
            text = o.optString("content");
            fromUserId = o.optString("from");
            JSONArray parts = o.optJSONArray("partps");
            // The null test is in the loop condition, so an absent or non-array "partps" adds
            // nothing.
            for (int i = 0; parts != null && i < parts.length(); i++) partps.add(new Partp(parts.optJSONObject(i)));
            if (o.has("partp")) partps.add(new Partp(o.optJSONObject("partp")));
            // queryOk and inviteReceived both read the same "confUri" key.
            queryOk.confUri = o.optString("confUri");
            inviteReceived.confUri = o.optString("confUri");
            inviteReceived.confNum = o.optInt("confNum");
            inviteReceived.serialNumber = o.optString("serialNumber");
            inviteReceived.jsmId = o.optString("jsmId");
            // An absent "inviter" parses an empty object, so inviter is not null and its fields
            // are empty.
            inviteReceived.inviter = new Partp(o.has("inviter") ? o.optJSONObject("inviter") : new JSONObject());
            inviteCancelReceived.jsmId = o.optString("jsmId");
        }
    }

    /** type: 1 progress, 2 upload ok, 3 upload failed, 4 download ok, 5 download failed. */
    static class Storage {
        int type;
        SendOk sendOk = new SendOk();
        StorageProgress storageProgress = new StorageProgress();

        static class SendOk {
            String uri;
        }

        static class StorageProgress {
            int progress;
        }
    }

    /**
     * type: 1 create ok, 2 create failed, 3 wait count, 5/6 check-in ok/failed, 7/8 check-out
     * ok/failed, 9/10 apply ok/failed, 11/12 keep-alive ok/failed, 13/14 transfer ok/failed,
     * 15 urgent apply result, 16 urgent result, 18 available agents, 19 check result, 20 all groups.
     */
    static class CallCenter {
        int type;
        CreateOk createOk = new CreateOk();
        QueryWaitCountOk queryWaitCountOk = new QueryWaitCountOk();
        GetAllGroups getAllGroups = new GetAllGroups();
        CheckResultReceived checkResultReceived = new CheckResultReceived();
        /**
         * Both Result beans, getAllGroups.succ and queryAvaliableOpsResult.succ all read the one
         * "succ" key, so they always agree.
         */
        Result urgentResultRecive = new Result();
        Result urgentApplyResult = new Result();
        CheckOutFail checkOutFail = new CheckOutFail();
        UrgentRequestRecive urgentRequestRecive = new UrgentRequestRecive();
        QueryAvaliableOpsResult queryAvaliableOpsResult = new QueryAvaliableOpsResult();

        static class CreateOk {
            String serialNumber, uri;
        }

        static class QueryWaitCountOk {
            int count, time;
        }

        static class GetAllGroups {
            boolean succ;
            JSONArray groups;
        }

        static class CheckResultReceived {
            boolean pass;
            String error;
        }

        static class Result {
            boolean succ;
        }

        static class CheckOutFail {
            int error;
        }

        static class UrgentRequestRecive {
            String serialNumber, caller;
        }

        static class JCCallCenterOPPartp {
            String stuffId;
        }

        static class QueryAvaliableOpsResult {
            boolean succ;
            List<JCCallCenterOPPartp> partps = new ArrayList<>();
        }

        /**
         * Reads every key into every bean, and createOk and urgentRequestRecive share
         * "serialNumber", so a reader picks the bean by type; type 1, for example, uses createOk.
         */
        CallCenter(int type, JSONObject o) {
            this.type = type;
            createOk.serialNumber = o.optString("serialNumber");
            createOk.uri = o.optString("uri");
            queryWaitCountOk.count = o.optInt("count");
            queryWaitCountOk.time = o.optInt("time");
            getAllGroups.succ = o.optBoolean("succ");
            getAllGroups.groups = o.optJSONArray("groups");
            checkResultReceived.pass = o.optBoolean("pass");
            checkResultReceived.error = o.optString("error");
            urgentResultRecive.succ = o.optBoolean("succ");
            urgentApplyResult.succ = o.optBoolean("succ");
            checkOutFail.error = o.optInt("error");
            urgentRequestRecive.serialNumber = o.optString("serialNumber");
            urgentRequestRecive.caller = o.optString("caller");
            queryAvaliableOpsResult.succ = o.optBoolean("succ");
            JSONArray ops = o.optJSONArray("partps");
            // Adds one JCCallCenterOPPartp per array element and keeps only its "stuffId"; an
            // absent array leaves the list empty.
            for (int i = 0; ops != null && i < ops.length(); i++) {
                JCCallCenterOPPartp p = new JCCallCenterOPPartp();
                p.stuffId = ops.optJSONObject(i).optString("stuffId");
                queryAvaliableOpsResult.partps.add(p);
            }
        }
    }
}
