package com.mobile.mbank.search.api.service;

import com.mobile.mbank.search.api.model.SearchTagBean;

/**
 * Callback for getSearchWordList. onError carries no cause, so failures cannot be told apart.
 */
public interface SearchListener {

    /**
     * search success
     *
     * @param response
     */
    void onSearchResult(SearchTagBean response);

    /**
     * search error
     */
    void onError();
}
