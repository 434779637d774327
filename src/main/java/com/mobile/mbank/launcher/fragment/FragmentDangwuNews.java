/*
 * Shows a paged list of news sections for the menu code passed in the fragment arguments, loading
 * page 1 on start and later pages when the refresh layout asks for more. requestNews sends the
 * current page number through the presenter, whose answer comes back as setNewsInfoData or
 * getNewsError; both paths read and reset the shared isRefreshing and isLoadmore flags and the
 * loadtime page counter. Every fetched page accumulates in itemTmp, which is copied wholesale into
 * the adapter's items list after each non-empty page, and a registered DangwunNewsCallback learns
 * when a refresh has ended.
 */
package com.mobile.mbank.launcher.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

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
import com.mpaas.mas.adapter.api.MPLogger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.layout_fragment_moments1)
public class FragmentDangwuNews extends NewBasePresenterFragment<INewView, NewsPresenter> implements INewView, iSearchResultInterface {

    @ViewById(R.id.fragment_moments_recylerview)
    RecyclerView recyclerView;
    @ViewById(R.id.fresh_sfl)
    SmartRefreshLayout smartRefreshLayout;
    MultiTypeAdapter multiTypeAdapter;
    Items items;
    Items itemTmp;
    /**
     * Entries requested per page, sent as a string in each request.
     */
    int pageSize = 10;
    ItemViewNews itemViewNews;
    String menu_code;
    /**
     * 1-based number of the page being requested; refresh resets it to 1, load-more raises it
     * before the request, and a failed load-more lowers it again.
     */
    private int loadtime = 1;
    /**
     * isLoadmore and isRefreshing mark which kind of request is in flight, so the result handlers
     * know which indicator to finish; isLastPage is set once a load-more page comes back empty and
     * blocks further pages until the next refresh.
     */
    private boolean isLoadmore = false;
    private boolean isRefreshing = false;
    private boolean isLastPage = false;
    /**
     * Size of the most recently received page, not of the whole list.
     */
    int totalNum;
    DangwunNewsCallback momentsCallBack;

    public interface DangwunNewsCallback {
        /**
         * Called with this fragment's menu code when a refresh ends, whether it succeeded or
         * failed.
         */
        void Refreshfinish(String code);
    }

    @Override
    public String getFragmentName() {
        return "FragmentDangwuNews";
    }

    /**
     * Runs after view injection, so smartRefreshLayout and recyclerView are set before the
     * listener and adapter use them.
     */
    @AfterViews
    public void init() {
        initSmartRreshLayout();
        initData();
    }

    private void initSmartRreshLayout() {

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Once an empty page has been seen, no request is sent and the page counter stays
                // where it is.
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
                CommonUtil.gotoWebH5Page(getContext(), itemBeanNews.section_path);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter holds the same items instance that updateNews later clears and refills, so
        // notifyDataSetChanged is enough to redraw.
        multiTypeAdapter = new MultiTypeAdapter(items);
        multiTypeAdapter.register(ItemBeanNews.class, itemViewNews);

        recyclerView.setAdapter(multiTypeAdapter);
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
     * no-more-data state, otherwise it requests the next page exactly as the swipe listener does.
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
        // Back to page 1 with the no-more-data state cleared, so load-more works again after a
        // refresh.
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
        newsReqBody.user_id = SPUtils.getString(getContext(), "userId", "");
        newsReqBody.page_no = "" + loadtime;
        newsReqBody.page_size = "" + pageSize;
        newsReqBody.section_name = "";
        mPresenter.getNewsInfo(getActivity(), newsReqBody);
    }

    /**
     * Appends one ItemBeanNews per returned section to itemTmp, which is cleared first only on a
     * refresh; for example a 10-entry refresh followed by a 4-entry page 2 leaves 14 items. An
     * empty page leaves items and the adapter unchanged.
     */
    private void updateNews(NewsBodyResultBean dataBean) {
        totalNum = dataBean.section_list.size();

        if (isRefreshing) {
            itemTmp.clear();

        }
        if (dataBean.section_list.size() > 0) {
            int index = 0;
            for (int i = 0; i < dataBean.section_list.size(); i++) {


                // Both position strings passed here are the index within the current page, so they
                // restart at 0 on every page.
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

        // An empty load-more page ends paging; for example page 3 returning 0 sections sets
        // isLastPage and shows the no-more-data footer.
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
            // Steps the page counter back so the next load-more asks for the same page again; a
            // failed page 3 request leaves loadtime at 2.
            loadtime--;
            smartRefreshLayout.finishLoadMore();

        }
    }

    @Override
    public void setNewsNumberSuccess() {

    }

    /**
     * Only one listener is kept; a later call replaces it, and null turns the notification off.
     */
    public void setCallBack(DangwunNewsCallback momentsCallBack) {
        this.momentsCallBack = momentsCallBack;
    }
}
