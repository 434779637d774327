/*
 * Shows a live preview from the legacy android.hardware.Camera API on a TextureView and leaves
 * opening, recording and switching to subclasses. When the surface texture becomes available, it
 * either asks for video permission through the host held in activityOrFragment or hands the
 * texture to the abstract handleOnSurfaceTextureAvailable; a granted permission result later
 * resumes that same path with the stored texture. Subclasses are expected to call initCamera,
 * which opens a camera, configures flash, focus, preview size, frame rate and rotation, and then
 * startPreview. Touch focus, zoom and exposure act on the shared mCamera and depend on mIsOpened
 * and autoFocusing. releaseCamera ends the session under cameraLock.
 */
package com.mpaas.ocr.biz.capture;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.ocr.biz.utils.CameraHelper;
import com.mpaas.ocr.biz.utils.PermissionHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
public abstract class CameraView extends TextureView implements Camera.AutoFocusCallback, TextureView.SurfaceTextureListener {

    public static final String TAG = "CameraView";
    /**
     * Guards mCamera teardown; within this class only releaseCamera synchronizes on it.
     */
    private final Object cameraLock = new Object();
    protected static final AtomicBoolean sRequirePermissions = new AtomicBoolean(
            false);
    /**
     * Requested facing; initCamera overwrites it with the facing of the camera it actually opened.
     */
    protected int mCameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    protected Camera mCamera;
    protected WeakReference<Object> activityOrFragment;
    /**
     * Chooses the preview-size strategy in initCamera: 0 uses the screen-ratio search, any other
     * value uses the 16:9 photo search.
     */
    protected int mMode = 0; //0表示拍摄视频
    protected boolean mIsOpened = false;
    protected boolean initCameraError = false;


    protected AntCameraView.CameraListener mListener;
    /**
     * JPEG rotation passed to Parameters.setRotation; initCamera replaces the default 90 with the
     * value computed from the sensor orientation.
     */
    protected int mRotation = 90;
    protected boolean isSwitching = false;
    protected CameraParams cameraParams;
    protected SurfaceTexture mSurfaceTexture;
    protected Camera.Size mPreviewSize;
    protected long videoCurTimeStamp = 0;
    protected volatile boolean mMute = false;
    protected volatile int mBeautyValue = -1;

    protected volatile boolean hasStart = false;

    /**
     * Stays -1 until initCamera runs; afterwards it holds the last index the search loop examined.
     */
    private int cameraId = -1;

    /**
     * Set once autoFocus is started and cleared by onAutoFocus or initCamera, so focusOnTouch
     * ignores touches while a focus pass is pending.
     */
    private boolean autoFocusing = false;

    /**
     * Degrees last given to Camera.setDisplayOrientation, so the preview matches the current
     * screen rotation.
     */
    private int displayOrientation = 90;

    /**
     * Both flags come from getMaxNumFocusAreas and getMaxNumMeteringAreas in initCamera and decide
     * whether focusOnTouch sets focus and metering areas.
     */
    private boolean focusAreaSupported;
    private boolean meteringAreaSupported;

    private Context context;

    public abstract void setup();

    public abstract void setMute();

    /**
     * 结束视频录制
     */
    public abstract void stopRecord(boolean cancel);

    public CameraView(Context context) {
        super(context);

        this.context = context;
        // Registering itself as listener is what routes onSurfaceTextureAvailable here; all three
        // constructors do it.
        setSurfaceTextureListener(this);
        LoggerFactory.getTraceLogger().info(TAG, "CameraView construct!");
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        setSurfaceTextureListener(this);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        setSurfaceTextureListener(this);
    }

    public void setCameraListener(AntCameraView.CameraListener mCameraListener) {
        this.mListener = mCameraListener;
    }

    public void setActivityOrFragment(WeakReference<Object> activityOrFragment) {
        this.activityOrFragment = activityOrFragment;
    }

    public int getDisplayOrientation() {
        return displayOrientation;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        LoggerFactory.getTraceLogger().info(TAG, this + "###onSurfaceTextureAvailable w:" + width + ", h:" + height);
        LoggerFactory.getTraceLogger().info(TAG, "onSurfaceTextureAvailable activityOrFragment: " + ((this.activityOrFragment != null) ? this.activityOrFragment.get() : null));
        // The texture is kept so onRequestPermissionsResult can start the camera later without
        // waiting for another surface callback.
        this.mSurfaceTexture = surface;
        // Permission is requested only when it is missing and a live host object exists; if the
        // host is null or collected, setup proceeds without a request.
        if (!PermissionHelper.checkVideoPermission(this.getContext()) && this.activityOrFragment != null && this.activityOrFragment.get() != null) {
            PermissionHelper.requireVideoPermission(this.getContext(), this.activityOrFragment.get());
        } else {
            this.handleOnSurfaceTextureAvailable(this.mSurfaceTexture);
        }
    }

    /**
     * Forwarded from the host after the video-permission request. A denied CAMERA entry reports an
     * open failure and stops the scan. A denied non-camera entry only blocks setup, with no error.
     * An empty result array leaves allAuth true and starts setup.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean allAuth = true;
        for(int i = 0; i < grantResults.length; i++) {
            // Non-short-circuit AND keeps accumulating, so one denial anywhere makes allAuth
            // false.
            allAuth = allAuth & grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if(grantResults[i] != PackageManager.PERMISSION_GRANTED && "android.permission.CAMERA".equals(permissions[i])) {
                this.notifyOpenCameraError();
                break;
            }
        }

        if(allAuth) {
            this.handleOnSurfaceTextureAvailable(this.mSurfaceTexture);
        }
    }

    public void setCameraParams(CameraParams params) {
        cameraParams = params;

        // A null params object is stored but leaves facing and mode unchanged.
        if(params != null) {
            mCameraFacing = params.isDefaultCameraFront() ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            mMode = params.mMode;
        }
    }

    /**
     * 设置曝光补偿
     *
     * @param exposure 【-100,100】中的相对值
     */
    public void setExposureCompensation(int exposure) {
        Camera.Parameters mParameters = mCamera.getParameters();
        int max = mParameters.getMaxExposureCompensation();
        int min = mParameters.getMinExposureCompensation();
        float step = mParameters.getExposureCompensationStep();
        int cur = mParameters.getExposureCompensation();
        boolean lock = mParameters.getAutoExposureLock();
        LoggerFactory.getTraceLogger().info(TAG, "setExposureCompensation " + "max: " + max + " min: " + min + " step: " + step + " cur: " + cur + " lock: " + lock);
        // When both bounds are 0 the device does not support exposure compensation, so nothing is
        // changed.
        if (max != 0 || min != 0) {
            // Returns early when the reported range does not contain 0.
            if (max < 0 || min > 0) {
                return;
            }

            int range = max - min;
            // Maps -100..100 linearly onto min..max with integer division; with min -12 and max
            // 12, an input of 0 gives -12 + 24*100/200 = 0 and 100 gives 12.
            int value = min + range * (exposure + 100) / 200;
            LoggerFactory.getTraceLogger().info(TAG, "setExposureCompensation percent: " + exposure + " value: " + value);
            mParameters.setExposureCompensation(value);

            mCamera.setParameters(mParameters);
        }
    }

    public boolean isSwitching() {
        LoggerFactory.getTraceLogger().info(TAG, "isSwitching " + isSwitching);
        return isSwitching;
    }

    protected abstract void handleOnSurfaceTextureAvailable(SurfaceTexture surfaceTexture);

    public int getRecordType() {
        // Defaults to type 2 when no params were set; isLive treats type 1 as live.
        return cameraParams == null ? 2 : cameraParams.recordType;
    }

    public long getCurTime() {
        return videoCurTimeStamp / 1000;
    }

    public abstract Camera switchCamera();

    public abstract Camera reopenCamera(int cameraId);

    public boolean isLive() {
        return getRecordType() == 1;
    }


    /**
     * 是否支持直播美颜，默认不支持
     *
     * @return true支持/false不支持
     */
    public boolean isSupportLiveBeauty() {
        return false;
    }

    /**
     * Opens the camera and applies all preview parameters; throws RuntimeException when no camera
     * opens or no preview size fits. It runs on a camera that has not yet started preview, and
     * casts context to Activity for the rotation step, so the view must be created with an
     * Activity.
     */
    protected void initCamera() {
        long jTimeCameraStart = System.currentTimeMillis();
        LoggerFactory.getTraceLogger().info(TAG, "initCamera begin");

        Camera.CameraInfo curr = null;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            LoggerFactory.getTraceLogger().info(TAG, "init try camera: " + i + " " + cameraInfo.facing);
            cameraId = i;
            // On a single-camera device that camera is taken whatever its facing.
            if (cameraInfo.facing == mCameraFacing || cameraCount == 1) {
                try {
                    // A failed open is retried once; if the retry throws, the exception leaves
                    // initCamera.
                    mCamera = Camera.open(i);
                } catch (RuntimeException exp) {
                    LoggerFactory.getTraceLogger().info(TAG, "open camera error exp=" + exp.getMessage());
                    mCamera = Camera.open(i);
                }
                if (mCamera == null) {
                    LoggerFactory.getTraceLogger().info(TAG, "open camera error");
                    throw new RuntimeException("open camera error");
                }
                mCameraFacing = cameraInfo.facing;
                curr = cameraInfo;
                break;
            }

        }
        if (mCamera == null) {
            LoggerFactory.getTraceLogger().info(TAG, "open camera error");
            throw new RuntimeException("open camera error");
        }

        Camera.Parameters parameters = mCamera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }

        int maxFocusAreas = parameters.getMaxNumFocusAreas();
        int maxMeteringAreas = parameters.getMaxNumMeteringAreas();
        if (maxFocusAreas > 0) {
            focusAreaSupported = true;
        }
        if (maxMeteringAreas > 0) {
            meteringAreaSupported = true;
        }

        if (mMode == 0) {
            // Either branch sets mPreviewSize or throws, so later code that reads mPreviewSize can
            // rely on it being set.
            selectPreviewSize(parameters);
        } else {
            selectPhotoPreviewSize(parameters);
        }

        parameters.setPreviewFormat(ImageFormat.NV21);
        List<String> result = parameters.getSupportedFocusModes();
        for (int i = 0; i < result.size(); i++) {
            LoggerFactory.getTraceLogger().info(TAG, "camera foucus mode: " + result.get(i));
        }
        // Continuous picture focus is preferred, then continuous video; otherwise the default
        // focus mode stays.
        if (result.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (result.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }

        int minfps = 0;
        int mxfps = 0;
        List<int[]> fpsRanges = parameters.getSupportedPreviewFpsRange();
        Collections.sort(fpsRanges, new Comparator<int[]>() {
            public int compare(final int[] array1, final int[] array2) {
                return array2[0] - array1[0];
            }
        });
        // Ranges are sorted by descending minimum; take the first one capped at 30fps,
        // falling back to the previous one if its maximum is below 18fps.
        for (int i = 0; i < fpsRanges.size(); i++) {
            int[] r = fpsRanges.get(i);

            LoggerFactory.getTraceLogger().info(TAG, "camera fpsRange " + i + " range0(min):" + r[0] + " range1(max):" + r[1]);
            minfps = r[0];
            mxfps = r[1];
            if (r[1] > 30000) {
                continue;
            }
            if (r[1] < 18000) {
                if (i - 1 >= 0) {
                    r = fpsRanges.get(i - 1);
                    minfps = r[0];
                    mxfps = r[1];
                    LoggerFactory.getTraceLogger().info(TAG, "camera fpsRange minfps=" + minfps + ";maxfps=" + mxfps);
                    break;
                }

            }
            break;
        }
        parameters.setPreviewFpsRange(minfps, mxfps);
        LoggerFactory.getTraceLogger().info(TAG, "camera current scene mode : " + parameters.getSceneMode() + ";set fps:" + minfps + ",maxfps" + mxfps);

        // The returned value is the JPEG rotation; the call also sets the preview display
        // orientation as a side effect.
        mRotation = computeCameraRotation((Activity) context, cameraInfo.facing, curr);

        parameters.setRotation(mRotation);
        mCamera.setParameters(parameters);

        // adjustLayoutToPreview casts the parent to AntCameraView, so it is only posted when that
        // cast holds. Posting lets the parent be measured before its width is read.
        if (this.getParent() instanceof AntCameraView) {
            post(new Runnable() {
                @Override
                public void run() {
                    adjustLayoutToPreview();
                }
            });
        }

        autoFocusing = false;

        LoggerFactory.getTraceLogger().info(TAG, "init camera took " + (System.currentTimeMillis() - jTimeCameraStart) + "ms;mRotation=" + mRotation);
    }

    public Camera.Size getPreviewSize() {
        return mPreviewSize;
    }

    public void startPreview() {
        // Needs a successful initCamera first because mCamera must be non-null. mIsOpened then
        // enables focusOnTouch and zoom.
        mCamera.startPreview();
        mIsOpened = true;
    }

    /**
     * Example for the display orientation: a back sensor at 90 degrees with the screen at
     * ROTATION_0 gives (90 - 0 + 360) % 360 = 90. A front sensor at 270 with the screen at
     * ROTATION_90 gives (270 + 90) % 360 = 0, mirrored to (360 - 0) % 360 = 0.
     */
    private int computeCameraRotation(Activity activity, int cameraId, Camera.CameraInfo myCamInfo) {

        Camera.CameraInfo info = myCamInfo;
        if (info == null) {
            try {
                Camera.getCameraInfo(cameraId, info);
            } catch (Exception ex) {
                info = myCamInfo;
            }
        }

        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        LoggerFactory.getTraceLogger().info(TAG, "getDefaultDisplay().getRotation(): " + rotation);
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }

        int result;

        int tmpOrientation = 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {

            // Front cameras are mirrored, so the sum is negated modulo 360 rather than subtracting
            // the screen angle.
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
            tmpOrientation = 270;
        } else {
            result = (info.orientation - degrees + 360) % 360;
            tmpOrientation = 90;
        }
        displayOrientation = result;
        mCamera.setDisplayOrientation(result);
        LoggerFactory.getTraceLogger().info(TAG, "mCamera.setDisplayOrientation:" + result + ";cur orientation=" + info.orientation);

        // For the JPEG rotation, a sensor orientation of 0 or one above 270 falls back to 270 for
        // front and 90 for back; 90, 180 and 270 are returned as reported.
        if (info.orientation > 270 || info.orientation <= 0) {
            return tmpOrientation;
        }
        return info.orientation;
    }

    /**
     * Clears mIsOpened first so touch focus and zoom stop acting. Returns true only if this call
     * actually released a camera. When initCameraError is set the camera is left alone and false
     * is returned.
     */
    public boolean releaseCamera() {
        boolean released = false;
        mIsOpened = false;
        LoggerFactory.getTraceLogger().info(TAG, "releaseCamera -- enter initCameraError=" + initCameraError);
        try {
            synchronized (cameraLock) {
                if (mCamera != null && !initCameraError) {
                    mCamera.release();
                    mCamera = null;
                    released = true;
                    LoggerFactory.getTraceLogger().info(TAG, "releaseCamera -- done");
                }
            }
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, "releaseCamera error", e);
        }

        return released;
    }

    /**
     * Matches the view's height to the preview's aspect ratio at the parent's width. Preview sizes
     * are landscape, so width/height is inverted for the portrait view: a 1080-wide parent with a
     * 1280x720 preview gets a height of 1080*1280/720 = 1920.
     */
    private void adjustLayoutToPreview() {

        AntCameraView parant = (AntCameraView) getParent();
        FrameLayout.LayoutParams myParams = new FrameLayout.LayoutParams(0, 0);
        myParams.width = parant.getWidth();
        myParams.height = (int) (parant.getWidth() * mPreviewSize.width * 1.0 / mPreviewSize.height);
        setLayoutParams(myParams);
        requestLayout();
        LoggerFactory.getTraceLogger().info(TAG, "reLayout.parent.getWidth=" + parant.getWidth() + ",getHeight=" + parant.getHeight());
    }

    /**
     * Restarts focus at the touched point. Touches are dropped while the camera is closed or a
     * previous autoFocus is still pending. Only devices offering FOCUS_MODE_AUTO are affected.
     */
    public void focusOnTouch(MotionEvent motionEvent) {
        if (mCamera == null || !mIsOpened || autoFocusing) {
            return;
        }
        // Cancels any running focus before the areas and mode are changed.
        mCamera.cancelAutoFocus();
        Rect focusRect = buildTouchArea(motionEvent.getX(), motionEvent.getY(), 1.0f);
        // The metering area is 1.5 times the focus area around the same point.
        Rect meteringRect = buildTouchArea(motionEvent.getX(), motionEvent.getY(), 1.5f);
        Camera.Parameters parameters = null;
        try {
            parameters = mCamera.getParameters();
        } catch (Exception exp) {
            LoggerFactory.getTraceLogger().error(TAG, "focusOnTouch getParameters exp" + exp.getMessage(), exp);
        }
        if (parameters == null) {
            return;
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            if (focusAreaSupported) {
                List<Camera.Area> focusAreas = new ArrayList<>(1);
                focusAreas.add(new Camera.Area(focusRect, 1000));
                parameters.setFocusAreas(focusAreas);
            }

            if (meteringAreaSupported) {
                List<Camera.Area> meteringAreas = new ArrayList<>(1);
                meteringAreas.add(new Camera.Area(meteringRect, 1000));
                parameters.setMeteringAreas(meteringAreas);
            }
            try {
                mCamera.setParameters(parameters);
                mCamera.autoFocus(this);
                // The flag is set only after autoFocus was accepted; if setParameters or autoFocus
                // throws, touches keep working.
                autoFocusing = true;
            } catch (Exception exp) {
                LoggerFactory.getTraceLogger().error(TAG, "setParameters exp" + exp.getMessage(), exp);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Starts as match-parent; the sized params from adjustLayoutToPreview replace these once
        // initCamera posts it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);

        setScaleX(1.00001f);
        setScaleY(1.00001f);

        LoggerFactory.getTraceLogger().info(TAG, "onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        LoggerFactory.getTraceLogger().info(TAG, this + "\t" + "onDetachedFromWindow");
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        LoggerFactory.getTraceLogger().info(TAG, "onFinishInflate");
    }

    // Maps a touch point to a square area in the camera's -1000..1000 coordinate space.
    private Rect buildTouchArea(float x, float y,
                                float coeProgress) {
        float density = getContext().getResources().getDisplayMetrics().density;
        int FOCUS_AREA_SIZE = (int) (72 * density + .5f);
        // The area side is a density-scaled pixel count used directly as driver units; at density
        // 3.0 it is (int)(216.5) = 216, or 324 with coefficient 1.5.
        int areaSize = Float.valueOf(FOCUS_AREA_SIZE * coeProgress).intValue();

        // Example: a touch at x = 540 on a 1080-wide view gives 540/1080*2000 - 1000 = 0, the
        // center of the sensor space.
        int centerX = (int) (x / getWidth() * 2000 - 1000);
        int centerY = (int) (y / getHeight() * 2000 - 1000);

        // Each edge is clamped separately, so an area near a border is cut short rather than
        // shifted inward.
        int left = clamp(centerX - areaSize / 2, -1000, 1000);
        int top = clamp(centerY - areaSize / 2, -1000, 1000);
        int right = clamp(centerX + areaSize / 2, -1000, 1000);
        int bottom = clamp(centerY + areaSize / 2, -1000, 1000);
        return new Rect(left, top, right, bottom);
    }

    /**
     * Returns x limited to min..max inclusive.
     */
    private static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        LoggerFactory.getTraceLogger().info(TAG, "onAutoFocus result: " + success);
        // Clearing the flag is what lets focusOnTouch accept the next touch.
        autoFocusing = false;
    }

    /**
     * Toggles between no zoom and half the maximum; with getMaxZoom of 60 it alternates between 0
     * and 30. Zoom is blocked only when params exist and disable it; without params it is allowed.
     */
    public void zoom() {
        if (mCamera == null || !mIsOpened) {
            return;
        }
        if (cameraParams != null) {
            if (!cameraParams.bZoomEnable) {
                return;
            }
        }

        Camera.Parameters parameters = null;
        try {
            parameters = mCamera.getParameters();
        } catch (Exception exp) {
            LoggerFactory.getTraceLogger().error(TAG, "zoom getParameters exp" + exp.getMessage(), exp);
        }
        if (parameters == null) {
            return;
        }
        if (parameters.isZoomSupported()) {
            int maxZoom = parameters.getMaxZoom();
            int curr = parameters.getZoom();
            LoggerFactory.getTraceLogger().info(TAG, "curr: " + curr);
            // Any non-zero current zoom, not only the half value, resets to 0.
            if (curr == 0) {
                parameters.setZoom(maxZoom / 2);
            } else {
                parameters.setZoom(0);
            }
            try {
                mCamera.setParameters(parameters);
            } catch (Exception exp) {
                LoggerFactory.getTraceLogger().error(TAG, "zoom setParameters exp" + exp.getMessage(), exp);
            }
        }

    }

    /**
     * Picks the smallest-height size that is at least 848x480 and whose width/height ratio is at
     * most 1.08 times the screen's height/width. For a 1080x2340 screen, 1280x720 passes since
     * 1280*1080 = 1382400 <= (int)(720*2340*1.08) = 1819584.
     */
    private void selectPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> prevSizes = mCamera.getParameters().getSupportedPreviewSizes();
        Collections.sort(prevSizes, new Comparator<Camera.Size>() {
            public int compare(final Camera.Size a, final Camera.Size b) {
                return a.height - b.height;
            }
        });
        int viewW = CameraHelper.getScreenSize(this.getContext()).x;
        int viewH = CameraHelper.getScreenSize(this.getContext()).y;
        for (int i = 0; i < prevSizes.size(); i++) {
            Camera.Size psize = prevSizes.get(i);
            LoggerFactory.getTraceLogger().info(TAG, "camera preview size " + " width:" + psize.width + " height:" + psize.height + ";w=" + viewW + ";h=" + viewH);

            if (psize.height >= 480 && psize.width >= 848) {
                if ((psize.width * viewW <= (int) (psize.height * viewH * 1.08f))) {
                    parameters.setPreviewSize(psize.width, psize.height);
                    mPreviewSize = psize;
                    break;
                }
            }
        }
        // Always runs afterwards and overwrites mPreviewSize whenever it finds a size, so its
        // choice wins. The first search's choice only survives when the second finds none.
        selectMiniPreviewSize(parameters);

    }

    /**
     * Same ratio test with lower 640x360 minimums, scanning by ascending width and reading the
     * screen from display metrics. Throws only if neither search produced a size.
     */
    private void selectMiniPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> prevSizes = mCamera.getParameters().getSupportedPreviewSizes();
        Collections.sort(prevSizes, new Comparator<Camera.Size>() {
            public int compare(final Camera.Size a, final Camera.Size b) {
                return a.width - b.width;
            }
        });

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int viewW = dm.widthPixels;
        int viewH = dm.heightPixels;
        for (int i = 0; i < prevSizes.size(); i++) {
            Camera.Size psize = prevSizes.get(i);
            LoggerFactory.getTraceLogger().info(TAG, "mini camera preview size " + " width:" + psize.width + " height:" + psize.height + ";w=" + viewW + ";h=" + viewH);

            if (psize.height >= 360 && psize.width >= 640) {
                if ((psize.width * viewW <= (int) (psize.height * viewH * 1.08f))) {
                    parameters.setPreviewSize(psize.width, psize.height);
                    mPreviewSize = psize;
                    break;
                }
            }
        }

        if (mPreviewSize == null) {

            throw new RuntimeException("broken camera!");

        }
    }

    /**
     * Scans by ascending height, keeping every exact 16:9 size up to 720 high, so the tallest
     * match wins (for example 1280x720, since 1280*9/16 = 720). Otherwise it falls back to the
     * tallest size within 1280x720 and throws when none exists.
     */
    private void selectPhotoPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> prevSizes = mCamera.getParameters().getSupportedPreviewSizes();
        Collections.sort(prevSizes, new Comparator<Camera.Size>() {
            public int compare(final Camera.Size a, final Camera.Size b) {
                return a.height - b.height;
            }
        });
        Camera.Size lastSize = null;
        for (int i = 0; i < prevSizes.size(); i++) {
            Camera.Size psize = prevSizes.get(i);
            LoggerFactory.getTraceLogger().info(TAG, "photo preview size " + " width:" + psize.width + " height:" + psize.height);
            if (psize.width <= 1280 && psize.height <= 720) {
                lastSize = psize;
            }
            // Integer division makes the 16:9 test exact only when width*9 divides evenly by 16 to
            // the height.
            if ((psize.width * 9 / 16 == psize.height) && (psize.height <= 720)) {
                parameters.setPreviewSize(psize.width, psize.height);
                mPreviewSize = psize;
            }
        }
        if (mPreviewSize == null && lastSize != null) {
            mPreviewSize = lastSize;
            parameters.setPreviewSize(lastSize.width, lastSize.height);
        }

        if (mPreviewSize != null) {
            LoggerFactory.getTraceLogger().info(TAG, "photo preview mPreviewSize.width:" + mPreviewSize.width + ",height:" + mPreviewSize.height);
        }

        if (mPreviewSize == null) {
            LoggerFactory.getTraceLogger().info(TAG, "broken camera!");
            throw new RuntimeException("broken camera!");
        }
    }

    public int getCameraId() {
        return cameraId;
    }

    public int getCameraFacing() {
        return mCameraFacing;
    }

    public void notifyOpenCameraError() {
        // The flag also makes releaseCamera skip release until it is reset elsewhere.
        this.initCameraError = true;
        if (mListener != null) {
            mListener.onOpenCameraFailed();
        }
    }

    /**
     * For subclasses to call once the camera is ready; without a listener nothing happens.
     */
    protected void notifyPrepared() {
        LoggerFactory.getTraceLogger().info(TAG, "notifyPrepared");
        if (mListener != null) {
            mListener.onPrepared();
        }
    }

    public Camera getCamera() {
        return mCamera;
    }

    protected void destroyHardwareResources() {
    }

}
