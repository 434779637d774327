package com.mobile.mbank.common.api.utils;

import android.text.TextUtils;

import com.mobile.mbank.common.api.data.AppCache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Splits a URL into its page and its query parameters.
 */
public class UrlUtils {

    /**
     * The part before "?", or the whole URL.
     */
    public static String UrlPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String[] parts = url.trim().split("[?]", 2);
        return parts[0];
    }

    private static String truncateUrlPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String[] parts = url.trim().split("[?]", 2);
        return parts.length > 1 ? parts[1] : null;
    }

    /**
     * Query parameters with their names in lower case, in URL order.
     */
    public static Map<String, String> URLRequest(String url) {
        return parse(url, true);
    }

    /**
     * Query parameters as written, in URL order.
     */
    public static Map<String, String> URLRequestNoChange(String url) {
        return parse(url, false);
    }

    private static Map<String, String> parse(String url, boolean lowerCaseNames) {
        Map<String, String> map = new LinkedHashMap<>();
        String query = truncateUrlPage(url);
        if (query == null) {
            return map;
        }
        for (String pair : query.split("[&]")) {
            String[] kv = pair.split("[=]", 2);
            if (kv.length == 2 && !TextUtils.isEmpty(kv[0])) {
                map.put(lowerCaseNames ? kv[0].toLowerCase() : kv[0], kv[1]);
            } else if (!TextUtils.isEmpty(kv[0])) {
                map.put(lowerCaseNames ? kv[0].toLowerCase() : kv[0], "");
            }
        }
        return map;
    }

    /**
     * Adds the logged-in user's session token to a partner game URL.
     */
    public static String parseAndContactGameUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String token = AppCache.getInstance().getSessionID();
        return url + (url.contains("?") ? "&" : "?") + "token=" + token;
    }
}
