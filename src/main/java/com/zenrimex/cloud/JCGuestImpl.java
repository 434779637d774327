/*
 * Runs the guest side of a call-center call, from the create request through queueing and talking
 * to termination. call() sends an asynchronous create request to MtcEngine and stores the returned
 * cookie. onNotify matches the create-ok for that cookie, stores the serial number and joins the
 * media channel at the returned URI. The channel callbacks then move mCallState from CALLING to
 * WAITING (a timer polls the queue position every five seconds) and to TALKING when a participant
 * joins. The call returns to idle through resetAll on leave, stop, conference or client errors.
 * Every event reaches the registered JCGuestCallback list through Runnables posted to
 * JCClientThreadImpl.
 */
package com.zenrimex.cloud;

import android.text.TextUtils;

import com.zenrimex.cloud.conf.JCGuestCallParam;
import com.justalk.cloud.lemon.Mtc;
import com.justalk.cloud.lemon.MtcCc;
import com.justalk.cloud.lemon.MtcConf;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JCGuestImpl extends JCGuest implements MtcEngine.MtcNotifyListener, JCMediaChannelCallback {

    /**
     * Listeners for every notify* fan-out. The constructor seeds the list with the required
     * callback, addCallback and removeCallback change it, and destroyObj empties it. The posted
     * Runnables read the list when they run, not when they are posted.
     */
    private List<JCGuestCallback> mCallbacks = new ArrayList<>();

    private JCClient mClient;
    private JCMediaDevice mMediaDevice;
    private JCMediaChannel mMediaChannel;

    /**
     * Engine cookie of the pending create request. call() treats a nonzero value as a call already
     * in progress. onNotify compares each create-ok and create-fail cookie against it. term,
     * resetAll and a matching create-fail set it back to 0.
     */
    private int mCallCookie;
    private String mCallNumber;
    /**
     * One of the CALL_STATE_* values. call() sets CALLING, onJoin sets WAITING and
     * onParticipantJoin sets TALKING; resetAll and create-fail return it to IDLE. Records,
     * messages and storage records are only allowed while TALKING.
     */
    private int mCallState;
    /**
     * Set by term() so that a create-ok or a successful join arriving after the local hang-up
     * resets the call instead of continuing it. It is cleared when a create request succeeds and
     * in resetAll.
     */
    private boolean mSelfTerm;
    private String mCdnUri;
    // CallCenter 返回的唯一序列号
    private String mSerialNumber;
    /**
     * Picture size used when requesting each participant's video in onParticipantJoin and the
     * shared screen in onMediaChannelPropertyChange. It starts at 2; setRquestSize changes it for
     * later requests only.
     */
    private int mRequestSize = 2;

    JCGuestImpl(JCClient client,
                JCMediaDevice mediaDevice,
                JCGuestCallback callback) {
        // Each null argument is logged and then rejected with a RuntimeException before any field
        // is assigned.
        if (client == null) {
            JCLog.error(TAG, "no JCClient.");
            throw new RuntimeException("JCClient cannot be null!");
        }
        if (mediaDevice == null) {
            JCLog.error(TAG, "no JCMediaDevice.");
            throw new RuntimeException("JCMediaDevice cannot be null!");
        }
        if (callback == null) {
            JCLog.error(TAG, "no JCGuestCallback.");
            throw new RuntimeException("JCGuestCallback cannot be null!");
        }

        // A client in state 0 makes the constructor return here. mClient and mMediaChannel then
        // stay null, and this object never registers for engine notifications.
        if (client.getState() == 0) {
            JCLog.error(TAG, "JCClient not initialized.");
            return;
        }

        mClient = client;
        mMediaDevice = mediaDevice;
        // The channel is created with this object as its callback, so join, leave, stop,
        // participant and message events come back through the JCMediaChannelCallback methods
        // below.
        mMediaChannel = JCMediaChannel.create(mClient, mediaDevice, this);

        mCallbacks.add(callback);
        // The listener lets onNotify receive call-center create results, queue counts, group
        // lists, and client and conference events. destroyObj removes it again.
        MtcEngine.getInstance().addMtcNotifyListener(this);
    }


    @Override
    protected void destroyObj() {
        // The polling timer is stopped first so no query fires during teardown. Afterwards
        // mMediaChannel is null; getStatistics is the only method here that checks for that.
        stopQueryWaitCount();
        mCallbacks.clear();
        MtcEngine.getInstance().removeMtcNotifyListener(this);
        mMediaChannel.removeCallback(this);
        mMediaChannel = null;
    }

    /**
     * 查询所有可接入的组
     */
    @Override
    public boolean queryAllGroups() {
        JCLog.info(TAG, "queryAllGroups");
        // Only an immediate failure is reported from here. On success the group list arrives later
        // as call-center notify type 20, which onNotify parses and forwards.
        JCResult jcResult = MtcEngine.getInstance().callCenterQueryAllGroups();
        if (!jcResult.succ) {
            notifyCallCenterAllGroups(false, null, true);
        }
        return jcResult.succ;
    }

    @Override
    public boolean call(String number, JCGuestCallParam callParam) {
        JCLog.info(TAG, "call Number:%s", number);
        // A nonzero cookie or an active channel counts as a call in progress. The existing call
        // is left untouched and no new call is created.
        if (mCallCookie > 0 || mMediaChannel.getState() > 0) {
            JCLog.error(TAG, "Call.In Call");
            return false;
        }
        // CALLING is announced before the login and number checks. A failing check therefore
        // reaches callbacks as CALLING followed by TERMED, and resetAll only sends TERMED because
        // the state is no longer idle.
        mCallState = CALL_STATE_CALLING;
        notifyCallStateChanged(CHANGE_TYPE_CALLING, 0, true);

        // The client must be in state 3. Any other state ends the attempt with
        // TERM_REASON_NOT_LOGINED.
        if (mClient.getState() != 3) {
            JCLog.error(TAG, "Call.Client Not Logined");
            resetAll(TERM_REASON_NOT_LOGINED, "Call.Client Not Logined", true);
            return false;
        }

        if (TextUtils.isEmpty(number)) {
            JCLog.error(TAG, "Call.Number Is NULL");
            resetAll(TERM_REASON_INVALID_PARAM, "Call.Number Is NULL", true);
            return false;
        }
        // callParam is dereferenced without a check, so a null parameter object throws here.
        String token = callParam.getToken();
        int maxResolution = callParam.getMaxResolution();
        int maxFramerate = callParam.getMaxFrameRate();
        String svcResolution = callParam.getSvcResolution();
        mCdnUri = callParam.getCdn();
        float wholeRatio = callParam.getWholeRatio();

        JCLog.info(TAG, "param maxResolution=%d maxFramerate=%d svcResolution=%s cdn=%s " +
                "wholeRatio=%f set", maxResolution,
                maxFramerate, svcResolution, mCdnUri, wholeRatio);

        JCParam.JCGuestExtraParam param = new JCParam.JCGuestExtraParam();
        param.callNumber = number;
        // A random serial goes out with the request, but mSerialNumber is only set later from the
        // serial carried by the create-ok notification.
        param.serialNumber = UUID.randomUUID().toString();
        // An empty display name falls back to the user id. For example, display name "" and user
        // id "u1" sends "u1".
        param.displayName = TextUtils.isEmpty(mClient.getDisplayName()) ? mClient.getUserId() : mClient.getDisplayName();
        param.token = token;
        param.extraInfo = callParam.getExtraInfo();
        param.svcResolution = svcResolution;
        param.maxResolution = maxResolution;
        param.maxFrameRate = maxFramerate;
        param.wholeRatio = wholeRatio;
        param.cdFrameRate = callParam.getCdFrameRate();
        param.cdIBitrate = callParam.getCdIBitrate();
        // The record resolution code is converted to the engine's picture size; for example, 2 is
        // sent as 512.
        param.cdRecordResolution = translateToMtcPictureSize(callParam.getCdRecordResolution());
        param.cdIntellegenceMergeMode = callParam.getCdIntellegenceMergeMode();
        param.cdVideoMergeMode = callParam.getCdVideoMergeMode();
        param.cdVideoHeight = callParam.getCdVideoHeight();
        param.cdVideoWidth = callParam.getCdVideoWidth();

        // The create is asynchronous: success only means the request was accepted. The call
        // continues when onNotify receives a notification carrying this cookie.
        JCResult result = MtcEngine.getInstance().callCenterCreate(param);

        if (result.succ) {
            // Storing the cookie is what lets onNotify match the later create-ok or create-fail to
            // this call.
            mCallCookie = result.cookie;
            mCallNumber = number;
            mSelfTerm = false;
        } else {
            JCLog.error(TAG, "Call.Call Function Failed");
            resetAll(TERM_REASON_CALL_FUNCATION_ERROR, "JCGuestImpl.Call", true);
        }
        return result.succ;
    }

    @Override
    public boolean term() {
        JCLog.info(TAG, "term");
        // Allowed in any non-idle state, including CALLING before create-ok, when mSerialNumber is
        // still unset or empty.
        if (mCallState == CALL_STATE_IDLE) {
            JCLog.error(TAG, "Term.Not In Call State:%d", mCallState);
            return false;
        }

        // The session is destroyed by serial number with cookie 0, then uploads and polling stop.
        // mCallState is not changed here; it goes idle when resetAll runs later. A successful
        // onJoin arriving after this calls term() and resetAll because mSelfTerm is now true.
        int ret = MtcCc.Mtc_CcDestroy(0L, mSerialNumber);
        enableAudio(false);
        enableVideo(false);
        stopQueryWaitCount();

        mSelfTerm = true;
        mCallCookie = 0;

        if (ret == Mtc.ZOK) {
            JCLog.info(TAG, "Term.Succ");
        } else {
            JCLog.error(TAG, "Term.Failed");
        }
        return ret == Mtc.ZOK;
    }

    @Override
    public boolean enableAudio(boolean enable) {
        JCLog.info(TAG, "enableAudio %b", enable);
        return mMediaChannel.enableUploadAudioStream(enable);
    }

    @Override
    public boolean enableVideo(boolean enable) {
        JCLog.info(TAG, "enableVideo %b", enable);
        return mMediaChannel.enableUploadVideoStream(enable);
    }

    @Override
    public boolean enableScreenShare(boolean enable) {
        JCLog.info(TAG, "enableScreenShare %b", enable);
        return mMediaChannel.enableScreenShare(enable);
    }

    @Override
    public int getCallState() {
        return mCallState;
    }

    @Override
    public JCMediaChannelParticipant getAgentParticipant() {
        // Returns the first participant whose role has the agent bit set, or null when none has
        // it.
        JCMediaChannelParticipant agentParticipant = null;
        List<JCMediaChannelParticipant> participants = mMediaChannel.getParticipants();
        for (JCMediaChannelParticipant participant : participants) {
            // agent role bit
            if ((participant.getRole() & GUEST_PART_ROLE_AGENT) != 0) {
                agentParticipant = participant;
                break;
            }
        }
        return agentParticipant;
    }

    @Override
    public JCMediaChannelParticipant getSelfParticipant() {
        // Matches on the logged-in client's user id, and returns null while the local user is not
        // in the channel's list.
        JCMediaChannelParticipant selfParticipant = null;
        List<JCMediaChannelParticipant> participants = mMediaChannel.getParticipants();
        for (JCMediaChannelParticipant participant : participants) {
            if (participant.getUserId().equals(mClient.getUserId())) {
                selfParticipant = participant;
                break;
            }
        }
        return selfParticipant;
    }

    @Override
    public String getStatistics() {
        // Returns "" when destroyObj has already nulled the channel.
        return mMediaChannel != null ?  mMediaChannel.getStatistics() : "";
    }

    @Override
    public List<JCMediaChannelParticipant> getParticipants() {
        return mMediaChannel.getParticipants();
    }

    @Override
    public String getShareRenderId() {
        return mMediaChannel.getScreenRenderId();
    }

    @Override
    public String getShareUserId() {
        return mMediaChannel.getScreenUserId();
    }

    @Override
    public int getSpkLevel() {
        return MtcEngine.getInstance().confGetSpkLevel();
    }

    @Override
    public int getMicLevel() {
        return MtcEngine.getInstance().confGetMicLevel();
    }

    @Override
    public boolean setScreenMode(JCMediaChannel.JCConfMergeModeParam jcConfMergeModeParam) {
        JCLog.info(TAG, "setScreenMode.jcConfMergeModeParam:%s ", jcConfMergeModeParam.toString());
        return mMediaChannel.setScreenMode(jcConfMergeModeParam);
    }

    @Override
    public boolean setRatio(float ratio) {
        JCLog.info(TAG, "setRatio.ratio:%f", ratio);
        return mMediaChannel.setRatio(ratio);
    }

    /**
     * 紧急呼叫
     */
    @Override
    public boolean requestUrgent() {
        JCLog.info(TAG, "requestUrgent");
        // A serial number from create-ok is required. Before it arrives, or after resetAll cleared
        // it, the method returns false without sending anything. The outcome arrives later as
        // call-center notify 16 and goes to onUrgentResult.
        if (TextUtils.isEmpty(mSerialNumber)) {
            JCLog.error(TAG, "requestUrgent.No SerialNumber");
            return false;
        }
        JCParam.RequestUrgentParam param = new JCParam.RequestUrgentParam();
        param.serialNumber = mSerialNumber;
        JCResult result = MtcEngine.getInstance().callCenterRequestUrgent(param);
        if (result.succ) {
            JCLog.info(TAG, "requestUrgent.Succ");
            return true;
        } else {
            JCLog.error(TAG, "requestUrgent.Fail");
            return false;
        }
    }

    @Override
    public boolean requestVideo(JCMediaChannelParticipant participant,int pictureSize) {
        JCLog.info(TAG, "requestVideo.participant:%s pictureSize:%d", participant.getUserId(), pictureSize);
        return mMediaChannel.requestVideo(participant, pictureSize);
    }

    @Override
    public int getRquestSize() {
        return mRequestSize;
    }

    @Override
    public void setRquestSize( int size) {
        // Only later requestVideo and requestScreenVideo calls in the callbacks use the new size;
        // nothing already requested is requested again here.
        mRequestSize = size;
    }

    @Override
    public boolean enableLocalRecord(boolean enable, JCMediaChannel.RecordLocalParams recordParam) {
        // Local recording is accepted only while TALKING; in any other state it returns false
        // without touching the channel.
        if (mCallState != CALL_STATE_TALKING) {
            JCLog.error(TAG, "enableLocalRecord.Not In Call");
            return false;
        }
        return mMediaChannel.enableLocalRecord(enable, recordParam);
    }

    @Override
    public boolean mute(boolean video, boolean enable) {
        JCLog.info(TAG, "Mute.Video:%b Enable:%b", video, enable);
        // The result starts as ZFAILED, so unmuting video with no camera on the device returns
        // false. For video, enable=true closes capture and enable=false reattaches the device
        // camera. For audio, the flag goes straight to the mic mute call.
        int ret = Mtc.ZFAILED;
        if (video) {
            if (enable) {
                ret = MtcConf.Mtc_ConfCloseVideoCapture(mMediaChannel.getConfId(), null);
            } else {
                if (mMediaDevice.getCamera() != null) {
                    ret = MtcConf.Mtc_ConfSetVideoCapture(mMediaChannel.getConfId(), mMediaDevice.getCamera());
                }
            }
        } else {
            ret = MtcConf.Mtc_ConfSetMicMute(mMediaChannel.getConfId(), enable);
        }
        return ret == Mtc.ZOK;
    }

    @Override
    public boolean enableRemoteRecord(boolean enable, JCMediaChannel.RecordRemoteParams recordParam) {
        // Remote recording has the same TALKING-only rule as local recording.
        if (mCallState != CALL_STATE_TALKING) {
            JCLog.error(TAG, "enableRemoteRecord.Not In Call");
            return false;
        }
        return mMediaChannel.enableRemoteRecord(enable, recordParam);
    }


    @Override
    public boolean sendMessage(String type, String content) {
        // Delegates with a null toUserId, which is handed through to the channel as is.
        return sendMessage(type, content, null);
    }

    @Override
    public boolean sendMessage(String type, String content, String toUserId) {
        JCLog.info(TAG, "sendMessage.Type:%s Content:%s toUserId:%s", type, content, toUserId);
        // Messages are refused outside TALKING, even while the channel is already joined in
        // WAITING.
        if (mCallState != CALL_STATE_TALKING) {
            JCLog.error(TAG, "sendMessage.Not In Call");
            return false;
        }
        return mMediaChannel.sendMessage(type, content, toUserId);
    }

    @Override
    public boolean insertStorageRecord(String url, int fileType, int fileSize, int expireTime) {
        JCLog.info(TAG, "insertStorageRecord.URL:%s FileType:%d FileSize:%d ExpireTime:%d", url, fileType, fileSize, expireTime);
        if (mCallState != CALL_STATE_TALKING) {
            JCLog.error(TAG, "insertStorageRecord.Not In Call.State:%d", mCallState);
            return false;
        }

        // The record is tied to the serial from create-ok. expireTime, fileType and fileSize are
        // passed through unchanged.
        JCParam.InsertStorageRecordParam param = new JCParam.InsertStorageRecordParam();
        param.expireTime = expireTime;
        param.serialNumber = mSerialNumber;
        param.storagePath = url;
        param.fileType = fileType;
        param.fileSize = fileSize;

        return MtcEngine.getInstance().callCenterInsertStorageRecord(param).succ;
    }

    /**
     * TERMED is sent only when leaving a non-idle state. Repeated resets therefore produce a
     * single termination event, for example when onJoin fails and calls term() and then resetAll.
     * The polling timer is not touched here; callers that need it stopped call stopQueryWaitCount
     * themselves.
     */
    private void resetAll(int guestResult, String moreLog, boolean isMain) {
        JCLog.info(TAG, "reset all reason:%d location:%s", guestResult, moreLog);
        if (mCallState > CALL_STATE_IDLE) {
            notifyCallStateChanged(CHANGE_TYPE_TERMED, guestResult, isMain);
        }
        mCallNumber = "";
        mSerialNumber = "";
        mCallCookie = 0;
        mCallState = CALL_STATE_IDLE;
        mSelfTerm = false;
    }

    @Override
    protected void addCallback(JCGuestCallback callback) {
        mCallbacks.add(callback);
    }

    @Override
    protected void removeCallback(JCGuestCallback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * JCMediaChannelCallback
     * onMediaChannelStateChange JCMediaChannel 状态更改
     */
    @Override
    public void onMediaChannelStateChange(int state, int oldState) {}

    @Override
    public void onMediaChannelPropertyChange(JCMediaChannel.PropChangeParam propChangeParam) {
        // A screen-share change with a render id, owned by another user, triggers a request for
        // that screen at mRequestSize. The local user's own share is not requested. The change is
        // forwarded to callbacks in every case.
        if (propChangeParam.screenShare && !TextUtils.isEmpty(mMediaChannel.getScreenRenderId())
                && !TextUtils.equals(mMediaChannel.getScreenUserId(), mClient.getUserId())) {
            mMediaChannel.requestScreenVideo(mMediaChannel.getScreenRenderId(), mRequestSize);
        }

        notifyCallPropertyChange(propChangeParam, false);
    }

    @Override
    public void onJoin(boolean result, int reason, String channelId) {
        JCLog.info(TAG, "onJoin result:%b reason:%d channelId:%s", result, reason, channelId);
        // A successful join made before any term() moves the call to WAITING and starts queue
        // polling. A failed join, or one arriving after the user terminated, destroys the
        // call-center session through term() and then resets to idle.
        if (result && !mSelfTerm) {
            mCallState = CALL_STATE_WAITING;
            notifyCallStateChanged(CHANGE_TYPE_WAITING, 0, false);
            startQueryWaitCount();
        } else {
            term();
            resetAll(TERM_REASON_OTHER, "JCGuestImpl.onJoin", false);
        }
    }

    @Override
    public void onLeave(int reason, String channelId) {
        JCLog.info(TAG, "onLeave reason:%d channelId:%s", reason, channelId);
        // Polling is stopped before the reset, because resetAll leaves the timer alone.
        stopQueryWaitCount();
        int guestCallResult = TERM_REASON_OTHER;
        // Channel leave reasons 4, 5 and 6 map to TERM_REASON_OVER, TERM_REASON_OFFLINE and
        // TERM_REASON_QUIT. Any other reason reports TERM_REASON_OTHER.
        switch (reason) {
            case 4:
                guestCallResult = TERM_REASON_OVER;
                break;
            case 5:
                guestCallResult = TERM_REASON_OFFLINE;
                break;
            case 6:
                guestCallResult = TERM_REASON_QUIT;
                break;
        }

        resetAll(guestCallResult, "JCGuestImpl.onLeave", false);
    }

    @Override
    public void onStop(boolean result, int reason) {
        JCLog.info(TAG, "onStop result:%b reason:%d", result, reason);
        // A failed stop is only logged, leaving the state and timer unchanged. A successful one
        // uses the same reason mapping as onLeave.
        if (result) {
            stopQueryWaitCount();
            int guestCallResult = TERM_REASON_OTHER;
            switch (reason) {
                case 4:
                    guestCallResult = TERM_REASON_OVER;
                    break;
                case 5:
                    guestCallResult = TERM_REASON_OFFLINE;
                    break;
                case 6:
                    guestCallResult = TERM_REASON_QUIT;
                    break;
            }

            resetAll(guestCallResult, "JCGuestImpl.onStop", false);
        }
    }

    @Override
    public void onQuery(int operationId, boolean result, int mtcError, JCMediaChannelQueryInfo queryInfo) {}

    @Override
    public void onParticipantJoin(JCMediaChannelParticipant part) {
        JCLog.info(TAG, "onParticipantJoin userId:%s", part.getUserId());
        // 请求视频
        mMediaChannel.requestVideo(part, mRequestSize);
        // 通知有新成员加入
        if (mCallState == CALL_STATE_TALKING) {
            notifyNewMemberJoin(part, false);
        } else {
            stopQueryWaitCount();
            // 接通
            mCallState = CALL_STATE_TALKING;
            notifyCallStateChanged(CHANGE_TYPE_TALKING, 0, false);
        }
    }

    @Override
    public void onParticipantLeft(JCMediaChannelParticipant part, int reason) {
        JCLog.info(TAG, "OnParticipantLeft.UserId:%s", part.getUserId());
        // Departures before the call reaches TALKING are not forwarded to callbacks.
        if (mCallState == CALL_STATE_TALKING) {
            // 通知有人离开
            notifyMemberLeave(part, false);
        }
    }

    @Override
    public void onParticipantUpdate(JCMediaChannelParticipant part,
                                    JCMediaChannelParticipant.ChangeParam changeParam) {
        notifyMemberUpdate(part, changeParam, false);
    }

    @Override
    public void onMessageReceive(String type, String content, String userId) {
        notifyMessageReceived(type, content, userId, false);
    }

    @Override
    public void onInviteSipUserResult(int operationId, boolean result, int error) {}


    /**
     * MtcNotifyListener
     */
    @Override
    public void onNotify(JCNotify jcNotify) {
        // CLI notify
        if (jcNotify.type == 0) {
            // Client notifications of types 2, 3 and 4 end any call with TERM_REASON_NOT_LOGINED
            // and stop polling.
            if (jcNotify.cliNotify.type == 3 || jcNotify.cliNotify.type == 4 || jcNotify.cliNotify.type == 2) {
                stopQueryWaitCount();
                resetAll(TERM_REASON_NOT_LOGINED, "JCGuestImpl.onNotify type=CLI", false);
            }
        } else if (jcNotify.type == 7) {
            // call center notify
            switch (jcNotify.callCenterNotify.type) {
                case 1: {
                    // A create-ok arriving after term() only resets the state; the channel is not
                    // joined.
                    if (mSelfTerm) {
                        resetAll(TERM_REASON_OTHER, "JCCallCenterNotifyTypeCreateOk selfTerm", false);
                        return;
                    }
                    // A notification whose cookie differs from the pending call is forwarded as a
                    // queue count, and the join is skipped.
                    if (jcNotify.cookie != mCallCookie) {
                        notifyCallQueueCount(jcNotify.callCenterNotify.queryWaitCountOk.count, jcNotify.callCenterNotify.queryWaitCountOk.time, false);
                        break;
                    }
                    // create callcenter logic ok. join confId。
                    JCNotify.CallCenter.CreateOk createOk = jcNotify.callCenterNotify.createOk;
                    // The serial is stored before joining, so requestUrgent, insertStorageRecord
                    // and the polling task can use it. A failed joinEx resets at once; a
                    // successful one continues in onJoin.
                    mSerialNumber = createOk.serialNumber;
                    JCLog.info(TAG, "JCCallCenterNotifyType.JCCallCenterNotifyTypeCreateOk SerialNumber:%s", mSerialNumber);
                    if (!mMediaChannel.joinEx(jcNotify.callCenterNotify.createOk.uri, 128)) {
                        resetAll(TERM_REASON_OTHER, "JCGuestImpl.onNotify type=CALL_CENTER_TYPE_CREATE_OK", false);
                    }
                }
                break;
                case 2: {
                    // Only the pending request's failure is handled. The state and cookie are
                    // cleared directly instead of through resetAll, so mCallNumber and
                    // mSerialNumber keep their values.
                    if (jcNotify.cookie != mCallCookie) {
                        break;
                    }
                    JCLog.error(TAG, "JCCallCenterNotifyType.JCCallCenterNotifyTypeCreateFail");
                    mCallState = CALL_STATE_IDLE;
                    mCallCookie = 0;
                    notifyCallStateChanged(CHANGE_TYPE_TERMED, TERM_REASON_OTHER, false);
                }
                break;
                case 3: {
                    // Replies to the polling timer's queries are forwarded without a cookie check.
                    notifyCallQueueCount(jcNotify.callCenterNotify.queryWaitCountOk.count, jcNotify.callCenterNotify.queryWaitCountOk.time, false);
                }
                break;
                case 20: {
                    // Each array entry becomes a group item. An entry that is not a JSON object
                    // throws JSONException and is skipped, and missing fields become "" through
                    // optString. A null array still reports success with an empty list.
                    if (jcNotify.callCenterNotify.getAllGroups.succ) {
                        JSONArray groupsArr = jcNotify.callCenterNotify.getAllGroups.groups;
                        List<JCCallCenterItem.JCCallCenterGroupItem> groups = new ArrayList<>();
                        if (groupsArr != null) {
                            for (int i = 0; i < groupsArr.length(); i++) {
                                try {
                                    JSONObject item = groupsArr.getJSONObject(i);
                                    JCCallCenterItem.JCCallCenterGroupItem g = new JCCallCenterItem.JCCallCenterGroupItem();
                                    g.callNumber = item.optString("teleNum");
                                    g.groupName = item.optString("group");
                                    g.memo = item.optString("memo");
                                    groups.add(g);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        notifyCallCenterAllGroups(true, groups, false);
                    } else {
                        notifyCallCenterAllGroups(false, null, false);
                    }
                }
                break;

                case 19: {
                    JCLog.info(TAG, "JCCallCentereCheckResultReceived Cookie:%d", jcNotify.cookie);
                    notifyCheckVerifyResult(jcNotify.callCenterNotify.checkResultReceived.pass, jcNotify.callCenterNotify.checkResultReceived.error, false);
                }
                break;

                case 16: {
                    notifyUrgentResult(jcNotify.callCenterNotify.urgentResultRecive.succ, false);
                }
                break;

                default:
                    break;
            }
        } else if (jcNotify.type == 1 && jcNotify.confNotify.type == 10) {
            // conference error event
            stopQueryWaitCount();
            resetAll(TERM_REASON_OTHER, "JCGuestImpl.onNotify type=CONF_ERROR_EVENT", false);
        }

    }

    private void notifyCallCenterAllGroups(final boolean result,
                                           final List<JCCallCenterItem.JCCallCenterGroupItem> groups, boolean isMain) {
        JCLog.info(TAG, "NotifyCallCenterAllGroups.Result:%b ", result);
        // Each notify helper copies its arguments into final variables and posts a Runnable with
        // the isMain flag. Calls coming from the public methods pass true; those from engine and
        // channel callbacks pass false.
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (JCGuestCallback callback : mCallbacks) {
                    callback.onGetAllGroups(result, groups);
                }
            }
        }, isMain);
    }

    private void notifyCheckVerifyResult(final boolean pass, final String error, boolean isMain) {
        JCLog.info(TAG, "notifyCheckVerifyResult pass: %b error: %s", pass, error);
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (JCGuestCallback callback : mCallbacks) {
                    callback.onCheckVerifyResult(pass, error);
                }
            }
        }, isMain);
    }

    private void notifyUrgentResult(final boolean success, boolean isMain) {
        JCLog.info(TAG, "notifyUrgentResult succ: %b", success);
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (JCGuestCallback callback : mCallbacks) {
                    callback.onUrgentResult(success);
                }
            }
        }, isMain);
    }

    private void notifyCallPropertyChange(final JCMediaChannel.PropChangeParam propChangeParam, boolean isMain) {
        JCLog.info(TAG, "notifyCallPropertyChange");
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (JCGuestCallback callback : mCallbacks) {
                    callback.onCallPropertyChange(propChangeParam);
                }
            }
        }, isMain);
    }


    private void notifyCallStateChanged(final int type, final int guestCallResult, boolean isMain) {
        JCLog.info(TAG, "notifyCallStateChanged type:%d reason:%d", type, guestCallResult);
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (JCGuestCallback callback : mCallbacks) {
                    callback.onCallStateChanged(type, guestCallResult);
                }
            }
        }, isMain);
    }

    private void notifyCallQueueCount(final int count, final int time, boolean isMain) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (JCGuestCallback callback : mCallbacks) {
                    // Negative wait times are clamped to 0; for example, time -1 reaches callbacks
                    // as 0. The count is passed unchanged.
                    callback.onCallQueueCount(count, time < 0 ? 0 : time);
                }
            }
        }, isMain);
    }

    private void notifyNewMemberJoin(final JCMediaChannelParticipant part, boolean isMain) {
        JCLog.info(TAG, "notifyNewMemberJoin userId:%s", part.getUserId());
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (JCGuestCallback callback : mCallbacks) {
                    callback.onNewMemberJoin(part);
                }
            }
        }, isMain);
    }

    private void notifyMemberLeave(final JCMediaChannelParticipant part, boolean isMain) {
        JCLog.info(TAG, "notifyMemberLeave userId:%s", part.getUserId());
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (JCGuestCallback callback : mCallbacks) {
                    callback.onMemberLeave(part);
                }
            }
        }, isMain);
    }

    private void notifyMemberUpdate(final JCMediaChannelParticipant part,
                                    final JCMediaChannelParticipant.ChangeParam changeParam,
                                    boolean isMain) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (JCGuestCallback callback : mCallbacks) {
                    callback.onMemberUpdate(part, changeParam);
                }
            }
        }, isMain);
    }

    private void notifyMessageReceived(final String type, final String content, final String userId, boolean isMain) {
        JCLog.info(TAG, "notifyMessageReceived.Type:%s Content:%s UserId:%s", type, content, userId);
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (JCGuestCallback callback : mCallbacks) {
                    callback.onMessageReceive(type, content, userId);
                }
            }
        }, isMain);
    }

    /**
     * Query waiting queue info
     */
    Timer mQueryTimer;
    /**
     * The timer and task exist only while polling and are nulled on stop. The task reads
     * mSerialNumber on every run, so each query uses the serial current at that moment.
     */
    TimerTask mQueryTimerTask;

    /**
     * A new Timer and task are built only when none exists. The first query runs immediately
     * (delay 0), then every 5000 ms on the Timer's own thread. A TimerTask can be scheduled only
     * once, so each start must follow a stop or a fresh object.
     */
    private void startQueryWaitCount() {
        if (mQueryTimer == null) {
            mQueryTimer = new Timer();
            mQueryTimerTask = new TimerTask() {
                @Override
                public void run() {
                    JCParam.QueryWaitCountParam param = new JCParam.QueryWaitCountParam();
                    param.serialNumber = mSerialNumber;
                    MtcEngine.getInstance().callCenterQueryWaitCount(param);
                }
            };
        }
        // query every 5 seconds
        mQueryTimer.schedule(mQueryTimerTask, 0L, 5000L);
    }

    /**
     * Timer.cancel discards the scheduled task, and a cancelled Timer cannot schedule again.
     * Nulling both fields makes the next start build new ones. The method does nothing when no
     * timer is running.
     */
    private void stopQueryWaitCount() {
        if (mQueryTimer != null) {
            mQueryTimer.cancel();
            mQueryTimer = null;
            mQueryTimerTask = null;
        }
    }

    /**
     * Codes 1 to 4 map to 256, 512, 768 and 1024, and 0 stays 0. Any other value, such as 5 or
     * 300, is returned unchanged.
     */
    private int translateToMtcPictureSize(int pictureSize) {
        if (pictureSize == 1) {
            pictureSize = 256;
        } else if (pictureSize == 2) {
            pictureSize = 512;
        } else if (pictureSize == 3) {
            pictureSize = 768;
        } else if (pictureSize == 4) {
            pictureSize = 1024;
        } else if (pictureSize == 0) {
            pictureSize = 0;
        }

        return pictureSize;
    }
}
