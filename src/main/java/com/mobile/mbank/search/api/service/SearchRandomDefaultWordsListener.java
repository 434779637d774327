/*
 * Callback through which the listener form of SearchService.getRandomWord delivers one word.
 */
package com.mobile.mbank.search.api.service;

public interface SearchRandomDefaultWordsListener {
    void randomWord(String randomWord);
}
