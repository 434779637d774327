/*
 * Maps news child types to adapter classes by matching number.
 */
package com.mobile.mbank.template.api.news.util;

import com.mobile.mbank.template.api.common.util.TemplateBaseFactory;
import com.mobile.mbank.template.api.news.adapter.TemplateNews01Adapter;
import com.mobile.mbank.template.api.news.adapter.TemplateNews02Adapter;
import com.mobile.mbank.template.api.news.adapter.TemplateNews03Adapter;
import com.mobile.mbank.template.api.news.adapter.TemplateNews04Adapter;

/**
 * 资讯模板工厂：子样式 01 到 04 对应 TemplateNews01Adapter 到 TemplateNews04Adapter
 */
public class TemplateNewsFactory extends TemplateBaseFactory {

    @Override
    protected Class getClassByChildType(String childType) {
        // Each of "01" to "04" returns its own class, and every other string returns null. A null
        // childType throws NullPointerException, because a switch on a String cannot take null.
        switch (childType) {
            case "01":
                return TemplateNews01Adapter.class;
            case "02":
                return TemplateNews02Adapter.class;
            case "03":
                return TemplateNews03Adapter.class;
            case "04":
                return TemplateNews04Adapter.class;
        }
        return null;
    }
}
