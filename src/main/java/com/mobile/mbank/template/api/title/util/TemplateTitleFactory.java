/*
 * Maps title child types "01", "02" and "03" to TemplateTitle1Adapter, TemplateTitle2Adapter and
 * TemplateTitle3Adapter. Any other value returns null. A null childType throws
 * NullPointerException in the string switch.
 */
package com.mobile.mbank.template.api.title.util;

import com.mobile.mbank.template.api.common.util.TemplateBaseFactory;
import com.mobile.mbank.template.api.title.adapter.TemplateTitle1Adapter;
import com.mobile.mbank.template.api.title.adapter.TemplateTitle2Adapter;
import com.mobile.mbank.template.api.title.adapter.TemplateTitle3Adapter;

/**
 * 标题模板工厂
 */
public class TemplateTitleFactory extends TemplateBaseFactory {

    @Override
    protected Class getClassByChildType(String childType) {
        switch (childType) {
            case "01":
                return TemplateTitle1Adapter.class;
            case "02":
                return TemplateTitle2Adapter.class;
            case "03":
                return TemplateTitle3Adapter.class;
        }
        return null;
    }
}
