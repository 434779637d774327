/*
 * Shared constants for the search bundle: page-type codes, search data types, launch redirect
 * values, link types, tracking codes, speech-engine parameter templates, H5 page paths and cache
 * keys. Several groups repeat the same strings, such as the page types and LINK_TYPE_01 to
 * LINK_TYPE_07, so code that compares by value cannot tell them apart. SearchMicroapp reads the
 * int redirect values under BUNDLE_SEARCH_KEY to choose which screen to open. The operation codes
 * in ALL_PALACE_LOGOUT and APP_PALACE_LOGIN also appear as operation types in IfpSearchClient.
 */
package com.mobile.mbank.search.api.api;

public class SearchConfig {
    /**财经模块*/
    public static final String FINANC = "financ";
    /**理财产品*/
    public static final String FINANCPRODUCT = "financproduct";
    /**公募基金*/
    public static final String FUNDPUBLIC = "fundpublic";
    /**私募基金*/
    public static final String FUNDPRIVATE = "fundprivate";
    /**保险*/
    public static final String INSURANCE = "insurance";
    /**信托*/
    public static final String TRUSTMANAGER = "trustmanager";
    /**智能投顾*/
    public static final String INTELLIGENT = "intelligent";
    /**存款*/
    public static final String DEPOSIT = "deposit";
    /**我的*/
    public static final String MY = "my";
    /**首页*/
    public static final String INDEX = "index";
    /**信用卡*/
    public static final String CREDIT = "credit";
    /**商品*/
    public static final String ELECTRONMALL = "electronmall";
    /**生活缴费*/
    public static final String LIFESERVICE = "lifeservice";
    /**积分商城*/
    public static final String JFMALL = "jfmall";


    /**搜索数据类型*/
    public final static String DATATYOE_QUESTION = "question";
    /**
     * Same value as SEARCHCALLBACKMENU, and DATATYOE_QUESTION equals LINK_TYPE_13 and
     * FROM_QUESTION, so a string match on "menu" or "question" cannot show which constant was
     * meant.
     */
    public final static String DATATYOE_MENU = "menu";
    public final static String DATATYOE_PRODUCT="product";
    public final static String DATATYOE_COMMODITY="commodity";
    public final static String DATATYOE_FUN_ALL="";

    /**搜索结果回传获取参数*/
    public final static String JUMP_TYPE = "jump_type";//参数
    /**
     * SearchMicroapp.getIntent switches on these values: 100 opens SearchActivity_, 101
     * SoundSearchActivity_ and 102 SoundCashBookActivity_. 103 matches a case but builds no
     * intent, so nothing opens. They are ints because they are read with Bundle.getInt.
     */
    public final static int BUNDLE_SEARCH_VALEU=100;//从搜索回传
    public final static int BUNDLE_SOUND_SEARCH_VALUE=101;//从语音搜索回传
    public final static int BUNDLE_SOUND_CASHBOOK_VALUE=102;//语音记账
    public final static int BUNDLE_SOUND_RECORD_WINDOW_VALUE=103;//语音录音窗体
    public final static String BROATCAST_TIP_CLICK = "tip_click";      //TIPS点击

    /**理财产品*/
    public static final String LINK_TYPE_01 = "financproduct";
    /**公募*/
    public static final String LINK_TYPE_02 = "fundpublic";
    /**私募*/
    public static final String LINK_TYPE_03 = "fundprivate";
    /**保险*/
    public static final String LINK_TYPE_04 = "insurance";
    /**信托*/
    public static final String LINK_TYPE_05 = "trustmanager";
    /**智能投顾*/
    public static final String LINK_TYPE_06 = "intelligent";
    /**存款*/
    public static final String LINK_TYPE_07 = "deposit";
    /**新手专区*/
    public static final String LINK_TYPE_08 = "small";
    /**应用内部跳转*/
    public static final String LINK_TYPE_09 = "YG";
    /**积分跳转*/
    public static final String LINK_TYPE_10 = "JF";
    /**H5跳转*/
    public static final String LINK_TYPE_11 = "H5";
    //跳转隔夫红
    public static final String LINK_TYPE_12 = "gfh";
    /**问答页*/
    public final static String LINK_TYPE_13= "question";

    /**语音搜索埋点数据*/
    public static final String TRACK1 = "YYSS0001";
    /**
     * The voice-search tracking codes run in sequence, YYSS0001 to YYSS0007, and the input-box
     * codes continue as SSRK0001 and SSRK0002.
     */
    public static final String TRACK2 = "YYSS0002";
    public static final String TRACK3 = "YYSS0003";
    public static final String TRACK4 = "YYSS0004";
    public static final String TRACK5 = "YYSS0005";
    public static final String TRACK6 = "YYSS0006";
    public static final String TRACK7 = "YYSS0007";

    /**输入框搜索埋点数据*/
    public static final String TRACK8 = "SSRK0001";
    public static final String TRACK9 = "SSRK0002";

    /**默认搜索词埋点标识*/
    public static final String SS_INX_TEXT = "SS_INX";
    public static final String SS_CJWT_TEXT = "SS_CJWT";
    public static final String SS_ZNTG_TEXT = "SS_ZNTG";

    public static final String SS_XTZG_TEXT = "SS_XTZG";
    public static final String SS_GFH_TEXT = "SS_GFH";
    public static final String SS_LCCP_TEXT = "SS_LCCP";
    public static final String SS_GMJJ_TEXT ="SS_GMJJ";
    public static final String SS_SMJJ_TEXT ="SS_SMJJ";
    public static final String SS_MY_TEXT = "SS_MY";
    public static final String SS_ISR_TEXT = "SS_ISR";
    public static final String SS_XYK_TEXT = "SS_XYK";
    public static final String SS_MALL_TEXT = "SS_MALL";
    public static final String SS_TZLC_TEXT = "SS_TZLC";
    public static final String SS_SHFU_TEXT = "SS_SHFU";

    /**搜索结果点击回传的数据*/
    public static final String SEARCHCALLBACKMENU = "menu";

    /**
     * 科大讯飞语音听写参数
     * eos 句尾静音检测
     * bos 服务端静音检测
     */
    public final static String IAT_PARAMS="extend_params={\"\"params\"\":\"\"eos=30000,bos=30000\"\"}," +
            "appid=YOUR_APP_ID," +
            "url=%s," +
            "time_out=3," +
            "svc=iat," +
            "auf=audio/L16;rate=16000," +
            "aue=raw," +
            "type=1," +
            "uid=";

    /**
     * A comma-separated key=value list, like IAT_PARAMS, with one %s at url, so formatting it
     * takes exactly one argument. It ends with a comma, so any text appended straight after it
     * reads as the next entry.
     */
    public final static String NLP_PARAMS="svc=nlp," +
            "url=%s," +
            "appid=YOUR_APP_ID," +
            "username=test," +
            "org=1002," +
            "nbest=5," +
            "newsess=0,";

    /**
     * These paths start with "/" and hold no host, so they resolve only against a base address.
     */
    public static final String H5_TRANSFER="/ynet_new_transfer/bankTransfer/index.html";
    public static final String H5_CASHBOOK="/ynet_bookkeeping_book/cashbook/manual_accounting.html";
    public static final String H5_CASHBOOK_RESULT="/ynet_bookkeeping_book/cashbook/voice_cashbook.html";

    public static final String DEFAULT_WORDS="default_words";
    public static final String EVENT_PARAM="EVENT_PARAM";
    /**
     * SearchMicroapp reads this key with getInt. Its spelling "redirct_type" must match exactly,
     * so senders should use this constant rather than retype the key.
     */
    public static final String BUNDLE_SEARCH_KEY="redirct_type";
    public static final String BUNDLE_SEARCH="8000910";

    /**
     * 用于缓存数据Key值
     */
    public static final String SAVE_TAGS_KEY = "save_tags_key";//保存历史输入的搜索词

    /**标识来源于问答页*/
    public static final String FROM_QUESTION = "question";
    /**退出isp**/
    public static final String ALL_PALACE_LOGOUT = "MP5529";
    /**登录isp**/
    public static final String APP_PALACE_LOGIN = "MP5178";
}
