/*
 * Connects the H5 page actions showOCRBankCard and showOCRIDCard to a native OCR service, and
 * returns the recognized text and a compressed base64 JPEG to the page. handleEvent stores the
 * event's bridge context and activity in fields. openOcr then checks camera and storage
 * permissions, asking for them at runtime on Android 6.0 and later, before it starts the bank card
 * or ID card scan. Each scan callback builds a JSON reply with error and errorMessage fields and
 * sends it through whatever bridgeContext holds when the callback fires. Between onInitialize and
 * onRelease the plugin is registered with H5ActivityResultManager, so onGetResult passes activity
 * results on to the page.
 */
package com.mobile.mbank.launcher.h5nebula.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.permission.RequestPermissionsResultCallback;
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
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.dialog.BaseDialog;
import com.mobile.mbank.common.api.service.OCRmPaaSService;
import com.mobile.mbank.common.api.utils.PermissionsUtil;
import com.mobile.mbank.common.api.utils.Utils;
import com.mobile.mbank.launcher.R;
import com.mpaas.ocr.api.OCRResult;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *  OCR的API插件，对接H5界面中OCR的调用
 */
public class H5OcrApiPlugin extends H5SimplePlugin implements OnH5ActivityResult {
    /**
     * Prefix placed before every base64 image string sent to the page, which turns it into a data
     * URI. When the scan returns no bitmap, the image field holds only this prefix.
     */
    public static String base64Constants = "data:image/jpeg;base64,";
    /**
     * Size argument passed to both Utils.getCompressBitmap and Utils.bitmap2String for every
     * scanned image.
     */
    public static int COMPRESS_SIZE = 300;
    /**
     * Overwritten by each handleEvent call and read by the scan callbacks only when they fire, so
     * a newer event that arrives before a scan finishes receives that scan's reply; ID card scans
     * also store it in AppCache.
     */
    private H5BridgeContext bridgeContext;
    /**
     * Activity of the latest event. openOcr returns early while it is null, and the runtime
     * permission request casts it to H5BaseActivity.
     */
    private Activity activity;

    /**
     * Actions handed to the event filter in onPrepare; they are the same two events declared in
     * getConfig.
     */
    private List<String> eventList = new ArrayList<String>();

    public H5OcrApiPlugin() {
        eventList.add("showOCRIDCard");
        eventList.add("showOCRBankCard");
    }

    /**
     * Static registration record for the H5 container, declaring page scope and the two actions
     * that handleEvent switches on.
     */
    public static H5PluginConfig getConfig() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-mobile-mbank-launcher-mobilebank";
        config.className = H5OcrApiPlugin.class.getName();
        config.scope = "page";
        config.setEvents("showOCRBankCard");
        config.setEvents("showOCRIDCard");
        return config;
    }

    @Override
    public boolean handleEvent(H5Event h5Event, H5BridgeContext h5BridgeContext) {

        // Both fields are replaced before dispatch, because the permission callback and the scan
        // listeners read them later rather than taking them as arguments.
        this.bridgeContext = h5BridgeContext;
        activity = h5Event.getActivity();
        // Bank card maps to ocrType 0 and ID card to ocrType 1. Any other action still returns
        // true with no reply, and so does a call that stops at a missing activity, a permission
        // tip or a missing service.
        switch (h5Event.getAction()) {
            case "showOCRBankCard":
                openOcr(h5Event, 0);
                break;
            case "showOCRIDCard":
                openOcr(h5Event, 1);
                break;
            default:
                break;

        }
        return true;
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.setEventsList(eventList);
    }

    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
        // Registering here and removing in onRelease means onGetResult receives activity results
        // only while the plugin is alive.
        H5ActivityResultManager.getInstance().put(this);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        H5ActivityResultManager.getInstance().remove(this);
    }

    /**
     * 打开OCR
     * @param ocrType 0：银行卡扫描 1：OCR身份证扫描
     */
    private void openOcr(H5Event h5Event, int ocrType) {
        // Without an activity no dialog or scanner can be shown, so the call ends silently with no
        // bridge reply.
        if (activity == null) {return;}
        String[] permission = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        // Below Android 6.0 nothing can be requested at runtime. Each permission is checked in
        // turn, camera first, then write storage, then read storage, and the first missing one
        // shows its own tip and stops the call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //6.0以下版本

            if (PermissionsUtil.checkPermissionlowVersion(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                showPermissionTips(R.string.h5_no_camera_permissions);
                return;
            }

            if (PermissionsUtil.checkPermissionlowVersion(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                showPermissionTips(R.string.h5_no_write_storage_permissions);
                return;
            }

            if (PermissionsUtil.checkPermissionlowVersion(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                showPermissionTips(R.string.h5_no_read_storage_permissions);
                return;
            }
            if (ocrType == 0) {
                showOcrBankCard(h5Event.getParam().toJSONString());
            } else if (ocrType == 1) {
                showIDCardScan(h5Event.getParam().toJSONString());
            }
        } else {
            // If any of the three permissions is missing, all three are requested together with
            // request code 0; otherwise the scan starts at once.
            if ((PermissionsUtil.checkPermissionlowVersion(activity, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) ||
                (PermissionsUtil.checkPermissionlowVersion(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) ||
                (PermissionsUtil.checkPermissionlowVersion(activity, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED)){
                // not granted all of the permission need
                ((H5BaseActivity)activity).requestPermissions(permission, 0,
                        new RequestPermissionsResultCallback() {
                            @Override
                            public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                                   int[] grantResults) {
                                // Only request code 0, the one passed above, continues; a null
                                // permissions or results array ends the call with no tip and no
                                // scan.
                                if (requestCode == 0) {
                                    // 1.request failed
                                    if (null == permissions || null == grantResults) {
                                        return;
                                    }
                                    // 2.request success
                                    for (int i = 0; i < grantResults.length && i < permissions.length; i++) {
                                        if (permissions[i].equals(Manifest.permission.CAMERA) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                            showPermissionTips(R.string.h5_no_camera_permissions);
                                            return;
                                        } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                            showPermissionTips(R.string.h5_no_write_storage_permissions);
                                            return;
                                        } else if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                            showPermissionTips(R.string.h5_no_read_storage_permissions);
                                            return;
                                        }
                                    }
                                    // ocrType and h5Event are captured from openOcr, so the scan
                                    // uses the original event's parameters even though it starts
                                    // inside the later callback.
                                    if (ocrType == 0) {
                                        showOcrBankCard(h5Event.getParam().toJSONString());
                                    } else if (ocrType == 1) {
                                        showIDCardScan(h5Event.getParam().toJSONString());
                                    }
                                }
                            }
                        });
            } else {
                if (ocrType == 0) {
                    showOcrBankCard(h5Event.getParam().toJSONString());
                } else if (ocrType == 1) {
                    showIDCardScan(h5Event.getParam().toJSONString());
                }
            }
        }

    }

    /**
     * 扫描银行卡
     */
    private void showOcrBankCard(String jsonData) {
        // The OCR service is looked up on every call. If it is not found, no scan runs and the
        // page gets no reply.
        final OCRmPaaSService bankService = (OCRmPaaSService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(OCRmPaaSService.class.getName());
        if (bankService != null)
            bankService.scanBankCard(activity, new OCRmPaaSService.OCRResultBackListener() {
                @Override
                public void onSuccess(OCRResult result) {
                    // Result code 0 means success. Code 3 maps to error 5000 with the
                    // camera-open-failure message, and every other code maps to error 2000,
                    // reported as user cancellation. Failure replies still carry empty cardNumber
                    // and cardImage fields.
                    if (result.code == 0) {
                        String txt = "";
                        String image = "";
                        // Keeps the last non-empty string in ocrResult as the card number, so
                        // later entries override earlier ones; if all entries are empty the number
                        // is an empty string.
                        for (String str : result.ocrResult) {
                            if (!TextUtils.isEmpty(str)){
                                txt = str;
                            }
                        }
                        Bitmap mResultBitmap = result.fullBitmap;
                        if (mResultBitmap != null) {
                            // The compressed bitmap replaces the reference, so it is the
                            // compressed copy that gets recycled after encoding.
                            mResultBitmap = Utils.getCompressBitmap(mResultBitmap, COMPRESS_SIZE);
                            image = Utils.bitmap2String(mResultBitmap, COMPRESS_SIZE);
                            mResultBitmap.recycle();
                        }
                        // Removes every space from the number; for example, "1234 5678 9012"
                        // becomes "123456789012".
                        txt = txt.replaceAll(" ", "");
                        JSONObject object = new JSONObject();
                        object.put("cardNumber", txt);
                        object.put("cardImage", base64Constants + image);
                        object.put("error", "0");
                        object.put("errorMessage", "识别银行卡成功");
                        bridgeContext.sendBridgeResult(object);

                    } else if (result.code == 3) {
                        JSONObject object = new JSONObject();
                        object.put("cardNumber", "");
                        object.put("cardImage", "");
                        object.put("error", "5000");
                        object.put("errorMessage", "摄像头打开失败");
                        bridgeContext.sendBridgeResult(object);

                    } else {
                        JSONObject object = new JSONObject();
                        object.put("cardNumber", "");
                        object.put("cardImage", "");
                        object.put("error", "2000");
                        object.put("errorMessage", "用户取消了检测");
                        bridgeContext.sendBridgeResult(object);
                    }
                }
            });
    }

    /**
     * 身份证扫描后续处理
     */
    public void showIDCardScan(String jsonData){
        // The bridge context is stored in the shared AppCache before parsing, so it is set even
        // when scanType is rejected below.
        AppCache.getInstance().setH5BridgeContext(bridgeContext);
        // 身份证扫描的正反面标识
        // 具体值 0：正面 非0：反面  不允许空
        JSONObject object = JSON.parseObject(jsonData);
        // scanType must be present, must be a String and must not be empty. A numeric 0 or a
        // missing key falls to the else branch and replies error 1000, while exactly the string
        // "0" selects the front side.
        if (object.containsKey("scanType") && object.get("scanType") instanceof String&& !TextUtils.isEmpty(object.getString("scanType"))) {
            String scanType = H5Utils.getString(object, "scanType");
            if (!TextUtils.isEmpty(scanType) && scanType.equals("0")){
                // On either side, if the service is missing the call ends with no reply to the
                // page.
                final OCRmPaaSService ocrService = (OCRmPaaSService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(OCRmPaaSService.class.getName());
                if (ocrService != null) {
                    ocrService.scanIDCardFront(activity, new OCRmPaaSService.OCRResultBackListener() {
                        @Override
                        public void onSuccess(OCRResult result) {
                            JSONObject object = new JSONObject();
                            Bitmap bitmap = result.fullBitmap;
                            // Code 0 fills the front-side fields, code 3 replies error 5000, and
                            // any other code replies error 2000, the same mapping as the bank card
                            // path. The failure replies carry only error and errorMessage.
                            if (result != null && result.code == 0) {
                                final List<String> txt = result.ocrResult;
                                // Entries are read by position, from 0 to 5. An empty entry adds
                                // no key, and positions past 5 are ignored, so every recognized
                                // field in the reply may be absent.
                                for (int i = 0; i < txt.size(); i++) {
                                    Log.e("SSSSSS", "=====" + i);
                                    if (i == 0 && !TextUtils.isEmpty(txt.get(0))) {
                                        //姓名
                                        object.put("certName", txt.get(0));
                                    } else if (i == 5 && !TextUtils.isEmpty(txt.get(5))) {
                                        //公民身份证号码
                                        object.put("certNo", txt.get(5));
                                    } else if (i == 1 && !TextUtils.isEmpty(txt.get(1))) {
                                        //性别
                                        object.put("gender", txt.get(1));
                                    } else if (i == 2 && !TextUtils.isEmpty(txt.get(2))) {
                                        //民族
                                        object.put("nation", txt.get(2));
                                    } else if (i == 3 && !TextUtils.isEmpty(txt.get(3))) {
                                        //出生日期
                                        String birth = transDate(txt.get(3));
                                        // transDate returns an empty string when it cannot
                                        // reformat the text, and in that case the raw recognized
                                        // text is sent instead.
                                        object.put("birth", TextUtils.isEmpty(birth) ? txt.get(3):birth);
                                    } else if (i == 4 && !TextUtils.isEmpty(txt.get(4))) {
                                        //住址
                                        object.put("address", txt.get(4));
                                    }
                                }

                                String image = "";
                                if (bitmap != null) {
                                    bitmap = Utils.getCompressBitmap(bitmap, COMPRESS_SIZE);
                                    image = Utils.bitmap2String(bitmap, COMPRESS_SIZE);
                                    bitmap.recycle();
                                }
                                // The front side sends its image under IDCardFrontImage and the
                                // back side under IDCardBackImage, which lets the page tell the
                                // two images apart.
                                object.put("IDCardFrontImage", base64Constants + image);
                                object.put("error", "0");
                                object.put("errorMessage", "识别成功");
                                if (bridgeContext != null) {
                                    bridgeContext.sendBridgeResult(object);
                                }
                            } else if (result.code == 3) {
                                JSONObject errorResult = new JSONObject();

                                errorResult.put("error", "5000");
                                errorResult.put("errorMessage", "摄像头打开失败");
                                bridgeContext.sendBridgeResult(errorResult);
                            } else {
                                JSONObject errorResult = new JSONObject();
                                errorResult.put("error", "2000");
                                errorResult.put("errorMessage", "用户取消了检测");
                                bridgeContext.sendBridgeResult(errorResult);
                            }

                        }
                    });
                }

            }else{//反面
                final OCRmPaaSService ocrService = (OCRmPaaSService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(OCRmPaaSService.class.getName());
                if (ocrService != null) {
                    ocrService.scanIDCardBack(activity, new OCRmPaaSService.OCRResultBackListener() {
                        @Override
                        public void onSuccess(OCRResult result) {
                            JSONObject object = new JSONObject();
                            Bitmap bitmap = result.fullBitmap;
                            if (result != null && result.code == 0) {
                                final List<String> txt = result.ocrResult;
                                // Only positions 0 and 1 are used on the back side; any other
                                // entries are ignored.
                                for (int i = 0; i < txt.size(); i++) {
                                    Log.e("SSSSSS", "=====" + txt.get(i));
                                    if (i == 0 && !TextUtils.isEmpty(txt.get(0))) {
                                        //签发机关
                                        object.put("issue", txt.get(0));
                                    } else if (i == 1 && !TextUtils.isEmpty(txt.get(1))) {
                                        //有效期限
                                        object.put("validity", txt.get(1));
                                    }
                                }
                                String image = "";
                                if (bitmap != null) {
                                    bitmap = Utils.getCompressBitmap(bitmap, COMPRESS_SIZE);
                                    image = Utils.bitmap2String(bitmap, COMPRESS_SIZE);
                                    bitmap.recycle();
                                }
                                object.put("IDCardBackImage", base64Constants + image);
                                object.put("error", "0");
                                object.put("errorMessage", "识别成功");
                                if (bridgeContext != null) {
                                    bridgeContext.sendBridgeResult(object);
                                }

                            } else if (result.code == 3) {
                                JSONObject errorResult = new JSONObject();

                                errorResult.put("error", "5000");
                                errorResult.put("errorMessage", "摄像头打开失败");
                                bridgeContext.sendBridgeResult(errorResult);
                            } else {
                                JSONObject errorResult = new JSONObject();
                                errorResult.put("error", "2000");
                                errorResult.put("errorMessage", "用户取消了检测");
                                bridgeContext.sendBridgeResult(errorResult);
                            }

                        }
                    });
                }

            }

        } else {

            // An invalid scanType replies error 1000 without starting any scan.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", "1000");
            jsonObject.put("errorMessage", "scanType入参异常");
            bridgeContext.sendBridgeResult(jsonObject);
        }
    }

    /**
    * 时间格式转换
    */
    private String transDate(String date) {
        StringBuilder result = new StringBuilder();
        // If any of the three date markers is missing, nothing is appended and the method returns
        // an empty string.
        if (date.contains("年") && date.contains("月") && date.contains("日")) {
            int yearIndex = date.indexOf("年");
            int monthIndex = date.indexOf("月");
            int dayIndex = date.indexOf("日");
            // Worked example: for "1990年1月5日", yearIndex is 4 and monthIndex is 6, so y is "1990",
            // m is "1" and d is "5", which gives "19900105".
            String y = date.substring(0, yearIndex);
            String m = date.substring(yearIndex + 1, monthIndex);
            // The day is cut off before the last character, which requires 日 to be the final
            // character of the string.
            String d = date.substring(monthIndex + 1, date.length() - 1);
            result.append(y);
            // A month or day part of one or two characters is padded to two digits; a part of any
            // other length appends nothing.
            if (m.length() == 1) {
                result.append("0" + m);
            } else if (m.length() == 2) {
                result.append(m);
            }
            if (d.length() == 1) {
                result.append("0" + d);
            } else if (d.length() == 2) {
                result.append(d);
            }
        }
        return result.toString();
    }

    /**
     * 显示没有权限提示
     */
    private void showPermissionTips(int resId) {
        // Shows a dialog whose title comes from a string resource, with one confirm button that
        // only dismisses it; the page receives no bridge reply in these cases.
        BaseDialog.Builder builder = new BaseDialog.Builder(activity);
        builder.setTitle(resId);
        builder.setRightButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    public void onGetResult(int requestCode, int resultCode, Intent data) {
        // RESULT_CANCELED sends error -1 with "cancel". RESULT_OK with data sends the "data" extra
        // converted to JSON, and any other result code or missing data sends nothing. The request
        // code is only logged, so results from any activity of this page are passed on.
        LoggerFactory.getTraceLogger().debug("onGetResult", requestCode + "");
        if (bridgeContext != null) {
            if (resultCode == Activity.RESULT_CANCELED) {
                bridgeContext.sendError(-1, "cancel");
            } else if (resultCode == Activity.RESULT_OK) {

                if (data != null) {
                    Serializable serializable = data.getSerializableExtra("data");
                    // Requires the extra to convert to a JSON object, since the result of
                    // JSON.toJSON is cast directly to JSONObject.
                    JSONObject jsonObject = (JSONObject) JSON.toJSON(serializable);
                    bridgeContext.sendBridgeResult(jsonObject);
                }
            }
        }
    }

    /**
     * 图片添加水印
     */
    private Bitmap bitmapAddWater(Bitmap bitmap, boolean isCardFront, JSONObject jsonObject) {
        // Uses an anti-aliased white paint; the drawing itself, with the card-side flag and the
        // recognized fields, is left to Utils.createWaterMaskTextToBitmap.
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        return Utils.createWaterMaskTextToBitmap(activity, bitmap, "", 15, mPaint,
                5, 0, 0f, isCardFront, jsonObject);
    }

    /**
     * 根据大小压缩图
     */
    public static Bitmap compresssBitmap(Bitmap bm, int size) {

        // Encodes the bitmap as full-quality JPEG, then decodes it again with a power-of-two
        // inSampleSize chosen from the bitmap's size in memory.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] array = baos.toByteArray();
        Options options = new Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(array, 0, array.length, options);
        int scale = 1;
        // 采样率每边缩小scale倍，内存占用缩小scale*scale倍
        while (bm.getByteCount() / 1024 / (scale * scale) > size) {
            scale *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        Bitmap bMapRotate = BitmapFactory.decodeByteArray(array, 0,
                array.length, options);
        return bMapRotate;

    }
}
