/*
 * Binds IndexCommonFragment's title bar, refresh layout, recycler list and background container,
 * then runs its init(). onCreate registers this fragment on its own notifier, and onCreateView
 * supplies and keeps the root view. onViewCreated fires the notifier, which calls onViewChanged.
 * onViewChanged looks up each field in the kept root and calls init() last, so init() sees the
 * bound fields. onDestroyView drops the root and every bound field.
 */
package com.mobile.mbank.launcher.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.widget.refresh.RefreshLayout;
import com.mobile.mbank.launcher.widget.titlebar.CommonTitleBarView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The AndroidAnnotations form of IndexCommonFragment: inflates R.layout.fragment_index_common_layout, fills the view fields and
 * attaches their click handlers, then calls the @AfterViews method. Create it through builder().
 */
public final class IndexCommonFragment_
  extends IndexCommonFragment
  implements HasViews, OnViewChangedListener
{
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public void onCreate(Bundle savedInstanceState)
  {
    // Swaps in this fragment's notifier only while init_ and super.onCreate run. That way the
    // listener lands on this notifier and not on one that belongs to an enclosing screen.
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
    // The superclass may return its own root. Only when it returns null is the layout inflated,
    // left unattached because the fragment manager attaches it.
    this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (this.contentView_ == null) {
      this.contentView_ = inflater.inflate(R.layout.fragment_index_common_layout, container, false);
    }
    return this.contentView_;
  }

  public void onDestroyView()
  {
    super.onDestroyView();
    // Clearing the root and the bound views lets the old hierarchy be collected while the fragment
    // instance lives on. It also makes internalFindViewById return null until the next
    // onCreateView.
    this.contentView_ = null;
    this.common_title = null;
    this.rlRefresh = null;
    this.rvContent = null;
    this.rl_fragment_bg = null;
  }

  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void onViewChanged(HasViews hasViews)
  {
      // Each field is null if its id is missing from the inflated layout, and a view of another
      // type makes the cast fail.
      this.common_title = ((CommonTitleBarView) hasViews.internalFindViewById(R.id.common_title));
      this.rlRefresh = ((RefreshLayout) hasViews.internalFindViewById(R.id.rl_refresh));
      this.rvContent = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_content));
      this.rl_fragment_bg = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_fragment_bg));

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
    extends FragmentBuilder<FragmentBuilder_, IndexCommonFragment>
  {
    public IndexCommonFragment build()
    {
      IndexCommonFragment_ fragment = new IndexCommonFragment_();
      fragment.setArguments(this.args);
      return fragment;
    }
  }
}
