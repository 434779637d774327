/*
 * Binds NewsSearchActivity's back area and search box, sends clicks on both to ViewClick, then
 * calls attachSearchAction(). onCreate registers this activity on its private notifier and sets
 * the layout after super.onCreate. Each setContentView overload fires the notifier, which calls
 * onViewChanged. Because binding follows setContentView, code in the superclass's onCreate runs
 * before back and searchView are set.
 */
package com.mobile.mbank.launcher.fragment.newsearch;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.mobile.mbank.launcher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The AndroidAnnotations form of NewsSearchActivity: sets R.layout.activity_news_search, fills the view fields and
 * attaches their click handlers, then calls the @AfterViews method.
 */
public final class NewsSearchActivity_
    extends NewsSearchActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is current only while init_ and super.onCreate run. It is restored
        // before setContentView, which notifies this notifier directly.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_news_search);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches the whole window and returns null when the id is not in the current content
        // view.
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
        this.back = ((RelativeLayout) hasViews.internalFindViewById(R.id.im_back));
        this.searchView = ((EditText) hasViews.internalFindViewById(R.id.searchbar));
        // Listeners are attached only to views that were found. A layout without either id skips
        // that listener instead of throwing.
        if (this.back != null) {
          this.back.setOnClickListener(new View.OnClickListener()
          {
            public void onClick(View view)
            {
              NewsSearchActivity_.this.ViewClick(view);
            }
          });
        }
        if (this.searchView != null) {
          this.searchView.setOnClickListener(new View.OnClickListener()
          {
            public void onClick(View view)
            {
              NewsSearchActivity_.this.ViewClick(view);
            }
          });
        }
        // Called after both fields and listeners are in place. It runs again on every later
        // setContentView call.
        attachSearchAction();
    }
}
