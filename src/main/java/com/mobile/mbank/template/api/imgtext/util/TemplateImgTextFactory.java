/*
 * Maps a style code string to the adapter class that renders an image-text layout of that style.
 * Code "01" picks TemplateImgText1Adapter, "02" picks TemplateImgText5Adapter, "09" picks
 * TemplateImgText7Adapter, and the eight codes "03" to "08", "10" and "11" share
 * TemplateImgText6Adapter.
 */
package com.mobile.mbank.template.api.imgtext.util;

import com.mobile.mbank.template.api.common.util.TemplateBaseFactory;
import com.mobile.mbank.template.api.imgtext.adapter.TemplateImgText1Adapter;
import com.mobile.mbank.template.api.imgtext.adapter.TemplateImgText5Adapter;
import com.mobile.mbank.template.api.imgtext.adapter.TemplateImgText6Adapter;
import com.mobile.mbank.template.api.imgtext.adapter.TemplateImgText7Adapter;

/**
 * 功能描述:layout样式处理工厂
 */

public class TemplateImgTextFactory extends TemplateBaseFactory {

    @Override
    protected Class getClassByChildType(String styleType) {
        // A switch on a String throws NullPointerException when styleType is null, so callers must
        // pass a non-null code.
        switch (styleType) {
            case "01":
                return TemplateImgText1Adapter.class;
            case "02":
                return TemplateImgText5Adapter.class;
            case "03":
            case "04":
            case "05":
            case "06":
            case "07":
            case "08":
            case "10":
            case "11":
                return TemplateImgText6Adapter.class;
            case "09":
                return TemplateImgText7Adapter.class;
        }
        // Any code not listed, such as "12" or an empty string, falls through to null, so the
        // caller must handle there being no adapter class.
        return null;
    }
}
