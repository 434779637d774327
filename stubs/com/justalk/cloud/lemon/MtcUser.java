/*
 * Stand-in for the user calls of the JusTalk Cloud media engine (see Mtc, CcServer).
 */
package com.justalk.cloud.lemon;

import org.json.JSONArray;

public class MtcUser {
    /** Type 3: a user name. */
    public static String Mtc_UserFormUri(int type, String id) {
        return "[username:" + id + "@callcenter]";
    }

    /** UserQueryStatusOk follows: status 3 (online) for users the server knows, 0 (not found) else. */
    public static int Mtc_UserQueryStatus(long cookie, String[] userIds) {
        JSONArray users = new JSONArray();
        for (String id : userIds) {
            users.put(Mtc.json("id", id, "status", id != null && CcServer.known(id) ? 3 : 0));
        }
        Mtc.notify("UserQueryStatusOk", (int) cookie, Mtc.json("users", users));
        return Mtc.ZOK;
    }
}
