/*
 * Runs the home screen: a pull-to-refresh, sticky-header page with a title bar that fades in as
 * the header collapses, a list of template floors with a hot-topic footer, and a tabbed pager of
 * thread fragments below it. Setup starts in init, which builds the title and then posts the rest,
 * so the views, the template adapter and the first pager fragment exist before home data is
 * requested. The presenter sends data back through setDateList, which hands off to updataList;
 * updataList strips the "00" floor into secFloor, fills the adapter, adds the footer and asks
 * whether a notice bar should show, which in turn leads to the task-list request. isLoadingLC is
 * shared between startup, pull-to-refresh and setDateList so that overlapping home-data requests
 * are skipped, and the fragments list is shared with the pager adapter, so changes to it show up
 * as pages after a notify.
 */
package com.mobile.mbank.launcher.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.dialog.UserRegisterTipDialog;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.common.api.service.LocationService;
import com.mobile.mbank.common.api.service.ScanService;
import com.mobile.mbank.common.api.service.SmartService;
import com.mobile.mbank.common.api.utils.BehavorUtil;
import com.mobile.mbank.common.api.utils.BehavorUtil_;
import com.mobile.mbank.common.api.utils.CommonHandlerClick;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.HandlerUtil;
import com.mobile.mbank.common.api.utils.StatusBarUtil;
import com.mobile.mbank.common.api.utils.ToastUtil;
import com.mobile.mbank.common.api.utils.WindowUtils;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.adapter.AppListBean;
import com.mobile.mbank.launcher.adapter.ApplicationBean;
import com.mobile.mbank.launcher.adapter.HotspotAdapter;
import com.mobile.mbank.launcher.fragment.threadwidget.FragmentThread_;
import com.mobile.mbank.launcher.fragment.threadwidget.SYFragmentEvents;
import com.mobile.mbank.launcher.h5nebula.plugins.H5StorageCacheApiPlugin;
import com.mobile.mbank.launcher.manager.FullyGridLayoutManager;
import com.mobile.mbank.launcher.presenter.IndexHomePresenter;
import com.mobile.mbank.launcher.receiver.LoginSuccessBroadcastReceiver;
import com.mobile.mbank.launcher.reservation.activity.CityCopyActivity_;
import com.mobile.mbank.launcher.rpc.launchermodel.SecFloorBean;
import com.mobile.mbank.launcher.rpc.model.ApplicationMenusReqBody;
import com.mobile.mbank.launcher.rpc.model.IsShowNoticeBean;
import com.mobile.mbank.launcher.rpc.model.MC0011BodyResultBean;
import com.mobile.mbank.launcher.rpc.model.MC0011ResultBean;
import com.mobile.mbank.launcher.rpc.model.MenuInf;
import com.mobile.mbank.launcher.rpc.model.MyTaskBean;
import com.mobile.mbank.launcher.rpc.model.TC0017ResultBean;
import com.mobile.mbank.launcher.rpc.model.ThemeBean;
import com.mobile.mbank.launcher.rpc.model.ThemeReqBody;
import com.mobile.mbank.launcher.utils.CommonUtil;
import com.mobile.mbank.launcher.utils.SPUtils;
import com.mobile.mbank.launcher.utils.ScanBusinessUtil;
import com.mobile.mbank.launcher.utils.UserCustomUtil;
import com.mobile.mbank.launcher.view.IIndexHomeView;
import com.mobile.mbank.launcher.view.NestedRecyclerView3;
import com.mobile.mbank.launcher.widget.CustomTitleView;
import com.mobile.mbank.launcher.widget.popupwindow.ShouyeOrderPopMenu;
import com.mobile.mbank.launcher.widget.refresh.LoadingLinearLayoutFixedHeader;
import com.mobile.mbank.template.api.common.adapter.TemplateAdapter;
import com.mobile.mbank.template.api.common.api.model.TemplateChildInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateGroupInfo;
import com.mobile.mbank.template.api.common.api.model.TemplateProductInfo;
import com.mpaas.mas.adapter.api.MPLogger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import mobile.yy.com.nestedtouch.StickyNestedLayout1;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.jetbrains.annotations.NotNull;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 首页
 */
@EFragment(R.layout.fragment_index_home_layout_copy)
public class IndexHomeCopyFragment extends NewBasePresenterFragment<IIndexHomeView, IndexHomePresenter> implements IIndexHomeView, LoginSuccessBroadcastReceiver.LoginSuccessCallback {
    private static final String TAG = "IndexHomeCopyFragment";
    // 楼层的二楼（菜单的下一楼层，对应模板库00组的二级模板）
    private SecFloorBean secFloor;
    /**
     * Holds the template floors. initView turns off its nested scrolling so that the sticky layout
     * handles vertical gestures.
     */
    @ViewById(R.id.rl_louceng_content)
    NestedRecyclerView3 rvContent;
    @ViewById(R.id.rl_title)
    CustomTitleView rlTitle;
    /**
     * Pull-to-refresh container; its refresh listener is installed in initVariable and also fires
     * through autoRefresh in onResume and setRefreshing.
     */
    @ViewById(R.id.smfl)
    SmartRefreshLayout rlRefresh;
    /**
     * Its scroll position drives the alpha of title_home and switches nested scrolling on the
     * first pager fragment.
     */
    @ViewById(R.id.sticknavlayout)
    StickyNestedLayout1 stickyNavLayout;

    @ViewById(R.id.rl_fragment_bg)
    RelativeLayout rl_fragment_bg;
    @ViewById(R.id.tv_city)
    TextView tvCity;

    @ViewById(R.id.iv_search)
    ImageView ivSearch;
    @ViewById(R.id.iv_scan1)
    ImageView iv_scan1;
    @ViewById(R.id.iv_scan)
    ImageView ivScan;
    @ViewById(R.id.iv_all)
    ImageView ivAll;


    /**
     * Holds one TextView tab per menu entry. Tab clicks and onPageSelected switch these children
     * between the two menu backgrounds by index.
     */
    @ViewById(R.id.id_stickynavlayout_indicator)
    LinearLayout mIndicator;
    @ViewById(R.id.stickyContentView)
    ViewPager mViewPager;

    /**
     * Built over the same list object as fragments, so clearing or adding to fragments changes the
     * pages once the adapter is notified.
     */
    private MyPagerAdapter fragmentAdapter;
    private Context mContext;



    /**
     * Created in initRecyclerView only when it is still null, so an instance set earlier is kept;
     * initView then attaches it to rvContent.
     */
    public TemplateAdapter templateAdapter;
    /**
     * Created in initTitle. updataList adjusts its surprise distance from the "00" floor, and
     * hideTitle and resetTitle toggle its visibility together with rlTitle.
     */
    private LoadingLinearLayoutFixedHeader loadingView;
    //监听扫一扫的结果
    private ScanService.ScanResultBackListener scanResultBackListener;
    /**
     * Cached by getHeplerService after the first successful lookup.
     */
    private H5NebulaHeplerService heplerService;

    /**
     * Starts at "a" and is replaced in initVariable by the lowercased modelType from the cached
     * result, if there is one.
     */
    private String modelType = "a";
    private int alphaDistance;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Reset to 0 on every refreshing update; onHiddenChanged compares the first row's scroll
     * offset against 40% of it.
     */
    private int firstItemHeight;

    /**
     * Inflated once in init; updataList adds it as the adapter footer only when no footer is
     * present yet.
     */
    private RelativeLayout flHotTopic = null;

    /**
     * Index 0 is read by the refresh listener and the scroll listener, so the list must hold at
     * least one fragment before they run; initRecyclerView adds the first one.
     */
    private List<FragmentThread_> fragments = new ArrayList<>();
    /**
     * Menu codes in tab order, cleared and rebuilt together with fragments in setMenusData.
     */
    private List<String> tabCodes = new ArrayList<>();

    @Override
    public String getFragmentName() {
        // The same string is posted with the TAB_CHANGE tag after each home-data update in
        // setDateList.
        return "IndexHomeFragment";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already set whenever the base onCreate
        // reads it.
        basePageId = "20001";
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so the DataChanged and LOGOUT subscribers stop
        // receiving after destruction.
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected IndexHomePresenter CreatePresenter() {
        return new IndexHomePresenter();
    }

    @AfterViews
    public void init() {
        // Cached for the presenter calls made later from callbacks.
        mContext = getContext();
        // Runs synchronously before the posted block because it creates loadingView and sets
        // title_home to alpha 0 before any scrolling or data arrives.
        initTitle();
        // The rest of the setup is posted through HandlerUtil, so it runs after init returns.
        // Inside, initRecyclerView must come before initView, because initView attaches
        // templateAdapter, which initRecyclerView creates.
        HandlerUtil.getInstance().post(new Runnable() {
            @Override
            public void run() {
                rlRefresh.setVisibility(View.VISIBLE);
                rlRefresh.setEnableNestedScroll(true);
                rlRefresh.setEnableLoadMore(false);
                // A temporary 75dp offset; the global-layout listener later sets it to 74dp once
                // title_home has been laid out.
                stickyNavLayout.setStickyOffsetHeight(DensityUtil.dp2px(getContext(), 75));
                title_home.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
                initVariable();
                initRecyclerView();
                initView();
                MPLogger.info(TAG, "onResume gethomedata");
                // Only one home-data request runs at a time; setDateList clears the flag when the
                // result arrives.
                if (!isLoadingLC) {
                    isLoadingLC = true;
                    mPresenter.getHomeData(mContext, false);
                }
                initLocationCity();
            }
        });
        // Registration enables the @Subscriber methods tagged DataChanged and LOGOUT below.
        EventBus.getDefault().register(this);
        // Inflated without a parent so that it can later be attached as the adapter footer.
        flHotTopic = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.hot_topic_layout, null);
        // Rebinds the hot-topic field references to views inside flHotTopic. initView calls this
        // again later, which replaces hotspotAdapter and its list with fresh ones.
        initHotspot();
    }

    /**
     * 根据缓存的模板类型初始化导航栏，并设置下拉刷新
     */
    private void initVariable() {
        // The cache key is the result class name plus "_00"; a missing entry, body or modelType
        // keeps the default "a".
        MC0011ResultBean mc0011ResultBean = AppCache.getInstance().getCache(MC0011ResultBean.class.getName() + "_00", MC0011ResultBean.class, true);
        if (mc0011ResultBean != null && mc0011ResultBean.body != null && !TextUtils.isEmpty(mc0011ResultBean.body.modelType)) {
            modelType = mc0011ResultBean.body.modelType.toLowerCase();
        }
        initNavBar(modelType);
        rlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull refreshes three things: the home data (skipped while a request is still
                // pending), the hot topics, and the first pager fragment.
                if (!isLoadingLC) {
                    isLoadingLC = true;
                    mPresenter.getHomeData(mContext, true);
                }
                requestHotspot();
                fragments.get(0).refresh();
            }
        });
    }


    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Removed on the first callback, so only one scroll listener is added, once title_home
            // has a real height.
            title_home.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            stickyNavLayout.setStickyOffsetHeight(DensityUtil.dp2px(getActivity(), 74));
            stickyNavLayout.addOnScrollListener(new StickyNestedLayout1.OnScrollListener() {

                @Override
                public void onScroll(@NotNull StickyNestedLayout1 view, int scrollX, int scrollY) {
                    // The fade range is the header height minus the title height. For example,
                    // with a 400px header and a 100px title the range is 300; at scrollY 150 the
                    // alpha is 1 - (300-150)/300 = 0.5, and at scrollY 300 it reaches 1.
                    float headViewHeight = (stickyNavLayout.getHeadViewHeight()) - title_home.getHeight();
                    title_home.setAlpha(1f - (headViewHeight - scrollY) / headViewHeight);
                    MPLogger.debug("zzxtest", "1f-(headViewHeight - scrollY) / headViewHeight=" + (1f - (headViewHeight - scrollY) / headViewHeight));
                    // While the title is still partly transparent, meaning the header is not fully
                    // collapsed, the first thread fragment's nested scrolling is off. It is turned
                    // on once the computed alpha is 1 or more.
                    if (1f - (headViewHeight - scrollY) / headViewHeight < 1f) {
                        fragments.get(0).enableNest(false);
                    } else {
                        fragments.get(0).enableNest(true);
                    }
                }
            });
        }
    };

    /**
     * Reads a text asset into one string by joining its lines without separators. On an
     * IOException the content read so far is returned, which can be an empty string.
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            try {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } finally {
                // The finally block closes the reader even when readLine throws; an IOException
                // from close is also caught by the outer catch.
                bf.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    private void initView() {
        rvContent.setNestedScrollingEnabled(false);
        rvContent.setAdapter(templateAdapter);
        // The "sy_order" preference stores "1" for ordering by publish time and any other value
        // for ordering by like count; "1" is the default.
        if (SPUtils.getString(getContext(), "sy_order", "1").equals("1")) {
            tv_order.setText("发布时间");
        } else {
            tv_order.setText("点赞数量");
        }

        tv_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(v);
            }
        });
        // Runs initHotspot a second time, this time inside the posted setup, so the hot-topic
        // views get a new adapter after the first one made in init.
        initHotspot();
    }

    private void showPopupMenu(View v) {
        new ShouyeOrderPopMenu(getActivity(), v, new ShouyeOrderPopMenu.ItemClickInterface() {
            @Override
            public void onItemClick(int postion) {
                MPLogger.info("OrderMenu", "ShouyeOrderPopMenu onItemClick postion=============" + postion);
                // The menu position is stored plus one, so position 0 becomes "1" and matches the
                // check in initView on the next start.
                SPUtils.putString(getContext(),"sy_order",(postion+1)+"");
                if (postion == 0) {
                    tv_order.setText("发布时间");
                } else {
                    tv_order.setText("点赞数量");
                }
                // Posts the new order string under REFRESH_THREAD, so that subscribers with that
                // tag reload using the chosen order.
                EventBus.getDefault().post(new SYFragmentEvents(0,false, true,(postion+1)+""),"REFRESH_THREAD");
            }
        }).creatAndShow();
    }

    /**
     * 根据模板类型，动态切换Navigator颜色
     *
     * @param modelType
     */
    private void initNavBar(String modelType) {
        // The "a", "b" and "c" types all set the same white icons at full alpha. Any other
        // non-empty value, or an empty one, leaves the icons unchanged.
        if (!TextUtils.isEmpty(modelType)) {
            if (modelType.equals("a") || modelType.equals("b")) {

                ivScan.setImageResource(R.drawable.ic_hf_custom_service_white);
                ivSearch.setImageResource(R.mipmap.ic_hf_search_white);
                ivAll.setImageResource(R.drawable.ic_hf_mini_app_white);

                ivScan.setImageAlpha(255);
                ivSearch.setImageAlpha(255);
                ivAll.setImageAlpha(255);

            } else if (modelType.equals("c")) {
                ivScan.setImageResource(R.drawable.ic_hf_custom_service_white);
                ivSearch.setImageResource(R.mipmap.ic_hf_search_white);
                ivAll.setImageResource(R.drawable.ic_hf_mini_app_white);
                ivScan.setImageAlpha(255);
                ivSearch.setImageAlpha(255);
                ivAll.setImageAlpha(255);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            if (!hidden) {
                MPLogger.info(TAG, "onHiddenChanged gethomedata "+hidden);
                // The status bar goes dark when the list has scrolled past its first item, or when
                // the first child's top has moved more than 40% of firstItemHeight. For example,
                // with a 500px item and a top of -250, 250 > 200. An empty list makes
                // getChildAt(0) null; the resulting exception is caught below.
                if (linearLayoutManager.findFirstVisibleItemPosition() > 0 || Math.abs(rvContent.getChildAt(0).getTop()) > firstItemHeight * 0.4) {
                    StatusBarUtil.setStatusBarDarkMode(getActivity(), true);
                }
                initLocationCity();
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }finally {
            // The finally block requests the home data and the search word every time the fragment
            // is shown, even if the status-bar check threw. Unlike init and the refresh listener,
            // this path neither checks nor sets isLoadingLC.
            if (!hidden){
                mPresenter.getHomeData(mContext, false);
                mPresenter.getSearchWord();
            }
        }
    }

    private void initLocationCity() {
        if (tvCity != null) {
            // A location lookup happens only when no cityName is stored. Otherwise the label shows
            // the address name from the cached user bean, not the stored cityName.
            if (TextUtils.isEmpty(AppCache.getInstance().getStorageData("cityName"))) {
                LocationService locationService = (LocationService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(LocationService.class.getName());
                if (locationService != null) {
                    locationService.requestLocation(getActivity(), new LBSLocationListener() {
                        @Override
                        public void onLocationUpdate(LBSLocation lbsLocation) {
                            if (lbsLocation != null) {
                                MPLogger.debug("LocationService", "lbsLocation:" + lbsLocation.getCity());
                                // The callback checks the store again and fills cityName only if
                                // it is still empty, so a city chosen in the meantime is kept. The
                                // label still shows the located city.
                                if (TextUtils.isEmpty(AppCache.getInstance().getStorageData("cityName"))){
                                    AppCache.getInstance().putStorageData("cityName", lbsLocation.getCity());
                                }
                                updateCity(lbsLocation.getCity());
                            } else {
                                MPLogger.debug("LocationService", "lbsLocation:null");
                            }
                        }

                        @Override
                        public void onLocationFailed(int i) {
                            MPLogger.debug("LocationService", "onLocationFailed:" + i);
                        }
                    });
                }
            } else {
                updateCity(AppCache.getInstance().getUserBean().body.getAddr_name());
            }
        }
    }

    @Override
    public void refreshFinish() {
        // rlRefresh is checked for null because the presenter can call back when the views are not
        // bound.
        if (rlRefresh != null) {
            rlRefresh.finishRefresh();
        }
    }

    @Override
    public void setRefreshing() {
        rlRefresh.autoRefresh();
    }

    /**
     * 恢复指示器为初始状态
     */
    public void refreshReset() {
        resetTitle();
    }

    /**
     * Set before each guarded getHomeData call and cleared in setDateList. onHiddenChanged
     * requests data without touching it.
     */
    private boolean isLoadingLC = false;

    /**
     * 数据UI刷新
     */
    @Override
    public void setDateList(MC0011BodyResultBean mc0011BodyResultBean, boolean isRefreshing) {
        // Cleared first, so a later pull or startup can request again even if the update below
        // throws.
        isLoadingLC = false;
        List<TemplateGroupInfo> groupInfos = mc0011BodyResultBean.floorInfoList;
        // The nav bar is restyled from the new modelType only for refresh results.
        if (isRefreshing) {
            initNavBar(mc0011BodyResultBean.modelType);
        }
        rlRefresh.finishRefresh();
        //填充数据
        updataList(groupInfos, isRefreshing, false);
        EventBus.getDefault().post("IndexHomeFragment", "TAB_CHANGE");
    }

    /**
     * 显示用户引导页
     */
    public void showUserGuidance() {
    }

    /**
     * 更新列表
     * 根据楼层类型过滤出一楼
     *
     * @param groupInfos
     */
    private void updataList(List<TemplateGroupInfo> groupInfos, boolean isRefreshing, boolean isAdd) {

        // When the list is null or empty, or the adapter is missing, nothing is filled; the notice
        // check at the end still runs.
        if (groupInfos != null && templateAdapter != null && groupInfos.size() > 0) {
            int i = 0;
            for (; i < groupInfos.size(); i++) {
                // 00二楼
                if (groupInfos.get(i).floorType.equals("00")) {
                    secFloor = new SecFloorBean();
                    List<TemplateChildInfo> childInfos = groupInfos.get(i).styleInfoList;
                    // If rlRefresh or the children are null, the surprise distance is set to 0.
                    // With two or more children, "ordernNum" "1" only sets the distance, while "2"
                    // also copies the picture fields into secFloor as non-H5. A single child
                    // stores its link as H5.
                    if (rlRefresh != null && childInfos != null) {
                        if (childInfos.size() > 1) {
                            for (TemplateChildInfo childInfo : childInfos) {
                                if (childInfo.ordernNum.equals("1")) {
                                    loadingView.setSurpriseDistance(DensityUtil.dp2px(getContext(), 35));//设置内容View的surpriseDistance属性,越大内容偏移量越大(单位:dp)
                                }
                                else if (childInfo.ordernNum.equals("2")) {
                                    secFloor.picUrl = childInfo.picUrl;
                                    secFloor.picLink = childInfo.picLink;
                                    secFloor.picWidth = childInfo.picWidth;
                                    secFloor.picHeight = childInfo.picHeight;
                                    secFloor.isH5 = false;
                                    loadingView.setSurpriseDistance(DensityUtil.dp2px(getContext(), 35));//设置内容View的surpriseDistance属性,越大内容偏移量越大(单位:dp)
                                }
                            }
                        } else if (childInfos.size() == 1) {
                            loadingView.setSurpriseDistance(DensityUtil.dp2px(getContext(), 35));//设置内容View的surpriseDistance属性,越大内容偏移量越大(单位:dp)
                            secFloor.picLink = childInfos.get(0).picLink;
                            secFloor.isH5 = true;
                            loadingView.setSurpriseDistance(DensityUtil.dp2px(getContext(), 35));//设置内容View的surpriseDistance属性,越大内容偏移量越大(单位:dp)
                        }
                    } else {
                        loadingView.setSurpriseDistance(0);
                    }
                    // 过滤二楼
                    groupInfos.remove(i);
                    break;
                }
            }

            // On refresh the existing row views and the recycled pool are cleared, so views built
            // for old floors are not reused for the new data.
            if (isRefreshing) {
                firstItemHeight = 0;
                rvContent.removeAllViews();//清空列表
                rvContent.getRecycledViewPool().clear();
            }
            if (!isAdd) {
                ((View) rlRefresh.getParent()).setBackgroundColor(Color.TRANSPARENT);
                // The floors pass through UserCustomUtil first, so the adapter and the presenter
                // both receive the adjusted list.
                UserCustomUtil.changeGroupInfoForIndexHome(groupInfos);
                templateAdapter.setDateList(groupInfos);
                mPresenter.updateMC0011Result(groupInfos);
                // The footer is added, and hot topics are requested, only the first time. Later
                // pulls request hot topics through the refresh listener instead.
                if (templateAdapter.getFooterLayoutCount() == 0) {
                    templateAdapter.addFooterView(flHotTopic);
                    requestHotspot();
                }
            } else {
                // The append path starts notifying at the old last index. For example, with 5
                // items and 3 added, start is 4 and the call is notifyItemRangeChanged(4, 8).
                int start = templateAdapter.getData().size() - 1;
                templateAdapter.getData().addAll(groupInfos);
                templateAdapter.notifyItemRangeChanged(start, templateAdapter.getData().size());
            }

        }
        // Runs after every update, whatever the list held, and leads to isShowNotice or
        // isShowNoticeError.
        mPresenter.isShowNotice();
    }

    @Override
    public void setSearchWord(String searchWord) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches the request code used by toCityList; a result with no data is ignored.
        if (requestCode == 1001 && data != null) {

            String city = data.getStringExtra("city");
            data.getStringExtra("cityId");
            AppCache.getInstance().putStorageData("cityName", city);
            this.updateCity(city);
            // The home info is reloaded so the floors match the newly chosen city.
            mPresenter.getMC0011Info(true);
        }

    }

    private void updateCity(String city) {
        if (!TextUtils.isEmpty(city)) {
            // A trailing "市" is dropped for display, so "杭州市" shows as "杭州". A null or empty city
            // leaves the label unchanged.
            if (city.endsWith("市")) {
                tvCity.setText(city.substring(0, city.length() - 1));
            } else {
                tvCity.setText(city);
            }
        }
    }

    @Click(R.id.iv_scan1)
    public void scan1Click() {
        ScanBusinessUtil.startScan(getActivity());
    }

    @Click(R.id.iv_scan)
    public void scanClick() {
        SmartService smartService = (SmartService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(SmartService.class.getName());
        // If the service is not registered, the click does nothing.
        if (smartService != null) {
            smartService.start(mContext);
        }
    }

    @Click(R.id.tv_city)
    public void cityClick() {
        CommonUtil.gotoH5Page(getActivity(), "/hf_svs_register/improve_info/select_village_index.html");
    }

    /**
     * 全部
     */
    @Click(R.id.iv_all)
    public void allClick() {
        CommonHandlerClick.get().pushCommon(getActivity(), "/ynet_third_service/index/index.html", "2", "-1", null);
    }

    /**
     * 显示用户注册页
     */
    private void showUserRegisterDialog() {
        UserRegisterTipDialog dialog = new UserRegisterTipDialog(getActivity());
        dialog.setOnClickSetListener(new UserRegisterTipDialog.OnClickSetListener() {

            @Override
            public void clickPosition(int position) {
                // Only position 1 opens the mobile-number registration page; every choice and the
                // back press dismiss the dialog.
                if (position == 1) {
                    CommonHandlerClick.get().pushCommon(getActivity(), "/ynet_account/register/mobile_number_register.html", "2", "-1", null);
                }
                dialog.dismiss();
            }

            @Override
            public void clickBackPressed() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onGetCityListSuccess(TC0017ResultBean tc0017ResultBean) {
        toCityList(tc0017ResultBean);
    }

    private void toCityList(TC0017ResultBean tc0017ResultBean) {
        Intent intent = new Intent(getActivity(), CityCopyActivity_.class);
        // The raw cast needs the city list to be an ArrayList of Parcelable items at runtime,
        // since it is put as a parcelable list extra.
        intent.putParcelableArrayListExtra("cityList", (ArrayList) tc0017ResultBean.body.cityList);
        startActivityForResult(intent, 1001);
    }

    @Click(R.id.iv_voice)
    public void voiceClick() {
        mPresenter.openVoiceSearch();
    }

    @Click(R.id.testtt)
    public void testClick() {
    }

    @Click(R.id.searchTread)
    public void searchTread() {
        CommonUtil.gotoH5Page(getContext(), "/hf_svs_VillageDynamic/village_dynamic/index.html");
    }

    /**
     * 搜索
     */
    @Click(R.id.iv_search)
    public void searchClick(View v) {
        BehavorUtil_.getInstance_(v.getContext()).searchEvent(BehavorUtil.SEARCH_TEXT, "");
        mPresenter.openTextSearch("");
    }

    /**
     * 消息
     */
    @Click(R.id.line_msg)
    public void msgClick() {
        getHeplerService().startH5Page(getParentContext(), "/ynet_message_center/message_center/index.html", true);
    }


    /**
     * 隐藏标题栏
     */
    public void hideTitle() {
        if (rlTitle != null) {
            rlTitle.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }
    }


    /**
     * 重置标题
     */
    public void resetTitle() {
        if (rlTitle != null) {
            rlTitle.getBackground().setAlpha(0);
            rlTitle.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化Title相关信息
     */
    private void initTitle() {
        loadingView = new LoadingLinearLayoutFixedHeader(getParentContext());
        loadingView.setVisibility(View.GONE);
        //初始化标题栏状态
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.normal_btn_white));
        colorDrawable.setAlpha(0);
        int statusHeight = WindowUtils.getStatusBarHeight(getContext());
        View vStatusBar = rlTitle.findViewById(R.id.v_status_bar);
        View vLoadStatusBar = loadingView.findViewById(R.id.v_load_status_bar);
        ViewGroup.LayoutParams statsusLp = vStatusBar.getLayoutParams();
        ViewGroup.LayoutParams loadStatsusLp = vLoadStatusBar.getLayoutParams();
        statsusLp.height = statusHeight;
        loadStatsusLp.height = statusHeight;
        vStatusBar.setLayoutParams(statsusLp);
        vLoadStatusBar.setLayoutParams(loadStatsusLp);
        vStatusBar.setVisibility(View.VISIBLE);
        vLoadStatusBar.setVisibility(View.VISIBLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rlTitle.setBackground(colorDrawable);
        } else {
            rlTitle.setBackgroundDrawable(colorDrawable);
        }
        title_home.setAlpha(0f);

        rlTitle.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }


    private void initRecyclerView() {
        //设置RecycleView的管理器
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(linearLayoutManager);
        //设置默认的动画
        rvContent.setItemAnimator(new DefaultItemAnimator());

        rvContent.setHasFixedSize(true);

        if (templateAdapter == null) {
            templateAdapter = new TemplateAdapter(getActivity());
        }

        fragmentAdapter = new MyPagerAdapter(getChildFragmentManager(), fragments);
        FragmentThread_ centerGovermentFragment = new FragmentThread_();
        Bundle bundle = new Bundle();
        bundle.putString("menu_code", "00012");
        centerGovermentFragment.setArguments(bundle);
        fragments.add(centerGovermentFragment);
        mViewPager.setAdapter(fragmentAdapter);


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int j = 0; j < mIndicator.getChildCount(); j++) {
                    View child = mIndicator.getChildAt(j);
                    if (j == position) {
                        Drawable drawable = getResources().getDrawable(R.drawable.bg_btn_menu);//返回一个Drawable
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        child.setBackground(drawable);
                    } else {
                        Drawable dw = getResources().getDrawable(R.drawable.bg_btn_menu_f);//返回一个Drawable
                        dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
                        child.setBackground(dw);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    private H5NebulaHeplerService getHeplerService() {
        // The lookup is repeated on each call until it returns a non-null service.
        if (heplerService == null) {
            heplerService = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5NebulaHeplerService.class.getName());
        }
        return heplerService;
    }

    @Override
    public void updateUserDefinedGrid(List<MenuInf> menuList, int position) {
        // Positions outside the adapter data, and null or empty menu lists, return without any
        // change.
        if (position < 0) {
            return;
        }

        if (position > templateAdapter.getData().size() - 1) {
            return;
        }

        if (menuList == null || templateAdapter == null || menuList.size() <= 0) {
            return;
        }

        TemplateGroupInfo groupInfo = templateAdapter.getData().get(position);

        List<TemplateProductInfo> productList = new ArrayList<>();

        // Each menu item is copied into a product; androidVersion goes into menuVersion.
        for (MenuInf item : menuList) {
            TemplateProductInfo info = new TemplateProductInfo();

            info.IconX2 = item.IconX2;
            info.menuName = item.menuName;
            info.newFlag = item.newFlag;
            info.rightFlag = item.rightFlag;
            info.beginDate = item.beginDate;
            info.endDate = item.endDate;
            info.menuVersion = item.androidVersion;
            info.jumpType = item.jumpType;
            info.menuUrl = item.menuUrl;
            info.loginFlag = item.loginFlag;
            productList.add(info);
        }

        // 保留原列表的最后一项
        List<TemplateProductInfo> oldlist = groupInfo.styleInfoList.get(0).productList;
        productList.add(oldlist.get(oldlist.size() - 1));

        groupInfo.styleInfoList.get(0).productList = productList;

        templateAdapter.getData().set(position, groupInfo);

        // Only the changed row is rebound.
        templateAdapter.notifyItemRangeChanged(position, 1);
    }

    @Override
    public void onResume() {
        super.onResume();

        // On every resume the city label is refreshed from the user's address name when a user
        // bean is cached.
        if (AppCache.getInstance().getUserBean() != null) {
            this.updateCity(AppCache.getInstance().getUserBean().body.getAddr_name());
        }
        // The flag is static on the plugin and is reset before reloading, so each tag-list change
        // causes one reload.
        if (H5StorageCacheApiPlugin.sIsRecommendationTagListChanged) {
            H5StorageCacheApiPlugin.sIsRecommendationTagListChanged = false;
            mPresenter.getMC0011Info(true);
        }
        // Triggers the refresh listener, so every resume requests home data, hot topics and a
        // refresh of the first thread fragment.
        rlRefresh.autoRefresh();
    }

    @Subscriber(tag = "DataChanged")
    private void dataChanged(List<TemplateGroupInfo> observeBo) {
        // Replaces the adapter data, then sets the adapter on rvContent again so the rows are
        // rebound, and passes the same list to the presenter.
        templateAdapter.setDataList(observeBo);
        rvContent.setAdapter(templateAdapter);
        mPresenter.updateMC0011Result(observeBo);
    }


    @Override
    public void onLoginSuccess() {
        mPresenter.getMC0011Info(true);
    }

    @Override
    public void loginSuccess() {
    }

    @Subscriber(tag = "LOGOUT")
    private void userLogout(String url) {
        mPresenter.getMC0011Info(true);
    }

    private void getMenus() {
        // Asks for the menus under parent code "001" for the stored userId (empty when absent) and
        // the user's address code.
        ApplicationMenusReqBody applicationMenusReqBody = new ApplicationMenusReqBody();
        applicationMenusReqBody.userId = SPUtils.getString(getContext(), "userId", "");
        applicationMenusReqBody.parentMenuCode = "001";
        applicationMenusReqBody.addrCode = AppCache.getInstance().getUserBean().body.getAddr_code();
        mPresenter.getMenusInfo(getActivity(), applicationMenusReqBody);
    }

    @Override
    public void setMenusData(ApplicationBean menusData) {
        // The refresh spinner is stopped before the tabs are rebuilt.
        rlRefresh.finishRefresh();
        List<AppListBean> menu_list = menusData.menu_list;
        // An empty menu list is replaced by two default tabs with codes "00011" and "00012".
        if (menusData.menu_list.size() == 0) {
            menu_list.clear();
            AppListBean bean = new AppListBean();
            bean.menuName = "公仆论坛";
            bean.menuCode = "00011";
            menu_list.add(bean);

            AppListBean bean1 = new AppListBean();
            bean1.menuName = "村居社区";
            bean1.menuCode = "00012";
            menu_list.add(bean1);
        }

        if (menu_list.size() > 0) {
            // Tabs, codes, pager fragments and indicator views are all rebuilt from scratch, so
            // the indicator child index, the tabCodes index and the page index line up.
            tabCodes.clear();
            fragments.clear();
            mIndicator.removeAllViews();
            for (int i = 0; i < menu_list.size(); i++) {
                TextView textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.parseColor("#000000"));
                Drawable drawable = getResources().getDrawable(R.drawable.bg_btn_menu);//返回一个Drawable
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // Only the first tab starts with the selected background, which matches the
                // setCurrentItem(0) below.
                if (i == 0) {
                    textView.setBackground(drawable);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Weight 1 with wrap-content width gives all tabs an equal share of the row.
                layoutParams.weight = 1;
                textView.setLayoutParams(layoutParams);
                textView.setText(menu_list.get(i).menuName);

                final int viewPageCode = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click resets every tab to the unselected background, marks the clicked
                        // one, then moves the pager, which also fires onPageSelected.
                        for (int j = 0; j < mIndicator.getChildCount(); j++) {
                            View child = mIndicator.getChildAt(j);
                            Drawable dw = getResources().getDrawable(R.drawable.bg_btn_menu_f);//返回一个Drawable
                            dw.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            child.setBackground(dw);
                        }
                        v.setBackground(drawable);
                        mViewPager.setCurrentItem(viewPageCode);
                    }
                });
                mIndicator.addView(textView);


                tabCodes.add(menu_list.get(i).menuCode);
                FragmentThread_ centerGovermentFragment = new FragmentThread_();
                Bundle bundle = new Bundle();
                bundle.putString("menu_code", menu_list.get(i).menuCode);
                centerGovermentFragment.setArguments(bundle);
                fragments.add(centerGovermentFragment);
                // The adapter reads the shared fragments list, so notifying makes the pager pick
                // up the page just added.
                fragmentAdapter.notifyDataSetChanged();
                mViewPager.setCurrentItem(0);
            }
        }
    }

    @Override
    public void getMenusFailed(String msg) {
        if (rlRefresh != null) {
            rlRefresh.finishRefresh();
            rlRefresh.finishLoadMore();
        }
    }

    @ViewById(R.id.recyler_hotspot)
    RecyclerView recyclerView_hotspot;

    @ViewById(R.id.no_hotspotimg)
    ImageView img_no_hotspot;

    @ViewById(R.id.hotspot_diy)
    TextView tv_hotspotmore;
    @ViewById(R.id.tv_order)
    TextView tv_order;

    @ViewById(R.id.title_home)
    RelativeLayout title_home;

    TextView home_notify_tv;
    RelativeLayout home_notify;
    @ViewById(R.id.searchbar)
    ImageView searchbar;
    HotspotAdapter hotspotAdapter;
    List<ThemeBean> hotspotItemBeanList;

    private void requestHotspot() {
        // Requests the first page of 10 themes with an empty menu code and source 1.
        ThemeReqBody themeReqBody = new ThemeReqBody();
        themeReqBody.userId = SPUtils.getString(getContext(), "userId", "");
        themeReqBody.menuCode = "";
        themeReqBody.pageNum = 1;
        themeReqBody.pageSize = 10;
        themeReqBody.source = 1;
        mPresenter.getThemeList(themeReqBody);
    }

    @Override
    public void setThemeList(List<ThemeBean> list) {
        if (list != null && list.size() != 0) {
            tv_hotspotmore.setVisibility(View.VISIBLE);
            img_no_hotspot.setVisibility(View.GONE);
            recyclerView_hotspot.setVisibility(View.VISIBLE);

            // At most four themes are shown; subList gives a view backed by the list that was
            // received.
            if (list != null && list.size() > 4) {
                hotspotItemBeanList = list.subList(0, 4);
            } else {
                hotspotItemBeanList = list;
            }
            hotspotAdapter.setDataList(hotspotItemBeanList);
        } else {
            // A null or empty result shows the placeholder image and hides the list and the "more"
            // link.
            img_no_hotspot.setVisibility(View.VISIBLE);
            recyclerView_hotspot.setVisibility(View.GONE);
            tv_hotspotmore.setVisibility(View.GONE);
        }
    }

    @Override
    public void getThemelistError(String msg) {
        // The toast shows the error message returned by the presenter, and any running refresh or
        // load-more is stopped.
        ToastUtil.showCenterToast(getContext(), "获取主题：" + msg);
        img_no_hotspot.setVisibility(View.VISIBLE);
        recyclerView_hotspot.setVisibility(View.GONE);
        tv_hotspotmore.setVisibility(View.GONE);
        if (rlRefresh != null) {
            rlRefresh.finishRefresh();
            rlRefresh.finishLoadMore();
        }
    }

    private void initHotspot() {
        // The views are looked up inside flHotTopic, and this overwrites the @ViewById fields of
        // the same ids. @AfterViews runs after injection, so these footer views are the ones kept.
        home_notify = (RelativeLayout) flHotTopic.findViewById(R.id.home_notify);
        home_notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoNotify();
            }
        });
        home_notify_tv = (TextView) flHotTopic.findViewById(R.id.home_notify_tv);

        recyclerView_hotspot = (RecyclerView) flHotTopic.findViewById(R.id.recyler_hotspot);
        img_no_hotspot = (ImageView) flHotTopic.findViewById(R.id.no_hotspotimg);
        tv_hotspotmore = (TextView) flHotTopic.findViewById(R.id.hotspot_diy);

        hotspotItemBeanList = new ArrayList<>();
        // Two-column grid for the hot-topic cards.
        FullyGridLayoutManager linearLayoutManager = new FullyGridLayoutManager(getContext(), 2);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_hotspot.setLayoutManager(linearLayoutManager);
        hotspotAdapter = new HotspotAdapter(hotspotItemBeanList, getActivity());

        recyclerView_hotspot.setAdapter(hotspotAdapter);

        tv_hotspotmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.gotoH5Page(getActivity(), "/hf_svs_VillageDynamic/village_dynamic/hot_top.html");
            }
        });
    }

    public void gotoNotify() {
        // NoticeUrl is set only by isShowNotice; until then a click on the notice bar does
        // nothing.
        if (!TextUtils.isEmpty(NoticeUrl)) {
            CommonUtil.gotoH5Page(getContext(), NoticeUrl);
        }

    }

    boolean hasNews = false;

    @Override
    public void setNoticeList(List<MyTaskBean> list) {
        // The bar is shown whenever a list arrives; a null or empty list leaves the text
        // unchanged.
        home_notify.setVisibility(View.VISIBLE);
        if (list != null && list.size() != 0) {
            hasNews = false;
            for (int i = 0; i < list.size(); i++) {
                // Any item whose is_read is set and is not "1" counts as unread. For example,
                // values "1", null and "0" give hasNews true because of the "0".
                if (list.get(i).is_read != null && !list.get(i).is_read.equals("1")) {
                    hasNews = true;
                }
            }
            if (hasNews) {
                home_notify_tv.setText("最新消息提醒，请尽快完成！！");
            } else {
                home_notify_tv.setText("暂无通知消息");
            }
        }
    }

    @Override
    public void getNoticeListFailed() {
        // hasNews is reset first, so a failure always shows the "no work reminder" text.
        hasNews = false;
        if (home_notify_tv != null) {
            if (hasNews) {
                home_notify_tv.setText("最新消息提醒，请尽快完成！！");
            } else {
                home_notify_tv.setText("暂无工作提醒");
            }
        }
    }

    private String NoticeUrl = null;

    @Override
    public void isShowNotice(IsShowNoticeBean isShowNoticeBean) {

        // A show_flag of "1" shows the bar and fetches the task list, which lands in
        // setNoticeList. jump_sign "1" and "2" set the same URL; any other value keeps the
        // previous NoticeUrl.
        if (isShowNoticeBean.getShow_flag().equals("1")) {
            home_notify.setVisibility(View.VISIBLE);
            mPresenter.getMyTaskList();
            switch (isShowNoticeBean.getJump_sign()) {
                case "2":
                    NoticeUrl = "/hf_svs_MajorSecretary/transmit/index.html";
                    break;
                case "1":
                    NoticeUrl = "/hf_svs_MajorSecretary/transmit/index.html";
                    break;
            }

        } else {
            home_notify.setVisibility(View.GONE);
        }
    }

    @Override
    public void isShowNoticeError() {
        // On error the bar is hidden and any running refresh or load-more is stopped.
        home_notify.setVisibility(View.GONE);
        if (rlRefresh != null) {
            rlRefresh.finishRefresh();
            rlRefresh.finishLoadMore();
        }
    }

    /**
     * Pages come straight from the fragment's shared list. getCount reads its live size, so
     * callers must notify after changing that list.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        private List<FragmentThread_> fragments;
        int pagePosition;


        public MyPagerAdapter(FragmentManager fm, List<FragmentThread_> fragments) {
            super(fm);
            this.fragments = fragments;

        }

        @Override
        public Fragment getItem(int position) {
            // Records the position most recently asked for, which can be a neighbouring page
            // preloaded by the pager rather than the visible one.
            pagePosition = position;
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

}
