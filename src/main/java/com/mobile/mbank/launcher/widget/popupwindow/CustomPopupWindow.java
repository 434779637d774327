/*
 * Shows a full-screen chooser for a photo source, opening at the bottom with album, camera and
 * cancel entries. Each call inflates fresh content and attaches new listeners to it, while one
 * PopupWindow is reused across calls. Album and camera first dismiss the popup and then pass the
 * choice to the PopupWIndowSelectPhotoListen callback; cancel and taps on the fm_select_photo
 * frame only dismiss.
 */
package com.mobile.mbank.launcher.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.utils.PopupWIndowSelectPhotoListen;

public class CustomPopupWindow {

    /**
     * Created on the first call and kept for later calls.
     */
    private PopupWindow selectPhotoPopupWindow;

    /**
     * Does nothing when activity is null. With a null listener the popup still opens and closes,
     * but choosing album or camera has no other effect.
     */
    public void createSelectPhotoPopupWindow(final Activity activity
            , final PopupWIndowSelectPhotoListen popupWIndowSelectPhotoListen) {

        if (activity != null) {
            View popView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.popupwindow_select_photo_layout, null);

            TextView albumTV = (TextView) popView.findViewById(R.id.tv_popupwindow_selectphoto_album);
            TextView takeTv = (TextView) popView.findViewById(R.id.tv_popupwindow_selectphoto_take);
            TextView cancelTv = (TextView) popView.findViewById(R.id.tv_popupwindow_selectphoto_cancel);
            FrameLayout frameLayout = (FrameLayout) popView.findViewById(R.id.fm_select_photo);
            // A new window is given MATCH_PARENT in both directions and focus at creation. On
            // reuse only the content view is swapped, and the size set earlier is kept.
            if (selectPhotoPopupWindow == null) {
                selectPhotoPopupWindow = new PopupWindow(popView,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            } else {
                selectPhotoPopupWindow.setContentView(popView);
            }
            selectPhotoPopupWindow.setAnimationStyle(R.style.PopupAnimation);
            selectPhotoPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Focusable, so the window receives key events. Touches outside the window do not
            // dismiss it; dismissal by touch goes through the frame's listener instead.
            selectPhotoPopupWindow.setFocusable(true);
            selectPhotoPopupWindow.setOutsideTouchable(false);
            selectPhotoPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Anchored to the decor view so it appears over the whole activity window, aligned to
            // the bottom.
            selectPhotoPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            selectPhotoPopupWindow.update();
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectPhotoPopupWindow.dismiss();
                }
            });

            albumTV.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Dismissed before the callback, so the popup is already closing when the
                    // callback runs.
                    selectPhotoPopupWindow.dismiss();
                    if (popupWIndowSelectPhotoListen != null) {
                        popupWIndowSelectPhotoListen.jumpToAlbum();
                    }
                }
            });
            takeTv.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    selectPhotoPopupWindow.dismiss();
                    if (popupWIndowSelectPhotoListen != null) {
                        popupWIndowSelectPhotoListen.jumpToSysCamera();
                    }
                }
            });

            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectPhotoPopupWindow != null) {
                        selectPhotoPopupWindow.dismiss();
                    }
                }
            });
        }

    }
}
