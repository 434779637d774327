/*
 * Small four-item menu shown at the top-right, just under the title bar. A click reports the
 * item's index to an optional listener and closes the menu. showBackground and hideBackground are
 * overridden empty, which turns off the base-class background handling for this menu. The enter
 * and exit animation is also disabled.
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

import com.mobile.mbank.common.api.R;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.WindowUtils;

/**
 * Description: 生活页面的更多按钮弹框
 */
public class LifeMorePopupWindow extends BasePopupwindow implements View.OnClickListener {

    public LifeMorePopupWindow(Activity context) {
        init(context);
    }

    /**
     * 初始化Popupwindow
     */
    protected void init(Activity context) {
        super.init(context);
        // For PopupWindow, 0 means no enter or exit animation.
        this.setAnimationStyle(0);
        // 設置Popupwindow顯示View
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View conentView = inflater.inflate(R.layout.popupwindow_life_more, null);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background drawable set, a touch outside dismisses the popup. The drawable is
        // transparent, so no frame is visible.
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvOrder = (TextView) conentView.findViewById(R.id.tv_order);
        TextView tvCollect = (TextView) conentView.findViewById(R.id.tv_collect);
        TextView tvCoupon = (TextView) conentView.findViewById(R.id.tv_coupon);
        TextView tvAddress = (TextView) conentView.findViewById(R.id.tv_address);
        tvOrder.setOnClickListener(this);
        tvCollect.setOnClickListener(this);
        tvCoupon.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        this.setContentView(conentView);
    }

    /**
     * 在标题栏下方右上角显示弹框
     */
    public void showPopupWindow(View view) {
        if (view == null) {
            return;
        }
        // With Gravity.RIGHT, x is measured in from the right edge, so the menu sits 10dp from it.
        int x = DensityUtil.dp2px(view.getContext(), 10f);
        //获取状态栏高度
        int statusBarHeight = WindowUtils.getStatusBarHeight(view.getContext());
        //获取标题高度的尺寸
        int titleHeight = view.getContext().getResources().
                getDimensionPixelSize(R.dimen.title_height);
        // Places the menu 10dp up into the title bar. For example, with a 72px status bar, a 132px
        // title and density 3 (10dp = 30px), y = 72 + 132 - 30 = 174px.
        int y = statusBarHeight + titleHeight - DensityUtil.dp2px(view.getContext(), 10f);
        // The anchor view is only used for its window. The position comes entirely from gravity, x
        // and y.
        showAtLocation(view, Gravity.RIGHT | Gravity.TOP, x, y);
    }

    /**
     * Left empty so showing or hiding this menu does not change the background.
     */
    @Override
    protected void showBackground() {
    }

    @Override
    public void hideBackground() {
    }

    @Override
    public void onClick(View v) {
        // Each item reports its own position, 0 to 3 in menu order, and the clicked view's id is
        // not passed on. After any click the window is dismissed.
        if (v.getId() == R.id.tv_order) {
            if(clickPositionListener!=null){
                clickPositionListener.clickPosition(0);
            }
        } else if (v.getId() == R.id.tv_collect) {
            if(clickPositionListener!=null){
                clickPositionListener.clickPosition(1);
            }
        } else if (v.getId() == R.id.tv_coupon) {
            if(clickPositionListener!=null){
                clickPositionListener.clickPosition(2);
            }
        } else if (v.getId() == R.id.tv_address) {
            if(clickPositionListener!=null){
                clickPositionListener.clickPosition(3);
            }
        }
        dismiss();
    }

    /**
     * Callback for the item index. Only one listener is kept; setting a new one replaces the old.
     */
    public interface OnClickPositionListener{
        void clickPosition(int position);
    }
    private OnClickPositionListener clickPositionListener;
    public void setOnClickPositionListener(OnClickPositionListener clickPositionListener){
        this.clickPositionListener=clickPositionListener;
    }
}
