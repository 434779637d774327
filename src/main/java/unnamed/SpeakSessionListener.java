/*
 * Turns player callbacks into messages posted to the session's main handler, using the codes that
 * SpeakSessionHandler dispatches. Listener calls therefore run on that handler's looper rather
 * than on the player's thread. On error it also stops the player and cancels the session.
 */
package unnamed;

import android.os.Message;

import com.iflytek.aipsdk.util.SpeechError;
import com.iflytek.util.Logs;

class SpeakSessionListener implements PlayerListener {

    final SpeakSession session;

    SpeakSessionListener(final SpeakSession session) {
        this.session = session;
    }

    @Override
    public void onPause() {
        if (session.listener != null) {
            // Pause and resume are posted only while a listener is set; progress and completion
            // messages are posted regardless.
            Message.obtain(session.mainHandler, 3).sendToTarget();
        }
    }

    @Override
    public void onResume() {
        if (session.listener != null) {
            Message.obtain(session.mainHandler, 4).sendToTarget();
        }
    }

    @Override
    public void onProgress(final int finishPercent, final int replayPercent, final int playPercent) {
        // finishPercent goes in arg1, replayPercent in arg2, and playPercent boxed in obj.
        Message.obtain(session.mainHandler, 5, finishPercent, replayPercent, Integer.valueOf(playPercent)).sendToTarget();
        Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeakSession][onPercent] play---progress:" + System.currentTimeMillis());
    }

    @Override
    public void onError(final SpeechError error) {
        Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeakSession][onError]  onError:" + error);
        Message.obtain(session.mainHandler, 6, error).sendToTarget();
        // The error message is queued first, then the player is stopped and the session cancelled
        // with false.
        if (session.player != null) {
            session.player.stop();
        }
        session.cancel(false);
    }

    @Override
    public void onStop() {
        Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeakSession][onStoped] play---complete:" + System.currentTimeMillis());
        Message.obtain(session.mainHandler, 6, null).sendToTarget();
    }
}
