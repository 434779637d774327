package com.mobile.mbank.search.view;

import com.mobile.mbank.common.api.model.AppMenuBean;
import com.mobile.mbank.search.model.MenuBeanResult;
import com.mobile.mbank.search.model.SearchBean;

/**
 * What the result rows report to their search screen.
 */
public interface ISearchCallBackListener {

    /** Click log (MP6000) of a result. */
    void onCallBank(String id, String name, String keyWords, String type);

    void onCorrelationKeywordsClick(String keywords);

    void onMenuCLick(AppMenuBean menuBean);

    void onMoreClick(int type, SearchBean searchBean);

    void onProductClick(MenuBeanResult.ProductBean productBean);

    /** Adds the words to the search history. */
    void onRecordClickTagName(String tagName);
}
