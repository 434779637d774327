/*
 * Delivers speech playback events to the session's listener on the looper the handler was built
 * with. The numeric code in what selects the listener callback, and the payload travels in obj and
 * arg1/arg2. SpeakSessionListener posts these codes from player callbacks. A missing listener
 * drops the message, and an exception thrown by a callback is logged and swallowed so the looper
 * thread keeps running.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.aipsdk.util.SpeechError;
import com.iflytek.util.Logs;

class SpeakSessionHandler extends Handler {

    final SpeakSession session;

    SpeakSessionHandler(final SpeakSession session, Looper looper) {
        super(looper);
        this.session = session;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // The listener is read at handling time, so one cleared after a message was posted
            // causes that message to be ignored.
            if (session.listener != null) {
                switch (msg.what) {
                    case 1:
                        Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeakSession][handleMessage] tts-onSpeakBegin");
                        session.listener.onSpeakBegin();
                        break;
                    case 2:
                        // Buffer progress arrives as a Bundle with the keys percent, begpos,
                        // endpos and spellinfo; a missing int key reads as 0.
                        Bundle bundle = (Bundle) msg.obj;
                        int percent = bundle.getInt("percent");
                        int begPos = bundle.getInt("begpos");
                        int endPos = bundle.getInt("endpos");
                        String info = bundle.getString("spellinfo");
                        if (session.listener != null) {
                            Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeakSession][handleMessage] tts-onBufferProgress");
                            session.listener.onBufferProgress(percent, begPos, endPos, info);
                        }
                        break;
                    case 3:
                        Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeakSession][handleMessage] tts-onSpeakPaused");
                        session.listener.onSpeakPaused();
                        break;
                    case 4:
                        Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeakSession][handleMessage] tts-onSpeakResumed");
                        session.listener.onSpeakResumed();
                        break;
                    case 5:
                        // Playback progress packs two values into arg1 and arg2 and a boxed
                        // Integer into obj. arg1, arg2 and obj map, in that order, to the three
                        // callback arguments.
                        int percentPlay = (Integer) msg.obj;
                        if (session.listener != null) {
                            Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeakSession][handleMessage] tts-onSpeakProgress");
                            session.listener.onSpeakProgress(msg.arg1, msg.arg2, percentPlay);
                        }
                        break;
                    case 6:
                        Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeakSession][handleMessage] tts-onCompleted");
                        // obj is null when SpeakSessionListener reports a normal stop and holds
                        // the SpeechError when it reports an error.
                        session.listener.onCompleted((SpeechError) msg.obj);
                        break;
                    case 7:
                        // Code 7 is forwarded as a generic event with type 20001, zero args and
                        // the bundle from obj.
                        session.listener.onEvent(20001, 0, 0, (Bundle) msg.obj);
                        break;
                }
            }
        } catch (Exception e) {
            Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeakSession][handleMessage] SpeakSession mUiHandler error:" + e);
        }
    }
}
