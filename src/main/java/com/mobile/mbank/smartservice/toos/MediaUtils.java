package com.mobile.mbank.smartservice.toos;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one looping sound (a raw resource) at a time: the ring while queueing, the hold music.
 */
public class MediaUtils {
    private static MediaPlayer sPlayer;

    public static void init(Context context, int rawId) {
        closeMedia();
        sPlayer = MediaPlayer.create(context, rawId);
        if (sPlayer != null) {
            sPlayer.setLooping(true);
        }
    }

    public static void startPlay() {
        if (sPlayer != null) {
            sPlayer.start();
        }
    }

    public static void closeMedia() {
        if (sPlayer != null) {
            sPlayer.release();
            sPlayer = null;
        }
    }
}
