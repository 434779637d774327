package com.megvii.meglive_sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;

import java.io.File;
import java.nio.file.Files;

/**
 * Stand-in for the face liveness SDK (camera, face tracking and liveness actions in native code), which
 * can't be had here. Plain: the face in front of the camera is the image file named by the setting
 * (system property) camera.image. preDetect takes the biz token (1000, or 4200 for an empty token);
 * startDetect "watches" the face for a second and passes (1000) with the image, Base64, as the data to
 * verify, or fails with 3000 when the camera sees no image. Answers come on the main thread.
 */
public class MegLiveManager {
    public static final int OK = 1000;
    public static final int TOKEN_INVALID = 4200;
    public static final int NO_FACE = 3000;
    private static final MegLiveManager INSTANCE = new MegLiveManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String token;

    public static MegLiveManager getInstance() {
        return INSTANCE;
    }

    public void preDetect(Context context, final String bizToken, final PreCallback callback) {
        token = bizToken;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onPreStart();
                boolean ok = !TextUtils.isEmpty(bizToken);
                callback.onPreFinish(bizToken, ok ? OK : TOKEN_INVALID, ok ? "SUCCESS" : "INVALID_TOKEN");
            }
        });
    }

    public void startDetect(final DetectCallback callback) {
        final String image = System.getProperty("camera.image");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                byte[] face = null;
                try {
                    face = image == null ? null : Files.readAllBytes(new File(image).toPath());
                } catch (Exception e) {
                    Log.w("MegLiveManager", "camera.image " + image + ": " + e);
                }
                if (face == null) {
                    callback.onDetectFinish(token, NO_FACE, "NO_FACE_FOUND", "");
                } else {
                    callback.onDetectFinish(token, OK, "SUCCESS", Base64.encodeToString(face, Base64.NO_WRAP));
                }
            }
        }, 1000);
    }
}
