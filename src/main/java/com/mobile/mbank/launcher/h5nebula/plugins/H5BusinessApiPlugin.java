/*
 * Connects four JavaScript actions from an H5 page to native screens: a bank search list, a city
 * or area picker, a nearby-branch screen behind a location-permission check, and a chooser of
 * installed navigation apps. handleEvent stores the calling activity and bridge context in fields,
 * then starts the native flow. The two pickers answer later through onGetResult, which receives
 * results while the plugin is registered with H5ActivityResultManager between onInitialize and
 * onRelease, and it replies through the stored context. City data comes from ReservationPresenter,
 * whose callback reaches onCityListResult and then onATMCityList, which opens the picker. The
 * isArea flag is reset on every event and decides whether the list callback and the result are
 * treated as area or city data.
 */
package com.mobile.mbank.launcher.h5nebula.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.nebula.activity.H5ActivityResultManager;
import com.alipay.mobile.nebula.activity.H5BaseActivity;
import com.alipay.mobile.nebula.activity.OnH5ActivityResult;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.mobile.mbank.common.api.RxPermission.PermissionManager;
import com.mobile.mbank.common.api.plugin.BasePresenterPlugin;
import com.mobile.mbank.common.api.popupwindow.BasePopupwindow;
import com.mobile.mbank.common.api.popupwindow.SelectListPopupWindow;
import com.mobile.mbank.common.api.service.MiniAppService;
import com.mobile.mbank.h5biz.api.JsApiChecker;
import com.mobile.mbank.launcher.banklist.BankListBodyBean;
import com.mobile.mbank.launcher.banklist.SearchBankListActivity_;
import com.mobile.mbank.launcher.reservation.activity.AreaActivity;
import com.mobile.mbank.launcher.reservation.activity.CityActivity;
import com.mobile.mbank.launcher.reservation.activity.ReservationActivity_;
import com.mobile.mbank.launcher.reservation.model.BankNetWork;
import com.mobile.mbank.launcher.reservation.model.City;
import com.mobile.mbank.launcher.reservation.presenter.ReservationPresenter;
import com.mobile.mbank.launcher.reservation.view.IReservationView;
import com.mobile.mbank.launcher.reservation.widget.NavigationUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * 银行列表、选择城市、附近网点、导航 插件
 */

public class H5BusinessApiPlugin extends BasePresenterPlugin<IReservationView, ReservationPresenter> implements OnH5ActivityResult, IReservationView {
    /**
     * Overwritten on every event, so activity results always answer through the page's most recent
     * call.
     */
    private H5BaseActivity activity;
    /**
     * Holds the bridge context of the latest event. onGetResult and onATMCityList run later and
     * reply through it, so a newer event that arrives before a picker returns takes over the
     * answer.
     */
    private H5BridgeContext bridgeContext;
    /**
     * Event names handed to the filter in onPrepare. They match the events registered in
     * getConfig.
     */
    private List<String> eventList = new ArrayList<>();

    /**
     * Cached city list filled by the presenter callback. For plain city picks it is reused, so a
     * second call opens CityActivity without fetching again. After an area picker is opened it is
     * cleared, so area data never serves a later city pick.
     */
    private List<City> mList = new ArrayList<>();

    /**
     * True only while the current pushCityListView call asked for areaType 1 or 2. onATMCityList
     * and onGetResult read it to choose between the area and the city handling.
     */
    private boolean isArea = false;

    /**
     * 导航类型选择框
     */
    private SelectListPopupWindow selectListPopupWindow;

    private boolean isSelect = false;


    /**
     * Fills the event list used by onPrepare with the same four actions that getConfig registers.
     */
    public H5BusinessApiPlugin() {
        eventList.add("openBankList");
        eventList.add("pushCityListView");
        eventList.add("openNavigationApp");
        eventList.add("pushBankbranchView");
    }

    /**
     * Static registration: it names the bundle and this class, sets "page" scope, and lists the
     * four handled events.
     */
    public static H5PluginConfig getConfig() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-mobile-mbank-launcher-mobilebank";
        config.className = H5BusinessApiPlugin.class.getName();
        config.scope = "page";
        config.setEvents("openBankList");
        config.setEvents("pushCityListView");
        config.setEvents("openNavigationApp");
        config.setEvents("pushBankbranchView");
        return config;
    }


    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        // The cast assumes every caller's activity is an H5BaseActivity. Any other type throws a
        // ClassCastException before the action is read.
        activity = (H5BaseActivity) event.getActivity();
        bridgeContext = context;

        // Cleared first so that an earlier area request cannot make a later city or bank-list
        // result be read as area data.
        isArea = false;

        String action = event.getAction();
        switch (action) {
            case "openBankList"://打开银行列表
                jumpToSearchBankListActivity(activity);
                break;
            case "pushCityListView":
                // areaType and areaMax are required and selectedAreaList is optional. When the
                // check returns false, this case does nothing further.
                if (JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create()
                        .withInteger("areaType", true)
                        .withString("areaMax", true)
                        .withJSONArray("selectedAreaList", false).build())) {
                    // areaMax can pass the presence check yet be an empty string. That case is
                    // answered with error 1000.
                    if (!TextUtils.isEmpty(event.getParam().getString("areaMax"))) {
                        int areaType = event.getParam().getIntValue("areaType");
                        String areaMax = event.getParam().getString("areaMax");
                        JSONArray selectedAreaList = event.getParam().getJSONArray("selectedAreaList");

                        // The area parameters are stored statically on AreaActivity before any
                        // picker opens, because the picker itself is started later from the
                        // presenter callback.
                        AreaActivity.setAreaPramas(String.valueOf(areaType), areaMax, selectedAreaList);

                        // Example: with areaType 2, isArea becomes true and the list for "2" is
                        // fetched. With areaType 0, the city path is taken, using the cache if it
                        // has data.
                        if (areaType == 1 || areaType == 2) {
                            isArea = true;
                            // The picker is opened later in onATMCityList, not here.
                            mPresenter.getCityList(String.valueOf(areaType));
                        } else {
                            if (!mList.isEmpty()) {
                                //跳转选择城市
                                CityActivity.newInstance(activity, (ArrayList<City>) mList);
                            } else {
                                // Fetches the list. The result arrives in onCityListResult, which
                                // opens CityActivity.
                                mPresenter.getCityList();
                            }
                        }
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("error", "1000");
                        jsonObject.put("errorMessage", "areaMax不可为空");
                        context.sendBridgeResult(jsonObject);
                    }
                }
                break;
            case "pushBankbranchView"://跳转网点列表
                // If both location permissions are already granted, the branch screen opens
                // directly and this branch sends no bridge result. Otherwise both permissions are
                // requested, and the reply is 0 when granted or 3000 when refused.
                if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                        && PermissionChecker.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    //代表已授予定位权限
                    ReservationActivity_.intent(event.getActivity()).start();
                } else {
                    PermissionManager.getInstance().with(activity)
                            .setRequestListener(new PermissionManager.PermissionRequestListener() {
                                @Override
                                public void onPermissionsResult(boolean isAllGranted, String permission, boolean isNeverShow) {
                                    // The listener receives a single all-granted flag for the two
                                    // requested permissions, so refusing either one counts as a
                                    // refusal.
                                    if (isAllGranted) {
                                        JSONObject data = new JSONObject();
                                        data.put("error", "0");
                                        data.put("errorMessage", "success");
                                        context.sendBridgeResult(data);
                                        ReservationActivity_.intent(event.getActivity()).start();
                                    } else {
                                        JSONObject data = new JSONObject();
                                        data.put("error", "3000");
                                        data.put("errorMessage", "定位权限未获取");
                                        context.sendBridgeResult(data);
                                        Toast.makeText(activity, "定位权限未获取", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }).requestMultiple(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                }
                break;
            case "openNavigationApp"://打开导航列表
                openNavigationApp(event, context);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Reads miniAppId and url and unescapes HTML entities in the url. It then passes the url as
     * "page" in the launch bundle. If MiniAppService cannot be found, it does nothing.
     */
    private void openMiniApp(H5Event event, H5BridgeContext bridgeContext) {
        if (JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create()
                .withString("miniAppId", true)
                .withJSONObject("url", true).build())) {
            String miniAppId = event.getParam().getString("miniAppId");
            String url = event.getParam().getString("url");
            MiniAppService service = (MiniAppService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    .findServiceByInterface(MiniAppService.class.getName());
            if (service != null) {
                Bundle bundle = new Bundle();
                bundle.putString("page", StringEscapeUtils.unescapeHtml4(url));
                service.openMiniApp(miniAppId, bundle);
            }
        }
    }

    /**
     * Factory that BasePresenterPlugin calls to get the presenter used as mPresenter.
     */
    @Override
    protected ReservationPresenter CreatePresenter() {
        return new ReservationPresenter();
    }

    @Override
    public void onPrepare(H5EventFilter h5EventFilter) {
        super.onPrepare(h5EventFilter);
        h5EventFilter.setEventsList(eventList);
    }

    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
        // Registration lets onGetResult receive results from pickers started on this page. It
        // pairs with the removal in onRelease.
        H5ActivityResultManager.getInstance().put(this);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        H5ActivityResultManager.getInstance().remove(this);
    }

    /**
     * Validates the coordinates, lists the installed navigation apps, and shows a chooser. It
     * answers 0 on a pick, 2000 on cancel, and 4000 when no app is installed or a chooser is
     * already open.
     */
    private void openNavigationApp(H5Event event, H5BridgeContext context) {
        if (JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create()
                .withString("name", false)
                .withString("longitude", true)
                .withString("latitude", true)
                .build())) {
            // latitude and longitude may be present but empty. Either one empty gives error 1000.
            if (event == null || TextUtils.isEmpty(event.getParam().getString("latitude"))
                    || TextUtils.isEmpty(event.getParam().getString("longitude"))) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", "1000");
                jsonObject.put("errorMessage", "缺少入参或入参错误");
                context.sendBridgeResult(jsonObject);

            } else {
                String destination;
                if (TextUtils.isEmpty(event.getParam().getString("name"))) {

                    // Fallback label shown as the destination when name is absent or empty.
                    destination = "终点";
                } else {
                    destination = event.getParam().getString("name");
                }

                String longitude = event.getParam().getString("longitude");
                String latitude = event.getParam().getString("latitude");
                // Returns the display labels of installed navigation apps. These labels are
                // compared again in the selection listener below.
                final List<String> apps = NavigationUtil.getNavigationApps(event.getActivity());

                // A null or empty list means no supported app is installed, so the call ends with
                // error 4000.
                if (apps == null || apps.size() < 1) {
                    JSONObject data = new JSONObject();
                    data.put("error", "4000");
                    data.put("errorMessage", "尚未安装高德地图或百度地图或腾讯地图");
                    bridgeContext.sendBridgeResult(data);
                    return;
                }
                // While a chooser is still open, a second call gets 4000 and no new window. The
                // open chooser's listener still answers the first call's context.
                if (selectListPopupWindow != null && selectListPopupWindow.isShowing()) {
                    //正在显示
                    if (bridgeContext != null) {
                        JSONObject data = new JSONObject();
                        data.put("error", "4000");
                        data.put("errorMessage", "正在显示");
                        bridgeContext.sendBridgeResult(data);
                    }
                    return;
                }
                selectListPopupWindow = new SelectListPopupWindow(activity, apps);
                selectListPopupWindow.setTitle("选择导航APP");
                selectListPopupWindow.showPopupWindow();
                // Copied into an effectively final local so the anonymous listener can capture it.
                String finalDestination = destination;
                selectListPopupWindow.setOnSelectListener(new BasePopupwindow.OnSelectListener() {
                    @Override
                    public void onListener(View view, int position) {
                        // Success is sent before launching. The chosen app is matched by its
                        // display label, so a label outside the three known ones still reports
                        // success but launches nothing.
                        JSONObject data = new JSONObject();
                        data.put("error", "0");
                        data.put("errorMessage", "success");
                        context.sendBridgeResult(data);

                        //选择导航服务
                        if (apps.get(position).equals("高德地图")) {
                            //高德地图
                            NavigationUtil.goToGoldMap(event.getActivity(), finalDestination, latitude, longitude);
                        } else if (apps.get(position).equals("百度地图")) {
                            //百度
                            NavigationUtil.goToBaiDuMap(event.getActivity(), finalDestination, latitude, longitude);
                        } else if (apps.get(position).equals("腾讯地图")) {
                            //腾讯
                            NavigationUtil.goToTencentMap(event.getActivity(), finalDestination, latitude, longitude);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Closing the chooser without a pick answers 2000.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("error", "2000");
                        jsonObject.put("errorMessage", "用户取消");
                        context.sendBridgeResult(jsonObject);
                    }
                });
            }
        }

    }

    @Override
    public void onNetWorkResult(List<BankNetWork> ynetMarkList) {

    }

    @Override
    public void onCityListResult(List<City> cityList) {
        // City lists from the presenter are handled the same way as lists arriving in
        // onATMCityList.
        onATMCityList(cityList);
    }


    @Override
    public void onLineNumberResult(BankNetWork netWork) {

    }

    @Override
    public void onATMCityList(List<City> eqCityList) {
        // If no event has set activity yet, the list is dropped. A null or empty list opens
        // nothing and sends no bridge reply, so the page gets no answer in that case.
        if (activity != null) {
            //获取数据
            if (eqCityList != null && !eqCityList.isEmpty()) {
                // An area list always replaces the cache; otherwise only an empty cache is filled.
                if (isArea || mList.isEmpty()) {
                    mList.clear();
                    mList.addAll(eqCityList);
                }
                if (isArea) {
                    // The area picker opens with the fresh list. The cache is then cleared, so the
                    // next plain city call fetches again rather than reusing area data.
                    AreaActivity.newInstance(activity, (ArrayList<City>) mList);
                    mList.clear();
                } else {
                    //跳转选择城市
                    CityActivity.newInstance(activity, (ArrayList<City>) mList);
                }
            }
        }
    }

    @Override
    public void onGetResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1001 is treated as the city or area picker's result, and 13 as the bank
        // list's result, matching jumpToSearchBankListActivity.
        switch (requestCode) {
            case 1001:
                // A null intent, for example when the picker closes without data, answers 3000
                // whatever the result code.
                if (intent == null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("error", "3000");
                    jsonObject.put("errorMessage", "没有数据返回");
                    if (bridgeContext != null) {
                        bridgeContext.sendBridgeResult(jsonObject);
                    }

                    return;
                }
                // For an area pick, only a non-empty selectedAreaList produces a reply. An empty
                // or missing list sends nothing.
                if (isArea) {
                    ArrayList<String> areaList = intent.getStringArrayListExtra("selectedAreaList");
                    if (areaList != null && areaList.size() > 0) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("resultCode", "0");
                        jsonObject.put("selectedAreaList", areaList);
                        jsonObject.put("error", "0");
                        jsonObject.put("errorMessage", "success");
                        if (bridgeContext != null) {
                            bridgeContext.sendBridgeResult(jsonObject);
                        }

                    }
                } else {
                    String cityName = intent.getStringExtra("cityName");
                    String cityId = intent.getStringExtra("cityId");
                    // For a city pick, cityName is required for any reply and cityId is added only
                    // when present. Example: cityName set and cityId empty gives result "1" with
                    // cityName only.
                    if (!TextUtils.isEmpty(cityName)) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("result", "1");
                        if (!TextUtils.isEmpty(cityId)) {
                            jsonObject.put("cityId", cityId);
                        }
                        jsonObject.put("cityName", cityName);
                        jsonObject.put("error", "0");
                        jsonObject.put("errorMessage", "success");
                        if (bridgeContext != null) {
                            bridgeContext.sendBridgeResult(jsonObject);
                        }

                    }
                }

                break;
            case 13:
                // On RESULT_OK, a missing bankinfo gives 5000, while a null intent sends nothing.
                // Any other result code answers 2000.
                if (resultCode == Activity.RESULT_OK) {
                    if (intent != null) {
                        BankListBodyBean.NewBankListBean bankinfo = intent.getParcelableExtra("bankinfo");
                        if (bankinfo == null) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("error", "5000");
                            jsonObject.put("errorMessage", "noData");
                            if (bridgeContext != null) {
                                bridgeContext.sendBridgeResult(jsonObject);
                            }

                        } else {
                            JSONObject jsonObject = combinationJson(bankinfo);
                            jsonObject.put("error", "0");
                            jsonObject.put("errorMessage", "success");
                            if (bridgeContext != null) {
                                bridgeContext.sendBridgeResult(jsonObject);
                            }

                        }
                    }
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("error", "2000");
                    jsonObject.put("errorMessage", "用户返回");
                    if (bridgeContext != null) {
                        bridgeContext.sendBridgeResult(jsonObject);
                    }

                }
                break;
            default:
                break;
        }


    }

    /**
     * Opens the bank search list with request code 13, which onGetResult handles. A null activity
     * skips the launch and sends no reply.
     */
    private void jumpToSearchBankListActivity(H5BaseActivity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, SearchBankListActivity_.class);
            activity.startActivityForResult(intent, 13);
        }
    }

    /**
     * bean to json
     */
    private JSONObject combinationJson(BankListBodyBean.NewBankListBean newBankListBean) {
        // Copies the bank fields one by one into a flat JSON object. The caller then adds the
        // error and errorMessage fields.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("unionBankNo", newBankListBean.getUnionBankNo());
        jsonObject.put("bankType", newBankListBean.getBankType());
        jsonObject.put("bankName", newBankListBean.getBankName());
        jsonObject.put("flag", newBankListBean.getFlag());
        jsonObject.put("bankChannel", newBankListBean.getBankChannel());
        jsonObject.put("firstHead", newBankListBean.getFirstHead());
        jsonObject.put("firstAllHead", newBankListBean.getFirstAllHead());
        jsonObject.put("pinyin", newBankListBean.getPinyin());
        jsonObject.put("detailUrl", newBankListBean.getDetailUrl());
        return jsonObject;
    }
}
