package com.zenrimex.cloud;

import android.content.Context;
import android.media.AudioManager;
import android.view.ViewGroup;

import com.justalk.cloud.lemon.Mtc;
import com.justalk.cloud.lemon.MtcMdm;

/**
 * The phone's cameras, speaker and video renders as the call-centre client uses them.
 */
public class JCMediaDevice {
    private static final String TAG = "JCMediaDevice";
    private static JCMediaDevice sDevice;

    /** Whether videos follow the phone's rotation. */
    public boolean autoRotate = true;

    private final Context mContext;
    private final JCMediaDeviceCallback mCallback;
    private final String[] mCameras = MtcMdm.Mtc_MdmGetCameras();
    private int mCamera;

    /** A repeat call returns the existing device. */
    public static JCMediaDevice create(JCClient client, JCMediaDeviceCallback callback) {
        if (sDevice == null) {
            sDevice = new JCMediaDevice(client.getContext(), callback);
        }
        return sDevice;
    }

    public static void destroy() {
        sDevice = null;
    }

    private JCMediaDevice(Context context, JCMediaDeviceCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    public String getCamera() {
        return mCameras.length == 0 ? null : mCameras[mCamera];
    }

    public boolean switchCamera() {
        if (mCameras.length < 2) {
            return false;
        }
        mCamera = (mCamera + 1) % mCameras.length;
        mCallback.onCameraUpdate();
        return true;
    }

    public boolean enableSpeaker(boolean enable) {
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        am.setSpeakerphoneOn(enable);
        mCallback.onAudioOutputTypeChange(enable);
        return true;
    }

    public boolean stopAudio() {
        return true;
    }

    /** Shows the current camera; the render type is not used by the plain renders. */
    public JCMediaDeviceVideoCanvas startCameraVideo(int renderType) {
        return startVideo(getCamera(), renderType);
    }

    /** Shows a participant's or a screen share's video by its render id. */
    public JCMediaDeviceVideoCanvas startVideo(String renderId, int renderType) {
        if (renderId == null) {
            return null;
        }
        JCMediaDeviceVideoCanvas canvas = new JCMediaDeviceVideoCanvas(renderId,
                MtcMdm.Mtc_MdmCreateRender(mContext, renderId));
        mCallback.onRenderStart(canvas);
        return canvas;
    }

    public void stopVideo(JCMediaDeviceVideoCanvas canvas) {
        if (canvas != null && canvas.getVideoView().getParent() instanceof ViewGroup) {
            ((ViewGroup) canvas.getVideoView().getParent()).removeView(canvas.getVideoView());
        }
    }

    /** Saves a picture of the video source (a camera or a render id) as a JPEG file. */
    public boolean snapshotWithRenderId(String renderId, String path) {
        boolean ok = MtcMdm.Mtc_MdmSnapshot(renderId, path) == Mtc.ZOK;
        JCLog.info(TAG, "snapshot %s -> %s %b", renderId, path, ok);
        return ok;
    }

    /** Records the video source, with the prompt video mixed in, to recordPath. */
    public boolean startSelfHelpRecord(String recordPath, String videoSource, String promptPath) {
        return MtcMdm.Mtc_MdmRecordStart(recordPath, videoSource, promptPath) == Mtc.ZOK;
    }

    public boolean stopSelfHelpRecord() {
        return MtcMdm.Mtc_MdmRecordStop() == Mtc.ZOK;
    }
}
