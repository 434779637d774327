/*
 * Callback for SearchService.getFunctionWords: it receives either the result with default-word and
 * transaction-id arrays, or a bare error call.
 */
package com.mobile.mbank.search.api.service;

import com.mobile.mbank.search.api.model.Mp5937Result;

public interface SearchFunctionWordsListener {

    void onSearchFunctionWords(Mp5937Result response, String[] defaultKeyWords, String[] transId);

    void onSearchFunctionWordsError();
}
