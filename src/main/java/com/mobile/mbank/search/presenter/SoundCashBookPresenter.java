/*
 * Turns voice-recognition results into cash-book entries. redirectType classifies a result.
 * redirect then either reads slot parameters params1 to params5 into a CashBookBean and opens the
 * bookkeeping H5 page with them as query values, or puts a tips string into the bean's text.
 * getTipWordList loads example phrases from a bundled JSON asset into the view.
 */
package com.mobile.mbank.search.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.common.api.utils.FileUtil;
import com.mobile.mbank.search.R;
import com.mobile.mbank.search.api.model.SearchTagBean;
import com.mobile.mbank.search.model.CashBookBean;
import com.mobile.mbank.search.model.SoundLeftBean;
import com.mobile.mbank.search.view.ISoundCashBookView;

import java.util.HashMap;
import java.util.List;

public class SoundCashBookPresenter extends BasePresenter<ISoundCashBookView> {
    /**
     * This is the STANDARD_QUESTION value that redirectType treats as a cash-book intent.
     */
    public final static String CODE_CASHBOOK = "GDB_CASHBOOK";
    public final static String ACTION_CASHBOOK = "cashbook";

    public void getTipWordList(){
        // The asset must hold a JSON array of semantic word entries. A view must be attached,
        // because getView() is used without a null check.
        String jsonTextReturn = FileUtil.getStringFromAssets("cashbookTips.json", LauncherApplicationAgent.getInstance().getApplicationContext());
        List<SearchTagBean.SemanticWordsListBean> beanList = JSON.parseArray(jsonTextReturn, SearchTagBean.SemanticWordsListBean.class);
        getView().onTipList(beanList);
    }

    public static String redirectType(SoundLeftBean bean){
        String type = null;
        // Returns null when the result is not a cash-book intent or has no target slot.
        // matchInfo.extraInfo and semantic must be non-null, or this throws.
        if(TextUtils.equals(bean.matchInfo.extraInfo.STANDARD_QUESTION,CODE_CASHBOOK) == true
                && bean.semantic.slots != null && bean.semantic.slots.target != null
                && bean.semantic.slots.target != null){
            HashMap<String,String> params = bean.semantic.slots.target.params;
            // "default" needs more than four entries with params1 to params3 all equal to
            // "default". Anything else, including fewer entries, gives "cashbook": params2 "30"
            // gives "cashbook".
            if(params != null && params.size() > 4
                    && TextUtils.equals(params.get("params1")+params.get("params2")+params.get("params3"),"defaultdefaultdefault")){
                type = "default";
            }else {
                type = "cashbook";
            }
        }
        return type;
    }

    public static void redirect(Context context,SoundLeftBean bean){
        // Only "cashbook" opens the page. "default" and null both set the tips text on bean.text.
        if(TextUtils.equals(redirectType(bean),"cashbook") == true){
            // 获取参数
            getRedirectParam(context,bean);
        }else{
            bean.text = context.getResources().getString(R.string.sound_cashbook_tips_text);
        }
    }

    /**
     * 方法 获取跳转参数
     *
     * @param context 上下文
     * @param bean    语音识别结果
     */
    public static void getRedirectParam(Context context, SoundLeftBean bean) {
        // This assumes the target slot exists, which redirectType checked before returning
        // "cashbook". Fewer than five parameters do nothing.
        HashMap<String,String> params =  bean.semantic.slots.target.params;
        if(params != null){
            if(params.size() > 4){
                CashBookBean cashBookBean = new CashBookBean();
                // 无效参数
                if(TextUtils.equals(params.get("params2"),"default")){
                    bean.text = context.getResources().getString(R.string.sound_cashbook_tips_text);
                }else{
                    // 收支
                    cashBookBean.expendType = params.get("params1");
                    // A missing income or expense choice defaults to expense, and a missing
                    // category defaults to "其他".
                    if(TextUtils.equals(params.get("params1"),"default")){
                        cashBookBean.expendType = "支出";
                    }
                    // 金额
                    cashBookBean.amount = params.get("params2");
                    // 分类
                    cashBookBean.category = params.get("params3");
                    if(TextUtils.equals(cashBookBean.category,"default")){
                        cashBookBean.category = "其他";
                    }
                    // 日期
                    cashBookBean.time = params.get("params4");
                    // 天时
                    if(!TextUtils.equals(params.get("params5"),"default")){
                        // The time of day is appended to the date without a separator: params4
                        // "today" with params5 "evening" gives "todayevening".
                        cashBookBean.time += params.get("params5");
                    }
                    // 备注
                    cashBookBean.remarks = bean.text;
                    // 跳转h5
                    redirectH5Page(context,cashBookBean);
                }
            }
        }
    }

    public static void redirectH5Page(Context context, CashBookBean cashBookBean) {
        // If the H5 helper service is not registered, no page opens and no error is reported.
        H5NebulaHeplerService h5Service = LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(
                H5NebulaHeplerService.class.getName());
        if (null != h5Service) {
            String url = getParams(cashBookBean);
            h5Service.startH5Page(context,url , false);
        }
    }

    private static String getParams(CashBookBean cashBookBean){
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("/ynet_bookkeeping_book/cashbook/voice_cashbook.html");
        // "?" is added only if at least one field is non-empty. Each later field is prefixed with
        // "&" once an "=" is already present. The base path has no "=", so amount "30" and type
        // "支出" give "...voice_cashbook.html?amount=30&expendType=" followed by the encoded type.
        // Each value is URL-encoded.
        if(!TextUtils.isEmpty(cashBookBean.amount) || !TextUtils.isEmpty(cashBookBean.expendType) ||
                !TextUtils.isEmpty(cashBookBean.category) || !TextUtils.isEmpty(cashBookBean.time) ||
                !TextUtils.isEmpty(cashBookBean.remarks)){
            strBuilder.append("?");
            // 金额
            if(!TextUtils.isEmpty(cashBookBean.amount)){
                if(strBuilder.toString().contains("=")){
                    strBuilder.append("&");
                }
                strBuilder.append("amount=");
                strBuilder.append(Uri.encode(cashBookBean.amount));
            }
            // 支出
            if(!TextUtils.isEmpty(cashBookBean.expendType)){
                if(strBuilder.toString().contains("=")){
                    strBuilder.append("&");
                }
                strBuilder.append("expendType=");
                strBuilder.append(Uri.encode(cashBookBean.expendType));
            }
            // 分类
            if(!TextUtils.isEmpty(cashBookBean.category)){
                if(strBuilder.toString().contains("=")){
                    strBuilder.append("&");
                }
                strBuilder.append("category=");
                strBuilder.append(Uri.encode(cashBookBean.category));
            }
            // 天时
            if(!TextUtils.isEmpty(cashBookBean.time)){
                if(strBuilder.toString().contains("=")){
                    strBuilder.append("&");
                }
                strBuilder.append("time=");
                strBuilder.append(Uri.encode(cashBookBean.time));
            }
            // 文本信息
            if(!TextUtils.isEmpty(cashBookBean.remarks)){
                if(strBuilder.toString().contains("=")){
                    strBuilder.append("&");
                }
                strBuilder.append("remarks=");
                strBuilder.append(Uri.encode(cashBookBean.remarks));
            }
        }

        return strBuilder.toString();
    }
}
