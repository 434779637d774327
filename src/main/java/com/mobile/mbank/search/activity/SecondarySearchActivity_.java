/*
 * Attaches SecondarySearchActivity to activity_search_sed_layout in the same order as the other
 * search screens. super.onCreate runs without views, and the layout is set afterwards; that fires
 * the notifier, and onViewChanged binds the fields. The bound fields include the refresh layout,
 * and the back image's id is taken from the common api module's R rather than this module's.
 * Cancel calls closePage(), the back image calls close(), and the clear icon itself clears the
 * text or opens voice search. init() runs last, once every field is bound.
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
 * Subclass of SecondarySearchActivity that sets its layout, binds the views and click handlers (the back
 * image too), then calls init().
 */
public final class SecondarySearchActivity_
    extends SecondarySearchActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this notifier before init_ makes the registration target it. Restoring the
        // previous one after super.onCreate confines it to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here, rather than before super.onCreate, is what triggers
        // onViewChanged and init(). Each further setContentView call repeats both.
        setContentView(R.layout.activity_search_sed_layout);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The result is cast to whatever the caller assigns it to. A mismatch between the layout
        // and a field type fails only at that assignment.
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
        this.recyclerView = hasViews.internalFindViewById(R.id.search_recycleView);
        this.smartRefreshLayout = hasViews.internalFindViewById(R.id.smart_refresh);
        this.recommendTagsLn = hasViews.internalFindViewById(R.id.tag_recommend_ln);
        this.recommendTagsRecycle = hasViews.internalFindViewById(R.id.tag_recommend_recycleview);
        this.searchEdit = hasViews.internalFindViewById(R.id.edit_search);
        this.searchEmpty = hasViews.internalFindViewById(R.id.include_search_empty);
        this.searchResultTxtPlaceLoadView = hasViews.internalFindViewById(R.id.search_txt_placeload);
        this.searchResultImgPlaceLoadView = hasViews.internalFindViewById(R.id.search_img_placeload);
        this.searchTextClearIco = hasViews.internalFindViewById(R.id.img_search_clear);
        this.searchTextClearIcoPar = hasViews.internalFindViewById(R.id.img_search_clear_fm);
        this.cancelFm = hasViews.internalFindViewById(R.id.fm_search_cancle);
        // The back image is only a local lookup. It is not kept in a field, so it is reachable
        // only through its click.
        View backImg = hasViews.internalFindViewById(com.mobile.mbank.common.api.R.id.watchplus_view_back_img);
        if (cancelFm != null) {
            cancelFm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SecondarySearchActivity_.this.closePage();
                }
            });
        }
        // The clear listener goes on searchTextClearIco here, while SearchActivity_ puts it on the
        // parent frame. Each listener is only attached when its view exists in the layout.
        if (searchTextClearIco != null) {
            searchTextClearIco.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SecondarySearchActivity_.this.clearSearchTxtOrJumpVoiceSearch();
                }
            });
        }
        if (backImg != null) {
            backImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SecondarySearchActivity_.this.close();
                }
            });
        }
        init();
    }
}
