/*
 * Maps "mine" child types "01" and "02" to TemplateMine1Adapter and TemplateMine2Adapter. Any
 * other value returns null, and null itself throws in the string switch.
 */
package com.mobile.mbank.template.api.mine.util;

import com.mobile.mbank.template.api.common.util.TemplateBaseFactory;
import com.mobile.mbank.template.api.mine.adapter.TemplateMine1Adapter;
import com.mobile.mbank.template.api.mine.adapter.TemplateMine2Adapter;

/**
 * 我的模板工厂
 */
public class TemplateMineFactory extends TemplateBaseFactory {

    @Override
    protected Class getClassByChildType(String childType) {
        switch (childType) {
            case "01":
                return TemplateMine1Adapter.class;
            case "02":
                return TemplateMine2Adapter.class;
        }
        return null;
    }
}
