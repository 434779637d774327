/*
 * Drives text-to-speech playback through two SpeakSession objects: the one currently speaking, and
 * an optional next one pre-synthesized from the next_text parameter. When startSpeaking is later
 * called with the same text as the prepared session, that session is promoted and resumed instead
 * of synthesizing again. A saved voice setting is carried over to sessions created later. Most
 * operations on the sessions hold this object's monitor.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.aipsdk.tts.SynthesizerListener;
import com.iflytek.util.Logs;

public class SpeechSynthesizerImpl extends BaseSession implements PlaybackCallback {

    /**
     * Application context taken from the constructor argument and given to every SpeakSession
     * created here.
     */
    private Context appContext = null;

    private SpeakSession currentSession = null;
    private SpeakSession nextSession = null;

    /**
     * Voice name waiting to be applied to sessions created later; empty means none, and
     * stopSpeaking and destroy reset it.
     */
    private String savedSetting = "";

    public SpeechSynthesizerImpl(Context context) {
        super(context);
        appContext = context.getApplicationContext();
    }

    /**
     * 开始合成并播放。
     */
    public int startSpeaking(String text, SynthesizerListener listener) {
        Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeechSynthesizerImpl][startSpeaking] startSpeaking enter");
        synchronized (this) {
            // Removed from the params so the next-text hint applies to this call only and is not
            // seen by later ones.
            String nextText = mSessionParams.remove("next_text");

            // 检测当前合成线程是否存活
            if (null != currentSession
                    && currentSession.isBusy()) {
                // A busy session is cancelled before anything new starts, with tts_interrupt_error
                // (default false) passed to cancel.
                currentSession.cancel(mSessionParams.getBoolean("tts_interrupt_error", false));
            }
            // 无预合成
            if (this.nextSession == null) {
                startSession(text, listener, nextText);
            } else {
                // 预合成文本与合成文本不一致
                if (!text.equals(this.nextSession.text)) {
                    this.nextSession.cancel(false);
                    this.nextSession = null;
                    startSession(text, listener, nextText);
                } else {
                    // 预合成出错或未在合成,则重新合成
                    if (nextSession.lastError != null || !nextSession.synthesizing) {
                        this.nextSession.cancel(false);
                        this.nextSession = null;
                        startSession(text, listener, nextText);
                    } else {
                        // 预合成成功
                        SpeakSession preparedSession = this.nextSession;
                        this.nextSession = null;

                        if (!TextUtils.isEmpty(nextText)) {
                            this.nextSession = new SpeakSession(appContext);
                            this.nextSession.setCallback(this);

                            if (!TextUtils.isEmpty(savedSetting)) {
                                this.nextSession.setPendingParam(savedSetting);
                            }
                            this.nextSession.prepare(nextText, mSessionParams);
                        }

                        currentSession = preparedSession;
                        // The listener is attached before resumePlayer so that playback events
                        // reach the caller's listener.
                        currentSession.setListener(listener);
                        currentSession.resumePlayer();
                        // When the promoted session's finished flag is already set,
                        // cancelNextSession is called at once, which resumes the newly queued next
                        // session.
                        if (currentSession.finished) {
                            cancelNextSession();
                            Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeechSynthesizerImpl][startSpeaking] startSpeaking NextSession pause");
                        }
                    }
                }
            }
        }
        Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeechSynthesizerImpl][startSpeaking] startSpeaking leave");
        return 0;
    }

    /**
     * Creates and starts a fresh current session, applying any saved voice setting before
     * speaking. It then prepares a next session when nextText is given. Callers must hold this
     * object's monitor, since both session fields are replaced.
     */
    private void startSession(String text, SynthesizerListener SynthesizerListener, String nextText) {
        Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeechSynthesizerImpl][startSession] new Session Start");

        this.currentSession = new SpeakSession(appContext);
        this.currentSession.setCallback(this);

        if (!TextUtils.isEmpty(savedSetting)) {
            this.currentSession.setPendingParam(savedSetting);
        }
        this.currentSession.startSpeaking(text, mSessionParams, newParams, SynthesizerListener, true);

        if (!TextUtils.isEmpty(nextText)) {
            this.nextSession = new SpeakSession(appContext);
            this.nextSession.setCallback(this);

            if (!TextUtils.isEmpty(savedSetting)) {
                this.nextSession.setPendingParam(savedSetting);
            }
            this.nextSession.prepare(nextText, mSessionParams);
        }
    }

    @Override
    public void cancelNextSession() {
        synchronized (this) {
            if (this.nextSession != null) {
                nextSession.resume();
            }
        }
    }

    /**
     * 暂停.
     */
    public void pauseSpeaking() {
        Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeechSynthesizerImpl][pauseSpeaking] pauseSpeaking enter");
        synchronized (this) {
            if (this.currentSession != null) {
                this.currentSession.pause();
            }
        }
        Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeechSynthesizerImpl][pauseSpeaking] pauseSpeaking leave");
    }

    /**
     * 继续播放.
     */
    public void resumeSpeaking() {
        Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeechSynthesizerImpl][resumeSpeaking] resumeSpeaking enter");
        synchronized (this) {
            if (this.currentSession != null) {
                this.currentSession.resumePlayer();
            }
        }
        Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeechSynthesizerImpl][resumeSpeaking] resumeSpeaking leave");
    }

    /**
     * 是否正在播放.
     */
    public boolean isSpeaking() {
        boolean ret = false;
        Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeechSynthesizerImpl][isSpeaking] isSpeaking enter");
        synchronized (this) {
            if (this.currentSession != null) {
                ret = this.currentSession.isBusy();
            }
        }
        Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeechSynthesizerImpl][isSpeaking] isSpeaking leave");
        return ret;
    }

    /**
     * 当前播放器状态.
     */
    public int getState() {
        // Returns 4 when there is no current session, otherwise the session's own play state.
        int ret = 4;
        Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeechSynthesizerImpl][getState] getState enter");
        synchronized (this) {
            if (this.currentSession != null) {
                ret = this.currentSession.getPlayState();
            }
        }
        Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeechSynthesizerImpl][getState] getState leave");
        return ret;
    }

    /**
     * 停止当前会话和预合成会话.
     */
    public void stopSpeaking(boolean interrupt) {
        Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeechSynthesizerImpl][stopSpeaking] stopSpeaking enter:" + interrupt);
        synchronized (this) {
            if (this.currentSession != null) {
                Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeechSynthesizerImpl][stopSpeaking] -->stopSpeaking cur");
                // The current session is cancelled with the caller's interrupt flag and the next
                // one always with false, and both references are dropped.
                this.currentSession.cancel(interrupt);
                this.currentSession = null;
            }
            if (this.nextSession != null) {
                Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeechSynthesizerImpl][stopSpeaking] -->stopSpeaking cur next");
                this.nextSession.cancel(false);
                this.nextSession = null;
            }
            // Clearing savedSetting means a voice set before stopSpeaking is not applied to
            // sessions started afterwards.
            this.savedSetting = "";
        }
        Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "][SpeechSynthesizerImpl][stopSpeaking] stopSpeaking leave");
    }

    @Override
    public boolean destroy() {
        // stopSpeaking also clears savedSetting; the base class is torn down only after both
        // sessions are cancelled.
        this.savedSetting = "";
        stopSpeaking(false);
        super.destroy();
        return true;
    }

    /**
     * A non-empty voice name goes to each existing session via setPendingParam. If either the next
     * or the current session is missing, the name is also saved for sessions created later. For
     * example, with only a current session, that session gets the name and savedSetting is set
     * too.
     */
    public void setVoiceName(String voiceName) {
        if (!TextUtils.isEmpty(voiceName)) {
            synchronized (this) {
                if (this.nextSession != null) {
                    this.nextSession.setPendingParam(voiceName);
                } else {
                    this.savedSetting = voiceName;
                }
                if (this.currentSession != null) {
                    this.currentSession.setPendingParam(voiceName);
                } else {
                    this.savedSetting = voiceName;
                }
            }
        }
    }

    public String getSessionId() {
        // Returns an empty string when nothing has been spoken yet or after stopSpeaking.
        return currentSession == null ? "" : currentSession.getSessionId();
    }
}
