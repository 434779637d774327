/*
 * Wires UserCustomActivity's views through a notifier handshake. onCreate makes this instance's
 * notifier current, registers the activity with it, runs the parent onCreate, then restores the
 * previous notifier. Only after that does it set the layout. Every setContentView overload then
 * fires the notifier, which calls onViewChanged. onViewChanged looks up the list and the two title
 * buttons, attaches the clicks, and finally calls init(). Registration must happen while
 * onViewChangedNotifier_ is current, or onViewChanged is never called.
 */
package com.mobile.mbank.launcher.activity.custom;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.mbank.launcher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The AndroidAnnotations form of UserCustomActivity: sets R.layout.activity_user_custom, fills the view fields and
 * attaches their click handlers, then calls the @AfterViews method.
 */
public final class UserCustomActivity_
    extends UserCustomActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as its one listener after init_; each setContentView call fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be put back at the end
        // of onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent onCreate runs before any view is bound, so it must not touch mRecyclerView or
        // rely on init() having run.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate; this call is what triggers onViewChanged and so init().
        setContentView(R.layout.activity_user_custom);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller assigns; a mismatch fails with
        // ClassCastException at the caller.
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
        // If the layout has no recyclerView id, findViewById gives null and mRecyclerView stays
        // null.
        this.mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        View view_ll_back_btn = hasViews.internalFindViewById(R.id.ll_back_btn);
        // A layout without this button simply gets no back handler.
        if (view_ll_back_btn != null) {
          view_ll_back_btn.setOnClickListener(new View.OnClickListener()
          {
            public void onClick(View view)
            {
              UserCustomActivity_.this.titleLeftClick();
            }
          });
        }
        View view_ll_save_btn = hasViews.internalFindViewById(R.id.ll_save_btn);
        if (view_ll_save_btn != null) {
          view_ll_save_btn.setOnClickListener(new View.OnClickListener()
          {
            public void onClick(View view)
            {
              UserCustomActivity_.this.titleRightClick();
            }
          });
        }
        // Runs last so init() sees mRecyclerView and working buttons; calling setContentView again
        // would bind and run init() again.
        init();
    }
}
