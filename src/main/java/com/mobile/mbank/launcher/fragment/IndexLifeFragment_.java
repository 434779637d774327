/*
 * Adds view binding, click wiring and a builder on top of IndexLifeFragment. onCreate makes this
 * fragment's own OnViewChangedNotifier current while init_ registers the fragment and the
 * superclass is created. onCreateView stores the root view, inflating fragment_index_life when the
 * superclass returns null. onViewCreated fires the notifier, so onViewChanged looks up the seven
 * widget fields, attaches click handlers and calls init last. onDestroyView nulls the root and
 * those fields.
 */
package com.mobile.mbank.launcher.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.widget.CustomTitleView;
import com.mobile.mbank.launcher.widget.refresh.RefreshLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IndexLifeFragment_
  extends IndexLifeFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Non-null only between onCreateView and onDestroyView; outside that span internalFindViewById
   * returns null.
   */
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public void onCreate(Bundle savedInstanceState)
  {
    // init_ must run while this notifier is current so the registration lands on it; the previous
    // notifier is then restored.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  public <T extends View> T internalFindViewById(int id)
  {
    if (this.contentView_ == null) {
      return null;
    }
    return this.contentView_.findViewById(id);
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // A root view from the superclass takes precedence over the default layout.
    this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (this.contentView_ == null) {
      this.contentView_ = inflater.inflate(R.layout.fragment_index_life, container, false);
    }
    return this.contentView_;
  }
  
  public void onDestroyView()
  {
    super.onDestroyView();
    // Clearing these lets the old view tree be collected while the fragment lives on, and
    // hideTitle and resetTitle then skip their work.
    this.contentView_ = null;
    this.rlTitle = null;
    this.rvContent = null;
    this.rlRefresh = null;
    this.tvSearch = null;
    this.ivMsg = null;
    this.ivVoice = null;
    this.ivSearch = null;
  }
  
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Triggers onViewChanged after the superclass, once contentView_ is set.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public void onViewChanged(HasViews hasViews)
  {
    this.rlTitle = ((CustomTitleView)hasViews.internalFindViewById(R.id.rl_title));
    this.rvContent = ((RecyclerView)hasViews.internalFindViewById(R.id.rv_content));
    this.rlRefresh = ((RefreshLayout)hasViews.internalFindViewById(R.id.rl_refresh));
    this.tvSearch = ((TextView)hasViews.internalFindViewById(R.id.tv_search));
    this.ivMsg = ((ImageView)hasViews.internalFindViewById(R.id.iv_msg));
    this.ivVoice = ((ImageView)hasViews.internalFindViewById(R.id.iv_voice));
    this.ivSearch = ((ImageView)hasViews.internalFindViewById(R.id.iv_search));
    // Each listener is attached only if its view was found, so a layout without that id is
    // tolerated.
    if (this.ivVoice != null) {
      this.ivVoice.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          IndexLifeFragment_.this.voiceClick();
        }
      });
    }
    // Text field and search icon share searchClick, which reads the context of the clicked view.
    if (this.tvSearch != null) {
      this.tvSearch.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          IndexLifeFragment_.this.searchClick(view);
        }
      });
    }
    if (this.ivSearch != null) {
      this.ivSearch.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          IndexLifeFragment_.this.searchClick(view);
        }
      });
    }
    if (this.ivMsg != null) {
      this.ivMsg.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          IndexLifeFragment_.this.click(view);
        }
      });
    }
    // Runs after all fields are bound; in IndexLifeFragment it still returns before loading data
    // when the fragment is hidden.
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
    extends FragmentBuilder<FragmentBuilder_, IndexLifeFragment>
  {
    public IndexLifeFragment build()
    {
      // The builder always creates this subclass so that view binding takes place, and hands it
      // the collected arguments.
      IndexLifeFragment_ fragment = new IndexLifeFragment_();
      fragment.setArguments(this.args);
      return fragment;
    }
  }
}
