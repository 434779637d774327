/*
 * Runs a second-level search screen: a serialized SearchBean passed in the intent fixes the
 * category (dataType), the search range and the first keyword. `init` then fetches the full menu
 * list through SearchApi, and that callback launches the first search. Searches go to the
 * presenter directly, or through the NLP recognizer first. Results come back through listener
 * callbacks, which build SearchBean sections and hand them to SearchAdapter via
 * `switchRecycleViewData`, while `switchPageState` switches between the result list, the empty
 * page and the error page. Paging state (pageNo, loadMoreNeedKeyWord), the menu list and the
 * isStartSearch flag are shared by all these callbacks, and no search runs until a non-empty menu
 * list is held.
 */
package com.mobile.mbank.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.bumptech.glide.Glide;
import com.mobile.mbank.common.api.Listener.AllMenuGetListener;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.AppMenuBean;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.common.api.utils.HideSoftInputUtil;
import com.mobile.mbank.common.api.utils.StatusBarUtil;
import com.mobile.mbank.search.R;
import com.mobile.mbank.search.adapter.txtsearch.SearchAdapter;
import com.mobile.mbank.search.adapter.txtsearch.SearchRecommendTagsAdapter;
import com.mobile.mbank.search.api.model.SearchTagBean;
import com.mobile.mbank.search.api.service.SearchListener;
import com.mobile.mbank.search.model.MenuBeanResult;
import com.mobile.mbank.search.model.Mp5998Result;
import com.mobile.mbank.search.model.SearchBean;
import com.mobile.mbank.search.model.SearchViewType;
import com.mobile.mbank.search.model.SoundLeftBean;
import com.mobile.mbank.search.presenter.SearchPresenter;
import com.mobile.mbank.search.service.SearchApi;
import com.mobile.mbank.search.util.NlpListener;
import com.mobile.mbank.search.util.NlpUtil_;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringEscapeUtils;

/**
 * @Description (二次搜索)
 */
@EActivity(R.layout.activity_search_sed_layout)
public class SecondarySearchActivity extends SearchCommonActivity implements AllMenuGetListener, SearchListener, NlpListener {

    @ViewById(R.id.search_recycleView)
    RecyclerView recyclerView;

    @ViewById(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    @ViewById(R.id.tag_recommend_ln)
    LinearLayout recommendTagsLn;

    @ViewById(R.id.tag_recommend_recycleview)
    RecyclerView recommendTagsRecycle;


    @ViewById(R.id.edit_search)
    EditText searchEdit;

    @ViewById(R.id.include_search_empty)
    View searchEmpty;

    /**
     * The empty-page text and image are reused by switchPageState for both the no-result state and
     * the network-error state.
     */
    @ViewById(R.id.search_txt_placeload)
    TextView searchResultTxtPlaceLoadView; //空页面文字

    @ViewById(R.id.search_img_placeload)
    ImageView searchResultImgPlaceLoadView;//空页面图片

    /**
     * Acts as the voice-search button while the field is empty and as the clear button while it
     * has text; afterTextChanged swaps its drawable and clearSearchTxtOrJumpVoiceSearch picks the
     * action.
     */
    @ViewById(R.id.img_search_clear)
    ImageView searchTextClearIco;

    @ViewById(R.id.img_search_clear_fm)
    FrameLayout searchTextClearIcoPar;

    @ViewById(R.id.fm_search_cancle)
    FrameLayout cancelFm;


    /**
     * Sections handed to the adapter: cleared at every startSearch, filled by case 2 of
     * switchRecycleViewData, and replaced by the suggestion section in case 3.
     */
    private List<SearchBean> mList = new ArrayList<>();

    /**
     * Created lazily on the first suggestion response and reused afterwards; only its fields are
     * overwritten per response.
     */
    private SearchBean correlationSearchBean;//自定义bean->搜索联想词

    private String jumpPage;//跳转页面
    /**
     * A non-empty value other than "menu" sends a new search straight to the presenter; "menu" or
     * empty goes through NLP first, and "menu" also raises pageSize to 24.
     */
    private String dataType;//点了哪个分类进来，把这个分类都展示在这里
    private String searchRange; //扩的搜索范围
    private SearchAdapter searchAdapter;
    private SearchApi searchApi;

    /**
     * One-based page index: reset to 1 for a new search and incremented before each load-more
     * request, then compared with the result's page count to detect the last page.
     */
    private int pageNo = 1;
    /**
     * Guards the scroll-based load-more against a second request; set in initLoadMoreListener and
     * cleared when case 2 of switchRecycleViewData adds data.
     */
    private boolean isRefreshing = false;
    private boolean isNoMoreLoad = false;
    /**
     * True once a search has been launched (IME search, suggestion click or cleared field); while
     * true, onCorrelationKeywords drops responses so late suggestions don't replace results. Any
     * text edit resets it to false.
     */
    private boolean isStartSearch=false;//点击开始搜索
    private int pageSize = 10;//每次加载更多的条数
    private String mpsImageUrl;
    /**
     * Keyword of the last startSearch call; load-more and loadData reuse it to request further
     * pages or the first page.
     */
    private String loadMoreNeedKeyWord;
    /**
     * Holds a clicked suggestion so the resulting setText does not trigger one more suggestion
     * request; cleared after that one match.
     */
    private String tagCLickName;
    /**
     * Full menu list that every search sends to the presenter; set by onAllMenuResult and replaced
     * in the background by reFrshMenus.
     */
    private List<AppMenuBean> allLocalMenuList;
    private SearchBean mMenuSearchBean;
    private SearchBean mProductsSearchBean;
    private SearchBean mCommoditySearchBean;
    private SearchBean mQuestionSearchBean;
    /**
     * Last non-null tips result, kept so the empty page can build recommended tags later.
     */
    private SearchTagBean searchAllTagBean;

    @AfterViews
    public void init() {
        StatusBarUtil.setStatusColor(this, ContextCompat.getColor(getActivity(), R.color.white));
        StatusBarUtil.setStatusBarDarkMode(getWindow(), true);
        // Intent parsing sits in its own try so malformed JSON extras still leave the rest of the
        // screen set up.
        try {
            initSearchTitle();
        } catch (Exception e) {
            e.printStackTrace();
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
        // Image base URL copied onto each result section in switchRecycleViewData; fetched here
        // and again there if still null.
        if (mpsImageUrl == null) {
            mpsImageUrl = AppCache.getInstance().getMPSImageUrl();
        }
        // Closed by onAllMenuResult or onAllMenuError once the menu request finishes.
        showProgressDialog();
        // searchApi must exist before getMenus and getWords below, which dereference it.
        if (searchApi == null) {
            searchApi = new SearchApi();
        }

        // Pull-down refresh is off and load-more fires only on an explicit pull-up, never
        // automatically near the end of the list.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is advanced before the call, and startSearch with isLoadMore
                // true leaves it as is, so the request asks for the next page.
                pageNo++;
                startSearch(loadMoreNeedKeyWord, true);
            }
        });

        // Both calls are asynchronous: the menu list arrives in onAllMenuResult, which starts the
        // first search, and the tips arrive in onSearchResult.
        getMenus();
        getWords();
        //空页面GIF
        Glide.with(this).load("file:///android_asset/gif_search_empty.gif").into(searchResultImgPlaceLoadView); //占位gif
    }

    private void initSearchEditTextListener() {
        //开启搜索
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; other actions return false so the default
                // editor handling still runs.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH: {
                        isStartSearch=true;
                        String keyWord = null;
                        Editable text = searchEdit.getText();
                        CharSequence hint = searchEdit.getHint();
                        // Example: text " ab c " becomes keyword "abc"; text "   " becomes "" and
                        // returns false with no search; empty text with hint "x" searches "x" and
                        // writes it into the field. With neither text nor hint, true is returned
                        // without searching.
                        if (text != null && text.length() > 0) {
                            keyWord = text.toString().replaceAll(" ", "");//删除空格
                            if (keyWord.length() == 0) {
                                return false;
                            }
                        } else if (hint != null && hint.toString().length() > 0) {
                            keyWord = hint.toString();
                            // setText runs the TextWatcher below synchronously before startSearch
                            // is called.
                            searchEdit.setText(keyWord);//完善hint
                            searchEdit.setSelection(keyWord.length());
                        }
                        if (keyWord != null) {
                            startSearch(keyWord, false);
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        //光标显示
        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The cursor is hidden after each search and shown again on touch; returning false
                // lets the EditText still handle the touch.
                searchEdit.setCursorVisible(true);
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit means the user is typing again, so suggestion responses are accepted
                // again.
                isStartSearch=false;
                // Non-empty text shows the clear icon and asks the presenter for suggestions
                // within searchRange, except once when the text equals a just-clicked suggestion.
                if (s != null && !s.toString().isEmpty() && !s.toString().equals("")) {
                    searchTextClearIco.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_search_clear));
                    if(tagCLickName!=null&&s.toString().equals(tagCLickName)){
                        tagCLickName=null;
                    }else{
                        mPresenter.correlationKeywords(s.toString(),searchRange); //关键词
                    }
                } else {
                    //恢复语音图标-搜索框为空
                    searchTextClearIco.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_search_voice));
                    // An empty field marks the search as started so pending suggestions are
                    // dropped, then case 1 clears the list and disables load-more.
                    isStartSearch=true;
                    switchRecycleViewData(1, false);
                }
            }
        });
    }

    @Override
    public void onCorrelationKeywords(Mp5998Result mp5998Result) {
        // Suggestions arriving after a search has started are ignored.
        if(isStartSearch){
            return;
        }
        try {
            if (correlationSearchBean == null) {
                correlationSearchBean = new SearchBean(SearchViewType.SEARCH_CORRELATION_VIEW_TYPE);
            }
            if (mp5998Result != null) {
                // The result is an HTML-escaped JSON array of strings, so it is unescaped before
                // fastjson parses it into a list.
                String result = mp5998Result.body.result;
                String keywors = StringEscapeUtils.unescapeHtml4(result);
                List<String> list = JSONArray.parseArray(keywors, String.class);
                // An empty or unparsable list leaves the current view untouched; a null response
                // still redraws case 3 with the bean's previous suggestions.
                if (list == null || list.size() == 0) {
                    return;
                }
                correlationSearchBean.dataType = dataType;
                correlationSearchBean.searchRange = searchRange;
                correlationSearchBean.keywords = "";
                correlationSearchBean.onCorrelationKeywordsList = list;
            }
            switchRecycleViewData(3, false);
        } catch (Exception e) {
            // A null body or malformed JSON ends up here and is only logged.
            LoggerFactory.getTraceLogger().error("搜索联想词", "error");
        }
    }

    @Override
    public void onSearchResult(SearchTagBean searchTagBean) {
        try {
            if (searchTagBean != null) {
                // A null result does not erase an earlier stored one, but initRecommendTags is
                // still called and returns at once for null.
                searchAllTagBean = searchTagBean;
            }
            initRecommendTags(searchTagBean);
        } catch (Exception e) {
        }
    }

    @Override
    public void onAllMenuResult(List<AppMenuBean> menuList) {
        // Stored even when empty, so startSearch can see that no menus are available and fetch
        // them again.
        allLocalMenuList = menuList;
        dismissProgressDialog();
        if (menuList == null || menuList.size() == 0) {
            switchPageState(0);
            return;
        }
        // A non-empty menu list starts the first search with the keyword from the intent.
        loadData();
    }


    @Override
    public void onSearchMenuResult(MenuBeanResult menuBeanResult) {

        // A null result disables load-more; otherwise it is enabled and the no-more-data state is
        // decided from the page count.
        if (smartRefreshLayout != null) {
            if (menuBeanResult == null) {
                smartRefreshLayout.setEnableLoadMore(false);
            } else {
                smartRefreshLayout.setEnableLoadMore(true);
            }
            boolean isLastPage = false;
            try {
                // Example: pages "3" with pageNo 3 finishes with no more data; with pageNo 2 more
                // data stays available. A null result or non-numeric pages throws inside the try,
                // is logged, and leaves isLastPage false.
                if (Integer.parseInt(menuBeanResult.pages) <= pageNo) {
                    isLastPage = true;
                } else {
                    isLastPage = false;
                }
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error("onSearchMenuResult", "格式化pages出错");
            }
            if (isLastPage) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.setNoMoreData(false);
                smartRefreshLayout.finishLoadMore();
            }
        }
        if (menuBeanResult == null) {
            return;
        }
        // Each response builds fresh menu, product and commodity sections carrying the keyword,
        // category and range; case 2 adds only those with a non-empty list.
        mMenuSearchBean = new SearchBean(SearchViewType.SEARCH_LOCAL_VIEW_TYPE);//自定义bean->功能列表
        mMenuSearchBean.keywords = menuBeanResult.searchKeywords;
        mMenuSearchBean.dataType = dataType;
        mMenuSearchBean.searchRange = searchRange;
        mMenuSearchBean.menuList = menuBeanResult.listMessageListBBeans;//自定义bean->服务

        mProductsSearchBean = new SearchBean(SearchViewType.SEARCH_PRODUCT_VIEW_TYPE);//自定义bean->产品列表
        mProductsSearchBean.keywords = menuBeanResult.searchKeywords;
        mProductsSearchBean.dataType = dataType;
        mProductsSearchBean.searchRange = searchRange;
        mProductsSearchBean.productList = menuBeanResult.products;//自定义bean->产品

        mCommoditySearchBean = new SearchBean(SearchViewType.SEARCH_COMMODITY_VIEW_TYPE);//自定义bean->商品
        mCommoditySearchBean.keywords = menuBeanResult.searchKeywords;
        mCommoditySearchBean.dataType = dataType;
        mCommoditySearchBean.searchRange = searchRange;
        mCommoditySearchBean.commodityList = menuBeanResult.commodity;//自定义bean->商品

        // isLoadMore is passed on so an empty extra page does not replace the list with the empty
        // page.
        switchRecycleViewData(2, menuBeanResult.isLoadMore);

    }

    @Override
    public void onSearchMenuResultError() {
        // Shows the network-error page.
        switchPageState(-1);
    }

    @Override
    public void onSearchPactResult(String pactText) {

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
    public void onNlpResult(int resultCode, boolean hasRefuse, SoundLeftBean soundLeftBean) {
        String smartMenu = null;
        String onVoiceString = null;
        //判断智能搜索进来
        try {
            // The recognized text is always taken; the matched standard question is used as the
            // menu hint only when hasRefuse is false. A null link in that chain throws, is caught,
            // and keeps whatever values were already set.
            if (soundLeftBean != null) {
                onVoiceString = soundLeftBean.text;
                if (!hasRefuse) {
                    smartMenu = soundLeftBean.matchInfo.extraInfo.STANDARD_QUESTION;
                }
            }
        } catch (Exception e) {

        }
        // Without recognized text, the search falls back to the field's current text, and returns
        // without searching if there is none.
        if (onVoiceString == null) {
            Editable text = searchEdit.getText();
            if (text == null) {
                return;
            }
            onVoiceString = text.toString();
        }

        // pageNo here is the 1 set by startSearch for a new search.
        getXiaoISearchF(smartMenu, onVoiceString, allLocalMenuList, pageNo, pageSize);

    }

    private void initRecommendTags(SearchTagBean searchTagBean) {
        // Tags are built only while the tag area is hidden, so repeated empty pages do not rebuild
        // the grid.
        int visibility = recommendTagsLn.getVisibility();
        if (visibility == View.VISIBLE) {
            return;
        }
        // Both the tips result and the menu list are required, because tags are resolved against
        // menus.
        if (searchTagBean == null || allLocalMenuList == null) {
            return;
        }
        List<SearchTagBean.RecommendListBean> recommendList = searchTagBean.recommendList;
        if (recommendList == null || recommendList.size() == 0) {
            return;
        }
        List<AppMenuBean> recommendMenuList = new ArrayList<>();
        // Each recommend id is compared with every menu's currentMenuId; a menu that matches
        // several ids is added once for each of them.
        for (SearchTagBean.RecommendListBean bean : recommendList) {
            for (AppMenuBean allMenuBean : allLocalMenuList) {
                if (bean.id.equals(allMenuBean.currentMenuId)) {
                    recommendMenuList.add(allMenuBean);
                }
            }
        }
        if (recommendMenuList.size() == 0) {
            return;
        }
        // The presenter fills in a logo for each matched menu before the tags are shown.
        for (AppMenuBean menu : recommendMenuList) {
            if (mPresenter != null) {
                mPresenter.getMenuLogo(menu, allLocalMenuList);
            }
        }
        recommendTagsLn.setVisibility(View.VISIBLE);
        // Tags are laid out in a four-column grid.
        recommendTagsRecycle.setLayoutManager(new GridLayoutManager(this, 4));
        SearchRecommendTagsAdapter searchRecommendTagsAdapter = new SearchRecommendTagsAdapter(getActivity());
        recommendTagsRecycle.setAdapter(searchRecommendTagsAdapter);
        searchRecommendTagsAdapter.setData(recommendMenuList);
    }

    /**
     * 查询列表
     */
    private void startSearch(String keyWord, boolean isLoadMore) {
        // Saved before any check, so a later load-more or a menu-list retry uses this keyword.
        loadMoreNeedKeyWord = keyWord;
        try {
            HideSoftInputUtil.hideKeyboard(getActivity());
            // Without menus, the list is requested again and the empty page shown; the new
            // onAllMenuResult then calls loadData, which retries with the saved keyword.
            if (allLocalMenuList == null || allLocalMenuList.size() == 0) {
                getMenus();
                switchPageState(0);
                return;
            }
            // A load-more keeps earlier pages in the adapter, since case 2 appends; a new search
            // clears the adapter and resets pageNo to 1.
            mList.clear();
            if (isLoadMore) {
                //上拉加载查询列表
                getXiaoISearchF(null, keyWord, allLocalMenuList, pageNo, pageSize);
            } else {
                  /* 首次 进入搜索，判断判断是否属于其它tab条件或者不是通过黄页的tab进行搜索，这部分通过智能搜索判断
                       黄页tab分类搜索，不使用nlp
                    */
                searchAdapter.clearData();
                pageNo = 1;
                // A category other than "menu" searches directly; otherwise the keyword goes to
                // the NLP recognizer, whose answer arrives in onNlpResult.
                if (!TextUtils.isEmpty(dataType) && !dataType.equals("menu")) {
                    getXiaoISearchF(null, keyWord, allLocalMenuList, pageNo, pageSize);
                    //不是黄页的tab
                } else {
                    //这里要判断是否是智能搜索进来
                    NlpUtil_.getInstance_(getActivity()).startRecognizer(keyWord, this);
                }

            }
            // Hides the cursor after launching a search; touching the field shows it again.
            searchEdit.setCursorVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //显示智能搜索数据
    private void getXiaoISearchF(String smartMenu, String keywords, List<AppMenuBean> allLocalMenuList, int pageNo, int pageSize) {
        // Adds the screen's dataType and searchRange; the answer comes back through
        // onSearchMenuResult or onSearchMenuResultError.
        mPresenter.searchFunction(smartMenu, keywords, dataType, searchRange, allLocalMenuList, pageNo, pageSize);
    }

    private void switchRecycleViewData(int type, boolean isLoadMore) {
        // Every case first switches to the result list; case 1 clears it, case 2 shows search
        // results and case 3 shows suggestions.
        switchPageState(1);
        switch (type) {
            case 1:
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.setEnableLoadMore(false);//没数据不开启
                }
                if (searchAdapter != null) {
                    searchAdapter.clearData();
                }
                break;
            case 2:
                if (searchAdapter != null) {
                    if (mpsImageUrl == null) {
                        mpsImageUrl = AppCache.getInstance().getMPSImageUrl();
                    }

                    // Sections are added in a fixed order (menus, products, commodities,
                    // questions), each only when its list is non-empty.
                    if (mMenuSearchBean != null && mMenuSearchBean.menuList != null && mMenuSearchBean.menuList.size() > 0) {
                        mMenuSearchBean.mpsImageUrl = mpsImageUrl;
                        mList.add(mMenuSearchBean);
                    }

                    if (mProductsSearchBean != null && mProductsSearchBean.productList != null && mProductsSearchBean.productList.size() > 0) {
                        mProductsSearchBean.mpsImageUrl = mpsImageUrl;
                        mList.add(mProductsSearchBean);
                    }

                    if (mCommoditySearchBean != null && mCommoditySearchBean.commodityList != null && mCommoditySearchBean.commodityList.size() > 0) {
                        mCommoditySearchBean.mpsImageUrl = mpsImageUrl;
                        mList.add(mCommoditySearchBean);
                    }

                    if (mQuestionSearchBean != null && mQuestionSearchBean.questionList != null && mQuestionSearchBean.questionList.size() > 0) {
                        mQuestionSearchBean.mpsImageUrl = mpsImageUrl;
                        mList.add(mQuestionSearchBean);
                    }
                    // With no section, a load-more returns quietly, leaving earlier pages shown
                    // and isRefreshing untouched; a new search shows the empty page.
                    if (mList.size() == 0) {
                        if (isLoadMore) {
                            return;
                        }else{
                            switchPageState(0);
                        }
                    }else{
                        // addData appends, which is how further pages follow earlier ones.
                        searchAdapter.addData(mList);
                    }
                    isRefreshing = false;//表示加载更多完成
                }
                break;
            case 3:
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.setEnableLoadMore(false);//没数据不开启
                }
                if (searchAdapter != null) {
                    // The adapter is cleared first; mList is replaced by the suggestion section
                    // only when it has suggestions, otherwise the current mList is shown again.
                    searchAdapter.clearData();
                    if (correlationSearchBean != null && correlationSearchBean.onCorrelationKeywordsList != null && correlationSearchBean.onCorrelationKeywordsList.size() > 0) {
                        mList.clear();
                        mList.add(correlationSearchBean);
                    }
                    searchAdapter.addData(mList);
                }
                break;
        }
    }

    /**
     * -1 shows the network-error page, 0 shows the no-result page with recommended tags, and 1
     * shows the result list.
     */
    private void switchPageState(int type) {
        switch (type) {
            case -1:
                recommendTagsLn.setVisibility(View.GONE);
                searchEmpty.setVisibility(View.VISIBLE);
                smartRefreshLayout.setVisibility(View.GONE);
                searchResultTxtPlaceLoadView.setText("请检查网络或稍后重试");
                searchResultImgPlaceLoadView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_net_erro));
                break;
            case 0:
                try {
                    // Tags are built before the tag area is made visible, because
                    // initRecommendTags does nothing once the area is visible.
                    initRecommendTags(searchAllTagBean);
                    Editable text = searchEdit.getText();
                    if (text != null) {
                        String searchKey = text.toString();
                        searchEmpty.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setVisibility(View.GONE);
                        recommendTagsLn.setVisibility(View.VISIBLE);
                        Glide.with(this).load("file:///android_asset/gif_search_empty.gif").into(searchResultImgPlaceLoadView); //占位gif
                        // The message quotes the field's current text; any exception in this case
                        // is swallowed.
                        searchResultTxtPlaceLoadView.setText("找不到与\"" + searchKey + "\"匹配的内容");
                    }
                } catch (Exception e) {
                }
                break;
            case 1:
                recommendTagsLn.setVisibility(View.GONE);
                searchEmpty.setVisibility(View.GONE);
                smartRefreshLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN, a focused EditText loses focus and the keyboard is hidden when the
        // touch falls outside it; the event is always passed on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // Strict comparisons mean a touch exactly on the field's edge counts as outside.
            // Example: a field at left 0, width 300 and a touch at x 300 hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                // Focus is cleared here so the caller only has to hide the keyboard.
                v.clearFocus();
                return true;
            }
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (im != null) {
                // HIDE_NOT_ALWAYS leaves a keyboard that the user opened explicitly on screen.
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void getWords() {
        // The tips arrive in onSearchResult.
        searchApi.getSearchTips(this);
    }

    /**
     * 获取全部菜单信息
     */
    public void getMenus() {
        // Results come back to this activity's onAllMenuResult or onAllMenuError, which may start
        // a search.
        searchApi.getAllPalace(true, this);
    }

    public void reFrshMenus() {
        if (searchApi != null) {
            // A separate listener only replaces the stored menu list, with no dialog, page change
            // or search; errors are ignored.
            searchApi.getAllPalace(true, new AllMenuGetListener() {
                @Override
                public void onAllMenuResult(List<AppMenuBean> list) {
                    allLocalMenuList = list;
                }

                @Override
                public void onAllMenuError() {
                }
            });
        }
    }

    @Override
    public void tagClickName(String tagName) {
    }

    @Override
    public void tagClear() {
    }

    @Click(R.id.fm_search_cancle)
    public void closePage() {
        finish();
    }

    @Override
    public void onRecordClickTagName(String tagName) {

    }

    @Override
    public void onCorrelationKeywordsClick(String keywords) {
        if (keywords != null) {
            // Order matters: tagCLickName is set before setText so the watcher skips one
            // suggestion request, and isStartSearch is set after setText because the watcher
            // resets it to false.
            tagCLickName=keywords;
            searchEdit.setText(keywords);
            isStartSearch=true;
            startSearch(keywords, false);
        }
    }

    @Override
    protected SearchPresenter CreatePresenter() {
        return new SearchPresenter();
    }


    @Override
    public void onProductClick(MenuBeanResult.ProductBean productBean) {
        // Does nothing until init has created searchApi.
        if (searchApi == null) {
            return;
        }
        H5NebulaHeplerService h5NebulaHeplerService = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5NebulaHeplerService.class.getName());
    }

    @Override
    public void onMoreClick(int searchViewType, SearchBean searchBean) {

    }

    @Override
    public void onMenuCLick(AppMenuBean menu) {
        H5NebulaHeplerService h5NebulaHeplerService = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5NebulaHeplerService.class.getName());
    }


    /**
     * 根据输入内容实现不同ico动作
     */
    @Click(R.id.img_search_clear)
    public void clearSearchTxtOrJumpVoiceSearch() {
        Editable text = searchEdit.getText();
        // An empty field opens voice search with the jump type and the current (empty) text;
        // otherwise the text is cleared, which also triggers the watcher's empty branch.
        if (text == null || text.toString().length() < 1) {
            //跳转到语音搜索页面
            Intent i = new Intent(this, SoundSearchActivity_.class);
            i.putExtra("jump_type", jumpPage);
            i.putExtra("default_words", searchEdit.getText().toString());
            startActivity(i);
        } else {
            //清空并恢复语音图标
            searchEdit.setText("");
            switchRecycleViewData(1, false);
        }
    }

    @Click(com.mobile.mbank.common.api.R.id.watchplus_view_back_img)
    public void close() {
        finish();
    }

    /**
     * @Description: 跳转搜索编辑
     */
    public static void startActivity(Activity activity, SearchBean searchBean, String jumpPage) {
        // The bean travels as JSON under "searchData" together with "jump_type"; initSearchTitle
        // reads both back.
        String searchBeanString = JSON.toJSONString(searchBean);
        Intent i = new Intent(activity, SecondarySearchActivity_.class);
        i.putExtra("searchData", searchBeanString);
        i.putExtra("jump_type", jumpPage);
        activity.startActivity(i);
    }

    private void initSearchTitle() throws Exception {
        jumpPage = getIntent().getStringExtra("jump_type");
        String searchData = getIntent().getStringExtra("searchData");
        // Without "searchData", dataType and searchRange stay null, so the first search takes the
        // NLP path, and the field is left as is.
        if (searchData != null) {
            SearchBean searchBean = JSON.parseObject(searchData, SearchBean.class);
            dataType = searchBean.dataType;
            searchRange = searchBean.searchRange;
            if ("menu".equals(dataType)) {
                pageSize = 24;
            }
            String defaultWords = searchBean.keywords;
            if (defaultWords != null) {
                // The keyword is kept for the first search launched by loadData; with no keyword
                // the field shows a placeholder but the search keyword stays null.
                loadMoreNeedKeyWord =defaultWords;
                searchEdit.setText(defaultWords);
            } else {
                searchEdit.setText("搜索");//防止空
            }
            searchTextClearIco.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_search_clear));
            searchEdit.setCursorVisible(false);
            // The caret goes to the end of the text and focus is dropped, so the keyboard does not
            // open on arrival.
            searchEdit.setSelection(searchEdit.getText().toString().length());
            searchEdit.clearFocus();
        }
    }

    private void loadData() {
        //第一次进来，或者其他tab过来的
        startSearch(loadMoreNeedKeyWord,true);
    }


    private boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // Example: range 2000, extent 800 and offset 1200 add up to 2000, so the list counts as
        // scrolled to the bottom.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * 点击回调
     */
    @Override
    public void onCallBank(String id, String name,String keyWords,String d_type) {
        if(searchApi!=null){
            // Forwards the clicked item together with jumpPage; nothing is sent before init
            // creates searchApi.
            searchApi.clickCallBack(jumpPage,d_type,keyWords,id,name);
        }
    }

    @Deprecated
    private void initLoadMoreListener(final LinearLayoutManager linearLayoutManager, final SearchAdapter searchAdapter) {
        // setOnScrollListener replaces the listener set by this deprecated call instead of adding
        // one beside it.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (SecondarySearchActivity.this.isSlideToBottom(recyclerView) && !isNoMoreLoad && !isRefreshing) {
                        // Loads the next page only when the list is idle at the bottom, no request
                        // is running, more than 9 items are shown and a keyword is known.
                        if (searchAdapter.getItemNum() > 9 && loadMoreNeedKeyWord != null) {
                            //数据超过10条才有加载，且没有加载中时，执行加载
                            isRefreshing = true;
                            pageNo++;
                            startSearch(loadMoreNeedKeyWord, true);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The menu list is refreshed in the background only when one was already loaded, so later
        // searches use current menus.
        if(allLocalMenuList!=null){
            reFrshMenus();
        }
    }
}
