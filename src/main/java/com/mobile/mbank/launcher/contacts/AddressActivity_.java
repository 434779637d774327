/*
 * Wires AddressActivity's views. onCreate makes this instance's notifier current, registers the
 * activity with it, runs the parent onCreate, restores the previous notifier, then sets the
 * layout. Each setContentView overload fires the notifier, and onViewChanged fills recyclerView
 * and tvEmpty, attaches the confirm and back clicks, and calls init(). init() runs only after
 * these assignments, so the fields it uses are set.
 */
package com.mobile.mbank.launcher.contacts;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.mbank.launcher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of AddressActivity that sets its layout, binds the views and click handlers, then calls
 * init().
 */
public final class AddressActivity_
    extends AddressActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Has this activity as its listener after init_; every setContentView fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current so the registration in init_ goes to it; the previous one is
        // restored below.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate; this triggers binding and init().
        setContentView(R.layout.activity_address);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a wrong view type fails where the result is assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after inflation, so the new views can be found.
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
        // The type is inferred from the field; a mismatched view type throws ClassCastException
        // here.
        this.recyclerView = hasViews.internalFindViewById(R.id.rv_address_contacts);
        this.tvEmpty = hasViews.internalFindViewById(R.id.tv_address_empty);
        View confirm = hasViews.internalFindViewById(R.id.tv_address_confirm);
        // A layout without this view gets no confirm handler.
        if (confirm != null) {
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddressActivity_.this.confirm();
                }
            });
        }
        View back = hasViews.internalFindViewById(R.id.tv_address_back);
        // A layout without this view gets no back handler.
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddressActivity_.this.back();
                }
            });
        }
        // Last, so init() finds recyclerView and tvEmpty set.
        init();
    }
}
