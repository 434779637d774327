/*
 * Gives InvestmentFragment its view binding and click wiring through AndroidAnnotations. In
 * onCreate, this fragment's own OnViewChangedNotifier is made current while init_ registers the
 * fragment as its listener. onCreateView keeps the superclass view or inflates the investment
 * layout, and onViewCreated then fires the notifier. That calls onViewChanged, which looks up
 * child views by id, sets click handlers and runs init(). onDestroyView drops every view
 * reference, and FragmentBuilder_ creates instances with an argument bundle attached.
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

public final class InvestmentFragment_
    extends InvestmentFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance; the listeners registered while it is the current notifier during
     * onCreate are the ones it tells in onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; it is null before creation and after onDestroyView, and
     * internalFindViewById then returns null.
     */
    private View contentView_;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static current notifier and returns the old one, so the
        // registration in init_ lands on this fragment's notifier; restoring the old one
        // afterwards leaves the static slot as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a mismatched view type surfaces as a ClassCastException where
        // the caller casts the result.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A view from the superclass wins; the fallback layout is inflated only on null, with
        // attachToRoot false because the fragment system attaches the view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_investment_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bindings after super runs lets the old view hierarchy be collected; they
        // are bound again on the next onViewCreated.
        contentView_ = null;
        rlRefresh = null;
        rvContent = null;
        rlTitle = null;
        searchBar = null;
        ivMsg = null;
        ivCs = null;
        ivVoice = null;
        ivSearch = null;
        tvSearch = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, so bound fields are still null inside the superclass's
        // onViewCreated and become usable only in onViewChanged.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static InvestmentFragment_.FragmentBuilder_ builder() {
        return new InvestmentFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout yields null, and the null checks below then skip that
        // view's listener.
        rlRefresh = ((RefreshLayout) hasViews.internalFindViewById(R.id.rl_refresh));
        rvContent = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_incestment_content));
        rlTitle = ((CustomTitleView) hasViews.internalFindViewById(R.id.rl_title));
        searchBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_search_bg));
        ivMsg = ((ImageView) hasViews.internalFindViewById(R.id.iv_msg));
        ivCs = ((ImageView) hasViews.internalFindViewById(R.id.iv_cs));
        ivVoice = ((ImageView) hasViews.internalFindViewById(R.id.iv_voice));
        ivSearch = ((ImageView) hasViews.internalFindViewById(R.id.iv_search));
        tvSearch = ((TextView) hasViews.internalFindViewById(R.id.tv_search));
        // ivVoice is wired to the no-argument scanClick(), while tvSearch and ivSearch below use
        // the scanClick(View) overload.
        if (ivVoice != null) {
            ivVoice.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InvestmentFragment_.this.scanClick();
                }

            }
            );
        }
        if (tvSearch != null) {
            tvSearch.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InvestmentFragment_.this.scanClick(view);
                }

            }
            );
        }
        if (ivSearch != null) {
            ivSearch.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InvestmentFragment_.this.scanClick(view);
                }

            }
            );
        }
        // ivMsg calls voiceClick(); rlRefresh, rvContent, rlTitle, searchBar and ivCs get no
        // listener here.
        if (ivMsg != null) {
            ivMsg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InvestmentFragment_.this.voiceClick();
                }

            }
            );
        }
        // init() runs last, after every field is bound and every listener is set.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<InvestmentFragment_.FragmentBuilder_, InvestmentFragment>
    {


        @Override
        public InvestmentFragment build() {
            // The subclass is returned typed as InvestmentFragment, carrying the args the builder
            // collected before build was called.
            InvestmentFragment_ fragment_ = new InvestmentFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
