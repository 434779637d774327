/*
 * Runs a face liveness check with identity comparison for a host H5 activity and reports the
 * outcome through a FaceRecognizeCallBack. faceServiceInit must run first, because it sets up the
 * activity, the SDK manager, the progress dialog and the sign that every later step uses.
 * faceRecognizeStart stores the name, ID number and callback, then asks for camera and storage
 * permission before requesting a token. From there the steps are callback-driven:
 * onResponseBizToken calls preDetect, onPreFinish calls startDetect, and onDetectFinish calls
 * verify. onResponseVerify gives the final result. All steps share one progress dialog, which is
 * shown and dismissed on the UI thread.
 */
package com.mobile.mbank.face;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.mobile.framework.permission.RequestPermissionsResultCallback;
import com.alipay.mobile.nebula.activity.H5BaseActivity;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.mobile.mbank.common.api.data.AppPreference;
import com.mobile.mbank.common.api.service.FaceService;
import com.mobile.mbank.face.rpc.FaceContract;
import com.mobile.mbank.face.rpc.FacePresenter;
import com.mobile.mbank.face.rpc.model.UR0059ResultBean;
import com.mobile.mbank.face.rpc.model.UR0060ResultBean;

import java.util.UUID;

public class FaceServiceImpl extends FaceService implements DetectCallback, PreCallback, FaceContract.view
{

    private static final int CAMERA_PERMISSION_REQUEST_CODE = 100;
    
    private static final int EXTERNAL_STORAGE_REQ_WRITE_EXTERNAL_STORAGE_CODE = 101;


    private static final String API_KEY = "YOUR_API_KEY";
    
    private static final String SECRET = "YOUR_API_SECRET";
    
    /**
     * Sent together with sign on both the token request and the verify request.
     */
    private static final String SIGN_VERSION = "hmac_sha1";
    
    private static final String GET_BIZTOKEN_URL = "https://api.megvii.com/faceid/v3/sdk/get_biz_token";
    
    private static final String VERIFY_URL = "https://api.megvii.com/faceid/v3/sdk/verify";

    private ProgressDialog                     mProgressDialog;
    
    private H5BaseActivity h5BaseActivity;
    
    private MegLiveManager megLiveManager;
    
    private byte[] imageRef;
    
    /**
     * Computed once in faceServiceInit and reused unchanged by getBizToken and verify; it stays
     * empty if init has not run.
     */
    private String sign = "";
    
    private FacePresenter presenter;
    
    /**
     * Expiry of sign in epoch seconds, also saved to preferences as faceExpireTime whenever a
     * token arrives.
     */
    private long expireTime;
    /**
     * Starts at ACTION_YY (1) and is never reassigned in this class, so beginDetect takes its
     * first branch: "meglive" with ID comparison.
     */
    private int liveType = 1;
    private static final int ACTION_YY = 1;
    
    private static final int ACTION_WY = 2;
    
    private static final int FMP_YY = 3;
    
    private static final int FMP_WY = 4;
    
    private String idcard_name;
    
    private String idcard_number;
    
    private FaceRecognizeCallBack faceRecognizeCallBack;
    
    @Override
    public void faceServiceInit(Activity activity)
    {
        megLiveManager = MegLiveManager.getInstance();
        // The activity must be an H5BaseActivity, otherwise this cast throws ClassCastException.
        // It is used for permission checks, UI-thread posting and both presenter calls.
        h5BaseActivity = (H5BaseActivity) activity;
        
        mProgressDialog = new ProgressDialog(activity);
        // Not cancelable, so only progressDialogDismiss closes it while a request or SDK step is
        // pending.
        mProgressDialog.setCancelable(false);
        long currtTime = System.currentTimeMillis() / 1000;
        // 60 * 60 * 100 is 360,000 ms. Dividing by 1000 makes expireTime 360 seconds after
        // currtTime, give or take the truncation.
        expireTime = (System.currentTimeMillis() + 60 * 60 * 100) / 1000;// 动态生成expireTime，表示sign的有效期
        
        sign = GenerateSign.appSign(API_KEY, SECRET, currtTime, expireTime);
        
        // The presenter is created once, either here or in faceRecognizeStart, whichever runs
        // first.
        if (presenter == null)
        {
            presenter = new FacePresenter(this);
        }
    }
    
    @Override
    public void faceRecognizeStart(Context context, String idcard_name, String idcard_number, FaceRecognizeCallBack faceRecognizeCallBack)
    {
        // Each start overwrites the callback and identity, so results from a still-running earlier
        // flow go to the newest callback.
        this.faceRecognizeCallBack = faceRecognizeCallBack;
        this.idcard_name = idcard_name;
        this.idcard_number = idcard_number;
        if (presenter == null)
        {
            presenter = new FacePresenter(this);
        }
        /**
         * 请求权限，动态权限请根据实际需求进行调整、使用。
         */
        requestCameraPerm();
    }

    /**
     * Chains the permission steps: camera, then storage in requestWriteExternalPerm, then
     * beginDetect. Below API 23 there are no runtime permissions, so it goes straight to
     * detection.
     */
    private void requestCameraPerm()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            int permission_camera = this.h5BaseActivity.checkSelfPermission(Manifest.permission.CAMERA);
            if (permission_camera != PackageManager.PERMISSION_GRANTED)
            {
                // If the user denies, the chain stops here and the stored callback is never
                // called.
                h5BaseActivity.requestPermissions(new String[] { Manifest.permission.CAMERA }, 0, new RequestPermissionsResultCallback()
                {
                    @Override
                    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
                    {
                        if (requestCode == 0 && permissions.length > 0 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        {
                            requestWriteExternalPerm();
                        }
                    }
                });
            }
            else {
                requestWriteExternalPerm();
            }
        }
        else
        {
            beginDetect(liveType);
        }
    }
    
    /**
     * Second link of the permission chain; a grant or an existing permission leads to beginDetect,
     * and a denial ends silently.
     */
    private void requestWriteExternalPerm()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            int permission_write = this.h5BaseActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission_write != PackageManager.PERMISSION_GRANTED)
            {
                h5BaseActivity.requestPermissions(new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
                        0, new RequestPermissionsResultCallback()
                        {
                            @Override
                            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
                            {
                                if (requestCode == 0 && permissions.length > 0 && grantResults.length > 0 && permissions[0].equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
                                {
                                    beginDetect(liveType);
                                }
                            }
                        });
            }
            else {
                beginDetect(liveType);
            }
        }
        else
        {
            beginDetect(liveType);
        }
    }
    
    /**
     * Maps the mode to token arguments: action modes send "meglive" and FMP modes send "still".
     * Comparison 1 sends the stored name and ID number, and comparison 0 sends empty strings.
     */
    private void beginDetect(int type)
    {
        String livenesstoken = AppPreference.getInstance().getSharePreferences("faceBizToken", "");
        Long expiretime = Long.parseLong(AppPreference.getInstance().getSharePreferences("faceExpireTime", "0"));
        long currtTime = System.currentTimeMillis() / 1000;
        if (type == ACTION_YY)
        {
            getBizToken("meglive", 1, idcard_name, idcard_number, UUID.randomUUID().toString(),null);
        }
        else if (type == ACTION_WY)
        {
            getBizToken("meglive", 0, "", "", UUID.randomUUID().toString(), imageRef);
        }
        else if (type == FMP_YY)
        {
            getBizToken("still", 1, idcard_name, idcard_number, "", null);
        }
        else if (type == FMP_WY)
        {
            getBizToken("still", 0, "", "", UUID.randomUUID().toString(), imageRef);
        }
    }
    
    /**
     * Shows the dialog and asks the presenter for a token, and the reply comes back in
     * onResponseBizToken. comparisonType is sent as text, so 1 becomes "1".
     */
    private void getBizToken(String livenessType, int comparisonType, String idcardName, String idcardNum, String uuid, byte[] image)
    {
        // The isShowing check avoids a second show() while a step is already showing the dialog.
        if (mProgressDialog != null && !mProgressDialog.isShowing())
        {
            mProgressDialog.show();
        }
        presenter.doGetBizToken(h5BaseActivity, livenessType, comparisonType + "", "1", sign, SIGN_VERSION, idcardName, idcardNum, uuid);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    }

    @Override
    protected void onDestroy(Bundle savedInstanceState)
    {
    }
    
    /**
     * On "Success", the token and expireTime are cached and pre-detection starts with this class
     * as the PreCallback; the dialog stays up until onPreFinish. On "Error", the dialog closes and
     * the numeric code is reported, except code "1", which reports nothing. A code that cannot be
     * parsed, such as "E1", is reported as -1.
     */
    @Override
    public void onResponseBizToken(String tag, String code,UR0059ResultBean response) {
        if (tag.equals("Success"))
        {
            String bizToken = response.body.biz_token;
            
            AppPreference.getInstance().setSharedPreferences("faceBizToken", bizToken);
            AppPreference.getInstance().setSharedPreferences("faceExpireTime", Long.toString(expireTime));
            megLiveManager.preDetect(h5BaseActivity, bizToken, this);
        }
        else if (tag.equals("Error"))
        {
            progressDialogDismiss();
            if (faceRecognizeCallBack!=null && !"1".equals(code))
            {
                try
                {
                    faceRecognizeCallBack.onRecognizeResult("","",Integer.parseInt(code),"");
                }
                catch (Exception e)
                {
                    faceRecognizeCallBack.onRecognizeResult("","",-1,"");
                }
            }
        }
    }
    
    /**
     * Dismisses the dialog before any outcome. A "Success" with code "0" reports result 1 and the
     * business serial number if present, or an empty string if not. A "Success" with any other
     * code reports nothing. Failures map codes as onResponseBizToken does, with -1 for non-numeric
     * codes and silence for "1".
     */
    @Override
    public void onResponseVerify(String tag, String code, UR0060ResultBean response)
    {
        progressDialogDismiss();
        if (tag.equals("Success"))
        {
            if ("0".equals(code))
            {
                if (faceRecognizeCallBack != null)
                {
                    if (response.body!=null && !TextUtils.isEmpty(response.body.businessSerialNo))
                    {
                        faceRecognizeCallBack.onRecognizeResult(response.body.businessSerialNo,"",1,"验证成功");
                    }
                    else
                    {
                        faceRecognizeCallBack.onRecognizeResult("", "",1,"验证成功");
                    }
                }
            }
        }
        else
        {
            if (faceRecognizeCallBack!=null && !"1".equals(code))
            {
                try
                {
                    faceRecognizeCallBack.onRecognizeResult("", "",Integer.parseInt(code),"失败");
                }
                catch (Exception e)
                {
                    faceRecognizeCallBack.onRecognizeResult("", "",-1,"失败");
                }
            }
        }
    }
    
    /**
     * Posts a show() of the dialog to the UI thread while pre-detection runs.
     */
    @Override
    public void onPreStart()
    {
        if (mProgressDialog != null && !mProgressDialog.isShowing())
        {
            showDialogDismiss();
        }
    }
    
    /**
     * 1000 means pre-detection passed, so full detection starts with this class as the
     * DetectCallback. 4200 resets the cached token to empty and the expiry to "0" before
     * reporting. Any other code is reported as received.
     */
    @Override
    public void onPreFinish(String token, int errorCode, String errorMessage)
    {
        progressDialogDismiss();
        if (errorCode == 1000)
        {
            megLiveManager.startDetect(this);
        }
        else if (errorCode == 4200)
        {
            AppPreference.getInstance().setSharedPreferences("faceBizToken", "");
            AppPreference.getInstance().setSharedPreferences("faceExpireTime", "0");
            if (faceRecognizeCallBack!=null && errorCode !=1)
            {
                faceRecognizeCallBack.onRecognizeResult("", "" ,errorCode,"预验证失败");
            }
        }
        else
        {
            if (faceRecognizeCallBack!=null && errorCode !=1)
            {
                faceRecognizeCallBack.onRecognizeResult("","",errorCode,"失败");
            }
        }
    }
    
    /**
     * 1000 sends the token and detection data on to verify. 6000 is reported as 2000 with a cancel
     * message. Any other code except 1 is reported unchanged.
     */
    @Override
    public void onDetectFinish(String token, int errorCode, String errorMessage, String result) {
        if (errorCode == 1000)
        {
            verify(token, result);
        }
        else if (faceRecognizeCallBack!=null && errorCode == 6000)
        {
            faceRecognizeCallBack.onRecognizeResult("","",2000,"用户取消");
        }
        else if (faceRecognizeCallBack!=null && errorCode !=1)
        {
            faceRecognizeCallBack.onRecognizeResult("","",errorCode,"错误");
        }
    }
    
    /**
     * Sends sign, token and the SDK result data, under a fixed data name, to the presenter; the
     * answer arrives in onResponseVerify.
     */
    private void verify(String token, String biz_data) {
        if (mProgressDialog != null && !mProgressDialog.isShowing())
        {
            showDialogDismiss();
        }
        presenter.doVerify(h5BaseActivity, sign, SIGN_VERSION, token, "meglive_data.html", biz_data);
    }
    
    /**
     * ProgressDialog must be changed on the UI thread, so the dismiss is posted there, which lets
     * any callback call this method.
     */
    private void progressDialogDismiss()
    {
        h5BaseActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (mProgressDialog != null)
                {
                    mProgressDialog.dismiss();
                }
            }
        });
    }
    
    /**
     * Posts a show() to the UI thread; despite the name, it never dismisses.
     */
    private void showDialogDismiss()
    {
        h5BaseActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (mProgressDialog != null)
                {
                    mProgressDialog.show();
                }
            }
        });
    }
    
    /**
     * FaceContract.view hook used by the presenter; it routes to the same shared dialog.
     */
    @Override
    public void showLoading()
    {
        showDialogDismiss();
    }
    
    @Override
    public void hideLoading()
    {
        progressDialogDismiss();
    }
    
}
