/*
 * Callback that receives default keywords, as one string, from SearchService.getDefaultWords.
 */
package com.mobile.mbank.search.api.service;

public interface SearchDefaultKeywordsListener {
    void searchDefaultWords(String defaultKeywords);
}
