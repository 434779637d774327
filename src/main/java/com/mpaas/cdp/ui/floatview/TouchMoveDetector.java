/*
 * Turns the touch events of one view into press-down, click, long-press, move and release
 * callbacks, and by default drags a target view by rewriting its margins. onTouch keeps state
 * across one gesture. ACTION_DOWN records the press time, the press position and the margin
 * offsets, and schedules a long-press runnable on the main-thread handler. ACTION_MOVE waits until
 * the finger leaves the click radius; from then on it cancels the long press and moves. ACTION_UP
 * chooses between click and release. Call setBorder before dragging: while all four bounds are
 * still zero, every drag clamps both margins to 0.
 */
package com.mpaas.cdp.ui.floatview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mpaas.cdp.util.DeviceUtil;

/**
 * 手指触摸Move事件及响应View的点击的事件检测。
 * 通过TouchDetector进行Move和Click的识别，通过Callback回调给外部响应。
 * 注:
 * 1、提供PressDown事件，可以在callback的onPressDown中添加按下不抬起的动效等
 * 2、该检测器可以自己移动View，并提供了该功能关闭的小开关。
 */
public class TouchMoveDetector {
	
	/**
	 * Raw X at press minus leftMargin, so subtracting it from a later raw X gives a new leftMargin
	 * that keeps the grab point under the finger. For example, a press at raw 300 with leftMargin
	 * 250 stores 50, and a move to raw 340 sets leftMargin 290.
	 */
	private int xDelta;		//按下时距离View边界的水平距离，向右为正。
	private int yDelta;		//按下时距离View边界的数值距离，向下为正
	/**
	 * Inclusive pixel bounds for the leftMargin and topMargin the detector writes; they are set
	 * only through setBorder.
	 */
	private int mMaxX;//最大坐标
	private int mMaxY;//最大坐标
	private int mMinX;//最小坐标
	private int mMinY;//最小坐标
	private boolean moveView;//是否由该TouchDetector自己移动View对象。
    
    /**
     * Set only on ACTION_DOWN, so the deltas passed to onMove are totals from the press point, not
     * steps between move events.
     */
    private int lastX;	//按下时的X坐标
    private int lastY;  //按下时的Y坐标
    
    private long clickStartTime;
    /**
     * View-local coordinates (getX/getY), compared with later local coordinates to measure the
     * click radius.
     */
    private float pressDownX;
    private float pressDownY;
    /** 上次Move事件移动是否是在设定的最小移动距离内 */
    private boolean stayedWithinClickDistance;
    
    /** 该检测器发生点击、长按及拖动Move事件的回调 */
    private Callback callback;
    /** 主线程的Handler，负责执行回调 */
    private Handler uiHandler;
    /** 长按事件的延迟执行的Runnable */
    private Runnable longPressCallback;
    /** 检测为点击所能允许的最长按下时间ms */
    private static final int MAX_CLICK_DURATION = 200;
    /** 检测为点击所能允许的最大移动距离dp，超出该距离就认为是Move事件。*/
    private static final int MAX_CLICK_DISTANCE = 2;


    /**
     * 初始化Touch事件检测器
     * @param listener 对点击及拖动事件的监听器
     */
    public TouchMoveDetector(Callback listener) {
    	// onPressDown and onMove check for null, but onClick, onRelease and onLongClick are called
    	// directly, so a non-null listener is needed.
    	this.callback = listener;
        // Bound to the main looper, so the long-press runnable always runs on the UI thread.
        this.uiHandler = new Handler(Looper.getMainLooper());
        this.moveView = true;
    }
    
    /**
     * 执行该方法后Touch事件就已经被消费了，也就是外部不会再接收到
     * @param downView 发生触摸时的View对象。
     * @param event 触摸事件对象
     * @param movedView 该触摸事件发生所作用的对象。一般是downView自己，也可能是downView的上层父布局
     */
    public boolean onTouch(final View downView, final MotionEvent event, View movedView) {
    	ViewGroup.LayoutParams lParams = movedView.getLayoutParams();
        int X = (int) event.getRawX();
        int Y = (int) event.getRawY();
        // Masking drops the pointer index, so secondary-pointer actions fall to default and are
        // ignored.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN: {
            if (callback != null) {
                callback.onPressDown(downView, event);
            }
            pressDownX = event.getX();
            pressDownY = event.getY();
            clickStartTime = System.currentTimeMillis();
            stayedWithinClickDistance = true;
            lastX = X;
            lastY = Y;
            if (lParams instanceof ViewGroup.MarginLayoutParams && this.moveView) {
            	ViewGroup.MarginLayoutParams lParams2 = (ViewGroup.MarginLayoutParams) lParams;
            	xDelta = X - lParams2.leftMargin;
            	yDelta = Y - lParams2.topMargin;
            }
            // A new runnable is built only when none is pending. It clears the field after it
            // fires, so the next press creates a fresh one that captures the new view and event.
            if (longPressCallback == null) {
                longPressCallback = new Runnable() {
					@Override
                    public void run() {
                    	callback.onLongClick(downView, event);
                        longPressCallback = null;
                    }
                };
            }
            // The 300 ms delay is longer than MAX_CLICK_DURATION. A quick tap is therefore classed
            // as a click, and the long press is cancelled on UP before it can fire.
            uiHandler.postDelayed(longPressCallback, 300);
            break;
        }
        case MotionEvent.ACTION_UP: {
            cancelLongClick();
            // A click needs both conditions. Held 150 ms and moved 1 dp gives onClick; held 250 ms
            // gives onRelease, and so does any release after a long press or a drag.
            if ((System.currentTimeMillis() - clickStartTime) < MAX_CLICK_DURATION
                    && stayedWithinClickDistance) {
                callback.onClick(downView);
            } else {
				callback.onRelease(downView, event);
            }
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            // Once the finger leaves the radius, the flag stays false until the next ACTION_DOWN,
            // so small jitter later in a drag does not bring click detection back.
            if (stayedWithinClickDistance
                    && distance(movedView.getContext(), pressDownX, pressDownY, event.getX(), event.getY()) > MAX_CLICK_DISTANCE) {
                stayedWithinClickDistance = false;
            }
			if (!stayedWithinClickDistance) {
                cancelLongClick();
				//移动图片View
				if (callback != null) {
					callback.onMove(downView, event, X - lastX, Y - lastY);//回调Move事件
				}
				if (lParams instanceof ViewGroup.MarginLayoutParams && this.moveView) {
					ViewGroup.MarginLayoutParams rParams = (ViewGroup.MarginLayoutParams) movedView.getLayoutParams();
					// Clamps to the border. With X 340, xDelta 50, mMinX 0 and mMaxX 200, the
					// margin 290 becomes 200.
					int resultX = Math.min(Math.max(X - xDelta, mMinX), mMaxX);
					int resultY = Math.min(Math.max(Y - yDelta, mMinY), mMaxY);
					rParams.leftMargin = resultX;
					rParams.topMargin = resultY;
					movedView.setLayoutParams(rParams);
					movedView.invalidate();
				}
			}
	    	break;
    	}
        case MotionEvent.ACTION_CANCEL:
            cancelLongClick();
            break;
        default:
            break;
        }
        // Every action returns true, which keeps the rest of the gesture coming to this detector.
        return true;
    }
    
    /**
     * 设置View可以移动的区域范围
     * @param minX
     * @param maxX
     * @param minY
     * @param maxY
     */
    public void setBorder(int minX, int maxX, int minY, int maxY) {
		mMinX = minX;
		mMaxX = maxX;
		mMinY = minY;
		mMaxY = maxY;
    }

    /**
     * Removes the pending runnable and clears the field, so the next press builds a new one.
     */
    private void cancelLongClick() {
    	if (longPressCallback != null) {
    		uiHandler.removeCallbacks(longPressCallback);
    		longPressCallback = null;
		}
	}
    
    private float pxToDp(final Context context, final float px) {
        return DeviceUtil.px2dip(context, px);
    }

    /**
     * Euclidean distance in pixels, converted by DeviceUtil.px2dip. For example, dx 3 and dy 4
     * give 5 px before conversion.
     */
    private float distance(final Context context, final float x1, final float y1, final float x2, final float y2) {
        final float dx = x1 - x2;
        final float dy = y1 - y2;
        final float distanceInPx = (float) Math.sqrt(dx * dx + dy * dy);
        return pxToDp(context, distanceInPx);
    }

    /**
     * 发生单击、长按点击及Move事件的回调事件
     */
	public interface Callback {
		/**
		 * Called from ACTION_UP only when the press lasted under 200 ms and never left the 2 dp
		 * radius.
		 */
		void onClick(final View view);

		/**
		 * Posted 300 ms after the press. It fires unless UP, CANCEL or a move beyond the radius
		 * cancels it first.
		 */
		void onLongClick(View view, final MotionEvent event);
		
		/**
		 * 当手指按下时。手指有可能是准备点击事件，也可能是拖动时间，最终判断后决定。
		 */
		void onPressDown(View view, final MotionEvent event);
		
		/**
		 * 当手指离开屏幕时。手指点击松开、长按后松手或者移动后松手都会调用。
		 */
		void onRelease(View view, final MotionEvent event);
		
		/**
		 * 当手指拖动时。回调Move事件移动的距离。
		 * @param view
		 * @param event 直接的MotionEvent事件对象。
		 * @param moveX 手指来回移动的水平距离，向右为正，向左为负。
		 * @param moveY 手指来回移动的垂直距离，向下为正，向上为负。
		 */
		void onMove(View view, final MotionEvent event, final int moveX, final int moveY);
	}

	/**
	 * 是否由该TouchDetector自己移动View对象。默认true。
	 * 如果设成false，则需要自己实现对Callback#onMove事件的移动调整。
	 * @param moveView
	 */
	public void setMoveView(boolean moveView) {
		// With false, ACTION_DOWN also stops recording xDelta/yDelta, and the margins are never
		// written.
		this.moveView = moveView;
	}
}
