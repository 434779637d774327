/*
 * Extends FinancialCalendarActivity to do its view binding. During super.onCreate its own notifier
 * is the current one, so init_ registers this activity on it, and then the previous notifier is
 * restored. setContentView then fires notifyViewChanged, and onViewChanged assigns the view
 * fields, attaches the click handlers and finally calls initData. The content view is set only
 * after super.onCreate returns, so the parent's onCreate cannot use these fields.
 */
package com.mobile.mbank.financialcalendar.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.mobile.mbank.financialcalendar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The AndroidAnnotations form of FinancialCalendarActivity: sets its layout, binds the views and
 * the back and add-plan buttons, then calls initData().
 */
public final class FinancialCalendarActivity_
    extends FinancialCalendarActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static current notifier, so the registration in init_ goes to
        // this activity's notifier and not to another one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the previous notifier so other components are not left registering on this
        // one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_calendar);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView form notifies, so setting the content again rebinds the views and
        // runs initData again.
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
        // Unchecked cast: a wrong view type fails with ClassCastException where the result is
        // assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mTextMonthDay = ((TextView) hasViews.internalFindViewById(R.id.tv_month_day));
        mTextYear = ((TextView) hasViews.internalFindViewById(R.id.tv_year));
        mCalendarLayout = ((CalendarLayout) hasViews.internalFindViewById(R.id.calendarLayout));
        mCalendarView = ((CalendarView) hasViews.internalFindViewById(R.id.calendarView));
        View view_back_btn = hasViews.internalFindViewById(R.id.back_btn);
        View view_add_paln = hasViews.internalFindViewById(R.id.add_paln);
        // Null checks let a layout without one of these buttons still bind the rest.
        if (view_back_btn!= null) {
            view_back_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Both buttons go to the parent's single onClick, which must tell them apart
                    // by the view.
                    FinancialCalendarActivity_.this.onClick(view);
                }
            });
        }
        if (view_add_paln!= null) {
            view_add_paln.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FinancialCalendarActivity_.this.onClick(view);
                }
            });
        }
        // Runs only after every field above is assigned; a field whose id is missing from the
        // layout is null here.
        initData();
    }
}
