package com.alipay.mobile.h5container.api;

/** Stand-in for a page's data: the page it was entered from. */
public class H5PageData {

    private String referUrl;

    public String getReferUrl() {
        return referUrl;
    }

    public void setReferUrl(String referUrl) {
        this.referUrl = referUrl;
    }
}
