/*
 * Keeps one shared instance that creates the cloud SDK client, media device, guest and storage
 * objects, receives all their callbacks, and turns each callback into an EventBus event for the
 * UI. It also handles in-call control messages from the remote side. A snapshot request captures a
 * camera frame, uploads it, and sends back the result once onFileResult fires, using the path and
 * requester kept in fields between the two callbacks. Hold, video and audio commands change mute
 * state, and the static isCallAudio flag lets a released hold go back to the mode chosen before
 * it. initialize must run before any other method, because the SDK fields stay null until then and
 * are cleared again by uninitialize.
 */
package com.mobile.mbank.smartservice.JCWrapper;

import android.content.Context;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.zenrimex.cloud.JCCallCenterItem;
import com.zenrimex.cloud.JCClient;
import com.zenrimex.cloud.JCClientCallback;
import com.zenrimex.cloud.JCGuest;
import com.zenrimex.cloud.JCGuestCallback;
import com.zenrimex.cloud.JCMediaChannel;
import com.zenrimex.cloud.JCMediaChannelParticipant;
import com.zenrimex.cloud.JCMediaDevice;
import com.zenrimex.cloud.JCMediaDeviceCallback;
import com.zenrimex.cloud.JCMediaDeviceVideoCanvas;
import com.zenrimex.cloud.JCStorage;
import com.zenrimex.cloud.JCStorageCallback;
import com.zenrimex.cloud.JCStorageItem;
import com.mobile.mbank.smartservice.JCWrapper.JCEvent.JCCcCallPartpUpdateEvent;
import com.mobile.mbank.smartservice.JCWrapper.JCEvent.JCCcCallPropChangeEvent;
import com.mobile.mbank.smartservice.JCWrapper.JCEvent.JCCcCallQueueCountEvent;
import com.mobile.mbank.smartservice.JCWrapper.JCEvent.JCCcCallTermedEvent;
import com.mobile.mbank.smartservice.JCWrapper.JCEvent.JCCcCallUrgentEvent;
import com.mobile.mbank.smartservice.JCWrapper.JCEvent.JCCcCalleeJoinEvent;
import com.mobile.mbank.smartservice.JCWrapper.JCEvent.JCCcCheckVerifyEvent;
import com.mobile.mbank.smartservice.JCWrapper.JCEvent.JCCcClientStateChangeEvent;
import com.mobile.mbank.smartservice.JCWrapper.JCEvent.JCCcGroupsEvent;
import com.mobile.mbank.smartservice.JCWrapper.JCEvent.JCCcHoldEvent;
import com.mobile.mbank.smartservice.JCWrapper.JCEvent.JCCcMemberJoinEvent;
import com.mobile.mbank.smartservice.JCWrapper.JCEvent.JCCcMemberLeaveEvent;
import com.mobile.mbank.smartservice.JCWrapper.JCEvent.JCCcMessageReceiveEvent;
import com.mobile.mbank.smartservice.JCWrapper.JCEvent.JCCcStorageEvent;
import com.mobile.mbank.smartservice.JCWrapper.JCEvent.JCEvent;
import com.mobile.mbank.smartservice.JCWrapper.JCEvent.JCLoginEvent;
import com.mobile.mbank.smartservice.R;
import com.mobile.mbank.smartservice.toos.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements all four SDK callback interfaces, so the single instance passed to each create call
 * receives every notification.
 */
public class JCManager implements JCClientCallback, JCMediaDeviceCallback, JCGuestCallback, JCStorageCallback {
    private static final String TAG = "JCManager";
    /**
     * These public SDK handles are null before initialize and after uninitialize, and other
     * classes call them directly.
     */
    public JCClient client;
    public JCMediaDevice mediaDevice;
    public JCGuest guest;
    public JCStorage storage;

    /**
     * Each of these strings is compared against the type argument of onMessageReceive to pick a
     * handler.
     */
    private static String TYPE_SNAPSHOT = "Snapshot";

    private static String TYPE_DOODLE = "Doodle";
    private static String TYPE_HOLD = "Hold";

    /**
     * Used as the command value in every snapshot reply, whether the capture or upload succeeded
     * or failed.
     */
    private static String kJCResponseSnapShot = "response_snapshot";

    private static String TYPE_CALL = "CallType";
    private static String TYPE_Message = "TextMessage";
    private static String TYPE_FILE = "FileMessage";

    private Context mContext;
    /**
     * Path of the latest snapshot; onFileResult compares each finished upload to it to tell a
     * snapshot reply from other file uploads. Only one pending snapshot is tracked, so a new
     * request replaces the previous path.
     */
    private String mSnapShotPath;
    /**
     * Sender of the latest snapshot request, who receives the reply once the upload finishes.
     */
    private String mSnapShotUserId;

    //是否切了音频
    public static boolean isCallAudio = false;


    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, and class loading
     * makes that creation thread-safe.
     */
    private static final class JCManagerHolder {
        private static final JCManager INSTANCE = new JCManager();
    }

    public static JCManager getInstance() {
        return JCManagerHolder.INSTANCE;
    }


    /**
     * Creation order matters, because the media device needs the client, the guest needs both, and
     * storage needs the client. The context is kept for preferences and the snapshot directory.
     * The method always returns true.
     */
    public boolean initialize(Context context) {
        Log.e(TAG, "initialize1");
        mContext = context;
        client = JCClient.create(context, "YOUR_ZENRIMEX_APP_KEY", this, null);
        Log.e(TAG, "initialize2");
        mediaDevice = JCMediaDevice.create(client, this);
        Log.e(TAG, "initialize3");
        guest = JCGuest.create(client, mediaDevice, this);
        Log.e(TAG, "initialize4");
        storage = JCStorage.create(client, this);
        Log.e(TAG, "initialize5");

        //video
        mediaDevice.autoRotate = false;
        Log.e(TAG, "initialize6");

        return true;
    }

    /**
     * The client null check makes a second call do nothing; after this, the public handles must
     * not be used until initialize runs again.
     */
    public void uninitialize() {
        if (client != null) {
            JCMediaDevice.destroy();
            JCClient.destroy();
            JCGuest.destroy();
            mediaDevice = null;
            client = null;
            storage = null;
            guest = null;
        }
    }

    // role bit 0x80 marks a guest
    public boolean isGuest(JCMediaChannelParticipant part) {
        // Only the one bit is tested, so a role with both the guest and agent bits set passes both
        // checks.
        return (part.getRole() & JCGuest.GUEST_PART_ROLE_GUEST) != 0;
    }

    // role bit 0x40 marks an agent
    public boolean isAgent(JCMediaChannelParticipant part) {
        return (part.getRole() & JCGuest.GUEST_PART_ROLE_AGENT) != 0;
    }


    @Override
    public void onLogin(boolean success, int error) {
        // The group query result comes back later through onGetAllGroups; the login event is
        // posted whether or not login succeeded.
        if (success) {
            getInstance().guest.queryAllGroups();
        }
        EventBus.getDefault().post(new JCLoginEvent(success, error));
    }

    @Override
    public void onLogout(int error) {
        EventBus.getDefault().post(new JCEvent(JCEvent.EventType.LOGOUT));
    }

    @Override
    public void onClientStateChange(int state, int oldState) {
        // The event takes the old state before the new one, the reverse of this callback's
        // parameter order.
        EventBus.getDefault().post(new JCCcClientStateChangeEvent(JCEvent.EventType.CLIENT_STATE_CHANGE, oldState, state));
    }

    @Override
    public void onCameraUpdate() {

    }

    @Override
    public void onAudioOutputTypeChange(boolean speaker) {

    }

    @Override
    public void onRenderReceived(JCMediaDeviceVideoCanvas jcMediaDeviceVideoCanvas) {

    }

    @Override
    public void onRenderStart(JCMediaDeviceVideoCanvas jcMediaDeviceVideoCanvas) {

    }

    /**
     * Returns false without a login attempt when no user id is saved; otherwise returns what
     * client.login returns, while the final outcome arrives later in onLogin. The saved password
     * may be null if only the id was stored.
     */
    public boolean loginIfLastLogined() {
        String userId = PreferenceManager.getDefaultSharedPreferences(mContext)
                .getString(mContext.getString(R.string.cloud_setting_last_login_user_id), null);
        boolean ok = false;
        if (!TextUtils.isEmpty(userId)) {
            String passward = PreferenceManager.getDefaultSharedPreferences(mContext)
                    .getString(mContext.getString(R.string.cloud_setting_last_login_password), null);
            ok = client.login(userId, passward);
        }

        return ok;
    }


    @Override
    public void onGetAllGroups(boolean success, List<JCCallCenterItem.JCCallCenterGroupItem> list) {
        // A failed group query posts nothing, so listeners only ever receive a successful list.
        if (success) {
            EventBus.getDefault().post(new JCCcGroupsEvent(JCEvent.EventType.CC_Groups, list));
        }
    }


    @Override
    public void onCallStateChanged(int state, int error) {
        // Maps SDK call states to events; any state not listed is ignored.
        switch (state) {

            case JCGuest.CHANGE_TYPE_CALLING:
                EventBus.getDefault().post(new JCEvent(JCEvent.EventType.CC_CALLING));
                break;
            case JCGuest.CHANGE_TYPE_WAITING:
                EventBus.getDefault().post(new JCEvent(JCEvent.EventType.CC_WAITING));
                break;
            case JCGuest.CHANGE_TYPE_TALKING:
                // Each call that reaches talking starts in video mode, which hold(false) relies on
                // when it restores the mode.
                isCallAudio = false;
                EventBus.getDefault().post(new JCCcCalleeJoinEvent(guest.getAgentParticipant()));
                break;
            case JCGuest.CHANGE_TYPE_TERMED:
                EventBus.getDefault().post(new JCCcCallTermedEvent(JCEvent.EventType.CC_TERM, error));
                break;
            default:
                break;

        }

    }

    @Override
    public void onCallQueueCount(int queueCount, int queueTime) {
        EventBus.getDefault().post(new JCCcCallQueueCountEvent(queueCount));
    }

    @Override
    public void onNewMemberJoin(JCMediaChannelParticipant jcMediaChannelParticipant) {
        EventBus.getDefault().post(new JCCcMemberJoinEvent(jcMediaChannelParticipant));
    }

    @Override
    public void onUrgentResult(boolean success) {
        EventBus.getDefault().post(new JCCcCallUrgentEvent(JCEvent.EventType.CC_CALL_URGENT, success));
    }

    @Override
    public void onCheckVerifyResult(boolean pass, String partpId) {
        // The call is ended before the result is posted, whether verification passed or not.
        JCManager.getInstance().guest.term();
        EventBus.getDefault().post(new JCCcCheckVerifyEvent( pass, partpId));
    }

    @Override
    public void onMemberLeave(JCMediaChannelParticipant jcMediaChannelParticipant) {
        EventBus.getDefault().post(new JCCcMemberLeaveEvent(jcMediaChannelParticipant));
    }

    @Override
    public void onCallPropertyChange(JCMediaChannel.PropChangeParam propChangeParam) {
        EventBus.getDefault().post(new JCCcCallPropChangeEvent(JCEvent.EventType.CC_CALL_PROP_CHANGED));
    }

    @Override
    public void onMemberUpdate(JCMediaChannelParticipant jcMediaChannelParticipant, JCMediaChannelParticipant.ChangeParam changeParam) {
        // Only updates for the current agent, matched by user id, are forwarded; when there is no
        // agent participant nothing is posted.
        if (guest.getAgentParticipant() != null
                && TextUtils.equals(jcMediaChannelParticipant.getUserId(), guest.getAgentParticipant().getUserId())) {
            EventBus.getDefault().post(new JCCcCallPartpUpdateEvent(JCEvent.EventType.CC_CALL_PARTP_UPDATE, jcMediaChannelParticipant));

        }
    }

    @Override
    public void onMessageReceive(String type, String content, String fromId) {
        // Unknown message types fall through to the last branch, which forwards the raw content
        // and the sender id without stripping its suffix.
        if (TextUtils.equals(type, TYPE_SNAPSHOT)) {
            JSONObject head = new JSONObject();
            // Stored in the field so onFileResult can recognise this upload; the local copy is
            // what the delayed runnable captures.
            mSnapShotPath = snapshotWithRenderId();
            String path = mSnapShotPath;
            mSnapShotUserId = fromId;

            // A failed capture is answered at once, e.g.
            // {"command":"response_snapshot","result":false,"reason":"take_photo_fail"}, and
            // nothing is uploaded.
            if (TextUtils.isEmpty(path)) {
                try {
                    head.put("command", kJCResponseSnapShot);
                    head.put("result", false);
                    head.put("reason", "take_photo_fail");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                guest.sendMessage(TYPE_SNAPSHOT, head.toString(), fromId);
            } else {
                // The upload starts 500 ms later. Handler() with no arguments binds to the calling
                // thread's Looper, so this branch needs that thread to have one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getInstance().storage.uploadFile(path);
                    }
                }, 500);
            }
        } else if (TextUtils.equals(type, TYPE_HOLD)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(content);
                String command = jsonObject.optString("command");

                // "get" releases the hold and "hold" applies it; other commands are ignored, and
                // content that is not valid JSON is only logged.
                if (TextUtils.equals(command, "get")) {
                    getInstance().hold(false);
                    EventBus.getDefault().post(new JCCcHoldEvent(false));

                } else if (TextUtils.equals(command, "hold")) {
                    getInstance().hold(true);
                    EventBus.getDefault().post(new JCCcHoldEvent(true));

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(type, TYPE_DOODLE)) {
            EventBus.getDefault().post(new JCEvent(JCEvent.EventType.CC_SIGN));

        } else if (TextUtils.equals(type, TYPE_CALL)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(content);
                String command = jsonObject.optString("command");

                // isCallAudio records the mode chosen here so that hold(false) can restore the
                // same mute state later.
                if (TextUtils.equals(command, "turn_video")) {
                    isCallAudio = false;
                    getInstance().guest.mute(true, false);

                    EventBus.getDefault().post(new JCEvent(JCEvent.EventType.CC_VIDEO));


                } else if (TextUtils.equals(command, "turn_audio")) {
                    isCallAudio = true;
                    getInstance().guest.mute(true, true);

                    EventBus.getDefault().post(new JCEvent(JCEvent.EventType.CC_AUDIO));

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else if (TextUtils.equals(type, TYPE_Message)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(content);
                // optString gives an empty string when the "content" key is missing, so a text
                // event is still posted.
                String contentMsg = jsonObject.optString("content");

                String textFromUse = getMessageUserName(fromId);

                EventBus.getDefault().post(new JCCcMessageReceiveEvent(type, contentMsg, textFromUse));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (TextUtils.equals(type, TYPE_FILE)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(content);
                // A file message carries its link under "url", which is forwarded as the event
                // content.
                String contentMsg = jsonObject.optString("url");

                String fileFromUse = getMessageUserName(fromId);

                EventBus.getDefault().post(new JCCcMessageReceiveEvent(type, contentMsg, fileFromUse));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            EventBus.getDefault().post(new JCCcMessageReceiveEvent(type, content, fromId));

        }
    }

    /**
     * Removes a six-character role suffix, e.g. "alice_guest" becomes "alice" and "bob_agent"
     * becomes "bob"; other ids come back unchanged. A null id throws NullPointerException.
     */
    private String getMessageUserName(String useName) {
        String textFrom = useName;
        if (textFrom.endsWith("_guest") || textFrom.endsWith("_agent")) {
            textFrom = textFrom.substring(0, textFrom.length() - 6);
        }
        return textFrom;
    }


    @Override
    public void onFileUpdate(JCStorageItem jcStorageItem) {

    }

    @Override
    public void onFileResult(JCStorageItem jcStorageItem) {

        // TextUtils.equals handles nulls, so with no pending snapshot every upload goes to the
        // else branch, where only items with a non-empty URI are posted.
        if (TextUtils.equals(mSnapShotPath, jcStorageItem.getPath())) {
            JSONObject content = new JSONObject();
            try {
                // state 2: upload succeeded, state 3: upload failed
                if (jcStorageItem.getState() == JCStorage.ITEM_STATE_OK) {
                    // A successful upload sends the URL back to the requester and then records it
                    // as a picture with its file size.
                    content.put("command", kJCResponseSnapShot);
                    content.put("result", true);
                    content.put("url", jcStorageItem.getUri());
                    guest.sendMessage(TYPE_SNAPSHOT, content.toString(), mSnapShotUserId);

                    guest.insertStorageRecord(jcStorageItem.getUri(), JCGuest.GUEST_STORAGE_FILE_TYPE_PICTURE,
                            jcStorageItem.getFileSize(), 0);
                } else if (jcStorageItem.getState() == JCStorage.ITEM_STATE_FAIL) {
                    content.put("command", kJCResponseSnapShot);
                    content.put("result", false);
                    content.put("reason", "upload_photo_fail");
                    guest.sendMessage(TYPE_SNAPSHOT, content.toString(), mSnapShotUserId);

                }

                // The local snapshot file is deleted for any state reported for the matching path,
                // not only ok or fail.
                File file = new File(mSnapShotPath);
                if (file.exists()) {
                    file.delete();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(jcStorageItem.getUri())) {
            EventBus.getDefault().post(new JCCcStorageEvent(jcStorageItem));
        }

    }


    private String snapshotWithRenderId() {
        // File names have one-second resolution, so two captures in the same second get the same
        // path.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String time = formatter.format(curDate);
        String fileName = String.format("snapshot-%1$s.jpg", time);
        String path = snapshotDirectory() + File.separator + fileName;
        // Captures from the current camera; a failed capture returns null, which onMessageReceive
        // treats as take_photo_fail.
        boolean createSuccess = mediaDevice.snapshotWithRenderId(mediaDevice.getCamera(), path);
        if (!createSuccess) {
            path = null;
        }
        return path;
    }

    private String snapshotDirectory() {
        // Snapshots go in a "snapshot" subfolder of the SDK info directory, which is created when
        // it does not exist.
        String snapShotPath = getSdkInfoDir(mContext) + File.separator
                + "snapshot";

        if (!FileUtils.isFileExist(snapShotPath)) {
            File file = new File(snapShotPath);

            file.mkdirs();
        }
        return snapShotPath;
    }


    public String getSdkInfoDir(Context context) {
        String path = null;
        // getExternalFilesDir returns null when external storage is unavailable, and the app's
        // internal files directory is used instead.
        File file = context.getExternalFilesDir(null);
        if (file != null) {
            path = file.getAbsolutePath();
        } else {
            path = context.getFilesDir().getAbsolutePath();
        }

        return path;
    }


    /**
     * Holding passes true to both mute calls. Releasing passes false to the call whose first
     * argument is false, and isCallAudio to the one whose first argument is true, the same value
     * the turn_audio and turn_video handlers pass. That way an audio-only call stays audio-only
     * after the hold ends.
     */
    private void hold(boolean isHold) {

        if (isHold) {
            getInstance().guest.mute(false, true);
            getInstance().guest.mute(true, true);

        } else {
            getInstance().guest.mute(false, false);
            getInstance().guest.mute(true, isCallAudio);

        }
    }


}
