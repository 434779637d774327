/*
 * Abstract ExternalService for search. Its void methods return results through the listener passed
 * in, while the array overload of getRandomWord returns its word directly.
 */
package com.mobile.mbank.search.api.service;

import com.alipay.mobile.framework.service.ext.ExternalService;

public abstract class SearchService extends ExternalService{
    public abstract void getSearchWordList(SearchListener listener);

    public abstract void getSearchReminder();

    public abstract String getRandomWord(String[] defaultWordMap);

    public abstract void getDefaultWords(SearchDefaultKeywordsListener listener, String keyWordStr);

    public abstract void getFunctionWords(SearchFunctionWordsListener listener,String word);

    public abstract void getRandomWord(SearchRandomDefaultWordsListener listener, String idx);
}
