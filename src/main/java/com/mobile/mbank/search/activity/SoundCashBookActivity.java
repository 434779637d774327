/*
 * Runs the voice bookkeeping screen: speech events from the record view reach the speechListener,
 * which feeds a SoundSearchAdapter list with the recognized text as a right bean and the NLP
 * interpretation as a left bean. On start the presenter is asked for tip words, which return
 * through onTipList as the list's opening view. A local "tip_click" broadcast carrying "data" text
 * makes the record view start semantic recognition on that text. onDestroy unregisters the
 * receiver and detaches the speech listener, both of which init sets up.
 */
package com.mobile.mbank.search.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mobile.mbank.common.api.activity.BasePresenterActivity;
import com.mobile.mbank.common.api.adapter.divider.HorizontalDividerItemDecoration;
import com.mobile.mbank.common.api.utils.StatusBarUtil;
import com.mobile.mbank.search.R;
import com.mobile.mbank.search.adapter.SoundSearchAdapter;
import com.mobile.mbank.search.api.model.SearchTagBean;
import com.mobile.mbank.search.model.SoundLeftBean;
import com.mobile.mbank.search.model.SoundRightBean;
import com.mobile.mbank.search.model.SoundSearchBean;
import com.mobile.mbank.search.presenter.SoundCashBookPresenter;
import com.mobile.mbank.search.service.SearchApi;
import com.mobile.mbank.search.util.NlpListener;
import com.mobile.mbank.search.util.NlpUtil_;
import com.mobile.mbank.search.util.RecordView;
import com.mobile.mbank.search.util.SpeechListener;
import com.mobile.mbank.search.view.ISoundCashBookView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @description:语音搜索主页面
 */
@EActivity(resName = "activity_sound_cashbook_layout")
public class SoundCashBookActivity extends BasePresenterActivity<ISoundCashBookView, SoundCashBookPresenter> implements ISoundCashBookView {

    @ViewById(resName = "recycleView")
    RecyclerView mRecyclerView;

    @ViewById(resName = "iv_close")
    ImageView ivClose;

    @ViewById(resName = "recordView")
    RecordView recordView;

    private SoundSearchAdapter mAdapter;
    private SearchBroadcastReceiver mBroadcastReceiver;

    @AfterViews
    void init() {
        // A white status bar needs dark-mode icons to stay readable.
        StatusBarUtil.setStatusColor(this, ContextCompat.getColor(getActivity(), R.color.white));
        StatusBarUtil.setStatusBarDarkMode(getWindow(), true);
        initRecyclerView();
        recordView.setSpeechListener(speechListener);
        // Tip words come back through onTipList, which needs mAdapter, so the list is built first.
        mPresenter.getTipWordList();
        mBroadcastReceiver = new SearchBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("tip_click");
        // Registered with LocalBroadcastManager, so only in-process broadcasts with the
        // "tip_click" action reach the receiver.
        LocalBroadcastManager.getInstance(SoundCashBookActivity.this).registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    protected SoundCashBookPresenter CreatePresenter() {
        return new SoundCashBookPresenter();
    }

    /**
     * The back arrow and the close icon both finish the screen; the right title icon opens the H5
     * page at the given path instead.
     */
    @Click(resName = {"ic_title_back", "iv_close", "ic_title_right"})
    void click(View view) {
        switch (view.getId()) {
            case R.id.ic_title_back:
            case R.id.iv_close:
                finish();
                break;
            case R.id.ic_title_right:
                SearchApi.startH5Page(this, "/ynet_bookkeeping_book/cashbook/manual_accounting.html");
                break;
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        // The guard keeps a repeated call from attaching a second adapter or stacking another
        // divider decoration.
        if (mAdapter == null) {
            mAdapter = new SoundSearchAdapter(this);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setLayoutManager(layoutManager);
            // The adapter supplies each divider's size and colour by position.
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                    .sizeProvider(mAdapter).colorProvider(mAdapter).build());
        }
    }

    @Override
    public void onTipList(List<SearchTagBean.SemanticWordsListBean> semanticWordsList) {
        // Tip words are wrapped in a SoundSearchBean because the adapter's start view takes that
        // type.
        SoundSearchBean bean = new SoundSearchBean();
        bean.semanticWordsList = semanticWordsList;
        if (mAdapter != null) {
            mAdapter.showStartView(bean);
        }
    }

    @Override
    public void showRightView(SoundRightBean bean) {
        if (mAdapter != null) {
            mAdapter.showRightView(bean);
        }
    }

    @Override
    public void showLeftView(SoundLeftBean bean) {
        if (mAdapter != null) {
            mAdapter.showLeftView(bean);
        }
    }

    /**
     * This field is built with the activity, before init, but onVolumeChanged and onSemantemeStart
     * use mAdapter without a check, so they may only fire after init has created it.
     */
    private SpeechListener speechListener = new SpeechListener() {

        @Override
        public void onVolumeChanged(int volume) {
            // The waveform view can be absent, in which case volume updates are dropped.
            if (mAdapter.getWaveformView() != null) {
                mAdapter.getWaveformView().updateAmplitude(volume);
            }
        }

        @Override
        public void onSemantemeStart() {
            mAdapter.showListenView();
        }

        // A cancel leaves the list exactly as it is.
        @Override
        public void onSemantemeCancle() {

        }

        @Override
        public void onSemantemeResult(int type, SoundLeftBean bean, SoundRightBean rightBean) {
            // Only types 1 and 4 are handled; any other type does nothing, and the bean argument
            // is never read.
            switch (type) {
                case 1:
                    if (mAdapter != null) {
                        // The function count is reset to zero before the no-listen view is shown.
                        mAdapter.hasFunctionCount = 0;
                        mAdapter.showNoListenView();
                    }
                    break;

                case 4:
                    // The recognized words appear at once, before the NLP answer; rightBean.text
                    // is read below outside the adapter check, so type 4 needs a non-null
                    // rightBean.
                    if (mAdapter != null) {
                        mAdapter.showRightView(rightBean);
                    }

                    // The speech engine gives only the words; their meaning (the left bean) comes
                    // from NLP on them.
                    NlpUtil_.getInstance_(SoundCashBookActivity.this).startRecognizerBySound(rightBean.text, new NlpListener() {
                        @Override
                        public void onNlpResult(int resultCode, boolean refuse, SoundLeftBean bean) {
                            // redirect is static but only runs while a presenter is attached. An
                            // answer without a result comes as a null bean and shows nothing.
                            if (mPresenter != null && bean != null) {
                                SoundCashBookPresenter.redirect(SoundCashBookActivity.this, bean);
                            }

                            if (mAdapter != null) {
                                mAdapter.showLeftView(bean);
                            }
                        }
                    });
                    break;
            }
        }
    };

    private class SearchBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is rechecked even though the filter already limits it; TextUtils.equals
            // also handles a null action.
            String action = intent.getAction();

            if (TextUtils.equals("tip_click", action)) {
                String data = intent.getStringExtra("data");
                // Missing or empty tip text is ignored, so no recognition starts.
                if (!TextUtils.isEmpty(data)) {  // 推荐tip点击
                    LoggerFactory.getTraceLogger().debug("tips_data", data);
                    if (recordView != null) {
                        recordView.startSemantemeByTip(data);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(SoundCashBookActivity.this).unregisterReceiver(mBroadcastReceiver);
        }

        if (recordView != null) {
            recordView.removeSpeechListener();
        }
    }
}
