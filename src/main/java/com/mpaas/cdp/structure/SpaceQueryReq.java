/*
 * Plain serializable carrier of an ad query: the space codes asked for, user and device identity,
 * app and system versions, location kept as text, and free extension entries.
 */
package com.mpaas.cdp.structure;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 广告查询请求
 */
public class SpaceQueryReq implements Serializable {
    public List<String> spaceCodeList;
    public String userId;
    public String utdid;
    public String productId;
    public String productVersion;
    public String osVersion;
    public String mobileBrand;
    public String mobileModel;
    public String longitude;
    public String latitude;
    public Map<String, String> extInfo;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and null ones print as 'null'; the list and
        // the map appear through their own toString.
        return "SpaceQueryReq{spaceCodeList=" + spaceCodeList + ", userId='" + userId + "', utdid='" + utdid
                + "', productId='" + productId + "', productVersion='" + productVersion + "', osVersion='" + osVersion
                + "', mobileBrand='" + mobileBrand + "', mobileModel='" + mobileModel + "', longitude='" + longitude
                + "', latitude='" + latitude + "', extInfo=" + extInfo + '}';
    }
}
