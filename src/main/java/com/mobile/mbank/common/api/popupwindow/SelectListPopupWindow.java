/*
 * Popup that lists strings in a RecyclerView whose height is capped at five rows, with a cancel
 * button and a title row that starts hidden. Clicking an item calls dismiss(true) and then
 * forwards the view and position to the select listener obtained from getOnSelectListener. The
 * setters pass display options on to SelectListAdapter. Because the constructor always builds the
 * adapter, their null checks pass once construction is done.
 */
package com.mobile.mbank.common.api.popupwindow;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.R;
import com.mobile.mbank.common.api.adapter.RecyclerItemClickListener;
import com.mobile.mbank.common.api.popupwindow.listener.SelectListAdapter;

import java.util.List;

public class SelectListPopupWindow extends BasePopupwindow {
    /**
     * Number of rows shown before the list has to scroll.
     */
    private static final int MAX_ITEM_COUNT = 5;
    private Activity activity;
    private RecyclerView recyclerView;
    private TextView tvCancel;
    private TextView tvTitle;
    private LinearLayout llTitle;
    private ValueAnimator valueAnimator;
    private List<String> data;
    private SelectListAdapter selectListAdapter;



    public SelectListPopupWindow(@NonNull Activity activity, @NonNull List<String> data) {
        // Assigned before init, because init passes the list to the adapter and reads its size. A
        // null list would fail at data.size().
        this.data = data;
        init(activity);
    }

    public void setPhoneOrIdcard(boolean phoneOridcard) {
        if (selectListAdapter != null)
            selectListAdapter.setPhoneOridcard(phoneOridcard);
    }

    protected void init(Activity activity) {
        super.init(activity);
        // 設置Popupwindow顯示View
        final LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View conentView = inflater.inflate(R.layout.popupwindow_select_list_layout, null);
        recyclerView = (RecyclerView) conentView.findViewById(R.id.recycler_view);
        tvCancel = (TextView) conentView.findViewById(R.id.tv_cancel);
        tvTitle = (TextView) conentView.findViewById(R.id.tv_title);
        llTitle = (LinearLayout) conentView.findViewById(R.id.ll_title);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        llTitle.setVisibility(View.GONE);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // The field is always null on the first init, so the adapter is created and filled here.
        if (selectListAdapter == null) {
            selectListAdapter = new SelectListAdapter(activity);
            selectListAdapter.setDateList(data);
        }
        recyclerView.setAdapter(selectListAdapter);

        int itemHeight = activity.getResources().getDimensionPixelSize(R.dimen.popupwindow_select_item_height);
        //动态设置recyclerView高度
        int recyclerViewHeight = 0;
        // The height is rows × item height, capped at five rows. With itemHeight 150px, 3 items
        // give 450px; 8 items give 5 × 150 = 750px and scroll.
        if (data.size()<=MAX_ITEM_COUNT){
            recyclerViewHeight = itemHeight * data.size();
        }else {
            recyclerViewHeight = itemHeight * MAX_ITEM_COUNT;
            // Keeps the scrollbar visible so the user can see there are more rows beyond the five
            // shown.
            recyclerView.setScrollbarFadingEnabled(false);
        }
        // Not null, because the RecyclerView is a child inside the inflated layout and so already
        // has layout params.
        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        lp.height=recyclerViewHeight ;
        recyclerView.setLayoutParams(lp);

        this.setContentView(conentView);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        selectListAdapter.setOnItemClickListener(new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The popup is closed before the listener runs.
                dismiss(true);
                if (getOnSelectListener() !=null){
                    getOnSelectListener().onListener(view, position);
                }
            }
        });
    }

    public void setCurAccount(String curAccount) {
        if (selectListAdapter != null)
            selectListAdapter.setCurAccount(curAccount);
    }

    public void setCurIndex(int curIndex) {
        if (selectListAdapter != null)
            selectListAdapter.setCurIndex(curIndex);
    }

    public void setTitle(String title){
        // An empty or null title keeps the row hidden. Once the row is shown, a later empty title
        // only clears the text and leaves the row visible.
        tvTitle.setText(title);
        if (!TextUtils.isEmpty(title))
            llTitle.setVisibility(View.VISIBLE);
    }
}
