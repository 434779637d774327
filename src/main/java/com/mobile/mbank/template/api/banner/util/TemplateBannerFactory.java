/*
 * Maps child types "01" to "05" to one adapter class and returns null for any other value. A null
 * childType throws NullPointerException in the string switch.
 */
package com.mobile.mbank.template.api.banner.util;

import com.mobile.mbank.template.api.banner.adapter.TemplateBannerAdapter;
import com.mobile.mbank.template.api.common.util.TemplateBaseFactory;

/**
 * 轮播图模板工厂：子样式 01 到 05 都由 TemplateBannerAdapter 按 mType 处理
 */
public class TemplateBannerFactory extends TemplateBaseFactory {

    @Override
    protected Class getClassByChildType(String childType) {
        switch (childType) {
            case "01":
            case "02":
            case "03":
            case "04":
            case "05":
                return TemplateBannerAdapter.class;
        }
        return null;
    }
}
