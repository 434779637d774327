package com.stx.xhb.xbanner.entity;

/**
 * Stand-in for XBanner's SimpleBannerInfo (com.stx.xhb XBanner is not served on Maven Central):
 * the model of one banner page.
 */
public abstract class SimpleBannerInfo {

    /** What the page shows (a URL, a resource...), handed to the XBannerAdapter as the model. */
    public abstract Object getXBannerUrl();
}
