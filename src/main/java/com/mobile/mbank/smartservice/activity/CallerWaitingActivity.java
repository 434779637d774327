/*
 * Places a guest call to the number passed in the launching Intent and shows the waiting screen
 * until an agent joins or the call ends. onCreate reads call options from the default
 * SharedPreferences into a JCGuestCallParam, with setScreenMode adding merge and recording
 * options, and hands it to JCManager's guest. If the call starts, a one-second timer updates the
 * elapsed time on the main thread. EventBus events then drive the screen: queue count, the
 * urgent-request result, termination, and the callee joining, which switches to
 * CallerCallActivity. onDestroy cancels the timer, closes the waiting audio and unregisters from
 * EventBus.
 */
package com.mobile.mbank.smartservice.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrimex.cloud.JCGuest;
import com.zenrimex.cloud.conf.JCGuestCallParam;
import com.mobile.mbank.common.api.dialog.BaseDialog;
import com.mobile.mbank.common.api.utils.WindowUtils;
import com.mobile.mbank.smartservice.JCWrapper.JCEvent.JCCcCallQueueCountEvent;
import com.mobile.mbank.smartservice.JCWrapper.JCEvent.JCCcCallTermedEvent;
import com.mobile.mbank.smartservice.JCWrapper.JCEvent.JCCcCallUrgentEvent;
import com.mobile.mbank.smartservice.JCWrapper.JCEvent.JCCcCalleeJoinEvent;
import com.mobile.mbank.smartservice.JCWrapper.JCEvent.JCEvent;
import com.mobile.mbank.smartservice.JCWrapper.JCManager;
import com.mobile.mbank.smartservice.R;
import com.mobile.mbank.smartservice.toos.MediaUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 客户端呼叫界面
 */
public class CallerWaitingActivity extends Activity {

    private static final String TAG = "CallerWaitingActivity";
    /**
     * 呼叫号码
     */
    public static final String PARAM_CALL_NUMBER = "callNumber";
    private AlertDialog mWaitDialog;
    private TextView mTimeCountTextView;
    /**
     * Created by startTimeCount and released by cancelTimer; both stay null if the call never
     * started.
     */
    private Timer mTimer;
    private TimerTask mTask;
    private TextView mQueryCountTextView;
    private TextView mTermButton;
    /**
     * Message code shared by the TimerTask that posts each tick and the Handler that consumes it.
     */
    final int WHAT = 101;
    /**
     * Elapsed waiting time in seconds; only the Handler changes it, so it is touched on the main
     * thread only.
     */
    private int mTimeCountSeconds = 0;
    private RelativeLayout mLlWait;
    private LinearLayout mContinueButton;
    private RelativeLayout mLlContinue;
    private LinearLayout mUrgentButton;
    private TextView mStatusUrgent;
    private Button mRequestUrgentButton;
    /**
     * Becomes true only when a JCCcCallUrgentEvent reports success; while it is true,
     * requestUrgent does nothing.
     */
    private boolean requestUrgentButtonFlag = false;
    private TextView mStatusTextView;
    private ImageView iv_left_back;
    private View v_status_bar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting);
        // Sizes the status-bar spacer before the remaining views are looked up.
        initView();

        // Registration comes before guest.call below, so events raised once the call starts can
        // reach onEvent.
        EventBus.getDefault().register(this);

        //计时
        mTimeCountTextView = (TextView) findViewById(R.id.time_count_text_view);
        //请等待文本框
        mLlWait = (RelativeLayout) findViewById(R.id.ll_wait);
        //继续等待按钮
        mContinueButton = (LinearLayout) findViewById(R.id.bt_continue);
        //继续等待的显示按钮
        mLlContinue = (RelativeLayout) findViewById(R.id.ll_continue);
        //请求加急
        mStatusUrgent = (TextView) findViewById(R.id.tv_urgent);
        //请求加急按钮
        mRequestUrgentButton = (Button) findViewById(R.id.bt_urgent);
        //当前排队人数
        mQueryCountTextView = (TextView) findViewById(R.id.query_count_text_view);
        //当前状态
        mStatusTextView = (TextView) findViewById(R.id.status_text_view);
        //挂断按钮
        mTermButton = (TextView) findViewById(R.id.term);
        //请求加急隐藏按钮
        mUrgentButton = (LinearLayout) findViewById(R.id.ll_urgent);

        // The stored value is parsed as an int with a default of "3"; a stored value that is not
        // an integer throws NumberFormatException.
        int videoSize = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this).
                getString(getString(R.string.conference_request_video_size_key), String.valueOf(3)));
        JCManager.getInstance().guest.setRquestSize(videoSize);
        // The number comes from the launching Intent and is passed to guest.call unchanged.
        String number = getIntent().getStringExtra(PARAM_CALL_NUMBER);
        JCGuestCallParam param = new JCGuestCallParam();
        String cdnAddress = PreferenceManager.getDefaultSharedPreferences(this).
                getString(getString(R.string.conference_cdn_address_key), "");
        // An empty CDN preference leaves the param's own CDN setting untouched.
        if (!TextUtils.isEmpty(cdnAddress)) {
            param.setCdn(cdnAddress);
        }
        String maxResolution = PreferenceManager.getDefaultSharedPreferences(this).
                getString(getString(R.string.conference_max_resolution_key), "-1");
        param.setMaxResolution(Integer.valueOf(maxResolution));
        String svcResolution = PreferenceManager.getDefaultSharedPreferences(this).
                getString(getString(R.string.conference_conf_resolution_key), "1 144 150 360 500");
        param.setSvcResolution(svcResolution);

        String maxFrameRate = PreferenceManager.getDefaultSharedPreferences(this).
                getString(getString(R.string.conference_max_frame_rate_key), "16");
        // An empty stored frame rate falls back to 16 instead of being parsed.
        param.setMaxFrameRate(TextUtils.isEmpty(maxFrameRate) ? 16 : Integer.valueOf(maxFrameRate));

        String ratio = PreferenceManager.getDefaultSharedPreferences(this).
                getString(getString(R.string.conference_whole_ratio_key), "1.7778");
        // 1.7778 is 16/9 rounded, the fallback used when the stored ratio is empty.
        param.setWholeRatio(TextUtils.isEmpty(ratio) ? 1.7778F : Float.valueOf(ratio));
        param.setToken("123");
        // Runs before guest.call so the merge and recording options are part of the param that is
        // sent.
        setScreenMode(param);

        // guest.call reports only whether the call could be started; on true the status shows
        // "接入中..." (connecting), the hang-up control appears and the elapsed-time counter starts.
        if (JCManager.getInstance().guest.call(number, param)) {
            mStatusTextView.setText("接入中...");
            mTermButton.setVisibility(View.VISIBLE);
            startTimeCount();
        } else {
            new AlertDialog.Builder(CallerWaitingActivity.this).setMessage("发起呼叫失败!").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A failed call leaves nothing on this screen to wait for, so confirming the
                    // dialog closes the activity.
                    finish();
                }
            }).show();
        }
    }

    /**
     * Sets the spacer view to the status-bar height so the layout starts below it, and hides the
     * back arrow so leaving goes through onBackPressed or the hang-up control.
     */
    private void initView() {
        v_status_bar = findViewById(R.id.v_status_bar);
        iv_left_back = (ImageView) findViewById(R.id.iv_left_back);
        iv_left_back.setVisibility(View.GONE);
        int statusHeight = WindowUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams statsusLp = v_status_bar.getLayoutParams();
        statsusLp.height = statusHeight;
        v_status_bar.setLayoutParams(statsusLp);
        v_status_bar.setVisibility(View.VISIBLE);
    }

    /**
     * Each merge-mode option is read from preferences with its own default; empty strings are
     * skipped so the param keeps its value for that option.
     */
    private void setScreenMode(JCGuestCallParam callParam) {
        String videoMergeMode = PreferenceManager.getDefaultSharedPreferences(this).
                getString(getString(R.string.cd_conference_video_split_screen_key), "5");
        if (!TextUtils.isEmpty(videoMergeMode)) {
            callParam.setCdVideoMergeMode(Integer.parseInt(videoMergeMode));
        }

        String intelligentMergeMode = PreferenceManager.getDefaultSharedPreferences(this).
                getString(getString(R.string.cd_conference_intelligent_split_screen_key), "14");
        if (!TextUtils.isEmpty(intelligentMergeMode)) {
            callParam.setCdIntellegenceMergeMode(Integer.parseInt(intelligentMergeMode));
        }

        String resolution = PreferenceManager.getDefaultSharedPreferences(this).
                getString(getString(R.string.cd_conference_merge_mode_resolution_key), "640*360").trim();
        // The resolution must be exactly "width*height": "640*360" splits on the escaped literal
        // star into width 640 and height 360, while a value with no star or two stars is ignored.
        if (resolution.contains("*")) {
            String[] sp = resolution.split("\\*");
            if (sp.length == 2) {
                try {
                    // Both parts are parsed before either setter runs, so "640*abc" sets neither
                    // width nor height.
                    int width = Integer.parseInt(sp[0]);
                    int height = Integer.parseInt(sp[1]);
                    callParam.setCdVideoWidth(width);
                    callParam.setCdVideoHeight(height);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        String frameRate = PreferenceManager.getDefaultSharedPreferences(this).
                getString(getString(R.string.cd_conference_merge_mode_frame_rate_key), "18");
        if (!TextUtils.isEmpty(frameRate)) {
            callParam.setCdFrameRate(Integer.parseInt(frameRate));
        }
        String bitrate = PreferenceManager.getDefaultSharedPreferences(this).
                getString(getString(R.string.cd_conference_merge_mode_bitrate_key), "0");
        if (!TextUtils.isEmpty(bitrate)) {
            callParam.setCdIBitrate(Integer.parseInt(bitrate));
        }



        String recordResolution = PreferenceManager.getDefaultSharedPreferences(this).
                getString(getString(R.string.cd_record_resolution_size_key), "3");
        // Unlike the options above, this value is parsed without an empty check.
        callParam.setCdRecordResolution(Integer.valueOf(recordResolution));

    }

    @Override
    public void onBackPressed() {
        Log.e(TAG, "onBackPressed");
        // 呼叫状态为 2 或 1 时才弹出退出确认
        if(JCManager.getInstance().guest.getCallState()== JCGuest.CALL_STATE_WAITING
                ||JCManager.getInstance().guest.getCallState()== JCGuest.CALL_STATE_CALLING) {
            BaseDialog.Builder builder = new BaseDialog.Builder(this);
            builder.setTitle("温馨提示").setContent("正在呼叫中，确定要退出么？").setLeftButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setRightButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    JCManager.getInstance().guest.term();
                    finish();
                }
            });
            BaseDialog dialog = builder.create();
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                int direction = (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                        ? AudioManager.ADJUST_RAISE
                        : AudioManager.ADJUST_LOWER;
                am.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, direction, AudioManager.FLAG_SHOW_UI);
            }
            break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * With no threadMode given, EventBus delivers on the posting thread, so these view updates
     * rely on events being posted from the main thread.
     */
    @Subscribe
    public void onEvent(JCEvent event) {
        // Once the guest is queued, the urgent row appears and the waiting audio plays through the
        // speaker until onDestroy closes it.
        if (event.getEventType() == JCEvent.EventType.CC_WAITING) {
            mUrgentButton.setVisibility(View.VISIBLE);

            JCManager.getInstance().mediaDevice.enableSpeaker(true);
            MediaUtils.init(this, R.raw.audio_calling);
            MediaUtils.startPlay();
        } else if (event instanceof JCCcCallTermedEvent) {
            JCCcCallTermedEvent callResultEvent = (JCCcCallTermedEvent) event;
            // Only TERM_REASON_OTHER produces a dialog, showing the service hours; other
            // termination reasons leave this screen as it is.
            if (callResultEvent.reason == JCGuest.TERM_REASON_OTHER) {
                String s = callResultEvent.reason == JCGuest.TERM_REASON_OTHER ?
                        "当前为非工作时间，请在工作日09:00-11:30 13:00-16:00联系（节假日除外）" : "呼叫失败!";
                new AlertDialog.Builder(CallerWaitingActivity.this).setMessage(s).
                        setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
            }
        } else if (event instanceof JCCcCalleeJoinEvent) {
            // The call screen takes over and this activity finishes, so leaving the call does not
            // return here.
            Intent intent = new Intent(this, CallerCallActivity.class);
            startActivity(intent);
            this.finish();
        } else if (event.getEventType() == JCEvent.EventType.CC_QUEUE_COUNT) {
            // The event is matched by its type and then cast, which relies on CC_QUEUE_COUNT
            // events being JCCcCallQueueCountEvent instances.
            JCCcCallQueueCountEvent countEvent = (JCCcCallQueueCountEvent) event;
            int count = countEvent.count;
            // While the continue-waiting prompt is showing, a new queue count updates the number
            // without bringing back the waiting row over the prompt.
            if (mLlContinue.getVisibility() != View.VISIBLE) {
                mLlWait.setVisibility(View.VISIBLE);
            }
            mQueryCountTextView.setText(String.valueOf(count));
            mRequestUrgentButton.setVisibility(View.VISIBLE);
        } else if (event instanceof JCCcCallUrgentEvent) {
            JCCcCallUrgentEvent jcCcCallUrgentEvent = (JCCcCallUrgentEvent) event;
            // On success the queue count shows 0, the button stays disabled and selected, and the
            // flag blocks further requests; on failure the button is re-enabled for another try.
            if (jcCcCallUrgentEvent.result) {
                mStatusTextView.setText(getString(R.string.request_urgent));
                Toast.makeText(this, "请求成功", Toast.LENGTH_SHORT).show();
                mQueryCountTextView.setText(String.valueOf(0 + ""));
                mStatusUrgent.setText(getString(R.string.request_urgent_success));
                mRequestUrgentButton.setEnabled(false);
                mRequestUrgentButton.setSelected(true);
                requestUrgentButtonFlag = true;
            } else {
                Toast.makeText(this, "请求失败", Toast.LENGTH_SHORT).show();
                mRequestUrgentButton.setEnabled(true);
                mRequestUrgentButton.setSelected(false);
                mStatusUrgent.setText(getString(R.string.request_urgent));
                requestUrgentButtonFlag = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTimer();
        MediaUtils.closeMedia();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Hangs up and closes at once, without the confirmation that onBackPressed shows.
     */
    public void term(View view) {
        JCManager.getInstance().guest.term();
        finish();
    }

    /**
     * Reverses what the timer does at each full minute: brings back the waiting and urgent rows
     * and hides the continue prompt.
     */
    public void continueWait(View view) {
        if (mLlContinue.getVisibility() == View.VISIBLE) {
            mLlWait.setVisibility(View.VISIBLE);
            mLlContinue.setVisibility(View.INVISIBLE);
            mContinueButton.setVisibility(View.GONE);
            mUrgentButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A true result from guest.requestUrgent means only that the request was sent; the button
     * stays disabled until a JCCcCallUrgentEvent arrives with the outcome.
     */
    public void requestUrgent(View view) {
        if (!requestUrgentButtonFlag) {
            if (JCManager.getInstance().guest.requestUrgent()) {
                mStatusUrgent.setText(getString(R.string.requesting_urgent));
                mRequestUrgentButton.setEnabled(false);
                mRequestUrgentButton.setSelected(true);
                requestUrgentButtonFlag = false;
            } else {
                Toast.makeText(CallerWaitingActivity.this, R.string.request_urgent_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Null checks let this run even when startTimeCount never ran, as when the call failed, and
     * let it run twice.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }

    private void startTimeCount() {

        // Created on the main thread without a Looper argument, the Handler is bound to the main
        // looper, so ticks posted from the Timer's background thread update views on the UI
        // thread.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT:
                        mTimeCountSeconds++;
                        // Minutes are taken modulo 60: 125 seconds shows "02:05", and 3600 seconds
                        // shows "00:00" again.
                        String currentTime = String.format("%02d", mTimeCountSeconds / 60 % 60)
                                + ":" + String.format("%02d", mTimeCountSeconds % 60);
                        mTimeCountTextView.setText(currentTime);
                        // At every full minute (60, 120, …) the continue-waiting prompt replaces
                        // the waiting and urgent rows unless it is already showing; continueWait
                        // switches them back.
                        if (mTimeCountSeconds % 60 == 0 && mLlContinue.getVisibility() != View.VISIBLE) {
                            mLlContinue.setVisibility(View.VISIBLE);
                            mLlWait.setVisibility(View.INVISIBLE);
                            mContinueButton.setVisibility(View.VISIBLE);
                            mUrgentButton.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        mTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = WHAT;
                message.obj = System.currentTimeMillis();
                // The TimerTask runs on the Timer's own thread, so it only posts a message and
                // leaves the view work to the Handler.
                handler.sendMessage(message);
            }
        };

        mTimer = new Timer();
        // The first tick comes after one second, then one per second; schedule uses fixed delay,
        // so late ticks push the later ones back instead of catching up.
        mTimer.schedule(mTask, 1000, 1000);
    }

}
