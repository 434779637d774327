/*
 * Attaches SoundSearchActivity to activity_sound_search_layout. init_ assigns searchApi before
 * super.onCreate, and setting the layout afterwards fires the notifier. onViewChanged binds the
 * recycler, close icon and record view, and sends the close and help clicks to the activity's own
 * onClick(View). init() runs last, once both the api and the views are in place.
 */
package com.mobile.mbank.search.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.mbank.search.R;
import com.mobile.mbank.search.service.SearchApi_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of SoundSearchActivity that injects searchApi, sets its layout, binds the views and the
 * close and help clicks, then calls init().
 */
public final class SoundSearchActivity_
    extends SoundSearchActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate is what runs onViewChanged and init(). Any later
        // setContentView repeats both.
        setContentView(R.layout.activity_sound_search_layout);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // This is assigned before super.onCreate, so searchApi can already be used while the
        // superclass creates itself, unlike the view fields.
        searchApi = SearchApi_.getInstance_(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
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
        this.mRecyclerView = hasViews.internalFindViewById(R.id.recycleView);
        this.ivClose = hasViews.internalFindViewById(R.id.iv_close);
        this.recordView = hasViews.internalFindViewById(R.id.recordView);
        // One shared listener for both ids. onClick(View) must branch on the view's id.
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundSearchActivity_.this.onClick(view);
            }
        };
        for (int id : new int[]{R.id.iv_close, R.id.iv_question}) {
            View view = hasViews.internalFindViewById(id);
            if (view != null) {
                view.setOnClickListener(onClick);
            }
        }
        init();
    }
}
