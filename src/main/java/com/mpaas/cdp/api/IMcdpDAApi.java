/*
 * Reports that an ad of a zone was shared, by zone id and ad id.
 */
package com.mpaas.cdp.api;

public interface IMcdpDAApi {
    void share(String zoneId, String adId);
}
