/*
 * Subclass of IndexHomeCopyFragment that supplies the view plumbing its superclass depends on: it
 * inflates fragment_index_home_layout_copy when the superclass returns no view, binds the
 * superclass's view fields by id, attaches click listeners that forward to superclass handlers,
 * and calls init once everything is bound. Binding runs through an OnViewChangedNotifier: onCreate
 * registers this fragment with it and onViewCreated fires it, which calls onViewChanged with this
 * object as the HasViews source. onDestroyView drops every bound view, and they are bound again on
 * the next onViewCreated; builder() creates instances with the builder's arguments attached.
 */
package com.mobile.mbank.launcher.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.view.NestedRecyclerView3;
import com.mobile.mbank.launcher.widget.CustomTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import mobile.yy.com.nestedtouch.StickyNestedLayout1;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IndexHomeCopyFragment_ extends IndexHomeCopyFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that holds this fragment's view-changed listeners.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned from onCreateView; null before it runs and after onDestroyView, which
     * makes internalFindViewById return null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ so registerOnViewChangedListener targets this
        // fragment's notifier, then the previous one is restored so other instances keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Looks up an id in the root view; the cast is unchecked, so a wrong target type fails only
     * where the result is used.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null) ? null :(T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the superclass wins; otherwise the layout is inflated without
        // attaching to container, since the fragment manager adds the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_index_home_layout_copy, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Every bound field and the root are cleared so no field refers to the destroyed
        // hierarchy; onViewChanged binds them again when a new view is created.
        super.onDestroyView();
        contentView_ = null;
        rlTitle = null;
        rvContent = null;
        rlRefresh = null;
        tvCity = null;
        ivScan = null;
        iv_scan1 = null;
        ivSearch = null;
        ivAll = null;
        rl_fragment_bg = null;
        mIndicator = null;
        mViewPager = null;
        tv_order = null;
        img_no_hotspot = null;
        tv_hotspotmore = null;
        recyclerView_hotspot = null;
        stickyNavLayout = null;
        title_home = null;
        searchbar = null;
    }

    /**
     * Registers this fragment so its onViewChanged runs when the notifier fires.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens only after the superclass's onViewCreated, with contentView_ already set
        // by onCreateView, so lookups find the new views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IndexHomeCopyFragment_.FragmentBuilder_ builder() {
        return new IndexHomeCopyFragment_.FragmentBuilder_();
    }

    /**
     * Binds each field by id, leaving it null when the layout lacks that id, wires click listeners
     * only for views that were found, and calls init last so it sees every field already bound.
     */
    public void onViewChanged(HasViews hasViews) {
        rlTitle = ((CustomTitleView) hasViews.internalFindViewById(R.id.rl_title));
        rvContent = ((NestedRecyclerView3) hasViews.internalFindViewById(R.id.rl_louceng_content));
        rlRefresh = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.smfl));
        tvCity = ((TextView) hasViews.internalFindViewById(R.id.tv_city));
        ivScan = ((ImageView) hasViews.internalFindViewById(R.id.iv_scan));
        iv_scan1 = ((ImageView) hasViews.internalFindViewById(R.id.iv_scan1));
        ivSearch = ((ImageView) hasViews.internalFindViewById(R.id.iv_search));
        ivAll = ((ImageView) hasViews.internalFindViewById(R.id.iv_all));
        rl_fragment_bg = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_fragment_bg));
        mIndicator = ((LinearLayout) hasViews.internalFindViewById(R.id.id_stickynavlayout_indicator));
        mViewPager = ((ViewPager) hasViews.internalFindViewById(R.id.stickyContentView));
        tv_order = ((TextView) hasViews.internalFindViewById(R.id.tv_order));
        img_no_hotspot = ((ImageView) hasViews.internalFindViewById(R.id.no_hotspotimg));
        tv_hotspotmore = ((TextView) hasViews.internalFindViewById(R.id.hotspot_diy));
        recyclerView_hotspot = ((RecyclerView) hasViews.internalFindViewById(R.id.recyler_hotspot));
        stickyNavLayout = ((StickyNestedLayout1) hasViews.internalFindViewById(R.id.sticknavlayout));
        title_home = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_home));
        searchbar = ((ImageView) hasViews.internalFindViewById(R.id.searchbar));
        // These three views are not kept in fields; they are only looked up to attach their click
        // handlers.
        View view_iv_voice = hasViews.internalFindViewById(R.id.iv_voice);
        View view_iv_cs = hasViews.internalFindViewById(R.id.iv_cs);
        View view_iv_msg = hasViews.internalFindViewById(R.id.iv_msg);
        if (iv_scan1 != null) {
            iv_scan1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    IndexHomeCopyFragment_.this.scan1Click();
                }
            });
        }
        if (ivScan != null) {
            ivScan.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IndexHomeCopyFragment_.this.scanClick();
                }
            });
        }
        if (tvCity != null) {
            tvCity.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IndexHomeCopyFragment_.this.cityClick();
                }
            });
        }
        if (ivAll != null) {
            ivAll.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IndexHomeCopyFragment_.this.allClick();
                }
            });
        }
        if (view_iv_voice!= null) {
            view_iv_voice.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IndexHomeCopyFragment_.this.voiceClick();
                }
            });
        }
        if (view_iv_cs!= null) {
            view_iv_cs.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The iv_cs view forwards to testClick.
                    IndexHomeCopyFragment_.this.testClick();
                }
            });
        }
        if (searchbar!= null) {
            searchbar.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The searchbar image forwards to searchTread, while ivSearch below goes to
                    // searchClick.
                    IndexHomeCopyFragment_.this.searchTread();
                }
            });
        }
        if (ivSearch!= null) {
            ivSearch.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // This is the only handler that receives the clicked view.
                    IndexHomeCopyFragment_.this.searchClick(view);
                }
            });
        }
        if (view_iv_msg!= null) {
            view_iv_msg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IndexHomeCopyFragment_.this.msgClick();
                }
            });
        }
        // Runs after every field and listener is in place, on each view creation.
        init();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<IndexHomeCopyFragment_.FragmentBuilder_, IndexHomeCopyFragment>
    {


        @Override
        public IndexHomeCopyFragment build() {
            // Creates the subclass, attaches the builder's args bundle as its arguments and
            // returns it typed as the superclass.
            IndexHomeCopyFragment_ fragment_ = new IndexHomeCopyFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
