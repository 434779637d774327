/*
 * Holds three String-to-String maps; no code here links the keys of one map to those of another.
 */
package com.mobile.mbank.search.model;

import java.util.Map;

public class SearchRangeBean {

    public Map<String, String> searchRang;
    public Map<String, String> searchLargeRange;
    public Map<String, String> searchRangeToName;
}
