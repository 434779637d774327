/*
 * Runs a call-center agent on top of a client, a media device and a media channel. Public methods
 * check local state and forward requests to the MtcEngine singleton, which returns a result
 * holding a cookie; the outcome arrives later through onNotify. onNotify handles client,
 * call-center and conference notifications and advances two state machines: the operator state
 * (idle, checking in, checked in, checking out) and the call state (idle, incoming, talking). An
 * answer queries the conference, the matching query-ok joins the channel, and the media channel
 * callbacks then drive talking and termination through resetAll. Every outcome reaches all
 * registered JCAgentCallback listeners through JCClientThreadImpl posts.
 */
package com.zenrimex.cloud;

import android.text.TextUtils;
import android.util.Log;

import com.justalk.cloud.lemon.Mtc;
import com.justalk.cloud.lemon.MtcCc;
import com.justalk.cloud.lemon.MtcConf;
import com.justalk.cloud.lemon.MtcUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JCAgentImpl extends JCAgent implements MtcEngine.MtcNotifyListener, JCMediaChannelCallback {

    /**
     * Set only when the constructor gets past its client-state check; read for the login-state
     * checks and for the local user id.
     */
    private JCClient mClient;
    /**
     * Listeners that every notify helper walks when its posted Runnable runs. The constructor's
     * callback is added only when it is non-null, and addCallback and removeCallback change the
     * list afterwards.
     */
    private List<JCAgentCallback> mCallbacks;
    /**
     * Group id saved when the engine accepts a check-in request; every keep-alive sends it.
     */
    private String mGroupId;
    /**
     * One of CALL_STATE_IDLE, INCOMING or TALKING. An invite notification sets INCOMING and onJoin
     * sets TALKING. Only resetAll sets it back to IDLE, and resetAll is also the only place that
     * reports the terminated change.
     */
    private int mCallState;
    private JCMediaDevice mMediaDevice;
    private JCMediaChannel mMediaChannel;
    /**
     * Moves IDLE -> CHECKING_IN -> CHECKED_IN, then CHECKING_OUT -> IDLE. The two "ING" states
     * last until the engine's notification completes them.
     */
    private int mOperatorState;
    /**
     * Cookies returned for the last break and resume requests. Notification cases 9 and 10 compare
     * ev.cookie with them to decide which request was answered.
     */
    private int mBreakCookie;
    private int mResumeCookie;
    /**
     * Set true by a successful break; set false by a successful resume, a successful check-in or a
     * completed checkout. While it is true, the keep-alive sends state 5 whatever the call state.
     */
    private boolean mPause;
    /**
     * Consecutive keep-alive failures. A keep-alive success notification sets it back to zero.
     */
    private int mKeepAliveFailCount;
    /**
     * The next fields hold details of the pending invite. The invite notification fills them and
     * resetAll clears them to -1 or empty strings.
     */
    private int mIncomingConfNumber;
    private String mIncomingUserUri;
    private String mIncomingConfUri;
    /**
     * Cookie of the conference query sent by answer(). Query-ok and query-fail notifications
     * carrying any other cookie are ignored; resetAll sets it to -1.
     */
    private int mCurAnswerQueryCookie;
    /**
     * Serial number of the current incoming call, sent by checkResult and insertStorageRecord.
     */
    private String mSerialNumber;
    /**
     * True from a successful answer() until onJoin or resetAll. The invite-cancel handler reads it
     * to decide whether the cancel still ends the call.
     */
    private boolean mAnswer;
    private String mIncomingConfJsmId;
    /**
     * Size level passed when requesting a remote agent's video or a screen-share stream; the
     * constructor starts it at 2.
     */
    private int mRequestSize;

    /**
     * Timer and task for the wait-count query, created together and discarded together.
     */
    Timer mQueryTimer;
    TimerTask mQueryTimerTask;

    /**
     * Throws when the client or the device is null; a null callback is only logged. When the
     * client state is 0 it returns before storing anything, so the client, device and channel
     * fields stay null and the agent never registers for engine notifications.
     */
    JCAgentImpl(JCClient client, JCMediaDevice device, JCAgentCallback callback) {

        // Created before any check so that the list exists even when construction returns early.
        mCallbacks = new ArrayList<>();
        mRequestSize = 2;

        JCLog.info(TAG, "Create");

        if (client == null) {
            JCLog.error(TAG, "Create.No Client");
            throw new RuntimeException("JCClient cannot be null!");
        }

        if (device == null) {
            JCLog.error(TAG, "no JCMediaDevice.");
            throw new RuntimeException("JCMediaDevice cannot be null!");
        }

        if (callback == null) {
            JCLog.error(TAG, "Create.No Callback");
        }


        if (client.getState() == 0) {
            JCLog.error(TAG, "Create.Client Not Init");
            return;
        }

        mClient = client;
        mMediaDevice = device;
        // The channel is created with this object as its callback, so join, leave and participant
        // events arrive at the onJoin family of methods below.
        mMediaChannel = JCMediaChannel.create(mClient, mMediaDevice, this);
        if (callback != null) {
            mCallbacks.add(callback);
        }
        // Registration routes every engine notification to onNotify.
        MtcEngine.getInstance().addMtcNotifyListener(this);
    }

    @Override
    protected void destroyObj() {
        // Stops the timers, empties the listener list and unregisters from the engine and the
        // channel, so no later notification reaches this object's callbacks.
        stopKeepAliveTimer();
        stopQueryWaitCount();
        stopInviteTimer();

        mCallbacks.clear();
        MtcEngine.getInstance().removeMtcNotifyListener(this);
        mMediaChannel.removeCallback(this);

        mClient = null;
    }

    @Override
    public boolean queryAllGroups() {
        JCLog.info(TAG, "queryAllGroups");
        // An engine failure is reported straight away with a null list. On success the list
        // arrives later in call-center notification case 20.
        JCResult result = MtcEngine.getInstance().callCenterQueryAllGroups();
        if (!result.succ) {
            notifyCallCenterAllGroups(false, null, true);
        }

        return result.succ;
    }

    @Override
    public boolean checkin(String groupId, String userId, int role) {

        // The four checks run in this order: logged in, idle, non-empty group and non-empty user.
        // The first one that fails reports onCheckin(false) and returns false without contacting
        // the engine.
        JCLog.info(TAG, "Checkin groupId:%s userId:%s role:%d", groupId, userId, role);

        //login?
        if (mClient.getState() != 3) {
            JCLog.error(TAG, "Checkin.Not Login");
            notifyCheckIn(false, true);
            return false;
        }

        //checkined?
        if (mOperatorState != OPERATOR_IDLE) {
            JCLog.error(TAG, "Checkin.Checkined");
            notifyCheckIn(false, true);
            return false;
        }

        //groupId null?
        if (TextUtils.isEmpty(groupId)) {
            JCLog.error(TAG, "Checkin.GroupId Is NULL");
            notifyCheckIn(false, true);
            return false;
        }

        //userId null?
        if (TextUtils.isEmpty(userId)) {
            JCLog.error(TAG, "Checkin.UserId Is NULL");
            notifyCheckIn(false, true);
            return false;
        }

        JCParam.ChenckInParam param = new JCParam.ChenckInParam();
        param.groupId = groupId;
        param.userId = userId;
        param.roleType = role;
        JCResult result = MtcEngine.getInstance().callCenterCheckIn(param);
        // Acceptance only moves the agent to CHECKING_IN. Call-center notification case 5 or 6
        // finishes the check-in later.
        if (result.succ) {
            mGroupId = groupId;
            mOperatorState = OPERATOR_CHECKING_IN;
        } else {
            mOperatorState = OPERATOR_IDLE;
            notifyCheckIn(false, true);
        }

        return result.succ;
    }

    @Override
    public boolean checkin(String groupId, int role) {
        // Uses the client's own user id as the agent id.
        return checkin(groupId, mClient.getUserId(), role);
    }

    @Override
    public boolean checkout() {
        Log.d(TAG, "checkOut");
        // A rejection here is reported with result true. Because of that, notifyCheckOut also
        // resets the call and returns the agent to idle with its timers stopped.
        if (mClient.getState() != 3) {
            JCLog.error(TAG, "Checkout.Not Logined");
            notifyCheckOut(true, AGENT_CHENCK_OUT_REASON_NOT_LOGINED, true);
            return false;
        }

        // Checkout is allowed only from CHECKED_IN. From any other state the agent reports a
        // completed checkout with reason OTHER, which also forces it back to idle.
        if (mOperatorState != OPERATOR_CHECKED_IN) {
            JCLog.error(TAG, "Checkout.Not Checkined");
            notifyCheckOut(true, AGENT_CHENCK_OUT_REASON_OTHER, true);
            return false;
        }
        JCResult result = MtcEngine.getInstance().callCenterCheckOut();
        if (result.succ) {
            // Call-center notification case 7 or 8 later completes or rejects the checkout.
            mOperatorState = OPERATOR_CHECKING_OUT;
        } else {
            notifyCheckOut(false, AGENT_CHENCK_OUT_REASON_NONE, true);
        }

        return result.succ;
    }

    @Override
    public boolean answer() {
        JCLog.info(TAG, "answer");
        // An invite must be pending, meaning the invite notification stored a conference URI, and
        // the channel state must be 0.
        if (TextUtils.isEmpty(mIncomingConfUri)) {
            JCLog.error(TAG, "Answer.No Incoming");
            return false;
        }

        if (mMediaChannel.getState() != 0) {
            JCLog.error(TAG, "Answer.In Call");
            return false;
        }

        // Answering is done in two steps. The conference is queried by number and the returned
        // cookie is stored. For example, cookie 12 is stored; a query-ok notification with cookie
        // 12 then calls joinEx, and onJoin finishes the answer.
        JCResult result = MtcEngine.getInstance().callcenterQueryConf(mIncomingConfNumber);
        if (result.succ) {
            mAnswer = true;
            mCurAnswerQueryCookie = result.cookie;
            stopInviteTimer();
            JCLog.info(TAG, "Answer.Succeed Cookie:%d", mCurAnswerQueryCookie);
        } else {
            JCLog.error(TAG, "Answer.Call Function Failed");
        }

        return result.succ;
    }

    @Override
    public boolean term() {
        JCLog.info(TAG, "Term");
        // Leaves the channel after turning off upload and audio. The call state goes back to idle
        // later, when onLeave or another channel callback calls resetAll.
        if (mCallState == CALL_STATE_IDLE) {
            JCLog.error(TAG, "Term.Not In Call State:%d", mCallState);
            return false;
        }

        enableVideo(false);
        enableAudio(false);
        mMediaDevice.stopAudio();

        return mMediaChannel.leave();

    }


    @Override
    public boolean checkResult(boolean pass, String reason) {
        JCLog.info(TAG, "checkResult pass:%b reason:%s", pass, reason);
        JCParam.SetVerifyResultParam param = new JCParam.SetVerifyResultParam();
        // The verdict is tied to the serial number of the current incoming call, which is empty
        // after resetAll.
        param.serialNumber = mSerialNumber;
        param.pass = pass;
        param.reason = reason;
        JCResult result = MtcEngine.getInstance().callCenterVerifyResult(param);
        return result.succ;
    }

    @Override
    public int applyStatePause(boolean pause) {
        JCLog.info(TAG, "ApplyStatePause.Pause:%b", pause);
        JCParam.ApplyParam param;
        // Returns -1 when the agent is not checked in. Otherwise it returns the engine cookie,
        // which the break or resume notification will carry.
        if (mOperatorState != OPERATOR_CHECKED_IN) {
            JCLog.error(TAG, "ApplyStatePause.Not Checkined");
            return -1;
        }
        param = new JCParam.ApplyParam();
        // 4 requests a break, 5 a resume
        param.type = pause ? 4 : 5;
        JCResult ret = MtcEngine.getInstance().callCenterApply(param);
        // The cookie is kept only on success, so notification cases 9 and 10 can tell a break
        // answer from a resume answer. For example, a pause request returning cookie 7 stores
        // mBreakCookie = 7, and a case 9 notification with cookie 7 then sets mPause to true.
        if (ret.succ) {
            if (pause) {
                mBreakCookie = ret.cookie;
            } else {
                mResumeCookie = ret.cookie;
            }
        } else {
            JCLog.error(TAG, "ApplyStatePause.Call Function Failed");
            notifyApply(ret.cookie, false, true);
        }

        return ret.cookie;
    }

    @Override
    public boolean enableAudio(boolean enable) {
        JCLog.info(TAG, "enableAudio.enable %b", enable);
        // Upload audio can be switched only while the channel state is 2; in any other state the
        // method returns false without a call.
        if (mMediaChannel.getState() != 2) {
            JCLog.error(TAG, "EnableVideo.Not In Call");
            return false;
        }
        return mMediaChannel.enableUploadAudioStream(enable);
    }

    @Override
    public boolean enableVideo(boolean enable) {
        JCLog.info(TAG, "enableVideo.enable %b", enable);
        // Same channel state 2 rule as enableAudio, applied to the video upload stream.
        if (mMediaChannel.getState() != 2) {
            JCLog.error(TAG, "EnableVideo.Not In Call");
            return false;
        }
        return mMediaChannel.enableUploadVideoStream(enable);
    }

    @Override
    public boolean setRatio(float ratio) {
        JCLog.info(TAG, "SetRatio.Ratio:%f", ratio);

        // Passed to the channel with no call-state check.
        return mMediaChannel.setRatio(ratio);
    }

    @Override
    public boolean setScreenMode(JCMediaChannel.JCConfMergeModeParam mergeModeParam) {
        JCLog.info(TAG, "setScreenMode.mergeModeParam:%s ", mergeModeParam.toString());
        return mMediaChannel.setScreenMode(mergeModeParam);
    }

    @Override
    public boolean mute(boolean video, boolean mute) {
        JCLog.info(TAG, "Mute.Video:%b Enable:%b", video, mute);
        // ret starts as ZFAILED. If the video is being unmuted while the device has no camera, no
        // capture call is made and the method returns false.
        int ret = Mtc.ZFAILED;
        if (video) {

            if (mute) {
                // Muting video closes the capture on the channel's conference. Unmuting sets the
                // capture back to the device's current camera.
                ret = MtcConf.Mtc_ConfCloseVideoCapture(mMediaChannel.getConfId(), null);
            } else {
                if (mMediaDevice.getCamera() != null) {
                    ret = MtcConf.Mtc_ConfSetVideoCapture(mMediaChannel.getConfId(), mMediaDevice.getCamera());
                }
            }
        } else {
            // Audio mute goes through the conference microphone mute instead of the upload-stream
            // switch used by enableAudio.
            ret = MtcConf.Mtc_ConfSetMicMute(mMediaChannel.getConfId(), mute);
        }

        return ret == Mtc.ZOK;

    }

    @Override
    public int queryAvailableAgents(String groupId) {
        JCLog.info(TAG, "QueryAvailableAgents.GroupId:%s", groupId);
        JCParam.QueryAgentsParam param = new JCParam.QueryAgentsParam();
        param.groupId = groupId;
        // The result list arrives in call-center notification case 18 with the same cookie. A
        // failed call is reported at once with a null list.
        JCResult r = MtcEngine.getInstance().callCenterQueryAvailableOps(param);
        if (r.succ) {
            JCLog.info(TAG, "QueryAvailableAgents.Succ Cookie:" + r.cookie);
        } else {
            JCLog.error(TAG, "QueryAvailableAgents.Call Function Failed");
            notifyQueryAvailableAgentsListResult(r.cookie, false, null, true);
        }
        return r.cookie;
    }

    @Override
    public int transferCall(int type, String id) {
        JCLog.info(TAG, "TransferCall.Type:%d Id:%s", type, id);
        // Transfer works only while talking. It sends the jsm id saved from the invite and returns
        // -1 when the agent is not in a call.
        if (mCallState != CALL_STATE_TALKING) {
            JCLog.error(TAG, "TransferCall.Not In Call");
            return -1;
        }
        JCParam.TransferParam transferParam = new JCParam.TransferParam();
        transferParam.jsmId = mIncomingConfJsmId;
        transferParam.toUserId = id;
        transferParam.type = type;
        JCResult r = MtcEngine.getInstance().callCenterTransfer(transferParam);
        if (r.succ) {
            JCLog.info(TAG, "TransferCall.Succ Cookie:" + r.cookie);
        } else {
            JCLog.error(TAG, "TransferCall.Call Function Failed");
            notifyTransferResult(r.cookie, false, true);
        }

        return r.cookie;
    }

    @Override
    public int getCallState() {
        return mCallState;
    }

    @Override
    public JCMediaChannelParticipant getGuestParticipant() {
        // Returns the first participant with the guest role bit set, or null when the channel has
        // none. resetAll and onJoin pass this result to the state-change callback.
        for (JCMediaChannelParticipant part : mMediaChannel.getParticipants()) {
            // 0x80 marks the guest role
            if ((part.getRole() & AGENT_PART_ROLE_GUEST) != 0) {
                return part;
            }
        }

        return null;
    }

    @Override
    public String getStatistics() {
        // Falls back to an empty string when the channel was never created.
        return mMediaChannel != null ? mMediaChannel.getStatistics() : "";
    }

    @Override
    public int getOperatorState() {
        return mOperatorState;
    }

    @Override
    public boolean isPause() {
        return mPause;
    }

    @Override
    public List<JCMediaChannelParticipant> getParticipants() {
        return mMediaChannel.getParticipants();
    }

    @Override
    public boolean enableScreenShare(boolean enable) {
        JCLog.info(TAG, "enableScreenShare enable:%b", enable);
        // Screen sharing is allowed only while talking.
        if (mCallState != CALL_STATE_TALKING) {
            JCLog.error(TAG, "EnableDesktopOrWindowShare.Not In Call");
            return false;
        }

        return mMediaChannel.enableScreenShare(enable);
    }

    @Override
    public boolean inviteMember(String userId) {
        JCLog.info(TAG, "InviteMember.UserId:%s", userId);
        if (mCallState != CALL_STATE_TALKING) {
            JCLog.error(TAG, "InviteMember.Not In Call");
            return false;
        }

        // The user id is turned into a URI with Mtc_UserFormUri before the invite. The method
        // returns true only when the conference call returns ZOK.
        int ret = MtcConf.Mtc_ConfInviteUser(mMediaChannel.getConfId(), MtcUser.Mtc_UserFormUri(3, userId));

        return ret == Mtc.ZOK;
    }

    @Override
    public int responseUrgentWithSeialNumber(String serilaNumber, String callerNumber, boolean agree) {
        JCLog.info(TAG, "responseUrgentWithSeialNumber.SerialNumber:%s CallerNumber:%s Agree:%b", serilaNumber,
                callerNumber, agree);
        JCParam.ApplyUrgentParam param = new JCParam.ApplyUrgentParam();
        param.serialNumber = serilaNumber;
        param.callerNumber = callerNumber;
        param.agree = agree;

        // The answer arrives as call-center notification case 15; a failed call is reported at
        // once with the returned cookie.
        JCResult result = MtcEngine.getInstance().callCenterApplyUrgent(param);
        if (result.succ) {
            JCLog.info(TAG, "responseUrgentWithSeialNumber.Succ Cookie:%d", result.cookie);
        } else {
            JCLog.info(TAG, "responseUrgentWithSeialNumber.Faile");
            notifyUrgentResponseResult(false, result.cookie, true);
        }

        return result.cookie;
    }

    @Override
    public boolean enableLocalRecord(boolean enable, JCMediaChannel.RecordLocalParams recordParam) {
        JCLog.info(TAG, "enableLocalRecord.enable:%b", enable);
        // Local recording is allowed only while talking.
        if (mCallState != CALL_STATE_TALKING) {
            JCLog.error(TAG, "enableLocalRecord.Not In Call.State:%d", mCallState);
            return false;
        }

        return mMediaChannel.enableLocalRecord(enable, recordParam);
    }

    @Override
    public boolean enableRemoteRecord(boolean enable, JCMediaChannel.RecordRemoteParams recordParam) {
        JCLog.info(TAG, "enableRemoteRecord.enable:%b", enable);

        // Remote recording is allowed only while talking.
        if (mCallState != CALL_STATE_TALKING) {
            JCLog.error(TAG, "enableRemoteRecord.Not In Call.State:%d", mCallState);
            return false;
        }

        return mMediaChannel.enableRemoteRecord(enable, recordParam);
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
    public int getRquestSize() {
        return mRequestSize;
    }

    @Override
    public void setRquestSize(int rquestSize) {
        mRequestSize = rquestSize;
    }

    @Override
    public int getSpkLevel() {
        // Both levels are read from the engine's conference, not from the media channel.
        return MtcEngine.getInstance().confGetSpkLevel();
    }

    @Override
    public int getMicLevel() {
        return MtcEngine.getInstance().confGetMicLevel();
    }

    @Override
    public boolean sendMessage(String stream, String message) {
        // Sends with a null destination user.
        return sendMessage(stream, message, null);
    }

    @Override
    public boolean sendMessage(String stream, String message, String destUserId) {
        JCLog.info(TAG, "sendMessage.Type:%s Content:%s toUserId:%s", stream, message, destUserId);
        // Messages are sent only while talking; in any other state the method returns false
        // without calling the channel.
        if (mCallState != CALL_STATE_TALKING) {
            JCLog.error(TAG, "sendMessage.Not In Call");
            return false;
        }

        return mMediaChannel.sendMessage(stream, message, destUserId);
    }

    @Override
    public boolean insertStorageRecord(String url, int fileType, int fileSize, int ExpireTime) {
        JCLog.info(TAG, "insertStorageRecord.URL:%s FileType:%d FileSize:%d ExpireTime:%d", url, fileType, fileSize,
                ExpireTime);
        // A storage record is accepted only while talking and is tied to the current serial
        // number.
        if (mCallState != CALL_STATE_TALKING) {
            JCLog.error(TAG, "insertStorageRecord.Not In Call.State:%d", mCallState);
            return false;
        }

        JCParam.InsertStorageRecordParam param = new JCParam.InsertStorageRecordParam();
        param.expireTime = ExpireTime;
        param.serialNumber = mSerialNumber;
        param.storagePath = url;
        param.fileType = fileType;
        param.fileSize = fileSize;

        return MtcEngine.getInstance().callCenterInsertStorageRecord(param).succ;
    }


    @Override
    public void onMediaChannelStateChange(int channelState, int reason) {

    }

    @Override
    public void onMediaChannelPropertyChange(JCMediaChannel.PropChangeParam propChangeParam) {
        // When screen sharing changes, the agent requests the shared stream at mRequestSize, but
        // only if a render id exists and the sharer is not the local user. The change is always
        // passed on to the listeners.
        if (propChangeParam.screenShare) {
            if (!TextUtils.isEmpty(mMediaChannel.getScreenRenderId())
                    && !TextUtils.equals(mMediaChannel.getScreenUserId(), mClient.getUserId()))
            {
                mMediaChannel.requestScreenVideo(mMediaChannel.getScreenRenderId(), mRequestSize);
            }
        }

        notifyCallPropertyChange(propChangeParam, false);
    }

    @Override
    public void onJoin(boolean succ, int reason, String uasToken) {
        JCLog.info(TAG, "onJoin result:%b reason:%d channelId:%s", succ, reason, uasToken);
        // The answer is over once the join result arrives, so an invite cancel after this point is
        // handled as unanswered.
        mAnswer = false;
        // The call counts as joined only when another participant is present besides the local
        // user. Joining alone leaves the channel and resets the call with reason OTHER.
        if (mMediaChannel.getParticipants().size() > 1) {
            JCLog.info(TAG, "onJoin.Count > 1");

            if (succ) {
                // On success the agent is talking. It requests video at size 2 from every remote
                // participant, even those without video, and reports TALKING with the guest.
                mCallState = CALL_STATE_TALKING;
                for (JCMediaChannelParticipant part : mMediaChannel.getParticipants()) {
                    if (!TextUtils.equals(part.getUserId(), mClient.getUserId())) {
                        if (!part.isVideo()) {
                            JCLog.info(TAG, "onJoin.Participant No Video UserId:%s", part.getUserId());
                        }
                        mMediaChannel.requestVideo(part, 2);
                    }
                }

                notifyCallStateChanged(CHANGE_TYPE_TALKING, getGuestParticipant(), 0, false);
            } else {
                // A failed join with other participants present ends the call with the channel's
                // reason, converted by converTermReason.
                resetAll(converTermReason(reason),
                        "JCAgentImpl.getParticipants().size()>1&&result false", false);
            }
        } else {
            JCLog.info(TAG, "onJoin Count < 1");
            mMediaChannel.leave();
            resetAll(TERM_REASON_OTHER, "JCAgentImpl.getParticipants().size()<=1",
                    false);
        }

        JCParam.ApplyParam param = new JCParam.ApplyParam();
        // The apply type sent depends only on succ: 2 on success, 3 on failure. It is sent even
        // when the call was reset above.
        param.type = succ ? 2 : 3;
        MtcEngine.getInstance().callCenterApply(param);
    }

    @Override
    public void onLeave(int reason, String uasToken) {
        JCLog.info(TAG, "onLeave.Reason:" + reason);

        // Every leave is reported to the call center with apply type 3, and then the call is reset
        // with the converted reason.
        JCParam.ApplyParam param = new JCParam.ApplyParam();
        param.type = 3;
        MtcEngine.getInstance().callCenterApply(param);

        resetAll(converTermReason(reason), "JCAgentImpl.onLeave", false);
    }

    @Override
    public void onStop(boolean succ, int reason) {
        JCLog.info(TAG, "onStop.Reason:" + reason);

        // Only a successful stop reports apply type 3 and resets the call; a failed stop changes
        // nothing.
        if (succ) {
            JCParam.ApplyParam param = new JCParam.ApplyParam();
            param.type = 3;
            MtcEngine.getInstance().callCenterApply(param);
            resetAll(converTermReason(reason), "JCAgentImpl.onStop", false);
        }
    }

    @Override
    public void onQuery(int cookie, boolean succ, int reason, JCMediaChannelQueryInfo info) {

    }

    @Override
    public void onParticipantJoin(JCMediaChannelParticipant part) {
        // Only participants with the agent role bit are handled here; guests and others are
        // ignored. Video is requested only from remote agents, but the join is reported for every
        // agent, the local user included.
        if ((part.getRole() & AGENT_PART_ROLE_AGENT) != 0) {
            if (!TextUtils.equals(part.getUserId(), mClient.getUserId())) {
                if (!part.isVideo()) {
                    JCLog.info(TAG, "onParticipantJoin.Participant No Video UserId:%s",
                            part.getUserId());
                }
                mMediaChannel.requestVideo(part, mRequestSize);
            }

            notifyNewMemberJoin(part, false);
        }
    }

    @Override
    public void onParticipantLeft(JCMediaChannelParticipant part, final int reason) {
        // A guest leaving ends the call for this agent: it leaves the channel and resets. Another
        // agent leaving is only reported. Participants with neither role bit are ignored.
        if ((part.getRole() & AGENT_PART_ROLE_GUEST) != 0) {
            JCLog.info(TAG, "onParticipantLeft.Guest Leaved :" + reason);
            mMediaChannel.leave();
            resetAll(converTermReason(reason), "JCAgentImpl.onParticipantLeft", false);
        } else if ((part.getRole() & AGENT_PART_ROLE_AGENT) != 0) {
            notifyMemberLeave(part, false);
        }
    }

    @Override
    public void onParticipantUpdate(JCMediaChannelParticipant part, JCMediaChannelParticipant.ChangeParam changeParam) {
        notifyMemberUpdate(part, changeParam, false);
    }

    @Override
    public void onMessageReceive(String stream, String message, String srcUserId) {
        notifyMessageReceived(stream, message, srcUserId, false);
    }

    @Override
    public void onInviteSipUserResult(int cookie, boolean succ, final int reason) {

    }

    @Override
    public void onNotify(JCNotify ev) {
        // ev.type picks the source: 0 is a client notification, 7 a call-center notification and 1
        // a conference notification. Other types are ignored.
        if (ev.type == 0) {

            // Client notification types 2, 3 or 4 force a checkout with reason NOT_LOGINED while
            // the agent is in any non-idle operator state.
            if (ev.cliNotify.type == 3
                    || ev.cliNotify.type == 4
                    || ev.cliNotify.type == 2) {
                if (mOperatorState != OPERATOR_IDLE) {
                    notifyCheckOut(true, AGENT_CHENCK_OUT_REASON_NOT_LOGINED, false);
                }
            }

        } else if (ev.type == 7) {
            switch (ev.callCenterNotify.type) {
                // Check-in accepted: the agent clears pause and starts the 8 s keep-alive and the
                // wait-count query before telling listeners.
                case 5:
                    JCLog.info(TAG, "JCCallCenterNotifyType.JCCallCenterNotifyTypeCheckInOk");
                    mOperatorState = OPERATOR_CHECKED_IN;
                    mPause = false;
                    startKeepAliveTimer();
                    startQueryWaitCount();
                    notifyCheckIn(true, false);
                    break;
                case 6:
                    JCLog.info(TAG, "JCCallCenterNotifyType.JCCallCenterNotifyTypeCheckInFail");
                    mOperatorState = OPERATOR_IDLE;
                    notifyCheckIn(false, false);
                    break;
                case 7:
                    JCLog.info(TAG, "JCCallCenterNotifyType.JCCallCenterNotifyTypeCheckOutOk");
                    // A completed checkout goes through notifyCheckOut with result true, which
                    // returns the agent to idle.
                    notifyCheckOut(true, AGENT_CHENCK_OUT_REASON_NONE, false);
                    break;
                case 8:
                    JCLog.info(TAG, "JCCallCenterNotifyType.JCCallCenterNotifyTypeCheckOutFail");
                    // Error 1 is still treated as a completed checkout, with reason
                    // LAST_ONLINE_OPERATOR. Any other error reports failure and leaves the
                    // operator state as it was.
                    if (ev.callCenterNotify.checkOutFail.error == 1) {
                        notifyCheckOut(true, AGENT_CHENCK_OUT_REASON_LAST_ONLINE_OPERATOR, false);
                    } else {
                        notifyCheckOut(false, AGENT_CHENCK_OUT_REASON_NONE, false);
                    }
                    break;
                case 9:
                    // Cookies matching neither pending request are ignored. Only a successful
                    // break sets pause, and only a successful resume clears it.
                    if (ev.cookie == mBreakCookie) {
                        JCLog.info(TAG, "Apply Break Ok Cookie:%d", ev.cookie);
                        mPause = true;
                        notifyApply(ev.cookie, true, false);
                    } else if (ev.cookie == mResumeCookie) {
                        JCLog.info(TAG, "Apply Resume Ok Cookie:%d", ev.cookie);
                        mPause = false;
                        notifyApply(ev.cookie, true, false);
                    }

                    break;
                case 10:
                    // Failure leaves mPause unchanged and only reports the failure for the
                    // matching cookie.
                    if (ev.cookie == mBreakCookie) {
                        JCLog.info(TAG, "Apply Break Fail Cookie:%d", ev.cookie);
                        notifyApply(ev.cookie, false, false);
                    } else if (ev.cookie == mResumeCookie) {
                        JCLog.info(TAG, "Apply Resume Fail Cookie:%d", ev.cookie);
                        notifyApply(ev.cookie, false, false);
                    }

                    break;
                case 11:
                    mKeepAliveFailCount = 0;
                    break;
                case 12:
                    // The offline checkout fires on the fourth failure in a row. For example,
                    // failures 1 to 3 only count, and the fourth gives count 4 > 3. A success
                    // notification in between sets the count back to zero.
                    mKeepAliveFailCount++;
                    if (mKeepAliveFailCount > 3) {
                        JCLog.error(TAG,
                                "JCCallCenterNotifyType.JCCallCenterNotifyTypeKeepAliveFail _keepAliveFailCount > 3");
                        if (mOperatorState == OPERATOR_CHECKED_IN) {
                            notifyCheckOut(true, AGENT_CHENCK_OUT_REASON_OFFLINE, false);
                        }
                    }
                    break;
                case 13:
                    JCLog.info(TAG, "JCCallCenterNotifyTypeTransferOk Cookie:%d", ev.cookie);
                    notifyTransferResult(ev.cookie, true, false);
                    break;
                case 14:
                    JCLog.info(TAG, "JCCallCenterNotifyTypeTransferFaill Cookie:%d", ev.cookie);
                    notifyTransferResult(ev.cookie, false, false);
                    break;
                case 15:
                    JCLog.info(TAG, "JCCallCenterNotifyTypeUrgentApplyResult Cookie:%d", ev.cookie);
                    notifyUrgentResponseResult(ev.callCenterNotify.urgentApplyResult.succ, ev.cookie, false);
                    break;
                case 17:
                    notifyUrgentRequestRecv(ev.callCenterNotify.urgentRequestRecive.serialNumber,
                            ev.callCenterNotify.urgentRequestRecive.caller, false);
                    break;
                case 18:
                    List<String> stuffs = new ArrayList<>();
                    // Only each operator's stuffId is passed on, in the order the notification
                    // lists them.
                    for (JCNotify.CallCenter.JCCallCenterOPPartp partp : ev.callCenterNotify.queryAvaliableOpsResult.partps) {
                        stuffs.add(partp.stuffId);
                    }
                    notifyQueryAvailableAgentsListResult(ev.cookie, ev.callCenterNotify.queryAvaliableOpsResult.succ,
                            stuffs, false);
                    break;
                case 20:
                    // A successful reply with a null array still reports success with an empty
                    // list. An element that is not an object is skipped after its exception is
                    // printed, and missing keys become optString's empty-string default.
                    if (ev.callCenterNotify.getAllGroups.succ) {
                        JSONArray array = ev.callCenterNotify.getAllGroups.groups;
                        List<JCCallCenterItem.JCCallCenterGroupItem> groups = new ArrayList<>();
                        if (array != null) {
                            for (int j = 0; j < array.length(); j++) {
                                try {
                                    JSONObject item = array.getJSONObject(j);
                                    JCCallCenterItem.JCCallCenterGroupItem group = new JCCallCenterItem.JCCallCenterGroupItem();
                                    group.callNumber = item.optString("teleNum");
                                    group.groupName = item.optString("group");
                                    group.memo = item.optString("memo");
                                    groups.add(group);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        notifyCallCenterAllGroups(true, groups, false);
                    } else {
                        notifyCallCenterAllGroups(false, null, false);
                    }
                    break;
                case 3:
                    // Carries the waiting-call count requested by the wait-count timer.
                    notifyCallQueryWaitCount(ev.callCenterNotify.queryWaitCountOk.count, false);
                    break;
                default:
                    break;
            }
        } else if (ev.type == 1) {
            if (ev.confNotify.type == 18) {
                JCLog.info(TAG, "JCConfNotifyType.InviteReceived");
                // An invite received while any call is incoming or talking is ignored entirely.
                if (mCallState != CALL_STATE_IDLE) {
                    JCLog.info(TAG, "JCConfNotifyType.InviteReceived Is In Call");
                    return;
                }

                // The invite is acknowledged to the call center with apply type 0 before the
                // invite details are stored and listeners are told.
                JCParam.ApplyParam param = new JCParam.ApplyParam();
                param.type = 0;
                MtcEngine.getInstance().callCenterApply(param);

                mCallState = CALL_STATE_INCOMING;

                mIncomingConfUri = ev.confNotify.inviteReceived.confUri;
                mIncomingConfNumber = ev.confNotify.inviteReceived.confNum;
                mSerialNumber = ev.confNotify.inviteReceived.serialNumber;
                mIncomingConfJsmId = ev.confNotify.inviteReceived.jsmId;
                startInviteTimer();

                JCNotify.Conf.Partp creator = ev.confNotify.inviteReceived.inviter;
                mIncomingUserUri = creator.uri;
                // The inviter is wrapped in a new participant object, because no channel
                // participant exists before joining.
                JCMediaChannelParticipant part = new JCMediaChannelParticipant();
                part.setDisplayName(creator.displayName);
                part.setUserId(creator.userId);
                part.setRole(creator.role);
                notifyCallStateChanged(CHANGE_TYPE_INCOMING, part, 0, false);
            } else if (ev.confNotify.type == 19) {
                JCLog.info(TAG, "JCConfNotifyType.InviteCancel");
                // Only a cancel for the pending invite's jsm id is handled. The cancel response is
                // sent either way, passing whether the invite was answered.
                if (TextUtils.equals(mIncomingConfJsmId, ev.confNotify.inviteCancelReceived.jsmId)) {
                    MtcCc.Mtc_CcResponseCancelInvite(0L, ev.confNotify.inviteCancelReceived.jsmId, mAnswer, null);

                    // An answered invite keeps going to the join. An unanswered one resets with
                    // INCOMING_CANCEL and reports apply type 1.
                    if (mAnswer) {
                        JCLog.info(TAG, "JCConfNotifyType.InviteCancel Answer:True");
                    } else {
                        JCLog.info(TAG, "JCConfNotifyType.InviteCancel Answer:False");
                        resetAll(TERM_REASON_INCOMING_CANCEL,
                                "JCAgentImpl.notify.CONF_INVITE_CANCEL", false);
                        stopInviteTimer();
                        JCParam.ApplyParam param = new JCParam.ApplyParam();
                        param.type = 1;
                        MtcEngine.getInstance().callCenterApply(param);
                    }
                } else {
                    JCLog.error(TAG, "JCConfNotifyType.InviteCancel _incomingJsmId Not Equle");
                }
            } else if (ev.confNotify.type == 4) {
                JCLog.info(TAG, "JCConfNotifyType.QueryOk");
                // Only the query sent by answer() leads to a join. joinEx uses the URI returned by
                // the query, and a join call that fails at once resets the call.
                if (ev.cookie == mCurAnswerQueryCookie) {
                    JCLog.info(TAG, "JoinEx");
                    if (!mMediaChannel.joinEx(ev.confNotify.queryOk.confUri, 64)) {
                        JCLog.info(TAG, "JoinEx.Call Function Failed");
                        resetAll(TERM_REASON_OTHER,
                                "JCAgentImpl.notify.CONF_QUERY_OK", false);
                        stopInviteTimer();
                    }
                }
            } else if (ev.confNotify.type == 5) {
                // A failed answer query resets the call only when its cookie matches.
                if (ev.cookie == mCurAnswerQueryCookie) {
                    JCLog.error(TAG, "Answer Query Failed");
                    resetAll(TERM_REASON_OTHER,
                            "JCAgentImpl.notify.CONF_QUERY_FAIL", false);
                    stopInviteTimer();
                }
            } else if (ev.confNotify.type == 10) {
                // Any conference error event resets the call, whatever its cookie.
                resetAll(TERM_REASON_OTHER, "JCAgentImpl.notify.CONF_ERROR_EVENT",
                        false);
                stopInviteTimer();
            }
        }
    }

    /**
     * Each notify helper posts a Runnable to JCClientThreadImpl and passes its async flag through.
     * The Runnable walks mCallbacks when it runs, so it reaches the listeners registered at that
     * moment. Calls made from request methods pass true; calls made from notifications pass false.
     */
    private void notifyCallCenterAllGroups(final boolean result,
                                           final List<JCCallCenterItem.JCCallCenterGroupItem> groups, boolean async) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JCLog.info(TAG, "NotifyCallCenterAllGroups.Result:%b ", result);
                for (JCAgentCallback callback : mCallbacks) {
                    callback.onGetAllGroups(result, groups);
                }
            }
        }, async);
    }

    private void notifyQueryAvailableAgentsListResult(final int cookie, final boolean result,
                                                      final List<String> agentsList, boolean async) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JCLog.info(TAG, "NotifyQueryAvailableAgentsListResult.Result:%b Cookie:%d", result, cookie);
                for (JCAgentCallback callback : mCallbacks) {
                    callback.OnQueryAvailableAgentsListResult(cookie, result, agentsList);
                }
            }
        }, async);
    }

    /**
     * The cookie identifies which responseUrgentWithSeialNumber call the result belongs to.
     */
    private void notifyUrgentResponseResult(final boolean result, final int cookie, boolean async) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JCLog.info(TAG, "notifyUrgentResponseResult.Result:%b Cookie:%d", result, cookie);
                for (JCAgentCallback callback : mCallbacks) {
                    callback.onUrgentResponseResult(result, cookie);
                }
            }
        }, async);
    }

    /**
     * Passes on a colleague's urgent request; the serial and caller number can be handed back to
     * responseUrgentWithSeialNumber.
     */
    private void notifyUrgentRequestRecv(final String serialNumber, final String callerNumber, boolean async) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JCLog.info(TAG, "notifyUrgentRequestRecv.SerialNumber:%s CallerNumber:%s", serialNumber,
                        callerNumber);
                for (JCAgentCallback callback : mCallbacks) {
                    callback.onUrgentRequestRecv(serialNumber, callerNumber);
                }
            }
        }, async);
    }

    /**
     * Runs after any screen-share stream request made in onMediaChannelPropertyChange.
     */
    private void notifyCallPropertyChange(final JCMediaChannel.PropChangeParam propChangeParam, boolean async) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JCLog.info(TAG, "NotifyCallPropertyChange");
                for (JCAgentCallback callback : mCallbacks) {
                    callback.onCallPropertyChange(propChangeParam);
                }
            }
        }, async);
    }

    /**
     * Used both for immediate transfer failures and for call-center notification cases 13 and 14.
     */
    private void notifyTransferResult(final int cookie, final boolean result, boolean async) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JCLog.info(TAG, "notifyTransferResult operationId:%s,result:%b", cookie, result);
                for (JCAgentCallback callback : mCallbacks) {
                    callback.onTransferResult(cookie, result);
                }
            }
        }, async);
    }

    /**
     * Reports both break and resume outcomes; listeners tell them apart by the cookie that
     * applyStatePause returned.
     */
    private void notifyApply(final int cookie, final boolean result, boolean async) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JCLog.info(TAG, "notifyApply operationId:%s,result:%b", cookie, result);
                for (JCAgentCallback callback : mCallbacks) {
                    callback.OnApply(cookie, result);
                }
            }
        }, async);
    }

    /**
     * Only reports; the operator state is set by the caller before this runs.
     */
    private void notifyCheckIn(final boolean result, boolean async) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JCLog.info(TAG, "notifyCheckIn result:%b", result);
                for (JCAgentCallback callback : mCallbacks) {
                    callback.onCheckin(result);
                }
            }
        }, async);
    }

    /**
     * Reports the count from call-center notification case 3.
     */
    private void notifyCallQueryWaitCount(final int count, boolean async) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JCLog.info(TAG, "notifyCallQueryWaitCount count:%d", count);
                for (JCAgentCallback callback : mCallbacks) {
                    callback.onCallQueueCount(count);
                }
            }
        }, async);
    }

    /**
     * The only helper with side effects. When result is true, it ends any call, returns the agent
     * to idle, clears pause and stops both timers at once, before the listener post. This happens
     * even when a checkout request was rejected.
     */
    private void notifyCheckOut(final boolean result, final int reason, boolean async) {
        if (result) {
            resetAll(TERM_REASON_OTHER, "JCAgentImpl.notifyCheckOut", false);
            mOperatorState = OPERATOR_IDLE;
            mPause = false;
            stopKeepAliveTimer();
            stopQueryWaitCount();
        }
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JCLog.info(TAG, "notifyCheckOut result:%b reason:%d", result, reason);
                for (JCAgentCallback callback : mCallbacks) {
                    callback.onCheckout(result, reason);
                }
            }
        }, async);
    }

    /**
     * part may be null when no guest is in the channel, so the log prints an empty user id in that
     * case.
     */
    private void notifyCallStateChanged(final int type, final JCMediaChannelParticipant part,
                                        final int reason, boolean async) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JCLog.info(TAG, "notifyCallStateChanged type:%d part:%s reason:%d", type, part != null ? part.getUserId() : "", reason);
                for (JCAgentCallback callback : mCallbacks) {
                    callback.onCallStateChanged(type, part, reason);
                }
            }
        }, async);
    }

    /**
     * Called only for participants with the agent role bit, the local user included.
     */
    private void notifyNewMemberJoin(final JCMediaChannelParticipant part, boolean async) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JCLog.info(TAG, "notifyNewMemberJoin userId:%s", part.getUserId());
                for (JCAgentCallback callback : mCallbacks) {
                    callback.onNewMemberJoin(part);
                }
            }
        }, async);
    }

    /**
     * Called only for participants with the agent role bit; a departing guest goes through
     * resetAll instead.
     */
    private void notifyMemberLeave(final JCMediaChannelParticipant part, boolean async) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JCLog.info(TAG, "notifyMemberLeave userId:%s", part.getUserId());
                for (JCAgentCallback callback : mCallbacks) {
                    callback.onMemberLeave(part);
                }
            }
        }, async);
    }

    /**
     * Passes on every participant update without any role filter and without logging.
     */
    private void notifyMemberUpdate(final JCMediaChannelParticipant part, final JCMediaChannelParticipant.ChangeParam changeParam, boolean async) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (JCAgentCallback callback : mCallbacks) {
                    callback.onMemberUpdate(part, changeParam);
                }
            }
        }, async);
    }


    /**
     * Passes on channel messages as received, including their stream type and sender.
     */
    private void notifyMessageReceived(final String stream, final String message, final String srcUserId, boolean async) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JCLog.info(TAG, "notifyMessageReceived.Type:%s Content:%s UserId:%s", stream, message, srcUserId);
                for (JCAgentCallback callback : mCallbacks) {
                    callback.onMessageReceive(stream, message, srcUserId);
                }
            }
        }, async);
    }

    @Override
    protected void addCallback(JCAgentCallback callback) {
        // Listeners added here receive every notification posted afterwards, until removeCallback
        // or destroyObj removes them.
        mCallbacks.add(callback);
    }

    @Override
    protected void removeCallback(JCAgentCallback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * Reports TERMED only when a call was active, so calling it again reports nothing more. It
     * always turns off upload, stops audio and clears the invite fields, so a later answer() finds
     * no pending invite.
     */
    private void resetAll(int reason, String moreLog, boolean async) {
        JCLog.info(TAG, "reset all reason:%d location:%s", reason, moreLog);
        if (mCallState != CALL_STATE_IDLE) {
            mCallState = CALL_STATE_IDLE;
            notifyCallStateChanged(CHANGE_TYPE_TERMED, getGuestParticipant(), reason, async);
        }

        enableVideo(false);
        enableAudio(false);
        mMediaDevice.stopAudio();

        mIncomingConfNumber = -1;
        mIncomingConfUri = "";
        mIncomingConfJsmId = "";
        mCurAnswerQueryCookie = -1;
        mSerialNumber = "";
        mAnswer = false;
    }

    // Maps a media channel reason to a call termination reason
    private int converTermReason(int reason) {
        // For example, channel reason 4 gives TERM_REASON_OVER, while reasons 2, 3 or any unlisted
        // value give TERM_REASON_OTHER.
        switch (reason) {
            case 1:
                return TERM_REASON_TIME_OUT;
            case 4:
                return TERM_REASON_OVER;
            case 5:
                return TERM_REASON_OFFLINE;
            case 6:
                return TERM_REASON_QUIT;

            default:
                return TERM_REASON_OTHER;

        }
    }

    void startQueryWaitCount() {
        // Creates the timer and its task on the first call and schedules the task once, 5000 ms
        // later. The task sends the wait-count query only if the agent is still checked in at that
        // moment.
        if (mQueryTimer == null) {
            mQueryTimer = new Timer();
            mQueryTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (mOperatorState == OPERATOR_CHECKED_IN) {
                        MtcEngine.getInstance().callCenterQueryWaitCount();
                    }
                }
            };
        }
        mQueryTimer.schedule(mQueryTimerTask, 5000);
    }

    void stopQueryWaitCount() {
        if (mQueryTimer != null) {
            // A cancelled java.util.Timer cannot accept new tasks, so both references are dropped
            // and the next start builds a new timer and task.
            mQueryTimer.cancel();
            mQueryTimer = null;
            mQueryTimerTask = null;
        }
    }

    private void startInviteTimer() {

    }

    private void stopInviteTimer() {

    }

    private void startKeepAliveTimer() {
        // Runs the keep-alive 8 s after check-in. The runnable then reposts itself every 8 s until
        // stopKeepAliveTimer removes it.
        JCClientThreadImpl.getInstance().postDelayed(mKeepAliveRunnable, 8 * 1000);
    }

    private void stopKeepAliveTimer() {
        JCClientThreadImpl.getInstance().removeRunnable(mKeepAliveRunnable);
    }

    private Runnable mKeepAliveRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The keep-alive is sent only while checked in; in other operator states the
                // runnable just logs and keeps rescheduling itself.
                if (mOperatorState == OPERATOR_CHECKED_IN) {
                    JCParam.KeepAliveParam param = new JCParam.KeepAliveParam();
                    param.iRole = 8;
                    param.pcGroupId = mGroupId;
                    param.pcStaffId = MtcEngine.getInstance().userIdToUserUri(mClient.getUserId());
                    // The keep-alive state follows the call state: idle sends 1, incoming sends 3
                    // and talking sends 4. Pause then overrides all of them with 5; for example, a
                    // paused agent in a call sends 5, not 4.
                    switch (mCallState) {
                        case CALL_STATE_IDLE:
                            param.iState = 1;
                            break;
                        case CALL_STATE_INCOMING:
                            param.iState = 3;
                            break;
                        case CALL_STATE_TALKING: {
                            param.iState = 4;
                            break;
                        }
                    }
                    if (mPause) {
                        param.iState = 5;

                    }
                    // The inner catch logs engine failures. The outer catch covers any other
                    // exception, so the repost below still runs and the keep-alive continues.
                    try {
                        MtcEngine.getInstance().callCenterKeepAlive(param);
                    } catch (Exception e) {
                        JCLog.error(TAG, "KeepAliveTimerCall.Error1:" + e.getMessage());
                    }
                } else {
                    JCLog.info(TAG, "KeepAliveTimerCall.OperatorState:" + mOperatorState);
                }
            } catch (Exception e) {
                JCLog.error(TAG, "KeepAliveTimerCall.Error2:" + e.getMessage());
            }
            JCClientThreadImpl.getInstance().postDelayed(this, 8 * 1000);

        }
    };
    private Runnable mInviteTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Resets with INCOMING_TIMEOUT only while the invite is still unanswered; after a join
            // or reset it does nothing.
            if (mCallState == CALL_STATE_INCOMING) {
                resetAll(TERM_REASON_INCOMING_TIMEOUT, "JCAgentImpl.mInviteTimeoutRunnable",
                        false);
            }
        }
    };


}
