/*
 * Picks the adapter class that renders a recommended-finance floor from its two-character child
 * type code. The numbers in the adapter names do not follow the codes: "02" selects Finance4 and
 * "03" selects Finance3.
 */
package com.mobile.mbank.template.api.recommendation.util;

import com.mobile.mbank.template.api.common.util.TemplateBaseFactory;
import com.mobile.mbank.template.api.recommendation.adapter.TemplateRecommendationFinance2Adapter;
import com.mobile.mbank.template.api.recommendation.adapter.TemplateRecommendationFinance3Adapter;
import com.mobile.mbank.template.api.recommendation.adapter.TemplateRecommendationFinance4Adapter;
import com.mobile.mbank.template.api.recommendation.adapter.TemplateRecommendationFinance5Adapter;

/**
 * Description:推荐理财-->子样式转换类
 */
public class TemplateRecommendationFinanceFactory extends TemplateBaseFactory {

    @Override
    protected Class getClassByChildType(String childType) {
        // A switch on a null String throws NullPointerException. An unknown code falls through and
        // returns null to the caller.
        switch (childType) {
            case "01":
                return TemplateRecommendationFinance2Adapter.class;
            case "02":
                return TemplateRecommendationFinance4Adapter.class;
            case "03":
                return TemplateRecommendationFinance3Adapter.class;
            case "04":
                return TemplateRecommendationFinance5Adapter.class;
        }
        return null;
    }


}
