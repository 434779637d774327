/*
 * Binds GuideActivity's views once its layout is set. onCreate makes a private notifier current,
 * registers this activity with it and runs the superclass onCreate. It then sets the layout, which
 * fires the notifier. The callback looks up the indicator, pager and skip text, wires the skip
 * click to adJump and finally calls init().
 */
package com.mobile.mbank.launcher.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.widget.ViewPageIndicator;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The AndroidAnnotations form of GuideActivity: sets its layout, binds the views and the skip
 * button, then calls init().
 */
public final class GuideActivity_
    extends GuideActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is current only around super.onCreate, so registrations made in
        // that window land on it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration must come before setContentView, or the first notification would find no
        // listener.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, which triggers onViewChanged and so init().
        setContentView(R.layout.activity_guide);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies. Setting the content again re-binds the fields and
        // runs init() again.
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
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPageIndicator = ((ViewPageIndicator) hasViews.internalFindViewById(R.id.view_page_indicator));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.guide_viewpage));
        jumpTv = ((TextView) hasViews.internalFindViewById(R.id.jump_ad));
        // A layout without jump_ad leaves the skip action unwired rather than failing.
        if (jumpTv!= null) {
            jumpTv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GuideActivity_.this.adJump();
                }
            });
        }
        // Runs after the lookups so init() sees the bound fields. Each one is null if its id is
        // missing from the layout.
        init();
    }
}
