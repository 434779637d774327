/*
 * Extends ReservationActivity with view binding, result routing and a launch builder. onCreate
 * registers this object with its own notifier, and whichever setContentView overload
 * ReservationActivity calls fires it. onViewChanged then binds the title image, the right title
 * text and the location text, and sends their clicks to one shared handler. onActivityResult
 * passes request code 1001 on to onResult, and intent(context) returns an IntentBuilder_ aimed at
 * this class.
 */
package com.mobile.mbank.launcher.reservation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.mbank.common.api.view.MaxEmsTextView;
import com.mobile.mbank.launcher.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The AndroidAnnotations form of ReservationActivity (its layout is set by the activity itself):
 * binds the title views and their clicks, and hands result 1001 to onResult.
 */
public final class ReservationActivity_
    extends ReservationActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration must happen while this instance's notifier is the current one; the old
        // notifier is restored after super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    /**
     * Launch entry point: ReservationActivity_.intent(ctx), then startForResult(code) on the
     * returned builder.
     */
    public static ReservationActivity_.IntentBuilder_ intent(Context context) {
        return new ReservationActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ivLeft = ((ImageView) hasViews.internalFindViewById(R.id.iv_title_left));
        tvRight = ((TextView) hasViews.internalFindViewById(R.id.iv_title_right));
        tvLocation = ((MaxEmsTextView) hasViews.internalFindViewById(R.id.tv_location));
        // One listener serves all three views, so ReservationActivity's onClick has to tell them
        // apart by the view it receives.
        View.OnClickListener click = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ReservationActivity_.this.onClick(view);
            }
        };
        // A view missing from the layout leaves its field null and gets no listener.
        if (ivLeft!= null) {
            ivLeft.setOnClickListener(click);
        }
        if (tvLocation!= null) {
            tvLocation.setOnClickListener(click);
        }
        if (tvRight!= null) {
            tvRight.setOnClickListener(click);
        }
    }

    /** The int the annotated method takes is the result code, as AndroidAnnotations passes it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 1001 is routed. Any other request code, e.g. 1002, stops after
        // super.onActivityResult and reaches no onResult call.
        switch (requestCode) {
            case 1001:
                ReservationActivity_.this.onResult(resultCode, data);
                break;
        }
    }

    /**
     * The constructor points the builder's intent at ReservationActivity_, this subclass, not at
     * ReservationActivity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ReservationActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, ReservationActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can receive a result. From any other context the activity
            // is started plainly and requestCode is dropped, so no onActivityResult follows.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
