/*
 * Tracks one conference through MtcEngine's conference notifications. joinEx sends the join and
 * remembers its cookie. Only the notification carrying that cookie, arriving while joining,
 * decides the join: success records the conference id, participants and screen sharer, and failure
 * resets. After that, notifications are matched by conference id and update the participant list,
 * the screen-share owner or the state, and each is passed on to the callbacks. Commands, stream
 * switches and messages go straight to the native conference by its id. leave moves the channel to
 * leaving, and the leave notification resets it.
 */
package com.zenrimex.cloud;

import android.text.TextUtils;

import com.justalk.cloud.lemon.Mtc;
import com.justalk.cloud.lemon.MtcConf;

import java.util.ArrayList;
import java.util.List;

/**
 * A conference the client takes part in. State: 0 idle, 1 joining, 2 joined, 3 leaving.
 * Leave and stop reasons: 1 timeout, 4 the conference ended, 5 offline, 6 left by oneself.
 */
public class JCMediaChannel implements MtcEngine.MtcNotifyListener {
    private static final String TAG = "JCMediaChannel";

    /** Which channel properties a change touched. */
    public static class PropChangeParam {
        public boolean screenShare;
    }

    /** Options of a local recording. */
    public static class RecordLocalParams {
    }

    /** Options of a recording made by the server. */
    public static class RecordRemoteParams {
    }

    /** How the server merges the videos of a channel. */
    public static class JCConfMergeModeParam {
    }

    private final JCClient mClient;
    private final List<JCMediaChannelCallback> mCallbacks = new ArrayList<>();
    /**
     * Filled from the join answer and from later member-join notifications; reset clears it, and
     * callers only get copies.
     */
    private final List<JCMediaChannelParticipant> mParticipants = new ArrayList<>();
    private int mState;
    /**
     * Stays -1 while not in a conference; once the join step is over, notifications for other ids,
     * or any notification while it is -1, are ignored.
     */
    private int mConfId = -1;
    /**
     * Cookie of the pending join; only the join answer carrying this cookie is accepted.
     */
    private int mJoinCookie = -1;
    private String mUri;
    private String mScreenUserId;
    private String mScreenRenderId;

    public static JCMediaChannel create(JCClient client, JCMediaDevice device, JCMediaChannelCallback callback) {
        return new JCMediaChannel(client, callback);
    }

    private JCMediaChannel(JCClient client, JCMediaChannelCallback callback) {
        mClient = client;
        mCallbacks.add(callback);
        MtcEngine.getInstance().addMtcNotifyListener(this);
    }

    public void removeCallback(JCMediaChannelCallback callback) {
        mCallbacks.remove(callback);
        // Once no callback remains, the channel stops listening and gets no further notifications.
        if (mCallbacks.isEmpty()) {
            MtcEngine.getInstance().removeMtcNotifyListener(this);
        }
    }

    public int getState() {
        return mState;
    }

    public int getConfId() {
        return mConfId;
    }

    /** Joins the conference at uri with the given role bits; the outcome comes to onJoin. */
    public boolean joinEx(String uri, int role) {
        // Only an idle channel may join; a join that is pending or done is refused.
        if (mState != 0 || TextUtils.isEmpty(uri)) {
            JCLog.error(TAG, "joinEx.State:%d", mState);
            return false;
        }
        JCResult r = MtcEngine.getInstance().confJoin(uri, role, mClient.getDisplayName());
        // Nothing is recorded when the engine refuses, so the channel stays idle and may try
        // again.
        if (r.succ) {
            mUri = uri;
            mJoinCookie = r.cookie;
            setState(1);
        }
        return r.succ;
    }

    public boolean leave() {
        if (mState != 2) {
            return false;
        }
        // The state turns to leaving before the native call and back to joined if that call fails,
        // so callbacks see both changes.
        setState(3);
        if (MtcConf.Mtc_ConfLeave(mConfId) == Mtc.ZOK) {
            return true;
        }
        setState(2);
        return false;
    }

    public List<JCMediaChannelParticipant> getParticipants() {
        return new ArrayList<>(mParticipants);
    }

    public String getScreenUserId() {
        return mScreenUserId;
    }

    public String getScreenRenderId() {
        return mScreenRenderId;
    }

    public String getStatistics() {
        return MtcConf.Mtc_ConfGetStatistics(mConfId);
    }

    public boolean sendMessage(String type, String content, String toUserId) {
        if (mState != 2) {
            return false;
        }
        // A null recipient is passed on as null; any other user id is turned into the engine's
        // user uri.
        String to = toUserId == null ? null : MtcEngine.getInstance().userIdToUserUri(toUserId);
        return MtcConf.Mtc_ConfSendText(mConfId, type, content, to) == Mtc.ZOK;
    }

    public boolean enableUploadAudioStream(boolean enable) {
        // Unlike command, these stream switches do not check the state; they use whatever
        // conference id is stored.
        return MtcConf.Mtc_ConfStartSend(mConfId, "audio", enable) == Mtc.ZOK;
    }

    public boolean enableUploadVideoStream(boolean enable) {
        return MtcConf.Mtc_ConfStartSend(mConfId, "video", enable) == Mtc.ZOK;
    }

    public boolean enableScreenShare(boolean enable) {
        return MtcConf.Mtc_ConfStartSend(mConfId, "screen", enable) == Mtc.ZOK;
    }

    public boolean requestVideo(JCMediaChannelParticipant participant, int pictureSize) {
        // For example, user id u1 and size 2 give the info {"user":"u1","size":2}.
        return command("RequestVideo", "{\"user\":\"" + participant.getUserId() + "\",\"size\":" + pictureSize + "}");
    }

    public boolean requestScreenVideo(String renderId, int pictureSize) {
        return command("RequestScreenVideo", "{\"render\":\"" + renderId + "\",\"size\":" + pictureSize + "}");
    }

    public boolean setScreenMode(JCConfMergeModeParam param) {
        return command("SetMergeMode", "{}");
    }

    public boolean setRatio(float ratio) {
        return command("SetRatio", "{\"ratio\":" + ratio + "}");
    }

    public boolean enableLocalRecord(boolean enable, RecordLocalParams params) {
        return command("LocalRecord", "{\"enable\":" + enable + "}");
    }

    public boolean enableRemoteRecord(boolean enable, RecordRemoteParams params) {
        return command("RemoteRecord", "{\"enable\":" + enable + "}");
    }

    private boolean command(String name, String info) {
        // Commands go out only while joined; otherwise the result is false without calling the
        // engine, because && short-circuits.
        return mState == 2 && MtcConf.Mtc_ConfCommand(mConfId, name, info) == Mtc.ZOK;
    }

    private void setState(int state) {
        int old = mState;
        mState = state;
        for (JCMediaChannelCallback cb : new ArrayList<>(mCallbacks)) {
            cb.onMediaChannelStateChange(state, old);
        }
    }

    /**
     * Clears every per-conference value and ends at idle, so a new joinEx is accepted; callbacks
     * hear of the change to 0 before onJoin, onLeave or onStop.
     */
    private void reset() {
        mParticipants.clear();
        mConfId = -1;
        mJoinCookie = -1;
        mScreenUserId = null;
        mScreenRenderId = null;
        setState(0);
    }

    private JCMediaChannelParticipant find(String userId) {
        for (JCMediaChannelParticipant p : mParticipants) {
            if (TextUtils.equals(p.getUserId(), userId)) return p;
        }
        return null;
    }

    @Override
    public void onNotify(JCNotify notify) {
        if (notify.type != 1) {
            return;
        }
        JCNotify.Conf conf = notify.confNotify;
        // The callbacks are copied before any change, so a callback removed during handling still
        // gets this notification.
        List<JCMediaChannelCallback> callbacks = new ArrayList<>(mCallbacks);
        if (conf.type == 0 || conf.type == 1) {
            // A join answer with another cookie, or one arriving when not joining, is dropped.
            if (notify.cookie != mJoinCookie || mState != 1) return;
            if (conf.type == 0) {
                // Conference id, participants and screen sharer are stored before the state turns
                // to joined, so state-change callbacks can already read them.
                mConfId = conf.confId;
                for (JCNotify.Conf.Partp p : conf.partps) {
                    JCMediaChannelParticipant part = new JCMediaChannelParticipant();
                    part.update(p);
                    mParticipants.add(part);
                }
                mScreenUserId = conf.screenUserId;
                mScreenRenderId = conf.screenRenderId;
                setState(2);
                for (JCMediaChannelCallback cb : callbacks) cb.onJoin(true, 0, mUri);
            } else {
                reset();
                for (JCMediaChannelCallback cb : callbacks) cb.onJoin(false, conf.reason, mUri);
            }
            return;
        }
        // After the join step, a notification must name the current conference; while no
        // conference id is set, none passes.
        if (conf.confId != mConfId || mConfId < 0) {
            return;
        }
        switch (conf.type) {
            case 2:
                // reset leaves mUri as it is, so onLeave still receives the uri of the conference
                // that was left.
                reset();
                for (JCMediaChannelCallback cb : callbacks) cb.onLeave(conf.reason, mUri);
                break;
            case 3:
                reset();
                // The conference stopped: the channel resets and onStop reports true with the
                // reason.
                for (JCMediaChannelCallback cb : callbacks) cb.onStop(true, conf.reason);
                break;
            case 6:
                for (JCNotify.Conf.Partp p : conf.partps) {
                    JCMediaChannelParticipant part = new JCMediaChannelParticipant();
                    part.update(p);
                    mParticipants.add(part);
                    // Each new member is added before its callback runs, so getParticipants inside
                    // the callback already includes it.
                    for (JCMediaChannelCallback cb : callbacks) cb.onParticipantJoin(part);
                }
                break;
            case 9: {
                PropChangeParam change = new PropChangeParam();
                // True when the render id changed: null to r1, or r1 to null, gives true, while r1
                // to r1 gives false.
                change.screenShare = !TextUtils.equals(mScreenRenderId, conf.screenRenderId);
                mScreenUserId = conf.screenUserId;
                mScreenRenderId = conf.screenRenderId;
                for (JCMediaChannelCallback cb : callbacks) cb.onMediaChannelPropertyChange(change);
                break;
            }
            case 11:
                // Text messages go to the callbacks unchanged, and neither the participant list
                // nor the state is touched.
                for (JCMediaChannelCallback cb : callbacks) cb.onMessageReceive(conf.textType, conf.text, conf.fromUserId);
                break;
            default:
                break;
        }
    }
}
