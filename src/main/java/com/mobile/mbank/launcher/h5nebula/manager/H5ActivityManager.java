/*
 * Tracks the app's activities through lifecycle callbacks and uses that record to close H5 pages
 * and activities on request. Activities are pushed onto one shared Stack when created and removed
 * when destroyed. The close methods only see activities that were reported through these
 * callbacks. popH5page uses the H5 service's top session, exiting single pages or whole sessions
 * until the requested count is used up. closeAllH5Activity and closeOtherH5Activity finish
 * activities by class name. When an activity pauses, a toast is shown if the app is still out of
 * the foreground 600 ms later.
 */
package com.mobile.mbank.launcher.h5nebula.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5Session;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.util.H5Utils;
import com.mobile.mbank.common.api.utils.UIHandler;
import com.mpaas.mas.adapter.api.MPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class H5ActivityManager implements Application.ActivityLifecycleCallbacks {
    private final String TAG = "H5ActivityManager";
    /**
     * Holds live activities in creation order, with the newest at the top. onActivityCreated keeps
     * an activity from appearing twice.
     */
    private Stack<Activity> activityStack = new Stack<>();
    private static H5ActivityManager mActivityManager;
    private boolean isActive = false;
    /**
     * True while a delayed background check is pending, so that only one check runs at a time.
     */
    private boolean showToast = false;

    private H5ActivityManager() {
    }
    /**
     * Creates the single instance lazily. The second null check inside the lock stops two threads
     * from each creating one.
     */
    public static H5ActivityManager getInstance() {
        if (mActivityManager == null) {
            synchronized (H5ActivityManager.class) {
                if (mActivityManager == null) {
                    mActivityManager = new H5ActivityManager();
                }
            }
        }
        return mActivityManager;
    }
    /**
     * Posts to the main thread through H5Utils.runOnMain, so it can be called from any thread. The
     * toast uses the application context, runs for the long duration and is centred.
     */
    public void toast(final String toastResult){
            H5Utils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(LauncherApplicationAgent.getInstance().getApplicationContext(), toastResult, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }
            });


    }

    /**
     * 跳转多个H5页面 ，当多级跳转，后一个跳到前一个的时候
     * @param pageCount 级数
     */
    public boolean popH5page(int pageCount) {
        // Abs drops the sign, so -2 and 2 both go back two pages. Example: a count of 3 with a top
        // session of 2 pages exits that session and leaves 1. A next session of 4 pages then has
        // one page exited, leaving 0. When the service is missing or no activity is tracked,
        // nothing happens and true is still returned. False is returned only when something
        // throws.
        try {
            H5Service h5Service= (H5Service) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    .findServiceByInterface(H5Service.class.getName());
            if(h5Service != null  && !activityStack.empty()){
                H5Session h5Session;
                pageCount = Math.abs(pageCount);
                MPLogger.debug(TAG," exitCount = "+pageCount);
                while(pageCount > 0){
                    h5Session = h5Service.getTopSession();
                    if(h5Session != null && h5Session.getPages() != null){
                        // Strictly greater: a session with exactly pageCount pages, or fewer, is
                        // exited as a whole rather than page by page.
                        if(h5Session.getPages().size() > pageCount){
                            MPLogger.debug(TAG,"pageCount = "+h5Session.getPages().size() + " exitCount = "+pageCount);
                            for (int i = 0 ; i<pageCount;i++){
                                H5Page topPage = h5Session.getTopPage();
                                topPage.exitPage();
                            }
                            pageCount = 0;
                        }else{
                            int notExitH5PageCount = h5Session.getPages().size();
                            for (Activity activity : activityStack) {
                                String activityName = activity.getComponentName().getClassName();
                                // Matches by identity the activity that hosts the session's top
                                // page, and finishes only that one before the session is exited.
                                if(h5Session.getTopPage().getContext().getContext() == activity){
                                    MPLogger.debug(TAG,"关闭这个页面了："+activityName+"sessionid = "+h5Session.getId());
                                    activity.finish();
                                    break;
                                }
                            }
                                h5Session.exitSession();
                            MPLogger.debug(TAG,"exit sessionID："+h5Session.getId());
                            // This branch runs only when the session's size is at most pageCount,
                            // so the remaining count never goes below zero.
                            pageCount = pageCount - notExitH5PageCount;
                            MPLogger.debug(TAG,"pageCount = "+notExitH5PageCount + " exitCount = "+pageCount);
                        }
                    }else{
                        // Stops the loop early when there is no top session or it has no page
                        // list, even if pages remain to be exited.
                        break;
                    }

                }

            }
            return true;
        } catch (Throwable e) {
            MPLogger.error(TAG, e);
            return false;
        }
    }

    /**
     * 获取Activity下所有的控件
     */
    private List<View> getAllViews(Activity act) {
        // Returns every descendant of the window's decor view in depth-first order, without the
        // decor view itself.
        ArrayList<View> allchildren = new ArrayList<View>();
        View view = act.getWindow().getDecorView();
        allchildren = (ArrayList<View>) getAllChildViews(view);
        return allchildren;
    }

    /**
     * 根据一个父控件得到所有子控件
     */
    private List<View> getAllChildViews(View view) {
        // Each child is added before its own children. A view that is not a ViewGroup gives an
        // empty list.
        ArrayList<View> allchildren = new ArrayList<View>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);
                allchildren.add(viewchild);
                allchildren.addAll(getAllChildViews(viewchild));
            }
        }
        return allchildren;
    }

    /**
     * Finishing does not remove an activity from the stack here. It is removed later in
     * onActivityDestroyed, so the loop's iteration over the stack is left undisturbed.
     */
    public boolean closeAllH5Activity() {
        try {
            if (!activityStack.empty()) {
                for (Activity activity : activityStack) {
                    String activityName = activity.getComponentName().getClassName();
                    log("activityName:" + activityName);
                    if (activityName.equals("com.alipay.mobile.nebulacore.ui.H5Activity")) {
                        log("关闭这个页面了：" + activityName);
                        activity.finish();
                    }
                }
            }
            return true;
        } catch (Throwable e) {
            MPLogger.error(TAG, e);
            return false;
        }
    }

    private void log(String msg) {
        MPLogger.info(TAG, msg);
    }

    /**
     * Same as closeAllH5Activity, except that topActivity is kept open. Activity equality here is
     * identity.
     */
    public boolean closeOtherH5Activity(Activity topActivity) {
        try {
            if (!activityStack.empty()) {
                MPLogger.debug(TAG, "topActivity getLocalClassName :" + topActivity.getLocalClassName());
                for (Activity activity : activityStack) {
                    String activityName = activity.getComponentName().getClassName();
                    log("activityName:" + activityName);
                    if (activityName.equals("com.alipay.mobile.nebulacore.ui.H5Activity") && !activity.equals(topActivity)) {
                        log("关闭这个页面了：" + activityName);
                        activity.finish();
                    }
                }
            }
            return true;
        } catch (Throwable e) {
            MPLogger.error(TAG, e);
            return false;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        try {
            MPLogger.debug(TAG, activity.getLocalClassName());
            if (!activityStack.contains(activity)) {
                activityStack.push(activity);
            }
        } catch (Throwable e) {
            MPLogger.error(TAG, e);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!isActive) {
            isActive = true;
        }
    }

    @Override
    public void onActivityPaused(final Activity activity) {
    	try {
			// Activities that are finishing are ignored. A pending check makes further pauses
			// return at once.
			if(!activity.isFinishing()){
				if(showToast){
					return;
				}
				showToast = true;
				// The 600 ms delay gives an in-app transition time to bring the next activity
				// forward before the foreground check runs. showToast is reset afterwards whether
				// or not the toast appears.
				UIHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if(!isAppOnForeground(activity)){
							Toast.makeText(activity, "智慧村居进入后台运行", Toast.LENGTH_SHORT).show();
						}
						showToast = false;
					}
				}, 600);
							
			}
		} catch (Exception e) {
			MPLogger.error(TAG, e.toString());
		}
       
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // isActive is cleared only when the whole process has left the foreground, so stopping one
        // activity while another is shown leaves it set.
        if (!isAppOnForeground(activity)) {
            isActive = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            // Stack.remove uses equals, and does nothing when the activity is not tracked, for
            // example after finishAllActivity has emptied the stack.
            activityStack.remove(activity);
        } catch (Throwable e) {
            MPLogger.error(TAG, e);
        }
    }

    /**
     * Pops and finishes from the newest to the oldest. The stack is empty on return, so later
     * onActivityDestroyed calls find nothing to remove.
     */
    public void finishAllActivity() {
        try {
            if (!activityStack.empty()) {
                Activity activity = activityStack.pop();
                while (activity != null) {
                    activity.finish();
                    activity = activityStack.empty() ? null : activityStack.pop();
                }
            }
        } catch (Throwable e) {
            MPLogger.error(TAG, e);
        }
    }

    /**
     * True only when a running process named after the package has IMPORTANCE_FOREGROUND. A null
     * process list counts as background.
     */
    public boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the most recently created activity that is still tracked, which need not be the
     * visible one, or null when none is tracked.
     */
    public Activity getTopActivity() {
        if (activityStack == null || activityStack.empty()) {
            return null;
        } else {
            return activityStack.peek();
        }
    }

    /**
     * Returns the tracking stack itself, so changes a caller makes alter what the close methods
     * act on.
     */
    public Stack<Activity> getActivityStack() {
        return activityStack;
    }
}
