/*
 * Runs the customer-service flow end to end against CcServer: a guest signs in and sees two
 * groups, places a call that queues, asks for urgent handling, is answered and hangs up.
 * serviceList registers a new guest account and waits for both groups. call taps a group and waits
 * until the queue count shows. The agent answers once 16 seconds of looper time have run, and next
 * then takes the call screen. Call states are read as plain numbers from the guest session of the
 * JCManager singleton.
 */
package com.mobile.mbank.smartservice;

import android.widget.TextView;

import com.mobile.mbank.smartservice.activity.CallerCallActivity;
import com.mobile.mbank.smartservice.activity.CallerWaitingActivity;
import com.mobile.mbank.smartservice.activity.ServiceListActivity;
import com.mobile.mbank.smartservice.JCWrapper.JCManager;
import com.justalk.cloud.lemon.CcServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Customer service from its start: groups, a call that queues, urgent request, the answer, hang-up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmartServiceTest extends SmartTestSupport {

    @Test
    public void startSignsInAndShowsTheServiceGroups() throws Exception {
        ServiceListActivity list = serviceList();
        // The group names are checked in list order, and the user id keeps the guest prefix that
        // serviceList gives.
        assertEquals("开户业务", ((TextView) groups(list).getChildAt(0).findViewById(R.id.service_name)).getText());
        assertEquals("理财咨询", ((TextView) groups(list).getChildAt(1).findViewById(R.id.service_name)).getText());
        assertTrue(JCManager.getInstance().client.getUserId().startsWith("guest"));
    }

    @Test
    public void callQueuesIsHurriedAndAnsweredThenHungUp() throws Exception {
        ServiceListActivity list = serviceList();
        // The first call to group 1 is ended with term, and two seconds let that finish, so the
        // second call starts fresh.
        CallerWaitingActivity other = call(list, 1);
        assertEquals("1", text(other, R.id.query_count_text_view));
        other.term(null);
        idleFor(2);
        CallerWaitingActivity waiting = call(list, 1);
        // The second call is again first in the queue.
        assertEquals("1", text(waiting, R.id.query_count_text_view));
        // requestUrgent updates the urgent label and shows the success toast.
        waiting.requestUrgent(waiting.findViewById(R.id.bt_urgent));
        idle();
        assertEquals(waiting.getString(R.string.request_urgent_success), text(waiting, R.id.tv_urgent));
        assertEquals("请求成功", ShadowToast.getTextOfLatestToast());
        // 16 seconds bring the answer, which starts the call screen and finishes the waiting one.
        idleFor(16);
        CallerCallActivity call = next(waiting, CallerCallActivity.class);
        assertTrue(waiting.isFinishing());
        assertEquals("客服8002", text(call, R.id.display_name));
        // The guest session now holds two participants.
        assertEquals(2, JCManager.getInstance().guest.getParticipants().size());
        // Hanging up finishes the screen and returns the state to 0. remoteHangUp then reports
        // false.
        call.findViewById(R.id.btnTerm).performClick();
        idle();
        assertTrue(call.isFinishing());
        assertEquals(0, JCManager.getInstance().guest.getCallState());
        assertFalse("the desk hung up too", CcServer.remoteHangUp());
    }

    @Test
    public void customerServiceOpenedAgainDuringACallLeavesTheCallInPlace() throws Exception {
        CallerCallActivity call = answered();
        // Starting the service again sends a new list intent, and the list is built from it.
        smartService().start(org.robolectric.RuntimeEnvironment.getApplication());
        ServiceListActivity list = org.robolectric.Robolectric.buildActivity(ServiceListActivity.class, org.robolectric.Shadows
                .shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        waitUntil(() -> groups(list).getAdapter().getItemCount() == 2);
        groups(list).measure(0, 0);
        groups(list).layout(0, 0, 720, 1000);
        // Placing a call from the new list must leave the existing call screen open with guest
        // state 3.
        groups(list).getChildAt(1).findViewById(R.id.videolive_business_ll).performClick();
        next(list, CallerWaitingActivity.class);
        idle();
        assertFalse(call.isFinishing());
        assertEquals(3, JCManager.getInstance().guest.getCallState());
    }

    @Test
    public void callOfAnUnknownGroupFailsOnTheWaitingScreen() throws Exception {
        serviceList();
        // The number 9999 is not one of the listed groups.
        CallerWaitingActivity waiting = org.robolectric.Robolectric.buildActivity(CallerWaitingActivity.class,
                new android.content.Intent().putExtra(CallerWaitingActivity.PARAM_CALL_NUMBER, "9999")).setup().get();
        idle();
        // The call state stays 0, and a dialog is showing on the waiting screen.
        assertEquals(0, JCManager.getInstance().guest.getCallState());
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }
}
