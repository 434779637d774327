package com.mobile.mbank.search.view;

import com.mobile.mbank.common.api.view.IBaseView;
import com.mobile.mbank.search.model.MenuBeanResult;

/**
 * A screen that shows search results (MP5936) and the reminder text of its entry page (MP6036).
 */
public interface ISearchCommonView extends IBaseView {

    void onSearchMenuResult(MenuBeanResult menuBeanResult);

    void onSearchMenuResultError();

    void onSearchPactResult(String pactText);
}
