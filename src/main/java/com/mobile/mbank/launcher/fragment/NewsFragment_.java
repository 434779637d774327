/*
 * Binds NewsFragment's banner, sticky tab row, pager, sticky nested container, pull-to-refresh
 * layout and search box, then runs its init(). onCreate registers this fragment on its private
 * notifier, and onCreateView keeps the root. onViewCreated fires the notifier, and onViewChanged
 * fills the six fields from that root before calling init(). onDestroyView clears the root and all
 * six fields.
 */
package com.mobile.mbank.launcher.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mobile.mbank.launcher.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;

import mobile.yy.com.nestedtouch.StickyNestedLayout1;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The AndroidAnnotations form of NewsFragment: inflates R.layout.layout__fragmentnews2, fills the view fields and
 * attaches their click handlers, then calls the @AfterViews method. Create it through builder().
 */
public final class NewsFragment_
  extends NewsFragment
  implements HasViews, OnViewChangedListener
{
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public void onCreate(Bundle savedInstanceState)
  {
    // The private notifier is current only for init_ and super.onCreate, so the registration in
    // init_ goes to it. The earlier notifier is then restored for whoever set it.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public <T extends View> T internalFindViewById(int id)
  {
    // Returns null between onDestroyView and the next onCreateView, when no root is held.
    if (this.contentView_ == null) {
      return null;
    }
    return this.contentView_.findViewById(id);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (this.contentView_ == null) {
      // Used only when the superclass returns no view. It is not attached to container here
      // because the fragment manager does that.
      this.contentView_ = inflater.inflate(R.layout.layout__fragmentnews2, container, false);
    }
    return this.contentView_;
  }

  public void onDestroyView()
  {
    super.onDestroyView();
    this.contentView_ = null;
    this.xBanner = null;
    this.mIndicator = null;
    this.mViewPager = null;
    this.stickyNavLayout = null;
    this.smartRefreshLayout = null;
    this.searchView = null;
  }

  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Runs after super.onViewCreated, so whatever the superclass does there happens before the
    // fields are bound. init() runs after they are bound.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void onViewChanged(HasViews hasViews)
  {
      this.xBanner = ((XBanner) hasViews.internalFindViewById(R.id.mxbanner));
      // Field names and ids differ here: mIndicator comes from stickyNavView and mViewPager from
      // stickyContentView. Renaming either id in the layout needs the matching line changed.
      this.mIndicator = ((LinearLayout) hasViews.internalFindViewById(R.id.stickyNavView));
      this.mViewPager = ((ViewPager) hasViews.internalFindViewById(R.id.stickyContentView));
      this.stickyNavLayout = ((StickyNestedLayout1) hasViews.internalFindViewById(R.id.stickyNestedLayout));
      this.smartRefreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.smfl));
      this.searchView = ((EditText) hasViews.internalFindViewById(R.id.searchbar));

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
    extends FragmentBuilder<FragmentBuilder_, NewsFragment>
  {
    public NewsFragment build()
    {
      NewsFragment_ fragment = new NewsFragment_();
      fragment.setArguments(this.args);
      return fragment;
    }
  }
}
