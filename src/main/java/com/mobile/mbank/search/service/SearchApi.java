/*
 * Fetches search tips, function words (hot and default keywords) and the full menu list, and
 * reports them through listener callbacks. Each public entry tries a cache first. Tips are held in
 * this instance's searchTagBean, while function words and menus are held in AppCache's memory
 * cache under fixed keys. On a miss, the matching RPC is sent through BasePresenter's performTask
 * methods. Listeners and isSeach are stored in fields before a request, so the asynchronous
 * callbacks read them later; another call on the same instance replaces them. Menu responses are
 * cached under a key chosen by the request's login state.
 */
package com.mobile.mbank.search.service;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.Listener.AllMenuGetListener;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.AppMenuBean;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.search.R;
import com.mobile.mbank.search.api.model.Mp5937Result;
import com.mobile.mbank.search.api.model.SearchTagBean;
import com.mobile.mbank.search.api.service.SearchDefaultKeywordsListener;
import com.mobile.mbank.search.api.service.SearchFunctionWordsListener;
import com.mobile.mbank.search.api.service.SearchListener;
import com.mobile.mbank.search.api.service.SearchRandomDefaultWordsListener;
import com.mobile.mbank.search.model.AllPalaceResult;
import com.mobile.mbank.search.rpc.RpcRequestModel;
import com.mobile.mbank.search.rpc.request.Mp5178DoPostReq;
import com.mobile.mbank.search.rpc.request.Mp5529DoPostReq;
import com.mobile.mbank.search.rpc.request.Mp5624DoPostReq;
import com.mobile.mbank.search.rpc.request.Mp5937DoPostReq;
import com.mobile.mbank.search.rpc.request.Mp6000DoPostReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.androidannotations.annotations.EBean;

/**
 * 有网络回调的方法，入口为对应的方法如：getAllPalace,getFunctionWords,getSearchTips
 */
@EBean
public class SearchApi extends BasePresenter {
    public static final String SEARCH_TIPS = "search_tip";
    public static final String SEARCH_FUNCTIONWORDS = "search_func_words";
    private SearchFunctionWordsListener searchFunctionWordsListener;
    /**
     * Kept so the menu callback, which runs after the request returns, knows whether to filter
     * through parseAllMenu; every four-argument getAllPalace call overwrites it.
     */
    private boolean isSeach = false;//是否是搜索查询的手机银行功能。
    /**
     * Receives menu results from both the synchronous cache path and the network callback;
     * replaced on every four-argument getAllPalace call.
     */
    private AllMenuGetListener allPalaceListener;
    /**
     * Tips body from the last successful Mp5624 response on this instance; while set,
     * getSearchTips answers from it without a request.
     */
    public SearchTagBean searchTagBean;
    private AppCache appCache;
    /**
     * Set by callbackFor just before the shared callback runs, so the response is cached under
     * MP5178 when it came from the logged-in request and under MP5529 otherwise.
     */
    private boolean responseIsLogin;
    /**
     * Copied from paramValue of the last tips response body; stays 0 until one arrives on this
     * instance.
     */
    public double paramsValue = 0l;

    public SearchApi() {
        appCache = AppCache.getInstance();
    }

    /**
     * Answers synchronously when searchTagBean is set. Otherwise the listener is called later,
     * from the network response or with onError on failure.
     */
    public void getSearchTips(SearchListener searchListener) {
        if (searchTagBean == null) {
            getSearchTipsList(searchListener);
        } else {
            if (searchListener != null) {
                searchListener.onSearchResult(searchTagBean);
            }
        }
    }

    public void getFunctionWords(SearchFunctionWordsListener searchFunctionWordsListener, String type) {
        // Stored in the field because the network path reports through it from its callback; a
        // later call on the same instance replaces the pending listener.
        this.searchFunctionWordsListener = searchFunctionWordsListener;
        String functionWords = appCache.getH5MemoryCache2Native(SEARCH_FUNCTIONWORDS);
        if (TextUtils.isEmpty(functionWords)) {
            getFunctionWords(type);
        } else {
            Mp5937Result result = appCache.getH5MemoryCache2Native(SEARCH_FUNCTIONWORDS
                    , Mp5937Result.class);
            // A cached result is used only when body, defaultKeyWord and hotString are all
            // present; anything less falls back to a fresh request, whose response overwrites the
            // cache entry.
            if (result != null && result.body != null && result.body.defaultKeyWord != null && result.body.hotString != null) {
                if (searchFunctionWordsListener != null) {
                    searchFunctionWordsListener.onSearchFunctionWords(result, findHotWords(result, type), findDefaultWords(result, type));

                }
            } else {
                getFunctionWords(type);
            }

        }
    }

    /**
     * Reads only the MP5529 cache entry, whatever the login state, and never sends a request;
     * returns null when that entry is empty.
     */
    public List<AppMenuBean> getAllPalace() {
        String list = appCache.getH5MemoryCache2Native("MP5529");
        if (TextUtils.isEmpty(list)) return null;
        AllPalaceResult allPalaceResult = appCache.getH5MemoryCache2Native("MP5529",
                AllPalaceResult.class);
        return allPalaceResult.listMessageListB;
    }

    /**
     * Login state is read from AppCache at call time, and progress is not shown.
     */
    public void getAllPalace(boolean isSeach, AllMenuGetListener allPalaceListener) {
        getAllPalace(AppCache.getInstance().isLogin(), isSeach, false, allPalaceListener);
    }

    public void getAllPalace(boolean isSeach, boolean isShowProgress, AllMenuGetListener allPalaceListener) {
        getAllPalace(AppCache.getInstance().isLogin(), isSeach, isShowProgress, allPalaceListener);
    }

    /**
     * The cache key follows the isLogin argument: MP5178 when logged in, MP5529 otherwise. A hit
     * is reported synchronously, filtered first when isSeach is set. A miss sends a request whose
     * kind depends on AppCache's current login state, not on isLogin.
     */
    public void getAllPalace(boolean isLogin, boolean isSeach, boolean isShowProgress, AllMenuGetListener
            allPalaceListener) {
        this.allPalaceListener = allPalaceListener;
        this.isSeach = isSeach;
        String allPalaceStr = null;
        List<AppMenuBean> list = null;
        if (isLogin) {
            allPalaceStr = appCache.getH5MemoryCache2Native("MP5178");
            if (!TextUtils.isEmpty(allPalaceStr)) {
                AllPalaceResult allPalace = appCache.getH5MemoryCache2Native("MP5178", AllPalaceResult.class);
                list = allPalace.listMessageListB;
            }
        } else {
            allPalaceStr = appCache.getH5MemoryCache2Native("MP5529");
            if (!TextUtils.isEmpty(allPalaceStr)) {
                AllPalaceResult allPalace = appCache.getH5MemoryCache2Native("MP5529", AllPalaceResult.class);
                list = allPalace.listMessageListB;
            }
        }
        if (list == null) {
            getAllPalaceList(isShowProgress);
        } else {
            if (isSeach) list = parseAllMenu(isSeach, list);
            if (allPalaceListener != null) allPalaceListener.onAllMenuResult(list);
        }
    }

    /**
     * The request may be saved to and read from the local DB, and may continue after a DB read. A
     * response without a body returns without calling the listener, so the caller gets neither a
     * result nor an error.
     */
    private void getSearchTipsList(final SearchListener searchListener) {
        Mp5624DoPostReq req = RpcRequestModel.getMp5624DoPostReq();
        req.setIsAllowSaveDb(true);
        req.setIsAllowReadDb(true);
        req.setAllowReadDbAndContinue(true);
        performTaskNProgress(req, SearchTagBean.class, new OnTaskCallback<SearchTagBean>() {
            @Override
            public void onResponse(SearchTagBean searchTagBean) {
                if (searchTagBean == null || searchTagBean.body == null) {
                    return;
                }
                // The body is what gets kept and delivered, so later getSearchTips calls on this
                // instance skip the request.
                SearchApi.this.searchTagBean = searchTagBean.body;
                paramsValue=searchTagBean.body.paramValue;
                if (searchListener != null) {
                    searchListener.onSearchResult(searchTagBean.body);
                }
            }
            @Override
            public boolean onFailure(int code, String error) {
                if (searchListener != null) {
                    searchListener.onError();
                }
                return false;
            }
        });
    }

    /**
     * The logged-in MP5178 request sets no DB flags; the logged-out MP5529 request may be saved to
     * and read from the DB. isShowProgress only chooses performTaskForProgress over
     * performTaskNProgress. Both paths go through callbackFor, tagged with the login state read
     * here.
     */
    private void getAllPalaceList(final boolean isShowProgress) {

        if (AppCache.getInstance().isLogin()) {//登录态
            Mp5178DoPostReq req = RpcRequestModel.getMp5178PostRequest();
            if (isShowProgress) {
                performTaskForProgress(req, AllPalaceResult.class, callbackFor(true));
            } else {
                performTaskNProgress(req, AllPalaceResult.class, callbackFor(true));
            }
        } else {//非登录态
            Mp5529DoPostReq req = RpcRequestModel.getMp5529PostRequest();
            req.setIsAllowSaveDb(true);
            req.setIsAllowReadDb(true);
            req.setAllowReadDbAndContinue(true);
            if (isShowProgress) {
                performTaskForProgress(req, AllPalaceResult.class, callbackFor(false));
            } else {
                performTaskNProgress(req, AllPalaceResult.class, callbackFor(false));
            }
        }
    }

    /**
     * 点击记录
     *
     * @param jumpPage    跳转页面
     * @param searchRange 搜索范围
     * @param input       输入的内容
     * @param id          点击项的id
     * @param name        点击项的名称
     */
    public void clickCallBack(String jumpPage, String searchRange, String input, String id, String name) {
        // jumpPage goes into type1, searchRange into d_type and name into content. The reply is
        // only written to the trace log, and a failure is ignored.
        Mp6000DoPostReq req = RpcRequestModel.getMp6000PostRequest();
        req._requestBody.body.type1 = jumpPage;
        req._requestBody.body.d_type = searchRange;
        req._requestBody.body.input = input;
        req._requestBody.body.id = id;
        req._requestBody.body.content = name;
        performTaskNProgress(req, String.class, new OnTaskCallback<String>() {
            @Override
            public void onResponse(String s) {
                LoggerFactory.getTraceLogger().debug("click_result", s);
            }

            @Override
            public boolean onFailure(int code, String errorMsg) {
                return false;
            }
        });
    }

    /**
     * For a response with a body, the whole result is stored under SEARCH_FUNCTIONWORDS before the
     * listener runs, so the next public getFunctionWords call can answer from the cache. A
     * response without a body notifies no one.
     */
    private void getFunctionWords(final String type) {
        Mp5937DoPostReq doPostReq = RpcRequestModel.getMp5937PostRequest();
        performTaskNProgress(doPostReq, Mp5937Result.class, new OnTaskCallback<Mp5937Result>() {
            @Override
            public void onResponse(Mp5937Result mp5937Result) {
                // Any exception here is printed and swallowed, including one thrown by the
                // listener.
                try {
                    if (mp5937Result != null && mp5937Result.body != null) {
                        appCache.setNative2H5MemoryCache(SEARCH_FUNCTIONWORDS, mp5937Result);
                        if (searchFunctionWordsListener != null) {
                            searchFunctionWordsListener.onSearchFunctionWords(mp5937Result, findHotWords(mp5937Result, type), findDefaultWords(mp5937Result, type));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onFailure(int code, String errorMsg) {
                if (searchFunctionWordsListener != null) {
                    searchFunctionWordsListener.onSearchFunctionWordsError();
                }
                return false;
            }
        });
    }

    /**
     * Picks one element uniformly with a new Random: for a 3-element array, nextInt(3) yields
     * index 0, 1 or 2. Returns null for a null or empty array.
     */
    public String randomDefaultWord(String[] defaultWordsList) {
        String retStr = null;
        if (defaultWordsList != null && defaultWordsList.length > 0) {
            int len = defaultWordsList.length;

            Random random = new Random();
            int index = random.nextInt(len);
            retStr = defaultWordsList[index];
        }
        return retStr;
    }


    /**
     * Gives the listener a random default word for searchPageType. It falls back to "搜索" when the
     * split list is missing, the chosen entry is empty, or the request fails.
     */
    public void randomDefaultWord(final SearchRandomDefaultWordsListener searchRandomDefaultWords, String searchPageType) {
        SearchFunctionWordsListener searchFunctionWordsListener = new SearchFunctionWordsListener() {
            @Override
            public void onSearchFunctionWords(Mp5937Result result, String[] hotWords, String[] defaultWords) {
                String defaultWord = null;
                if (defaultWords != null) {
                    defaultWord = randomDefaultWord(defaultWords);
                }
                if (TextUtils.isEmpty(defaultWord)) {
                    defaultWord = "搜索";
                }
                if (searchRandomDefaultWords != null) {
                    searchRandomDefaultWords.randomWord(defaultWord);
                }
            }

            @Override
            public void onSearchFunctionWordsError() {
                if (searchRandomDefaultWords != null) {
                    searchRandomDefaultWords.randomWord("搜索");
                }
            }
        };
        getFunctionWords(searchFunctionWordsListener, searchPageType);
    }

    /**
     * Passes the listener the raw, unsplit default-keyword string for type from the first map in
     * defaultKeyWord, or null when any step of that lookup is missing. A failed request calls
     * nothing, so the listener may never hear back.
     */
    public void getDefaultKeywords(final SearchDefaultKeywordsListener searchDefaultKeywordsListener, final String type) throws Exception {
        SearchFunctionWordsListener searchFunctionWordsListener = new SearchFunctionWordsListener() {
            @Override
            public void onSearchFunctionWords(Mp5937Result result, String[] hotWords, String[] defaultWords) {
                if (searchDefaultKeywordsListener != null) {
                    String word = null;
                    try {
                        word = result.body.defaultKeyWord.get(0).get(type);
                    } catch (Exception e) {
                    }
                    searchDefaultKeywordsListener.searchDefaultWords(word);
                }

            }

            @Override
            public void onSearchFunctionWordsError() {
            }
        };
        getFunctionWords(searchFunctionWordsListener, type);

    }

    /**
     * Wraps the shared callback so that responseIsLogin records which request produced the
     * response before it is cached; the shared callback alone cannot tell the two requests apart.
     */
    private OnTaskCallback<AllPalaceResult> callbackFor(final boolean requestLogin) {
        return new OnTaskCallback<AllPalaceResult>() {
            @Override
            public void onResponse(AllPalaceResult response) {
                responseIsLogin = requestLogin;
                callback.onResponse(response);
            }

            @Override
            public boolean onFailure(int code, String error) {
                return callback.onFailure(code, error);
            }
        };
    }

    /**
     * Shared by both menu requests; reads allPalaceListener and isSeach from the fields set by the
     * latest getAllPalace call.
     */
    private OnTaskCallback<AllPalaceResult> callback = new OnTaskCallback<AllPalaceResult>() {

        @Override
        public void onResponse(AllPalaceResult response) {
            List<AppMenuBean> list = null;
            if (response == null || response.body == null) {
                if (allPalaceListener != null) {
                    allPalaceListener.onAllMenuError();
                }
            } else {
                list = response.body.listMessageListB;

                // The cache key comes from the login state when the request was sent.
                if (responseIsLogin) {
                    // Only the body is cached, not the whole response; the readers in getAllPalace
                    // parse it back as AllPalaceResult and read listMessageListB from it directly.
                    appCache.setNative2H5MemoryCache("MP5178", response.body);
                } else {
                    appCache.setNative2H5MemoryCache("MP5529", response.body);
                }
                if (isSeach) list = parseAllMenu(isSeach, list);
                if (allPalaceListener != null) {
                    allPalaceListener.onAllMenuResult(list);
                }
            }

        }

        @Override
        public boolean onFailure(int code, String error) {
            if (allPalaceListener != null) {
                allPalaceListener.onAllMenuError();
            }
            return false;
        }
    };

    /**
     * 数据处理
     */
    private List<AppMenuBean> parseAllMenu(boolean isSeach, List<AppMenuBean> menuBeans) {
        // Returns a new list in input order, dropping any item that matches one of these rules:
        // canSearch "0" during a search, csVersion "2", priorityLevel "0", or listStat "2". For a
        // logged-in user with a user body, the listStat rule also needs iswhite "0". Example: an
        // item with listStat "2" and iswhite "1" is kept for such a user but dropped when logged
        // out.
        if (menuBeans == null) {
            return null;
        }
        List<AppMenuBean> cacheList = new ArrayList<>();
        boolean isLogin = AppCache.getInstance().isLogin() && AppCache.getInstance().getUserBean().body != null;
        String SEARCH_STATUS = "0";
        String CS_VERSION_STATUS = "2";
        String MENU_HIDE_STATUS = "2";
        String priorityLevel = "0";
        String IS_WHITE_STATUS = "0";
        for (AppMenuBean appMenuBean : menuBeans) {
            // The ternary groups as isLogin ? (listStat && iswhite) : listStat, because && binds
            // tighter than ?:.
            if ((isSeach && SEARCH_STATUS.equals(appMenuBean.canSearch))
                    || CS_VERSION_STATUS.equals(appMenuBean.csVersion)
                    || priorityLevel.equals(appMenuBean.priorityLevel)
                    || (isLogin ? MENU_HIDE_STATUS.equals(appMenuBean.listStat)
                    && IS_WHITE_STATUS.equals(appMenuBean.iswhite)
                    : MENU_HIDE_STATUS.equals(appMenuBean.listStat))) {
            } else {
                cacheList.add(appMenuBean);
            }
        }
        return cacheList;
    }

    /**
     * Takes the first map in hotString, looks up type and splits on a literal caret, escaped
     * because ^ is a regex anchor: "a^b^c" gives [a, b, c] and "a^b^" gives [a, b]. Any missing
     * list, entry or value throws, which is swallowed, and null is returned.
     */
    private String[] findHotWords(Mp5937Result result, String type) {
        String[] hotWords = null;
        try {
            String hotString = result.body.hotString.get(0).get(type);
            hotWords = hotString.split("\\^");
        } catch (Exception e) {
        }
        return hotWords;
    }

    /**
     * Same lookup and caret split as findHotWords, applied to defaultKeyWord.
     */
    private String[] findDefaultWords(Mp5937Result result, String type) {
        String[] defaultWords = null;
        try {
            String defaultString = result.body.defaultKeyWord.get(0).get(type);
            defaultWords = defaultString.split("\\^");
        } catch (Exception e) {
        }
        return defaultWords;
    }

    /**
     * 跳转H5页面。
     */
    public static void startH5Page(Context context, String url) {
        // Resolves the H5 helper through the framework's service registry by interface name; when
        // none is registered, the call does nothing.
        H5NebulaHeplerService serviceByInterface = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5NebulaHeplerService.class.getName());
        if (serviceByInterface != null) {
            serviceByInterface.startH5Page(context, url, false);
        }
    }

    /**
     * Maps a product type to its icon; gfh, small and unknown types keep the generic
     * ic_search_product. A null type throws NullPointerException, since a String switch calls
     * hashCode on it.
     */
    public static int getLogoId(String type) {
        int id = R.mipmap.ic_search_product;
        switch (type) {
            case "fundpublic":
                id = R.mipmap.ic_search_product_gm;
                break;
            case "fundprivate":
                id = R.mipmap.ic_search_product_sm;
                break;
            case "trustmanager":
                id = R.mipmap.ic_search_product_xt;
                break;
            case "financproduct":
                id = R.mipmap.ic_search_product_lc;
                break;
            case "insurance":
                id = R.mipmap.ic_search_product_bx;
                break;
            case "deposit":
                id = R.mipmap.ic_search_product_jgxck;
                break;
            case "intelligent":
                id = R.mipmap.ic_search_product_zt;
                break;
            case "gfh":
                break;
            case "small":
                break;
            default:
                break;
        }
        return id;
    }
}
