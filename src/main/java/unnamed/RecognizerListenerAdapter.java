/*
 * Wraps the caller's listener for one recognition, passing each callback on unchanged when a
 * listener is set. It releases the owner's audio focus at the session's two end points, the last
 * result and an error.
 */
package unnamed;

import android.os.Bundle;

import com.iflytek.aipsdk.asr.RecognizerListener;
import com.iflytek.aipsdk.asr.RecognizerResult;
import com.iflytek.aipsdk.util.FuncAdapter;
import com.iflytek.aipsdk.util.SpeechError;

/**
 * Passes a recognizer's callbacks to the caller's listener and gives the audio focus back once
 * the session ends (last result or error).
 */
class RecognizerListenerAdapter implements RecognizerListener {
    private final SpeechRecognizerImpl owner;
    private final RecognizerListener listener;

    RecognizerListenerAdapter(SpeechRecognizerImpl owner, RecognizerListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onVolumeChanged(int volume, byte[] data) {
        if (listener != null) {
            listener.onVolumeChanged(volume, data);
        }
    }

    @Override
    public void onBeginOfSpeech() {
        if (listener != null) {
            listener.onBeginOfSpeech();
        }
    }

    @Override
    public void onEndOfSpeech() {
        if (listener != null) {
            listener.onEndOfSpeech();
        }
    }

    @Override
    public void onResult(RecognizerResult result, boolean isLast) {
        if (isLast) {
            // Released before the listener is called and only for the final result; partial
            // results keep the focus held.
            FuncAdapter.UnLock(owner.mContext, owner.audioFocus, null);
        }
        if (listener != null) {
            listener.onResult(result, isLast);
        }
    }

    @Override
    public void onError(SpeechError error) {
        // An error ends the session at any stage, so focus is released here even when no listener
        // is set.
        FuncAdapter.UnLock(owner.mContext, owner.audioFocus, null);
        if (listener != null) {
            listener.onError(error);
        }
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        if (listener != null) {
            listener.onEvent(eventType, arg1, arg2, obj);
        }
    }
}
