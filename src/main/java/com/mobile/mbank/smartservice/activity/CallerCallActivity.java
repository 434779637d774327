/*
 * Shows the agent's video, when the guest has an agent participant, and the customer's camera in
 * two containers, and turns button taps into calls on JCManager's guest and mediaDevice. Events
 * from the default EventBus arrive between register in onCreate and unregister in onDestroy. They
 * drive the status text, the hold sound, whether the agent's video shows, and toasts. Received
 * messages go into MessageHelper's shared list. Hanging up, going back or a CC_TERM event closes
 * the screen, and onDestroy then releases the sound, the overlay window, both videos and the
 * message list.
 */
package com.mobile.mbank.smartservice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.mbank.smartservice.JCWrapper.JCEvent.JCCcCheckVerifyEvent;
import com.mobile.mbank.smartservice.JCWrapper.JCEvent.JCCcHoldEvent;
import com.mobile.mbank.smartservice.JCWrapper.JCEvent.JCCcMessageReceiveEvent;
import com.mobile.mbank.smartservice.JCWrapper.JCEvent.JCEvent;
import com.mobile.mbank.smartservice.JCWrapper.JCManager;
import com.mobile.mbank.smartservice.R;
import com.mobile.mbank.smartservice.model.MessageBean;
import com.mobile.mbank.smartservice.toos.MediaUtils;
import com.mobile.mbank.smartservice.toos.MessageHelper;
import com.mobile.mbank.smartservice.toos.WindowHelper;
import com.zenrimex.cloud.JCMediaChannelParticipant;
import com.zenrimex.cloud.JCMediaDeviceVideoCanvas;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The video call with the agent, once the agent has joined: both videos, microphone, camera,
 * screen sharing, messages and hang-up; the agent's commands (hold, audio/video, signing, identity
 * check) and messages arrive as events.
 */
public class CallerCallActivity extends FragmentActivity implements View.OnClickListener {
    /** Separates the parts of a file uri; the last part is the file name. */
    public static final String URI_SPLIT_KEY = "/";

    /**
     * Holds the agent's video; it is made INVISIBLE while JCManager.isCallAudio is set, so its
     * space in the layout is kept.
     */
    private FrameLayout mOperatorContainer;
    private FrameLayout mCustomerContainer;
    private TextView mStatus;
    /**
     * Both canvases are kept so that showSelf and onDestroy can hand them back to stopVideo.
     */
    private JCMediaDeviceVideoCanvas mOperatorCanvas;
    private JCMediaDeviceVideoCanvas mSelfCanvas;
    /**
     * True once a mute request has succeeded; the mic button's selected state mirrors it.
     */
    private boolean mMicOff;
    /**
     * Created on the first successful screen share; while its window is added, further share taps
     * are ignored.
     */
    private WindowHelper mWindowHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        EventBus.getDefault().register(this);
        mOperatorContainer = (FrameLayout) findViewById(R.id.operator_container);
        mCustomerContainer = (FrameLayout) findViewById(R.id.customer_container);
        mStatus = (TextView) findViewById(R.id.tvConnecting);
        // The same listener serves every call button; onClick tells them apart by view id.
        for (int id : new int[]{R.id.btnOpenOrCloseMic, R.id.btnSwitchCamera, R.id.btnShareScreen, R.id.btnMessage, R.id.btnTerm}) {
            findViewById(id).setOnClickListener(this);
        }
        JCManager manager = JCManager.getInstance();
        // With no agent participant, the name stays unset and mOperatorCanvas stays null, which
        // onDestroy then passes to stopVideo.
        JCMediaChannelParticipant agent = manager.guest.getAgentParticipant();
        if (agent != null) {
            ((TextView) findViewById(R.id.display_name)).setText(agent.getDisplayName());
            mOperatorCanvas = manager.mediaDevice.startVideo(agent.getRenderId(), 0);
            mOperatorContainer.addView(mOperatorCanvas.getVideoView());
        }
        showSelf();
    }

    /**
     * Removes the old self view before adding the new canvas, so the container never holds two; it
     * runs again after a camera switch so the view follows the new camera.
     */
    private void showSelf() {
        if (mSelfCanvas != null) {
            mCustomerContainer.removeView(mSelfCanvas.getVideoView());
        }
        JCManager.getInstance().mediaDevice.stopVideo(mSelfCanvas);
        mSelfCanvas = JCManager.getInstance().mediaDevice.startCameraVideo(0);
        mCustomerContainer.addView(mSelfCanvas.getVideoView());
    }

    @Override
    public void onClick(View v) {
        JCManager manager = JCManager.getInstance();
        int id = v.getId();
        if (id == R.id.btnTerm) {
            manager.guest.term();
            finish();
        } else if (id == R.id.btnMessage) {
            startActivity(new Intent(this, MessageActivity.class));
        } else if (id == R.id.btnOpenOrCloseMic) {
            // Asks for the opposite of the current mic state; mMicOff and the button flip only
            // when mute returns true, so a failed request leaves both as they were.
            if (manager.guest.mute(false, !mMicOff)) {
                mMicOff = !mMicOff;
                v.setSelected(mMicOff);
            }
        } else if (id == R.id.btnSwitchCamera) {
            if (manager.mediaDevice.switchCamera()) {
                showSelf();
            }
        } else if (id == R.id.btnShareScreen) {
            shareScreen(v);
        }
    }

    private void shareScreen(final View button) {
        // A second tap while the overlay window is shown does nothing.
        if (mWindowHelper != null && mWindowHelper.isAdded()) {
            return;
        }
        // Without overlay permission, opens the system overlay settings for this package and
        // stops; sharing starts only on a later tap, once permission is granted.
        if (!WindowHelper.checkFloatPermission(this)) {
            startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    android.net.Uri.parse("package:" + getPackageName())));
            return;
        }
        // The overlay is built only if the guest agrees to start sharing; its listener keeps the
        // share button's selected state in step with changes made from the window.
        if (JCManager.getInstance().guest.enableScreenShare(true)) {
            mWindowHelper = new WindowHelper();
            mWindowHelper.createWindow(this);
            mWindowHelper.setOnScreeenShareChangedListener(new WindowHelper.onScreenShareChangedListener() {
                @Override
                public void onChanged(boolean isOn) {
                    button.setSelected(isOn);
                }
            });
            mWindowHelper.showWindow();
            button.setSelected(true);
        }
    }

    @Subscribe
    public void onEvent(JCEvent event) {
        switch (event.getEventType()) {
            case CC_TERM:
                finish();
                break;
            case CC_HOLD:
                // Hold plays the looping hold sound through MediaUtils; release closes it and puts
                // back the audio or connecting status, chosen by JCManager.isCallAudio.
                if (((JCCcHoldEvent) event).isHold) {
                    mStatus.setText(R.string.call_in_hold);
                    MediaUtils.init(this, R.raw.audio_hold);
                    MediaUtils.startPlay();
                } else {
                    mStatus.setText(JCManager.isCallAudio ? R.string.call_in_audio : R.string.connecting_operator);
                    MediaUtils.closeMedia();
                }
                break;
            // Both events only read JCManager.isCallAudio, so that flag must already hold the new
            // mode when the event is posted.
            case CC_AUDIO:
            case CC_VIDEO:
                mOperatorContainer.setVisibility(JCManager.isCallAudio ? View.INVISIBLE : View.VISIBLE);
                mStatus.setText(JCManager.isCallAudio ? R.string.call_in_audio : R.string.connecting_operator);
                break;
            case CC_SIGN:
                Toast.makeText(this, R.string.sign_address, Toast.LENGTH_LONG).show();
                break;
            case CC_CHECK_VERIFY:
                Toast.makeText(this, ((JCCcCheckVerifyEvent) event).pass ? R.string.service_result_success
                        : R.string.service_result_fail, Toast.LENGTH_LONG).show();
                break;
            // A file message becomes type 8 with the uri in fileUri and "FILE" as content;
            // anything else becomes type 1 with the text. The sender name is the sender's user id.
            case CC_MESSAGE: {
                JCCcMessageReceiveEvent ev = (JCCcMessageReceiveEvent) event;
                MessageBean bean = new MessageBean();
                bean.setSenderName(ev.fromUserId);
                if (JCCcMessageReceiveEvent.TYPE_FILE.equals(ev.type)) {
                    bean.setType(8);
                    bean.setFileUri(ev.content);
                    bean.setContent("FILE");
                } else {
                    bean.setType(1);
                    bean.setContent(ev.content);
                }
                MessageHelper.getInstance().insertMessage(bean);
                Toast.makeText(this, R.string.new_massage, Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Ends the call before leaving, so going back hangs up just as the hang-up button does.
     */
    @Override
    public void onBackPressed() {
        JCManager.getInstance().guest.term();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The overlay window is removed only if it is still added, but it is always destroyed;
        // clearing the messages makes the next call start with an empty chat.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MediaUtils.closeMedia();
        if (mWindowHelper != null) {
            if (mWindowHelper.isAdded()) {
                mWindowHelper.removeWindow();
            }
            mWindowHelper.destroy();
        }
        JCManager.getInstance().mediaDevice.stopVideo(mSelfCanvas);
        JCManager.getInstance().mediaDevice.stopVideo(mOperatorCanvas);
        MessageHelper.getInstance().clear();
    }
}
