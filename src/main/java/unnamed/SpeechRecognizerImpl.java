/*
 * Wraps a single active recognizer session behind start, feed, stop and cancel calls, each guarded
 * by the shared mLock so they cannot interleave. startListening replaces any previous session and
 * takes the audio-focus lock. writeAudio pushes caller-supplied audio into the session.
 * stopListening and cancelListening end it, and cancelListening also releases the audio-focus
 * lock.
 */
package unnamed;

import android.content.Context;

import com.iflytek.aipsdk.asr.RecognizerListener;
import com.iflytek.aipsdk.util.FuncAdapter;
import com.iflytek.util.Logs;

public class SpeechRecognizerImpl extends BaseSession {

    boolean audioFocus = false;

    public SpeechRecognizerImpl(Context context) {
        super(context);
    }

    public int startListening(RecognizerListener listener) {
        synchronized (mLock) {
            // Kept in a field because cancelListening must release with the same flag that was
            // used to lock; the parameter defaults to true.
            this.audioFocus = mSessionParams.getBoolean("request_audio_focus", true);
            // A session that is still running is stopped with false before the field is
            // overwritten by the new one.
            if (mSession != null && mSession.isRunning()) {
                Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeechRecognizerImpl][startListening] mscer is running");
                ((MscRecognizer) mSession).stopListening(false);
            }
            mSession = new MscRecognizer(mContext, mSessionParams, getLooper("iat"));
            FuncAdapter.Lock(mContext, audioFocus, null);
            ((MscRecognizer) mSession).setListener(new RecognizerListenerAdapter(this, listener));
        }
        return 0;
    }

    public int writeAudio(byte[] buffer, int offset, int length) {
        // Result codes are 21004 with no session, and 10109 for an empty buffer or one shorter
        // than offset + length. The code is 10106 when the audio source is not -2, and 0 once the
        // data is handed over. For example, a 100-byte buffer with offset 40 and length 80 needs
        // 120 bytes, so 10109 is returned.
        int ret = 10109;
        synchronized (mLock) {
            if (mSession == null) {
                Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeechRecognizerImpl][writeAudio] writeAudio error, no active session.");
                ret = 21004;
            } else {
                if (buffer == null || buffer.length <= 0) {
                    Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeechRecognizerImpl][writeAudio] writeAudio error,buffer is null.");
                } else if (buffer.length < length + offset) {
                    Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeechRecognizerImpl][writeAudio] writeAudio error,buffer length < length.");
                } else if (((MscRecognizer) mSession).getAudioSource() != -2) {
                    ret = 10106;
                } else {
                    ((MscRecognizer) mSession).onBuffer(buffer, offset, length);
                    ret = 0;
                }
            }
        }
        return ret;
    }

    public void stopListening() {
        Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeechRecognizerImpl][stopListening] STOP LISTENING: SpeechRecognizerImpl");
        synchronized (mLock) {
            if (mSession != null) {
                ((MscRecognizer) mSession).stopListening(true);
            }
        }
    }

    @Override
    public void cancelListening(boolean immediately) {
        synchronized (mLock) {
            FuncAdapter.UnLock(mContext, audioFocus, null);
            if (mSession != null) {
                ((MscRecognizer) mSession).cancel(immediately);
            }
        }
    }

    public boolean isListening() {
        return isSessionRunning();
    }

    public String getResultText(){
        // Returns the recognizer's session id, or an empty string before the first startListening.
        return mSession == null ? "" : ((MscRecognizer) mSession).getSessionId();
    }
}
