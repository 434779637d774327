/*
 * Binds views and wires clicks for IndexActivity, the main tabbed screen. onCreate makes its own
 * OnViewChangedNotifier current while init_ registers this activity and fetches the UpdateService_
 * instance. It then restores the previous notifier and sets the activity_main layout. Every
 * setContentView override fires the notifier, which calls onViewChanged. onViewChanged looks up
 * the tabs, welcome views, ad views and bottom bar, attaches click listeners that forward to
 * ViewClick, and finally calls init. IntentBuilder_ starts this activity from a Context or from
 * either kind of Fragment.
 */
package com.mobile.mbank.launcher.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.service.UpdateService_;
import com.mobile.mbank.launcher.widget.AdTableView;
import com.mobile.mbank.launcher.widget.TabButtonLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IndexActivity_
    extends IndexActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * A notifier for this instance only; onViewChanged runs each time it fires.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current. This one is swapped in
        // first, and the previous one is put back after super.onCreate, so other objects'
        // notifiers are left unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored. The override below still fires this
        // activity's own notifier, so onViewChanged runs from here.
        setContentView(R.layout.activity_main);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: the caller's target type decides T, and a view of another type
        // fails only at the assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // updateService is filled before super.onCreate, so IndexActivity.onCreate can already use
        // it.
        updateService = UpdateService_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies after the content is in place, so a second setContentView call
        // binds the views and runs init again.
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
     * Factory methods for building an intent to this activity. The Fragment variants launch
     * through that fragment, so the result goes back to it.
     */
    public static IndexActivity_.IntentBuilder_ intent(Context context) {
        return new IndexActivity_.IntentBuilder_(context);
    }

    public static IndexActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new IndexActivity_.IntentBuilder_(fragment);
    }

    public static IndexActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new IndexActivity_.IntentBuilder_(fragmentSupport);
    }

    /**
     * A lookup gives null when the layout lacks that id, and listeners are added only to views
     * that exist. tab_discovery is bound but gets its click listener in IndexActivity.init. Every
     * listener sends the click to ViewClick.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tab_home = ((TabButtonLayout) hasViews.internalFindViewById(R.id.tab_home));
        tab_finance = ((TabButtonLayout) hasViews.internalFindViewById(R.id.tab_finance));
        tab_discovery = ((TabButtonLayout) hasViews.internalFindViewById(R.id.tab_discovery));
        tab_credit_card = ((TabButtonLayout) hasViews.internalFindViewById(R.id.tab_credit_card));
        tab_life = ((TabButtonLayout) hasViews.internalFindViewById(R.id.tab_life));
        tab_apps = ((TabButtonLayout) hasViews.internalFindViewById(R.id.tab_apps));
        tab_news = ((TabButtonLayout) hasViews.internalFindViewById(R.id.tab_news));
        tab_mine = ((TabButtonLayout) hasViews.internalFindViewById(R.id.tab_mine));
        mWelcomeRl = ((FrameLayout) hasViews.internalFindViewById(R.id.rl_main_welcome));
        welcomeImg = ((ImageView) hasViews.internalFindViewById(R.id.iv_welcome_img));
        timeShowTv = ((TextView) hasViews.internalFindViewById(R.id.tv_welcome_time));
        mContentRl = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_main_content));
        rlAd = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_ad));
        bottomTab = ((RelativeLayout) hasViews.internalFindViewById(R.id.bottom_tab));
        vBottomTab = hasViews.internalFindViewById(R.id.v_bottom_tab);
        adTableView = ((AdTableView) hasViews.internalFindViewById(R.id.ad_table));
        tab_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.tab_ll));
        // sign_iv is kept only as a local: it gets a listener but no field.
        View view_sign_iv = hasViews.internalFindViewById(R.id.sign_iv);
        if (tab_home!= null) {
            tab_home.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IndexActivity_.this.ViewClick(view);
                }
            });
        }
        if (tab_credit_card!= null) {
            tab_credit_card.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IndexActivity_.this.ViewClick(view);
                }
            });
        }
        if (tab_finance!= null) {
            tab_finance.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IndexActivity_.this.ViewClick(view);
                }
            });
        }
        if (tab_life!= null) {
            tab_life.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IndexActivity_.this.ViewClick(view);
                }
            });
        }
        if (tab_mine!= null) {
            tab_mine.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IndexActivity_.this.ViewClick(view);
                }
            });
        }
        if (timeShowTv!= null) {
            timeShowTv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IndexActivity_.this.ViewClick(view);
                }
            });
        }
        if (tab_apps!= null) {
            tab_apps.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IndexActivity_.this.ViewClick(view);
                }
            });
        }
        if (tab_news!= null) {
            tab_news.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IndexActivity_.this.ViewClick(view);
                }
            });
        }
        if (view_sign_iv!= null) {
            view_sign_iv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IndexActivity_.this.ViewClick(view);
                }
            });
        }
        // init runs last, after every view field is assigned and every listener is attached.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IndexActivity_.IntentBuilder_>
    {

        /**
         * The constructor used decides which fragment field is set, if any; both stay null for the
         * Context constructor.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, IndexActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from the fragment's activity, so the fragment must be attached
            // when the builder is made.
            super(fragment.getActivity(), IndexActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), IndexActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter holds the context used for the launch.
            return new PostActivityStarter(context);
        }

    }

}
