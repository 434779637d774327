/*
 * Resolves a grid child-type code to the adapter class that renders it, serving as the
 * TemplateBaseFactory hook.
 */
package com.mobile.mbank.template.api.grid.util;

import com.mobile.mbank.template.api.common.util.TemplateBaseFactory;
import com.mobile.mbank.template.api.grid.adapter.TemplateGrid02Adapter;
import com.mobile.mbank.template.api.grid.adapter.TemplateGrid03Adapter;

public class TemplateGridFactory extends TemplateBaseFactory {
    @Override
    protected Class getClassByChildType(String childType) {
        // a null childType throws inside the switch and yields null
        try {
            // Codes "02" and "03" share TemplateGrid03Adapter, codes "04", "05", "08" and "10"
            // share TemplateGrid02Adapter, and any other code gives null.
            switch (childType) {
                case "02":
                case "03":
                    return TemplateGrid03Adapter.class;
                case "04":
                case "08":
                case "10":
                case "05":
                    return TemplateGrid02Adapter.class;
                default:
                    return null;
            }
        } catch (Exception e) {
            return null;
        }
    }
}
