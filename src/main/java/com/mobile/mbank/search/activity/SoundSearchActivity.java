/*
 * Runs a voice search screen that shows what the user said and how the app replied as chat entries
 * in a list. RecordView passes speech events to a SpeechListener, and the adapter renders them as
 * right (user) and left (app) entries. A final semantic result leads to one of three things: open
 * a cached menu page, show a hint to rephrase, or start a transfer. The transfer flow keeps
 * `transferBean` and `money` across a login round trip. The presenter then calls back
 * `onContactsListResult`, which either redirects straight to the transfer page or lists payees to
 * pick from. A local broadcast receiver, registered in `init` and unregistered in `onDestroy`,
 * turns tip taps into new recognition requests.
 */
package com.mobile.mbank.search.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.activity.BasePresenterActivity;
import com.mobile.mbank.common.api.adapter.RecyclerItemClickListener;
import com.mobile.mbank.common.api.adapter.divider.HorizontalDividerItemDecoration;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.service.LoginService;
import com.mobile.mbank.common.api.utils.HandlerUtil;
import com.mobile.mbank.common.api.utils.StatusBarUtil;
import com.mobile.mbank.common.api.utils.UIHandler;
import com.mobile.mbank.search.R;
import com.mobile.mbank.search.adapter.SoundSearchAdapter;
import com.mobile.mbank.search.api.model.SearchTagBean;
import com.mobile.mbank.search.api.service.SearchListener;
import com.mobile.mbank.search.model.AlertBean;
import com.mobile.mbank.search.model.BankPayee;
import com.mobile.mbank.search.model.MenuBeanResult;
import com.mobile.mbank.search.model.MenuListBean;
import com.mobile.mbank.search.model.SearchBean;
import com.mobile.mbank.search.model.SearchViewType;
import com.mobile.mbank.search.model.SoundLeftBean;
import com.mobile.mbank.search.model.SoundRightBean;
import com.mobile.mbank.search.model.SoundSearchBean;
import com.mobile.mbank.search.model.TransferBean;
import com.mobile.mbank.search.presenter.SoundPresenter;
import com.mobile.mbank.search.service.SearchApi;
import com.mobile.mbank.search.util.AlertPopupWindow;
import com.mobile.mbank.search.util.RecordView;
import com.mobile.mbank.search.util.SearchUtil;
import com.mobile.mbank.search.util.SpeechListener;
import com.mobile.mbank.search.view.ISoundSearchView;
import com.mpaas.mas.adapter.api.MPLogger;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 语音搜索界面
 */
@EActivity(R.layout.activity_sound_search_layout)
public class SoundSearchActivity extends BasePresenterActivity<ISoundSearchView, SoundPresenter> implements ISoundSearchView, SearchListener {
    /**
     * Injected by AndroidAnnotations, so these views are usable only from `init` onward.
     */
    @ViewById(R.id.recycleView)
    RecyclerView mRecyclerView;
    @ViewById(R.id.iv_close)
    ImageView ivClose;
    @ViewById(R.id.recordView)
    RecordView recordView;
    /**
     * Injected helper. `getSearchTips` answers through `onSearchResult`, and `paramsValue` is the
     * score threshold read in `showMoreFunctionView`.
     */
    @Bean
    SearchApi searchApi;
    /**
     * Created once in `initRecyclerView` and set to null in `onDestroy`.
     */
    private SoundSearchAdapter mAdapter;
    private SearchBroadcastReceiver mBroadcastReceiver;
    /**
     * Pending transfer request built from a voice command. `onResume` sends it to the payee
     * lookup, and `onContactsListResult` resets it to null, so later resumes pass null.
     */
    private TransferBean transferBean;
    private List<AlertBean> alertBeans;
    /**
     * Spoken amount, kept apart from `transferBean` so it survives after that request is cleared
     * and can be reused when the user taps a payee or the transfer entry.
     */
    private String money;
    /**
     * Taken from the `jump_type` extra and passed on to reminder tips, `SearchUtil.getSearchRange`
     * and every follow-up search screen. It stays empty when the intent has no extras.
     */
    private String jumpPage = "";//跳转页面
    /**
     * Taken from the `default_words` extra and only forwarded to the text search screen.
     */
    private String defaultWords = "";
    private SoundSearchBean soundSearchBean;
    /**
     * Filled by `onSearchPactResult` and handed to the help popup. It is empty until that callback
     * arrives.
     */
    private String pactText = "";

    /**
     * Runs on every return to this screen, including after the login started by a transfer
     * command, so a pending `transferBean` gets its payee lookup once the user is logged in.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppCache.getInstance().isLogin()) {//已经登录状态
            mPresenter.getPayeeList(this, transferBean);
        }
    }

    /**
     * Order matters: `initData` must set `jumpPage` before `getReminderTips` uses it, and
     * `initRecyclerView` must create `mAdapter` before any speech callback touches it.
     */
    @AfterViews
    public void init() {
        StatusBarUtil.setStatusColor(this, ContextCompat.getColor(this.getActivity(), R.color.white));//状态栏字体为黑色
        StatusBarUtil.setStatusBarDarkMode(getWindow(), true);
        initData();
        initRecyclerView();
        // The answer arrives asynchronously in `onSearchResult`.
        searchApi.getSearchTips(this);
        mPresenter.getReminderTips(jumpPage, "VOC");
        recordView.setSpeechListener(new SpeechListener() {
            @Override
            public void onVolumeChanged(int volume) {
                // The waveform view exists only while the listening entry is shown, so volume
                // updates before that are dropped.
                if (mAdapter.getWaveformView() != null) {
                    mAdapter.getWaveformView().updateAmplitude(volume);
                }
            }

            @Override
            public void onSemantemeStart() {
                mAdapter.showListenView();
            }

            @Override
            public void onSemantemeCancle() {

            }

            @Override
            public void onSemantemeResult(int stateCode, SoundLeftBean soundLeftBean, final SoundRightBean soundRightBean) {
               final SoundRightBean.Mean.Cmd resultCmd;
                // Replaced with an empty bean so the unfinished-dialogue branch can always write
                // its answer text into it.
                if (soundLeftBean == null) {
                    soundLeftBean = new SoundLeftBean();
                }
                switch (stateCode) {
                    case 1:
                        mAdapter.showNoListenView();
                        break;
                    case 4://语音识别成功
                        MPLogger.info("语义理解成功", (soundRightBean != null ? soundRightBean.text : null) + "");
                        if (soundRightBean != null) {
                            // The `iFlytekQA` service is treated as small talk: the user's words
                            // are echoed and a rephrase hint follows.
                            if (soundRightBean.service.equals("iFlytekQA")) {//闲聊
                                showChangeWordView(soundRightBean);
                            } else {
                                showRightView(soundRightBean);
                                // Only the first command of the result is acted on.
                                resultCmd = soundRightBean.data.result.get(0);
                                String cmd = resultCmd.cmd;
                                switch (cmd) {
                                    case "transfer_accounts":
                                        // When the dialogue has not ended, the service's answer is
                                        // shown as a left entry, for example asking for the
                                        // missing amount. When it has ended, a named menu is
                                        // opened; otherwise, if the command name is the transfer
                                        // phrase, the transfer flow starts.
                                        if (soundRightBean.sessionIsEnd) {
                                            if (!TextUtils.isEmpty(resultCmd.menu)) {
                                                onSearchMenuResult(matchMenuLinkWithName(resultCmd.menu));
                                            } else if(!TextUtils.isEmpty(resultCmd.cmd_name) && resultCmd.cmd_name.equals("我要转账")){
                                                //收集前端参数，转账金额，收款人姓名
                                                if (mPresenter != null && mRecyclerView != null) {
                                                    // After one second, builds the pending transfer from
                                                    // the spoken payee name and amount, then either
                                                    // requests the payee list or starts login.
                                                    HandlerUtil.getInstance().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (mRecyclerView != null) {
                                                                transferBean = new TransferBean();
                                                                transferBean.name = resultCmd.name;
                                                                transferBean.money = resultCmd.money;
                                                                money = transferBean.money;
                                                                if (AppCache.getInstance().isLogin()) {
                                                                    if (mPresenter != null) {
                                                                        mPresenter.getPayeeList(SoundSearchActivity.this, transferBean);
                                                                    }
                                                                } else {
                                                                    // Not logged in: login starts on the top activity,
                                                                    // and the stored `transferBean` is looked up in
                                                                    // `onResume` when the user comes back.
                                                                    LoginService loginService = (LoginService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().
                                                                            findServiceByInterface(LoginService.class.getName());
                                                                    loginService.loginStart(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get());
                                                                }
                                                            }
                                                        }
                                                    }, 1000);
                                                }
                                            }
                                        }else {
                                            soundLeftBean.text = soundRightBean.answer.text;
                                            showLeftView(soundLeftBean);
                                        }
                                        break;
                                    // Both product commands open the cached menu named for the
                                    // product center.
                                    case "product_recommend":
                                    case "product_center":
                                        onSearchMenuResult(matchMenuLinkWithName("产品中心"));
                                        break;
                                    case "function_menu":
                                        onSearchMenuResult(matchMenuLinkWithName(resultCmd.menu));
                                        break;
                                    // Calendar commands use the command name, not the `menu`
                                    // field, as the menu key.
                                    case "calendar":
                                        onSearchMenuResult(matchMenuLinkWithName(resultCmd.cmd_name));
                                        break;
                                    default:
                                        break;
                                }
                            }

                        }
                        break;
                }
            }
        });
        // Handles `tip_click` (a suggested phrase was tapped) and `LOGIN_FINISH`, both sent
        // through LocalBroadcastManager.
        mBroadcastReceiver = new SearchBroadcastReceiver();
        MPLogger.info("mBroadcastReceiver---classname", mBroadcastReceiver.getClass().getName());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("tip_click");
        intentFilter.addAction("LOGIN_FINISH");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * With no extras, `jumpPage` and `defaultWords` keep their empty defaults. With extras but a
     * missing key, `Bundle.getString` yields null instead.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bundle.getString("EVENT_PARAM");
            jumpPage = bundle.getString("jump_type");
            defaultWords = bundle.getString("default_words");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The adapter is created only once, and it also supplies the size and color of the row
     * dividers.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        if (mAdapter == null) {
            mAdapter = new SoundSearchAdapter(this);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setLayoutManager(linearLayoutManager);
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                    .sizeProvider(mAdapter)
                    .colorProvider(mAdapter)
                    .build());
        }
        // Clicks are routed by the string tag of the clicked view; untagged views are ignored.
        mAdapter.setOnItemClickListener(new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (view.getTag() != null) {
                    // A payee picked from the list becomes the transfer target, with the amount
                    // taken from `money`, and the transfer page opens right away.
                    if (TextUtils.equals(view.getTag().toString(), "bank_card")) {//选择收款人界面
                        TransferBean transferBean = new TransferBean();
                        BankPayee bankContacts = mAdapter.getResultList().get(position).payee;
                        transferBean.money = money;
                        transferBean.name = bankContacts.accountName;
                        transferBean.recAccount = bankContacts.account;
                        mPresenter.redirectH5Page(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get(), transferBean);
                    } else if (TextUtils.equals(view.getTag().toString(), "h5_page")) {
                        SoundLeftBean soundLeftBean = mAdapter.getResultList().get(position).soundLeftBean;
                    } else if (TextUtils.equals(view.getTag().toString(), "tranfer")) {//转账
                        SoundLeftBean soundLeftBean = new SoundLeftBean();
                        soundLeftBean.text = getResources().getString(R.string.sound_tips_transfer_text);
                        showLeftView(soundLeftBean);
                        final TransferBean transferBean = new TransferBean();
                        transferBean.money = money;
                        transferBean.name = mPresenter.name;
                        mRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mRecyclerView != null && mPresenter != null) {
                                    mPresenter.redirectH5Page(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get(), transferBean);
                                }
                            }
                        }, 1000);
                    } else if (TextUtils.equals(view.getTag().toString(), "showTips")) {//显示工具提示

                        SoundRightBean soundRightBean = new SoundRightBean();
                        soundRightBean.text = view.getResources().getString(R.string.sound_tips_text2);
                        showRightView(soundRightBean);
                        SoundLeftBean soundLeftBean = new SoundLeftBean();
                        soundLeftBean.text = view.getResources().getString(R.string.sound_tips_text3);
                        showLeftView(soundLeftBean);
                    } else if (TextUtils.equals(view.getTag().toString(), "menu_first_all")) {
                        SearchBean searchBean = new SearchBean();
                        if(mAdapter.getData().get(position).functionMenuList.size() >0){
                            searchBean.keywords = mAdapter.getData().get(position).functionMenuList.get(0).keyWords;
                        }
                        searchBean.searchRange = SearchUtil.getSearchRange(jumpPage);
                        searchBean.dataType = "menu";
                        searchBean.type = SearchViewType.SEARCH_LOCAL_VIEW_TYPE;
                        searchBean.menuList = mAdapter.getData().get(position).functionMenuList;
                        SecondarySearchActivity_.startActivity(SoundSearchActivity.this, searchBean, jumpPage);
                    } else if (TextUtils.equals(view.getTag().toString(), "menu_two_all")) {
                        SearchBean searchBean = new SearchBean();
                        if(mAdapter.getData().get(position).productBeanList.size() >0){
                            searchBean.keywords = mAdapter.getData().get(position).productBeanList.get(0).keywords;
                        }
                        searchBean.searchRange = SearchUtil.getSearchRange(jumpPage);
                        searchBean.dataType = "product";
                        searchBean.type = SearchViewType.SEARCH_PRODUCT_VIEW_TYPE;
                        searchBean.productList = mAdapter.getData().get(position).productBeanList;
                        SecondarySearchActivity_.startActivity(SoundSearchActivity.this, searchBean, jumpPage);

                    } else if (TextUtils.equals(view.getTag().toString(), "menu_three_all")) {
                        SearchBean searchBean = new SearchBean();
                        if(mAdapter.getData().get(position).commodityList.size() >0){
                            searchBean.keywords = mAdapter.getData().get(position).commodityList.get(0).keywords;
                        }
                        searchBean.searchRange = SearchUtil.getSearchRange(jumpPage);
                        searchBean.dataType = "commodity";
                        searchBean.type = SearchViewType.SEARCH_COMMODITY_VIEW_TYPE;
                        searchBean.commodityList = mAdapter.getData().get(position).commodityList;
                        SecondarySearchActivity_.startActivity(SoundSearchActivity.this, searchBean, jumpPage);

                    } else if (TextUtils.equals(view.getTag().toString(), "try_text_search")) {//尝试文字搜索
                        SearchActivity.startActivity(SoundSearchActivity.this, jumpPage, defaultWords);
                    }
                }
            }
        });
    }

    /**
     * The question icon asks the presenter for help items, which come back in `onAlertResult`.
     */
    @Click({R.id.iv_close, R.id.iv_question})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                this.finish();
                break;
            case R.id.iv_question:
                mPresenter.getAlert();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Exact-name lookup in the cached menu map. It returns null when the name is absent, and
     * `onSearchMenuResult(MenuBean)` then does nothing.
     */
    private MenuListBean.MenuBean matchMenuLinkWithName(String menuName) {
        MenuListBean.MenuBean menuBean = null;
        Map<String, MenuListBean.MenuBean> menuList = AppCache.getInstance().getObject(MenuListBean.class).menuList;
        if (menuList.containsKey(menuName)) {
            menuBean = menuList.get(menuName);
        }
        return menuBean;
    }

    @Override
    protected SoundPresenter CreatePresenter() {
        return new SoundPresenter();
    }

    /**
     * The pending request is cleared first, so a later `onResume` does not repeat the lookup. Zero
     * payees gives a no-contacts message plus an empty list; one payee gives an automatic redirect
     * after one second; more than one asks which account, and the pick is handled by the
     * `bank_card` click.
     */
    @Override
    public void onContactsListResult(final TransferBean transferBean, final List<SoundSearchBean> soundSearchBeans) {
        this.transferBean = null;
        if (soundSearchBeans.size() == 0) {//没有收款人

            SoundLeftBean soundLeftBean = new SoundLeftBean();
            soundLeftBean.text = getResources().getString(R.string.sound_result_no_contacts);
            showLeftView(soundLeftBean);
            mAdapter.showBankListView(soundSearchBeans);
        } else if (soundSearchBeans.size() == 1) {//只有一个收款人

            SoundLeftBean soundLeftBean = new SoundLeftBean();
            soundLeftBean.text = getResources().getString(R.string.sound_tips_transfer_text);
            showLeftView(soundLeftBean);
            UIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The presenter is null after `onDestroy`, so a redirect still pending when
                    // the screen closes is skipped.
                    if (mPresenter == null) {
                        return;
                    }
                    BankPayee bankContacts = soundSearchBeans.get(0).payee;
                    transferBean.name = bankContacts.accountName;
                    transferBean.recAccount = bankContacts.account;
                    mPresenter.redirectH5Page(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get(), transferBean);
                }
            }, 1000);

        } else {//多个收款人
            SoundLeftBean soundLeftBean = new SoundLeftBean();
            soundLeftBean.text = getResources().getString(R.string.sound_which_account);
            showLeftView(soundLeftBean);
            mAdapter.showBankListView(soundSearchBeans);
        }
    }

    /**
     * 如何操作
     */
    @Override
    public void onAlertResult(List<AlertBean> alertBeans) {
        // The popup is shown only for a non-empty list, together with whatever agreement text has
        // arrived so far.
        if(alertBeans != null && !alertBeans.isEmpty()){
            AlertPopupWindow popupWindow = new AlertPopupWindow(this, alertBeans, this.pactText);
            popupWindow.showPopupWindow();
        }
    }

    @Override
    public void showRightView(SoundRightBean soundRightBean) {
        mAdapter.showRightView(soundRightBean);
    }

    @Override
    public void showLeftView(SoundLeftBean soundLeftBean) {
        mAdapter.showLeftView(soundLeftBean);
    }

    /**
     * Echoes the user's words as a right entry, then adds the rephrase hint.
     */
    @Override
    public void showChangeWordView(SoundRightBean soundRightBean) {
        mAdapter.showRightView(soundRightBean);
        mAdapter.showChangeWordView(soundRightBean);
    }

    @Override
    public void showNoFunctionView(SoundRightBean soundRightBean) {
        mAdapter.showNoFunctionView(soundRightBean);
    }

    /**
     * An empty match list falls back to the rephrase hint. Otherwise the top entry's score is
     * compared with `searchApi.paramsValue`: with a threshold of 0.8, a score of 0.9 shows only
     * the first match, while 0.5 shows every match.
     */
    @Override
    public void showMoreFunctionView(final List<SoundLeftBean> soundLeftBeans, final SoundRightBean soundRightBean) {
        if (soundLeftBeans.isEmpty()) {//聚合搜索没有匹配的，就按照无匹配的聚合回复
            showChangeWordView(soundRightBean);
        } else {
            String title;
            double score = soundLeftBeans.get(0).matchInfo.score;
            if (score > searchApi.paramsValue ||
                    soundLeftBeans.size() == 1) {
                UIHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 1000);

            }
            mAdapter.showRightView(soundRightBean);
            title = getResources().getString(R.string.sound_result_for_you);
            SoundLeftBean soundLeftBean = new SoundLeftBean();
            soundLeftBean.text = title;
            showLeftView(soundLeftBean);
            mAdapter.showMoreFunctionView(score > searchApi.paramsValue ? soundLeftBeans.subList(0, 1) : soundLeftBeans);
        }

    }

    /**
     * The start view with suggested phrases is added only once; `hasShowStartView` stops a second
     * result from adding it again.
     */
    @Override
    public void onSearchResult(SearchTagBean searchTagBean) {
        if (searchTagBean.semanticWordsList != null) {
            if (mAdapter != null && !mAdapter.hasShowStartView()) {
                soundSearchBean = new SoundSearchBean();
                soundSearchBean.semanticWordsList = searchTagBean.semanticWordsList;
                mAdapter.showStartView(soundSearchBean);
            }
        }

    }

    @Override
    public void onError() {

    }

    /**
     * Unregisters the receiver and detaches the speech listener so no callbacks reach a destroyed
     * screen. Presenter and adapter are then set to null, which the delayed tasks check for the
     * presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mBroadcastReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        }
        if (recordView != null) {
            recordView.removeSpeechListener();
        }
        if (mAdapter != null) {
            mAdapter = null;
        }
        if (mPresenter != null) {
            mPresenter = null;
        }
    }

    /**
     * Copies `searchKeywords` into each product and commodity, so the "show all" rows can pass
     * keywords to the secondary search.
     */
    @Override
    public void onSearchMenuResult(MenuBeanResult menuBeanResult) {
        if (menuBeanResult != null) {
            if(menuBeanResult.products != null && !menuBeanResult.products.isEmpty()){
                for (MenuBeanResult.ProductBean productBean : menuBeanResult.products) {
                    productBean.keywords = menuBeanResult.searchKeywords;
                }
            }
            if(menuBeanResult.commodity != null && !menuBeanResult.commodity.isEmpty()){
                for(MenuBeanResult.Commodity commodity : menuBeanResult.commodity){
                    commodity.keywords = menuBeanResult.searchKeywords;
                }
            }
            boolean hasMenuList = (menuBeanResult.listMessageListBBeans != null && !menuBeanResult.listMessageListBBeans.isEmpty());
            boolean hasProductList = (menuBeanResult.products != null && !menuBeanResult.products.isEmpty());
            boolean hasCommodityList = (menuBeanResult.commodity != null && !menuBeanResult.commodity.isEmpty());
            // Results are shown if any one of the three lists is non-empty; when all three are
            // null or empty, the rephrase hint is shown.
            if (hasMenuList || hasProductList || hasCommodityList) {
                SoundLeftBean soundLeftBean = new SoundLeftBean();
                String resultStr = getResources().getString(R.string.sound_result_for_you);
                soundLeftBean.text = resultStr;
                showLeftView(soundLeftBean);
                mAdapter.showSearchFunctionView(menuBeanResult);
                if (hasMenuList && !hasProductList && !hasCommodityList) {
                    if (menuBeanResult.listMessageListBBeans.size() == 1 && mPresenter != null && mRecyclerView != null) {
                        mRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mRecyclerView != null) {
                                }
                            }
                        }, 1000);
                    }
                }
            } else {
                mAdapter.showChangeWordView(null);
            }

        }
    }

    @Override
    public void onSearchMenuResultError() {

    }

    @Override
    public void onSearchPactResult(String text) {
        this.pactText = text;
    }

    /**
     * Overload for a menu entry from the cache. A null entry is ignored, and an entry without a
     * link shows the rephrase hint.
     */
    public void onSearchMenuResult(MenuListBean.MenuBean menuBeanResult){
        if(menuBeanResult != null){
            if(!TextUtils.isEmpty(menuBeanResult.menu_link)){
                SoundLeftBean soundLeftBean = new SoundLeftBean();
                String openStr = getResources().getString(R.string.sound_tips_open);
                // The message reads as the open word plus the quoted menu name. If the name
                // already contains the open word, the text is never set and the left entry is
                // added without text.
                if(!menuBeanResult.menu_name.contains(openStr)){
                    soundLeftBean.text = openStr + "“" + menuBeanResult.menu_name + "”";
                }
                showLeftView(soundLeftBean);

                final MenuListBean.MenuBean menu = menuBeanResult;
                if (mPresenter != null && mRecyclerView != null) {
                    // Opens the menu link one second after the message, using the static presenter
                    // redirect.
                    HandlerUtil.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mRecyclerView != null) {
                                SoundPresenter.redirectH5Page(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get(), menu);
                            }
                        }
                    }, 1000);
                }
            } else {
                mAdapter.showChangeWordView(null);
            }
        }
    }

    /**
     * Inner class, so it can reach the activity's `recordView` and presenter.
     */
    public class SearchBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A non-empty tip text is sent to recognition as if it had been spoken, so its result
            // goes through the same `onSemantemeResult` path.
            if (TextUtils.equals("tip_click", action)) {//点击工具提示结果
                String tipStr = intent.getStringExtra("data");
                if (!TextUtils.isEmpty(tipStr)) {
                    LoggerFactory.getTraceLogger().debug("tips_data", tipStr);
                    if (recordView != null) {
                        recordView.startSemantemeByTip(tipStr);
                    }
                }
            } else if (TextUtils.equals("LOGIN_FINISH", action)) {//登录成功
                if (mPresenter != null) {

                }

            }
        }
    }
}
