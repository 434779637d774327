package com.alipay.android.phone.falcon.falconlooks;

/**
 * Stand-in for the native face tracker (face key-point model and 3D fitting). It loads the models
 * it is given and answers plainly: no face is found in any frame.
 */
public class FaceWaterMarkJNI {
    /** 0: no tracker loaded, 1: tracker loaded. */
    public static int sAlgState = 0;
    private static boolean fit3D;

    /** Returns 1 when the model path is given, as the tracker does once its model is read. */
    public static synchronized int algo_init(byte[] modelPath, int width, int height, int faceNum) {
        sAlgState = (modelPath != null && modelPath.length > 0 && faceNum > 0) ? 1 : 0;
        return sAlgState;
    }

    public static synchronized int algo_initFaceFit3D(byte[] model, int length) {
        fit3D = model != null && length > 0;
        return fit3D ? 1 : 0;
    }

    public static synchronized FalconFaceData algo_getFaceTrackInfo(byte[] frame, int width, int height,
                                                                    int rotation, int cameraFacing, int processType, int faceConf) {
        if (sAlgState != 1 || !fit3D || frame == null) {
            return null;
        }
        return new FalconFaceData();
    }

    public static synchronized void algo_release() {
        sAlgState = 0;
    }

    public static synchronized void algo_releaseFaceFit3D() {
        fit3D = false;
    }
}
