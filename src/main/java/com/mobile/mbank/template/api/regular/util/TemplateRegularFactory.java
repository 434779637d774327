/*
 * Maps regular-deposit child types to adapter classes: "01" returns TemplateRegular2Adapter, while
 * "02" and "03" share TemplateRegular1Adapter. Other values return null, and null throws in the
 * switch.
 */
package com.mobile.mbank.template.api.regular.util;

import com.mobile.mbank.template.api.common.util.TemplateBaseFactory;
import com.mobile.mbank.template.api.regular.adapter.TemplateRegular1Adapter;
import com.mobile.mbank.template.api.regular.adapter.TemplateRegular2Adapter;

/**
 * 定期模板工厂：01 为纵向列表，02 和 03 为横向滑动卡片
 */
public class TemplateRegularFactory extends TemplateBaseFactory {

    @Override
    protected Class getClassByChildType(String childType) {
        switch (childType) {
            case "01":
                return TemplateRegular2Adapter.class;
            case "02":
            case "03":
                return TemplateRegular1Adapter.class;
        }
        return null;
    }
}
