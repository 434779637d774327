/*
 * SearchApi subclass that stores a Context; getInstance_ builds a new instance each call, and
 * rebind only replaces the stored context.
 */
package com.mobile.mbank.search.service;

import android.content.Context;

public final class SearchApi_ extends SearchApi {

    private Context context_;

    private SearchApi_(Context context) {
        context_ = context;
        init_();
    }

    public static SearchApi_ getInstance_(Context context) {
        return new SearchApi_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
