/*
 * Extends ReservationListFragment so that its views are bound once the fragment view exists.
 * onCreate registers this object with its own notifier. onCreateView keeps super's view or
 * inflates the list layout, and onViewCreated fires the notifier; its onViewChanged binds the list
 * and search box, then calls init(). onDestroyView drops those references, so the next view cycle
 * binds them and runs init() again.
 */
package com.mobile.mbank.launcher.reservation.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.mbank.common.api.view.SearchView;
import com.mobile.mbank.launcher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The AndroidAnnotations form of ReservationListFragment: inflates fragment_reservation_list,
 * binds the list and the search box, then calls init().
 */
public final class ReservationListFragment_
  extends ReservationListFragment
  implements HasViews, OnViewChangedListener
{
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public <T extends View> T internalFindViewById(int id)
  {
    // Returns null before onCreateView and after onDestroyView, so lookups made outside the view's
    // lifetime leave the fields null.
    if (this.contentView_ == null) {
      return null;
    }
    return this.contentView_.findViewById(id);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (this.contentView_ == null) {
      // attachToRoot is false because the fragment system adds the returned view to the container
      // itself.
      this.contentView_ = inflater.inflate(R.layout.fragment_reservation_list, container, false);
    }
    return this.contentView_;
  }

  public void onDestroyView()
  {
    super.onDestroyView();
    // Clearing these stops the fragment from holding views of a destroyed hierarchy between view
    // cycles.
    this.contentView_ = null;
    this.mRecyclerView = null;
    this.mSearchView = null;
  }

  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void onViewChanged(HasViews hasViews)
  {
    this.mRecyclerView = ((RecyclerView)hasViews.internalFindViewById(R.id.recycler_view));
    this.mSearchView = ((SearchView)hasViews.internalFindViewById(R.id.searchView));
    init();
  }
}
