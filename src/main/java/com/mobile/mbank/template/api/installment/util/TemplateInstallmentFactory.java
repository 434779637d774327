/*
 * Maps installment child types to adapter classes with crossed numbering: "01" returns
 * TemplateInstallment2Adapter and "02" returns TemplateInstallment1Adapter. Other values return
 * null, and a null childType throws NullPointerException in the string switch.
 */
package com.mobile.mbank.template.api.installment.util;

import com.mobile.mbank.template.api.common.util.TemplateBaseFactory;
import com.mobile.mbank.template.api.installment.adapter.TemplateInstallment1Adapter;
import com.mobile.mbank.template.api.installment.adapter.TemplateInstallment2Adapter;

/**
 * 分期模板工厂：01 为三列图文，02 为横向滑动列表（TemplateInstallment1Adapter 只为 02 接点击）
 */
public class TemplateInstallmentFactory extends TemplateBaseFactory {

    @Override
    protected Class getClassByChildType(String childType) {
        switch (childType) {
            case "01":
                return TemplateInstallment2Adapter.class;
            case "02":
                return TemplateInstallment1Adapter.class;
        }
        return null;
    }
}
