package com.mobile.mbank.search.view;

import com.mobile.mbank.search.model.Mp5998Result;

/**
 * The text search screens: results plus the suggestions for the typed words (MP5998).
 */
public interface ISearchView extends ISearchCommonView {

    void onCorrelationKeywords(Mp5998Result result);
}
