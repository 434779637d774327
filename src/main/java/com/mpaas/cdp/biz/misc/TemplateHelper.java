package com.mpaas.cdp.biz.misc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mpaas.cdp.CdpContentEum;
import com.mpaas.cdp.biz.model.DrawItem;
import com.mpaas.cdp.structure.SpaceObjectInfo;
import com.mpaas.cdp.util.AdLog;

import java.util.List;

/**
 * Text-image templates: a picture ad whose bizExtInfo holds "layoutTextElements", a JSON array
 * of DrawItem drawn over the picture.
 */
public final class TemplateHelper {
    private TemplateHelper() {
    }

    public static boolean isTextImageTemplate(SpaceObjectInfo soi) {
        return soi.bizExtInfo != null && CdpContentEum.isPicture(soi.contentType)
                && soi.bizExtInfo.containsKey("layoutTextElements");
    }

    /**
     * The draw items, or null when the text is empty or not a valid array.
     */
    public static List<DrawItem> resolve(String layoutTextElements) {
        if (TextUtils.isEmpty(layoutTextElements)) {
            return null;
        }
        try {
            List<DrawItem> items = JSON.parseArray(layoutTextElements, DrawItem.class);
            return items == null || items.isEmpty() ? null : items;
        } catch (Exception e) {
            AdLog.e("TemplateHelper.resolve", e);
            return null;
        }
    }
}
