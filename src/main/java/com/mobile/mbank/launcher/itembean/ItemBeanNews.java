/*
 * A news-specific subtype of LanMuBean with no fields of its own, so the news row view can be
 * typed to it while sharing the same data.
 */
package com.mobile.mbank.launcher.itembean;

public class ItemBeanNews extends LanMuBean {
    public ItemBeanNews(String banner_order, String section_code, String section_name, String section_path, String pic_url, String pub_time, String click_num, String read_num, String parent_menu_code, String parent_title2, String favorites_num, String IsFavour) {
        super(banner_order, section_code, section_name, section_path, pic_url, pub_time, click_num, read_num, parent_menu_code, parent_title2, favorites_num, IsFavour);
    }

    /**
     * Converts an existing LanMuBean by copying its fields through the parent copy constructor.
     */
    public ItemBeanNews(LanMuBean lmb) {
        super(lmb);
    }
}
