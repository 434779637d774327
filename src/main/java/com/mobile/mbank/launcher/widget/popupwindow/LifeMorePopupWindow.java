/*
 * Builds a small popup menu that sits at the top right of the screen and holds four text items.
 * The constructor runs init, which inflates the layout and sizes the window to wrap its content.
 * init also enables outside touches, sets a transparent background and routes every item's click
 * to this class. showPopupWindow positions the popup from the parent's window metrics, and any
 * click dismisses it. The Nebula helper service is looked up only on first request and then cached
 * in a field.
 */
package com.mobile.mbank.launcher.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.popupwindow.BasePopupwindow;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.common.api.utils.StatusBarUtil;

public class LifeMorePopupWindow extends BasePopupwindow implements View.OnClickListener {

    /**
     * Stays null until getHeplerService first resolves it.
     */
    private H5NebulaHeplerService heplerService;

    public LifeMorePopupWindow(Activity activity){
        super();
        init(activity);
    }

    @Override
    protected void init(Activity activity) {
        super.init(activity);
        // Style 0 turns off the window's enter and exit animation.
        this.setAnimationStyle(0);
        LayoutInflater inflater =  (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View conentView =inflater.inflate(R.layout.popupwindow_life_more, null);

        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);

        // A fully transparent drawable; PopupWindow needs a background drawable set for outside
        // touches to dismiss it.
        this.setBackgroundDrawable(new ColorDrawable(0));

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


    public void showPopupWindow(View parent) {
        if (parent == null) {
            return;
        }
        // Horizontal inset in pixels; at density 2 this is 20 px.
        int margin_h = DensityUtil.dp2px(parent.getContext(),10f);
        int statusHeight = StatusBarUtil.getStatusBarHeight(parent.getContext());
        int titleHeight = parent.getContext().getResources().getDimensionPixelSize(R.dimen.title_height);
        // Example at density 2: status bar 48 px plus title 96 px minus 20 px gives 124 px, so the
        // popup's top sits 10 dp above the bottom edge of the title bar.
        int margin_v = statusHeight + titleHeight - DensityUtil.dp2px(parent.getContext(),10);

        // With RIGHT|TOP gravity, the x offset is measured from the right edge and the y offset
        // from the top.
        this.showAtLocation(parent, Gravity.RIGHT|Gravity.TOP, margin_h, margin_v);
    }

    @Override
    public void hideBackground() {

    }

    @Override
    protected void showBackground() {

    }

    @Override
    public void onClick(View v) {
        // Dismissing before the switch means every item closes the menu, whatever its id.
        this.dismiss();
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Resolves the service by interface name from the launcher's micro application context. The
     * result is cached, and a null result is looked up again on the next call.
     */
    private H5NebulaHeplerService getHeplerService() {
        if (heplerService == null) {
            heplerService = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    .findServiceByInterface(H5NebulaHeplerService.class.getName());
        }
        return heplerService;
    }
}
