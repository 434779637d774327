/*
 * Shifts screen content so the focused input field stays visible above the custom keyboard, and
 * prepares the keyboard's preview popup for the running Android version. adjustKeyboardLayout
 * picks a reference view by soft input mode, waits for layout if the keyboard is not measured yet,
 * and measures how far that view's bottom lies below the keyboard's top. It reports the result
 * through the callback, then animates scrollY of the holder's move root view. adjustPreviewWindow
 * and getAdjustDistance test the same API-level and wrap-option condition, so the popup mode and
 * its offset stay in step.
 */
package com.ixdato.safekeyboard.kit;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ixdato.safekeyboard.IxdaToConfig;
import com.ixdato.safekeyboard.NKeyBoardTextField;
import com.ixdato.safekeyboard.constants.CommonConstant;
import com.ixdato.safekeyboard.interfaces.IKeyboardFieldHolder;
import com.ixdato.safekeyboard.test.ILove;

import java.lang.reflect.Method;

/**
 * 调整布局
 */

public class AdjustUtil {


    /**
     * Passes isLayout false, so a root height of zero always makes the adjustment wait for the
     * next layout pass.
     */
    public static int   adjustKeyboardLayout(Context context, IKeyboardFieldHolder holder, View contentView, Dialog dialog, KeyboardHelper.KeyBoardViewHolder viewHolder, Handler.Callback handler) {
        return adjustKeyboardLayout(context,holder,contentView,dialog,viewHolder,handler,false);

    }

    //因为导航栏的缘故  应该根据root view的measureheight判断 0  因为有可能还没有渲染出来
    public static int adjustKeyboardLayout(final Context context, final IKeyboardFieldHolder holder, final View contentView, final Dialog dialog, final KeyboardHelper.KeyBoardViewHolder viewHolder, final Handler.Callback handler,boolean isLayout) {
        // This view is the one scrolled; it is reset to (0, 0) before measuring so an earlier
        // shift does not skew the screen positions read below.
        View moveRootView;
        moveRootView = holder.getMoveRootView();
        View specialView = null;
        //按输入模式确定参照的视图
        if (holder.getSoftInputMode() == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) {

            // In pan mode the holder itself is the reference, so it must be a View or this cast
            // throws.
            specialView = (View) holder;
        } else if (holder.getSoftInputMode() == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
            // Resize mode prefers the dialog content area; without it the move root view is used
            // and an error is reported, but the adjustment continues.
            if (contentView != null) {
                specialView = contentView;
            } else {
                specialView = moveRootView;
            }
            boolean nolayer = (contentView == null);
            if (nolayer) {
                CommonConstant.reportError("没有给此编辑框所在的父容器定义dialog内容区域 请确保id dialog_content是否定义,具体请参考demo设置");
            }
        } else if (holder.getSoftInputMode() == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
            //do nothing
            return 0;
        } else throw new RuntimeException(" softMode " + holder.getSoftInputMode() + " is not support!");


        //重新恢复下状态
        moveRootView.scrollTo(0, 0);


        int height = viewHolder.rootLayout.getMeasuredHeight();
        int[] location = new int[2];//有关是否是顶部,或者是底部的坐标
        if (viewHolder.bodyLayout.getVisibility() == View.VISIBLE) {

            viewHolder.bodyLayout.getLocationInWindow(location);
        } else {


            viewHolder.headLayout.getLocationInWindow(location);//有关是否是顶部,或者是底部的坐标
        }
        // Treated as not laid out when the root height is zero (unless isLayout is set) or the
        // measured view sits at window (0, 0). A one-shot global layout listener is registered and
        // -1 is returned; the retry may register again if the view is still unmeasured.
        if ((height == 0&&!isLayout) || (location[1] == 0 && location[0] == 0)) {

            //第一次渲染的时候高度为0
            viewHolder.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // Removing the listener first stops it firing on every later layout; posting
                    // makes the retry run after the current layout pass.
                    viewHolder.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    viewHolder.rootLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //根据监听到的变化结果重新适配
                            adjustKeyboardLayout(context,holder,contentView,dialog,viewHolder,handler,false);

                        }
                    }, 0);

                }
            });

            return -1;
        }


        int[] viewLocation = new int[2];
        specialView.getLocationOnScreen(viewLocation);

        int[] dialogVisiblePoint = new int[2];
        if (viewHolder.rootLayout != null) {

            viewHolder.rootLayout.getLocationOnScreen(dialogVisiblePoint);
        } else {
            dialog.getWindow().getDecorView().getLocationOnScreen(dialogVisiblePoint);
        }


        //参照视图底部与键盘顶部之间的距离
        int distanceFromView = viewLocation[1] + specialView.getMeasuredHeight() - dialogVisiblePoint[1];


        //增加回调
        Message message = Message.obtain();
        // Example: reference top at screen y 1200, height 100, keyboard root top at 1000 gives
        // 1200 + 100 - 1000 = 300 px of overlap, and a view ending above the keyboard gives a
        // negative value. The callback gets this raw value synchronously, before any margin or
        // animation.
        message.arg1 = distanceFromView;
        handler.handleMessage(message);

        // A missing resource throws here, after the callback has already received the distance.
        int animDurationId = ResourceUtilX.findIntegerId(context, "ixdato_adject_move_anim_ms");
        if (animDurationId == 0) {
            throw new RuntimeException("not found resource id [ixdato_adject_move_anim_ms]");
        }
        // Pan mode scrolls only when the distance is positive; otherwise the content stays at the
        // reset position, though the raw distance is still returned.
        if (holder.getSoftInputMode() == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) {
            //让底部edit text 跟随键盘的位置移动
            if (specialView.getMeasuredHeight() + viewLocation[1] > dialogVisiblePoint[1])
            {
                ILove.logDebugWarn("ADjestUtil", "SCROLL DISTANCE " + distanceFromView);
                ObjectAnimator animator = ObjectAnimator.ofInt(moveRootView, "scrollY", new int[]{0, distanceFromView});
                animator.setDuration(context.getResources().getInteger(animDurationId));
                animator.start();
            }
        } else if (holder.getSoftInputMode() == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
            // Resize mode adds the holder's margin and animates whatever the result; for example,
            // 300 px plus 10 dp at density 2 scrolls to 320 px.
            distanceFromView += IxdatoTool.dip2px(context, holder.getMoveMarginDistance());//增加上移的高度 不然会紧贴着inputType
            if (IxdaToConfig.DEBUG) {
                ILove.logDebugWarn("ADjestUtil", "SCROLL DISTANCE " + distanceFromView);
            }

            ObjectAnimator animator = ObjectAnimator.ofInt(moveRootView, "scrollY", new int[]{0, distanceFromView});
            animator.setDuration(context.getResources().getInteger(animDurationId));
            animator.start();
        }
        return distanceFromView;
    }


    //为预览popupwindow按系统版本适配布局方式
    public static void adjustPreviewWindow(Context context,Dialog dialog,PopupWindow previewPop, NKeyBoardTextField editText,boolean isEid) {
        // Every failure, including a null popup or a reflection error, is caught and only logged,
        // so nothing propagates to callers.
        try {
            if (previewPop != null) {
                 // On API 28+, or with the wrap option on API 23+, the popup is detached from the decor and
                 // given an application window type. API 22 to 27 only detaches it. Older versions
                 // lack the public setter, so the inset flag is set by reflection.
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P|| (editText.useWrapViewAdjectKeyboardPreview() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                     adjustPreViewWindowAboveNineVersion(previewPop);
                }else  {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            previewPop.setAttachedInDecor(false);
                        } else {
                            Method method = PopupWindow.class.getMethod("setLayoutInsetDecor", boolean.class);
                            method.setAccessible(true);
                            method.invoke(previewPop, true);
                        }

                }


            } else {
                throw new RuntimeException("preview pop null");
            }

        } catch (Exception e) {
            ILove.logDebugWarn("兼容性提示", "keyboard adject layout error" + Log.getStackTraceString(e));
            e.printStackTrace();
        }
    }

    /**
     * Also reached on API 23 to 27 when the wrap option is on; both setters exist there, and the
     * annotation only tells lint the call is allowed.
     */
    @TargetApi(Build.VERSION_CODES.P)
    private static void adjustPreViewWindowAboveNineVersion(PopupWindow pop) {
        pop.setAttachedInDecor(false);
        pop.setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION);
    }

    /**
     * Negates the condition in adjustPreviewWindow. On the older path the preview distance becomes
     * a positive pixel offset. Otherwise the result is the negated pixel size of the dialog
     * increase minus the preview distance, e.g. 60 dp and 20 dp at density 2 give -80.
     */
    public static int getAdjustDistance(Context context, IKeyboardFieldHolder editText) {
        int distance;
        //根据keyaboard的设置情况确定距离的大小
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && !(editText.useWrapViewAdjectKeyboardPreview() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            distance = IxdatoTool.dip2px(context, editText.getPreviewViewDistanceKeySizeDp());
        } else {
            float distanceDp = editText.getInCreaseDialogDistanceDp() - editText.getPreviewViewDistanceKeySizeDp();
            distance = -IxdatoTool.dip2px(context, distanceDp);
        }
        return distance;
    }


}
