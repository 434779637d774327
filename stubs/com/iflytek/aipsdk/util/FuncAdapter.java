package com.iflytek.aipsdk.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Stand-in for the speech SDK's audio-focus helper: takes and gives back the music stream's focus
 * when asked to.
 */
public class FuncAdapter {

    public static void Lock(Context context, boolean enabled, AudioManager.OnAudioFocusChangeListener l) {
        if (enabled && context != null) {
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
                    .requestAudioFocus(l, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    public static void UnLock(Context context, boolean enabled, AudioManager.OnAudioFocusChangeListener l) {
        if (enabled && context != null) {
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(l);
        }
    }
}
