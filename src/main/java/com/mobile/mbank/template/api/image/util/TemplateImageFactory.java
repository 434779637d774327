/*
 * Maps an image-template style code to the adapter class that renders it, filling the base
 * factory's lookup hook. Codes "01" through "07" each return one class, "06" and "07" share the
 * same adapter, and any other code returns null.
 */
package com.mobile.mbank.template.api.image.util;

import com.mobile.mbank.template.api.common.util.TemplateBaseFactory;
import com.mobile.mbank.template.api.image.adapter.TemplateImage1Adapter;
import com.mobile.mbank.template.api.image.adapter.TemplateImage2Adapter;
import com.mobile.mbank.template.api.image.adapter.TemplateImage3HFAdapter;
import com.mobile.mbank.template.api.image.adapter.TemplateImage4Adapter;
import com.mobile.mbank.template.api.image.adapter.TemplateImage5Adapter;
import com.mobile.mbank.template.api.image.adapter.TemplateImageNAdapter;

/**
 * 图片模板工厂：按子类型选择适配器
 */

public class TemplateImageFactory extends TemplateBaseFactory {


    @Override
    protected Class getClassByChildType(String styleType) {
        // Stays null when no case matches, so callers get null for an unknown code. styleType must
        // not be null, because a switch on a null String throws NullPointerException.
        Class childAdapterClazz = null;
        switch (styleType) {
            case "01":
                childAdapterClazz = TemplateImage1Adapter.class;

                break;
            case "02":                               //双
                childAdapterClazz = TemplateImage2Adapter.class;

                break;

            case "03":
                childAdapterClazz = TemplateImage3HFAdapter.class;

                break;
            case "04":
                childAdapterClazz = TemplateImage4Adapter.class;

                break;
            case "05":
                childAdapterClazz = TemplateImage5Adapter.class;

                break;
            case "06":
                /**一行5个*/
                childAdapterClazz = TemplateImageNAdapter.class;
                break;
            // This is the same class as "06", so the two layouts noted in the inline comments are
            // not told apart by this factory.
            case "07":
                /**一行3.5个*/
                childAdapterClazz = TemplateImageNAdapter.class;
                break;
        }
        return childAdapterClazz;
    }
}
