/*
 * Runs RPC requests end to end through RpcTaskHelper with ResponseRpcInterceptor attached. Replies
 * come from files that answer() writes into the per-test gateway folder, and the requests sent are
 * checked in the gateway log. perform() clears the shared result slots, starts a task and idles
 * the main looper until a callback has recorded its looper. The tests cover parsing on the main
 * thread, the reply cache, the session-expired tip shown only once a user is set and its broadcast
 * on confirm, and one tip for two expired replies. The view helpers texts and clickText are shared
 * with DialogsTest.
 */
package com.mobile.mbank.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.common.RpcService;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.UA0001ResultBean;
import com.mobile.mbank.common.api.model.UserBean;
import com.mobile.mbank.common.api.model.request.BaseParam;
import com.mobile.mbank.common.api.model.request.BaseRequest;
import com.mobile.mbank.common.api.model.request.CommonHeader;
import com.mobile.mbank.common.api.net.RpcTaskHelper;
import com.mobile.mbank.common.api.net.interfaces.IResponseCallback;
import com.mobile.mbank.common.api.rpcIntercept.ResponseRpcInterceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The RPC path as the launcher joins it: RpcTaskHelper -> RpcTaskWorkerImpl -> the gateway stand-in
 * (with ResponseRpcInterceptor) -> fastjson -> callback on the main thread, cached replies through
 * RpcDatabankImpl, and the session-expired answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RpcTaskTest extends CommonTestSupport {

    /** An RPC client as the app's IfpClient declares one. */
    public interface Client {
        /**
         * The operation type on the method must equal OP, since answer(OP, ...) names the reply
         * file after it.
         */
        @OperationType("com.ifp.UA0001")
        String ua0001DoPost(BaseRequest baseRequest);
    }

    private static final String OP = "com.ifp.UA0001";
    /**
     * Slots filled by perform's callback: the parsed response, the failure code, and the looper
     * the callback ran on; a non-null third slot is the signal that some callback ran.
     */
    private final Object[] result = new Object[3];

    @Before
    public void joinRpc() {
        // The interceptor and client are registered before every test because CommonTestSupport
        // drops the RpcTaskHelper instance first, and ShadowLog is cleared so gatewayLog sees only
        // this test's traffic.
        RpcService rpcService = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(RpcService.class.getName());
        rpcService.addRpcInterceptor(OperationType.class, new ResponseRpcInterceptor());
        RpcTaskHelper.getInstance().addRpcClient(Client.class);
        ShadowLog.clear();
    }

    /**
     * Builds a UA0001 request whose body holds a single currentPage entry; the page value is what
     * makes two requests differ for the reply cache.
     */
    private static BaseRequest<BaseParam<Map<String, String>>> request(String page) {
        BaseRequest<BaseParam<Map<String, String>>> request = new BaseRequest<>();
        request.setOperationType(OP);
        request._requestBody = new BaseParam<>();
        request._requestBody.header = new CommonHeader();
        request._requestBody.body = Collections.singletonMap("currentPage", page);
        return request;
    }

    private void perform(BaseRequest request) throws Exception {
        // Clearing all three slots first keeps a previous call's result from ending the wait or
        // passing the assertions.
        result[0] = result[1] = result[2] = null;
        RpcTaskHelper.getInstance().performTask(request, UA0001ResultBean.class, new IResponseCallback() {
            @Override
            public void onResponse(Object o) {
                result[0] = o;
                result[2] = Looper.myLooper();
            }

            @Override
            public void onFailure(int code, String msg) {
                result[1] = code;
                result[2] = Looper.myLooper();
            }
        });
        // The task runs off the main thread and posts back; waitFor idles the main looper until
        // either callback has run.
        waitFor(() -> result[2] != null);
    }

    @Test
    public void answerIsParsedOnMainThreadAndCachedReplyServesLater() throws Exception {
        answer(OP, "{\"header\":{\"errorCode\":\"0\",\"errorMsg\":\"ok\"},"
                + "\"body\":{\"currentPage\":1,\"urlAuthInfoList\":[]}}");
        // This session id is what the interceptor has to carry into the outgoing request, checked
        // in the gateway log below.
        AppCache.getInstance().setSessionID("S-1");
        BaseRequest<BaseParam<Map<String, String>>> first = request("1");
        // Allowing the database save stores this reply, so a later request with reading allowed
        // can be served from it.
        first.setIsAllowSaveDb(true);
        perform(first);

        assertSame(Looper.getMainLooper(), result[2]);
        UA0001ResultBean bean = (UA0001ResultBean) result[0];
        assertEquals("0", bean.header.errorCode);
        assertEquals(1, bean.body.currentPage);
        // the interceptor sent the session as "token" and filled the common header
        String sent = gatewayLog();
        assertTrue(sent, sent.contains("token"));
        assertTrue(sent, sent.contains("\"mp_sId\":\"S-1\""));

        // the gateway is gone: the same request is answered from the reply cache
        new File(gateway, OP + ".json").delete();
        // With the reply file deleted the gateway has nothing to answer, so a bean here can only
        // come from the cached reply of the first request.
        BaseRequest<BaseParam<Map<String, String>>> again = request("1");
        again.setIsAllowReadDb(true);
        perform(again);
        assertEquals(1, ((UA0001ResultBean) result[0]).body.currentPage);

        // another body is another cache key
        BaseRequest<BaseParam<Map<String, String>>> other = request("2");
        // Page 2 gives a different body and so a different cache key; with no file and no cached
        // entry, no response bean is delivered.
        other.setIsAllowReadDb(true);
        perform(other);
        assertNull(result[0]);
    }

    @Test
    public void sessionExpiredShowsTipOnceLoggedInAndBroadcastsOnConfirm() throws Exception {
        // A top activity is built so the tip dialog has a window to show in.
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        answer(OP, "{\"header\":{\"errorCode\":\"MP100007\",\"errorMsg\":\"登录会话超时，请重新登录\"},\"body\":{}}");
        final List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(top).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("LOGIN_INVALID_ACTION"));

        // logged out: no tip
        perform(request("1"));
        assertNull(ShadowDialog.getLatestDialog());

        // Setting a user bean counts as logged in, which the tip requires.
        AppCache.getInstance().setUserBean(new UserBean());
        perform(request("1"));
        // The tip is posted separately from the callback, so the test waits for the dialog on its
        // own.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertTrue(texts(tip.getWindow().getDecorView()).contains("登录会话超时，请重新登录"));

        // Confirming dismisses the tip and sends a local broadcast on LOGIN_INVALID_ACTION whose
        // data extra repeats the action name.
        clickText(tip.getWindow().getDecorView(), "确定");
        waitFor(() -> !received.isEmpty());
        assertEquals("LOGIN_INVALID_ACTION", received.get(0).getStringExtra("data"));
        assertTrue(!tip.isShowing());
    }

    @Test
    public void sessionExpiredRepliesArrivingTogetherShowOneTip() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        AppCache.getInstance().setUserBean(new UserBean());
        byte[] reply = "{\"header\":{\"errorCode\":\"MP100007\",\"errorMsg\":\"登录会话超时，请重新登录\"},\"body\":{}}"
                .getBytes(StandardCharsets.UTF_8);
        // The interceptor is called directly with only the reply bytes. It is called twice before
        // the main looper runs, so both replies are handled before any tip is shown. One shown
        // dialog means the second reply does not add another tip.
        ResponseRpcInterceptor interceptor = new ResponseRpcInterceptor();
        // two requests' replies are handled before the main thread runs
        interceptor.postHandle(null, null, reply, null, null, null, null);
        interceptor.postHandle(null, null, reply, null, null, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Joins every message logged under the Gateway tag, one per line, so assertions can search the
     * outgoing requests as plain text.
     */
    private static String gatewayLog() {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Gateway")) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    /**
     * Depth-first walk that collects the text of every TextView, buttons included, parents before
     * children; other leaves add nothing.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Clicks the first TextView in depth-first order whose text equals the label and returns
     * performClick's result. It returns false when none matches. If a matching view's click
     * returns false, the search goes on to its siblings.
     */
    static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
