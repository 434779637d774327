/*
 * Launch screen that shows an optional downloaded ad image with a skip countdown, then routes the
 * user onward. onCreate loads the ad bitmap as the background. onResume calls splashShow, which
 * reads the countdown length, wires the ad click and starts a one-second Timer. Each tick posts
 * setText through HandlerUtil, and onPause cancels the timer. When the count runs out or skip is
 * tapped, hideSplash sends the user to the guide on first launch, the home screen when a userId is
 * saved, and otherwise StartLoginActivity.
 */
package com.mobile.mbank.launcher.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.activity.BasePresenterActivity;
import com.mobile.mbank.common.api.data.AppPreference;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.common.api.utils.HandlerUtil;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.rpc.launchermodel.AdPicBean;
import com.mobile.mbank.launcher.utils.AdCheckUtil;
import com.mobile.mbank.launcher.utils.AdHandlerClick;
import com.mobile.mbank.launcher.utils.CommonUtil;
import com.mobile.mbank.launcher.utils.SPUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BasePresenterActivity {
    TextView timeShowTv;
    FrameLayout mWelcomeRl;
    RelativeLayout rlAd;
    ImageView welcomeImg;
    private File file;
    private Timer mTimer;

    /**
     * Set true while the countdown is running and false once hideSplash routes away.
     */
    public boolean mIsSplashShowing = false;
    /**
     * Seconds left on the skip counter: 3 by default, replaced by a positive PicPlayTime, and
     * reset to 2 by cancelTimer.
     */
    private int mLastNum = 3;

    @Override
    protected BasePresenter CreatePresenter() {
        // No presenter is used; every piece of splash logic lives in this activity.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        timeShowTv = (TextView) findViewById(R.id.tv_welcome_time);
        mWelcomeRl = (FrameLayout) findViewById(R.id.rl_main_welcome);
        rlAd = (RelativeLayout) findViewById(R.id.rl_ad);
        welcomeImg = (ImageView) findViewById(R.id.iv_welcome_img);
        timeShowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the countdown first so that a pending tick cannot call hideSplash a second
                // time.
                cancelTimer();
                hideSplash();
            }
        });
        AdPicBean adPicBean = new AdCheckUtil().getAdPicBean();
        if (adPicBean != null) {
            if (!TextUtils.isEmpty(adPicBean.fileSDPath)) {
                file = new File(adPicBean.fileSDPath);
            }
            if (file != null) {
                if (file.exists()) {
                    Bitmap bitmap;
                    // Up to Android 6.0 the image is loaded through compress2, and on later
                    // versions through getLoacalBitmap.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        bitmap = CommonUtil.compress2(adPicBean.fileSDPath);
                    } else {
                        bitmap = CommonUtil.getLoacalBitmap(adPicBean.fileSDPath);
                    }
                    mWelcomeRl.setBackground(new BitmapDrawable(bitmap));
                }
            }
        }
    }

    private void hideSplash() {
        mIsSplashShowing = false;
        String onLoad = AppPreference.getInstance().getSharePreferences("onLoad", "0");
        // "onLoad" defaults to "0", which marks the first launch; startGuideActivity writes "1" so
        // later launches skip the guide.
        if (onLoad.equals("0")) {
            //第一次登陆跳转引导页面
            startGuideActivity();
        } else {
            //不是第一次登录，判断是否已保存用户id
            if (!TextUtils.isEmpty(SPUtils.getString(this, "userId", ""))) {
                startHomeActivity();
            } else {
                Intent intent = new Intent(getActivity(), StartLoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    private void startGuideActivity() {
        Intent intent = new Intent(getActivity(), GuideActivity_.class);
        startActivity(intent);
        finish();
        AppPreference.getInstance().setSharedPreferences("onLoad", "1");
    }

    private void startHomeActivity() {
        Intent intent = new Intent(getActivity(), IndexActivity_.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        splashShow();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops the countdown; onResume calls splashShow again, which schedules
        // a new timer.
        cancelTimer();
    }

    private void jumpDao(final AdPicBean adPicBean) {
        welcomeImg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AdHandlerClick.push(SplashActivity.this, adPicBean);
            }
        });
    }

    private void splashShow() {
        try {
            mIsSplashShowing = true;
            AdPicBean adPicBean = new AdCheckUtil().getAdPicBean();
            if (adPicBean != null) {
                String count_time = adPicBean.PicPlayTime;
                if (!TextUtils.isEmpty(count_time)) {
                    try {
                        // A non-positive or unparsable PicPlayTime falls back to 3 seconds. If
                        // PicPlayTime is empty, mLastNum keeps its current value, which is 2 after
                        // a pause.
                        mLastNum = Integer.parseInt(count_time) > 0 ? Integer.parseInt(count_time) : 3;
                    } catch (Exception e) {
                        mLastNum = 3;
                    }
                }
                if (!TextUtils.isEmpty(adPicBean.fileSDPath)) {
                    file = new File(adPicBean.fileSDPath);
                }
                if (file != null) {
                    String name = file.getName();
                    // Takes the file name up to its last dot. With no dot, lastIndexOf returns -1
                    // and substring throws, which the outer catch turns into an immediate
                    // hideSplash.
                    String adImgName = name.substring(0, name.lastIndexOf("."));
                    // The ad becomes clickable only when its link contains the cached file's base
                    // name.
                    if (adPicBean.picLink.contains(adImgName)) {
                        jumpDao(adPicBean);
                    }
                }
            }
            startTimer();
            HandlerUtil.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    timeShowTv.setVisibility(View.VISIBLE);
                    welcomeImg.setVisibility(View.VISIBLE);
                    timeShowTv.setText("跳过 " + mLastNum);
                    if (file != null) {
                        if (file.exists()) {
                            Uri uri = Uri.fromFile(file);
                            welcomeImg.setImageURI(uri);
                            Log.e("SplashActivity", "URL=" + uri);
                        }
                    }
                }
            });
        } catch (Exception e) {
            //异常时直接跳过启动页
            Log.i("testAd", "Exception hideSplash");
            hideSplash();
        }
    }

    /**
     * num is read on the timer thread and mLastNum is decremented when the posted runnable runs.
     * With mLastNum at 3, successive ticks show 3, 2 and 1, and the fourth tick gets 0, so the
     * screen leaves after about three seconds.
     */
    private void setText(final int num) {
        HandlerUtil.getInstance().post(new Runnable() {
            @Override
            public void run() {
                mLastNum--;
                if (num < 1) {
                    timeShowTv.setText("跳过 1");
                    hideSplash();
                    cancelTimer();
                } else {
                    timeShowTv.setText("跳过 " + num);
                }
            }
        });
    }

    private void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                setText(mLastNum);
            }
        };
        // Runs at once and then every 1000 ms; each run passes the current mLastNum to setText.
        mTimer.schedule(timerTask, 0, 1000);
    }

    // 由于是实现有限次数循环 mLastNum 值会一直变化 需要及时操作
    private void cancelTimer() {
        // Resets the counter so that a restart after onPause counts down from 2 unless the ad
        // supplies its own time.
        mLastNum = 2;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
