/*
 * Binds CityActivity's list, letter overlay, side index bar, title icon and search view, sends
 * clicks on the back view to click(), then calls init(). onCreate registers this activity on its
 * own notifier and sets activity_city_list after super.onCreate. Each setContentView overload
 * fires the notifier, so onViewChanged runs once per content change. Only the back view gets a
 * listener here; the title icon is just stored.
 */
package com.mobile.mbank.launcher.reservation.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.mbank.common.api.view.SearchView;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.reservation.widget.SideIndexBar;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The AndroidAnnotations form of CityActivity: sets its layout, binds the views and the back button, then
 * calls init().
 */
public final class CityActivity_
    extends CityActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration must happen while this notifier is current. The previous one is put back
        // before setContentView, which notifies this one directly.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_city_list);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Looks up in the window content and gives null for an id that is not present.
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        mOverlay = ((TextView) hasViews.internalFindViewById(R.id.tv_overlay));
        mIndexBar = ((SideIndexBar) hasViews.internalFindViewById(R.id.sideBar));
        ivLeft = ((ImageView) hasViews.internalFindViewById(R.id.iv_title_left));
        mSearchView = ((SearchView) hasViews.internalFindViewById(R.id.searchView));
        View view_back = hasViews.internalFindViewById(R.id.back);
        // A layout that lacks the back id gets no listener instead of a null pointer failure.
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CityActivity_.this.click(view);
                }
            });
        }
        // Runs after every field is set, so init() can use them. Views whose ids are missing are
        // null.
        init();
    }
}
