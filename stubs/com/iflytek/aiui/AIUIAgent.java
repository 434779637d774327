package com.iflytek.aiui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the AIUI voice-interaction agent. Its "microphone" is the setting speech.input
 * (system property; the start script sets it): start-recording (22) hears that text, a text
 * message (2) carries its own; either is answered with an nlp result event (1) holding the intent
 * from Semantics. Hearing nothing puts the agent to sleep (event 5). Wake-up (7) gives the working
 * state (event 3, arg1 3); a data sync (13) is acknowledged (event 8). Speech output (27) has no
 * voice here and is only logged. Events reach the listener on the main thread.
 */
public class AIUIAgent {
    private static final String TAG = "AIUIAgent";
    private final AIUIListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int counter;

    private AIUIAgent(AIUIListener listener) {
        this.listener = listener;
    }

    public static AIUIAgent createAgent(Context context, String params, AIUIListener listener) {
        return new AIUIAgent(listener);
    }

    public void sendMessage(AIUIMessage msg) {
        Log.i(TAG, "message " + msg.msgType + "," + msg.arg1 + " " + msg.params);
        switch (msg.msgType) {
            case 7:
                post(new AIUIEvent(3, 3, 0, ""));
                break;
            case 22:
                hear(System.getProperty("speech.input", ""));
                break;
            case 2:
                hear(msg.data == null ? "" : new String(msg.data, StandardCharsets.UTF_8));
                break;
            case 13:
                AIUIEvent ack = new AIUIEvent(8, 13, 0, "");
                ack.data.putInt("sync_dtype", msg.arg1);
                ack.data.putString("sid", "sync" + (++counter));
                ack.data.putString("tag", "");
                post(ack);
                break;
            default:
                break;
        }
    }

    private void hear(String text) {
        if (text.trim().isEmpty()) {
            post(new AIUIEvent(5, 0, 0, ""));
            return;
        }
        try {
            String sid = "aiui" + (++counter);
            AIUIEvent result = new AIUIEvent(1, 0, 0,
                    "{\"data\":[{\"params\":{\"sub\":\"nlp\"},\"content\":[{\"cnt_id\":\"0\"}]}]}");
            result.data.putByteArray("0", new JSONObject().put("intent", Semantics.intent(text)).toString()
                    .getBytes(StandardCharsets.UTF_8));
            result.data.putString("sid", sid);
            result.data.putString("tag", "audio-tag");
            post(result);
        } catch (Exception e) {
            Log.e(TAG, "intent: " + e);
        }
    }

    private void post(final AIUIEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onEvent(event);
            }
        });
    }
}
