/*
 * Walks the call-centre client through one session, printing every return value and every
 * callback. Each callback interface gets a printing dynamic proxy, so the output interleaves
 * synchronous returns with callback lines. After each asynchronous call the main looper is idled,
 * so callbacks queued on it print before the next step. The session logs in, checks an agent in,
 * answers the guest that CcServer.walkIn puts in, exchanges messages, ends the call, pauses and
 * checks out. It then queries user status, uploads and downloads a temp file, and destroys each
 * singleton.
 */
package com.zenrimex.cloud;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.justalk.cloud.lemon.CcServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example of the call-centre client's agent, account and storage calls against the stand-in server:
 * an agent checks in, answers a walk-in guest, chats, pauses and checks out; a user-status query;
 * a file uploaded and downloaded back (`mvn -q test -Dtest=CallCentreExample`).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CallCentreExample {

    /** A callback of any interface that prints each call. */
    @SuppressWarnings("unchecked")
    static <T> T printing(Class<T> type) {
        // Every method call on the proxy goes through this handler; methods declared by Object are
        // not printed, and every call returns null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() != Object.class) {
                StringBuilder line = new StringBuilder();
                // A method with no parameters receives null args, which prints as ().
                for (Object a : args == null ? new Object[0] : args) {
                    line.append(line.length() > 0 ? ", " : "").append(describe(a));
                }
                System.out.println("  " + type.getSimpleName() + "." + method.getName() + "(" + line + ")");
            }
            return null;
        });
    }

    private static String describe(Object a) {
        if (a instanceof java.util.List) {
            StringBuilder b = new StringBuilder("[");
            // b already holds "[", so a separator goes before every element except the first.
            for (Object o : (java.util.List<?>) a) b.append(b.length() > 1 ? ", " : "").append(describe(o));
            return b.append("]").toString();
        }
        // Group items print their call number, name and memo; participants print their user id and
        // storage items their state. Anything else goes through String.valueOf, which gives "null"
        // for null.
        if (a instanceof JCCallCenterItem.JCCallCenterGroupItem) {
            JCCallCenterItem.JCCallCenterGroupItem g = (JCCallCenterItem.JCCallCenterGroupItem) a;
            return g.callNumber + " " + g.groupName + " " + g.memo;
        }
        if (a instanceof JCMediaChannelParticipant) return ((JCMediaChannelParticipant) a).getUserId();
        if (a instanceof JCStorageItem) return "item state " + ((JCStorageItem) a).getState();
        return String.valueOf(a);
    }

    static void idle() {
        // Runs every task already queued on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        JCClient client = JCClient.create(RuntimeEnvironment.getApplication(), "example-app-key",
                printing(JCClientCallback.class), null);
        System.out.println("login: " + client.login("agent01", "secret"));
        idle();
        JCMediaDevice device = JCMediaDevice.create(client, printing(JCMediaDeviceCallback.class));
        JCAgent agent = JCAgent.create(client, device, printing(JCAgentCallback.class));
        System.out.println("queryAllGroups: " + agent.queryAllGroups());
        System.out.println("checkin: " + agent.checkin("account", JCAgent.ROLE_JUNIOR));
        idle();
        System.out.println("queryAvailableAgents cookie: " + agent.queryAvailableAgents("account"));
        idle();
        // CcServer.walkIn puts in a guest call to 8001 from visitor_guest for the checked-in agent
        // to answer.
        System.out.println("a walk-in guest calls 8001: " + CcServer.walkIn("8001", "visitor_guest"));
        idle();
        System.out.println("answer: " + agent.answer());
        idle();
        System.out.println("call state " + agent.getCallState() + ", guest " + agent.getGuestParticipant().getUserId());
        System.out.println("sendMessage: " + agent.sendMessage("TextMessage", "{\"content\":\"How can I help?\"}"));
        // A message sent from the guest side; the inbox line below prints the first entry the
        // guest received.
        CcServer.remoteSend("TextMessage", "{\"content\":\"My card is lost\"}");
        idle();
        System.out.println("guest received: " + Arrays.toString(CcServer.inbox().get(0)));
        System.out.println("term: " + agent.term());
        idle();
        System.out.println("pause cookie: " + agent.applyStatePause(true));
        idle();
        System.out.println("paused: " + agent.isPause() + ", checkout: " + agent.checkout());
        idle();

        JCAccount account = JCAccount.create(printing(JCAccountCallback.class));
        // Three user ids, the last being "nobody". The returned cookie is printed, and any
        // statuses arrive through the printing callback.
        System.out.println("queryUserStatus cookie: "
                + account.queryUserStatus(Arrays.asList("agent01", "desk8002_agent", "nobody")));
        idle();

        JCStorage storage = JCStorage.create(client, printing(JCStorageCallback.class));
        File file = File.createTempFile("note", ".txt");
        try (FileWriter w = new FileWriter(file)) {
            w.write("statement 2024");
        }
        JCStorageItem up = storage.uploadFile(file.getPath());
        idle();
        System.out.println("uploaded state " + up.getState() + " uri " + up.getUri());
        // The download goes to back-<name> beside the uploaded file, so the bytes read below are
        // the copy that came back.
        File back = new File(file.getParent(), "back-" + file.getName());
        JCStorageItem down = storage.downloadFile(up.getUri(), back.getPath());
        idle();
        System.out.println("downloaded state " + down.getState() + ": " + new String(Files.readAllBytes(back.toPath())));
        // Uploading a path that does not exist; only its return value is printed.
        System.out.println("missing file upload: " + storage.uploadFile(file.getPath() + ".none"));

        // The client, which the device, agent and storage were created with, is destroyed last.
        // The final idle runs anything the destroys queued.
        JCAgent.destroy();
        JCAccount.destroy();
        JCStorage.destroy();
        JCMediaDevice.destroy();
        JCClient.destroy();
        idle();
    }
}
