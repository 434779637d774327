/*
 * Wires SearchBankListActivity's views. onCreate makes this instance's notifier current, registers
 * the activity with it, runs the parent onCreate, restores the previous notifier, then sets the
 * layout. Each setContentView overload fires the notifier, and onViewChanged fills etSearch,
 * listView and tvEmpty, attaches the back and row clicks, and calls init(). Because init() runs
 * only after these assignments, the fields it uses are already set.
 */
package com.mobile.mbank.launcher.banklist;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.mobile.mbank.launcher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of SearchBankListActivity that sets its layout, binds the views and click handlers, then calls
 * init().
 */
public final class SearchBankListActivity_
    extends SearchBankListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Has this activity as its listener once init_ runs; each setContentView fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current so registerOnViewChangedListener in init_ adds to it; the
        // old one is kept for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate; it triggers view binding and init().
        setContentView(R.layout.activity_search_bank_list);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a view of the wrong type fails with ClassCastException where the result
        // is assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after inflation, so lookups in onViewChanged find the new views.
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
        // The view type is inferred from each field; a layout view of another type throws
        // ClassCastException here.
        this.etSearch = hasViews.internalFindViewById(R.id.et_bank_search);
        this.listView = hasViews.internalFindViewById(R.id.lv_bank_list);
        this.tvEmpty = hasViews.internalFindViewById(R.id.tv_bank_empty);
        View back = hasViews.internalFindViewById(R.id.tv_bank_back);
        // A layout without the back view simply gets no back handler.
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchBankListActivity_.this.back();
                }
            });
        }
        if (listView != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item comes from the list's adapter at the clicked position, so it is the
                    // bank in the filtered rows, not banks.get(position).
                    SearchBankListActivity_.this.bankClicked((BankListBodyBean.NewBankListBean) parent.getAdapter().getItem(position));
                }
            });
        }
        // Last, so init() finds every field set and the handlers attached.
        init();
    }
}
