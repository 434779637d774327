package com.mobile.mbank.launcher.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.widget.MyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The AndroidAnnotations form of ApplicationFragment: inflates R.layout.fragment_app, fills the view fields and
 * attaches their click handlers, then calls the @AfterViews method. Create it through builder().
 */
public final class ApplicationFragment_
  extends ApplicationFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Root of the current view; null before onCreateView and after onDestroyView, and lookups then
   * return null.
   */
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public void onCreate(Bundle savedInstanceState)
  {
    // Makes this notifier current so the registration in init_ goes to it; the previous one is
    // restored right after.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Unlike an activity, no layout is set here; binding waits for onViewCreated.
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
    // If the parent class supplies a view it is kept; fragment_app is inflated only when it
    // returns null, and not attached, since the fragment manager adds it.
    this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (this.contentView_ == null) {
      this.contentView_ = inflater.inflate(R.layout.fragment_app, container, false);
    }
    return this.contentView_;
  }

  public void onDestroyView()
  {
    super.onDestroyView();
    // The fragment can outlive its view, so the root and bound fields are cleared here; they stay
    // null until the next onViewCreated.
    this.contentView_ = null;
    this.mRecycler = null;
    this.smartRefreshLayout = null;
    this.titleBar = null;
  }

  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Binding runs each time a view is created, so init() runs again whenever the view is rebuilt.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void onViewChanged(HasViews hasViews)
  {
      this.mRecycler = ((RecyclerView) hasViews.internalFindViewById(R.id.app_recycler));
      this.smartRefreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.smfl));
      this.titleBar = ((MyTitleBar) hasViews.internalFindViewById(R.id.titleBar));

    // Runs after the three fields are bound; a missing id leaves its field null.
    init();
  }

  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public static FragmentBuilder_ builder()
  {
    // Fragments should be made through this builder so the generated subclass, which does the
    // binding, is used.
    return new FragmentBuilder_();
  }

  public static class FragmentBuilder_
    extends FragmentBuilder<FragmentBuilder_, ApplicationFragment>
  {
    public ApplicationFragment build()
    {
      // Builds the generated subclass, so the view binding above takes place.
      ApplicationFragment_ fragment = new ApplicationFragment_();
      // Arguments set on the builder go into the fragment's arguments, which survive the fragment
      // being recreated.
      fragment.setArguments(this.args);
      return fragment;
    }
  }
}
