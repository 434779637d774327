/*
 * Java side of the FalconSmartRecog native library. The static block loads the library once and
 * records the outcome in sSoLoad. Each wrapper checks that flag first and returns false, null or
 * nothing when loading failed. Every wrapper is synchronized on the class, and the native methods
 * are private, so at most one native call runs at a time across threads. The two init wrappers
 * record their result in sAlgState, which this class otherwise only logs.
 */
package com.alipay.android.phone.falcon.arplatform;

import com.alipay.android.phone.falcon.util.log.LogUtil;

/**
 * So 调用类
 */
public class FalconARPlatformJNI {
    private static String TAG = "FalconARPlatformJNI";

    private static final int ALG_STATE_CLEAR = 0;//算法状态，未初始化
    private static final int ALG_STATE_INIT_SUCCESS = 1;//算法状态，算法初始化成功
    private static final int ALG_STATE_INIT_FAIL = 2;//算法状态，算法初始化失败

    private static volatile boolean sSoLoad = false; //SO是否加载
    /**
     * Set to the clear state here, then to success or fail after each init attempt that reaches
     * native code; nothing after the static block sets it back to clear.
     */
    private static int sAlgState;//算法状态

    static {
        try {
            System.loadLibrary("FalconSmartRecog");
            sSoLoad = true;
            LogUtil.logInfo(TAG, "load library FalconSmartRecog succ");
        } catch (Throwable e) {
            // A failed load leaves every wrapper disabled for the life of the class, since the
            // static block runs only once.
            sSoLoad = false;
            LogUtil.logError(TAG, e);
        }
        sAlgState = ALG_STATE_CLEAR;
    }

    /**
     * 初始化算法引擎
     * @param methodName 算法名称
     * @param modelPath 模型路径
     * @return 返回true表示初始化成功，返回false 表示初始化失败
     */
    public synchronized static boolean algoInit(byte[] methodName, byte[] modelPath, boolean surfparams) {
        boolean createSuccess = false;
        if (!sSoLoad) {
            return createSuccess;
        }
        LogUtil.logInfo(TAG, "algoInit sAlgState:" + sAlgState + ",thread:" + Thread.currentThread().getName());
        // A null method name skips the native call, returns false and leaves sAlgState unchanged.
        // modelPath is passed on even when null. Unlike algoInitNew, a throwable from the native
        // init is not caught here and reaches the caller.
        if (null != methodName) {
            createSuccess = init(methodName, modelPath, surfparams);
            if (createSuccess) {
                sAlgState = ALG_STATE_INIT_SUCCESS;
            } else {
                sAlgState = ALG_STATE_INIT_FAIL;
            }
        }

        return createSuccess;
    }

    public synchronized static boolean algoInitNew (byte[] methodName, byte[] dirpath, byte[] param) {
        boolean createSuccess = false;
        if (!sSoLoad) {
            return createSuccess;
        }
        LogUtil.logInfo(TAG, "algoInit sAlgState new:" + sAlgState);
        // Both the name and the directory must be non-null; param may be null and is passed
        // through. A throwable from the native call is logged and counted as a failed init.
        if (null != methodName && null != dirpath ) {
            try {
                createSuccess = initNew(methodName, dirpath, param);
            } catch(Throwable e) {
                LogUtil.logError(TAG, e);
            }
            if (createSuccess) {
                sAlgState = ALG_STATE_INIT_SUCCESS;
            } else {
                sAlgState = ALG_STATE_INIT_FAIL;
            }
            LogUtil.logInfo(TAG, "algoInit sAlgState new end:" + sAlgState);
        }

        return createSuccess;
    }

    /**
     * Native errors are logged and reported as false, so false can mean either that the engine is
     * not a track engine or that the query failed.
     */
    public synchronized static boolean algoIsTrackEngine(byte[] methodName) {

        if (!sSoLoad || methodName == null) {
            return false;
        }
        boolean isTrackEngine = false;
        try {
            isTrackEngine = isTrackEngine(methodName);
        } catch(Throwable e) {
            LogUtil.logError(TAG, e);
        }

        return isTrackEngine;
    }

    /**
     * 识别方法
     * @param methodName 算法名称
     * @param frameInfo 图像数据
     * @return 识别结果
     */
    public synchronized static FalconARPlatformRecData algoDetect(byte[] methodName, byte[] frameInfo, int width, int height, int[] otherGestureRects) {

        // Returns null without calling native code when the library is missing or the name or
        // frame is null. Width and height are not checked here, and a throwable from detect
        // reaches the caller.
        if (!sSoLoad || methodName == null || frameInfo == null) {
            return null;
        }
        return detect(methodName, frameInfo, width, height, otherGestureRects);
    }

    public synchronized static void algoSetEnginePara(int neon_switch, int resize) {
        if (!sSoLoad) {
            return;
        }
        try {
            setEnginePara(neon_switch, resize);
        } catch(Throwable e) {
            LogUtil.logError(TAG, e);
        }
    }

    /**
     * Only the library flag is checked, and a throwable from the native call reaches the caller.
     */
    public synchronized static void algoSetDetectRequest(int flag) {
        if (!sSoLoad) {
            return;
        }
        setDetectRequest(flag);
    }

    /**
     * 清理引擎资源
     */
    public synchronized static void algoClear(byte[] methodName) {
        if (!sSoLoad) {
            return;
        }
        try {
            clear(methodName);
        } catch(Throwable e) {
            LogUtil.logError(TAG, e);
        }
    }

    public synchronized static void algoSetCamInfo(int rot, int camerafaceing) {
        if (!sSoLoad) {
            return;
        }
        try {
            setCamInfo(rot, camerafaceing);
        } catch(Throwable e) {
            LogUtil.logError(TAG, e);
        }
    }

    /**
     * Only the library flag is checked. The frame array is passed through as given, and native
     * errors are not caught.
     */
    public synchronized static FalconARPlatformRecData algo_gestureResize(byte[] mData, int width, int height, int resizeLength, boolean needrotate) {
        if (!sSoLoad) {
            return null;
        }
        return gestureResize(mData, width, height, resizeLength, needrotate);
    }

    /**
     * so 引擎重置方法
     */
    public synchronized static void algoresetEngine(byte[] methodName) {
        // A null name is ignored; native errors are logged, not thrown.
        if (!sSoLoad || methodName == null) {
            return;
        }
        try {
            resetEngine(methodName);
        } catch(Throwable e) {
            LogUtil.logError(TAG, e);
        }
    }

    /**
     * so 引擎参数设置
     * @param methodName 引擎
     * @param paramStr 设置参数列表
     */
    public synchronized static void algosetEngineParam(byte[] methodName, byte[] paramStr) {
        // Skipped when either array is null; native errors are logged.
        if (!sSoLoad || methodName == null || paramStr == null) {
            return;
        }
        try {
            setEngineParam(methodName, paramStr);
        } catch (Throwable e) {
            LogUtil.logError(TAG, e);
        }
    }

    //JNI方法 start
    private static native boolean init(byte[] methodName, byte[] modelPath, boolean isusesurf);
    private static native boolean initNew(byte[] methodName, byte[] dirpath, byte[] param);
    private static native void setEnginePara(int neon_speedup, int resize);

    private static native FalconARPlatformRecData detect(byte[] methodName, byte[] frameInfo, int width, int height, int[] otherGestureRects);
    private static native void clear(byte[] methodName);
    private static native void setCamInfo(int cam_rot, int cam_for);
    private static native boolean isTrackEngine(byte[] methodName);

    private static native void setDetectRequest(int engineid);

    private static native void resetEngine(byte[] methodName);
    private static native void setEngineParam(byte[] methodName, byte[] paramStr);//引擎参数设置

    private static native FalconARPlatformRecData gestureResize(byte[] mData, int width, int height, int resizeLength, boolean needrotate);
    //JNI方法end
}
