/*
 * Popup that shows a list of comments in a vertical RecyclerView, with a title, a close icon and a
 * button. The caller's list goes to CommentAdapter once, during init; the popup itself never
 * refreshes the adapter afterwards. A click on the button or on the close icon dismisses the popup
 * and then reports a string code to an optional listener.
 */
package com.mobile.mbank.common.api.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.mbank.common.api.R;
import com.mobile.mbank.common.api.popupwindow.adapter.CommentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Class: 评论 弹框
 */
public class CommentPopWindow extends BasePopupwindow implements View.OnClickListener {


    private View vContentLayout;
    private RecyclerView recycler_view;
    private TextView tv_title, tv_btn;
    private ImageView im_title_close;
    private CommentAdapter adapter;
    /**
     * The constructor replaces this empty list with the caller's list, which may be null.
     */
    private List<CommentBean> datas = new ArrayList<>();


    public CommentPopWindow(Activity context, List<CommentBean> datas) {
        // Must be assigned before init, because init hands datas to the adapter.
        this.datas = datas;
        init(context);
    }


    protected void init(Activity context) {
        super.init(context);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View conentView = inflater.inflate(R.layout.pop_comment, null);
        vContentLayout = conentView.findViewById(R.id.content_layout);
        tv_title = (TextView) conentView.findViewById(R.id.tv_title);
        im_title_close = (ImageView) conentView.findViewById(R.id.im_title_close);
        recycler_view = (RecyclerView) conentView.findViewById(R.id.recycler_view);
        tv_btn = (TextView) conentView.findViewById(R.id.tv_btn);
        tv_btn.setOnClickListener(this);
        im_title_close.setOnClickListener(this);
        this.setContentView(conentView);

        adapter = new CommentAdapter(context);
        LinearLayoutManager lm = new LinearLayoutManager(context);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(lm);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.setHasFixedSize(true);
        recycler_view.setAdapter(adapter);
        adapter.setDateList(datas);
    }


    @Override
    public void onClick(View v) {
        // The popup is dismissed before the listener runs, so the callback always sees it closed.
        this.dismiss();
        if (posListener != null) {
            // Only tv_btn and im_title_close use this listener, so "1" means the button and "0"
            // means the close icon.
            if (v == tv_btn) {
                posListener.clickPosition("1");
            } else {
                posListener.clickPosition("0");
            }
        }
    }


    public void setOnClickListener(ClickPosListener listener) {
        posListener = listener;
    }


    /**
     * Optional. When null, a click only dismisses the popup.
     */
    private ClickPosListener posListener;


    public interface ClickPosListener {
        void clickPosition(String position);
    }
}
