/*
 * Attaches SearchActivity to its layout through the AndroidAnnotations view notifier. onCreate
 * registers this activity with its own notifier, lets the superclass create itself, and then sets
 * activity_search_layout. Each setContentView overload hands off to the platform first and then
 * fires the notifier, which calls onViewChanged. onViewChanged looks up every view field, attaches
 * the clear, type-select and cancel clicks, and finally runs init(). The view fields are therefore
 * still unset during super.onCreate and can first be used inside init().
 */
package com.mobile.mbank.search.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.mbank.search.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of SearchActivity that sets its layout, binds the views and click handlers, then calls
 * init().
 */
public final class SearchActivity_
    extends SearchActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this activity's own before init_, so the
        // registration in init_ lands on it. It is restored after super.onCreate so that objects
        // created later do not attach to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after super.onCreate, so view binding and init() happen here. Any later
        // setContentView call binds the fields again and runs init() a second time.
        setContentView(R.layout.activity_search_layout);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. If an id's view is of another type, the ClassCastException is thrown at
        // the field assignment in onViewChanged, not here.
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
        this.cancelFm = hasViews.internalFindViewById(R.id.fm_search_cancle);
        this.searchResultImgPlaceLoadView = hasViews.internalFindViewById(R.id.search_img_placeload);
        this.searchResultTxtPlaceLoadView = hasViews.internalFindViewById(R.id.search_txt_placeload);
        this.searchTextClearIco = hasViews.internalFindViewById(R.id.img_search_clear);
        this.searchTextClearIcoPar = hasViews.internalFindViewById(R.id.img_search_clear_fm);
        this.searchTypeTv = hasViews.internalFindViewById(R.id.tv_search_type);
        this.searchOri = hasViews.internalFindViewById(R.id.img_search_ori);
        this.searchEdit = hasViews.internalFindViewById(R.id.edit_search);
        this.recyclerView = hasViews.internalFindViewById(R.id.search_recycleView);
        this.recommendTagsLn = hasViews.internalFindViewById(R.id.tag_recommend_ln);
        this.recommendTagsRecycle = hasViews.internalFindViewById(R.id.tag_recommend_recycleview);
        this.selectLn = hasViews.internalFindViewById(R.id.select_type);
        this.tipTV = hasViews.internalFindViewById(R.id.search_tip_tv);
        this.searchEmpty = hasViews.internalFindViewById(R.id.include_search_empty);
        // A view missing from the layout leaves its field null and gets no listener. The clear
        // click is attached to the icon's parent frame, not to the icon itself.
        if (searchTextClearIcoPar != null) {
            searchTextClearIcoPar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchActivity_.this.clearSearchTxtOrJumpVoiceSearch();
                }
            });
        }
        if (selectLn != null) {
            selectLn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchActivity_.this.selectTypeClick();
                }
            });
        }
        if (cancelFm != null) {
            cancelFm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchActivity_.this.close();
                }
            });
        }
        init();
    }
}
