/*
 * Shows suggestion words from a SoundSearchBean in five text views and, when there are five or
 * more, rotates through them in batches of five with a fade-out and fade-in. start sets the list
 * and resets the batch offset; startRunnable fills the views and, through the startRunnable field,
 * schedules itself again until the view is detached. Tapping a word sends its text as a local
 * broadcast "tip_click" with extra "data".
 */
package com.mobile.mbank.search.util;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.mbank.search.R;
import com.mobile.mbank.search.api.model.SearchTagBean;
import com.mobile.mbank.search.model.SoundSearchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 语音助手引导页
 */
public class TipView extends LinearLayout implements View.OnClickListener {
    private List<SearchTagBean.SemanticWordsListBean> mList;
    /**
     * Batch currently shown; cleared and refilled each cycle and read by the delayed runnable
     * after the fade-out, so it must not change in between.
     */
    private List<SearchTagBean.SemanticWordsListBean> startList = new ArrayList<>();
    private static final int INTEVAL_COUNT = 5;
    /**
     * Index in mList of the next batch; reset to 0 by start and whenever it passes the end of the
     * list.
     */
    private int mInteval_start = 0;
    private static final long INTERVAL_TIME = 4000;
    private static final int ANIMATION_TIME = 1000;
    private List<TextView> textViews = new ArrayList<>();

    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            // Another cycle runs unless the first text view is missing.
            if (textViews.size() > 0 && textViews.get(0) == null) {
                removeCallbacks(startRunnable);
            } else {
                startRunnable();
            }
        }
    };


    public TipView(Context context) {
        super(context);
        init(context);
    }

    public TipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Views are added in display order, and startRunnable addresses them by position, so a batch
     * can hold at most five words.
     */
    private void init(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_tip_layout, this);
        textViews.add((TextView) view.findViewById(R.id.tv_tips_text_1));
        textViews.add((TextView) view.findViewById(R.id.tv_tips_text_2));
        textViews.add((TextView) view.findViewById(R.id.tv_tips_text_3));
        textViews.add((TextView) view.findViewById(R.id.tv_tips_text_4));
        textViews.add((TextView) view.findViewById(R.id.tv_tips_text_5));

        for (TextView textView : textViews) {
            textView.setOnClickListener(this);
        }
    }

    public void start(SoundSearchBean soundSearchBean) {
        mList = soundSearchBean.semanticWordsList;
        mInteval_start = 0;
        startRunnable();
    }

    public void startRunnable() {
        startList.clear();
        // With fewer than five words, the list is shown once from the current offset, with no
        // animation and no rescheduling.
        if (mList.size() < INTEVAL_COUNT) {
            //小于5个
            startList.addAll(mList.subList(mInteval_start, mList.size()));
            int wordCount = startList.size();
            for (int i = 0; i < wordCount; i++) {
                TextView textView = textViews.get(i);
                textView.setText(startList.get(i).name);
            }

        } else {
            //不少于5个，分批轮播
            if (mList.size() >= INTEVAL_COUNT) {
                if (mInteval_start >= mList.size()) {
                    mInteval_start = 0;
                }
                // With 12 words, successive batches are indices 0–4, 5–9 and 10–11; the offset
                // then reaches 15, which is at least 12, so the next cycle starts again at 0. A
                // short batch updates only its first views, and the others keep their earlier
                // text.
                startList.addAll(mList.subList(mInteval_start, Math.min(mInteval_start + INTEVAL_COUNT, mList.size())));
                mInteval_start += INTEVAL_COUNT;
            }

            // Text is swapped after ANIMATION_TIME, while the view is fully faded out, and then
            // faded back in.
            animate().alphaBy(1f).alpha(0f).setDuration(ANIMATION_TIME).start();

            postDelayed(new Runnable() {
                @Override
                public void run() {
                    //文字数量
                    int wordCount = startList.size();
                    for (int i = 0; i < wordCount; i++) {
                        TextView textView = textViews.get(i);
                        textView.setText(startList.get(i).name);
                    }
                    animate().alphaBy(0f).alpha(1f).setDuration(ANIMATION_TIME).start();
                }
            }, ANIMATION_TIME);


            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The next cycle is queued 2000 ms in, once the fade-in ends, and runs 4000 ms
                    // later, so a new batch appears every 6000 ms.
                    postDelayed(startRunnable, INTERVAL_TIME);
                }
            }, 2 * ANIMATION_TIME);
        }


    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending startRunnable stops the rotation once the view leaves the window.
        removeCallbacks(startRunnable);
    }

    @Override
    public void onClick(View view) {
        // The cast holds because init gives this listener only to the five text views.
        TextView textView = (TextView) view;
        String text = textView.getText().toString();
        Intent intent = new Intent("tip_click");
        intent.putExtra("data", text);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        localBroadcastManager.sendBroadcast(intent);
    }
}
