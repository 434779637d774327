/*
 * Declares an abstract presenter activity for search screens that adds no members of its own, so
 * concrete subclasses supply whatever the three implemented interfaces and the base leave
 * unimplemented.
 */
package com.mobile.mbank.search.activity;

import com.mobile.mbank.common.api.activity.BasePresenterActivity;
import com.mobile.mbank.search.presenter.SearchPresenter;
import com.mobile.mbank.search.view.ISearchCallBackListener;
import com.mobile.mbank.search.view.ISearchView;
import com.mobile.mbank.search.view.tagview.OnTagSearchName;

public abstract class SearchCommonActivity extends BasePresenterActivity<ISearchView, SearchPresenter> implements ISearchView, OnTagSearchName, ISearchCallBackListener {

}
