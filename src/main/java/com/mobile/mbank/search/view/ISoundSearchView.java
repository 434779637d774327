package com.mobile.mbank.search.view;

import com.mobile.mbank.search.model.AlertBean;
import com.mobile.mbank.search.model.SoundLeftBean;
import com.mobile.mbank.search.model.SoundRightBean;
import com.mobile.mbank.search.model.SoundSearchBean;
import com.mobile.mbank.search.model.TransferBean;

import java.util.List;

/**
 * The voice assistant: a conversation of the user's words (right) and the answers (left), the
 * payees found for a transfer and the help texts.
 */
public interface ISoundSearchView extends ISearchCommonView {

    void onContactsListResult(TransferBean transferBean, List<SoundSearchBean> soundSearchBeans);

    void onAlertResult(List<AlertBean> alertBeans);

    void showRightView(SoundRightBean soundRightBean);

    void showLeftView(SoundLeftBean soundLeftBean);

    void showChangeWordView(SoundRightBean soundRightBean);

    void showNoFunctionView(SoundRightBean soundRightBean);

    void showMoreFunctionView(List<SoundLeftBean> soundLeftBeans, SoundRightBean soundRightBean);
}
