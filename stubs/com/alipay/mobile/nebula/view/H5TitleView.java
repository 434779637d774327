/*
 * Declares the title bar the app's view provider returns; the page stub in this document uses only
 * a few of these calls, to place the bar and set its title, colours and option menu.
 */
package com.alipay.mobile.nebula.view;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5Param;

/** Stand-in for the title bar of an H5 page (the app provides it through its H5ViewProvider). */
public interface H5TitleView {
    String getTitle();
    void setTitle(String title);
    void setImgTitle(Bitmap bitmap, String contentDescription);
    void showCloseButton(boolean show);
    View getContentView();
    ColorDrawable getContentBgView();
    TextView getMainTitleView();
    TextView getSubTitleView();
    void showBackButton(boolean show);
    void showOptionMenu(boolean show);
    void setOptionType(H5Param.OptionType type);
    void setOptionType(H5Param.OptionType type, int num, boolean byIndex);
    void showTitleLoading(boolean show);
    void showTitleDisclaimer(boolean show);
    void setBtIcon(Bitmap bitmap, int index);
    void setH5Page(H5Page page);
    void setOptionMenu(JSONObject param);
    void setOptionMenu(String path, JSONObject param);
    void showBackHome(boolean show);
    View getDivider();
    View getHdividerInTitle();
    void resetTitleColor(int color);
    void switchToWhiteTheme();
    void switchToBlueTheme();
    View getPopAnchor();
    void setTitleView(View view);
    void initTitleSegControl(JSONObject param);
    void enableTitleSegControl(boolean enable);
    void releaseViewList();
    void enableBackButtonBackground(boolean enable);
    int getBackgroundColor();
    void setBackgroundAlphaValue(int alpha);
    void setBackgroundColor(int color);
    void setIH5TinyPopMenu(IH5TinyPopMenu menu);
    IH5TinyPopMenu getH5TinyPopMenu();
    void setTitleColorWhiteTheme();
    void setTitleColorBlueTheme();
    void setIconWhiteTheme();
    void setIconBlueTheme();
    void switchToTitleBar();
    View setTitleBarSearch(Bundle bundle);
    void setBackCloseBtnImage(String image);
    View getOptionMenuContainer();
    View getOptionMenuContainer(int index);
}
