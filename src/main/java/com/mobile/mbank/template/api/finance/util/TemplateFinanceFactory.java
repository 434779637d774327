/*
 * Maps a finance child-type code to the adapter class that renders it, overriding
 * getClassByChildType from TemplateBaseFactory. The codes do not follow the class numbers: "01"
 * gives TemplateFinance2Adapter, "02" gives TemplateFinance5Adapter, "03" gives
 * TemplateFinance1Adapter and "05" gives TemplateFinance3Adapter, while "04", "06" and "07" match
 * their own classes.
 */
package com.mobile.mbank.template.api.finance.util;

import com.mobile.mbank.template.api.common.util.TemplateBaseFactory;
import com.mobile.mbank.template.api.finance.adapter.TemplateFinance1Adapter;
import com.mobile.mbank.template.api.finance.adapter.TemplateFinance2Adapter;
import com.mobile.mbank.template.api.finance.adapter.TemplateFinance3Adapter;
import com.mobile.mbank.template.api.finance.adapter.TemplateFinance4Adapter;
import com.mobile.mbank.template.api.finance.adapter.TemplateFinance5Adapter;
import com.mobile.mbank.template.api.finance.adapter.TemplateFinance6Adapter;
import com.mobile.mbank.template.api.finance.adapter.TemplateFinance7Adapter;

public class TemplateFinanceFactory extends TemplateBaseFactory {

    @Override
    protected Class getClassByChildType(String childType) {
        Class c;
        switch (childType) {
            case "01":
                c = TemplateFinance2Adapter.class;
                break;
            case "02":
                c = TemplateFinance5Adapter.class;
                break;
            case "03":
                c = TemplateFinance1Adapter.class;
                break;
            case "04":
                c = TemplateFinance4Adapter.class;
                break;
            case "05":
                c = TemplateFinance3Adapter.class;
                break;

            case "06":
                c = TemplateFinance6Adapter.class;
                break;

            case "07":
                c = TemplateFinance7Adapter.class;
                break;

            // Any unlisted code yields null. A null childType throws NullPointerException at the
            // string switch, before any case is tested.
            default:
                c = null;
        }
        return c;
    }
}
