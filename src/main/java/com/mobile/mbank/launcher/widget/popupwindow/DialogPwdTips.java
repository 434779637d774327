/*
 * Non-focusable, full-width popup that shows the dialog_psw_tips layout. It only configures the
 * window and leaves callers to show and dismiss it with PopupWindow's own methods.
 */
package com.mobile.mbank.launcher.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mobile.mbank.launcher.R;

public class DialogPwdTips extends PopupWindow {

    private final View view;
    private Context context;

    public DialogPwdTips(Context context) {
        super(context);
        // Inflated with no parent, so the layout root's size attributes are ignored; initPopWindow
        // sets the width and height instead.
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_psw_tips, null);
        this.context = context;
        initPopWindow();
    }


    /**
     * Called once from the constructor, after the view is inflated, because setContentView needs
     * it.
     */
    private void initPopWindow() {
        setContentView(view);

        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体不获取焦点
        this.setFocusable(false);
        //设置弹出窗口外点击不消失
        this.setOutsideTouchable(false);
        //实例化一个ColorDrawable颜色为全透明
        ColorDrawable dw = new ColorDrawable(0x00ffffff);
        //设置弹出窗口的背景
        this.setBackgroundDrawable(dw);

    }
}
