/*
 * Queries the online status of users through the shared MtcEngine and delivers the answers to
 * every registered account callback on the client thread. queryUserStatus sends the request and
 * returns its cookie as the operation id. The reply arrives as a notification carrying the same
 * cookie, so callers match answers by that id. A request that cannot be sent is answered with a
 * posted failure, under id -1 when no request was issued.
 */
package com.zenrimex.cloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class JCAccountImpl extends JCAccount implements MtcEngine.MtcNotifyListener {
    private final List<JCAccountCallback> mCallbacks = new ArrayList<>();

    JCAccountImpl(JCAccountCallback callback) {
        if (callback == null) {
            // Results are only delivered through callbacks, so one is required from the start.
            throw new RuntimeException("JCAccountCallback cannot be null!");
        }
        mCallbacks.add(callback);
        MtcEngine.getInstance().addMtcNotifyListener(this);
    }

    @Override
    protected void destroyObj() {
        mCallbacks.clear();
        MtcEngine.getInstance().removeMtcNotifyListener(this);
    }

    @Override
    protected void addCallback(JCAccountCallback callback) {
        mCallbacks.add(callback);
    }

    @Override
    protected void removeCallback(JCAccountCallback callback) {
        mCallbacks.remove(callback);
    }

    /** Answers the operation id; the statuses come to onQueryUserStatusResult. */
    @Override
    public int queryUserStatus(List<String> users) {
        // A null or empty list is never sent and is answered as a failure with id -1.
        JCResult r = users == null || users.isEmpty() ? null : MtcEngine.getInstance().userQueryStatus(users);
        if (r == null || !r.succ) {
            // Posted rather than run inline, so the caller already holds the returned id when the
            // failure arrives.
            notifyResult(r == null ? -1 : r.cookie, false, null, true);
            return r == null ? -1 : r.cookie;
        }
        return r.cookie;
    }

    @Override
    public void onNotify(JCNotify notify) {
        // Only notifications of type 8 are parsed as status replies; every other type is ignored
        // here.
        if (notify.type != 8) {
            return;
        }
        Map<String, Integer> status = new HashMap<>();
        JSONArray users = notify.accountNotify.optJSONArray("users");
        for (int i = 0; users != null && i < users.length(); i++) {
            JSONObject u = users.optJSONObject(i);
            // A user entry without a status field is mapped to ACCOUNT_USER_STATUS_ERR.
            status.put(u.optString("id"), u.optInt("status", ACCOUNT_USER_STATUS_ERR));
        }
        notifyResult(notify.cookie, true, status, false);
    }

    private void notifyResult(final int cookie, final boolean result, final Map<String, Integer> status, boolean needPost) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // A copy is iterated so a callback may add or remove callbacks while results are
                // being delivered.
                for (JCAccountCallback callback : new ArrayList<JCAccountCallback>(mCallbacks)) {
                    callback.onQueryUserStatusResult(cookie, result, status);
                }
            }
        }, needPost);
    }
}
