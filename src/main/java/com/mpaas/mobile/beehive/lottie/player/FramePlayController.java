/*
 * Plays a Lottie animation as a list of frame segments, each with its own repeat count, driven by
 * the player's animation-end events. Each constructor registers the controller as an animator
 * listener; play() starts the current segment, and each onAnimationEnd either replays that segment
 * while repeats remain or moves on to the next one, stopping after the last. stop() or a cancel
 * sets a flag that ends further advancing.
 */
package com.mpaas.mobile.beehive.lottie.player;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.os.Build;

import com.mpaas.mobile.beehive.lottie.util.LogUtils;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用于控制动画的播放流程：包括重复播放某一段，然后继续起播下一段等。
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FramePlayController implements Animator.AnimatorListener {

    private static final String TAG = "FramePlayController";
    private LottiePlayer lottiePlayer;
    private FramePlayCommand[] framePlayCommands;
    private int currentCommandIndex = 0;
    private FramePlayCommand currentCommand = null;
    private boolean stop = false;

    /**
     * Each array element must carry int keys start, end and repeatCount; a missing key or other
     * JSON error is rethrown unchecked.
     */
    public FramePlayController(JSONArray frameControl, LottiePlayer lottiePlayer) {
        try {
            this.lottiePlayer = lottiePlayer;
            this.lottiePlayer.addAnimatorListener(this);
            framePlayCommands = new FramePlayCommand[frameControl.length()];
            for (int i = 0; i < frameControl.length(); i++) {
                JSONObject jsonObject = frameControl.getJSONObject(i);
                framePlayCommands[i] = new FramePlayCommand(this.lottiePlayer, jsonObject.getInt("start")
                        , jsonObject.getInt("end"), jsonObject.getInt("repeatCount"));
            }
            LogUtils.i(TAG, "FramePlayController初始化完成。" + lottiePlayer.lottieSource);
        } catch (Throwable err) {
            throw sneakyThrow(err);
        }
    }

    public FramePlayController(FramePlayCommand[] framePlayCommands, LottiePlayer lottiePlayer) {
        this.lottiePlayer = lottiePlayer;
        this.lottiePlayer.addAnimatorListener(this);
        this.framePlayCommands = framePlayCommands;
        LogUtils.i(TAG, "FramePlayController初始化完成" + lottiePlayer.lottieSource);
        LogUtils.i(TAG, "FramePlayCommand ->" + Arrays.toString(this.framePlayCommands));
    }

    /**
     * Forces the player's own repeat count to 0 so each segment plays once per call and repetition
     * is driven here. A second play() while the same segment is running and not stopped does
     * nothing.
     */
    public void play() {
        LogUtils.i(TAG, "play." + lottiePlayer.lottieSource);
        lottiePlayer.setRepeatCount(0);
        FramePlayCommand command = framePlayCommands[currentCommandIndex];
        if (stop || currentCommand != command) {
            stop = false;
            currentCommand = command;
            command.play();
            LogUtils.i(TAG, "play..." + lottiePlayer.lottieSource);
        }
    }

    public void stop() {
        stop = true;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LogUtils.i(TAG, "onAnimationEnd stop=" + stop + ",commandIndex=" + currentCommandIndex + "," + lottiePlayer.lottieSource);
        if (stop) {
            return;
        }
        // A positive repeatCount is decremented per replay, so 2 plays the segment three times in
        // all; a negative count never reaches 0 and repeats until stopped; 0 advances to the next
        // segment.
        if (framePlayCommands[currentCommandIndex].continueToRePlay()) {
            framePlayCommands[currentCommandIndex].repeatPlay();
        } else {
            currentCommandIndex++;
            if (stop || currentCommandIndex >= framePlayCommands.length) {
                // After the last segment the flag is set and the index stays past the end of the
                // array.
                stop = true;
                return;
            }
            currentCommand = framePlayCommands[currentCommandIndex];
            currentCommand.play();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        LogUtils.i(TAG, "onAnimationCancel." + lottiePlayer.lottieSource);
        // A cancel stops the sequence, so the end event that follows does not advance it.
        stop = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static class FramePlayCommand {
        private LottiePlayer lottiePlayer;
        private int start;
        private int end;
        private int repeatCount;

        public FramePlayCommand(LottiePlayer lottiePlayer, int start, int end, int repeatCount) {
            this.lottiePlayer = lottiePlayer;
            this.start = start;
            this.end = end;
            this.repeatCount = repeatCount;
        }

        public void play() {
            LogUtils.i(TAG, "Command play repeatCount=" + repeatCount + "," + lottiePlayer.lottieSource);
            lottiePlayer.play(start, end);
        }

        /**
         * With a count of 0 this returns without playing; with a negative count it replays without
         * changing the count.
         */
        public void repeatPlay() {
            LogUtils.i(TAG, "Command repeatPlay repeatCount=" + repeatCount + "," + lottiePlayer.lottieSource);
            if (repeatCount > 0) {
                repeatCount--;
            } else if (repeatCount == 0) {
                return;
            }
            play();
        }

        public boolean continueToRePlay() {
            return repeatCount != 0;
        }

        @Override
        public String toString() {
            return "FramePlayCommand{" +
                    "lottiePlayer=" + lottiePlayer +
                    ", start=" + start +
                    ", end=" + end +
                    ", repeatCount=" + repeatCount +
                    '}';
        }
    }
}
