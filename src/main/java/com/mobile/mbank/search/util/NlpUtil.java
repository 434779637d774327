/*
 * Sends recognised speech text to the NLP helper and turns its JSON answer into a SoundLeftBean
 * for an NlpListener. Once the bean is injected, init builds the helper and a comma-separated
 * parameter string. The two start methods send text with those parameters, and the second also
 * passes the last kept dialogue id. onSemantemeResult parses the answer and decides whether to
 * keep that id for the next request. It then reports code 0 with a refuse flag, or -1 with a null
 * bean.
 */
package com.mobile.mbank.search.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.iflytek.aipsdk.nlp.INlpListener;
import com.iflytek.aipsdk.nlp.NlpHelper;
import com.mobile.mbank.common.api.utils.Utils;
import com.mobile.mbank.search.model.SoundLeftBean;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class NlpUtil {
    private static final String TAG = NlpUtil.class.getSimpleName();
    /**
     * 拒识标识
     */
    public static final String CODE_REFUSE = "refuse";

    @RootContext
    Context context;

    private NlpHelper nlpHelper;
    /**
     * 初始化时配置的参数
     */
    private String params;
    /**
     * 上次返回的id
     */
    private String historyId;
    /**
     * id参数
     */
    private String nameParams = "iss_uid=";

    @AfterInject
    void init() {
        nlpHelper = new NlpHelper();
        try {
            String SOUND_HOST = Utils.getMetaData(LauncherApplicationAgent.getInstance().getApplicationContext(
            ), "SOUND_HOST");
            // The string ends in a comma so that nameParams and an id can be appended directly:
            // "...newsess=0," plus "iss_uid=" plus "42" gives "...newsess=0,iss_uid=42". If the
            // SOUND_HOST lookup throws, the error is only logged.
            params = String.format("svc=nlp,url=%s,appid=YOUR_APP_ID,username=test,org=1002,nbest=5,newsess=0,", SOUND_HOST);
        } catch (PackageManager.NameNotFoundException e) {
            LoggerFactory.getTraceLogger().error(TAG, "NlpHelper init error");
            e.printStackTrace();
        }
    }

    /**
     * 解析识别结果
     *
     * @param semantemeStr 识别结果
     */
    public synchronized void startRecognizer(String semantemeStr, final NlpListener listener) {
        if (null != nlpHelper) {
            nlpHelper.getResult(params, semantemeStr, new INlpListener() {

                @Override
                public void onResult(String data, int error) {
                    // A non-zero error or an empty answer is reported as code -1, refused, with no
                    // bean.
                    if (0 == error && !TextUtils.isEmpty(data)) {
                        onSemantemeResult(data, listener);
                    } else {
                        listener.onNlpResult(-1, true, null);
                    }

                }
            });
        }
    }

    /**
     * 根据ID解析识别结果
     *
     * @param semantemeStr 识别结果
     */
    public synchronized void startRecognizerBySound(String semantemeStr, final NlpListener listener) {
        // This adds the last kept historyId to the request so the follow-up stays in the same
        // dialogue. Unlike startRecognizer, a failed or empty result here gives no callback; an
        // answer without "result" gives -1 and a null bean, as there.
        if (null != nlpHelper) {
            // Each call starts again from the base params, so an id is never appended twice across
            // requests.
            String paramString = params;
            if (!TextUtils.isEmpty(historyId)) {
                paramString = paramString + nameParams + historyId;
            }
            nlpHelper.getResult(paramString, semantemeStr, new INlpListener() {

                @Override
                public void onResult(String data, int error) {
                    if (0 == error && !TextUtils.isEmpty(data)) {
                        onSemantemeResult(data, listener);
                    }

                }
            });
        }
    }

    @UiThread
    public void onSemantemeResult(String data, NlpListener listener) {
        JSONObject jObj = JSON.parseObject(data);
        // senResult is the result object re-serialised so fastjson can bind it to SoundLeftBean;
        // it is empty only when the key is missing.
        JSONObject dataObj = jObj.getJSONObject("result");
        String senResult = dataObj == null ? null : dataObj.toJSONString();
        if (TextUtils.isEmpty(senResult)) {
            listener.onNlpResult(-1, true, null);
        } else {
            SoundLeftBean soundLeftBean = JSON.parseObject(senResult, SoundLeftBean.class);
            if (soundLeftBean != null && listener != null) {
                // The id is kept only while the answer's questionStd is GDB_ZZHK. Any other answer
                // clears it, so the next startRecognizerBySound call goes out without iss_uid.
                if (TextUtils.equals(soundLeftBean.matchInfo.questionStd, "GDB_ZZHK")) {
                    historyId = soundLeftBean.matchInfo.id;
                } else {
                    historyId = "";
                }
                // Refusal is read from matchInfo.confidence being "refuse", the same text as
                // CODE_REFUSE.
                listener.onNlpResult(0, TextUtils.equals(soundLeftBean.matchInfo.confidence, "refuse"),
                        soundLeftBean);
            }
        }
    }

}
