/*
 * Maps each child style type to an adapter class for the base factory; the type argument is
 * ignored, so every value gets the same pager adapter class.
 */
package com.mobile.mbank.template.api.img_grid.util;

import com.mobile.mbank.template.api.common.util.TemplateBaseFactory;
import com.mobile.mbank.template.api.img_grid.adapter.TemplateHFBannerPagerAdapter;

/**
 * desc   :图文apapter工厂
 */

public class TemplateImageGridFactory extends TemplateBaseFactory {

    @Override
    protected Class getClassByChildType(String type) {
        // 所有样式都使用同一个adapter
        return TemplateHFBannerPagerAdapter.class;
    }
}
