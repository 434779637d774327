/*
 * A hold-to-talk button. Pressing it stops speech playback and starts voice recognition through
 * SpeechUtil; sliding well above the button cancels with a prompt dialog; releasing restores the
 * idle look. The SpeechListener that callers pass in is handed straight to SpeechUtil. The
 * microphone permission is checked when the view is built and again on each press until granted.
 * Detaching from the window stops recognition and playback and drops the listener.
 */
package com.mobile.mbank.search.util;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.framework.permission.RequestPermissionsResultCallback;
import com.mobile.mbank.common.api.utils.PermissionsUtil;
import com.mobile.mbank.search.R;

/**
 * 按住录音按钮控件
 */

public class RecordView extends LinearLayout {

    /**
     * 按住录音
     */
    private ImageView ivRecord;

    /**
     * 语音识别状态描述
     */
    private TextView tvStatus;

    /**
     * 语音监听
     */
    private SpeechListener speechListener;

    /**
     * 松手取消的dialog
     */
    private Dialog mToastDialog;

    /**
     * Set in init from SpeechUtil.getInstance(), so it is non-null once construction ends and
     * setSpeechListener can use it unchecked.
     */
    SpeechUtil speechUtil;

    /**
     * 按下时Y坐标
     */
    private float startY = 0;

    /**
     * 滑动时Y坐标
     */
    private float moveY = 0;

    /**
     * 是否获取麦克风权限
     */
    private boolean hasPermission = false;

    public RecordView(Context context) {
        super(context);
        init();
    }

    public RecordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.view_record, this);

        ivRecord = (ImageView) view.findViewById(R.id.iv_record);
        tvStatus = (TextView) view.findViewById(R.id.tv_sound_status);
        if (speechUtil == null){
            speechUtil = SpeechUtil.getInstance();
            speechUtil.initAgent(getContext());
        }
        // This view must sit in a framework activity (voice search or voice bookkeeping), which
        // asks for the microphone permission.
        checkRecordPermission();

    }

    /**
     * 设置语音回调监听
     */
    public void setSpeechListener(SpeechListener listener) {
        this.speechListener = listener;
        // SpeechUtil gets the same listener object; this view keeps its own copy only for the
        // start and cancel calls made from touch handling.
        speechUtil.setSpeechListener(this.speechListener);
    }

    /**
     * 移除语音回调监听
     */
    public void removeSpeechListener() {
        speechListener = null;
        if (speechUtil != null) {
            speechUtil.stopVoiceNlp();
            speechUtil.stopTTS();
            speechUtil.removeSpeechListener();
        }
    }


    /**
     * 启动语义解析
     *
     * @param tips 语义字符串
     */
    public void startSemantemeByTip(String tips) {
        if (speechUtil != null) {
            speechUtil.startSemantemeByTip(tips);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without permission, a press only asks again and is consumed. Recording does not
                // start, so after granting the user must press again.
                if (!hasPermission) {
                    checkRecordPermission();
                    return true;
                }
                startY = event.getY();
                tvStatus.setVisibility(VISIBLE);
                ivRecord.setImageResource(R.mipmap.ic_sound_button_press);
                tvStatus.setText(R.string.sound_status_finish);
                if (speechListener != null) {
                    speechListener.onSemantemeStart();
                }
                if (speechUtil != null) {
                    // TTS is stopped before recognition starts so the two do not run together.
                    speechUtil.stopTTS();
                    speechUtil.startVoiceNlp();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = event.getY();
                // Cancelling needs the finger above the view's top edge (negative y in view
                // coordinates) and more than 100 pixels from where it went down. With startY 40,
                // moveY -70 differs by 110 and cancels, while moveY -50 differs by 90 and does
                // not.
                if (moveY < 0 && Math.abs(moveY - startY) > 100) {
                    tvStatus.setVisibility(GONE);
                    showIndexToastDialog();
                    // This branch runs on every move event while the finger stays up there. The
                    // dialog is shown once, but the cancel callback and stopVoiceNlp are called
                    // each time.
                    if (speechListener != null) {
                        speechListener.onSemantemeCancle();
                    }
                    if (speechUtil != null) {
                        speechUtil.stopVoiceNlp();
                    }
                } else {
                    // Moving back down hides the prompt but does not restart recognition.
                    dismissDialog();
                    tvStatus.setVisibility(VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Release only resets the button image, status text and dialog; it makes no
                // SpeechUtil call.
                ivRecord.setImageResource(R.mipmap.ic_sound_button_normal);
                tvStatus.setVisibility(VISIBLE);
                tvStatus.setText(R.string.sound_status_speech);
                dismissDialog();
                break;
            default:
                break;
        }
        // Every event is consumed, so this view keeps receiving the move and up events of the same
        // press.
        return true;
    }

    /**
     * 显示放弃说话提示的dialog
     */
    private void showIndexToastDialog() {
        if (mToastDialog == null) {
            mToastDialog = new Dialog(getContext(), R.style.IndexToastDialog);
            mToastDialog.setContentView(R.layout.dialog_index_toast_layout);
        }
        if (!mToastDialog.isShowing()) {
            mToastDialog.show();
        }
    }

    /**
     * 取消放弃说话提示的dialog
     */
    private void dismissDialog() {
        if (mToastDialog != null && mToastDialog.isShowing()) {
            mToastDialog.dismiss();
        }
    }


    /**
     * 检查麦克风权限
     */
    private void checkRecordPermission() {
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
        int permission = PermissionsUtil.checkPermissionlowVersion((BaseFragmentActivity) getContext(), Manifest.permission.RECORD_AUDIO);

        if (permission == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
        } else {

            ((BaseFragmentActivity) getContext()).requestPermissions(permissions,
                    0, new RequestPermissionsResultCallback() {

                        @Override
                        public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                               int[] grantResults) {
                            // Only request code 0, the code used above, is handled. An empty
                            // result leaves hasPermission as it was, and only the first entry is
                            // read since one permission is asked.
                            if (requestCode == 0) {
                                if (null == permissions || null == grantResults || grantResults.length == 0) {
                                    return;
                                }
                                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                                    hasPermission = false;

                                } else {
                                    hasPermission = true;
                                }
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window runs removeSpeechListener, which stops recognition and playback as
        // well as clearing the listener.
        removeSpeechListener();
    }
}
