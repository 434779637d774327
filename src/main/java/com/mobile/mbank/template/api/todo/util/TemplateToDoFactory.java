/*
 * Maps to-do child types: "01" returns TemplateToDoAdapter and "02" returns
 * TemplateToDoCopyAdapter. Other values return null, and null throws in the string switch.
 */
package com.mobile.mbank.template.api.todo.util;

import com.mobile.mbank.template.api.common.util.TemplateBaseFactory;
import com.mobile.mbank.template.api.todo.adapter.TemplateToDoAdapter;
import com.mobile.mbank.template.api.todo.adapter.TemplateToDoCopyAdapter;

/**
 * 待办模板工厂
 */
public class TemplateToDoFactory extends TemplateBaseFactory {

    @Override
    protected Class getClassByChildType(String childType) {
        switch (childType) {
            case "01":
                return TemplateToDoAdapter.class;
            case "02":
                return TemplateToDoCopyAdapter.class;
        }
        return null;
    }
}
