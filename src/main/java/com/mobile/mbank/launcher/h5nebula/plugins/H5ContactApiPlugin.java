/*
 * Gives H5 pages a showContactList action that checks the READ_CONTACTS permission, opens a
 * contact picker, and returns the chosen contacts through the bridge. handleEvent stores the
 * bridge context and activity, and openContact asks for the permission when needed before calling
 * startContactAct. startContactAct probes the contacts provider on a background executor, then
 * posts to the main thread to start AddressActivity_ with request code 1080. onGetResult receives
 * results while the plugin is registered with H5ActivityResultManager between onInitialize and
 * onRelease, and it turns the returned extras into a reply through the stored context.
 */
package com.mobile.mbank.launcher.h5nebula.plugins;

import android.Manifest;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.permission.RequestPermissionsResultCallback;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.activity.H5ActivityResultManager;
import com.alipay.mobile.nebula.activity.H5BaseActivity;
import com.alipay.mobile.nebula.activity.OnH5ActivityResult;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.alipay.mobile.nebula.util.H5Utils;
import com.mobile.mbank.common.api.dialog.BaseDialog;
import com.mobile.mbank.common.api.utils.PermissionsUtil;
import com.mobile.mbank.common.api.utils.UIHandler;
import com.mobile.mbank.h5biz.api.JsApiChecker;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.contacts.AddressActivity;
import com.mobile.mbank.launcher.contacts.AddressActivity_;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取联系人信息Plugin
 */
public class H5ContactApiPlugin extends H5SimplePlugin implements OnH5ActivityResult{
    private List<String> eventList = new ArrayList<>();
    /**
     * Set only when the event's activity is an H5BaseActivity. Otherwise it keeps an earlier value
     * or stays null.
     */
    private H5BaseActivity activity;
    /**
     * Last maxSeletedNum read from the page. It is forwarded as a string extra to the picker.
     */
    private String maxSeletedNum;
    /**
     * Context of the latest event. onGetResult replies through it when the picker returns.
     */
    private H5BridgeContext bridgeContext;

    public H5ContactApiPlugin() {
            eventList.add("showContactList");
    }

    public static H5PluginConfig getConfig() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-mobile-mbank-launcher-mobilebank";
        config.className = H5ContactApiPlugin.class.getName();
        config.scope = "page";
        config.setEvents("showContactList");
        return config;
    }


    @Override
    public boolean handleEvent(H5Event event, final H5BridgeContext bridgeContext) {
        this.bridgeContext = bridgeContext;
        if (event.getActivity() instanceof H5BaseActivity) {
            activity = (H5BaseActivity) event.getActivity();
        }
        switch (event.getAction()) {
            case "showContactList":
                // maxSeletedNum is a required string and contactList is an optional array. Only a
                // valid call proceeds to openContact.
                if (JsApiChecker.checkParamsValid(event.getParam(), bridgeContext, JsApiChecker.create()
                        .withString("maxSeletedNum", true)
                        .withJSONArray("contactList", false)
                        .build())) {
                    openContact(event,bridgeContext);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
        H5ActivityResultManager.getInstance().put(this);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        H5ActivityResultManager.getInstance().remove(this);
    }
    @Override
    public void onPrepare(H5EventFilter h5EventFilter) {
        super.onPrepare(h5EventFilter);
        h5EventFilter.setEventsList(eventList);
    }

    /**
     * 检查通讯录权限后启动通讯录界面
     */
    private void openContact(final H5Event event, final H5BridgeContext bridgeContext) {
        // With no H5BaseActivity recorded, nothing is requested and no reply is sent.
        if(activity != null){
            if (!PermissionsUtil.checkPermission(activity, Manifest.permission.READ_CONTACTS)) {
                // Request code 1007 is passed here and checked again in the callback, so responses
                // to other permission requests are ignored.
                activity.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1007, new RequestPermissionsResultCallback() {
                    @Override
                    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                        if(requestCode == 1007) {
                            // Only one permission was requested, so only the first entry is checked.
                            if (null != permissions && null != grantResults && permissions.length > 0 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.READ_CONTACTS) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                startContactAct(event);
                            } else {
                                contactPermissionTips();
                            }
                        }
                    }
                });
            } else {
                startContactAct(event);
            }
        }
    }

    /**
     * 启动通讯录界面
     */
    private void startContactAct(final H5Event event) {
        // If the scheduler service or the event's activity is missing, no picker opens and no
        // reply is sent.
        TaskScheduleService taskScheduleService = (TaskScheduleService) H5Utils
                .findServiceByInterface(TaskScheduleService.class.getName());
        if(null != taskScheduleService && event != null && event.getActivity() != null){
            taskScheduleService.acquireExecutor(TaskScheduleService.ScheduleType.NORMAL)
                    .execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ContentResolver cr = event.getActivity().getContentResolver();
                                // The query result is closed unread. It only makes a provider
                                // failure throw into the catch below, which shows the permission
                                // tip before any picker is started.
                                Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] {
                                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
                                        "sort_key" }, null, null, "sort_key COLLATE LOCALIZED ASC");
                                if (cursor != null) {
                                    cursor.close();
                                }
                                // The picker is started through UIHandler because this code runs
                                // on the background executor.
                                UIHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(event.getActivity(), AddressActivity_.class);
                                        maxSeletedNum = event.getParam().getString("maxSeletedNum");
                                        intent.putExtra("maxSeletedNum", maxSeletedNum);

                                        JSONArray jsonArray = event.getParam().getJSONArray("contactList");
                                        // The page's contactList is handed to AddressActivity
                                        // statically before the activity starts. maxSeletedNum
                                        // travels as an intent extra.
                                        AddressActivity.setUsedContactList(jsonArray);
                                        event.getActivity().startActivityForResult(intent, 1080);
                                    }
                                });
                            } catch (Exception e) {
                                contactPermissionTips();
                            }
                        }
                    });
        }
    }
    @Override
    public void onGetResult(int requestCode, int resultCode, Intent data) {
        // Handles only the picker result started with request code 1080.
        if (requestCode == 1080) {
            // A missing isCheck extra defaults to true. An explicit false answers 2000 with an
            // empty data array.
            boolean isCheck = data.getBooleanExtra("isCheck", true);
            if(!isCheck) {
                data.getStringExtra("black");
                JSONObject jsonDate = new JSONObject();
                ArrayList<String> integers = new ArrayList<>();
                jsonDate.put("data",integers);
                jsonDate.put("error","2000");
                jsonDate.put("errorMessage","用户返回");
                if (bridgeContext != null) {
                    bridgeContext.sendBridgeResult(jsonDate);
                }

            } else {
                // The data extra is parsed as a JSON array and returned with error 0. An empty or
                // missing data string sends no reply.
                if (!TextUtils.isEmpty(data.getStringExtra("data"))) {
                    JSONArray jsonArray = JSONArray.parseArray(data.getStringExtra("data"));
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("data",jsonArray);
                    jsonObject.put("error","0");
                    jsonObject.put("errorMessage","success");
                    if (bridgeContext != null) {
                        bridgeContext.sendBridgeResult(jsonObject);
                    }
                }
            }
        }
    }
    /**
     * 提醒开通通讯录权限
     */
    private void contactPermissionTips() {
        // Posted to the UI thread because it is also reached from the background executor's catch
        // block in startContactAct.
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                BaseDialog.Builder builder = new BaseDialog.Builder(activity);
                builder.setTitle(R.string.h5_no_contact_permissions);
                builder.setRightButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });
    }
}
