/*
 * Describes what a pool fetch should return: the space codes to look up, extra key/value info
 * passed on to the query, and a bit-flag level saying whether cached data, remote data or both are
 * wanted. Static helpers build requests and level values, and test whether a request asks for only
 * one source.
 */
package com.mpaas.cdp.biz.logic.pool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataRequest {
    /**
     * Level flags are distinct bits, so they can be OR-ed: cached alone is 2, remote alone is 8
     * and both is 10.
     */
    public static final int REQUEST_CACHED = 2;
    public static final int REQUEST_REMOTE = 8;
    // both cached and remote
    private int requestLevel = REQUEST_REMOTE | REQUEST_CACHED;
    private List<String> requestCodes = new ArrayList<String>();
    private Map<String, String> extInfo;

    public DataRequest() {
    }

    /**
     * Compares for exact equality, so a combined level of 10 or a null request gives false; only a
     * level of exactly 2 gives true.
     */
    public static boolean isOnlyCached(DataRequest request) {
        return request != null && request.requestLevel == REQUEST_CACHED;
    }

    public static boolean isOnlyRemote(DataRequest request) {
        return request != null && request.requestLevel == REQUEST_REMOTE;
    }


    public static DataRequest createRequest(List<String> spaceCodeList, Map<String, String> extInfo, boolean immediately) {
        DataRequest request = new DataRequest();
        request.setRequestLevel(REQUEST_REMOTE | REQUEST_CACHED);
        request.setRequestCodes(spaceCodeList);
        request.extInfo = extInfo;
        return request;
    }

    /**
     * Leaves the level at its field default, remote plus cached (10).
     */
    public static DataRequest createRequest(List<String> spaceCodeList, Map<String, String> extInfo) {
        DataRequest request = new DataRequest();
        request.setRequestCodes(spaceCodeList);
        request.extInfo = extInfo;
        return request;
    }

    public int getRequestLevel() {
        return requestLevel;
    }

    public DataRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }

    public List<String> getRequestCodes() {
        return requestCodes;
    }

    public DataRequest setRequestCodes(List<String> requestCodes) {
        this.requestCodes = requestCodes;
        return this;
    }

    public Map<String, String> getExtInfo() {
        return extInfo;
    }


    /**
     * @param immediately true for remote
     * @param cached      true for cached
     */
    public static int buildDataRequestLevel(Boolean immediately, Boolean cached) {
        // Starts from 0 and adds a bit for each true flag, with null counting as false. For
        // example, immediately true and cached true gives 8 | 2 = 10, immediately null and cached
        // true gives 2, and both null gives 0.
        int requestLevel = 0;
        if (immediately != null && immediately) {
            requestLevel = REQUEST_REMOTE;
        }
        if (cached != null && cached) {
            requestLevel |= REQUEST_CACHED;
        }
        return requestLevel;
    }

    public static int buildDataRequestRemote() {
        return REQUEST_REMOTE;
    }

    public static int buildDataRequestLocal() {
        return REQUEST_CACHED;
    }
}
