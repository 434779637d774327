/*
 * Keeps the single call-centre client and its login state machine on top of MtcEngine. create
 * builds it once and initialises the native client, which leaves it idle on success. login moves
 * it from idle to logging in. The engine's client notifications then move it to logged in or back
 * to idle, and from logged in or logging out back to idle when a logout notice comes. Each change
 * reaches onClientStateChange before the onLogin or onLogout callback fires. destroy unregisters
 * the client, tears down the native client and clears the instance, so a later create builds a new
 * one.
 */
package com.zenrimex.cloud;

import android.content.Context;
import android.text.TextUtils;

import com.justalk.cloud.lemon.Mtc;

import java.util.ArrayList;
import java.util.List;

/**
 * The call-centre client: one per app, created with the app key, logging one user in and out.
 * State: 0 not initialized, 1 idle, 2 logging in, 3 logged in, 4 logging out.
 */
public class JCClient implements MtcEngine.MtcNotifyListener {
    private static final String TAG = "JCClient";
    private static JCClient sClient;

    private final Context mContext;
    private final List<JCClientCallback> mCallbacks = new ArrayList<>();
    private int mState;
    private String mUserId;
    private String mDisplayName;

    /** A repeat call returns the existing client. The create parameter takes no options here. */
    public static JCClient create(Context context, String appKey, JCClientCallback callback, Object createParam) {
        if (sClient == null) {
            // Only the application context is kept, so the singleton never holds an activity.
            sClient = new JCClient(context.getApplicationContext(), appKey, callback);
        }
        return sClient;
    }

    public static void destroy() {
        if (sClient != null) {
            MtcEngine.getInstance().removeMtcNotifyListener(sClient);
            // The state goes to 0 directly, without notifying any callback.
            sClient.mState = 0;
            sClient = null;
            Mtc.Mtc_CliDestroy();
        }
    }

    private JCClient(Context context, String appKey, JCClientCallback callback) {
        mContext = context;
        MtcEngine.getInstance().addMtcNotifyListener(this);
        if (callback != null) {
            mCallbacks.add(callback);
        }
        // A failed native init leaves state 0, and login then refuses every call.
        mState = Mtc.Mtc_CliInit(appKey) == Mtc.ZOK ? 1 : 0;
        if (mState == 0) {
            JCLog.error(TAG, "create.Init Failed");
        }
    }

    /** The outcome comes to onLogin; false when the request could not be sent. */
    public boolean login(String userId, String password) {
        if (mState != 1 || TextUtils.isEmpty(userId) || TextUtils.isEmpty(password)) {
            JCLog.error(TAG, "login.State:%d", mState);
            return false;
        }
        if (!MtcEngine.getInstance().login(userId, password).succ) {
            return false;
        }
        // User id and state change only after the engine accepted the request; a refused send
        // leaves the client idle.
        mUserId = userId;
        setState(2);
        return true;
    }

    public boolean logout() {
        if (mState != 3) {
            JCLog.error(TAG, "logout.State:%d", mState);
            return false;
        }
        // Moved to logging out before the request is sent and back to logged in when the send
        // fails, with callbacks told of both changes.
        setState(4);
        if (!MtcEngine.getInstance().logout().succ) {
            setState(3);
            return false;
        }
        return true;
    }

    public int getState() {
        return mState;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    Context getContext() {
        return mContext;
    }

    void addCallback(JCClientCallback callback) {
        mCallbacks.add(callback);
    }

    void removeCallback(JCClientCallback callback) {
        mCallbacks.remove(callback);
    }

    private void setState(int state) {
        int old = mState;
        mState = state;
        // A copy is iterated so callbacks may register or unregister during the notification.
        for (JCClientCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onClientStateChange(state, old);
        }
    }

    @Override
    public void onNotify(JCNotify notify) {
        if (notify.type != 0) {
            return;
        }
        // Login success and failure count only while logging in; a logout notice counts in state 3
        // as well as 4, so it also applies when logout was never called.
        if (notify.cliNotify.type == 0 && mState == 2) {
            setState(3);
            for (JCClientCallback callback : new ArrayList<>(mCallbacks)) {
                callback.onLogin(true, 0);
            }
        } else if (notify.cliNotify.type == 1 && mState == 2) {
            setState(1);
            for (JCClientCallback callback : new ArrayList<>(mCallbacks)) {
                callback.onLogin(false, notify.cliNotify.reason);
            }
        } else if (notify.cliNotify.type == 2 && mState >= 3) {
            setState(1);
            for (JCClientCallback callback : new ArrayList<>(mCallbacks)) {
                callback.onLogout(notify.cliNotify.reason);
            }
        }
    }
}
