/*
 * Logs frame pacing by receiving Choreographer frame callbacks and comparing each frame timestamp
 * with the previous one kept in the static lastTime. Each interval is logged as dropped frames, as
 * fps, or as no drawing, and then the callback registers itself again for the next frame.
 */
package com.obtaren.process;

import android.util.Log;
import android.view.Choreographer;

/**
 * 通过Choreographer监测帧间隔
 */
public class FrameMonitor implements  Choreographer.FrameCallback{
    static final String TAG = FrameMonitor.class.getSimpleName();
    public static boolean HASMonitor = false;

    /**
     * 1秒，单位纳秒
     */
    static final long FRAME_TIME = 1000 * 1000000;
    /**
     * fps=60时一帧的间隔
     */
    static final long FRAME_TIME_BASE = (FRAME_TIME/60)+1;
    /**
     * 约1秒的间隔上限
     */
    static final long MAX_FRAME_TIME = FRAME_TIME + 20;
    /**
     * fps=20的间隔值
     */
    static final long MIN_FRAME_TIME = FRAME_TIME/20 +1;

    /**
     * 保存上次的帧时间，
     */
    static long lastTime = 0;

    @Override
    public void doFrame(long frameTimeNanos) {
        // The first callback only records a baseline timestamp.
        if( 0 == lastTime ){
            lastTime = frameTimeNanos;
        }else{
            long diffTime = frameTimeNanos - lastTime;
            // 丢了多少帧
            if( diffTime >MIN_FRAME_TIME  && diffTime < MAX_FRAME_TIME){
                // For a 100,000,000 ns gap, 100,000,000 / 16,666,667 = 5 is logged.
                Log.e(TAG, "doFrame 掉帧:" + (diffTime/FRAME_TIME_BASE));
            }
            // 当前fps
            else if( diffTime <= MIN_FRAME_TIME){
                // For a 16,666,667 ns gap, 1,000,000,000 / 16,666,667 = 59 is logged.
                Log.e(TAG, "doFrame fps:" + (FRAME_TIME/diffTime));
            }
            // 间隔过长，即暂无刷新。
            else {
                Log.e(TAG, "doFrame 暂无绘制:" + diffTime);
            }

            lastTime = frameTimeNanos;
        }
        // Removing any pending registration before posting keeps one callback queued per frame.
        Choreographer.getInstance().removeFrameCallback(this);
        Choreographer.getInstance().postFrameCallback(this);
    }
}
