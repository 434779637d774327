/*
 * Maps custom child types to adapter classes. "01" and "02" choose the two banner-grid adapters,
 * while "10" and "11" choose the white-space and divider adapters.
 */
package com.mobile.mbank.template.api.custom.util;

import com.mobile.mbank.template.api.common.util.TemplateBaseFactory;
import com.mobile.mbank.template.api.custom.adapter.TemplateBannerGrid01Adapter;
import com.mobile.mbank.template.api.custom.adapter.TemplateBannerGrid02Adapter;
import com.mobile.mbank.template.api.custom.adapter.TemplateDividerSpaceAdapter;
import com.mobile.mbank.template.api.custom.adapter.TemplateWhiteSpaceAdapter;

/**
 * 自定义模板工厂，服务于本地组 09（金刚位 banner+grid）、10（留白）、11（分割线）。
 * 留白和分割线没有子样式，TemplateAdapter 便以组类型 10、11 作为子类型传入。
 */
public class TemplateCustomFactory extends TemplateBaseFactory {

    @Override
    protected Class getClassByChildType(String childType) {
        // Any value outside the four cases returns null. A null childType throws
        // NullPointerException, because a switch on a String cannot take null.
        switch (childType) {
            case "01":
                return TemplateBannerGrid01Adapter.class;
            case "02":
                return TemplateBannerGrid02Adapter.class;
            case "10":
                return TemplateWhiteSpaceAdapter.class;
            case "11":
                return TemplateDividerSpaceAdapter.class;
        }
        return null;
    }
}
