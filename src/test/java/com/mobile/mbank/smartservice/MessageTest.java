/*
 * Checks text and file messages between the caller and the agent during an answered call. Each
 * test opens the message screen from the call screen's message button and sends from the app side,
 * then reads what CcServer received. It then delivers the agent's message with remoteSend and
 * checks the message list. Files move through MtcFs: store turns a file into a url, and stored
 * turns a url back into a file.
 */
package com.mobile.mbank.smartservice;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.justalk.cloud.lemon.CcServer;
import com.justalk.cloud.lemon.MtcFs;
import com.mobile.mbank.smartservice.activity.CallerCallActivity;
import com.mobile.mbank.smartservice.activity.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Text and file messages with the agent, both ways. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageTest extends SmartTestSupport {

    private static RecyclerView list(Activity messages) {
        RecyclerView rv = (RecyclerView) messages.findViewById(R.id.message_list);
        // Exact specs give the list a definite size, so it lays out rows that getChildAt can
        // return.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1000);
        return rv;
    }

    /**
     * Taps the view's centre in screen coordinates through the decor view, with the up 50 ms after
     * the down. The row's own touch handling runs, not just a click listener.
     */
    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // For example, a 40 by 20 view at (100, 200) is tapped at (120, 210).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void textsGoBothWaysAndAnEmptyOneIsNotSent() throws Exception {
        CallerCallActivity call = answered();
        call.findViewById(R.id.btnMessage).performClick();
        MessageActivity messages = next(call, MessageActivity.class);
        // Pressing send with an empty field must send nothing.
        messages.findViewById(R.id.text_send).performClick();
        assertTrue("nothing sent", CcServer.inbox().isEmpty());
        ((EditText) messages.findViewById(R.id.edit_text)).setText("我的卡丢了");
        messages.findViewById(R.id.text_send).performClick();
        // Being the first inbox entry confirms that the empty send added nothing. The content is
        // JSON under a content key.
        assertEquals("{\"content\":\"我的卡丢了\"}", CcServer.inbox().get(0)[3]);
        CcServer.remoteSend("TextMessage", "{\"content\":\"请稍等，马上为您挂失\"}");
        idle();
        RecyclerView rv = list(messages);
        // There are two rows: the customer's text and the agent's reply, which shows the agent's
        // display name.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("请稍等，马上为您挂失", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_message)).getText().toString());
        assertEquals("desk8001", ((TextView) rv.getChildAt(1).findViewById(R.id.display_name)).getText().toString());
    }

    @Test
    public void filesGoBothWays() throws Exception {
        CallerCallActivity call = answered();
        call.findViewById(R.id.btnMessage).performClick();
        MessageActivity messages = next(call, MessageActivity.class);
        File mine = new File(messages.getCacheDir(), "statement.txt");
        Files.write(mine.toPath(), "收支明细".getBytes(StandardCharsets.UTF_8));
        // Delivers the picker result directly, with request code 1 and the file's uri. The screen
        // then uploads it.
        messages.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(mine)));
        waitUntil(() -> !CcServer.inbox().isEmpty());
        String[] sent = CcServer.inbox().get(0);
        assertEquals("FileMessage", sent[2]);
        // The sent url must resolve through MtcFs to a file with the same text.
        String url = new org.json.JSONObject(sent[3]).getString("url");
        assertEquals("收支明细", new String(Files.readAllBytes(MtcFs.stored(url).toPath()), StandardCharsets.UTF_8));

        File theirs = new File(messages.getCacheDir(), "rates.txt");
        Files.write(theirs.toPath(), "3.1%".getBytes(StandardCharsets.UTF_8));
        // The agent's file is stored first, so its url is one that MtcFs can resolve.
        CcServer.remoteSend("FileMessage", "{\"url\":\"" + MtcFs.store(theirs) + "\"}");
        idle();
        RecyclerView rv = list(messages);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Tapping the received file name saves it under external storage with its own name. The
        // test polls until that file exists.
        tap(messages, rv.getChildAt(1).findViewById(R.id.file_name));
        File saved = new File(Environment.getExternalStorageDirectory(), "rates.txt");
        waitUntil(saved::exists);
        assertEquals("3.1%", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }
}
