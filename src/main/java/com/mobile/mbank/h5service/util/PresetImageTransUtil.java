/*
 * Maps a preset icon name, as sent in a title-bar menu's icontype field, to a bundled drawable
 * resource id. Matching is exact and case-sensitive, and any name not listed falls back to the
 * white back arrow.
 */
package com.mobile.mbank.h5service.util;

import android.text.TextUtils;

import com.mobile.mbank.h5service.R;

/**
 * 将预置图标类型转换为对应的 drawable 资源
 */
public class PresetImageTransUtil {


    /**
     * Walks a chain of equals checks; the first matching name decides the result, and each name
     * appears only once, so the order does not change the outcome. Example: "more_white" yields
     * ynet_more_white, while "More_White" matches nothing and returns the default.
     */
    public static int getPresetImageResId(String iconType){
        // Default returned for null, empty or unknown names, so callers always get a usable
        // resource id.
        int resId = R.drawable.ynet_back_white;
        // TextUtils.isEmpty is true for both null and an empty string, so neither reaches the
        // equals calls and neither can throw.
        if(!TextUtils.isEmpty(iconType)){
            // Leading or trailing spaces are not trimmed, so " add_black" misses this branch and
            // falls through to the default.
            if(iconType.equals("add_black")){
                resId = R.drawable.ynet_add_black;
            }else if(iconType.equals("back_black")){
                resId = R.drawable.ynet_back_black;
            }else if(iconType.equals("back_white")){
                // Listed explicitly although it returns the same drawable as the default.
                resId = R.drawable.ynet_back_white;
            }else if(iconType.equals("circleadd_gray")){
                resId = R.drawable.ynet_circleadd_gray;
            }else if(iconType.equals("close_black")){
                resId = R.drawable.ynet_close_black;
            }else if(iconType.equals("close_white")){
                resId = R.drawable.ynet_close_white;
            }else if(iconType.equals("customerservice_gray")){
                resId = R.drawable.ynet_customerservice_gray;
            }else if(iconType.equals("customerservice_white")){
                resId = R.drawable.ynet_customerservice_white;
            }else if(iconType.equals("delete_white")){
                resId = R.drawable.ynet_delete_white;
            }else if(iconType.equals("edit_gray")){
                resId = R.drawable.ynet_edit_gray;
            }else if(iconType.equals("edit_white")){
                resId = R.drawable.ynet_edit_white;
            }else if(iconType.equals("edittext_black")){
                resId = R.drawable.ynet_edittext_black;
            }else if(iconType.equals("edittext_white")){
                resId = R.drawable.ynet_edittext_white;
            }else if(iconType.equals("filter_white")){
                resId = R.drawable.ynet_filter_white;
            }else if(iconType.equals("location_gray")){
                resId = R.drawable.ynet_location_gray;
            }else if(iconType.equals("logout")){
                resId = R.drawable.ynet_logout;
            }else if(iconType.equals("message_black")){
                resId = R.drawable.ynet_message_black;
            }else if(iconType.equals("message_white")){
                resId = R.drawable.ynet_message_white;
            }else if(iconType.equals("messageactive_black")){
                resId = R.drawable.ynet_messageactive_black;
            }else if(iconType.equals("messageactive_white")){
                resId = R.drawable.ynet_messageactive_white;
            }else if(iconType.equals("more_black")){
                resId = R.drawable.ynet_more_black;
            }else if(iconType.equals("more_white")){
                resId = R.drawable.ynet_more_white;
            }else if(iconType.equals("scan_white")){
                resId = R.drawable.ynet_scan_white;
            }else if(iconType.equals("search_bigwhite")){
                resId = R.drawable.ynet_search_bigwhite;
            }else if(iconType.equals("search_gray")){
                resId = R.drawable.ynet_search_gray;
            }else if(iconType.equals("search_white")){
                resId = R.drawable.ynet_search_white;
            }else if(iconType.equals("setting_white")){
                resId = R.drawable.ynet_setting_white;
            }else if(iconType.equals("shareleft_gray")){
                resId = R.drawable.ynet_shareleft_gray;
            }else if(iconType.equals("shareup_white")){
                resId = R.drawable.ynet_shareup_white;
            }else if(iconType.equals("voicesearch_gray")){
                resId = R.drawable.ynet_voicesearch_gray;
            }else if(iconType.equals("voicesearch_white")){
                resId = R.drawable.ynet_voicesearch_white;
            }
        }

        // Used by ImageTextButton with setImageResource; a misspelt or differently cased name
        // yields the default icon rather than an error.
        return resId;

    }


}
