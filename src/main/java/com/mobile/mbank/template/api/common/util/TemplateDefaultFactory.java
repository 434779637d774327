/*
 * Returns null for every child type, so this factory names no adapter class.
 */
package com.mobile.mbank.template.api.common.util;

/**
 * 未知组类型的工厂：所有子类型都用 TemplateDefaultAdapter
 */
public class TemplateDefaultFactory extends TemplateBaseFactory {

    @Override
    protected Class getClassByChildType(String childType) {
        return null;
    }
}
