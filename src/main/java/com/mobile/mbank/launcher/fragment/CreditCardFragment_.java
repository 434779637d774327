/*
 * Binds the credit-card screen's views and click handlers onto CreditCardFragment. onCreate
 * registers the fragment with its own view-change notifier, and onCreateView supplies the content
 * view. onViewCreated then fires that notifier, which calls onViewChanged to look up each view by
 * id, attach listeners and finally call init(). onDestroyView drops every view reference, and the
 * nested builder creates instances carrying arguments.
 */
package com.mobile.mbank.launcher.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.widget.CustomTitleView;
import com.mobile.mbank.launcher.widget.refresh.RefreshLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreditCardFragment_ extends CreditCardFragment implements HasViews, OnViewChangedListener {
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView has run or after onDestroyView, so lookups made then leave
     * the fields null.
     */
    public <T extends View> T internalFindViewById(int id) {
        return this.contentView_ == null ? null : this.contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes precedence, and the layout is inflated only when
        // that is null; attachToRoot is false because the fragment manager adds the view to the
        // container itself.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (this.contentView_ == null) {
            this.contentView_ = inflater.inflate(R.layout.fragment_credit_card_layout, container, false);
        }
        return this.contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references lets the destroyed view hierarchy be released while the
        // fragment instance itself stays alive, for example on the back stack.
        this.contentView_ = null;
        this.ivScan = null;
        this.ivMsg = null;
        this.recyclerView = null;
        this.tvSearch = null;
        this.refreshLayout = null;
        this.rlTitle = null;
        this.rl_search_bg = null;
        this.iv_search = null;
        this.iv_voice = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notification comes after the superclass's onViewCreated, so the fields are bound
        // only once that call has returned.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Any lookup returns null if its id is absent from the layout, and listeners are attached only
     * to views that were found; init() runs last so it sees the bound fields and listeners.
     */
    public void onViewChanged(HasViews hasViews) {
        this.ivScan = (ImageView) hasViews.internalFindViewById(R.id.iv_scan);
        this.ivMsg = (ImageView) hasViews.internalFindViewById(R.id.iv_msg);
        this.recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.rv_content);
        this.tvSearch = (TextView) hasViews.internalFindViewById(R.id.tv_search);
        this.refreshLayout = (RefreshLayout) hasViews.internalFindViewById(R.id.rl_refresh);
        this.rlTitle = (CustomTitleView) hasViews.internalFindViewById(R.id.rl_title);
        this.rl_search_bg = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_search_bg);
        this.iv_search = (ImageView) hasViews.internalFindViewById(R.id.iv_search);
        this.iv_voice = (ImageView) hasViews.internalFindViewById(R.id.iv_voice);
        if (this.iv_voice != null) {
            this.iv_voice.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    CreditCardFragment_.this.voiceClick();
                }
            });
        }
        // Tapping either the search text or the search icon calls searchClick, which receives the
        // tapped view.
        if (this.tvSearch != null) {
            this.tvSearch.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    CreditCardFragment_.this.searchClick(view);
                }
            });
        }
        if (this.iv_search != null) {
            this.iv_search.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    CreditCardFragment_.this.searchClick(view);
                }
            });
        }
        if (this.ivMsg != null) {
            this.ivMsg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    CreditCardFragment_.this.msgClick();
                }
            });
        }
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, CreditCardFragment> {
        /**
         * The builder returns this subclass typed as CreditCardFragment, with the arguments
         * collected in args attached before it is handed back.
         */
        public CreditCardFragment build() {
            CreditCardFragment_ fragment_ = new CreditCardFragment_();
            fragment_.setArguments(this.args);
            return fragment_;
        }
    }
}
