/*
 * Shows a paged, nested-scrollable list of news sections for the menu code in the fragment
 * arguments, building its view by hand in onCreateView and then loading page 1. requestNews sends
 * the current page number through the presenter, and the result returns through setNewsInfoData or
 * getNewsError, which share the isRefreshing, isLoadmore and loadtime state with refresh and both
 * load-more paths. Tapping an entry reports the tap through the presenter and opens the entry's
 * page; when that report succeeds, setNewsNumberSuccess reloads the list from page 1. A container
 * can switch nested scrolling with enableNest and learn of finished refreshes through
 * DangwunNewsCallback.
 */
package com.mobile.mbank.launcher.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.adapter.ApplicationBean;
import com.mobile.mbank.launcher.itembean.ItemBeanNews;
import com.mobile.mbank.launcher.itemview.ItemViewNews;
import com.mobile.mbank.launcher.presenter.NewsPresenter;
import com.mobile.mbank.launcher.rpc.model.BannerInfoBodyResultBean;
import com.mobile.mbank.launcher.rpc.model.NewsBodyResultBean;
import com.mobile.mbank.launcher.rpc.model.NewsReqBody;
import com.mobile.mbank.launcher.utils.CommonUtil;
import com.mobile.mbank.launcher.utils.SPUtils;
import com.mobile.mbank.launcher.view.INewView;
import com.mobile.mbank.launcher.view.NestedRecyclerView3;
import com.mobile.mbank.launcher.view.iEnableNestedRecyler;
import com.mpaas.mas.adapter.api.MPLogger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class FragmentNewsList extends NewBasePresenterFragment<INewView, NewsPresenter> implements INewView, iSearchResultInterface, iEnableNestedRecyler {
    /**
     * Typed as NestedRecyclerView3 so enableNest can switch its nested scrolling.
     */
    NestedRecyclerView3 recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    MultiTypeAdapter multiTypeAdapter;
    Items items;
    Items itemTmp;
    int pageSize = 10;
    ItemViewNews itemViewNews;
    String menu_code;
    /**
     * 1-based number of the page being requested; reset by refresh, raised before each load-more
     * request and lowered again when that request fails.
     */
    private int loadtime = 1;
    /**
     * Which kind of request is in flight, and whether an empty load-more page has already ended
     * paging.
     */
    private boolean isLoadmore = false;
    private boolean isRefreshing = false;
    private boolean isLastPage = false;
    /**
     * Size of the last received page only.
     */
    int totalNum;
    DangwunNewsCallback momentsCallBack;

    public interface DangwunNewsCallback {
        void Refreshfinish(String code);
    }

    /**
     * Inflates the layout with no parent, looks up the two views and runs init before returning,
     * so the adapter is attached and the first request is sent while the view is still being
     * created.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.layout_fragment_moments1, null);
        smartRefreshLayout = root.findViewById(R.id.fresh_sfl);
        recyclerView = root.findViewById(R.id.fragment_moments_recylerview);
        MPLogger.debug("zxtest", "----------DragEvent INIT");
        // The drag listener only logs each drag action and returns false, so it never consumes the
        // drag event.
        smartRefreshLayout.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                if (event.getAction() == DragEvent.ACTION_DRAG_STARTED) {
                    MPLogger.debug("zxtest", "----------DragEvent ACTION_DRAG_STARTED");
                }
                MPLogger.debug("zxtest", "----------DragEvent event.getAction()==" + event.getAction());
                return false;
            }
        });
        init();
        return root;
    }

    @Override
    public String getFragmentName() {
        return "FragmentNewsList";
    }

    public void init() {
        initSmartRreshLayout();
        initData();

    }

    private void initSmartRreshLayout() {
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // After an empty page nothing is requested and the page counter is left unchanged.
                if (!isLastPage) {
                    loadtime++;
                    isLoadmore = true;
                    requestNews();
                }
            }
        });
    }

    @Override
    public void loginSuccess() {

    }

    @Override
    protected NewsPresenter CreatePresenter() {
        return new NewsPresenter();
    }

    protected void initData() {
        // The menu code keys both the request body and the refresh callback.
        menu_code = getArguments().getString("menu_code");
        items = new Items();
        itemTmp = new Items();
        itemViewNews = new ItemViewNews(getActivity());
        itemViewNews.setOnclickListener(new ItemViewNews.OnItemListener() {
            @Override
            public void onItemClick(int position, ItemBeanNews itemBeanNews) {
                MPLogger.debug("FragmentDangwuNews", itemBeanNews.section_path);
                 // Reports the tap for this section with the user id held in AppCache, then opens
                 // the section's page; the presenter answers through setNewsNumberSuccess.
                 mPresenter.getNewsNumber(getActivity(), AppCache.getInstance().getUserBean().body.getUser_id(),itemBeanNews.section_code);
                 CommonUtil.gotoWebH5Page(getContext(), itemBeanNews.section_path);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter wraps the same items instance that updateNews clears and refills.
        multiTypeAdapter = new MultiTypeAdapter(items);
        multiTypeAdapter.register(ItemBeanNews.class, itemViewNews);
        recyclerView.setAdapter(multiTypeAdapter);
        recyclerView.requestFocus();
        refresh();
    }

    @Override
    public void refreshFinish() {

    }

    @Override
    public void setRefreshing() {

    }

    @Override
    public void setBannerInfoData(BannerInfoBodyResultBean bannerInfoData) {

    }

    @Override
    public void setApplicationMenusData(ApplicationBean menusData) {

    }

    @Override
    public void setMenusError(String errInfo) {

    }

    @Override
    public void setNewsInfoData(NewsBodyResultBean newsData) {
        updateNews(newsData);
    }

    @Override
    public void doSearch(String code) {
    }

    /**
     * Lets an outside caller drive paging: at the last page it only puts the layout into its
     * no-more-data state, otherwise it asks for the next page like the swipe listener.
     */
    @Override
    public void loadmore(int l, boolean isloadmore) {
        if (isLastPage) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            loadtime++;
            isLoadmore = true;
            requestNews();
        }
    }

    @Override
    public void refresh() {
        // Back to page 1 with the no-more-data state cleared, so load-more works again.
        loadtime = 1;
        isRefreshing = true;
        isLastPage = false;
        smartRefreshLayout.setNoMoreData(false);
        requestNews();
    }

    @Override
    public void setMomentsTitle(String title, String menu_code) {

    }


    private void requestNews() {
        NewsReqBody newsReqBody = new NewsReqBody();
        newsReqBody.inter_version = "1.0.0";
        newsReqBody.parent_menu_code = menu_code;
        // User id comes from shared preferences, with an empty string when none is stored.
        newsReqBody.user_id = SPUtils.getString(getContext(), "userId", "");
        newsReqBody.page_no = "" + loadtime;
        newsReqBody.page_size = "" + pageSize;
        newsReqBody.section_name = "";
        mPresenter.getNewsInfo(getActivity(), newsReqBody);
    }

    /**
     * Appends one ItemBeanNews per returned section to itemTmp, which is cleared first only on a
     * refresh, then copies itemTmp into items; a 10-entry refresh plus a 4-entry page 2 shows 14
     * rows, while an empty page leaves the list untouched.
     */
    private void updateNews(NewsBodyResultBean dataBean) {
        totalNum = dataBean.section_list.size();
        if (isRefreshing) {
            itemTmp.clear();
        }
        if (dataBean.section_list.size() > 0) {
            int index = 0;
            for (int i = 0; i < dataBean.section_list.size(); i++) {
                // Both position strings are the index within the current page, restarting at 0 for
                // each page.
                ItemBeanNews itemBean = new ItemBeanNews("banner_order", dataBean.section_list.get(i).section_code,
                        dataBean.section_list.get(i).section_name, dataBean.section_list.get(i).section_path, dataBean.section_list.get(i).pic_url, "" + dataBean.section_list.get(i).pub_time,
                        dataBean.section_list.get(i).click_num, "" + i, "", "" + index, dataBean.section_list.get(i).favorites_num, dataBean.section_list.get(i).IsFavour);
                itemTmp.add(itemBean);
                index++;
            }
            items.clear();
            items.addAll(itemTmp);
            multiTypeAdapter.notifyDataSetChanged();
        }
        if (isRefreshing) {
            isRefreshing = false;
            if (momentsCallBack != null) {
                momentsCallBack.Refreshfinish(menu_code);
            }
        }
        // An empty load-more page ends paging; page 3 returning 0 sections sets isLastPage and
        // shows the no-more-data footer.
        if (isLoadmore) {
            isLoadmore = false;
            if (dataBean.section_list.size() == 0) {
                isLastPage = true;
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    public void setCallBack(DangwunNewsCallback momentsCallBack) {
        this.momentsCallBack = momentsCallBack;
    }

    @Override
    public void enableNest(boolean enabled) {
        // Called by the container to turn nested scrolling of the list on or off.
        recyclerView.setNestedScrollingEnabled(enabled);
    }

    @Override
    public void getNewsError(String str) {
        if (isRefreshing) {
            isRefreshing = false;
            if (momentsCallBack != null) {
                momentsCallBack.Refreshfinish(menu_code);
            }
        }
        if (isLoadmore) {
            isLoadmore = false;
            // Rolls the page counter back so the next load-more asks for the same page; a failed
            // page 3 leaves loadtime at 2.
            loadtime--;
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void setNewsNumberSuccess() {
        // Reloads from page 1 after a tap has been reported, replacing any extra pages loaded so
        // far with fresh server data.
        refresh();
    }
}
