package unnamed;

import android.content.Context;
import android.os.HandlerThread;

import com.iflytek.aipsdk.param.HashParam;

/**
 * Common part of the speech front classes: the session parameters (as a set and as the engine's
 * "k=v,..." text), the locks, and the running engine session: mSession for recognition,
 * mRecognizer for a speaking session's synthesizer. Each engine session runs on a thread of its
 * own.
 */
public class BaseSession {
    protected final Object mLock = new Object();
    protected final Object mSynLock = new Object();
    protected Context mContext;
    protected HashParam mSessionParams = new HashParam();
    protected String newParams = "";
    protected BaseRecognizer mSession;
    protected BaseRecognizer mRecognizer;

    public BaseSession(Context context) {
        mContext = context;
    }

    public void setParameter(HashParam params) {
        if (params != null) {
            mSessionParams = params;
            newParams = params.toString();
        }
    }

    protected HandlerThread getHandlerThread(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return thread;
    }

    protected HandlerThread getLooper(String name) {
        return getHandlerThread(name);
    }

    public boolean isRunning() {
        return mRecognizer != null && mRecognizer.isRunning();
    }

    protected boolean isSessionRunning() {
        return mSession != null && mSession.isRunning();
    }

    public void cancel(boolean notifyError) {
        if (mRecognizer != null) {
            mRecognizer.cancel(notifyError);
        }
    }

    public void cancelListening(boolean immediately) {
        if (mSession != null) {
            mSession.cancel(immediately);
        }
    }

    public boolean stop() {
        cancel(false);
        return true;
    }

    public boolean destroy() {
        cancel(false);
        if (mSession != null) {
            cancelListening(false);
        }
        return true;
    }
}
