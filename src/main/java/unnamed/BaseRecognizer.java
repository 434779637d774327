/*
 * Runs a speech engine session as a state machine fed by messages on one HandlerThread. Subclasses
 * override handleMessage, the parameter hooks and the end hooks, while this base sends every
 * failure through handleError into exit. The state field gates the queue: once it is exited,
 * sendMsg drops new messages and exit returns at once. All the sendMsg, sendEmptyMsg, dispatchMsg
 * and enqueueMsg overloads lead into the one that takes a Message.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.iflytek.aipsdk.param.HashParam;
import com.iflytek.aipsdk.util.SpeechError;
import com.iflytek.util.Logs;

import org.json.JSONException;

import java.io.UnsupportedEncodingException;

/**
 * One engine session (recognition or synthesis) run as messages on its own thread. start() posts
 * message 0; the subclass handles each message in handleMessage, and a SpeechError thrown there
 * ends the session through handleError. exit(error) ends it once: onEnd, then
 * handleEndOfSpeechError, which marks it exited and lets its thread go. When the engine has been
 * silent for the "timeout" parameter (ms, default 20000) after updateTimeout, the session ends
 * with error 20002.
 */
public abstract class BaseRecognizer {
    /**
     * Reserved message code for the silence timer; dispatch turns it into error 20002 before
     * handleMessage, so subclasses must not use 8 for their own messages.
     */
    private static final int MSG_TIMEOUT = 8;
    protected Context mContext;
    private final HandlerThread thread;
    private final Handler handler;
    private HashParam param = new HashParam();
    /**
     * Volatile because caller threads read it (isRunning, sendMsg) while the handler thread writes
     * it.
     */
    private volatile RecognizerState state = RecognizerState.init;
    protected volatile boolean cancelled = false;
    protected int sampleRate = 16000;
    protected int speechTimeout = -1;
    protected long lastResultTime = 0;
    private int timeout = 20000;

    public BaseRecognizer(Context context, HandlerThread thread) {
        mContext = context;
        this.thread = thread;
        // The handler uses the thread's looper, so every handleMessage runs in turn on that
        // thread; the thread must be started first, since getLooper gives null for a thread that
        // is not alive.
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                dispatch(msg);
            }
        };
    }

    private void dispatch(Message msg) {
        try {
            if (msg.what == MSG_TIMEOUT) {
                throw new SpeechError(20002);
            }
            handleMessage(msg);
        } catch (SpeechError e) {
            handleError(e);
        } catch (Exception e) {
            Logs.e(e);
            handleError(new SpeechError(20999));
        }
    }

    protected void handleMessage(Message msg)
            throws SpeechError, UnsupportedEncodingException, InterruptedException, JSONException {
    }

    protected void handleError(SpeechError error) {
        exit(error);
    }

    public abstract String getSessionId();

    public void setParam(HashParam param) {
        // A null set becomes an empty one, so parseParam still reads its defaults.
        this.param = param == null ? new HashParam() : param;
        parseParam();
    }

    public HashParam getParam() {
        return param;
    }

    protected void parseParam() {
        // Keeps the current value when the key is absent; "timeout" set to 5000 makes the timer
        // 5000 ms.
        timeout = param.getInt("timeout", timeout);
        readBufferTime();
    }

    protected void readBufferTime() {
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void start() {
        // Cleared so a session can start again after a cancel.
        cancelled = false;
        setState(RecognizerState.start);
        sendMsg(0);
    }

    protected void resetSession() {
        start();
    }

    public RecognizerState getState() {
        return state;
    }

    protected void setState(RecognizerState state) {
        this.state = state;
    }

    public boolean isRunning() {
        return state != RecognizerState.init && state != RecognizerState.exited;
    }

    protected void updateTimeout() {
        // Removing first keeps one pending timer; each call moves the deadline out, e.g. updates
        // at 0 s and 15 s with 20000 ms fire at 35 s.
        handler.removeMessages(MSG_TIMEOUT);
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, timeout);
    }

    protected void onRecordStopDone() {
        // Only the recording state moves on; a stop in any other state changes nothing.
        if (state == RecognizerState.recording) {
            setState(RecognizerState.waitresult);
        }
    }

    public void cancel(boolean notifyError) {
        // Set before exit so that the end hooks can tell a cancel, whose error is null, from a
        // finished session.
        cancelled = true;
        exit(null);
    }

    /**
     * Synchronized, so a cancel from a caller thread and an error on the handler thread run one
     * after the other; the later one stops at the check once the first has set exited.
     */
    protected synchronized void exit(SpeechError error) {
        if (state == RecognizerState.exited) {
            return;
        }
        // Dropped so the timer cannot raise error 20002 after the session has ended.
        handler.removeMessages(MSG_TIMEOUT);
        onEnd(error);
    }

    protected void onEnd(SpeechError error) {
        handleEndOfSpeechError(error);
    }

    protected void handleEndOfSpeechError(SpeechError error) {
        setState(RecognizerState.exited);
        // quitSafely still runs messages already due, then stops the looper; anything sent
        // afterwards is dropped by the state check in sendMsg.
        thread.quitSafely();
    }

    // The session's message queue.

    public Message obtainMessage(int what) {
        return handler.obtainMessage(what);
    }

    public Message obtainMessage(int what, Object obj) {
        return handler.obtainMessage(what, obj);
    }

    public Message obtainMessage(int what, int arg1, int arg2, Object obj) {
        return handler.obtainMessage(what, arg1, arg2, obj);
    }

    public boolean hasMessages(int what) {
        return handler.hasMessages(what);
    }

    public void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    /** replace drops the same messages still waiting; max with no delay goes to the front. */
    public void sendMsg(Message msg, MessagePriority priority, boolean replace, int delayMs) {
        if (state == RecognizerState.exited) {
            return;
        }
        if (replace) {
            handler.removeMessages(msg.what);
        }
        // Only an undelayed max message jumps the queue; a delayed max message is queued by its
        // delay like any other.
        if (priority == MessagePriority.max && delayMs <= 0) {
            handler.sendMessageAtFrontOfQueue(msg);
        } else {
            handler.sendMessageDelayed(msg, delayMs);
        }
    }

    public void sendMsg(int what, MessagePriority priority, boolean replace, int delayMs) {
        sendMsg(obtainMessage(what), priority, replace, delayMs);
    }

    public void sendMsg(int what) {
        sendMsg(what, MessagePriority.normal, false, 0);
    }

    public void sendEmptyMsg(int what) {
        sendMsg(what);
    }

    public void sendEmptyMsg(int what, MessagePriority priority, boolean replace, int delayMs) {
        sendMsg(what, priority, replace, delayMs);
    }

    public void dispatchMsg(Message msg, MessagePriority priority, boolean replace, int delayMs) {
        sendMsg(msg, priority, replace, delayMs);
    }

    public void enqueueMsg(Message msg) {
        sendMsg(msg, MessagePriority.normal, false, 0);
    }

    public void sendResultMsg(Message msg) {
        sendMsg(msg, MessagePriority.normal, false, 0);
    }
}
