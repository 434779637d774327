/*
 * Holds a list of banner sections, each a flat set of string fields.
 */
package com.mobile.mbank.launcher.rpc.model;

import java.util.List;

public class BannerInfoBodyResultBean {
    public List<SectionListBean> section_list;

    /**
     * A non-static inner class; banner_order is a string, so any ordering by it compares text.
     */
    public class SectionListBean {

        public String banner_meucode;
        public String banner_order;
        public String banner_url;
        public String banner_detail_url;
    }
}
