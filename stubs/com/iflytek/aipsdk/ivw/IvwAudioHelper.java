package com.iflytek.aipsdk.ivw;

import android.os.Handler;

import com.iflytek.local_ivw.local_ivw;

/**
 * Stand-in for the speech SDK's wake-word helper: the session and state that the wake-up pieces
 * (unnamed.IvwAudioCallback, IvwWakeupHandler, IvwWakeupListener) share; wakeUp writes audio to the
 * wake-word engine.
 */
public class IvwAudioHelper {

    public interface IvwListener {
        void onWakeUp(String keyword, int score);

        void onError(int code);
    }

    public final String TAG = "IvwAudioHelper";
    public String sid;
    public int filter_audio;
    public long ivwCurrentTime;
    public Handler audioHandler;
    public IvwListener mListener;

    public int wakeUp(byte[] audio) {
        return local_ivw.wIvwAudiowrite(sid, audio, audio.length);
    }
}
