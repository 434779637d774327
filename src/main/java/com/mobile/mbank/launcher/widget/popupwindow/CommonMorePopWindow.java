/*
 * Popup menu built from a list of TemplateChildInfo, with one CommonImTextView row per entry
 * stacked in a LinearLayout. Tapping a row reports its index and entry to an optional
 * OnClickPositionListener and then closes the popup. It can be shown pinned at the top right below
 * the title bar, or dropped down from an anchor view.
 */
package com.mobile.mbank.launcher.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mobile.mbank.common.api.popupwindow.BasePopupwindow;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.common.api.utils.WindowUtils;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;

import java.util.List;

public class CommonMorePopWindow extends BasePopupwindow {

    private OnClickPositionListener clickPositionListener;

    /**
     * All rows are built here, so the list is read once and later changes to it do not reach the
     * popup.
     */
    public CommonMorePopWindow(Activity context, List<TemplateChildInfo> datas) {
        super();
        init(context, datas);
    }

    protected void init(Activity context, List<TemplateChildInfo> datas) {
        super.init(context);
        // Zero turns off the enter and exit animation.
        setAnimationStyle(0);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View conentView = inflater.inflate(R.layout.popupwindow_common_more, null);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with the transparent background set next, a tap outside the content dismisses
        // the popup.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout ll_root = conentView.findViewById(R.id.ll_root);
        // Clears any children the layout declares so that only the generated rows remain. An empty
        // list gives an empty popup.
        ll_root.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            TemplateChildInfo childInfo = datas.get(i);
            CommonImTextView itemView = new CommonImTextView(context, childInfo,i);
            // Copied into a final local so that each listener keeps its own row index.
            final int position = i;
            itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    // Read at click time, so the listener may be set after construction.
                    if (clickPositionListener != null) {
                        clickPositionListener.clickPosition(position, childInfo);
                    }
                    dismiss();
                }
            });
            ll_root.addView(itemView);
        }

        setContentView(conentView);

    }


    /**
     * Empty overrides: this popup runs no background step of its own when it is shown or hidden.
     */
    @Override
    protected void showBackground() {

    }

    @Override
    public void hideBackground() {

    }

    public void showPopupWindow(View view) {
        if (view != null) {
            // Offsets from the top-right corner: x is 10dp in from the right edge, and y is the
            // status bar height plus title_height minus 10dp, so the popup overlaps the title
            // bar's bottom by 10dp. For example, with density 3.0, a 72px status bar and a 132px
            // title, y = 72 + 132 - 30 = 174.
            int x = DensityUtil.dp2px(view.getContext(), 10.0F);
            int y = WindowUtils.getStatusBarHeight(view.getContext()) + view.getContext().getResources().getDimensionPixelSize(com.mobile.mbank.common.api.R.dimen.title_height) - DensityUtil.dp2px(view.getContext(), 10.0F);
            showAtLocation(view, Gravity.RIGHT | Gravity.TOP, x, y);
        }
    }

    public void showPopAsDropDown(View view) {
        if (view != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Lifts the popup 40px above the anchor's bottom. The overload with a gravity
                // argument exists only from KITKAT, so older versions use the plain call.
                showAsDropDown(view, 0, -40, 5);
            } else {
                showAsDropDown(view);
            }
        }
    }

    public interface OnClickPositionListener {
        void clickPosition(int position,TemplateChildInfo childInfo);
    }

    public void setOnClickPositionListener(OnClickPositionListener clickPositionListener) {
        this.clickPositionListener = clickPositionListener;
    }
}
