/*
 * Shows a news screen with a banner carousel, a row of tab labels and a pager of news-list pages,
 * all filled from presenter callbacks. A pull-to-refresh with no menus yet requests them.
 * setApplicationMenusData then builds one label and one FragmentNewsList per menu, wires the pager
 * and asks for the first tab's banners. Later refreshes reload only the visible page, which
 * reports back through Refreshfinish. The isRefreshing flag is shared by every callback that can
 * end the refresh. current_index tracks the selected page and chooses the search scope, the banner
 * request and the page whose nested scrolling is toggled as the sticky header scrolls.
 */
package com.mobile.mbank.launcher.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.adapter.AppListBean;
import com.mobile.mbank.launcher.adapter.ApplicationBean;
import com.mobile.mbank.launcher.fragment.newsearch.NewsSearchActivity_;
import com.mobile.mbank.launcher.manager.LoginManager;
import com.mobile.mbank.launcher.presenter.NewsPresenter;
import com.mobile.mbank.launcher.rpc.model.ApplicationMenusReqBody;
import com.mobile.mbank.launcher.rpc.model.BannerInfoBodyResultBean;
import com.mobile.mbank.launcher.rpc.model.NewsBodyResultBean;
import com.mobile.mbank.launcher.utils.SPUtils;
import com.mobile.mbank.launcher.view.INewView;
import com.mpaas.mas.adapter.api.MPLogger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import mobile.yy.com.nestedtouch.StickyNestedLayout1;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.jetbrains.annotations.NotNull;

@EFragment(R.layout.layout__fragmentnews2)
public class NewsFragment extends NewBasePresenterFragment<INewView, NewsPresenter> implements INewView, FragmentNewsList.DangwunNewsCallback {
    private static final String TAG="zxtest";
    /**
     * Index of the selected page. It starts at 0 and is changed only in onPageSelected.
     */
    private int current_index=0;
    @ViewById(R.id.mxbanner)
    XBanner xBanner;
    /**
     * Runs once the annotated views are bound. When the fragment is hidden at that moment, nothing
     * here runs, including the listener setup. Fresco is initialized before any banner image is
     * loaded through it.
     */
    @AfterViews
    public void init(){
        if(!isHidden()){
            Fresco.initialize(getContext());
            smartRefreshLayout.setEnableLoadMore(false);
            xBanner.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
            setOnListener();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        smartRefreshLayout.autoRefresh();
    }
    /**
     * Holds one label per menu. A child's index equals its page position in mViewPager.
     */
    @ViewById(R.id.stickyNavView)
    LinearLayout mIndicator;
    @ViewById(R.id.stickyContentView)
    ViewPager mViewPager;
    @ViewById(R.id.stickyNestedLayout)
    StickyNestedLayout1 stickyNavLayout;
    @ViewById(R.id.smfl)
    SmartRefreshLayout smartRefreshLayout;
    @ViewById(R.id.searchbar)
    EditText searchView;



    @Override
    public String getFragmentName() {
        return "NewsFragment";
    }

    @Override
    public void loginSuccess() {

    }

    @Override
    protected NewsPresenter CreatePresenter() {
        return new NewsPresenter();
    }

    @Override
    public void refreshFinish() {

    }

    /**
     * Set true in onRefresh. Cleared by whichever of setBannerInfoData, setMenusError or
     * Refreshfinish runs first, so the refresh spinner is finished only once.
     */
    private boolean isRefreshing = false;
    private boolean isLoadmore = false;
    /**
     * Reset to 1 on every refresh.
     */
    private int loadmoreTime = 1;

    @Override
    public void setRefreshing() {

    }

    @Override
    public void setBannerInfoData(BannerInfoBodyResultBean bannerInfoData) {
        if(isRefreshing){
            smartRefreshLayout.finishRefresh();
            isRefreshing=false;
        }
        updateXbanner(bannerInfoData );
    }

    /**
     * Null until the first menu response arrives. onRefresh checks it to decide between fetching
     * menus and reloading the current page.
     */
    ApplicationBean tabsDataTmp;
    @Override
    public void setApplicationMenusData(ApplicationBean menusData) {
        tabsDataTmp=menusData;

        fragments=new ArrayList<>();
        tabCodes= new ArrayList<>();

        List<AppListBean> menu_list=menusData.menu_list;
        if(menu_list.size()>0){
            for(int i=0;i<menu_list.size();i++){
                TextView textView=new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.parseColor("#000000"));

                // This drawable marks the selected label. Only label 0 gets it at first, matching
                // pager page 0.
                Drawable drawable=getResources().getDrawable(R.drawable.bg_btn_menu);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                if(i==0)
                    textView.setBackground(drawable);
                LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
                // A weight of 1 on every label splits the indicator width evenly among the menus.
                lp.weight=1;

                textView.setLayoutParams(lp);
                textView.setText(menu_list.get(i).menuName);
                // A final copy of the loop index, so each click listener keeps its own page
                // position.
                final int viewPageCode =i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears every label to the unselected drawable and then marks the clicked
                        // one. When the page changes, setCurrentItem also triggers onPageSelected,
                        // which repaints the labels and fetches that tab's banners.
                        for(int j=0;j<mIndicator.getChildCount();j++){
                            View child=mIndicator.getChildAt(j);
                            Drawable dw=getResources().getDrawable(R.drawable.bg_btn_menu_f);
                            dw.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                            child.setBackground(dw);
                        }

                        v.setBackground(drawable);

                        mViewPager.setCurrentItem(viewPageCode);
                    }
                });
                mIndicator.addView(textView);
                tabCodes.add(menu_list.get(i).menuCode);

                // Each page receives its menu code as the "menu_code" argument. This fragment is
                // set as its callback, so the page's refresh result reaches Refreshfinish.
                FragmentNewsList centerGovermentFragment=new FragmentNewsList();
                Bundle bundle=new Bundle();
                bundle.putString("menu_code",menu_list.get(i).menuCode);
                centerGovermentFragment.setArguments(bundle);
                centerGovermentFragment.setCallBack(this);
                fragments.add(centerGovermentFragment);
            }
        }

        // Banners for the first tab are requested here because onPageSelected does not fire for
        // the initial page 0. This call reads the user id from SPUtils, while page changes read it
        // from AppCache.
        if(menu_list.size()>0)
            mPresenter.getBannerInfoInfo(getActivity(), SPUtils.getString(getContext(), "userId",""), menu_list.get(0).menuCode);

        // The adapter keeps the same list object as the fragments field. The index used in
        // onRefresh and in the scroll listener therefore refers to the adapter's pages.
        MyPagerAdapter fragmentAdapter =new MyPagerAdapter(getChildFragmentManager(),fragments);
        mViewPager.setAdapter(fragmentAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                current_index = position;
                mPresenter.getBannerInfoInfo(getActivity(), AppCache.getInstance().getUserBean().body.getUser_id(), tabCodes.get(position));
                for(int i=0;i<mIndicator.getChildCount();i++){
                    View child=mIndicator.getChildAt(i);
                    if(i==position){
                        Drawable drawable=getResources().getDrawable(R.drawable.bg_btn_menu);
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        child.setBackground(drawable);
                    }else{
                        Drawable drawable=getResources().getDrawable(R.drawable.bg_btn_menu_f);
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        child.setBackground(drawable);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void setMenusError(String errInfo) {
        if(isRefreshing){
            smartRefreshLayout.finishRefresh();
            isRefreshing=false;
        }
        Toast.makeText(getContext(), errInfo , Toast.LENGTH_SHORT).show();
    }

    /**
     * Null until menus arrive. The scroll listener and onRefresh both guard against that state.
     */
    List<FragmentNewsList> fragments;

    @Override
    public void setNewsInfoData(NewsBodyResultBean newsData) {

    }


    /**
     * Registered in init. It runs after the first layout pass, when xBanner has a real height, and
     * then removes itself so the scroll listener is added only once.
     */
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener=new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            xBanner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            stickyNavLayout.addOnScrollListener(new StickyNestedLayout1.OnScrollListener() {
                @Override
                public void onScroll(@NotNull StickyNestedLayout1 view, int scrollX, int scrollY) {
                    // This value is used only in the debug log below.
                    float headViewHeight = stickyNavLayout.getHeadViewHeight()-xBanner.getHeight()/2;

                    MPLogger.debug(TAG, "(1f-(headViewHeight - scrollY) / headViewHeight)=" + (1f - (headViewHeight - scrollY) / headViewHeight));
                    MPLogger.debug(TAG, scrollY + "scrollY");
                    MPLogger.debug(TAG, xBanner.getHeight() + "xBanner.getHeight()");
                    // Nested scrolling is toggled on the current page only. For example, with a
                    // banner 300 px high, scrollY 120 disables it, and scrollY 300 or more enables
                    // it, once the header has scrolled past the banner height.
                    if(fragments!=null&&fragments.size()>0){
                        if(scrollY<xBanner.getHeight()) {
                            fragments.get(current_index).enableNest(false);
                        }else{
                            fragments.get(current_index).enableNest(true);
                        }
                    }
                }
            });
        }
    };

    private void initData() {
        getMenusInfo();
    }


    private List<String> tabCodes;
    /**
     * Builds the menu request from the cached user id, a fixed parent menu code and the login
     * address code. The presenter answers through setApplicationMenusData or setMenusError.
     */
    private void getMenusInfo(){
        ApplicationMenusReqBody applicationMenusReqBody=new ApplicationMenusReqBody();
        applicationMenusReqBody.userId=AppCache.getInstance().getUserBean().body.getUser_id();
        applicationMenusReqBody.parentMenuCode="0002";
        applicationMenusReqBody.addrCode=LoginManager.getInstance().getAddrCode();
        mPresenter.getApplicationMenusInfo(getActivity(),applicationMenusReqBody);

    }

    /**
     * A fixed-page adapter over the per-menu list, with one page per entry.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private List<FragmentNewsList> fragments;
        /**
         * Records the position of the most recent getItem call, which is not necessarily the
         * visible page.
         */
        int pagePosition;


        public MyPagerAdapter(FragmentManager fm, List<FragmentNewsList> TabsData) {
            super(fm);
            fragments=TabsData;
        }
        @Override
        public Fragment getItem(int position) {
            pagePosition = position;
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    List<MyBannerbean> list;
    /**
     * Builds one banner entry per section, using its image and detail URLs. An empty section list
     * yields a single blank entry, so the banner always has data. For example, 3 sections give 3
     * entries with autoplay on, and 0 sections give 1 blank entry with autoplay off.
     */
    void updateXbanner(BannerInfoBodyResultBean itemBeans){
        list=new ArrayList<>();
        if(itemBeans.section_list.size()>0){
            for(int i=0;i<itemBeans.section_list.size();i++){
                MyBannerbean myBannerbean=new MyBannerbean(itemBeans.section_list.get(i).banner_url,itemBeans.section_list.get(i).banner_detail_url);
                list.add(myBannerbean);
            }

        }else{
            MyBannerbean myBannerbean=new MyBannerbean("","");
            list.add(myBannerbean);
        }
        xBanner.setBannerData(R.layout.layout_fresco_imageview,list );
        xBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {

                // This local variable shadows the list field inside the adapter.
                MyBannerbean list=(MyBannerbean)model;
                //通过fresco加载图片
                SimpleDraweeView draweeView = (SimpleDraweeView) view;
                String url=list.url;
                // Non-empty URLs are loaded by Fresco into the drawee view. An empty URL is handed
                // to Glide instead, with R.drawable.example as both placeholder and error image
                // and a circle crop.
                if (!TextUtils.isEmpty(url)) {
                    draweeView.setImageURI(Uri.parse(url));
                }else{
                    Glide.with(NewsFragment.this.getActivity())
                            .load(url)
                            .bitmapTransform(new CropCircleTransformation(NewsFragment.this.getActivity()))
                            .placeholder(R.drawable.example)
                            .error(R.drawable.example)
                            .into(draweeView);

                }
            }
        });
        // Autoplay is enabled only when there is more than one entry to cycle through.
        if(list!=null)
            xBanner.setAutoPlayAble(list.size()>1);

        xBanner.setIsClipChildrenMode(true);
        xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                MyBannerbean bannerbean=(MyBannerbean)model;
            }
        });
    }
    /**
     * A banner entry. getXBannerUrl returns the image URL, and detail_url is only stored.
     */
    public class MyBannerbean extends SimpleBannerInfo {
        String url;
        String detail_url;
        public  MyBannerbean(String url,String detail_url){
            this.url=url;
            this.detail_url=detail_url;
        }
        @Override
        public Object getXBannerUrl() {
            return url;
        }
    }


    @Override
    public void getNewsError(String info) {

    }

    @Override
    public void setNewsNumberSuccess() {

    }


    /**
     * The search field is made non-focusable, so a tap opens the search screen instead of the
     * keyboard. This also registers the pull-to-refresh handler.
     */
    private void setOnListener(){
        searchView.setCursorVisible(false);
        searchView.setFocusable(false);
        searchView.setFocusableInTouchMode(false);
        searchView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // tabCodes stays null until the menus arrive, and empty when no menu came. The search
               // is scoped to the active tab's menu code.
               if(tabCodes!=null&&tabCodes.size()>0){
                   Intent intent = new Intent(getActivity(), NewsSearchActivity_.class);
                   intent.putExtra("menu_code",tabCodes.get(current_index));
                   getActivity().startActivity(intent);
               }else{

                   Toast.makeText(getContext(), "数据异常" , Toast.LENGTH_SHORT).show();
               }
           }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Each refresh restarts the load-more counter and marks a refresh as active, so
                // the callbacks know to finish it.
                loadmoreTime=1;
                isRefreshing=true;
                // If no menus have been received yet, fetch them. Otherwise only the visible page
                // reloads and reports back through Refreshfinish; with no tabs the refresh just ends.
                if (tabsDataTmp==null) {
                    initData();
                }else if(fragments.size()>0){
                    final int currentItem = mViewPager.getCurrentItem();
                    fragments.get(currentItem).refresh();
                }else{
                    Refreshfinish(null);
                }
            }

        });
    }

    /**
     * Called by child pages and by onRefresh when there are no tabs. It finishes the refresh only
     * while one is active, so a second call does nothing.
     */
    @Override
    public void Refreshfinish(String code) {
        if(isRefreshing){
            smartRefreshLayout.finishRefresh();
            isRefreshing=false;
        }
    }
}
