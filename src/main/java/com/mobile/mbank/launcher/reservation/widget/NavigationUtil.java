/*
 * Lets the user pick one of the installed map apps and starts route planning to a destination in
 * it. getNavigationApps checks three package names and returns display labels.
 * openActionAndGoNavigation shows those labels in a shared static SelectListPopupWindow. The
 * chosen label picks one of three launchers, each of which builds an app-specific URI and starts a
 * VIEW intent. The selection handler matches labels by exact string, so a label changed in one
 * method must also be changed in the other.
 */
package com.mobile.mbank.launcher.reservation.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mobile.mbank.common.api.popupwindow.BasePopupwindow;
import com.mobile.mbank.common.api.popupwindow.SelectListPopupWindow;
import com.mobile.mbank.common.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航工具类
 */
public class NavigationUtil {


    /**
     * Static, so a later call can tell whether the popup from an earlier call is still showing.
     * The field keeps the last popup, and its Activity, after dismissal.
     */
    private static SelectListPopupWindow selectListPopupWindow;


    /**
     * 打开选择浮窗，并跳转第三方地图应用
     * @param activity
     * @param destination 目的地址
     * @param latitude    目的地纬度
     * @param longitude   目的地经度
     */
    public static void openActionAndGoNavigation(final Activity activity, final String destination, final String latitude, final String longitude) {
        final List<String> navigationApps = getNavigationApps(activity);
        // When none of the three apps is installed, only a log line is written and nothing is
        // shown to the user.
        if (navigationApps == null || navigationApps.size() < 1) {
            LoggerFactory.getTraceLogger().error("SSSSSSS", "尚未安装高德地图或百度地图或腾讯地图");
            return;
        }
        // A call made while the popup is showing dismisses it instead of opening a second one, so
        // repeated calls act as a toggle.
        if (selectListPopupWindow == null || !selectListPopupWindow.isShowing()) {
            selectListPopupWindow = new SelectListPopupWindow(activity, navigationApps);
            selectListPopupWindow.setTitle("选择导航APP");
            selectListPopupWindow.showPopupWindow();
            selectListPopupWindow.setOnSelectListener(new BasePopupwindow.OnSelectListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onListener(View v, int position) {
                    // position indexes navigationApps, whose order follows the install checks. The
                    // label at that index decides which launcher runs.
                    if(navigationApps.get(position).equals("高德地图")){
                        goToGoldMap(activity,destination,latitude,longitude);
                    }else if(navigationApps.get(position).equals("百度地图")){
                        goToBaiDuMap(activity,destination,latitude,longitude);
                    }else if(navigationApps.get(position).equals("腾讯地图")){
                        goToTencentMap(activity,destination,latitude,longitude);
                    }
                }
            });
        } else {
            selectListPopupWindow.dismiss();
        }
    }

    /**
     * 获取地图导航应用列表
     */
    public static List<String> getNavigationApps(Activity activity){
        // Labels are added in a fixed order and only for installed packages. The returned list is
        // never null but may be empty.
        List<String> navigationApps = new ArrayList<>();
        //高德地图包名
        String gaodePackageName = "com.autonavi.minimap";
        //百度地图包名
        String baiduPackageName = "com.baidu.BaiduMap";
        //腾讯地图
        String tencentPackageName = "com.tencent.map";
        if (Utils.isInstallAPK(activity, gaodePackageName)) {
            navigationApps.add("高德地图");
        }
        if (Utils.isInstallAPK(activity, baiduPackageName)) {
            navigationApps.add("百度地图");
        }
        if (Utils.isInstallAPK(activity, tencentPackageName)) {
            navigationApps.add("腾讯地图");
        }
        return navigationApps;
    }

    /**
     * (纬度:39.992521  经度:116.33214），（纬度:39.992521  经度:116.33214）
     * @param destination 目的地址
     * @param latitude    目的地纬度
     * @param longitude   目的地经度
     */
    public static void goToGoldMap(Activity activity,String destination, String latitude, String longitude){//高德
        // The destination name is URI-encoded, and latitude and longitude are inserted as given.
        // The start point is labelled as the user's own location. setPackage limits the intent to
        // that one app.
        String uri = "amapuri://route/plan/?dlat="+latitude+"&dlon="+longitude
                +"&sname="+"我的位置"
                + "&dname=" + android.net.Uri.encode(destination)
                + "&dev=1&t=0";
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(uri));
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setPackage("com.autonavi.minimap");
        // startActivity is not wrapped, so any ActivityNotFoundException it throws reaches the
        // caller.
        activity.startActivity(intent);
    }


    /**
     * (纬度:39.992521  经度:116.33214），（纬度:39.992521  经度:116.33214）
     * @param destination 目的地址
     * @param latitude    目的地纬度
     * @param longitude   目的地经度
     */
    public static void goToBaiDuMap(Activity activity,String destination, String latitude, String longitude){//百度
        // The destination joins the encoded name with latitude and longitude, separated by a
        // comma. coord_type declares bd09ll, so callers must supply coordinates in that system. No
        // package is set, so any app registered for the baidumap scheme can handle the intent.
        String uri = "baidumap://map/direction"+
                "?origin="+"我的位置"+
                "&destination="+
                "name:"+android.net.Uri.encode(destination)+
                "|latlng:"+latitude+","+longitude+
                "&coord_type=bd09ll" +
                "&mode=driving" +
                "&src=andr.ynet.mobilebank";
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(uri));
        intent.addCategory("android.intent.category.DEFAULT");
        activity.startActivity(intent);
    }


    /**
     * (纬度:39.992521  经度:116.33214），（纬度:39.992521  经度:116.33214）
     * @param destination 目的地址
     * @param latitude    目的地纬度
     * @param longitude   目的地经度
     */
    public static void goToTencentMap(Activity activity,String destination, String latitude, String longitude){//腾讯
        // from and fromcoord are left empty. tocoord is latitude then longitude joined by a comma.
        // As with the Baidu launcher, no package is set on the intent.
        String uri = "qqmap://map/routeplan?type=drive&from=&fromcoord=&to=" +
                android.net.Uri.encode(destination)+"&tocoord="+latitude+","+longitude+"&policy=0&referer=appName";
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(uri));
        intent.addCategory("android.intent.category.DEFAULT");
        activity.startActivity(intent);
    }

}
