/*
 * Drives a server-configured home page: a RecyclerView of template floors sits inside a
 * pull-to-refresh layout under a configurable title bar, and the presenter feeds page data back
 * through the IIndexCommonView callbacks. setDateList removes a header floor (type "13") to style
 * the title bar and set the float and status-bar flags. updataList then removes a second-floor
 * floor (type "00") to set up the pull-down surprise, merges user-arranged labelled floors saved
 * by UserCustomUtil, and hands the result to the adapter. Scroll callbacks read those flags to
 * fade the title and switch the status bar mode. EventBus subscriptions are registered in init and
 * unregistered in onDestroy, and city and avatar picks return through onActivityResult.
 */
package com.mobile.mbank.launcher.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.dialog.BaseDialog;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.common.api.service.ScanService;
import com.mobile.mbank.common.api.utils.Base64Util;
import com.mobile.mbank.common.api.utils.BehavorUtil;
import com.mobile.mbank.common.api.utils.BehavorUtil_;
import com.mobile.mbank.common.api.utils.CommonHandlerClick;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.FileUtil;
import com.mobile.mbank.common.api.utils.HandlerUtil;
import com.mobile.mbank.common.api.utils.ImageFileUtils;
import com.mobile.mbank.common.api.utils.NoDoubleClickListener;
import com.mobile.mbank.common.api.utils.WindowUtils;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.activity.IndexActivity;
import com.mobile.mbank.launcher.activity.custom.UserCustomActivity_;
import com.mobile.mbank.launcher.activity.custom.UserCustomUtil;
import com.mobile.mbank.launcher.h5nebula.plugins.H5StorageCacheApiPlugin;
import com.mobile.mbank.launcher.presenter.IndexCommonPresenter;
import com.mobile.mbank.launcher.reservation.activity.CityCopyActivity_;
import com.mobile.mbank.launcher.rpc.launchermodel.SecFloorBean;
import com.mobile.mbank.launcher.rpc.model.MC0011BodyResultBean;
import com.mobile.mbank.launcher.rpc.model.MenuInf;
import com.mobile.mbank.launcher.rpc.model.TC0017ResultBean;
import com.mobile.mbank.launcher.service.NativeTemplateManager;
import com.mobile.mbank.launcher.utils.AlbumPathUtils;
import org.androidannotations.api.BackgroundExecutor;
import com.mobile.mbank.launcher.utils.PageTypeUtil;
import com.mobile.mbank.launcher.view.IIndexCommonView;
import com.mobile.mbank.launcher.widget.floatwindow.FabScrollListener;
import com.mobile.mbank.launcher.widget.popupwindow.CommonMorePopWindow;
import com.mobile.mbank.launcher.widget.refresh.LoadingLinearLayoutFixedHeader;
import com.mobile.mbank.launcher.widget.refresh.RefreshLayout;
import com.mobile.mbank.launcher.widget.titlebar.CommonTitleBarView;
import com.mobile.mbank.template.api.common.adapter.TemplateAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateProductInfo;
import com.mpaas.mas.adapter.api.MPLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EFragment(R.layout.fragment_index_common_layout)
@SuppressWarnings({"static-access", "unused"})
public class IndexCommonFragment extends NewBasePresenterFragment<IIndexCommonView, IndexCommonPresenter> implements IIndexCommonView {
    // Used as the log tag, as the fallback fragment name and as the payload posted with the
    // "TAB_CHANGE" event.
    private static final String TAG = "IndexCommonFragment";

    // Bound to the main looper so that the avatar upload can be posted back from the background
    // decoding task.
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    @ViewById(R.id.common_title)
    CommonTitleBarView common_title;

    @ViewById(R.id.rl_refresh)
    RefreshLayout rlRefresh;

    @ViewById(R.id.rv_content)
    RecyclerView rvContent;

    @ViewById(R.id.rl_fragment_bg)
    RelativeLayout rl_fragment_bg;

    private Context mContext;

    private ScanService.ScanResultBackListener scanResultBackListener;
    // Non-null only while the latest data held a "00" floor; the surprise and scroll-offset
    // listeners do nothing while it is null.
    private SecFloorBean secFloor;
    public TemplateAdapter templateAdapter;
    private String modelType = "a";
    // Inflated in init and attached as the adapter footer only on page type "00"; clicking it
    // opens the custom-layout screen.
    private FrameLayout flFootLayout = null;
    // Also chooses basePageId and the fragment name through PageTypeUtil, and gates the
    // custom-floor merge in updataList.
    private String pageType = "00";     //页面类型（00-首页）
    // Becomes "1" when the header floor's divlineType is "1"; the title then overlays the list and
    // fades with the scroll position.
    private String isCommonTitleViewFloat = "0";        // 默认title浮层不显示
    // "1" unless the header floor's noteType is "1"; onScrolled parses it as the status bar mode,
    // so it must stay "0" or "1".
    private String isStatusBarBlack = "1";
    // Stays 0 until the first scroll in float mode sets it to 240dp;
    // changeStatusBarOnHiddenChanged compares against it too, so before that first scroll any
    // nonzero offset counts as past its threshold.
    private int scrollItemHeight;
    private int alphaDistance;

    // Holds the recompressed avatar between a successful decode and setUserAvatarSuccess, which
    // only updates the cache while this is non-null.
    private Bitmap mAvatar = null;
    // One fixed file in the app's internal "avatar" cache directory, shared by every instance and
    // replaced on each new pick.
    private static File sAvatarFile = new File(FileUtil.getInternalCacheDirectory(LauncherApplicationAgent.getInstance().getApplicationContext(), "avatar").getAbsolutePath() + "/avatar.png");
    // Storage key under which the saved avatar file path is stored.
    private String userLogoName = "userlogo";
    private int firstItemHeight;
    // Pull-down header created in initTitle and installed on rlRefresh in initView; the header
    // listener shows and hides it.
    private LoadingLinearLayoutFixedHeader loadingView;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public String getFragmentName() {
        // Looks the name up by page type and falls back to TAG when no name is mapped.
        return !TextUtils.isEmpty(PageTypeUtil.getFragementName(pageType)) ? PageTypeUtil.getFragementName(pageType) : TAG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only fills in a default when setPageType has not already supplied a page id.
        if (TextUtils.isEmpty(basePageId)) {
            basePageId = "20001";
        }
        // The cast requires the host activity to be an IndexActivity; any other host throws
        // ClassCastException here.
        baseAdTableView = ((IndexActivity) getActivity()).getAdTableView();
        super.onCreate(savedInstanceState);
        onShowAllAds(300);
    }

    // Stores the type and, when PageTypeUtil maps it to a page id, overrides basePageId; an
    // unmapped type keeps the previous id.
    public void setPageType(String type) {
        pageType = type;
        if (!TextUtils.isEmpty(PageTypeUtil.getBasePageID(pageType))) {
            basePageId = PageTypeUtil.getBasePageID(pageType);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in init, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected IndexCommonPresenter CreatePresenter() {
        return new IndexCommonPresenter();
    }

    @AfterViews
    public void init() {
        // Order matters: initTitle creates loadingView before anything uses it, and inside the
        // task initRecyclerView creates the adapter and layout manager that initView and the
        // scroll listener then use.
        mContext = getContext();
        initTitle();
        HandlerUtil.getInstance().post(new Runnable() {
            @Override
            public void run() {
                rlRefresh.setVisibility(View.VISIBLE);
                initVariable();
                initRecyclerView();
                initView();
                MPLogger.info(TAG, "onResume gethomedata");
                // The first load passes false; pull-to-refresh and location changes pass true.
                mPresenter.getHomeData(mContext, pageType, false);
            }
        });
        EventBus.getDefault().register(this);
        // Inflated without a parent, so the adapter supplies its layout params when it is added as
        // a footer.
        flFootLayout = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.foot_view_for_user_custom_layout, null);
        // Serialises the adapter's current floors to JSON and passes them as the
        // "indexHomeDataList" extra to the custom-layout screen.
        flFootLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), UserCustomActivity_.class);
                List<TemplateGroupInfo> templateGroupInfoList = templateAdapter.getData();
                String indexHomeDataList = JSON.toJSONString(templateGroupInfoList);
                intent.putExtra("indexHomeDataList", indexHomeDataList);
                startActivity(intent);
            }
        });
    }

    private void initVariable() {
        // The surprise only acts when a second floor is configured; it hides the activity's bottom
        // bar and the title.
        rlRefresh.setOnSurpriseListener(new RefreshLayout.OnSurpriseListener() {
            @Override
            public void onSurprise() {
                if (secFloor != null) {
                    ((IndexActivity) getParentContext()).hideBottom();
                    hideTitle();
                }
            }
        });


        // Once the pull has reached the surprising state and come to rest, all ads are hidden and
        // the activity shows the second floor.
        rlRefresh.setOnScrollOffsetListener(new RefreshLayout.OnScrollOffsetListener() {
            @Override
            public void onOffsetListener(int offset, boolean isSurprising, boolean isIdle) {
                if (secFloor != null) {
                    if (isSurprising && isIdle) {
                        hideAllAds();
                        ((IndexActivity) getParentContext()).showAd(secFloor);
                    }
                }
            }
        });

        // While pulling, a floating title is hidden so that the loading header shows; on release
        // it comes back fully transparent and the bottom bar returns.
        rlRefresh.setOnHeaderListener(new RefreshLayout.OnHeaderListener() {
            @Override
            public void onPull() {
                // 下拉
                if (!TextUtils.isEmpty(isCommonTitleViewFloat) && "1".equals(isCommonTitleViewFloat)) {
                    common_title.setVisibility(View.GONE);
                }
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRelease() {
                // 释放
                if (!TextUtils.isEmpty(isCommonTitleViewFloat) && "1".equals(isCommonTitleViewFloat)) {
                    common_title.setVisibility(View.VISIBLE);
                    common_title.setBackgroundOffsetAlpha(0);
                }
                loadingView.setVisibility(View.GONE);
                ((IndexActivity) getActivity()).showBottom();
            }
        });

        rvContent.addOnScrollListener(new FabScrollListener(this) {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A first child whose top is at or below zero means the list is back at its start,
                // so the title returns to mode "0" at full opacity.
                if (recyclerView.getChildAt(0).getTop() >= 0) {
                    if (common_title != null) {
                        common_title.setChildViewAlpha("0", 255, 0);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Float mode only: the title fades in over the first 240dp of scrolling. Example
                // at density 3: scrollItemHeight is 720px and the threshold is 288px; a 500px
                // offset gives alpha 500/720*255 = 177, 720px or more gives 255, and under 288px
                // the title reverts to mode "0".
                if (!TextUtils.isEmpty(isCommonTitleViewFloat) && "1".equals(isCommonTitleViewFloat)) {
                    // 浮层显示，根据recyclerview滑动的距离显示title渐变色
                    // 设置滑动上限值
                    if (scrollItemHeight == 0) {
                        // Measured lazily on the first scroll because the title height is only
                        // known after layout.
                        scrollItemHeight = DensityUtil.dp2px(mContext, 240.0F);
                        // The fade span handed to the title is the scroll span minus the title's
                        // own height.
                        alphaDistance = scrollItemHeight - common_title.getHeight();
                        common_title.setUpperSlideAlphaDistance(alphaDistance);
                    }

                    // The raw dy is forwarded only while the list's top edge sits at its parent's
                    // top.
                    if (recyclerView.getTop() == 0) {
                        common_title.setBackgroundOffsetAlpha(dy, true);
                    }

                    int[] firstItem = new int[2];
                    // Screen Y of the first visible child, which turns negative once it scrolls
                    // above the screen top.
                    recyclerView.getChildAt(0).getLocationOnScreen(firstItem);
                    if (firstItem[1] < 0) {
                        int margin = Math.abs(firstItem[1]);
                        if (margin > scrollItemHeight * 0.4) {
                            // Applies only while item 0 is still the first visible item; further
                            // down, the title keeps whatever it last had.
                            if (linearLayoutManager.findFirstVisibleItemPosition() < 1) {
                                // Past the threshold the status bar mode is the inverse of the one
                                // used at rest: a "1" flag gives mode 0 here.
                                if (!TextUtils.isEmpty(isStatusBarBlack) && "1".equals(isStatusBarBlack)) {
                                    common_title.setStatusBarMode(0);
                                } else {
                                    common_title.setStatusBarMode(1);
                                }
                                if (margin < scrollItemHeight) {
                                    int alpha = (int) (((float) margin / (float) scrollItemHeight) * 255);
                                    common_title.setChildViewAlpha("1", alpha, 0);
                                } else {
                                    common_title.setChildViewAlpha("1", 255, 0);
                                }
                            }
                        } else {
                            if (linearLayoutManager.findFirstVisibleItemPosition() < 1) {
                                // Guards parseInt; the flag only ever holds "0" or "1", which map
                                // straight to the resting mode.
                                if (!TextUtils.isEmpty(isStatusBarBlack) && (isStatusBarBlack.contains("1") || isStatusBarBlack.contains("0"))) {
                                    common_title.setStatusBarMode(Integer.parseInt(isStatusBarBlack));
                                }
                                common_title.setChildViewAlpha("0", 255, 0);
                            }
                        }
                    }
                }
                // The super call comes last, so FabScrollListener sees the scroll after the title
                // has been updated.
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        rlRefresh.setRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh always reloads with true, which setDateList passes on as the
                // clear flag.
                mPresenter.getHomeData(mContext, pageType, true);
            }
        });
        // The title bar reports taps with a position type (0 avatar, 1 search, 2 other); routing
        // is decided by the child's contentType.
        if (null != common_title) {
            common_title.setOnTitleBarClickCallBackListener(new CommonTitleBarView.OnTitleBarClickCallBackListener() {
                @Override
                public void onClicked(View v, TemplateGroupInfo groupInfo, TemplateChildInfo childInfo, int position, String posType, List<TemplateChildInfo> moreDatas) {
                    //点击位置类型(0:头像位置  1:搜索位置  2:其它按钮)
                    if ("0".equals(posType)) {
                        //头像按钮点击
                    } else if ("1".equals(posType)) {
                        //搜索框点击
                    } else if ("2".equals(posType)) {
                        //右边按钮点击
                    }

                    // contentType "3" opens the city picker and "4" the more-popup; any other
                    // child is routed as a link, with an empty link and type and login flag "0" as
                    // defaults.
                    if (childInfo != null && !TextUtils.isEmpty(childInfo.contentType) && "3".equals(childInfo.contentType)) {
                        // 城市选择
                        doCityClick();
                    } else if (childInfo != null && !TextUtils.isEmpty(childInfo.contentType) && "4".equals(childInfo.contentType)) {
                        // 更多按钮
                        showMorePop(getActivity(), v, moreDatas);

                    } else if (childInfo != null) {
                        String picLinkType = TextUtils.isEmpty(childInfo.picLinkType) ? "" : childInfo.picLinkType;
                        String picLink = TextUtils.isEmpty(childInfo.picLink) ? "" : childInfo.picLink;
                        String isLoginNeeded = TextUtils.isEmpty(childInfo.isLoginNeeded) ? "0" : childInfo.isLoginNeeded;
                        CommonHandlerClick.get().pushCommon(getActivity(), picLink, picLinkType, isLoginNeeded, null);
                    }
                }

                @Override
                public void onClickSearch(View v, TemplateGroupInfo groupInfo, TemplateChildInfo childInfo, String posType) {
                    //点击位置类型(0:头像位置  1:搜索位置  2:其它按钮)
                    if ("1".equals(posType)) {
                        // The search box always opens text search with a fixed hint; every other
                        // position routes the child's link the same way as onClicked.
                        mPresenter.openTextSearch("理财产品");
                    } else {
                        String picLinkType = TextUtils.isEmpty(childInfo.picLinkType) ? "" : childInfo.picLinkType;
                        String picLink = TextUtils.isEmpty(childInfo.picLink) ? "" : childInfo.picLink;
                        String isLoginNeeded = TextUtils.isEmpty(childInfo.isLoginNeeded) ? "0" : childInfo.isLoginNeeded;
                        CommonHandlerClick.get().pushCommon(getActivity(), picLink, picLinkType, isLoginNeeded, null);
                    }
                }
            });
        }
    }

    /**
     * 点击右上角 更多按钮
     *
     * @param activity
     * @param view
     * @param datas
     */
    public void showMorePop(Activity activity, View view, List<TemplateChildInfo> datas) {
        // Each popup entry is routed through CommonHandlerClick with the same defaults as the
        // title bar links.
        CommonMorePopWindow popWindow = new CommonMorePopWindow(activity, datas);
        popWindow.setOnClickPositionListener(new CommonMorePopWindow.OnClickPositionListener() {
            @Override
            public void clickPosition(int position, TemplateChildInfo childInfo) {
                String picLinkType = TextUtils.isEmpty(childInfo.picLinkType) ? "" : childInfo.picLinkType;
                String picLink = TextUtils.isEmpty(childInfo.picLink) ? "" : childInfo.picLink;
                String isLoginNeeded = TextUtils.isEmpty(childInfo.isLoginNeeded) ? "0" : childInfo.isLoginNeeded;
                CommonHandlerClick.get().pushCommon(getActivity(), picLink, picLinkType, isLoginNeeded, null);
            }
        });
        // The popup is anchored as a drop-down below the tapped view.
        popWindow.showPopAsDropDown(view);
    }


    // Reads an asset file line by line and concatenates the lines without separators; on
    // IOException it prints the error and returns whatever was read, possibly an empty string.
    public static String getJson(String fileName, Context context) {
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
            if (bf != null) {
                try {
                    // The reader is closed in finally so it is released whether the read succeeded
                    // or not.
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }


    // Requires templateAdapter from initRecyclerView and loadingView from initTitle; the header
    // gets full width and wrap-content height before it is installed.
    private void initView() {
        rvContent.setAdapter(templateAdapter);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingView.setLayoutParams(lp);
        rlRefresh.setRefreshHeader(loadingView);
    }

    // A location change reloads the page data with refresh set and the search word, then updates
    // the city label directly. onActivityResult posts this tag after a city pick, so a pick also
    // reaches this method.
    @Subscriber(tag = "Location_Update")
    private void cityUpdated(String data) {
        mPresenter.getHomeData(mContext, pageType, true);
        mPresenter.getSearchWord();
        //切换城市直接更改
        updateCity(data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The status bar update is wrapped so that an exception in it cannot skip the reload in
        // finally; each time the fragment becomes visible it reloads the data and the search word.
        try {
            if (!hidden) {
                MPLogger.info(TAG, "onHiddenChanged gethomedata " + hidden);
                changeStatusBarOnHiddenChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!hidden) {
                mPresenter.getHomeData(mContext, pageType, false);
                mPresenter.getSearchWord();
            }
        }
    }

    // Reproduces the scroll-driven status bar mode for the current position when the fragment is
    // shown again. In float mode, a list scrolled beyond item 0 or more than 40% of
    // scrollItemHeight gets the inverted mode. At rest, and outside float mode, flag "1" gives
    // mode 1 (black text) and "0" gives mode 0.
    private void changeStatusBarOnHiddenChanged() {
        if (!TextUtils.isEmpty(isCommonTitleViewFloat) && "1".equals(isCommonTitleViewFloat)) {
            // 根据recyclerview的滚动位置给定title字体颜色
            if (linearLayoutManager.findFirstVisibleItemPosition() > 0 || Math.abs(rvContent.getChildAt(0).getTop()) > scrollItemHeight * 0.4) {
                if (!TextUtils.isEmpty(isStatusBarBlack) && "1".equals(isStatusBarBlack)) {
                    // 状态栏字体为：白色
                    common_title.setStatusBarMode(0);
                } else {
                    common_title.setStatusBarMode(1);
                }
            } else {
                if (!TextUtils.isEmpty(isStatusBarBlack) && "1".equals(isStatusBarBlack)) {
                    // 状态栏字体为：黑色
                    common_title.setStatusBarMode(1);
                } else {
                    common_title.setStatusBarMode(0);
                }
            }
        } else {
            if (!TextUtils.isEmpty(isStatusBarBlack) && "1".equals(isStatusBarBlack)) {
                // 状态栏字体为：黑色
                common_title.setStatusBarMode(1);
            } else {
                common_title.setStatusBarMode(0);
            }
        }

    }

    @Override
    public void refreshFinish() {
        // Does nothing when rlRefresh is null, so it can be called without the refresh layout in
        // place.
        if (rlRefresh != null) {
            rlRefresh.refreshComplete();
        }
    }

    @Override
    public void setRefreshing() {
        rlRefresh.autoRefresh();
    }

    // Unlike refreshFinish, this also makes the title and loading header visible again.
    public void refreshReset() {
        rlRefresh.refreshReset();
        resetTitle();
    }

    // Works on a copy, so index.floorInfoList itself is never changed. Because the copy has the
    // same order, index i found in the source removes the same floor from the copy; only the first
    // "13" floor is taken as the header.
    @Override
    public void setDateList(MC0011BodyResultBean index, boolean refreshing) {
        //处理头部
        List<TemplateGroupInfo> templateGroupInfoList = new ArrayList<>();
        templateGroupInfoList.addAll(index.floorInfoList);
        TemplateGroupInfo headerGroupInfo = null;
        for (int i = 0; i < index.floorInfoList.size(); i++) {
            if ("13".equals(index.floorInfoList.get(i).floorType)) {
                headerGroupInfo = index.floorInfoList.get(i);
                templateGroupInfoList.remove(i);
                break;
            }
        }
        // Without a header floor the title keeps its previous styling and flags.
        if (headerGroupInfo != null) {
            // 有头部
            common_title.loadViewByData(headerGroupInfo);
            String isDisplayShadowLine = "0";
            if (!TextUtils.isEmpty(headerGroupInfo.divlineType)) {
                isDisplayShadowLine = headerGroupInfo.divlineType;
            }
            // divlineType "1" turns on float mode: removing the BELOW rule lets the list run
            // underneath the title.
            if ("1".equals(isDisplayShadowLine)) {
                // 标题栏设置为浮层,设置背景色默认为白色
                isCommonTitleViewFloat = "1";
                ((RelativeLayout.LayoutParams) rlRefresh.getLayoutParams()).removeRule(RelativeLayout.BELOW);
                //设置背景色
                if (!TextUtils.isEmpty(headerGroupInfo.color) && headerGroupInfo.color.startsWith("#") && (headerGroupInfo.color.length() == 7 || headerGroupInfo.color.length() == 9)
                        && headerGroupInfo.color.substring(1).matches("[0-9a-fA-F]+")) {
                    // Reached only when the colour is '#' plus 6 or 8 hex digits, so "#1A2B3C" is
                    // used while "#FFF" or "red" fall back to white and Color.parseColor never
                    // sees an invalid string.
                    common_title.setBackgroundColor(Color.parseColor(headerGroupInfo.color));
                } else {
                    common_title.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                // Starts fully transparent; the scroll listener raises the alpha as the user
                // scrolls.
                common_title.setBackgroundOffsetAlpha(0);
            } else {
                // In non-float mode the title keeps an opaque background and is not faded by
                // scrolling.
                isCommonTitleViewFloat = "0";
                if (!TextUtils.isEmpty(headerGroupInfo.color) && headerGroupInfo.color.startsWith("#") && (headerGroupInfo.color.length() == 7 || headerGroupInfo.color.length() == 9)
                        && headerGroupInfo.color.substring(1).matches("[0-9a-fA-F]+")) {
                    common_title.setBackgroundColor(Color.parseColor(headerGroupInfo.color));
                } else {
                    common_title.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
            // noteType "1" selects white status bar text (mode 0) and records isStatusBarBlack
            // "0"; anything else selects black text (mode 1) and "1".
            String isWhiteStatusBar = "0";
            if (!TextUtils.isEmpty(headerGroupInfo.noteType)) {
                isWhiteStatusBar = headerGroupInfo.noteType;
            }
            if ("1".equals(isWhiteStatusBar)) {
                common_title.setStatusBarMode(0);
                isStatusBarBlack = "0";
            } else {
                common_title.setStatusBarMode(1);
                isStatusBarBlack = "1";
            }

        }

        // The refreshing flag becomes updataList's clear flag; this path never loads more.
        updataList(templateGroupInfoList, refreshing, false);
        // Notifies subscribers of "TAB_CHANGE" with this fragment's TAG as the payload.
        EventBus.getDefault().post(TAG, "TAB_CHANGE");

    }


    // Changes homepageBean in place. When the list is null or empty, or the adapter is missing,
    // nothing happens and secFloor keeps its previous value.
    private void updataList(List<TemplateGroupInfo> homepageBean, boolean clear, boolean isLoadMore) {
        List<TemplateChildInfo> child = null;
        if (homepageBean != null && templateAdapter != null && homepageBean.size() > 0) {
            for (int i = 0; i < homepageBean.size(); i++) {
                // Only the first "00" floor is used; it is removed so that it is not rendered as
                // an ordinary floor.
                if (homepageBean.get(i).floorType.equals("00")) {
                    secFloor = new SecFloorBean();
                    child = homepageBean.get(i).styleInfoList;
                    homepageBean.remove(i);
                    break;
                }
            }
            if (child != null) {
                // With several children, ordernNum "1" supplies the refresh background and "2" a
                // native second-floor image with its size. A single child supplies both the
                // background and a link opened as H5. An empty list runs neither branch and leaves
                // secFloor an empty bean.
                if (rlRefresh != null && child != null) {
                    if (child.size() > 1) {
                        for (TemplateChildInfo childInfo : child) {
                            if (childInfo.ordernNum.equals("1")) {
                                rlRefresh.setRefreshBackgroundImage0(childInfo.picUrl);
                                // A 35dp surprise distance enables the surprise gesture; a
                                // distance of 0 disables it.
                                loadingView.setSurpriseDistance(DensityUtil.dp2px(getContext(), 35.0F));
                            } else if (childInfo.ordernNum.equals("2")) {
                                secFloor.picUrl = childInfo.picUrl;
                                secFloor.picLink = childInfo.picLink;
                                secFloor.picWidth = childInfo.picWidth;
                                secFloor.picHeight = childInfo.picHeight;
                                secFloor.isH5 = false;
                                loadingView.setSurpriseDistance(DensityUtil.dp2px(getContext(), 35.0F));
                            }
                        }
                    } else if (child.size() == 1) {
                        TemplateChildInfo childInfo = child.get(0);
                        rlRefresh.setRefreshBackgroundImage0(childInfo.picUrl);
                        loadingView.setSurpriseDistance(DensityUtil.dp2px(getContext(), 35.0F));
                        secFloor.picLink = childInfo.picLink;
                        secFloor.isH5 = true;
                        loadingView.setSurpriseDistance(DensityUtil.dp2px(getContext(), 35.0F));
                    }
                } else {
                    loadingView.setSurpriseDistance(0);
                }
            } else {
                // No "00" floor: the background is cleared, the surprise is disabled and secFloor
                // is nulled, so both refresh listeners become no-ops.
                rlRefresh.setRefreshBackgroundImage0(null);
                loadingView.setSurpriseDistance(0);
                secFloor = null;
            }

            // Dropping the child views and the recycled pool forces fresh view holders for the new
            // data.
            if (clear) {
                rvContent.removeAllViews();
                rvContent.getRecycledViewPool().clear();
            }
            // Full-replace path; setDateList always takes it because it passes isLoadMore false.
            if (!isLoadMore) {
                ((View) rlRefresh.getParent()).setBackgroundColor(Color.TRANSPARENT);
                //用做首页自定义入口使用
                if (pageType.equals("00")) {

                    // Only the home page merges the user's saved floor arrangement, keyed by the
                    // labels found on the server floors.
                    List<String> listUniqueLabel = UserCustomUtil.listToUniqueLabel(homepageBean);

                    if (listUniqueLabel != null && listUniqueLabel.size() > 0) {
                        // Saved arrangement restored from storage, mapping each label to its group
                        // of floors in the user's chosen order.
                        LinkedHashMap<String, List<TemplateGroupInfo>> templateMap = UserCustomUtil.jsonToTemplateMap(UserCustomUtil.getTemplateJsonKey());
                        if (templateMap != null && templateMap.keySet() != null && templateMap.keySet().size() > 0) {

                            // Drops saved groups whose label the server no longer sends.
                            Iterator<Map.Entry<String, List<TemplateGroupInfo>>> it = templateMap.entrySet().iterator();
                            while (it.hasNext()) {
                                Map.Entry<String, List<TemplateGroupInfo>> item = it.next();
                                if (!listUniqueLabel.contains(item.getKey())) {
                                    it.remove();
                                }
                            }

                            if (templateMap.keySet().size() > 0) {
                                // Server floors grouped by label. For each label present in both
                                // maps, the server list replaces the saved one; put on an existing
                                // key keeps the LinkedHashMap order, so the user's order survives
                                // while the content is fresh.
                                LinkedHashMap<String, List<TemplateGroupInfo>> indexMap = UserCustomUtil.listToLinkedHashMap(homepageBean);
                                if (indexMap != null && indexMap.size() > 0) {
                                    // Any failure during the merge is printed, and the partially
                                    // merged map is still saved and used below.
                                    try {
                                        for (String key : templateMap.keySet()) {
                                            for (String indexKey : indexMap.keySet()) {
                                                if (key.equals(indexKey)) {
                                                    List<TemplateGroupInfo> templateMapList = templateMap.get(key);
                                                    List<TemplateGroupInfo> indexMapList = indexMap.get(key);
                                                    // Copies label and localAdded from the saved list
                                                    // onto the server list by position, up to the
                                                    // length of the shorter list.
                                                    for (int i = 0; i < templateMapList.size() && i < indexMapList.size(); i++) {
                                                        indexMapList.get(i).label = templateMapList.get(i).label;
                                                        indexMapList.get(i).localAdded = templateMapList.get(i).localAdded;
                                                    }
                                                    templateMap.put(key, indexMapList);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Writes the merged map back, so the next load starts from it.
                                UserCustomUtil.templateMapToJsonAndSave(UserCustomUtil.getTemplateJsonKey(), templateMap);

                                // Every labelled floor is removed from the server list, and the
                                // merged groups are then appended in saved order. Example: server
                                // [A, B(x), C, D(y)] with saved order y, x gives [A, C, D, B].
                                Iterator<TemplateGroupInfo> iterator = homepageBean.iterator();
                                while (iterator.hasNext()) {
                                    TemplateGroupInfo info = iterator.next();
                                    if (!TextUtils.isEmpty(info.label) && !TextUtils.isEmpty(info.label.trim())) {
                                        iterator.remove();
                                    }
                                }

                                List<List<TemplateGroupInfo>> saveTemplateList = new ArrayList<>(templateMap.values());
                                for (List<TemplateGroupInfo> list : saveTemplateList) {
                                    homepageBean.addAll(list);
                                }
                            }
                        } else {
                            // No saved arrangement yet: labelled floors get localAdded "1", and
                            // those carrying one of the last two labels get "2". Labels [p, q, r]
                            // leave p at "1" and set q and r to "2".
                            for (int i = 0; i < homepageBean.size(); i++) {
                                if (!TextUtils.isEmpty(homepageBean.get(i).label) && !TextUtils.isEmpty(homepageBean.get(i).label.trim())) {
                                    homepageBean.get(i).localAdded = "1";
                                }
                            }
                            int listUniqueLabelSize = listUniqueLabel.size();

                            if (listUniqueLabelSize > 0) {
                                String lastTitle = listUniqueLabel.get(listUniqueLabelSize - 1);

                                for (int i = 0; i < homepageBean.size(); i++) {
                                    if (TextUtils.equals(homepageBean.get(i).label, lastTitle)) {
                                        homepageBean.get(i).localAdded = "2";
                                    }
                                }
                            }
                            if (listUniqueLabelSize > 1) {
                                String secondLastTitle = listUniqueLabel.get(listUniqueLabelSize - 2);
                                for (int i = 0; i < homepageBean.size(); i++) {
                                    if (TextUtils.equals(homepageBean.get(i).label, secondLastTitle)) {
                                        homepageBean.get(i).localAdded = "2";
                                    }
                                }
                            }
                        }
                    }

                    // Added only once, so repeated loads never stack footers.
                    if (templateAdapter.getFooterLayoutCount() == 0) {
                        templateAdapter.addFooterView(flFootLayout);
                    }
                }
                templateAdapter.setDateList(homepageBean);
            } else {
                // Load-more path: start is the old last index and end the new size; 10 old items
                // plus 5 new give 9 and 15.
                int start = templateAdapter.getData().size() - 1;
                templateAdapter.getData().addAll(homepageBean);
                int end = templateAdapter.getData().size();
                templateAdapter.notifyItemRangeChanged(start, end);
            }

        }
    }

    @Override
    public void setSearchWord(String text) {

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code toCityList uses for the city picker.
        if (requestCode == 1001) {//城市选择
            if (data != null) {
                String city = data.getStringExtra("city");
                data.getStringExtra("cityId");
                // The picked city is stored under "cityName", broadcast as "Location_Update"
                // (which cityUpdated also receives) and shown in the title before the data is
                // requested again.
                AppCache.getInstance().putStorageData("cityName", city);
                EventBus.getDefault().post(city, "Location_Update");
                updateCity(city);

                mPresenter.getMC0011Info(true);
            }
        } else if (requestCode == 12 || requestCode == 11) {//相册或相机
            // The temp file is fetched on the main thread before the work moves to a background
            // thread.
            File tmpfile = NativeTemplateManager.getInstance(getActivity()).getmTmpFile();
            // Decoding, compressing and Base64 encoding run off the main thread; only the upload
            // is posted back through sHandler.
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    String picPath = null;
                    if (requestCode == 12 && null != data && data.getData() != null) {
                        picPath = AlbumPathUtils.getAbsolutePath(getActivity(), data.getData());
                    } else if (11 == requestCode && tmpfile != null && tmpfile.exists()) {
                        picPath = tmpfile.getAbsolutePath();
                    }
                    if (!TextUtils.isEmpty(picPath)) {
                        Bitmap bitmap = BitmapFactory.decodeFile(picPath);
                        if (bitmap != null) {
                            // Deleting and recreating the file makes the compressed output replace
                            // the previous avatar.
                            if (sAvatarFile.exists()) {
                                sAvatarFile.delete();
                            }
                            try {

                                sAvatarFile.createNewFile();
                                // Cleared before compressing, so a failed decode leaves it null
                                // and setUserAvatarSuccess does nothing.
                                mAvatar = null;
                                ImageFileUtils.sizeCompress(bitmap, sAvatarFile);
                                // The file is decoded again so that the uploaded bytes match the
                                // compressed file on disk.
                                mAvatar = BitmapFactory.decodeFile(sAvatarFile.getAbsolutePath());
                                if (mAvatar != null) {
                                    final String bmpBase64 = Base64Util.bitmapToBase64(mAvatar);
                                    sHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mPresenter.upLoadUserLogo(bmpBase64);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setUserAvatarSuccess() {
        // Acts only after an avatar decode in onActivityResult; it stores the file path under
        // "userlogo" and rebinds the first item.
        if (mAvatar != null) {
            mAvatar = null;
            String fileName = sAvatarFile.getAbsolutePath();
            AppCache.getInstance().putStorageData(userLogoName, fileName);
            if (templateAdapter.getData().size() > 0) {
                templateAdapter.notifyItemChanged(0);
            }
        }
    }

    /**
     * 切换城市后更新城市名称
     *
     * @param city
     */
    private void updateCity(String city) {
        // A trailing 市 is dropped before display, so "上海市" shows as "上海"; an empty name leaves the
        // label unchanged.
        if (!TextUtils.isEmpty(city)) {
            if (city.endsWith("市")) {
                common_title.setLocationViewCityName(city.substring(0, city.length() - 1));
            } else {
                common_title.setLocationViewCityName(city);
            }
        }
    }

    /**
     * 城市选择点击事件
     */
    public void doCityClick() {
        // Uses the city list cached under "cityObject"; on a miss the presenter fetches it, and
        // the result arrives in onGetCityListSuccess.
        TC0017ResultBean cityObject = AppCache.getInstance().getCache("cityObject", TC0017ResultBean.class, false);
        if (cityObject == null) {
            mPresenter.getCityList();
        } else {
            toCityList(cityObject);
        }
    }

    @Override
    public void onGetCityListSuccess(TC0017ResultBean cityObject) {
        toCityList(cityObject);
    }

    private void toCityList(TC0017ResultBean cityObject) {
        Intent intent = new Intent(getActivity(), CityCopyActivity_.class);
        // The raw cast requires body.cityList to be an ArrayList at runtime; 1001 is the code
        // onActivityResult checks for.
        intent.putParcelableArrayListExtra("cityList", (ArrayList) cityObject.body.cityList);
        startActivityForResult(intent, 1001);
    }

    /**
     * 语音搜索
     */
    public void doGoToVoiceSearch() {
        mPresenter.openVoiceSearch();
    }

    /**
     * 跳转搜索页
     */
    public void doGoToSearch() {
        // Records the search behaviour event before opening text search with an empty keyword.
        BehavorUtil_.getInstance_(getParentContext()).searchEvent(BehavorUtil.SEARCH_TEXT, "");
        mPresenter.openTextSearch("");
    }

    public void doSafeLogout() {
        // Confirming logs out through the presenter and then posts "LOGOUT", which this fragment's
        // userLogout also receives to reload its data.
        BaseDialog dialog = new BaseDialog.Builder(getParentContext())
                .setTitle(R.string.mine_logout_tips)
                .setRightButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.safeLogout();
                        dialog.dismiss();
                        EventBus.getDefault().post("LOGOUT", "LOGOUT");
                    }
                })
                .setLeftButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * 用户头像的点击事件
     */
    public void doClickUserAvatar() {
        // Hands the host activity and this fragment to NativeTemplateManager's avatar dialog.
        NativeTemplateManager nativeTemplateManager = NativeTemplateManager.getInstance(getActivity());
        nativeTemplateManager.showDialog((IndexActivity) getActivity(), this);
    }

    // Hides the loading header along with the title, but only when the title view exists.
    public void hideTitle() {
        if (common_title != null) {
            common_title.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }
    }

    public void resetTitle() {
        if (common_title != null) {
            // A floating title starts transparent again, matching its state at the top of the
            // list.
            if (!TextUtils.isEmpty(isCommonTitleViewFloat) && "1".equals(isCommonTitleViewFloat)) {
                common_title.setBackgroundOffsetAlpha(0);
            }

            common_title.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    // Builds the pull-down header, hidden until a pull; its status-bar spacer is sized to the real
    // status bar height so its content sits below the bar.
    private void initTitle() {
        loadingView = new LoadingLinearLayoutFixedHeader(getParentContext());
        loadingView.setVisibility(View.GONE);
        int statusBarHeight = WindowUtils.getStatusBarHeight(getContext());
        View vLoadStatusBar = loadingView.findViewById(R.id.v_load_status_bar);
        ViewGroup.LayoutParams lp = vLoadStatusBar.getLayoutParams();
        lp.height = statusBarHeight;
        vLoadStatusBar.setLayoutParams(lp);
        vLoadStatusBar.setVisibility(View.VISIBLE);
    }


    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.setItemAnimator(new DefaultItemAnimator());
        // Tells the RecyclerView that its own size does not depend on the adapter contents.
        rvContent.setHasFixedSize(true);

        // The adapter is created only once, so it and its data survive any later run of this
        // setup.
        if (templateAdapter == null) {
            templateAdapter = new TemplateAdapter(getActivity());
        }

    }

    private H5NebulaHeplerService heplerService;

    // Looks the service up by interface name on first use and caches it in heplerService.
    private H5NebulaHeplerService getHeplerService() {
        if (heplerService == null) {
            heplerService = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5NebulaHeplerService.class.getName());
        }
        return heplerService;
    }

    // Rebuilds the product list of the grid floor at grid_index from the menu entries and keeps
    // the old list's last product at the end. Three menus give four products. An out-of-range
    // index or an empty list returns without change.
    @Override
    public void updateUserDefinedGrid(List<MenuInf> list, int grid_index) {
        if (grid_index < 0 || grid_index > templateAdapter.getData().size() - 1 || list == null || templateAdapter == null || list.size() <= 0) {
            return;
        }
        TemplateGroupInfo gridGroup = templateAdapter.getData().get(grid_index);
        List<TemplateProductInfo> gridProducts = new ArrayList<>();
        for (MenuInf info : list) {
            TemplateProductInfo tp = new TemplateProductInfo();
            tp.IconX2 = info.IconX2;
            tp.menuName = info.menuName;
            tp.newFlag = info.newFlag;
            tp.rightFlag = info.rightFlag;
            tp.beginDate = info.beginDate;
            tp.endDate = info.endDate;
            tp.menuVersion = info.androidVersion;
            tp.jumpType = info.jumpType;
            tp.menuUrl = info.menuUrl;
            tp.loginFlag = info.loginFlag;
            gridProducts.add(tp);
        }
        // The first style must already hold at least one product, since its last entry is carried
        // over.
        List<TemplateProductInfo> old = gridGroup.styleInfoList.get(0).productList;
        TemplateProductInfo edit = old.get(old.size() - 1);
        gridProducts.add(edit);
        gridGroup.styleInfoList.get(0).productList = gridProducts;
        templateAdapter.getData().set(grid_index, gridGroup);
        templateAdapter.notifyItemRangeChanged(grid_index, 1);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The static flag is cleared before the reload, so one change triggers one reload.
        if (H5StorageCacheApiPlugin.sIsRecommendationTagListChanged) {
            H5StorageCacheApiPlugin.sIsRecommendationTagListChanged = false;
            mPresenter.getMC0011Info(true);
        }
    }

    // Replaces the adapter data and sets the adapter again so that every row is rebuilt from the
    // new list.
    @Subscriber(tag = "DataChanged")
    private void dataChanged(List<TemplateGroupInfo> list){
        templateAdapter.setDataList(list);
        rvContent.setAdapter(templateAdapter);
    }

    @Override
    public void loginSuccess() {
        // Login reloads the page data so that login-dependent floors refresh.
        mPresenter.getMC0011Info(true);
    }

    // The "LOGOUT" event, including the one doSafeLogout posts, triggers the same reload as a
    // login.
    @Subscriber(tag = "LOGOUT")
    private void userLogout(String data){
        mPresenter.getMC0011Info(true);
    }
}
