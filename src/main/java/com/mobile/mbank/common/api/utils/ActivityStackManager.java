/*
 * Keeps one process-wide stack of open pages that callers push to and remove from, and finishes
 * the Activities in it all at once, by exact class, or one at a time. The instance is created
 * lazily through the nested holder class, and its constructor fills the static stack, so the field
 * reads null until getInstance has run once.
 */
package com.mobile.mbank.common.api.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 集合管理类
 */
public class ActivityStackManager {

    /**
     * Holds any page object; only entries that are Activities get finished, and any others are
     * just dropped.
     */
    public static Stack<Object> mPageStack;

    public static ActivityStackManager getInstance() {
        return Holder.sInstance;
    }

    private ActivityStackManager() {
        mPageStack = new Stack<>();
    }

    public Stack<Object> getPageStack() {
        return mPageStack;
    }

    /**
     * 添加打开的页面
     *
     * @param page 打开的页面
     */
    public void addPage(Object page) {
        mPageStack.push(page);
    }

    /**
     * 移除页面
     *
     * @param page 要移除的页面
     */
    public void removePage(Object page) {
        // Removes the first equal entry, counting from the bottom of the stack; does nothing if
        // the page is absent.
        mPageStack.remove(page);
    }


    /**
     * 清空页面栈并关闭其中所有Activity
     */
    public void finishAllActivity() {
        while (!mPageStack.empty()) {
            Object activity = mPageStack.pop();
            if (activity != null) {
                if (activity instanceof Activity) {
                    ((Activity) activity).finish();
                }
            }
        }
    }

    public void finishAllPage() {

    }

    /**
     * 关闭特定的页面
     *
     * @param cls
     */
    public void finishActivity(Class<?> cls) {
        // 遍历副本，避免在遍历时从栈中移除导致并发修改异常
        for (Object activity : new ArrayList<>(mPageStack)) {
            // Matches the exact runtime class only, so subclasses of cls stay open.
            if (activity.getClass().equals(cls)) {
                finishActivity((Activity) activity);
            }
        }
    }


    /**
     * 判断堆栈中是否有指定页面
     *
     * @param cls
     */
    public boolean checkActivity(Class<?> cls) {
        for (Object activity : mPageStack) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 结束当前Activity,栈中移除
     *
     * @param activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removing as well as finishing is what lets finishActivity(Class) shrink the stack.
            mPageStack.remove(activity);
            activity.finish();
        }
    }

    static class Holder {
        private static ActivityStackManager sInstance = new ActivityStackManager();
    }
}
