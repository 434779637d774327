/*
 * Shows a bank branch, held as a BankNetWork, in a popup anchored to the bottom of the activity's
 * window, either as a compact card or as a full-height detail view. The constructor inflates the
 * layout once and wires every clickable view to onClick. showMinWindow and showMaxWindow both pass
 * the branch through initData, which fills the text views and keeps the branch for onClick.
 * hasMinView tells the two modes apart by mLayout2's visibility. onClick uses that to either hand
 * the branch to the ReservationActivity or start navigation.
 */
package com.mobile.mbank.launcher.reservation.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.popupwindow.BasePopupwindow;
import com.mobile.mbank.common.api.utils.AmountUtil;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.reservation.activity.ReservationActivity;
import com.mobile.mbank.launcher.reservation.model.BankNetWork;

/**
 * The activity given to the constructor must be a ReservationActivity for taps on the compact
 * card, because onClick casts it to that type in that case.
 */
public class NavigationWindow extends BasePopupwindow implements View.OnClickListener {

    /**
     * Compact card content, made visible by showMinWindow and hidden by showMaxWindow.
     */
    private RelativeLayout mLayout1;
    /**
     * Detail content, toggled opposite to mLayout1; hasMinView reads its visibility to decide
     * which mode is on screen.
     */
    private RelativeLayout mLayout2;
    private Activity activity;

    private TextView tvName;
    private TextView tvAddress;
    private TextView tvBusiness;
    private TextView tvPhone;
    private TextView tvClassify;
    private TextView tvDetail;
    private ImageView ivNavigation;
    private TextView tvAlert;
    private TextView tvMin;
    private TextView tvDistance;

    /**
     * Full-window backdrop that showBackground fades to half opacity; tapping it dismisses the
     * popup.
     */
    private FrameLayout mMainView;
    /**
     * Sheet that slides in with R.anim.window_in; it has a click listener but no case in onClick,
     * so a tap on it does nothing.
     */
    private FrameLayout mbottomView;

    /**
     * Branch last passed to initData; onClick reads it for the line-number request, dialing and
     * navigation, so it is null until the first show call.
     */
    private BankNetWork bankNetWork;

    public NavigationWindow(Activity activity) {
        this.activity = activity;
        initView(activity);
    }


    void initView(Activity activity) {
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, giving full width and a content-sized height
        // until showMaxWindow switches to full height.
        setWidth(-1);
        setHeight(-2);
        // Looks the animation style up by name at run time; getIdentifier returns 0 when no such
        // style exists, and 0 means no animation.
        int i = activity.getApplication().getResources().getIdentifier("PopupWindowAnimation", "style", activity.getPackageName());
        setAnimationStyle(i);
        // Inflated without a parent, so the root element's layout attributes are ignored and the
        // popup's own width and height set the size.
        View root = LayoutInflater.from(activity).inflate(R.layout.popupwindow_reservation_bottom, null);
        tvName = root.findViewById(R.id.tv_name);
        tvAddress = root.findViewById(R.id.tv_address);
        tvBusiness = root.findViewById(R.id.tv_business);
        tvPhone = root.findViewById(R.id.tv_phone);
        tvClassify = root.findViewById(R.id.tv_classify);
        tvDetail = root.findViewById(R.id.tv_address_detail);
        ivNavigation = root.findViewById(R.id.iv_navigation);
        tvAlert = root.findViewById(R.id.tv_alert);


        mLayout1 = root.findViewById(R.id.rl_view1);
        mLayout2 = root.findViewById(R.id.rl_view2);

        mMainView = root.findViewById(R.id.fl_main);
        mbottomView = root.findViewById(R.id.fl_bottom);

        tvMin = root.findViewById(R.id.tv_min);
        tvDistance = root.findViewById(R.id.tv_distance);

        ivNavigation.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        mMainView.setOnClickListener(this);
        mLayout1.setOnClickListener(this);

        mbottomView.setOnClickListener(this);

        setContentView(root);


    }

    private void initData(final BankNetWork bankNetWork) {
        this.bankNetWork = bankNetWork;
        tvDetail.setText(bankNetWork.markAddr);

        tvName.setText(bankNetWork.markName);

        tvAddress.setText(bankNetWork.markAddr);

        tvBusiness.setText(bankNetWork.bussTime);

        tvPhone.setText(bankNetWork.tel);
        // Appending an empty string hands setText a String, so the wait count is shown as text and
        // never read as a resource id.
        tvClassify.setText(bankNetWork.waitNumber + "");

    }

    public void showMinWindow(BankNetWork bankNetWork) {
        initData(bankNetWork);
        // Return to compact mode in case the full window was shown before.
        setHeight(-2);
        mLayout1.setVisibility(View.VISIBLE);
        mLayout2.setVisibility(View.GONE);
        tvAlert.setVisibility(View.GONE);
        // Distance is shown only for branches flagged isNear; otherwise both the label and the
        // value are hidden.
        if (bankNetWork.isNear) {
            tvMin.setVisibility(View.VISIBLE);
            tvDistance.setVisibility(View.VISIBLE);
            // From 1000 metres up the value is shown in kilometres with one decimal, so 1500
            // becomes 1500/1000.0 = 1.5 and reads "1.5千米", while 850 stays in metres as "850米".
            if (bankNetWork.distance >= 1000) {
                String s = AmountUtil.roundDecimalAmount(Double.valueOf(bankNetWork.distance/1000.0), 1);
                tvDistance.setText(String.format("%s千米",s));
            } else {
                tvDistance.setText(String.format("%s米",bankNetWork.distance));
            }
        } else {
            tvMin.setVisibility(View.GONE);
            tvDistance.setVisibility(View.GONE);
        }
        // When the popup is already showing, only its contents change, so tapping another branch
        // updates the card in place.
        if (!isShowing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    // The detail layout is hidden while the compact window is shown
    public boolean hasMinView(){
        // Both show methods set mLayout2 explicitly, so the result follows the last show call;
        // before any call it reflects the layout's own default.
        return  mLayout2.getVisibility()==View.GONE;
    }

    public void showMaxWindow(BankNetWork bankNetWork) {

        // Dismissing first lets the new animation style and full height apply to a fresh show
        // instead of a popup already on screen.
        if (isShowing()){
            dismiss();
        }
        super.init(activity);
        initData(bankNetWork);
        setAnimationStyle(0);//0代表无动画
        // Clears any dismiss listener, so dismissing the detail view runs no callback.
        setOnDismissListener(null);

        setHeight(-1);
        mLayout1.setVisibility(View.GONE);
        mLayout2.setVisibility(View.VISIBLE);
        tvAlert.setVisibility(View.VISIBLE);

        tvMin.setVisibility(View.GONE);
        tvDistance.setVisibility(View.GONE);
        // Called before showAtLocation so the backdrop fade and sheet animation are in place when
        // the view first draws.
        showBackground();
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void showBackground() {
        // Animates the backdrop's alpha to 0.5 over 300 ms, dimming what lies behind the sheet.
        mMainView.animate().alphaBy(0).alpha(0.5f).setDuration(300).start();
        Animation animation = AnimationUtils.loadAnimation(activity,R.anim.window_in);
        // setAnimation only attaches the animation; it runs when the sheet is next drawn.
        mbottomView.setAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_address:
            case R.id.rl_view1:
                // On the compact card the tap asks the ReservationActivity for the branch's line
                // number; in the detail view it dismisses and navigates, as iv_navigation does.
                if (hasMinView()) {
                    ((ReservationActivity) activity).getLineNumber(bankNetWork);
                } else {
                    dismiss();
                    if (bankNetWork == null || TextUtils.isEmpty(String.valueOf(bankNetWork.latitude))
                            || TextUtils.isEmpty(String.valueOf(bankNetWork.longitude))) {
                        return;
                    }
                    if (TextUtils.isEmpty(bankNetWork.markName)){
                        // The empty name is replaced on the branch object itself, so the fallback
                        // label stays on it for later calls.
                        bankNetWork.markName="终点";
                    }
                    NavigationUtil.openActionAndGoNavigation(activity, bankNetWork.markName, String.valueOf(bankNetWork.latitude),
                            String.valueOf(bankNetWork.longitude));

                }
                break;
            case R.id.fl_main:
                dismiss();
                break;
            case R.id.tv_phone:
                if (!TextUtils.isEmpty(bankNetWork.tel)){
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user; with no number the tap is ignored.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + bankNetWork.tel);
                    intent.setData(data);
                    v.getContext().startActivity(intent);
                }
                break;

            // Runs the same navigation steps as the detail-view case above, but in either mode, so
            // a change to one should be made to both.
            case R.id.iv_navigation:
                dismiss();
                if (bankNetWork == null || TextUtils.isEmpty(String.valueOf(bankNetWork.latitude))
                        || TextUtils.isEmpty(String.valueOf(bankNetWork.longitude))) {
                    return;
                }
                if (TextUtils.isEmpty(bankNetWork.markName)){
                    bankNetWork.markName="终点";
                }
                NavigationUtil.openActionAndGoNavigation(activity, bankNetWork.markName, String.valueOf(bankNetWork.latitude),
                        String.valueOf(bankNetWork.longitude));
                break;
        }
    }
}
