/*
 * Serves three H5 location actions: a location fix, a location-availability check, and a prompt to
 * open location settings. handleEvent saves the event's activity and bridge context into fields,
 * then dispatches by action name. getLocationInfo goes through checkLocationPermission. That
 * method asks PermissionManager for fine and coarse location when LocationUtil.hasLocation is
 * false, and only afterwards calls getLocation, which asks LocationService for a fix.
 * availableLocationServices replies at once, and openLocationSettings replies from dialog button
 * callbacks. Replies carry "error" and "errorMessage": 0 on success, 4000 when permission is
 * refused, 5000 when the fix fails. checkLocationPermission reads the activity field, so
 * handleEvent must run before it.
 */
package com.mobile.mbank.launcher.h5nebula.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.activity.H5BaseActivity;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.mobile.mbank.common.api.RxPermission.PermissionManager;
import com.mobile.mbank.common.api.lbs.LocationUtil;
import com.mobile.mbank.common.api.service.LocationService;

import java.util.ArrayList;
import java.util.List;

/**
 * h5获取定位和其他定位相关api插件
 */
public class H5LocationApiPlugin extends H5SimplePlugin{
	
	//监听的事件集合
	private List<String> eventList = new ArrayList<String>();
	/**
	 * Read by checkLocationPermission for the permission check, and cast to H5BaseActivity when
	 * permission must be requested.
	 */
	private Activity activity;
	private H5BridgeContext h5BridgeContext;
	
	/**
	 * These names must match the ones passed to setEvents in getConfig, since onPrepare installs
	 * this list as the event filter.
	 */
	public H5LocationApiPlugin(){
		//注册H5事件
		eventList.add("getLocationInfo");//获取当前地理位置
		eventList.add("availableLocationServices");//判断是否有定位权限
		eventList.add("openLocationSettings");//跳转到定位权限设置页面
	}
	
	//初始化并返回插件配置信息
	public static H5PluginConfig getConfig(){
		H5PluginConfig config = new H5PluginConfig();
		config.bundleName = "com-mobile-mbank-launcher-mobilebank";//所属的子app
		config.className = H5LocationApiPlugin.class.getName();//插件类名
		config.scope = "page";
		
		config.setEvents("getLocationInfo");
		config.setEvents("availableLocationServices");
		config.setEvents("openLocationSettings");
		return config;
	}
	
	@Override
	public void onInitialize(H5CoreNode node) {
		super.onInitialize(node);
	}
	
	@Override
	public void onPrepare(H5EventFilter filter) {
		super.onPrepare(filter);
		// Limits the events delivered to this plugin to the three names in eventList.
		filter.setEventsList(eventList);
	}
	
	@Override
	public void onRelease() {
		super.onRelease();
	}
	
	@Override
	public boolean interceptEvent(H5Event event, H5BridgeContext bridgeContext) {
		return super.interceptEvent(event, bridgeContext);
	}
	
	@Override
	public boolean handleEvent(final H5Event event, final H5BridgeContext context) {
		// Both fields are overwritten on every event. Callbacks reply through the context of the
		// event that started them.
		activity = event.getActivity();
		h5BridgeContext = context;
		switch (event.getAction()) {
			case "getLocationInfo":
				checkLocationPermission(event,context);
				break;
			case "availableLocationServices":
				JSONObject jsonObject = new JSONObject();
				// error is "0" whatever hasLocation returns, so the page has to read
				// isLocationServicesEnabled to learn the result.
				jsonObject.put("isLocationServicesEnabled", LocationUtil.hasLocation(activity));
				jsonObject.put("error", "0");
				jsonObject.put("errorMessage", "success");
				context.sendBridgeResult(jsonObject);
				break;
			case "openLocationSettings":
				// The reply is deferred until the user taps. The first listener sends actionType
				// true, and the second sends actionType false with a cancel message. Both use
				// error 0.
				LocationUtil.showAlertDialog(event.getActivity(), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						JSONObject json = new JSONObject();
						json.put("actionType", true);
						json.put("error", "0");
						json.put("errorMessage", "success");
						context.sendBridgeResult(json);
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						JSONObject json = new JSONObject();
						json.put("actionType", false);
						json.put("error", "0");
						json.put("errorMessage", "点击了取消");
						context.sendBridgeResult(json);
					}
				});
				break;
			default:
				break;
		}
		
		// Returns true for every action. getLocationInfo and openLocationSettings reply later,
		// from callbacks.
		return true;
	}
	
	/**
	 * 判断是否具有定位权限
	 * @param event
	 * @param context
	 */
	public void checkLocationPermission(final H5Event event, final H5BridgeContext context) {
		// When location access is already available, no permission request is made and the fix is
		// requested at once.
		if (LocationUtil.hasLocation(activity)) {
			getLocation(event,context);
		} else {
			// The cast requires the page's activity to be an H5BaseActivity.
			PermissionManager.getInstance().with((H5BaseActivity) activity)
					.setRequestListener(new PermissionManager.PermissionRequestListener() {
						public void onPermissionsResult(boolean allGranted, String deniedPermission, boolean firstTimeDenied) {
							// Only allGranted is checked, so if either permission is refused the
							// page gets error 4000. deniedPermission and firstTimeDenied are
							// ignored.
							if (allGranted) {
								getLocation(event, context);
							} else {
								JSONObject jsonObject = new JSONObject();
								jsonObject.put("error", "4000");
								jsonObject.put("errorMessage", "无定位权限");
								context.sendBridgeResult(jsonObject);
							}
						}
					}).requestMultiple(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		}
	}
	
	/**
	 * 获取经纬度
	 * @param event
	 * @param context
	 */
	public void getLocation(final H5Event event, final H5BridgeContext context) {
		// If the event has no activity or the service lookup returns null, no reply is sent, and
		// the page's callback never fires.
		if (event.getActivity() != null) {
			LocationService instance = (LocationService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(LocationService.class.getName());
			if (instance != null) {
				instance.requestLocation(event.getActivity(), new LBSLocationListener() {
					public void onLocationUpdate(LBSLocation lbsLocation) {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("latitude", Double.valueOf(lbsLocation.getLatitude()));
						jsonObject.put("longitude", Double.valueOf(lbsLocation.getLongitude()));
						// Each text field becomes "" when TextUtils.isEmpty holds, so a null
						// street, for example, is sent as "" and every key is always present.
						jsonObject.put("country", TextUtils.isEmpty(lbsLocation.getCountry()) ? "" : lbsLocation.getCountry());
						jsonObject.put("administrativeArea", TextUtils.isEmpty(lbsLocation.getProvince()) ? "" : lbsLocation.getProvince());
						jsonObject.put("locality", TextUtils.isEmpty(lbsLocation.getCity()) ? "" : lbsLocation.getCity());
						jsonObject.put("subLocality", TextUtils.isEmpty(lbsLocation.getDistrict()) ? "" : lbsLocation.getDistrict());
						jsonObject.put("thoroughfare", TextUtils.isEmpty(lbsLocation.getStreet()) ? "" : lbsLocation.getStreet());
						jsonObject.put("fullAddress", TextUtils.isEmpty(lbsLocation.getAddress()) ? "" : lbsLocation.getAddress());
						jsonObject.put("error", "0");
						jsonObject.put("errorMessage", "success");
						context.sendBridgeResult(jsonObject);
					}

					// The failure code i is not forwarded; every failure is reported to the page
					// as error 5000.
					public void onLocationFailed(int i) {
						JSONObject json = new JSONObject();
						json.put("error", "5000");
						json.put("errorMessage", "定位失败");
						context.sendBridgeResult(json);
					}
				});
			}
		}
	}

	
	
}
