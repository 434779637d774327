/*
 * Callbacks on the voice bookkeeping screen: one for the example phrase list, and one for each
 * side of the conversation.
 */
package com.mobile.mbank.search.view;

import com.mobile.mbank.common.api.view.IBaseView;
import com.mobile.mbank.search.api.model.SearchTagBean;
import com.mobile.mbank.search.model.SoundLeftBean;
import com.mobile.mbank.search.model.SoundRightBean;

import java.util.List;

/**
 * Voice bookkeeping: the example phrases and the conversation.
 */
public interface ISoundCashBookView extends IBaseView {

    void onTipList(List<SearchTagBean.SemanticWordsListBean> semanticWordsList);

    void showRightView(SoundRightBean soundRightBean);

    void showLeftView(SoundLeftBean soundLeftBean);
}
