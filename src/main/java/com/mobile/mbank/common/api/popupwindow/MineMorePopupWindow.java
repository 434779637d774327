/*
 * Two-item menu shown at a fixed offset from the top-right corner. A click reports index 0 or 1 to
 * an optional listener, shows a fixed toast for that item and closes the menu. Background handling
 * is disabled and animation is off, as set up in init.
 */
package com.mobile.mbank.common.api.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.mbank.common.api.R;
import com.mobile.mbank.common.api.utils.DensityUtil;

/**
 * Description: 我的页面的更多按钮弹框
 */
public class MineMorePopupWindow extends BasePopupwindow implements View.OnClickListener {


    public MineMorePopupWindow(Activity context) {
        init(context);
    }

    /**
     * 初始化Popupwindow
     */
    protected void init(Activity context) {
        super.init(context);
        this.setAnimationStyle(0);
        // 設置Popupwindow顯示View
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View conentView = inflater.inflate(R.layout.popupwindow_mine_more, null);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvCustomer = (TextView) conentView.findViewById(R.id.tv_customer);
        TextView tvMessage = (TextView) conentView.findViewById(R.id.tv_message);
        tvCustomer.setOnClickListener(this);
        tvMessage.setOnClickListener(this);
        this.setContentView(conentView);
    }

    /**
     * 在右上角显示弹框
     */
    public void showPopupWindow(View view) {
        if (view == null) {
            return;
        }
        // With Gravity.RIGHT | Gravity.TOP, this gives 10dp from the right and 60dp from the top,
        // ignoring the real status bar height. At density 2 that is x = 20px and y = 120px.
        int x =  DensityUtil.dp2px(view.getContext(),10f);
        int y =  DensityUtil.dp2px(view.getContext(),60f);
        showAtLocation(view, Gravity.RIGHT | Gravity.TOP, x, y);
    }

    @Override
    protected void showBackground() {
    }

    @Override
    public void hideBackground() {
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_customer) {
            if(clickPositionListener!=null){
                clickPositionListener.clickPosition(0);
            }
            // The toast appears whether or not a listener is set, and after the callback returns.
            Toast.makeText(v.getContext(),"客服中心",Toast.LENGTH_SHORT).show();
        } else if(v.getId()==R.id.tv_message) {
            if(clickPositionListener!=null){
                clickPositionListener.clickPosition(1);
            }
            Toast.makeText(v.getContext(),"消息中心",Toast.LENGTH_SHORT).show();
        }
        // Runs for every click, including one that matches neither id.
        dismiss();
    }

    public interface OnClickPositionListener{
        void clickPosition(int position);
    }
    private OnClickPositionListener clickPositionListener;
    public void setOnClickPositionListener(OnClickPositionListener clickPositionListener){
        this.clickPositionListener=clickPositionListener;
    }
}
