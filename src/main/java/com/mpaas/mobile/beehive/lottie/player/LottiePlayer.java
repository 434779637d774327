/*
 * Shows a placeholder image until an animation is ready, then swaps in a LottieAnimationView.
 * setLottieParams makes a new AssetsLoader and registers this view as both its status listener and
 * its play-controller preparer. The loader then reports placeholder, JSON and bitmap events, and
 * onBitmapsLoaded builds the composition from the loader's params once the loader's latch lets it.
 * A play() before a composition exists is remembered in mPlayWhenReady and replayed after
 * setComposition. When the JSON has a "players" array, a FramePlayController takes over play() and
 * stop(); the frame and progress overloads and goToAndPlay bypass it.
 */
package com.mpaas.mobile.beehive.lottie.player;

import android.animation.Animator;
import android.content.Context;
import android.util.JsonReader;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alipay.android.phone.lottie.LottieAnimationView;
import com.alipay.android.phone.lottie.LottieComposition;
import com.mpaas.mobile.beehive.lottie.util.LogUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A Lottie animation with its placeholder image. setLottieParams loads the animation through
 * AssetsLoader; an optional "players" list in the JSON ([{start, end, repeatCount}]) makes play()
 * run those frame segments in turn. While data is missing or failed the placeholder shows.
 */
public class LottiePlayer extends FrameLayout implements AssetsLoader.OnDataStatusChangedListener,
        AssetsLoader.IPreparePlayController {
    private static final String TAG = "LottiePlayer";

    /**
     * Given to each new AssetsLoader and appended to failure logs.
     */
    public String lottieSource;
    protected LottieAnimationView mLottieAnimationView;
    protected ImageView mPlaceholder;
    private AssetsLoader mAssetsLoader;
    private ILottieDataStatus mLottieDataStatus;
    private FramePlayController mFramePlayController;
    /**
     * Set by play() when there is no composition yet, cleared by stop(), and used up once in
     * onBitmapsLoaded.
     */
    private boolean mPlayWhenReady;

    public LottiePlayer(Context context, String source) {
        super(context);
        lottieSource = source;
        mPlaceholder = new ImageView(context);
        mLottieAnimationView = new LottieAnimationView(context);
        // Hidden until setComposition. It is added after the placeholder, so it draws on top of it
        // once visible.
        mLottieAnimationView.setVisibility(GONE);
        addView(mPlaceholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mLottieAnimationView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLottieDataStatus(ILottieDataStatus status) {
        mLottieDataStatus = status;
    }

    public void setLottieParams(LottieParams params) {
        // Each call replaces the loader, and fillVariableValue reads mAssetsLoader. That means
        // this has to run first, because mAssetsLoader is only assigned here.
        mAssetsLoader = new AssetsLoader(getContext(), lottieSource);
        mAssetsLoader.setOnDataStatusChangedListener(this);
        mAssetsLoader.setIPrepareController(this);
        mAssetsLoader.applyParams(params);
    }

    /**
     * Values for a variable animation; the animation is prepared again with them.
     */
    public void fillVariableValue(Map<String, String> variables) {
        LottieParams params = mAssetsLoader.getParams();
        // Changes only the variable values of the same params object; the JSON source, placeholder
        // and assets carry over into the new applyParams pass.
        params.setLottieParams(variables);
        mAssetsLoader.applyParams(params);
    }

    public LottieComposition getComposition() {
        return mLottieAnimationView.getComposition();
    }

    protected void setComposition(LottieComposition composition) {
        mLottieAnimationView.setComposition(composition);
        // Visibility flips here and nowhere else, so the placeholder stays until a composition has
        // been built.
        mLottieAnimationView.setVisibility(VISIBLE);
        mPlaceholder.setVisibility(GONE);
    }

    public void play() {
        if (getComposition() == null) {
            // Deferred: onBitmapsLoaded calls play() again once the composition is set.
            mPlayWhenReady = true;
        } else if (mFramePlayController != null) {
            mFramePlayController.play();
        } else {
            mLottieAnimationView.playAnimation();
        }
    }

    public void play(float fromProgress, float toProgress) {
        // Plays the view directly, skipping both the deferred-play flag and any
        // FramePlayController segments.
        mLottieAnimationView.setMinAndMaxProgress(fromProgress, toProgress);
        mLottieAnimationView.playAnimation();
    }

    public void play(int fromFrame, int toFrame) {
        mLottieAnimationView.setMinAndMaxFrame(fromFrame, toFrame);
        mLottieAnimationView.playAnimation();
    }

    public void pause() {
        mLottieAnimationView.pauseAnimation();
    }

    public void stop() {
        // Clearing the flag first keeps a composition that arrives later from starting by itself.
        mPlayWhenReady = false;
        if (mFramePlayController != null) {
            mFramePlayController.stop();
        }
        mLottieAnimationView.cancelAnimation();
        if (getComposition() != null) {
            // Rewinds to the composition's start frame, truncated to int; with no composition only
            // the cancel happens.
            mLottieAnimationView.setFrame((int) getComposition().getStartFrame());
        }
    }

    public void goToAndStop(float frame) {
        mLottieAnimationView.cancelAnimation();
        // The frame is truncated: 12.7 goes to frame 12.
        mLottieAnimationView.setFrame((int) frame);
    }

    public void goToAndPlay(float frame) {
        if (getComposition() == null) {
            return;
        }
        // Plays from the given frame to the composition's end: 30.5 on a composition ending at 120
        // plays frames 30 to 120.
        mLottieAnimationView.setMinAndMaxFrame((int) frame, (int) getComposition().getEndFrame());
        mLottieAnimationView.playAnimation();
    }

    public void setSpeed(float speed) {
        mLottieAnimationView.setSpeed(speed);
    }

    public void setRepeatCount(int count) {
        mLottieAnimationView.setRepeatCount(count);
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        mLottieAnimationView.addAnimatorListener(listener);
    }

    @Override
    public void onJsonLoadReady() {
        // Data events are forwarded only when a status listener is set; otherwise they are
        // dropped.
        if (mLottieDataStatus != null) {
            mLottieDataStatus.onDataLoadReady();
        }
    }

    @Override
    public void onJsonReady() {
        if (mLottieDataStatus != null) {
            mLottieDataStatus.onDataReady();
        }
    }

    @Override
    public void onJsonLoadFailed(String failedMessage) {
        if (mLottieDataStatus != null) {
            mLottieDataStatus.onDataFailed(failedMessage);
        }
    }

    @Override
    public void onBitmapsLoaded() {
        // The composition is built only once the loader's latch allows it. If parsing fails, the
        // result is routed to onBitmapsLoadFailed, so setComposition is skipped and the
        // placeholder stays.
        mAssetsLoader.waitLatchThenDo(new Runnable() {
            @Override
            public void run() {
                try {
                    setComposition(LottieComposition.fromJsonString(mAssetsLoader.getParams().getLottieJson()));
                } catch (Exception e) {
                    onBitmapsLoadFailed("bad animation json: " + e);
                    return;
                }
                if (mPlayWhenReady) {
                    // Cleared before play() so that a later composition, such as one rebuilt by
                    // fillVariableValue, does not start on its own.
                    mPlayWhenReady = false;
                    play();
                }
            }
        });
    }

    @Override
    public void onBitmapsLoadFailed(String failedMessage) {
        LogUtils.e(TAG, "onBitmapsLoadFailed " + failedMessage + "," + lottieSource);
        // Bitmap failures reach the status listener as data failures through onDataFailed.
        onJsonLoadFailed(failedMessage);
    }

    @Override
    public void onPlaceholderLoaded() {
        // Relies on the loader having set the placeholder asset before this callback; getBitmap
        // decodes the bytes each time.
        mPlaceholder.setImageBitmap(mAssetsLoader.getParams().getPlaceHolderAsset().getBitmap());
    }

    @Override
    public void preparePlayController(JsonReader jsonReader) {
        // Reads an array of objects in which missing keys default to 0 and unknown keys are
        // skipped. For example [{"start":0,"end":30},{"start":30,"end":60,"repeatCount":2}] gives
        // the commands (0,30,0) and (30,60,2).
        List<FramePlayController.FramePlayCommand> commands = new ArrayList<FramePlayController.FramePlayCommand>();
        try {
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                int start = 0;
                int end = 0;
                int repeatCount = 0;
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String name = jsonReader.nextName();
                    if ("start".equals(name)) {
                        start = jsonReader.nextInt();
                    } else if ("end".equals(name)) {
                        end = jsonReader.nextInt();
                    } else if ("repeatCount".equals(name)) {
                        repeatCount = jsonReader.nextInt();
                    } else {
                        jsonReader.skipValue();
                    }
                }
                jsonReader.endObject();
                commands.add(new FramePlayController.FramePlayCommand(this, start, end, repeatCount));
            }
            jsonReader.endArray();
        } catch (IOException e) {
            // On a parse error the whole list is dropped and mFramePlayController keeps whatever
            // it held before.
            LogUtils.e(TAG, "players: " + e);
            return;
        }
        // An empty array also leaves the controller as it was.
        if (!commands.isEmpty()) {
            mFramePlayController = new FramePlayController(
                    commands.toArray(new FramePlayController.FramePlayCommand[0]), this);
        }
    }

    @Override
    public void preparePlayController(com.alibaba.fastjson.JSONObject lottieJsonObject) {
        try {
            // Converts the fastjson object to org.json through its JSON text and reuses that
            // overload; any failure is only logged.
            preparePlayController(new JSONObject(lottieJsonObject.toJSONString()));
        } catch (Exception e) {
            LogUtils.e(TAG, "players: " + e);
        }
    }

    @Override
    public void preparePlayController(JSONObject lottieJsonObject) {
        // Only a "players" value that is an array sets a controller; otherwise the earlier one, if
        // any, is kept.
        if (lottieJsonObject.optJSONArray("players") != null) {
            mFramePlayController = new FramePlayController(lottieJsonObject.optJSONArray("players"), this);
        }
    }
}
