/*
 * Subclass of TestActivity that binds its views and clicks. While the parent onCreate runs, its
 * own notifier is current, so init_ registers the activity with it. Afterwards the previous
 * notifier is put back and the H5 test layout is set, which through the setContentView overrides
 * runs onViewChanged. There the text field, the three buttons and the text view are looked up,
 * each button is sent to btnClick, and init is called.
 */
package com.mobile.mbank.launcher.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mobile.mbank.launcher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The AndroidAnnotations form of TestActivity: sets R.layout.activity_h5_test_layout, fills the view fields and
 * attaches their click handlers, then calls the @AfterViews method.
 */
public final class TestActivity_
    extends TestActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run inside this swap, because registration goes to whichever notifier is
        // current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the old notifier is restored; the override below binds the
        // fields before init.
        setContentView(R.layout.activity_h5_test_layout);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a view of the wrong type fails only where the result is assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change binds the fields again and runs init once more.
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
        this.editText = ((EditText) hasViews.internalFindViewById(R.id.et_text));
        this.btIdcardFront = ((Button) hasViews.internalFindViewById(R.id.bt_idcard_front));
        this.btIdcardBack = ((Button) hasViews.internalFindViewById(R.id.bt_idcard_back));
        this.btBankcard = ((Button) hasViews.internalFindViewById(R.id.bt_bankcard));
        this.tv_test = ((TextView) hasViews.internalFindViewById(R.id.tv_test));
        // All three buttons share btnClick, which gets the clicked view so it can tell them apart
        // by id; a missing id only skips that button.
        if (this.btIdcardFront != null) {
          this.btIdcardFront.setOnClickListener(new View.OnClickListener()
          {
            public void onClick(View view)
            {
              TestActivity_.this.btnClick(view);
            }
          });
        }
        if (this.btIdcardBack != null) {
          this.btIdcardBack.setOnClickListener(new View.OnClickListener()
          {
            public void onClick(View view)
            {
              TestActivity_.this.btnClick(view);
            }
          });
        }
        if (this.btBankcard != null) {
          this.btBankcard.setOnClickListener(new View.OnClickListener()
          {
            public void onClick(View view)
            {
              TestActivity_.this.btnClick(view);
            }
          });
        }
        // Runs last, once every field and click handler is bound.
        init();
    }
}
