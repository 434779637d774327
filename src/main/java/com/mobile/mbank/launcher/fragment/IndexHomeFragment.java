/*
 * Runs the home tab: it shows page floors delivered by a presenter in a RecyclerView inside a
 * pull-to-refresh layout, under a title bar whose icons, transparency and status bar mode follow
 * the scroll position. After view injection, the title and the loading header are built first,
 * because later setup and callbacks use the header. Then a posted task attaches the listeners, the
 * layout manager and the adapter, and asks for home data. The presenter answers through
 * setDateList. That path pulls the first "00" floor out as the pull-down header and its
 * second-floor target, and hands the rest to the adapter. The shared modelType string, taken from
 * the cache or from refreshed data, picks the title icon set.
 */
package com.mobile.mbank.launcher.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.common.api.service.ScanService;
import com.mobile.mbank.common.api.utils.BehavorUtil;
import com.mobile.mbank.common.api.utils.BehavorUtil_;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.HandlerUtil;
import com.mobile.mbank.common.api.utils.StatusBarUtil;
import com.mobile.mbank.common.api.utils.WindowUtils;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.R2;
import com.mobile.mbank.launcher.activity.IndexActivity;
import com.mobile.mbank.launcher.adapter.ApplicationBean;
import com.mobile.mbank.launcher.presenter.IndexHomePresenter;
import com.mobile.mbank.launcher.rpc.launchermodel.SecFloorBean;
import com.mobile.mbank.launcher.rpc.model.IsShowNoticeBean;
import com.mobile.mbank.launcher.rpc.model.MC0011BodyResultBean;
import com.mobile.mbank.launcher.rpc.model.MC0011ResultBean;
import com.mobile.mbank.launcher.rpc.model.MenuInf;
import com.mobile.mbank.launcher.rpc.model.MyTaskBean;
import com.mobile.mbank.launcher.rpc.model.TC0017ResultBean;
import com.mobile.mbank.launcher.rpc.model.ThemeBean;
import com.mobile.mbank.launcher.utils.ScanBusinessUtil;
import com.mobile.mbank.launcher.view.IIndexHomeView;
import com.mobile.mbank.launcher.widget.CustomTitleView;
import com.mobile.mbank.launcher.widget.floatwindow.FabScrollListener;
import com.mobile.mbank.launcher.widget.refresh.LoadingLinearLayoutFixedHeader;
import com.mobile.mbank.launcher.widget.refresh.RefreshLayout;
import com.mobile.mbank.template.api.common.adapter.TemplateAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateProductInfo;
import com.mpaas.mas.adapter.api.MPLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

@EFragment(R.layout.fragment_index_home_layout)
public class IndexHomeFragment extends NewBasePresenterFragment<IIndexHomeView, IndexHomePresenter> implements
        IIndexHomeView {
    private static final String TAG = "IndexHomeFragment";
    @ViewById(R.id.rv_content)
    RecyclerView rvContent;
    @ViewById(R.id.rl_refresh)
    RefreshLayout rlRefresh;
    @ViewById(R.id.rl_title)
    CustomTitleView rlTitle;
    /**
     * Created once in initRecyclerView and kept across re-initialisation; setDateList, updataList
     * and updateUserDefinedGrid read and change its data list.
     */
    private TemplateAdapter templateAdapter;
    private LinearLayoutManager linearLayoutManager;
    private H5NebulaHeplerService heplerService;
    /**
     * Height in pixels of the first laid-out child with a positive height; zero means not yet
     * measured. It is measured lazily in onScrolled and reset to zero on every refresh, so the
     * next scroll measures it again.
     */
    private int firstItemHeight;
    /**
     * First item height minus title height, handed to the title view as the distance over which
     * its background fades in.
     */
    private int alphaDistance;
    private Context mContext;
    @ViewById(R.id.rl_search_bg)
    RelativeLayout rlSearch;
    @ViewById(R.id.tv_search)
    TextView tvSearch;
    @ViewById(R.id.iv_scan)
    ImageView ivScan;
    @ViewById(R.id.iv_msg)
    ImageView ivMsg;
    @ViewById(R.id.iv_search)
    ImageView ivSearch;
    @ViewById(R.id.iv_voice)
    ImageView ivVoice;
    @ViewById(R.id.iv_cs)
    ImageView ivCs;
    /**
     * Refresh header created in initTitle; initVariable, initView, hideTitle, resetTitle and
     * updataList all use it, so initTitle must run before any of them.
     */
    private LoadingLinearLayoutFixedHeader loadingView;
    /**
     * Rebuilt from the "00" floor in updataList and handed to the activity's showAd when the
     * second-floor pull closes. It stays null until a "00" floor has arrived.
     */
    private SecFloorBean secFloor;
    private ScanService.ScanResultBackListener scanResultBackListener;
    /**
     * Lower-case theme key: "a" and "b" select the white icon set and "c" the gold one. The
     * default "a" holds until the cache or a refresh supplies a non-empty value.
     */
    private String modelType = "a";

    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both base fields are assigned before super.onCreate, so they already hold their values
        // while the base class's onCreate runs. The cast requires the host to be an IndexActivity.
        basePageId = "20001";
        baseAdTableView = ((IndexActivity) getActivity()).getAdTableView();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loginSuccess() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected IndexHomePresenter CreatePresenter() {
        return new IndexHomePresenter();
    }

    @AfterViews
    public void init() {
        mContext = getContext();
        // Runs synchronously so that loadingView exists before the posted task below uses it.
        initTitle();
        // The remaining setup is posted rather than run inline. Inside the task, listeners are
        // attached before initRecyclerView creates linearLayoutManager, which the scroll listener
        // reads only once scrolling starts.
        HandlerUtil.getInstance().post(new Runnable() {
            @Override
            public void run() {
                rlRefresh.setVisibility(View.VISIBLE);
                initVariable();
                initRecyclerView();
                initView();
                MPLogger.info(TAG, "onResume gethomedata");
                // The false flag marks a normal load, so setDateList does not re-theme the nav bar
                // from this response.
                mPresenter.getHomeData(mContext, false);
            }
        });
    }

    private void initVariable() {
        // Reads the cached result under the class name plus "_00" so the title can be themed
        // before any network data arrives. An empty or missing modelType keeps the current value.
        MC0011ResultBean mc0011ResultBean =
                AppCache.getInstance().getCache(
                        MC0011ResultBean.class.getName() + "_00", MC0011ResultBean.class, true);
        if (mc0011ResultBean != null && mc0011ResultBean.body != null) {
            if (!TextUtils.isEmpty(mc0011ResultBean.body.modelType)) {
                modelType = mc0011ResultBean.body.modelType.toLowerCase();
            }
        }
        initNavBar(modelType);

        // Entering the header's surprise state hides the activity's bottom bar and this fragment's
        // title bar, so the pull-down header has the whole screen.
        rlRefresh.setOnSurpriseListener(new RefreshLayout.OnSurpriseListener() {
            @Override
            public void onSurprise() {
                ((IndexActivity) getParentContext()).hideBottom();
                hideTitle();
            }
        });
        rlRefresh.setOnScrollOffsetListener(new RefreshLayout.OnScrollOffsetListener() {
            @Override
            public void onOffsetListener(int distance, boolean isSurprising, boolean isColse) {
                // Fires only when the header is both in surprise state and closing. It then hides
                // the page ads and opens the second floor; secFloor is null if no "00" floor has
                // arrived yet.
                if (isSurprising && isColse) {
                    hideAllAds();
                    ((IndexActivity) getParentContext()).showAd(secFloor);
                }
            }
        });
        // While pulling, the title bar and the scan icon give way to the loading header. On
        // release, the title comes back with a fully transparent background and the bottom bar is
        // shown again.
        rlRefresh.setOnHeaderListener(new RefreshLayout.OnHeaderListener() {
            @Override
            public void onPull() {
                ivScan.setVisibility(View.GONE);
                rlTitle.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRelease() {
                ivScan.setVisibility(View.GONE);
                rlTitle.setVisibility(View.VISIBLE);
                rlTitle.getBackground().setAlpha(0);
                loadingView.setVisibility(View.GONE);
                ((IndexActivity) getActivity()).showBottom();
            }
        });

        rvContent.addOnScrollListener(new FabScrollListener(this) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The top of the first attached child is non-negative only when the list is
                // scrolled back to its start. That resets the icons to the theme set and hides the
                // scan shortcut.
                int top = recyclerView.getChildAt(0).getTop();
                if (top >= 0) {  // back at the top: restore the default title bar
                    ivScan.setVisibility(View.GONE);
                    initNavBar(modelType);
                } else {
                    ivScan.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Lazy measurement: the first child with a positive height sets both values. For
                // example, a 600 px banner under a 150 px title gives an alphaDistance of 450 px.
                if (firstItemHeight == 0) {
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        if (recyclerView.getChildAt(i).getHeight() > 0) {
                            firstItemHeight = recyclerView.getChildAt(i).getHeight();
                            alphaDistance = firstItemHeight - rlTitle.getHeight();
                            rlTitle.setUpperSlideAlphaDistance(alphaDistance);
                            break;
                        }
                    }
                }
                // Scroll deltas are forwarded to the title for its fade only while the
                // RecyclerView itself sits at the top of its parent.
                if (recyclerView.getTop() == 0) {
                    rlTitle.setOffsetAlpha(dy, true);
                    if (dy != 0) ivScan.setVisibility(View.VISIBLE);
                }
                int location[] = new int[2];
                recyclerView.getChildAt(0).getLocationOnScreen(location);
                // A negative screen Y means the first attached child has moved above the screen
                // top. The dark icons switch in once it is more than 40% hidden: with a 600 px
                // item, after 240 px.
                if (location[1] < 0) {
                    int mTopDistance = Math.abs(location[1]);
                    if (mTopDistance > firstItemHeight * 0.4) {
                        // Applies only while position 0 is still the first visible item. Further
                        // down, the last state set here stays in place.
                        if (linearLayoutManager.findFirstVisibleItemPosition() < 1) {
                            // switch the title bar to the dark icon set
                            ivScan.setImageResource(R.mipmap.icon_scan_black);
                            ivCs.setImageResource(R.mipmap.icon_cs_black);
                            ivMsg.setImageResource(R.mipmap.icon_msg_black);
                            ivSearch.setImageResource(R.mipmap.icon_search_gray);
                            ivVoice.setImageResource(R.mipmap.voice_gray);
                            rlSearch.setBackgroundResource(R.drawable.shape_life_title_search_bg);
                            tvSearch.setTextColor(Color.parseColor("#999999"));
                            StatusBarUtil.setStatusBarDarkMode(getActivity(), true);


                            if (mTopDistance < firstItemHeight) {
                                // Icons fade in with how far the first item is hidden. At 300 of
                                // 600 px, alpha is (300/600)*255 = 127.5, truncated to 127. Once
                                // the item is fully hidden, alpha is 255.
                                int alpha = (int) (((float) mTopDistance / (float) firstItemHeight) * 255);
                                ivScan.setImageAlpha(alpha);
                                ivCs.setImageAlpha(alpha);
                                ivMsg.setImageAlpha(alpha);
                            } else {
                                ivScan.setImageAlpha(255);
                                ivCs.setImageAlpha(255);
                                ivMsg.setImageAlpha(255);
                            }
                        }
                    } else {
                        // Below the 40% threshold, the light status bar and the themed icon set
                        // come back.
                        if (linearLayoutManager.findFirstVisibleItemPosition() < 1) {
                            StatusBarUtil.setStatusBarDarkMode(getActivity(), false);
                            initNavBar(modelType);
                        }
                    }
                }
                // The base listener gets the event after the title bar has been updated.
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        rlRefresh.setRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A user pull asks for home data with the refresh flag set.
                mPresenter.getHomeData(mContext, true);
            }
        });
    }

    /**
     * Returns the asset's lines joined with no separators, so line breaks are dropped. The text is
     * decoded with the platform default charset. An IOException is only printed, and the text read
     * so far, which may be empty, is returned.
     */
    public static String getJson(String fileName, Context context) {
        // reads an asset file into a single string
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader is closed in finally, whether reading finished or failed; a failure to
            // close is only printed.
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    private void initView() {
        rvContent.setAdapter(templateAdapter);
        // Full width and wrap-content height, so the header sizes itself vertically inside the
        // refresh layout.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingView.setLayoutParams(lp);
        rlRefresh.setRefreshHeader(loadingView);
    }

    private void initNavBar(String modeltype) {
        // Empty input and keys other than "a", "b" and "c" leave the current icons untouched.
        if (TextUtils.isEmpty(modeltype)) {
            return;
        }
        if (modeltype.equals("a") || modeltype.equals("b")) {
            ivScan.setImageResource(R.mipmap.icon_scan_white);
            ivCs.setImageResource(R.mipmap.icon_cs_white);
            ivMsg.setImageResource(R.mipmap.icon_msg_white);
            ivSearch.setImageResource(R.mipmap.icon_search_white);
            ivVoice.setImageResource(R.mipmap.voice_white);
            rlSearch.setBackgroundResource(R.drawable.shape_index_title_search_bg);
            tvSearch.setTextColor(Color.parseColor("#ffffff"));
            // Alpha goes back to 255 because onScrolled may have faded these icons.
            ivScan.setImageAlpha(255);
            ivCs.setImageAlpha(255);
            ivMsg.setImageAlpha(255);
        } else if (modeltype.equals("c")) {
            ivScan.setImageResource(R.mipmap.icon_scan_gold);
            ivCs.setImageResource(R.mipmap.icon_cs_gold);
            ivMsg.setImageResource(R.mipmap.icon_msg_gold);
            ivSearch.setImageResource(R.mipmap.icon_search_white);
            ivVoice.setImageResource(R.mipmap.voice_white);
            rlSearch.setBackgroundResource(R.drawable.shape_index_title_search_bg);
            tvSearch.setTextColor(Color.parseColor("#ffffff"));
            ivScan.setImageAlpha(255);
            ivCs.setImageAlpha(255);
            ivMsg.setImageAlpha(255);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            if (!hidden) {
                MPLogger.info(TAG, "onHiddenChanged gethomedata " + hidden);
                // On becoming visible, the status bar is set dark again if the list is past
                // position 0 or the first item is more than 40% hidden. Any exception here, for
                // example when no child is laid out, is printed and swallowed.
                if (linearLayoutManager.findFirstVisibleItemPosition() > 0 || Math.abs(rvContent.getChildAt(0).getTop()) > firstItemHeight * 0.4) {
                    StatusBarUtil.setStatusBarDarkMode(getActivity(), true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Placed in finally so the data reload and the search-word request run every time the
            // tab is shown, even if the status bar check threw.
            if (!hidden) {
                mPresenter.getHomeData(mContext, false);
                mPresenter.getSearchWord();

            }
        }
    }

    @Override
    public void refreshFinish() {
        // Guarded so that a callback arriving before view injection does nothing.
        if (rlRefresh != null) {
            rlRefresh.refreshComplete();
        }
    }

    @Override
    public void setRefreshing() {
        rlRefresh.autoRefresh();
    }

    public void refreshReset() {
        rlRefresh.refreshReset();
        // Restores the transparent title and the loading header after the refresh layout resets.
        resetTitle();
    }

    @Override
    public void setDateList(MC0011BodyResultBean mc0011BodyResultBean, boolean isRefresh) {
        // Note that updataList changes this list in place by removing its "00" floor.
        List<TemplateGroupInfo> groupInfos = mc0011BodyResultBean.floorInfoList;
        if (isRefresh) {
            // The nav bar is re-themed only on refresh, using the received type in lower case.
            if (!TextUtils.isEmpty(mc0011BodyResultBean.modelType)) {
                modelType = mc0011BodyResultBean.modelType.toLowerCase();
            }
            initNavBar(modelType);
        }
        updataList(groupInfos, isRefresh, false);
        // Broadcasts this fragment's tag under the "TAB_CHANGE" event tag after every data
        // delivery, refresh or not.
        EventBus.getDefault().post(TAG, "TAB_CHANGE");
    }

    private void updataList(List<TemplateGroupInfo> groupInfos, boolean isRefresh, boolean isAdd) {
        // Nothing happens for a null or empty list, or before the adapter exists; secFloor and the
        // header keep their previous state.
        if (groupInfos != null && templateAdapter != null && groupInfos.size() > 0) {
            // the first floor of type "00" feeds the pull-down header and is taken out of the list
            for (int i = 0; i < groupInfos.size(); i++) {
                // Only the first "00" floor is handled. Because the loop breaks right after
                // removing it, removing during the index loop skips nothing.
                if (groupInfos.get(i).floorType.equals("00")) {
                    secFloor = new SecFloorBean();
                    List<TemplateChildInfo> childInfos = groupInfos.get(i).styleInfoList;
                    if (rlRefresh != null && childInfos != null) {
                        // With several children, order "1" supplies the header background and
                        // order "2" fills secFloor as a native target (isH5 false). Either sets
                        // the surprise distance to 35 dp.
                        if (childInfos.size() > 1) {
                            for (TemplateChildInfo item : childInfos) {
                                if (item.ordernNum.equals("1")) {
                                    rlRefresh.setRefreshBackgroundImage0(item.picUrl);
                                    loadingView.setSurpriseDistance(DensityUtil.dp2px(getContext(), 35));

                                } else if (item.ordernNum.equals("2")) {
                                    secFloor.picUrl = item.picUrl;
                                    secFloor.picLink = item.picLink;
                                    secFloor.picWidth = item.picWidth;
                                    secFloor.picHeight = item.picHeight;
                                    secFloor.isH5 = false;
                                    loadingView.setSurpriseDistance(DensityUtil.dp2px(getContext(), 35));
                                }
                            }
                        } else if (childInfos.size() == 1) {
                            rlRefresh.setRefreshBackgroundImage0(childInfos.get(0).picUrl);
                            loadingView.setSurpriseDistance(DensityUtil.dp2px(getContext(), 35));

                            secFloor.picLink = childInfos.get(0).picLink;
                            secFloor.isH5 = true;
                            loadingView.setSurpriseDistance(DensityUtil.dp2px(getContext(), 35));
                        }
                    } else {
                        // Without children, or without a refresh layout, the surprise distance is
                        // set to zero.
                        loadingView.setSurpriseDistance(0);
                    }
                    groupInfos.remove(i);
                    break;
                }
            }
            // On refresh, the first-item height is cleared so it is measured again, and both
            // attached views and the recycled pool are emptied so no old holder is reused.
            if (isRefresh) {
                firstItemHeight = 0;
                rvContent.removeAllViews();
                rvContent.getRecycledViewPool().clear();
            }
            if (!isAdd) {
                ((View) rlRefresh.getParent()).setBackgroundColor(Color.TRANSPARENT);
                templateAdapter.setDateList(groupInfos);
            } else {
                // The append path notifies from the old last index with the new total as the
                // count. For example, 5 items plus 3 notifies from index 4 with count 8.
                int lastIndex = templateAdapter.getData().size() - 1;
                templateAdapter.getData().addAll(groupInfos);
                templateAdapter.notifyItemRangeChanged(lastIndex, templateAdapter.getData().size());
            }
        }
    }

    @Override
    public void onGetCityListSuccess(TC0017ResultBean tc0017ResultBean) {

    }

    @Override
    public void setMenusData(ApplicationBean applicationBean) {

    }

    @Override
    public void getMenusFailed(String targetUrl) {

    }

    @Override
    public void setSearchWord(String searchWord) {
        // Shown as the search field's text; searchClick later sends the same text as the query.
        tvSearch.setText(searchWord);
    }

    @Override
    public void setThemeList(List<ThemeBean> themeList) {

    }

    @Override
    public void getThemelistError(String errorMsg) {

    }

    @Override
    public void setNoticeList(List<MyTaskBean> myTaskBeanList) {

    }

    @Override
    public void getNoticeListFailed() {

    }

    @Override
    public void isShowNoticeError() {

    }

    @Override
    public void isShowNotice(IsShowNoticeBean isShowNoticeBean) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && data != null) {
            data.getStringExtra("city");
            data.getStringExtra("cityId");

        }
    }

    @Click(R2.id.iv_scan)
    public void scanClick() {
        // Starts the scan flow from the host activity through ScanBusinessUtil.
        ScanBusinessUtil.startScan(getActivity());
    }

    @Click(R2.id.iv_voice)
    public void voiceClick() {
        mPresenter.openVoiceSearch();
    }

    @Click(R2.id.top_view)
    public void testClick() {
        // Forwards the top view's tap to the scan icon, which runs scanClick through its click
        // binding.
        ivScan.performClick();
    }

    @Click({R2.id.tv_search, R2.id.rl_search_bg})
    public void searchClick(View v) {
        // The text currently shown, whether a fetched search word or a layout default, is both
        // logged as a behaviour event and used as the query.
        String text = tvSearch.getText().toString();
        BehavorUtil_.getInstance_(v.getContext()).searchEvent(BehavorUtil.SEARCH_TEXT, text);
        mPresenter.openTextSearch(text);
    }

    @Click(R2.id.iv_msg)
    public void msgClick() {
        // Opens the message centre H5 page through the lazily looked-up helper service, using the
        // parent context.
        getHeplerService().startH5Page(getParentContext(),
                "/ynet_message_center/message_center/index.html", true);
    }

    public void hideTitle() {
        // Only rlTitle is null-checked; loadingView is assumed to exist, which holds once
        // initTitle has run.
        if (rlTitle != null) {
            rlTitle.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }
    }

    public void resetTitle() {
        if (rlTitle != null) {
            rlTitle.getBackground().setAlpha(0);
            rlTitle.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void initTitle() {
        // The header is built on the parent context and starts hidden; onPull and resetTitle show
        // it.
        loadingView = new LoadingLinearLayoutFixedHeader(getParentContext());
        loadingView.setVisibility(View.GONE);
        // A white drawable at alpha 0 makes the title start fully transparent; other code later
        // changes the alpha of this same background.
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color
                .normal_btn_white));
        colorDrawable.setAlpha(0);
        // Both status-bar placeholders, in the title and in the loading header, get the real
        // status bar height, so their content starts below the system bar.
        int statusHeight = WindowUtils.getStatusBarHeight(getContext());
        View status = rlTitle.findViewById(R.id.v_status_bar);
        View loadStatus = loadingView.findViewById(R.id.v_load_status_bar);
        ViewGroup.LayoutParams mlp = loadStatus.getLayoutParams();
        ViewGroup.LayoutParams mlp1 = status.getLayoutParams();
        mlp1.height = statusHeight;
        mlp.height = statusHeight;
        status.setLayoutParams(mlp1);
        loadStatus.setLayoutParams(mlp);
        status.setVisibility(View.VISIBLE);
        loadStatus.setVisibility(View.VISIBLE);
        // setBackground needs API 16 or later; older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rlTitle.setBackground(colorDrawable);
        } else {
            rlTitle.setBackgroundDrawable(colorDrawable);
        }
        // Measures the title with unbounded specs so it has a measured size before its first
        // layout pass.
        rlTitle.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.setItemAnimator(new DefaultItemAnimator());
        rvContent.setHasFixedSize(true);
        // The adapter is created only once, so calling this again keeps the current floor data.
        if (templateAdapter == null) {
            templateAdapter = new TemplateAdapter(getActivity());
        }
    }

    private H5NebulaHeplerService getHeplerService() {
        // Looked up through the mPaaS micro-application context on first use, then cached in the
        // field.
        if (heplerService == null) {
            heplerService = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance()
                    .getMicroApplicationContext().findServiceByInterface(H5NebulaHeplerService.class.getName());
        }
        return heplerService;
    }

    @Override
    public void updateUserDefinedGrid(List<MenuInf> usrDefinedMenusList, int GroupPos) {
        // Returns without any change when the position is outside the adapter's data or the menu
        // list is null or empty.
        if (GroupPos < 0 || GroupPos > templateAdapter.getData().size() - 1 || usrDefinedMenusList == null
                || templateAdapter == null || !(usrDefinedMenusList.size() > 0))
            return;
        TemplateGroupInfo currGroup = templateAdapter.getData().get(GroupPos);

        List<TemplateProductInfo> productList = new ArrayList<TemplateProductInfo>();
        // Each menu becomes a product with the same display and jump fields; androidVersion is
        // stored as menuVersion.
        for (MenuInf menu : usrDefinedMenusList) {
            TemplateProductInfo tempProduct = new TemplateProductInfo();

            tempProduct.IconX2 = menu.IconX2;
            tempProduct.menuName = menu.menuName;
            tempProduct.newFlag = menu.newFlag;
            tempProduct.rightFlag = menu.rightFlag;
            tempProduct.beginDate = menu.beginDate;
            tempProduct.endDate = menu.endDate;
            tempProduct.menuVersion = menu.androidVersion;
            tempProduct.jumpType = menu.jumpType;
            tempProduct.menuUrl = menu.menuUrl;
            tempProduct.loginFlag = menu.loginFlag;

            productList.add(tempProduct);
        }

        // keep the last entry of the old grid after the user-defined menus
        List<TemplateProductInfo> oldlist = currGroup.styleInfoList.get(0).productList;
        // For example, 4 user-defined menus plus the kept entry give a grid of 5 products.
        productList.add(oldlist.get(oldlist.size() - 1));

        // Only the first style's product list is replaced. The group is written back and just that
        // one position is redrawn.
        currGroup.styleInfoList.get(0).productList = productList;
        templateAdapter.getData().set(GroupPos, currGroup);
        templateAdapter.notifyItemRangeChanged(GroupPos, 1);
    }
}
