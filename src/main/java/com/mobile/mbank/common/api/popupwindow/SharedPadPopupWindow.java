/*
 * Shows a share grid whose cells come from a list of channel code strings. The constructor copies
 * the given codes into channels before calling init, and init hands that same list to
 * MyShareAdapter, so the adapter and the item click handler index one list. Tapping a cell reports
 * its code string through ClickChannelListener and closes the popup. The tv_btnText button always
 * closes the popup and reports the tag "cancel".
 */
package com.mobile.mbank.common.api.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.mobile.mbank.common.api.R;
import com.mobile.mbank.common.api.popupwindow.adapter.MyShareAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 分享弹出窗口
 */
public class SharedPadPopupWindow extends BasePopupwindow implements View.OnClickListener {
    private View vContentLayout;
    private GridView gridView;
    // 内容，图标
    private List<String> channels = new ArrayList<String>();
    // 按钮
    private TextView tv_btnText;
    // 分享监听事件
    private ClickChannelListener channelListener;

    public SharedPadPopupWindow(Activity context, List<String> channelList) {
        // A null list leaves channels empty, so the grid shows no cells.
        if (channelList != null) {
            channels.clear();
            channels.addAll(channelList);
        }
        init(context);
    }

    @Override
    protected void init(Activity context) {
        super.init(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View conentView = inflater.inflate(R.layout.pop_share_pad, null);
        vContentLayout = conentView.findViewById(R.id.content_layout);
        tv_btnText = (TextView) conentView.findViewById(R.id.tv_btnText);
        tv_btnText.setOnClickListener(this);
        gridView = (GridView) conentView.findViewById(R.id.gridView);

        setContentView(conentView);
        MyShareAdapter shareAdapter = new MyShareAdapter(context.getApplicationContext(),
                channels);
        gridView.setAdapter(shareAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, a tapped cell neither reports nor dismisses. Example: with
                // channels ["1","4"], tapping position 0 sends "1".
                if (channelListener != null) {
                    channelListener.clickWhichChannel(channels.get(position));
                    dismiss();
                }
            }
        });

    }

    /**
     * Dismisses before notifying, so the listener runs after the popup has closed and receives
     * "cancel" in place of a channel code.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        if (channelListener != null) {
            channelListener.clickWhichChannel("cancel");
        }
    }

    public void setOnClickChannelListener(ClickChannelListener channelListener) {
        this.channelListener = channelListener;
    }

    public interface ClickChannelListener {
        void clickWhichChannel(String tag);
    }
}
