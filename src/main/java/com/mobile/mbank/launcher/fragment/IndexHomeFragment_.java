/*
 * Adds view binding, click wiring and a builder on top of the home fragment. onCreate makes this
 * fragment's own OnViewChangedNotifier current while init_ registers the fragment and the
 * superclass is created. onCreateView stores the root view. onViewCreated then fires the notifier,
 * so onViewChanged resolves each widget field through internalFindViewById, attaches click
 * handlers and finally calls init(). onDestroyView clears the root and every widget field.
 * Instances come from builder(), whose build passes the collected arguments to setArguments.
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

public final class IndexHomeFragment_
  extends IndexHomeFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Root view from onCreateView; null before it and again after onDestroyView, which is what makes
   * internalFindViewById return null in those windows.
   */
  private View contentView_;
  /**
   * Per-instance notifier; it receives this fragment as listener only because init_ runs while
   * this notifier is the current one.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public void onCreate(Bundle savedInstanceState)
  {
    // The swap must wrap init_, so that registerOnViewChangedListener targets this fragment's
    // notifier; restoring the previous notifier afterwards leaves any outer registration
    // untouched.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  /**
   * Returns null instead of searching when no root view exists, so every lookup in onViewChanged
   * may yield null and is null-checked before a listener is set.
   */
  public <T extends View> T internalFindViewById(int id)
  {
    if (this.contentView_ == null) {
      return null;
    }
    return this.contentView_.findViewById(id);
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // A non-null root from the superclass wins; only a null result inflates the default layout,
    // with attachToRoot false because the container attaches the returned view itself.
    this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (this.contentView_ == null) {
      this.contentView_ = inflater.inflate(R.layout.fragment_index_home_layout, container, false);
    }
    return this.contentView_;
  }
  
  public void onDestroyView()
  {
    super.onDestroyView();
    // Dropping these references lets the old view tree be collected while the fragment object
    // lives on; they are refilled by onViewChanged on the next onViewCreated.
    this.contentView_ = null;
    this.rlTitle = null;
    this.rvContent = null;
    this.rlRefresh = null;
    this.tvSearch = null;
    this.rlSearch = null;
    this.ivScan = null;
    this.ivMsg = null;
    this.ivCs = null;
    this.ivSearch = null;
    this.ivVoice = null;
  }
  
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Runs after the superclass call, when contentView_ is already set, so the lookups in
    // onViewChanged find the views.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public void onViewChanged(HasViews hasViews)
  {
    this.rlTitle = ((CustomTitleView)hasViews.internalFindViewById(R.id.rl_title));
    this.rvContent = ((RecyclerView)hasViews.internalFindViewById(R.id.rv_content));
    this.rlRefresh = ((RefreshLayout)hasViews.internalFindViewById(R.id.rl_refresh));
    this.tvSearch = ((TextView)hasViews.internalFindViewById(R.id.tv_search));
    this.rlSearch = ((RelativeLayout)hasViews.internalFindViewById(R.id.rl_search_bg));
    this.ivScan = ((ImageView)hasViews.internalFindViewById(R.id.iv_scan));
    this.ivMsg = ((ImageView)hasViews.internalFindViewById(R.id.iv_msg));
    this.ivCs = ((ImageView)hasViews.internalFindViewById(R.id.iv_cs));
    this.ivSearch = ((ImageView)hasViews.internalFindViewById(R.id.iv_search));
    this.ivVoice = ((ImageView)hasViews.internalFindViewById(R.id.iv_voice));
    // A handler is wired only when its id exists in the inflated layout; a missing view is skipped
    // instead of throwing.
    if (this.ivScan != null) {
      this.ivScan.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          IndexHomeFragment_.this.scanClick();
        }
      });
    }
    if (this.ivVoice != null) {
      this.ivVoice.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          IndexHomeFragment_.this.voiceClick();
        }
      });
    }
    if (this.ivCs != null) {
      this.ivCs.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          IndexHomeFragment_.this.testClick();
        }
      });
    }
    // The text field and the search icon share one handler, which receives whichever view was
    // clicked.
    if (this.tvSearch != null) {
      this.tvSearch.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          IndexHomeFragment_.this.searchClick(view);
        }
      });
    }
    if (this.ivSearch != null) {
      this.ivSearch.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          IndexHomeFragment_.this.searchClick(view);
        }
      });
    }
    if (this.ivMsg != null) {
      this.ivMsg.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          IndexHomeFragment_.this.msgClick();
        }
      });
    }
    // Called last, after every field is assigned and every listener attached, so code in init
    // already sees the bound views.
    init();
  }
  
  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  public static FragmentBuilder_ builder()
  {
    return new FragmentBuilder_();
  }
  
  public static class FragmentBuilder_
    extends FragmentBuilder<FragmentBuilder_, IndexHomeFragment>
  {
    /**
     * Returns this subclass typed as IndexHomeFragment, carrying whatever arguments the builder
     * collected.
     */
    public IndexHomeFragment build()
    {
      IndexHomeFragment_ fragment = new IndexHomeFragment_();
      fragment.setArguments(this.args);
      return fragment;
    }
  }
}
