/*
 * Text search screen. It reads the entry page type and a default hint from the launching intent,
 * then loads the local menu list, the hot words, the search history and the hint through SearchApi
 * and the presenter, and reacts to typing, the keyboard search key and tag clicks. The listener
 * callbacks fill reusable SearchBean sections and pass them to switchRecycleViewData, the one
 * place that rebuilds the shared mList for the adapter: 1 for hot words plus history, 2 for menu,
 * product and commodity results, 3 for suggestions. switchPageState separately toggles the error
 * page, the empty page with recommended tags, and the result list, and onBackPressed steps back
 * through these states. A search runs only once allLocalMenuList has arrived, and the type picked
 * in the popup sets dataType, which chooses between NLP recognition and a direct function search.
 */
package com.mobile.mbank.search.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.bumptech.glide.Glide;
import com.mobile.mbank.common.api.Listener.AllMenuGetListener;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.data.AppPreference;
import com.mobile.mbank.common.api.model.AppMenuBean;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.common.api.utils.HideSoftInputUtil;
import com.mobile.mbank.common.api.utils.StatusBarUtil;
import com.mobile.mbank.search.R;
import com.mobile.mbank.search.adapter.txtsearch.SearchAdapter;
import com.mobile.mbank.search.adapter.txtsearch.SearchRecommendTagsAdapter;
import com.mobile.mbank.search.api.model.Mp5937Result;
import com.mobile.mbank.search.api.model.SearchTagBean;
import com.mobile.mbank.search.api.service.SearchFunctionWordsListener;
import com.mobile.mbank.search.api.service.SearchListener;
import com.mobile.mbank.search.model.MenuBeanResult;
import com.mobile.mbank.search.model.MenuListBean;
import com.mobile.mbank.search.model.Mp5998Result;
import com.mobile.mbank.search.model.SearchBean;
import com.mobile.mbank.search.model.SearchViewType;
import com.mobile.mbank.search.model.SoundLeftBean;
import com.mobile.mbank.search.presenter.SearchPresenter;
import com.mobile.mbank.search.presenter.SoundPresenter;
import com.mobile.mbank.search.service.SearchApi;
import com.mobile.mbank.search.util.NlpListener;
import com.mobile.mbank.search.util.NlpUtil_;
import com.mobile.mbank.search.util.SearchUtil;
import com.mobile.mbank.search.widget.SearchSelectTypePopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringEscapeUtils;

/**
 * 文字搜索
 */
@EActivity(R.layout.activity_search_layout)
public class SearchActivity extends SearchCommonActivity implements SearchListener, AllMenuGetListener, NlpListener, SearchFunctionWordsListener {

    @ViewById(R.id.fm_search_cancle)
    FrameLayout cancelFm;
    @ViewById(R.id.search_img_placeload)
    ImageView searchResultImgPlaceLoadView;
    @ViewById(R.id.search_txt_placeload)
    TextView searchResultTxtPlaceLoadView;
    /**
     * Shows the voice icon while the box is empty and the clear icon otherwise; afterTextChanged
     * switches the drawable, and clearSearchTxtOrJumpVoiceSearch acts on the same state.
     */
    @ViewById(R.id.img_search_clear)
    ImageView searchTextClearIco;
    /**
     * Click target for the icon above; it clears the text or opens voice search, depending on
     * whether the box is empty.
     */
    @ViewById(R.id.img_search_clear_fm)
    FrameLayout searchTextClearIcoPar;
    @ViewById(R.id.tv_search_type)
    TextView searchTypeTv;
    @ViewById(R.id.img_search_ori)
    ImageView searchOri;
    @ViewById(R.id.edit_search)
    EditText searchEdit;
    @ViewById(R.id.search_recycleView)
    RecyclerView recyclerView;
    @ViewById(R.id.tag_recommend_ln)
    LinearLayout recommendTagsLn;
    @ViewById(R.id.tag_recommend_recycleview)
    RecyclerView recommendTagsRecycle;
    /**
     * Type selector; init hides it when the entry page has a large search range.
     */
    @ViewById(R.id.select_type)
    LinearLayout selectLn;
    /**
     * Tip line that is visible only in the grouped list (dataState 1); its text comes from
     * onSearchPactResult.
     */
    @ViewById(R.id.search_tip_tv)
    TextView tipTV;
    /**
     * One placeholder view serves both the error page and the no-match page; switchPageState sets
     * its image and text for each case.
     */
    @ViewById(R.id.include_search_empty)
    View searchEmpty;
    /**
     * Created in init and fed only through switchRecycleViewData, plus the reset in startSearch.
     */
    private SearchAdapter searchAdapter;
    /**
     * Must exist before getMenus and getWords run, because both call into it; init creates it
     * before calling them.
     */
    private SearchApi searchApi;
    /**
     * Result sections are created lazily in onSearchMenuResult and reused across searches, so each
     * new result overwrites their keyword, filter and list fields. Case 2 of switchRecycleViewData
     * dereferences the first three without a null check, so it must only run after
     * onSearchMenuResult has created them. The question section is only null-checked here.
     */
    private SearchBean mMenuSearchBean, mProductsSearchBean, mCommoditySearchBean, mQuestionSearchBean;
    /**
     * History section: loaded from preferences under "save_tags_key" plus jumpPage, updated newest
     * first by onRecordClickTagName and written back in onDestroy.
     */
    private SearchBean recoredSearchBean;
    /**
     * Hot-words section; stays null when the function words array is empty or its first entry is
     * empty, and case 1 then shows history only.
     */
    private SearchBean hotTagSearchBean;
    /**
     * 搜索入口页面类型
     */
    private String jumpPage;
    /**
     * 默认搜索词
     */
    private String defaultWords;
    /**
     * The same list instance is cleared and refilled on every view switch and handed back to the
     * adapter, so the adapter always sees the current contents of this list.
     */
    private List<SearchBean> mList = new ArrayList<>();
    private int pageState; // 0 空页面 1搜索列表 -1错误页面
    private int dataState; // 1 分组数据列表 2普通搜索列表  3 联想列表
    private String mpsImageUrl;
    /**
     * Null until onAllMenuResult delivers it. startSearch refuses to search and initRecommendTags
     * shows no tags while it is null, and it is passed on to every function search and logo
     * lookup.
     */
    private List<AppMenuBean> allLocalMenuList;

    /**
     * Empty means "all". The popup sets "menu", "product" or "commodity", and startSearch uses NLP
     * recognition only for empty or "menu".
     */
    private String dataType = ""; //搜索筛选条件
    private String searchRange = "";  //搜索范围
    /**
     * Kept so that a later empty-result page can still build recommended tags after onSearchResult
     * has returned.
     */
    private SearchTagBean searchAllTagBean;

    private SearchSelectTypePopupWindow popupWindow;
    private SearchBean correlationSearchBean;//联想词搜索
    /**
     * Set when the text is filled in by code (tag or suggestion click) so the next
     * afterTextChanged skips one suggestion request for exactly that text, then is cleared.
     */
    private String tagCLickName;
    /**
     * When true, onCorrelationKeywords drops incoming suggestions; it is set on a search, on a
     * suggestion click and when the box is emptied, and reset at the start of every text change.
     */
    private boolean isStartSearch = false; //控制联想的显示

    @Override
    protected SearchPresenter CreatePresenter() {
        return new SearchPresenter();
    }

    @AfterViews
    public void init() {
        // Light status bar with dark icons to match the white search header.
        StatusBarUtil.setStatusColor(this, ContextCompat.getColor(getActivity(), R.color.white));
        StatusBarUtil.setStatusBarDarkMode(getWindow(),true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            defaultWords = bundle.getString("default_words");//默认展示的提示词
            jumpPage = bundle.getString("jump_type");//跳转搜索的界面
            // A failure in the range lookup is caught, so searchRange keeps its empty default and
            // the type selector stays visible.
            try {
                this.searchRange = SearchUtil.getSearchRange(jumpPage);
                String searcLargehRange = SearchUtil.getSearcLargehRange(jumpPage);
                // 存在大范围搜索时隐藏类型选择
                if (!TextUtils.isEmpty(searcLargehRange)){
                    selectLn.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            bundle.getString("EVENT_PARAM");//统计参数
            if (!TextUtils.isEmpty(defaultWords)) {
                searchEdit.setHint(defaultWords);
            }
        }
        initSearchEditTextListener();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        searchAdapter = new SearchAdapter(this);
        recyclerView.setAdapter(searchAdapter);

        // The image base URL is cached once here; case 2 of switchRecycleViewData retries if it is
        // still null and stamps it onto each result section.
        if (mpsImageUrl == null) {
            mpsImageUrl = AppCache.getInstance().getMPSImageUrl();
        }
        //初始化service
        if (searchApi == null) {
            searchApi = new SearchApi();
        }
        // The dialog is dismissed by onAllMenuResult or onAllMenuError, that is, when getMenus
        // finishes either way.
        showProgressDialog();
        getMenus();
        getWords();
        //默认进入页面展示，空页面
        Glide.with(this)
                .load("file:///android_asset/gif_search_empty.gif")
                .into(searchResultImgPlaceLoadView);
    }

    /**
     * Wires the keyboard search action, the cursor and the text watcher; the watcher is what
     * drives suggestions and the return to the grouped list.
     */
    private void initSearchEditTextListener() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                switch (actionId) {
                    //修改回车键功能
                    case EditorInfo.IME_ACTION_SEARCH:
                        // Typed text wins over the hint. Spaces are stripped, so "  " does nothing
                        // and the key is not consumed (returns false). With an empty box the hint
                        // is searched, unless it is the literal "搜索" placeholder. The hint is also
                        // copied into the box, and since that text equals the hint,
                        // afterTextChanged makes no suggestion request for it.
                        isStartSearch = true;
                        Editable text = searchEdit.getText();
                        String actualStr = null;
                        CharSequence hintText = searchEdit.getHint();
                        if (text != null && text.length() > 0) {
                            actualStr = text.toString().replaceAll(" ", "");
                            if (actualStr.length() == 0) {
                                break;
                            }
                        } else if (hintText != null && hintText.toString().length() > 0) {
                            actualStr = hintText.toString();
                            if (actualStr.equals("搜索")) {
                                break;
                            }
                            searchEdit.setText(actualStr);
                        }
                        if (actualStr != null) {
                            startSearch(actualStr);//搜索菜单
                        }
                        result = true;
                        break;
                    default:
                        break;
                }
                return result;
            }
        });
        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the EditText handle the touch normally; this only restores
                // the cursor that startSearch and tagClickName hide.
                searchEdit.setCursorVisible(true); //显示光标
                return false;
            }
        });
        //输入监听
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit first re-enables suggestions; the empty-text branch then disables them
                // again so that a late suggestion reply cannot replace the grouped list.
                isStartSearch = false;
                if (editable == null || editable.toString().isEmpty() || editable.toString().equals("")) {//没数据
                    searchTextClearIco.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_search_voice));
                    isStartSearch = true;
                    switchRecycleViewData(1);
                } else if (!editable.toString().equals(searchEdit.getHint() == null ? "-1" : searchEdit.getHint().toString())) {//与提示词不同
                    searchTextClearIco.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_search_clear));//清除
                    //联想搜索
                    if (tagCLickName != null && editable.toString().equals(tagCLickName)) {
                        tagCLickName = null;
                    } else {
                        mPresenter.correlationKeywords(editable.toString(), searchRange);
                    }
                }
            }
        });
    }

    @Override
    public void onCorrelationKeywords(Mp5998Result result) {
        // Suggestions that arrive after a search has started or after the box was emptied are
        // ignored, so they never replace the result or default list.
        if (isStartSearch) {
            return;
        }
        if (result != null) {
            try {
                // The body is HTML-escaped JSON; for example, "[&quot;card&quot;]" unescapes to
                // ["card"] and parses to a one-element list. An empty or missing list leaves the
                // current view as it is, and any parse failure is only logged.
                String keywors = StringEscapeUtils.unescapeHtml4(result.body.result);
                if (correlationSearchBean == null) {
                    correlationSearchBean = new SearchBean(SearchViewType.SEARCH_CORRELATION_VIEW_TYPE);
                }
                List<String> tagList = JSONArray.parseArray(keywors, String.class);
                if (tagList == null || tagList.size() == 0) {
                    return;
                }
                correlationSearchBean.dataType = dataType;
                correlationSearchBean.searchRange = searchRange;
                // The keyword is blank on purpose here; the suggestion words themselves travel in
                // onCorrelationKeywordsList.
                correlationSearchBean.keywords = "";
                correlationSearchBean.onCorrelationKeywordsList = tagList;
                switchRecycleViewData(3);
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error("搜索联想词", "error");
            }
        }
    }

    @Override
    public void onSearchFunctionWords(Mp5937Result functionWordsResult, String[] functionWordsArray, String[] defaultWordsArray) {
        // SearchFunctionWords接口可获取默认搜索词
        try {
            // The hot section is built only when the first entry is non-empty; otherwise the
            // previous hotTagSearchBean, if any, is kept.
            if (functionWordsArray == null || functionWordsArray.length <= 0 || TextUtils.isEmpty(functionWordsArray[0])) {
                // null/空
            } else {
                hotTagSearchBean = new SearchBean(SearchViewType.SEARCH_HOT_VIEW_TYPE);
                hotTagSearchBean.dataType = dataType;
                hotTagSearchBean.searchRange = searchRange;
                hotTagSearchBean.keywords = "";
                hotTagSearchBean.hotWords = Arrays.asList(functionWordsArray);
            }
        } catch (Exception e) {
        }

        try {
            // The history key includes jumpPage, so each entry page has its own history; a null
            // jumpPage gives the key "save_tags_keynull". Unreadable JSON is ignored and the
            // history stays empty.
            String temp = AppPreference.getInstance().getSharePreferences("save_tags_key" + jumpPage, "");
            if (!TextUtils.isEmpty(temp)) {
                recoredSearchBean = JSONObject.parseObject(temp, SearchBean.class);
            }
        } catch (Exception e) {

        }

        // A random default word replaces the hint only when no usable hint exists, meaning null,
        // empty or the "搜索" placeholder. A default_words value passed in the intent therefore
        // takes priority over the server list.
        if (defaultWordsArray != null && defaultWordsArray.length > 0
                && (searchEdit.getHint() == null || TextUtils.isEmpty(searchEdit.getHint().toString())
                || searchEdit.getHint().toString().equals("搜索"))) {

            String todayRandomDefaultWord = searchApi.randomDefaultWord(defaultWordsArray);//随机变换默认词
            if (TextUtils.isEmpty(todayRandomDefaultWord)) {
                //设置一个默认值
                searchEdit.setHint("搜索");
            } else {
                searchEdit.setHint(todayRandomDefaultWord);
            }
        }
        // Always ends by showing hot words plus history, even when both beans are null, in which
        // case an empty list is shown.
        switchRecycleViewData(1);
    }

    @Override
    public void onSearchFunctionWordsError() {
    }

    @Override
    public void onSearchResult(SearchTagBean bean) {
        try {
            if (bean != null) {
                // A null result keeps the earlier tag bean, but it is still passed on;
                // initRecommendTags returns at once for null.
                this.searchAllTagBean = bean;
            }
            initRecommendTags(bean);
        } catch (Exception e) {//解析错误
        }
    }

    @Override
    public void onAllMenuResult(List<AppMenuBean> menuList) {
        // Menus may arrive after onSearchResult; tags are then built on the next empty page,
        // through switchPageState(0).
        this.allLocalMenuList = menuList;
        dismissProgressDialog();
    }

    @Override
    public void onSearchMenuResult(MenuBeanResult result) {
        //没数据
        if (result == null) {
            // A null result is treated as "no matches" and shows the empty page with recommended
            // tags, not the error page.
            switchPageState(0);
            return;
        }
        if (mMenuSearchBean == null) {
            mMenuSearchBean = new SearchBean(SearchViewType.SEARCH_LOCAL_VIEW_TYPE);
        }

        if (mProductsSearchBean == null) {
            mProductsSearchBean = new SearchBean(SearchViewType.SEARCH_PRODUCT_VIEW_TYPE);
        }

        if (mCommoditySearchBean == null) {
            mCommoditySearchBean = new SearchBean(SearchViewType.SEARCH_COMMODITY_VIEW_TYPE);
        }

        mMenuSearchBean.keywords = result.searchKeywords;
        mMenuSearchBean.dataType = dataType;
        mMenuSearchBean.searchRange = searchRange;
        mMenuSearchBean.menuList = result.listMessageListBBeans;



        mProductsSearchBean.keywords = result.searchKeywords;
        mProductsSearchBean.dataType = dataType;
        mProductsSearchBean.searchRange = searchRange;
        mProductsSearchBean.productList = result.products;

        mCommoditySearchBean.keywords = result.searchKeywords;
        mCommoditySearchBean.dataType = dataType;
        mCommoditySearchBean.searchRange = searchRange;
        mCommoditySearchBean.commodityList = result.commodity;

        // Case 2 drops sections with empty lists and falls back to the empty page when none
        // remain.
        switchRecycleViewData(2);
    }

    @Override
    public void onSearchMenuResultError() {
        switchPageState(-1);
    }

    @Override
    public void onSearchPactResult(String str) {
        if (str != null) {
            tipTV.setText(str);
        }
    }

    @Override
    public void onAllMenuError() {
        dismissProgressDialog();
    }

    @Override
    public void onError() {
        switchPageState(-1);
    }

    @Override
    public void onNlpResult(int nlpStatus, boolean refuseResponse, SoundLeftBean results) {
        String code = null;
        String menuName = null;
        if (results != null) {
            try {
                menuName = results.text;
                if (!refuseResponse) {
                    // 没有标准问 则没有code 直接传名字就好
                    code = results.matchInfo.extraInfo.STANDARD_QUESTION;
                }
            } catch (Exception w) {
            }
        }

        if (menuName == null) {
            Editable text = searchEdit.getText();
            if (text == null) {
                return;
            }
            menuName = text.toString();
        }
        getXiaoISearchF(code, menuName, allLocalMenuList);
    }

    private void getXiaoISearchF(String code, String menuName, List<AppMenuBean> menuBeanList) {
        // Passes the search filter and range, the full local menu list, and the fixed arguments 1
        // and 10 to the presenter.
        mPresenter.searchFunction(code, menuName, dataType, searchRange, menuBeanList, 1, 10);
    }

    /**
     * 根据推荐列表匹配本地菜单并展示推荐标签
     */
    private void initRecommendTags(SearchTagBean tagBeanResult) {
        // Tags are built once; while the tag area is visible, later calls return without
        // rebuilding.
        int visibility = recommendTagsLn.getVisibility();
        if (visibility == View.VISIBLE) {//推荐标签已显示
            return;
        }
        if (tagBeanResult == null || allLocalMenuList == null) {
            return;
        }
        List<SearchTagBean.RecommendListBean> tempList = tagBeanResult.recommendList;
        if (tempList == null || tempList.size() == 0) {
            return;
        }

        // Keeps the server's recommendation order and takes the first local menu whose
        // currentMenuId matches each id. For example, ids [A, B, C] against local menus holding A
        // and C give tags [A, C], and ids matching no local menu are dropped.
        List<AppMenuBean> recommendMenuList = new ArrayList<>();
        for (SearchTagBean.RecommendListBean bean : tempList) {
            for (AppMenuBean menuBean : allLocalMenuList) {
                if (bean.id.equals(menuBean.currentMenuId)) {
                    recommendMenuList.add(menuBean);
                    break;
                }
            }
        }
        if (recommendMenuList.size() == 0) {
            return;
        }

        // Asks the presenter for each tag's logo before the adapter receives the list.
        for (AppMenuBean menu : recommendMenuList) {
            if (mPresenter != null) {
                mPresenter.getMenuLogo(menu, allLocalMenuList);
            }
        }

        recommendTagsLn.setVisibility(View.VISIBLE);
        // Four tags per row.
        recommendTagsRecycle.setLayoutManager(new GridLayoutManager(this, 4));
        final SearchRecommendTagsAdapter searchRecommendTagsAdapter = new SearchRecommendTagsAdapter(getActivity());
        recommendTagsRecycle.setAdapter(searchRecommendTagsAdapter);
        searchRecommendTagsAdapter.setData(recommendMenuList);
    }

    /**
     * @param searchStrInput
     * @description 文字搜索
     */
    private void startSearch(String searchStrInput) {
        try {
            HideSoftInputUtil.hideKeyboard(getActivity());
            // Without the local menu list no search is run: the menus are requested again and the
            // empty page is shown, so the user has to search again after they arrive.
            if (allLocalMenuList == null || allLocalMenuList.size() == 0) {

                // 菜单数据为空时重新获取
                getMenus();

                switchPageState(0);
                return;
            }
            // Clears old results at once so they are not shown while the new search is running.
            mList.clear();
            searchAdapter.setData(mList);

            // Only "all" and "menu" go through NLP recognition, with this activity as the
            // NlpListener that ends in onNlpResult; other types skip it and search directly with
            // no code.
            if (TextUtils.isEmpty(dataType) || dataType.equals("menu")) {
                NlpUtil_.getInstance_(getActivity()).startRecognizer(searchStrInput, this);
            } else {
                getXiaoISearchF(null, searchStrInput, allLocalMenuList);
            }
            searchEdit.setCursorVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Before saving, history is trimmed to at most 10 entries by dropping from the end,
            // that is, the oldest. Save errors are swallowed.
            if (recoredSearchBean != null) {
                List<String> recordTags = recoredSearchBean.recordWords;
                if (recordTags != null) {
                    while (recordTags.size() > 10) {
                        recordTags.remove(recordTags.size() - 1);
                    }
                }
                String json = JSONObject.toJSONString(recoredSearchBean);
                AppPreference.getInstance().setSharedPreferences("save_tags_key" + jumpPage, json);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        dismissProgressDialog();
        // Back moves one state at a time. The error page closes the screen. The empty page returns
        // to the grouped list. A result or suggestion list (dataState 2 or 3) also returns to the
        // grouped list, and only the grouped list itself closes the screen.
        switch (pageState) {
            case -1: //错误页面
                super.onBackPressed();
                break;
            case 0://空页面
                switchPageState(1);
                switchRecycleViewData(1);
                break;
            case 1://搜索列表
                if (dataState == 2 || dataState == 3) {
                    switchRecycleViewData(1);
                    return;
                }
                super.onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * @param dataState 1 分组数据列表 2普通搜索列表  3 联想列表
     */
    private void switchRecycleViewData(int dataState) {
        // Always switches to the list page first; case 2 may then override that with the empty
        // page when no section has data.
        switchPageState(1);
         switch (dataState) {
            case 1:
                if (searchAdapter != null) {
                    mList.clear();
                    if (hotTagSearchBean != null) {
                        mList.add(hotTagSearchBean);
                    }
                    if (recoredSearchBean != null) {
                         mList.add(recoredSearchBean);
                     }
                     searchAdapter.setData(mList);
                     this.dataState = 1;

                     tipTV.setVisibility(View.VISIBLE);
                 }
                 break;
             case 2:
                 if (searchAdapter != null) {
                     mList.clear();
                    if (mpsImageUrl == null) {
                        mpsImageUrl = AppCache.getInstance().getMPSImageUrl();
                    }
                     if (mMenuSearchBean.menuList != null && mMenuSearchBean.menuList.size() > 0) {
                         mMenuSearchBean.mpsImageUrl = mpsImageUrl;
                         mList.add(mMenuSearchBean);
                     }
                     if (mProductsSearchBean.productList != null && mProductsSearchBean.productList.size() > 0) {
                         mProductsSearchBean.mpsImageUrl = mpsImageUrl;
                         mList.add(mProductsSearchBean);
                     }
                     if (mCommoditySearchBean.commodityList != null && mCommoditySearchBean.commodityList.size() > 0) {
                         mCommoditySearchBean.mpsImageUrl = mpsImageUrl;
                         mList.add(mCommoditySearchBean);
                    }
                     if (mQuestionSearchBean != null && mQuestionSearchBean.questionList != null && mQuestionSearchBean.questionList.size() > 0) {
                         mQuestionSearchBean.mpsImageUrl = mpsImageUrl;
                         mList.add(mQuestionSearchBean);
                     }

                     // When every section is empty, dataState keeps its previous value and the
                     // empty page is shown instead.
                     if (mList.size()==0){
                        switchPageState(0);
                     }else {
                         searchAdapter.setData(mList);
                         this.dataState = 2;
                     }

                 }
                 tipTV.setVisibility(View.GONE);
                 break;
             case 3:
                 if (searchAdapter != null) {
                     mList.clear();
                     // Shows a single suggestion section that onCorrelationKeywords filled just
                     // before.
                     mList.add(correlationSearchBean);
                     searchAdapter.setData(mList);
                     this.dataState = 3;
                 }
                 tipTV.setVisibility(View.GONE);
                 break;
             default:
                 break;
         }

     }

    /**
     * @param pageState -1 错误页面 0 空页面 1 搜索列表
     */
    private void switchPageState(int pageState) {

        // Sets pageState to the given state; onBackPressed reads it.
        switch (pageState) {
            case -1:
                searchEmpty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                recommendTagsLn.setVisibility(View.GONE);
                searchResultTxtPlaceLoadView.setText("请检查网络或稍后重试");
                searchResultImgPlaceLoadView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_net_erro));
                this.pageState = -1;
                tipTV.setVisibility(View.GONE);
                break;
            case 0:
                try {
                    // Tries to build recommended tags before showing the area; the no-match
                    // message quotes the current box text, for example "找不到与\"abc\"匹配的内容". If the
                    // text is null, nothing changes and pageState keeps its old value.
                    initRecommendTags(searchAllTagBean);//显示推荐标签
                    Editable text = searchEdit.getText();
                    if (text != null) {
                        String searchStr = text.toString();
                        searchEmpty.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        recommendTagsLn.setVisibility(View.VISIBLE);
                        tipTV.setVisibility(View.GONE);
                        Glide.with(this)
                                .load("file:///android_asset/gif_search_empty.gif")
                                .into(searchResultImgPlaceLoadView);
                        searchResultTxtPlaceLoadView.setText("找不到与\"" + searchStr + "\"匹配的内容");
                        this.pageState = 0;
                    }
                } catch (Exception e) {
                }
                break;
            case 1://搜索状态
                searchEmpty.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recommendTagsLn.setVisibility(View.GONE);
                this.pageState = 1;
                break;
            default:
        }
    }

    /**
     * @description 切换搜索类型
     */
    private void showPopupWindow(final TextView searchTypeTv) {
        // Created once and reused. The selection maps position 0 to 3 onto the dataType values
        // that startSearch and the result beans use, and the label is updated to the chosen text.
        // The arrow icon shows "close" while the popup is open and goes back to "open" on
        // selection or dismiss.
        if (popupWindow == null) {
            popupWindow = new SearchSelectTypePopupWindow(getActivity(), new SearchSelectTypePopupWindow.IItemSelectListener() {
                @Override
                public void onItemListerer(int position, String str) {
                    searchOri.setImageResource(R.mipmap.ic_search_type_open);
                    switch (position) {
                        case 0:
                            dataType = "";
                            break;
                        case 1:
                            dataType = "menu";
                            break;
                        case 2:
                            dataType = "product";
                            break;
                        case 3:
                            dataType = "commodity";
                            break;
                        default:
                            break;
                    }
                    searchTypeTv.setText(str);
                }

                @Override
                public void onDismiss() {
                    searchOri.setImageResource(R.mipmap.ic_search_type_open);
                }
            });
        }
        popupWindow.showPopupWindow(searchTypeTv);
        searchOri.setImageResource(R.mipmap.ic_search_type_close);
    }

    /*---底部BEGIN---*/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is checked, and the event is always passed on to super, so taps
        // still reach their views after the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断是否点击在输入框之外
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Hit test in window coordinates with strict bounds. For an EditText at left 20, top 100,
        // width 300 and height 40, a tap at (50, 120) lies inside and keeps the keyboard, while a
        // tap at (50, 200) clears the focus and returns true. Focus is cleared here as a side
        // effect, before the keyboard is hidden.
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                //点击输入框外部
                v.clearFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(IBinder token) {
        // A null token, such as when no view has focus, is ignored.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null)
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /*---底部END---*/

    private void getWords() {
        //获取搜索框默认词和搜索范围
        searchApi.getFunctionWords(this,jumpPage);
        // Also loads the search tips and asks the presenter for reminder tips for this entry page
        // in "TEXT" mode.
        searchApi.getSearchTips(this);
        mPresenter.getReminderTips(jumpPage,"TEXT");
    }

    /**
     * Silently does nothing if searchApi has not been created yet; init creates it before the
     * first call.
     */
    public void getMenus() {
        if (searchApi != null) {
            searchApi.getAllPalace(true, this);
        }
    }

    @Override
    public void tagClear() {
        // Clearing empties the list in place, so onDestroy then saves an empty history for this
        // entry page.
        if (recoredSearchBean != null && recoredSearchBean.recordWords != null) {
            recoredSearchBean.recordWords.clear();
        }
        switchRecycleViewData(1);
    }

    @Override
    public void onRecordClickTagName(String actualStr) {
        if (actualStr != null) {
            if (recoredSearchBean == null) {
                recoredSearchBean = new SearchBean(SearchViewType.SEARCH_RECORDS_VIEW_TYPE);
            }
            recoredSearchBean.dataType = dataType;
            recoredSearchBean.searchRange = searchRange;
            recoredSearchBean.keywords = actualStr;
            List<String> recordTags = recoredSearchBean.recordWords;
            if (recordTags == null) {
                recordTags = new ArrayList<>();
                recoredSearchBean.recordWords = recordTags;
            }

            // An existing word is moved to the front without changing the size. Otherwise the list
            // is trimmed to 9 before the new word is inserted first, so the history never exceeds
            // 10; for example, 10 old words plus "loan" keeps 9 old words after "loan".
            for (int i = 0; i < recoredSearchBean.recordWords.size(); i++) {
                String tag = recoredSearchBean.recordWords.get(i);
                if (tag != null && tag.equals(actualStr)) {//词存在 修改位置
                    recoredSearchBean.recordWords.remove(i);//删除这一项
                    recoredSearchBean.recordWords.add(0, actualStr);//放到第一个位置
                    return;
                }
            }
            while (recoredSearchBean.recordWords.size() >= 10) {
                recoredSearchBean.recordWords.remove(recoredSearchBean.recordWords.size() - 1);
            }

            recordTags.add(0, actualStr);
        }
    }

    @Override
    public void onCorrelationKeywordsClick(String string) {
        if (string != null) {
            // Marks the text so the watcher skips a suggestion request, then sets isStartSearch
            // after setText, because the watcher resets it; late suggestions are then ignored
            // while the search runs.
            tagCLickName = string;
            searchEdit.setText(string);
            isStartSearch = true;
            startSearch(string);
        }
    }

    @Override
    public void onProductClick(MenuBeanResult.ProductBean productBean) {
        H5NebulaHeplerService h5Service = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext().findServiceByInterface(H5NebulaHeplerService.class.getName());
        if (h5Service != null) {
            // Records the product keyword in history only when the H5 helper service is found.
            onRecordClickTagName(productBean.keywords);
        }
    }

    @Override
    public void onMoreClick(int type, SearchBean pageData) {
        //点击从跟多进入二级页面
       SecondarySearchActivity_.startActivity(this, pageData, jumpPage);
        switch (type) {
            default:
                break;
        }
    }

    @Override
    public void onMenuCLick(AppMenuBean menuBean) {
        H5NebulaHeplerService h5Service = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext().findServiceByInterface(H5NebulaHeplerService.class.getName());
    }

    @Override
    public void tagClickName(String tagName) {
        if (tagName != null) {
            // Opens the page mapped to the tag name in the cached MenuListBean, then puts the name
            // into the box as a marked programmatic edit, with the cursor hidden and the caret at
            // the end.
            MenuListBean menuListBean = AppCache.getInstance().getObject(MenuListBean.class);
            SoundPresenter.redirectH5Page(this, menuListBean.menuList.get(tagName));
            tagCLickName = tagName;
            searchEdit.setText(tagName);
            searchEdit.setCursorVisible(false);
            searchEdit.setSelection(searchEdit.getText().toString().length());
        }
    }

    @Click(R.id.img_search_clear_fm)
    public void clearSearchTxtOrJumpVoiceSearch() {
        Editable txtEdit = searchEdit.getText();
        // An empty box means the icon is the voice icon, so a tap opens voice search with the same
        // extras this screen got; otherwise the tap clears the text and returns to the grouped
        // list.
        if (txtEdit == null || txtEdit.toString().length() < 1) {
            Intent intent = new Intent(this, SoundSearchActivity_.class);
            intent.putExtra("jump_type", jumpPage);
            intent.putExtra("default_words", defaultWords);
            startActivity(intent);
            return;
        }
        searchEdit.setText("");
        switchRecycleViewData(1);
    }

    @Click(R.id.select_type)
    public void selectTypeClick() {
        showPopupWindow(searchTypeTv);
    }

    @Click(R.id.fm_search_cancle)
    public void close() {
        finish();
    }

    /**
     * 启动文字搜索
     *
     * @param act
     */
    public static void startActivity(Activity act, String jumpType, String searchDefaultWord) {
        // The extras use the same keys that init reads, "jump_type" and "default_words".
        Intent intent = new Intent(act, SearchActivity_.class);
        intent.putExtra("jump_type", jumpType);
        intent.putExtra("default_words", searchDefaultWord);
        act.startActivity(intent);
    }

    @Override
    public void onCallBank(String id, String name, String keyWords, String type) {
        if (searchApi != null) {
            // Forwards the clicked item and the entry page type to searchApi for click reporting.
            searchApi.clickCallBack(jumpPage, type, keyWords, id, name);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reloads the menus on every pause, but only once the first load has succeeded.
        if (allLocalMenuList != null) {
            getMenus();
        }
    }

}
