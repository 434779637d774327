/*
 * getClassByChildType ignores childType and returns TemplateAdSheetAdapter, so every child type
 * maps to that one adapter class.
 */
package com.mobile.mbank.template.api.ad.util;

import com.mobile.mbank.template.api.ad.adapter.TemplateAdSheetAdapter;
import com.mobile.mbank.template.api.common.util.TemplateBaseFactory;

/**
 * 广告模板工厂：所有子类型都使用同一个 adapter
 */
public class TemplateAdSheetFactory extends TemplateBaseFactory {

    @Override
    protected Class getClassByChildType(String childType) {
        return TemplateAdSheetAdapter.class;
    }
}
