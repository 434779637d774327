/*
 * Shows a popup as wide as the screen and nearly as tall, listing AlertBean items in a vertical
 * RecyclerView under a tip line, so the user can pick which question was meant. The constructor
 * stores the list and the tip text, then builds the whole view in init. The close icon dismisses
 * the popup.
 */
package com.mobile.mbank.search.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.mbank.common.api.adapter.divider.HorizontalDividerItemDecoration;
import com.mobile.mbank.common.api.popupwindow.BasePopupwindow;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.search.R;
import com.mobile.mbank.search.adapter.SoundAlertAdapter;
import com.mobile.mbank.search.model.AlertBean;

import java.util.List;

/**
 *需要确认区分的問題的弹框
 */
public class AlertPopupWindow extends BasePopupwindow{

    private List<AlertBean> mList;
    private RecyclerView mRecyclerView;
    private TextView mTipText;
    private SoundAlertAdapter mAdapter;
    private String pactText;

    /**
     * The list and tip text must be stored before init runs, because init reads both to fill the
     * adapter and the tip view.
     */
    public AlertPopupWindow(@NonNull Activity context, List<AlertBean> list, String pactText) {
        this.mList = list;
        this.pactText = pactText;
        init(context);
    }

    @Override
    protected void init(Activity context) {
        super.init(context);
        setWidth(DensityUtil.getScreenWidth(context));
        // The height is the screen height less DensityUtil.dp2px(context, 24); on a 1920-pixel
        // screen where that call gives 72, the popup is 1848 pixels tall.
        setHeight(DensityUtil.getScreenHeight(context)-DensityUtil.dp2px(context,24));
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View conentView = layoutInflater.inflate(
                R.layout.popupwindow_question_alert,null);
        mRecyclerView = (RecyclerView) conentView.findViewById(R.id.recycleView);
        mTipText = (TextView) conentView.findViewById(R.id.tv_question_tip);
        mTipText.setText(pactText);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Fixed size tells the list that its own size does not depend on its contents, so item
        // changes need not trigger a full re-measure.
        mRecyclerView.setHasFixedSize(true);
        if(mAdapter == null){
            mAdapter = new SoundAlertAdapter();
        }
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setDateList(mList);
        // The adapter also serves as colour and size provider, so SoundAlertAdapter chooses each
        // divider's look by position.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .colorProvider(mAdapter)
                .sizeProvider(mAdapter)
                .build());
        ImageView ivClose = (ImageView) conentView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(conentView);
    }
}
