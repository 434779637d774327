/*
 * Shows paged news search results in a list and loads further pages on pull-up. doSearch and
 * loadmore build a request through requestNews and hand it to NewsPresenter; results come back
 * through setNewsInfoData or getNewsError. Rows from every page since the last reset are collected
 * in itemTmp and copied into items, the list the adapter shows. Tapping a row reports the click
 * and opens its page, and setNewsNumberSuccess reloads from page 1. init must run before any
 * search because it creates the lists and the adapter, and doSearch must run before loadmore so
 * that sectionName holds the search text.
 */
package com.mobile.mbank.launcher.fragment.newsearch;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.adapter.ApplicationBean;
import com.mobile.mbank.launcher.fragment.NewBasePresenterFragment;
import com.mobile.mbank.launcher.fragment.iSearchResultInterface;
import com.mobile.mbank.launcher.itembean.ItemBeanNews;
import com.mobile.mbank.launcher.itemview.ItemViewNews;
import com.mobile.mbank.launcher.presenter.NewsPresenter;
import com.mobile.mbank.launcher.rpc.model.ApplicationMenusBodyResultBean;
import com.mobile.mbank.launcher.rpc.model.BannerInfoBodyResultBean;
import com.mobile.mbank.launcher.rpc.model.NewsBodyResultBean;
import com.mobile.mbank.launcher.rpc.model.NewsReqBody;
import com.mobile.mbank.launcher.utils.CommonUtil;
import com.mobile.mbank.launcher.utils.SPUtils;
import com.mobile.mbank.launcher.view.INewView;
import com.mobile.mbank.launcher.view.NestedRecyclerView3;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.layout_fragment_moments1)
public class SearchResultFragment extends NewBasePresenterFragment<INewView, NewsPresenter> implements INewView, iSearchResultInterface{
    @ViewById(R.id.fresh_sfl)
    SmartRefreshLayout smartRefreshLayout;
    @ViewById(R.id.fragment_moments_recylerview)
    NestedRecyclerView3 recyclerView;

    private String userId;
    String menu_code;
    /**
     * Page number sent as page_no. It starts at 1, is increased for each further page and is reset
     * to 1 for a new search and for the reload after a reported click.
     */
    private int loadtime=1;
    /**
     * True while the request in flight is a further page, so that success notifies the callback
     * and failure rolls the page number back.
     */
    private boolean isLoadmore=false;
    int pageSize=5;
    Items items;
    MultiTypeAdapter multiTypeAdapter;
    ItemViewNews itemViewNews;
    /**
     * Holds the row count of the last page received, not of all pages shown.
     */
    int totalNum;
    DangwunNewsCallback momentsCallBack;
    List<ApplicationMenusBodyResultBean.MenuListBean1> section_listTmp;
    String sectionName;
    /**
     * Collects rows across pages; items is rebuilt from it after each response.
     */
    Items itemTmp;

    @AfterViews
    public void init(){
        menu_code=getArguments().getString("menu_code");
        // Pull-down refresh is off, so only the load-more gesture is active.
        smartRefreshLayout.setEnableRefresh(false);
        section_listTmp=new ArrayList<>();
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Pulling up requests the next page with the current search text.
                loadmore(1, true);
            }
        });
        initData();
    }

    private void initData() {
        items=new Items();
        itemTmp=new Items();
        itemViewNews=new ItemViewNews(getActivity());
        itemViewNews.setOnclickListener(new ItemViewNews.OnItemListener() {
            @Override
            public void onItemClick(int position, ItemBeanNews itemBeanNews) {
                // The click is reported with the row's section_code, and the page opens right away
                // without waiting for the report to finish.
                mPresenter.getNewsNumber(getActivity(), AppCache.getInstance().getUserBean().body.getUser_id(), itemBeanNews.section_code);
                CommonUtil.gotoWebH5Page(getContext(),itemBeanNews.section_path);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter shows the items list itself, so updateNews changes that same list and then
        // calls notifyDataSetChanged.
        multiTypeAdapter=new MultiTypeAdapter(items);
        multiTypeAdapter.register(ItemBeanNews.class,itemViewNews);
        recyclerView.setAdapter(multiTypeAdapter);

    }

    @Override
    protected NewsPresenter CreatePresenter() {
        return new NewsPresenter();
    }

    @Override
    public void refreshFinish() {

    }

    @Override
    public void setRefreshing() {

    }


    @Override
    public String getFragmentName() {
        return "SearchResultFragment";
    }

    public interface DangwunNewsCallback {
        void Refreshfinish(String namespace);
        void LoadmoreFinish(String namespace);
    }

    @Override
    public void setBannerInfoData(BannerInfoBodyResultBean bannerInfoData) {

    }

    @Override
    public void setApplicationMenusData(ApplicationBean menusData) {

    }

    @Override
    public void setMenusError(String menuError) {

    }

    public void setCallBack(DangwunNewsCallback coreMomentsCallBack){
        this.momentsCallBack = coreMomentsCallBack;
    }

    @Override
    public void setNewsInfoData(NewsBodyResultBean newsData) {
        updateNews(newsData);
    }

    private void updateNews(NewsBodyResultBean dataBean){
        totalNum=dataBean.section_list.size();
        if(dataBean.section_list.size()>0){
            int size=dataBean.section_list.size();
            for (int i = 0; i < size; i++) {
                // Position fields are filled with the index within this page, so they restart at
                // 0: with pageSize 5, the second page's rows carry 0 to 4 again. pub_time is
                // converted to a String by concatenation.
                ItemBeanNews itemBean = new ItemBeanNews("banner_order", dataBean.section_list.get(i).section_code, dataBean.section_list.get(i).section_name, dataBean.section_list.get(i).section_path, dataBean.section_list.get(i).pic_url, dataBean.section_list.get(i).pub_time + "", dataBean.section_list.get(i).click_num, i + "", "", i + "", dataBean.section_list.get(i).favorites_num, dataBean.section_list.get(i).IsFavour);
                itemTmp.add(itemBean);
            }
        }
        // items is replaced with the accumulated itemTmp, so every page loaded since the last
        // clear is shown. With pageSize 5, two pages give 10 rows. An empty page adds no
        // rows.
        items.clear();
        items.addAll(itemTmp);
        multiTypeAdapter.notifyDataSetChanged();
        // The footer spinner is stopped after every response, including the first page of a
        // search.
        smartRefreshLayout.finishLoadMore();

        if (isLoadmore) {
            // The activity hears only about further pages, with menu_code as the namespace.
            momentsCallBack.LoadmoreFinish(menu_code);
            isLoadmore=false;
        }
    }

    @Override
    public void getNewsError(String newsError) {
        smartRefreshLayout.finishLoadMore();
        // A failed further page is asked for again by the next pull-up.
        if (isLoadmore) {
            isLoadmore=false;
            // Example: a pull-up moves loadtime from 2 to 3. If that request fails, loadtime goes
            // back to 2, and the next pull sends page 3 again.
            loadtime=loadtime-1;
        }
    }

    @Override
    public void setNewsNumberSuccess() {
        // Drops the accumulated rows and asks again from page 1 with the same search text, as a
        // new search does; further pages come again by pull-up.
        loadtime=1;
        itemTmp.clear();
        requestNews(sectionName);
    }

    @Override
    public void loginSuccess() {

    }


    private void requestNews(String content) {
        NewsReqBody newsReqBody=new NewsReqBody();
        newsReqBody.inter_version="1.0.0";
        newsReqBody.parent_menu_code=menu_code;
        // The user id comes from shared preferences and defaults to empty, while the click report
        // in initData takes it from AppCache.
        newsReqBody.user_id=SPUtils.getString(getContext(), "userId", "");
        // The page number and page size are sent as strings.
        newsReqBody.page_no=loadtime+"";
        newsReqBody.page_size=pageSize+"";
        newsReqBody.section_name=content;
        mPresenter.getNewsInfo(getActivity(), newsReqBody);
    }

    @Override
    public void doSearch(String content) {
        // Kept so that loadmore and the reload after a click report reuse the same search text.
        sectionName=content;
        loadtime=1;
        itemTmp.clear();
        requestNews(content);
    }

    @Override
    public void loadmore(int position, boolean isLoad) {
        // Both parameters are ignored. Example: after a search sends page 1, the first pull-up
        // sends page_no 2 and the second sends 3.
        loadtime=loadtime+1;
        isLoadmore=true;
        requestNews(sectionName);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void setMomentsTitle(String momentsTitle, String code) {

    }
}
