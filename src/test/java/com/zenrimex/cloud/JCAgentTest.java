/*
 * Drives one agent session end to end under Robolectric. A client logs in, an agent is built on it
 * with a media device and checks in, a guest walks in through CcServer, and the agent answers,
 * exchanges text messages and hangs up. A dynamic proxy records selected callbacks as strings in
 * events. Each step that can post work is followed by idle(), so that callbacks queued on the main
 * looper are delivered before the next assertion.
 */
package com.zenrimex.cloud;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.justalk.cloud.lemon.CcServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An agent checks in, is offered a waiting guest, answers, chats and hangs up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JCAgentTest {
    /**
     * Callback log with one string per recorded callback, in arrival order; the last assertion
     * compares its whole toString().
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Runs the tasks queued on Robolectric's main looper, so callbacks posted there have fired
     * before the caller goes on.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Tears down the agent first, then the media device, then the client, which is the reverse
        // of creation order. It then drains the looper so that no task queued by this test runs in
        // the next one.
        JCAgent.destroy();
        JCMediaDevice.destroy();
        JCClient.destroy();
        idle();
    }

    @Test
    public void answersAWaitingGuestAndHangsUp() {
        // Only three callbacks are logged; for onCallStateChanged the first and third arguments
        // are written as state<first>:<third>, for example state1:0.
        JCAgentCallback recording = (JCAgentCallback) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{JCAgentCallback.class}, (p, m, a) -> {
                    if (m.getName().equals("onCallStateChanged")) events.add("state" + a[0] + ":" + a[2]);
                    if (m.getName().equals("onMessageReceive")) events.add("msg:" + a[1]);
                    if (m.getName().equals("onCheckin")) events.add("checkin:" + a[0]);
                    return null;
                });
        JCClient client = JCClient.create(RuntimeEnvironment.getApplication(), "key", CallCentreExample.printing(JCClientCallback.class), null);
        client.login("agent07", "pw");
        idle();
        JCAgent agent = JCAgent.create(client, JCMediaDevice.create(client, CallCentreExample.printing(JCMediaDeviceCallback.class)), recording);
        // Before checkin and before any guest arrives, answer() is expected to report false.
        assertFalse("no incoming call yet", agent.answer());
        assertTrue(agent.checkin("finance", JCAgent.ROLE_SENIOR));
        idle();
        // Queues a guest on the server side; after idle the agent is expected to be in
        // CALL_STATE_INCOMING.
        CcServer.walkIn("8002", "walker_guest");
        idle();
        assertEquals(JCAgent.CALL_STATE_INCOMING, agent.getCallState());
        assertTrue(agent.answer());
        idle();
        assertEquals(JCAgent.CALL_STATE_TALKING, agent.getCallState());
        assertEquals("walker_guest", agent.getGuestParticipant().getUserId());
        assertTrue(agent.sendMessage("TextMessage", "hi"));
        CcServer.remoteSend("TextMessage", "hello");
        idle();
        // The first inbox entry is what the server received from agent.sendMessage: the agent id,
        // an empty field, the message type and the text.
        assertArrayEquals(new String[]{"agent07", "", "TextMessage", "hi"}, CcServer.inbox().get(0));
        assertTrue(agent.term());
        idle();
        assertEquals(JCAgent.CALL_STATE_IDLE, agent.getCallState());
        // Expected order: the checkin succeeded, state 0 and then state 1 with 0 as the third
        // argument, the guest's message, and last state 2 with the quit reason caused by term().
        assertEquals("[checkin:true, state0:0, state1:0, msg:hello, state2:" + JCAgent.TERM_REASON_QUIT + "]", events.toString());
    }
}
