/*
 * Factory that maps every child layout type, including null or unrecognised ones, to the local
 * user-custom adapter class.
 */
package com.mobile.mbank.template.api.local.util;

import com.mobile.mbank.template.api.common.util.TemplateBaseFactory;
import com.mobile.mbank.template.api.local.adapter.TemplateLocalUserCustomAdapter;

/**
 * 描述:本地模版工厂，所有类型都使用用户自定义模版
 */
public class TemplateLocalFactory extends TemplateBaseFactory{
    @Override
    protected Class getClassByChildType(String layoutChildType) {
        return TemplateLocalUserCustomAdapter.class;
    }
}
