/*
 * Plays the agent's side of an answered call through CcServer. remoteSend delivers a command type
 * with JSON content. inbox holds what the app sent back, as arrays where index 1 names the agent's
 * user, index 2 the type and index 3 the JSON content. Each test begins with answered, which signs
 * in, calls group 0 and runs 16 seconds of looper time until the call screen starts. Effects are
 * checked on CcServer's local media flags, the call screen's views, toasts, dialogs and the
 * windows added for screen sharing.
 */
package com.mobile.mbank.smartservice;

import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.justalk.cloud.lemon.CcServer;
import com.justalk.cloud.lemon.MtcFs;
import com.mobile.mbank.smartservice.JCWrapper.JCManager;
import com.mobile.mbank.smartservice.activity.CallerCallActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The agent's commands during a call, and screen sharing with its floating stop button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CallCommandsTest extends SmartTestSupport {

    /**
     * Returns the newest inbox entry, or null while nothing has been sent, so waitUntil can poll
     * it.
     */
    private static String[] lastSent() {
        List<String[]> inbox = CcServer.inbox();
        return inbox.isEmpty() ? null : inbox.get(inbox.size() - 1);
    }

    @Test
    public void snapshotIsTakenUploadedAndAnswered() throws Exception {
        answered();
        CcServer.remoteSend("Snapshot", "{\"command\":\"snapshot\"}");
        // idle runs the posted work, and one more second lets delayed capture run before the
        // answer is polled for.
        idle();
        idleFor(1);
        waitUntil(() -> lastSent() != null);
        String[] answer = lastSent();
        // The answer must reuse the command's type and go back to the agent's account.
        assertEquals("Snapshot", answer[2]);
        assertEquals("[username:desk8001_agent@callcenter]", answer[1]);
        JSONObject content = new JSONObject(answer[3]);
        assertTrue(content.getBoolean("result"));
        // The answer's url resolves through MtcFs to a local file. Its first two bytes must be
        // 0xFF 0xD8, the JPEG start marker.
        byte[] jpeg = Files.readAllBytes(MtcFs.stored(content.getString("url")).toPath());
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    @Test
    public void holdAudioVideoSigningAndCheckResult() throws Exception {
        CallerCallActivity call = answered();
        CcServer.remoteSend("Hold", "{\"command\":\"hold\"}");
        idle();
        // Hold turns both media off. The flags read as audio then video, so {true, false} below
        // means audio only.
        assertArrayEquals(new boolean[]{false, false}, CcServer.localMedia());
        assertEquals(call.getString(R.string.call_in_hold), text(call, R.id.tvConnecting));
        // The get command on the same Hold type turns both media back on.
        CcServer.remoteSend("Hold", "{\"command\":\"get\"}");
        idle();
        assertArrayEquals(new boolean[]{true, true}, CcServer.localMedia());
        // turn_audio drops video and hides the operator view, and turn_video shows it again.
        CcServer.remoteSend("CallType", "{\"command\":\"turn_audio\"}");
        idle();
        assertArrayEquals(new boolean[]{true, false}, CcServer.localMedia());
        assertEquals(View.INVISIBLE, call.findViewById(R.id.operator_container).getVisibility());
        CcServer.remoteSend("CallType", "{\"command\":\"turn_video\"}");
        idle();
        assertEquals(View.VISIBLE, call.findViewById(R.id.operator_container).getVisibility());
        // Doodle with empty content only shows the signing toast here.
        CcServer.remoteSend("Doodle", "{}");
        idle();
        assertEquals(call.getString(R.string.sign_address), ShadowToast.getTextOfLatestToast());
        // A successful check result shows the success toast.
        CcServer.remoteCheckResult(true, "");
        idle();
        assertEquals(call.getString(R.string.service_result_success), ShadowToast.getTextOfLatestToast());
        assertTrue("the checked call ends", call.isFinishing());
    }

    @Test
    public void screenShareShowsAFloatingButtonThatStopsIt() throws Exception {
        CallerCallActivity call = answered();
        View share = call.findViewById(R.id.btnShareScreen);
        // Sharing selects the button and sets the guest session's share user to this client's user
        // id.
        share.performClick();
        idle();
        assertTrue(share.isSelected());
        assertEquals(JCManager.getInstance().client.getUserId(), JCManager.getInstance().guest.getShareUserId());
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
        // The floating button is the last window added, and its tv view receives the touches.
        List<View> overlays = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        View button = overlays.get(overlays.size() - 1).findViewById(R.id.tv);
        // The down is at (10,10) and the up at (11,10), 10 ms later. The test expects this
        // one-pixel move to open the stop dialog.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 11, 10, 0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Stopping clears the selection and the share user, and removes the overlay window.
        dialog.findViewById(R.id.tv_stop).performClick();
        idle();
        assertFalse(share.isSelected());
        assertEquals(null, JCManager.getInstance().guest.getShareUserId());
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(overlays.get(overlays.size() - 1)));
    }

    @Test
    public void screenIsSharedAgainAfterTheFloatingButtonStoppedIt() throws Exception {
        CallerCallActivity call = answered();
        View share = call.findViewById(R.id.btnShareScreen);
        share.performClick();
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
        List<View> overlays = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        View button = overlays.get(overlays.size() - 1).findViewById(R.id.tv);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Here the up lands on the same point as the down, and no idle ran before the touches.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_stop).performClick();
        idle();
        // A second tap after stopping must share again with the same user as owner.
        share.performClick();
        idle();
        assertTrue(share.isSelected());
        assertEquals(JCManager.getInstance().client.getUserId(), JCManager.getInstance().guest.getShareUserId());
    }
}
