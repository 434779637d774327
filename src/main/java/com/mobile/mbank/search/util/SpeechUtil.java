/*
 * Holds one shared AIUIAgent that turns spoken audio or typed text into a parsed intent and hands
 * results to a single registered SpeechListener. initAgent must run first, because createAgent
 * reads the config asset through mContext. startVoiceNlp sends a wakeup and then a start-record
 * message. Replies arrive asynchronously in mAIUIListener, which turns nlp output into a
 * SoundRightBean, reports NLP_SUCCESS and stops recording. It reports SPEECH_FAIL on empty
 * content, or on sleep while voice mode is on, and forwards volume levels. The isVoiceNlp flag is
 * shared by the start and stop methods and the listener, and TTS and contact sync send their own
 * messages through the same agent.
 */
package com.mobile.mbank.search.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.iflytek.aipsdk.asr.SpeechRecognizer;
import com.iflytek.aiui.AIUIAgent;
import com.iflytek.aiui.AIUIEvent;
import com.iflytek.aiui.AIUIListener;
import com.iflytek.aiui.AIUIMessage;
import com.mobile.mbank.search.model.SoundRightBean;
import com.mpaas.mas.adapter.api.MPLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechUtil {
    private static final String TAG = SpeechUtil.class.getSimpleName();
    /**
     * Lazily created instance; getInstance builds it on the first call and returns that same
     * object on every later call.
     */
    private static SpeechUtil speechUtil;
    private AIUIAgent mAIUIAgent = null;
    /**
     * Copied from event.arg1 on each status event (case 3); nothing else in the class reads it.
     */
    private int mAIUIState = 1;
    private boolean mTTSEnable = false;
    /**
     * Set to the sid of a successful sync reply in the command-return branch and reset to empty
     * when that reply's return code is non-zero.
     */
    private String mSyncSid = "";
    private boolean isCancle = false;//是否取消识别
    private long intervalTime = 0L;
    private boolean isResult = true;//false-识别中，true-识别结束

    /**
     * True from startVoiceNlp until stopVoiceNlp; the sleep event only reports SPEECH_FAIL while
     * it is true, so text requests sent through identifyWord get no failure callback on sleep.
     */
    private boolean isVoiceNlp = false;
    private Context mContext;
    /**
     * Codes passed as the first argument of onSemantemeResult; the listener sends SPEECH_FAIL for
     * empty content or sleep and NLP_SUCCESS when a parsed intent carries text.
     */
    public static final int SPEECH_FAIL = 1;
    public static final int SPEECH_SUCCESS = 2;
    public static final int NLP_SUCCESS = 4;
    private SpeechRecognizer mSpeechRecognizer;
    private SpeechListener speechListener;
    private SoundRightBean soundRightBean;

    public String user_uid = "";
    private Runnable mTTSCallback;

    private SpeechUtil() {

    }

    public static SpeechUtil getInstance() {
        if (speechUtil == null) {
            speechUtil = new SpeechUtil();
        }
        return speechUtil;
    }


    /**
     * Stores the context that getAIUIParams uses to open the asset and creates the agent; call it
     * before startVoiceNlp or syncContacts, which create the agent lazily and would otherwise read
     * assets through a null context.
     */
    public void initAgent(Context context) {
        mContext = context;
        createAgent();
    }

    /**
     * Returns at once; recognition results come back later through mAIUIListener, not from this
     * method.
     */
    public void startVoiceNlp() {
        isVoiceNlp = true;
        if (mAIUIAgent == null) {
            createAgent();
        }
        MPLogger.info(TAG, "start voice nlp");

        //唤醒
        AIUIMessage wakeupMsg = new AIUIMessage(7, 0, 0, "", null);
        mAIUIAgent.sendMessage(wakeupMsg);

        //开始录音
        String params = "sample_rate=16000,data_type=audio,pers_param={\"uid\":\"\"},tag=audio-tag";
        AIUIMessage startRecord = new AIUIMessage(22, 0, 0, params, null);
        mAIUIAgent.sendMessage(startRecord);
    }

    /**
     * Clearing isVoiceNlp here means a later sleep event no longer reports failure; with no agent
     * yet, only the flags change.
     */
    public void stopVoiceNlp() {
        isCancle = true;
        isVoiceNlp = false;
        if (mAIUIAgent != null) {
            //停止录音
            String params = "sample_rate=16000,data_type=audio";
            AIUIMessage stopRecord = new AIUIMessage(23, 0, 0, params, null);
            mAIUIAgent.sendMessage(stopRecord);
        }
    }

    /**
     * Sends UTF-8 text for semantic understanding; its result comes back through the same output
     * event as spoken input, so the listener handles both alike.
     */
    public void identifyWord(String contentStr) {
        AIUIMessage wakeupMsg = new AIUIMessage(7, 0, 0, "", null);
        mAIUIAgent.sendMessage(wakeupMsg);
        try {
            byte[] content = contentStr.getBytes("utf-8");
            String params = "data_type=text";
            AIUIMessage msg = new AIUIMessage(2, 0, 0, params, content);
            if (mAIUIAgent == null) {
                createAgent();
            }
            mAIUIAgent.sendMessage(msg);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates an agent only when none exists, so repeated calls keep the first agent and its
     * listener.
     */
    private void createAgent() {
        if (null == mAIUIAgent) {
            Log.i(TAG, "create aiui agent");
            mAIUIAgent = AIUIAgent.createAgent(mContext, getAIUIParams(), mAIUIListener);
        }
    }

    //设置aiui相关参数
    private String getAIUIParams() {
        // Stays empty if the asset cannot be opened; if the text is not valid JSON, the raw file
        // text is returned, because params is assigned before parsing.
        String params = "";
        AssetManager assetManager = mContext.getResources().getAssets();
        try {
            InputStream ins = assetManager.open("cfg/aiui_phone.cfg");
            byte[] buffer = new byte[ins.available()];

            ins.read(buffer);
            ins.close();

            params = new String(buffer);
            JSONObject paramsJson = new JSONObject(params);
            params = paramsJson.toString();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * aiui的事件监听器。
     */
    private AIUIListener mAIUIListener = new AIUIListener() {
        @Override
        public void onEvent(AIUIEvent event) {
            MPLogger.info(TAG, "on event: " + event.eventType);
            switch (event.eventType) {
                case 1://输出
                    try {
                        // Expects info shaped as data[0].params.sub and data[0].content[0].cnt_id,
                        // where cnt_id names the byte array in event.data that holds the JSON
                        // result; any missing key, null or parse error falls to the Throwable
                        // handler below, which only prints it and sends no callback.
                        JSONObject bizParamJson = new JSONObject(event.info);
                        JSONObject data = bizParamJson.getJSONArray("data").getJSONObject(0);
                        JSONObject params = data.getJSONObject("params");
                        JSONObject content = data.getJSONArray("content").getJSONObject(0);
                        if (content.has("cnt_id")) {
                            String cnt_id = content.getString("cnt_id");
                            String cntStr = new String(event.data.getByteArray(cnt_id), "utf-8");
                            String sid = event.data.getString("sid");
                            String tag = event.data.getString("tag");
                            // Empty content reports SPEECH_FAIL and leaves the switch without
                            // parsing.
                            if (TextUtils.isEmpty(cntStr)) {
                                if (speechListener != null) {
                                    speechListener.onSemantemeResult(SPEECH_FAIL, null, null);
                                }
                                break;
                            }
                            JSONObject cntJson = new JSONObject(cntStr);

                            // Only results whose sub is "nlp" are handled; output of any other
                            // subtype is dropped without a callback.
                            String sub = params.optString("sub");
                            if ("nlp".equals(sub)) {
                                {
                                    String resultStr = cntJson.optString("intent");
                                    MPLogger.info("speechUtil---语义理解", resultStr);
                                    soundRightBean = JSON.parseObject(resultStr, SoundRightBean.class);
                                    // An intent without text sends no callback and leaves
                                    // recording running.
                                    if (!TextUtils.isEmpty(soundRightBean.text)) {
                                        MPLogger.info("speechUtil----", "数据初始化成功");
                                        // Stopping first clears isVoiceNlp, so a sleep event
                                        // arriving after this success does not also send
                                        // SPEECH_FAIL.
                                        stopVoiceNlp();
                                        if (speechListener != null) {
                                            speechListener.onSemantemeResult(NLP_SUCCESS, null, soundRightBean);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    break;
                case 3://状态
                    // The branches below are empty, so a status event only updates mAIUIState.
                    mAIUIState = event.arg1;
                    if (1 == mAIUIState) {
                    } else if (2 == mAIUIState) {
                    } else if (3 == mAIUIState) {
                    }
                    break;
                case 5://休眠
                    MPLogger.info("speechUtil---休眠", "休眠");
                    // Sleep ends voice recognition: failure is reported only in voice mode, but
                    // recording is stopped in either case.
                    if (isVoiceNlp && speechListener != null) {
                        speechListener.onSemantemeResult(SPEECH_FAIL, null, null);
                    }
                    stopVoiceNlp();
                    break;
                case 6://音量
                    // Volume is forwarded only when arg1 is neither 0 nor 2; the level itself
                    // comes from arg2.
                    if (0 != event.arg1 && 2 != event.arg1) {
                        MPLogger.info("voice_num", "-------" + event.arg2);
                        if (speechListener != null)
                            speechListener.onVolumeChanged(event.arg2);
                    }
                    break;
                case 8://命令返回
                    // syncContacts sends message type 13 with arg1 3, so this branch receives its
                    // reply; arg2 is the return code, and only 0 keeps the reply's sid.
                    if (13 == event.arg1) {
                        int dtype = event.data.getInt("sync_dtype", -1);
                        int retCode = event.arg2;
                        switch (dtype) {
                            case 3:
                                if (retCode == 0) {
                                    mSyncSid = event.data.getString("sid");
                                    String tag = event.data.getString("tag");
                                } else {
                                    mSyncSid = "";
                                }
                            default:
                                break;
                        }
                    } else if (24 == event.arg1) {
                        int syncType = event.data.getInt("sync_dtype", -1);
                        if (4 == syncType) {
                            String result = event.data.getString("result");

                        }
                    }
                    break;
                // Both events reset the listener's volume to 0; this one also sets isResult back
                // to true, which startSemanteme sets to false.
                case 11:
                    if (speechListener != null)
                        speechListener.onVolumeChanged(0);
                    isResult = true;
                    break;
                case 12:
                    if (speechListener != null)
                        speechListener.onVolumeChanged(0);
                    break;
                default:
                    break;
            }
        }
    };

    /**************************************TTS*************************************************/

    /**
     * 发送AIUI文字合成消息
     *
     * @param text
     */
    public void startTTS(String text) {
        // The millisecond timestamp gives each synthesis request its own tag.
        String tag = "@" + System.currentTimeMillis();
        StringBuffer params = new StringBuffer();
        params.append("vcn=x_chongchong");
        params.append(",speed=50");
        params.append(",pitch=50");
        params.append(",volume=65");
        params.append(",ent=x_tts");
        params.append(",tag=" + tag);

        // The text bytes use the platform default charset; the agent must already exist, as in
        // pauseTTS and stopTTS, which dereference it without a null check.
        AIUIMessage startTts = new AIUIMessage(27, 1, 0,
                params.toString(), text.getBytes());
        mAIUIAgent.sendMessage(startTts);

    }

    /**
     * Pause and stop reuse message type 27 and differ from startTTS only in arg1 (2 and 4 instead
     * of 1).
     */
    public void pauseTTS() {
        mAIUIAgent.sendMessage(new AIUIMessage(27, 2, 0, null, null));
    }

    public void stopTTS() {
        mAIUIAgent.sendMessage(new AIUIMessage(27, 4, 0, "", null));
    }


    //同步通讯录数据
    public void syncContacts(String dataStr) {
        if (mAIUIAgent == null) createAgent();
        try {
            //base64编码
            String dataStrBase64 = Base64.encodeToString(dataStr.getBytes("utf-8"), Base64.NO_WRAP);

            JSONObject syncSchemaJson = new JSONObject();
            JSONObject dataParamJson = new JSONObject();
            //id_name id名称
            dataParamJson.put("id_name", "uid");
            // res_name 外部资源名称
            dataParamJson.put("res_name", "OS7000324050.address_book");

            // param 参数
            syncSchemaJson.put("param", dataParamJson);
            // data 同步数据
            syncSchemaJson.put("data", dataStrBase64);

            byte[] syncData = syncSchemaJson.toString().getBytes("utf-8");

            // The payload is dataStr in UTF-8, Base64-encoded without line breaks and wrapped in
            // JSON with the param object; the reply is handled in the listener's command-return
            // case.
            AIUIMessage syncAthena = new AIUIMessage(13, 3, 0, "", syncData);
            mAIUIAgent.sendMessage(syncAthena);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only one listener is kept, so a new one replaces the previous; every callback site checks
     * for null, so after removeSpeechListener results are dropped.
     */
    public void setSpeechListener(SpeechListener listener) {
        speechListener = listener;
    }

    public void removeSpeechListener() {
        speechListener = null;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SpeechType {

    }

    /**
     * Only resets the cancel and result flags and logs an elapsed-realtime timestamp; nothing is
     * sent to the agent.
     */
    public void startSemanteme(String semantemeStr) {

        isCancle = false;
        isResult = false;
        LoggerFactory.getTraceLogger().debug("开始意义理解", "" + SystemClock.elapsedRealtime());
    }

    /**
     * The result arrives through the listener like a voice result, but isVoiceNlp is not set, so
     * no failure is reported on sleep.
     */
    public void startSemantemeByTip(String semantemeStr) {
        SoundRightBean rightBean = new SoundRightBean();
        rightBean.text = semantemeStr;
        identifyWord(rightBean.text);
    }


}
