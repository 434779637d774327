/*
 * Manages a floating overlay button that offers to stop screen sharing when tapped, plus the
 * overlay-permission check it needs. createWindow measures the screen, fills the shared
 * LayoutParams and inflates the button layout. showWindow then adds that layout to the
 * WindowManager and attaches a touch listener that drags the window or, on a tap, opens a stop
 * dialog. Confirming stop turns sharing off through JCManager and, when that succeeds, removes the
 * overlay and tells the registered listener. createWindow must run before showWindow, because
 * showWindow uses the button that createWindow looks up.
 */
package com.mobile.mbank.smartservice.toos;

import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Binder;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.mobile.mbank.smartservice.JCWrapper.JCManager;
import com.mobile.mbank.smartservice.R;
import com.mobile.mbank.smartservice.VccApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WindowHelper {

    /**
     * Root of the overlay, inflated in createWindow. It is the view added to and removed from the
     * WindowManager, and its size centres the window on the finger while dragging.
     */
    RelativeLayout toucherLayout;

    private static final String TAG = "MainService";
    private static final int MIN_MOVE = 10;

    /**
     * Raw screen position at the last window move. A new move happens only once the finger has
     * gone more than MIN_MOVE pixels from it on either axis.
     */
    private int lastX;
    private int lastY;
    private int screenWidth;
    private int screenHeight;

    private ImageButton tv;

    private boolean IsAdded = false;

    private onScreenShareChangedListener mOnScreeenShareChangedListener;
    /**
     * Raw position of ACTION_DOWN, compared with ACTION_UP to tell a tap from a drag.
     */
    private int moveDownX;
    private int moveDownY;

    private FragmentActivity mActivity;

    /**
     * Stays -1 when the platform has no status_bar_height dimension; the drag formula subtracts it
     * from the raw Y.
     */
    private int statusBarHeight= -1;

    private static WindowHelper mWindowHelper;

    private long clickdown = 0; //点击按下的时间

    private WindowManager.LayoutParams params;
    private WindowManager windowManager;


    /**
     * Takes the WindowManager from the application context, so no activity is needed until
     * createWindow.
     */
    public WindowHelper(){
        params = new WindowManager.LayoutParams();
        windowManager = (WindowManager) VccApplication.sContext.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Must run before showWindow. It stores the activity that later builds the stop dialog, reads
     * the screen size used by the drag formula, and builds the layout parameters and button that
     * showWindow attaches.
     */
    public void createWindow(FragmentActivity activity){
        mActivity =activity;
        //获取屏幕宽度
        Display defaultDisplay = windowManager.getDefaultDisplay();
        Point outPoint = new Point();
        defaultDisplay.getSize(outPoint);
        screenWidth =  outPoint.x;
        screenHeight = outPoint.y;

        Log.i(TAG, "x = " + screenWidth + ",y = " + screenHeight);

        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlays; older releases
        // use TYPE_SYSTEM_ALERT.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else{
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.format = PixelFormat.RGBA_8888; //设置图片格式，效果为背景透明

        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; //设置Window flag，不设置可以使窗口占满屏幕，这样背景也是窗口的背景，并不是透明的

        // With right-top gravity, params.x counts from the right edge and params.y from the top,
        // which is why the drag code subtracts the raw X from the screen width.
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        params.x= 0;
        params.y = 0;
        //设置窗口初始值的宽和高  也可以直接设置成WRAP_CONTENT
        params.width = (int) VccApplication.sContext.getResources().getDimension(R.dimen.window_width);
        // Height reuses the window_width dimension, so the window is square.
        params.height = (int) VccApplication.sContext.getResources().getDimension(R.dimen.window_width);
        toucherLayout = (RelativeLayout) LayoutInflater.from(VccApplication.sContext).inflate(R.layout.toucherlayout, null);
        Log.i(TAG, "toucherlayout-->left:" + toucherLayout.getLeft());
        Log.i(TAG, "toucherlayout-->right:" + toucherLayout.getRight());
        Log.i(TAG, "toucherlayout-->top:" + toucherLayout.getTop());
        Log.i(TAG, "toucherlayout-->bottom:" + toucherLayout.getBottom());
        toucherLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // Looks the status bar height up by name in the platform's own resources. An id of 0 means
        // not found, and the -1 default stays.
        int resourceId = VccApplication.sContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resourceId>0){
            statusBarHeight = VccApplication.sContext.getResources().getDimensionPixelSize(resourceId);
        }
        Log.i(TAG, "状态栏高度为:" + statusBarHeight);

        //浮动窗口按钮
        tv = (ImageButton) toucherLayout.findViewById(R.id.tv);

    }

    /**
     * Builds the stop dialog with the stored activity and gives its window the same overlay type
     * as the button.
     */
    private void showDialog() {
        View dialogView = LayoutInflater.from(VccApplication.sContext).inflate(R.layout.dialog_window, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        Window dialogWindow = alertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setGravity(Gravity.CENTER);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tv_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is removed, the flag cleared and the listener told false only when
                // disabling the share succeeds. On failure the dialog just closes and the button
                // stays.
                if (JCManager.getInstance().guest.enableScreenShare(false)) {
                    windowManager.removeView(toucherLayout);
                    IsAdded = false;
                    mOnScreeenShareChangedListener.onChanged(false);
                }
                alertDialog.dismiss();
            }
        });

        // The lp object fetched before show() is edited after it and pushed back with
        // setAttributes, applying the fixed dialog width and height to the shown window.
        alertDialog.show();
        lp.gravity = Gravity.CENTER;
        lp.width = mActivity.getResources().getDimensionPixelSize(R.dimen.window_dialog_width);
        lp.height = mActivity.getResources().getDimensionPixelSize(R.dimen.window_dialog_height);

        alertDialog.getWindow().setAttributes(lp);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }

    /**
     * 显示悬浮窗口
     */
    public void showWindow(){

        IsAdded = true;
        if(toucherLayout != null && params != null){
            windowManager.addView(toucherLayout, params);
        }
        Log.e("linghao", screenWidth + "*" + screenHeight);
        // Drag and tap share one listener on the button: DOWN records the start, MOVE repositions
        // the window, and UP decides whether it was a tap.
        tv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();

                        moveDownX = (int) event.getRawX();
                        moveDownY = (int) event.getRawY();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        if ((Math.abs(event.getRawX() - lastX) > MIN_MOVE)
                                || (Math.abs(event.getRawY() - lastY) > MIN_MOVE)) {
                            // Centres the window on the finger. Example: screen width 1080, raw X
                            // 900 and layout width 120 give x = 1080 - 900 - 60 = 120 pixels from
                            // the right edge.
                            params.x = screenWidth - (int) event.getRawX() - toucherLayout.getWidth() / 2;
                            // Same centring vertically, shifted up by the status bar. Example: raw
                            // Y 500, status bar 63 and height 120 give y = 500 - 63 - 60 = 377.
                            params.y = (int) event.getRawY() - statusBarHeight - toucherLayout.getHeight() / 2;
                            Log.e("linghao", "screenwidth" + screenWidth + "getRawX" + event.getRawX() + "" + "getWidth" + toucherLayout.getWidth() / 2);
                            Log.e("linghao", "event.getRawY()" + event.getRawY() + "statusBarHeight" + statusBarHeight + "getWidth" + toucherLayout.getWidth() / 2);
                            windowManager.updateViewLayout(toucherLayout, params);
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Travel on both axes decides a tap: less than 6 px between down and up
                        // on each axis shows the dialog.
                        int moveUpX = (int) event.getRawX();
                        int temp_dx = moveUpX - moveDownX;
                        int temp_dy = (int) event.getRawY() - moveDownY;
                        if (Math.abs(temp_dx) < 6 && Math.abs(temp_dy) < 6) {
                            showDialog();
                        }
                        break;
                }
                // Returning false leaves the event to the button's own touch handling as well.
                return false;
            }
        });
    }

    /**
     * Removes the overlay only if createWindow has inflated it; IsAdded is not consulted first.
     */
    public void removeWindow(){
        if(toucherLayout != null){
            windowManager.removeView(toucherLayout);
            IsAdded = false;
        }
    }

    public boolean isAdded(){
        return  IsAdded;
    }

    /**
     * Drops the WindowManager and listener references; the overlay itself is not removed here.
     */
    public void destroy(){
        if(windowManager != null){
            windowManager = null;
        }

        if(mOnScreeenShareChangedListener != null){
            mOnScreeenShareChangedListener = null;
        }
    }
    /**
     * Callback fired with false after the stop dialog turns screen sharing off.
     */
    public interface onScreenShareChangedListener {
        void onChanged(boolean isOn);
    }

    public void setOnScreeenShareChangedListener(onScreenShareChangedListener onScreeenShareChangedListener) {
        mOnScreeenShareChangedListener = onScreeenShareChangedListener;
    }

    /**
     * 检查悬浮窗权限
     */
    public static boolean checkFloatPermission(Context context){
        // Returns whether this app may draw overlays, using a different check per API level. The
        // initial true is returned as is only before KitKat.
        boolean result = true;
        // 4.4以下默认就允许了悬浮窗
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return result;
        }
        // 4.4以上到6.0（23）
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            // KitKat up to before M: AppOpsManager is reached by reflection, and any exception or
            // a non-String service name leaves the answer false.
            result = false;
            try {
                Class<?> clazz = Class.forName("android.content.Context");
                Field field = clazz.getDeclaredField("APP_OPS_SERVICE");
                field.setAccessible(true);
                Object object = field.get(clazz);
                if(!(object instanceof String)){
                    return false;
                }
                String sfName = (String) object;
                Method method = clazz.getMethod("getSystemService", String.class);
                Object appOpsManager = method.invoke(context, sfName);
                clazz = Class.forName("android.app.AppOpsManager");
                Field fieldObject = clazz.getDeclaredField("MODE_ALLOWED");
                fieldObject.setAccessible(true);
                Method checkOpMethod = clazz.getMethod("checkOp", int.class, int.class, String.class);
                int mode = (Integer) checkOpMethod.invoke(appOpsManager, 24, Binder.getCallingUid(), context.getPackageName());
                // Granted only when the op's mode equals MODE_ALLOWED, read from AppOpsManager by
                // reflection.
                result = (mode == fieldObject.getInt(clazz));
            } catch (Exception e) {

            }
        }else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) { //8.0以上
            // O and later: a missing AppOpsManager counts as denied, while MODE_ALLOWED and
            // MODE_IGNORED both count as granted.
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (manager == null) {
                result = false;
            } else {
                int check = manager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                                Process.myUid(), context.getPackageName());
                result = check == AppOpsManager.MODE_ALLOWED || check == AppOpsManager.MODE_IGNORED;
            }
        }else {
            // M up to before O uses the platform's own overlay check.
            result = Settings.canDrawOverlays(context);
        }
        return result;
    }
}
