/*
 * Shows a two-item drop-down menu under an anchor view and passes the chosen item's position to a
 * callback. creatAndShow inflates the layout only to measure it, then builds a CommonPopupWindow
 * from the same layout id at that measured size. The builder calls back getChildView, which wires
 * the two items. Each item reports its index, 0 or 1, and then dismisses the popup, so the
 * popupWindow field must be set before any click arrives.
 */
package com.mobile.mbank.launcher.widget.popupwindow;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.mobile.mbank.launcher.R;
import com.mpaas.mas.adapter.api.MPLogger;

public class ShouyeOrderPopMenu {
    Activity activity;
    View anchor;
    ItemClickInterface itemClickInterface;
    /**
     * Holds the latest popup; every creatAndShow call builds a new one and replaces this
     * reference.
     */
    CommonPopupWindow popupWindow;

    public ShouyeOrderPopMenu(Activity activity, View anchor, ItemClickInterface itemClickInterface) {
        this.activity = activity;
        this.anchor = anchor;
        this.itemClickInterface = itemClickInterface;
    }

    public void creatAndShow() {
        View upView = LayoutInflater.from(activity).inflate(R.layout.layout_pop_shouye_menu, null);
        // upView serves only for this measure pass; the builder is given the layout id, not this
        // view.
        CommonPopupWindow.measureWidthAndHeight(upView);
        popupWindow = new CommonPopupWindow.Builder(activity)//传入上下文
                .setView(R.layout.layout_pop_shouye_menu)//设置布局
                .setWidthAndHeight(upView.getMeasuredWidth(), upView.getMeasuredHeight())//设置宽高
                .setBackGroundLevel(1f)//后台颜色
                .setOutsideTouchable(true)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {//接口加载控件
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        // 设置一系列点击事件等
                        MPLogger.info("ShouyeOrderPopMenu", "view===========" + view.getId() + "   " + layoutResId);
                        // The lambdas read popupWindow at click time, after create() has returned
                        // and the field is assigned.
                        view.findViewById(R.id.sy_pop_menu1).setOnClickListener((v) -> {
                            itemClickInterface.onItemClick(0);
                            popupWindow.dismiss();
                        });
                        view.findViewById(R.id.sy_pop_menu2).setOnClickListener((v) -> {
                            itemClickInterface.onItemClick(1);
                            popupWindow.dismiss();
                        });
                    }
                })
                .create();//创建惯用popwindow
        //开始显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAsDropDown(anchor, 0, 0, Gravity.BOTTOM);
        } else {
            popupWindow.showAsDropDown(anchor);
        }
    }

    /**
     * Receives 0 for the first menu item and 1 for the second.
     */
    public interface ItemClickInterface {
        void onItemClick(int position);
    }
}
