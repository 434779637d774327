/*
 * Drives the voice search conversation list in a RecyclerView, picking each row's layout and
 * binding from the viewType stored on its SoundSearchBean. The show* methods either append rows to
 * the shared resultList or pass a fresh short list (start, listen and first no-listen screens),
 * then call setDateList and scroll with moveToPostion, which works only after setLayoutManager has
 * been called. hasFunctionCount counts alert turns in a row; on the third it adds a one-tip row
 * and resets, and any real result resets it too. Menu rows host nested RecyclerViews fed by
 * private inner adapters, and the divider providers size and colour the gaps between particular
 * row pairs.
 */
package com.mobile.mbank.search.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.bumptech.glide.Glide;
import com.mobile.mbank.common.api.adapter.BaseRecyclerViewAdapter;
import com.mobile.mbank.common.api.adapter.CommonViewHolder;
import com.mobile.mbank.common.api.adapter.MultipleRecyclerViewAdapter;
import com.mobile.mbank.common.api.adapter.RecyclerItemClickListener;
import com.mobile.mbank.common.api.adapter.divider.FlexibleDividerDecoration;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.AppMenuBean;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.search.R;
import com.mobile.mbank.search.model.MenuBeanResult;
import com.mobile.mbank.search.model.SoundLeftBean;
import com.mobile.mbank.search.model.SoundRightBean;
import com.mobile.mbank.search.model.SoundSearchBean;
import com.mobile.mbank.search.service.SearchApi;
import com.mobile.mbank.search.util.SearchUtil;
import com.mobile.mbank.search.util.SpeechUtil;
import com.mobile.mbank.search.util.TipView;
import com.mobile.mbank.search.util.WaveformView;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-type adapter that also acts as the size and colour provider for a
 * FlexibleDividerDecoration, so the divider after each row is decided from that row's type and the
 * next row's type.
 */
public class SoundSearchAdapter extends MultipleRecyclerViewAdapter<SoundSearchBean> implements FlexibleDividerDecoration.SizeProvider,
        FlexibleDividerDecoration.ColorProvider {
    /**
     * Used for string resources, Glide loads and inflating every row, including the rows of the
     * nested adapters.
     */
    private Context context;
    /**
     * Holds the waveform view from the most recently bound TYPE_WAVE row; it stays null until such
     * a row has been bound.
     */
    private WaveformView waveformView;
    /**
     * Conversation rows accumulated across turns; the append-style show* methods add to it and
     * push it back through setDateList each time.
     */
    private List<SoundSearchBean> resultList = new ArrayList<>();
    /**
     * Layout manager of the outer list, used only for scrolling; bindMenuView declares a local of
     * the same name for the nested lists, which hides this field there.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Alert turns since the last reset, e.g. no-listen, no-listen, change-word gives 3, which adds
     * a one-tip row and sets it back to 0.
     */
    public int hasFunctionCount = 0;
    /**
     * Bean given to showStartView; it is reused as the last row of the first no-listen screen, and
     * its being non-null is what hasShowStartView reports.
     */
    private SoundSearchBean tipsSearchBean;

    public SoundSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * Binds one row by its view type; rows of different types share nothing except the outer click
     * listener reached through getItemClickListener.
     */
    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, int position) {
        SoundSearchBean bean = getItem(position);
        switch (getItemViewType(position)) {
            case SoundSearchBean.TYPE_TIPS:
                holder.setText(R.id.tv_tips_text, bean.tipsText);
                break;
            case SoundSearchBean.TYPE_RESULT:
                // Marks the row view with a string tag that stays on the recycled view.
                holder.getConvertView().setTag("bank_card");
                holder.setText(R.id.tv_card_account, bean.payee.accountName);
                // Only accounts longer than 4 characters get a tail, e.g. "6222001234" becomes
                // "尾号1234"; shorter ones clear tv_card_number.
                if (bean.payee.account.length() > 4) {
                    int length = bean.payee.account.length();
                    String result = bean.payee.account.substring(length - 4, length);
                    holder.setText(R.id.tv_card_number, "尾号" + result);
                } else {
                    holder.setText(R.id.tv_card_number, "");
                }
                ImageView bankView = (ImageView) holder.getView(R.id.iv_bank);
                break;
            case SoundSearchBean.TYPE_MESSAGE_LEFT:
                holder.getConvertView().setTag("h5_page");
                holder.setText(R.id.tv_left_message, bean.soundLeftBean.text);
                break;
            case SoundSearchBean.TYPE_MESSAGE_RIGHT:
                holder.setText(R.id.tv_right_message, bean.soundRightBean.text);
                break;
            case SoundSearchBean.TYPE_TITLE:
                holder.setText(R.id.tv_header, bean.titleText);
                break;
            case SoundSearchBean.TYPE_WAVE:
                // Only the view is captured here; callers fetch it later through getWaveformView
                // to drive the animation.
                waveformView = (WaveformView) holder.getView(R.id.waveView);
                break;
            case SoundSearchBean.TYPE_TIPS_VIEW:
                TipView tipView = (TipView) holder.getView(R.id.tv_view);
                // The bean itself is handed to the TipView, so the tips text comes from the bean
                // and not from a resource.
                tipView.start(bean);
                break;
            case SoundSearchBean.TYPE_TEXT_SEARCH_ONE:
                TextView textView = (TextView) holder.getView(R.id.tv_tips_text1);
                // Both text-search types inflate the same layout, so this type must hide the
                // second text explicitly or a second line could remain visible.
                String tipText = textView.getResources().getString(R.string.sound_tips_text_search);
                textView.setText(tipText);
                holder.getView(R.id.tv_tips_text2).setVisibility(View.GONE);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is set on the clicked text view just before forwarding, so the
                        // listener gets a view whose tag names the action together with the row
                        // position captured at bind time; with no listener set, the click does
                        // nothing.
                        v.setTag("try_text_search");
                        if (getItemClickListener() != null) {
                            getItemClickListener().onItemClick(v, position);
                        }
                    }
                });
                break;
            // Two-link form of the shared layout; it forces the second text visible and gives each
            // text its own tag so one listener can tell them apart.
            case SoundSearchBean.TYPE_TEXT_SEARCH_TWO: {
                TextView firstTextView = (TextView) holder.getView(R.id.tv_tips_text1);
                TextView secondTextView = (TextView) holder.getView(R.id.tv_tips_text2);
                secondTextView.setVisibility(View.VISIBLE);
                firstTextView.setText(R.string.sound_tips_text1);
                secondTextView.setText(R.string.sound_tips_text2);
                firstTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setTag("tranfer");
                        if (getItemClickListener() != null) {
                            getItemClickListener().onItemClick(v, position);
                        }
                    }
                });
                secondTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setTag("showTips");
                        if (getItemClickListener() != null) {
                            getItemClickListener().onItemClick(v, position);
                        }
                    }
                });
                break;
            }
            // The three menu sections share one layout and differ only in bindMenuView, which gets
            // the type so it can choose grid or list and the item limit.
            case SoundSearchBean.TYPE_MENU_FIRST:
            case SoundSearchBean.TYPE_MENU_TWO:
            case SoundSearchBean.TYPE_MENU_THREE:
                bindMenuView(getItemViewType(position), bean, holder, position);
                break;
            case SoundSearchBean.TYPE_MORE_FUNCTION:
                holder.getConvertView().setTag("h5_page");
                ImageView imageView = (ImageView) holder.getView(R.id.iv_menu_image);
                // The icon URL is the cached MPS image base plus the menu's IMC_ICON1 path joined
                // as plain strings; dontAnimate skips Glide's fade-in.
                Glide.with(context).load(AppCache.getInstance().getMPSImageUrl() + bean.soundLeftBean.listMessageListBBean.IMC_ICON1).dontAnimate().into(imageView);
                holder.setText(R.id.tv_menu_name, bean.soundLeftBean.text);
                break;
        }
    }

    /**
     * Maps each view type to a layout resource; types sharing a layout depend on the bind code to
     * reset the visibility of their parts.
     */
    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        int typeView = 0;
        switch (viewType) {
            case SoundSearchBean.TYPE_TIPS:
                typeView = R.layout.item_search_tips_layout;
                break;
            case SoundSearchBean.TYPE_RESULT:
                typeView = R.layout.item_search_bank_card;
                break;
            case SoundSearchBean.TYPE_MESSAGE_LEFT:
                typeView = R.layout.item_sound_message_left;
                break;
            case SoundSearchBean.TYPE_MESSAGE_RIGHT:
                typeView = R.layout.item_sound_message_right;
                break;
            case SoundSearchBean.TYPE_TITLE:
                typeView = R.layout.item_title;
                break;
            case SoundSearchBean.TYPE_WAVE:
                typeView = R.layout.item_wave;
                break;
            case SoundSearchBean.TYPE_TIPS_VIEW:
                typeView = R.layout.item_search_tips_view;
                break;
            case SoundSearchBean.TYPE_TEXT_SEARCH_ONE:
            // One layout for both text-search rows; the types differ only in whether tv_tips_text2
            // is shown.
            case SoundSearchBean.TYPE_TEXT_SEARCH_TWO:
                typeView = R.layout.item_search_tips_text_search;
                break;
            case SoundSearchBean.TYPE_MENU_FIRST:
            case SoundSearchBean.TYPE_MENU_TWO:
            case SoundSearchBean.TYPE_MENU_THREE:
                typeView = R.layout.item_search_common_menu;
                break;
            case SoundSearchBean.TYPE_MORE_FUNCTION:
                typeView = R.layout.item_search_function_menu;
                break;
        }
        return CommonViewHolder.createViewHolder(context, parent, typeView);
    }

    /**
     * Returns the last bound waveform view, which may be null or belong to a row no longer on
     * screen.
     */
    public WaveformView getWaveformView() {
        return waveformView;
    }

    /**
     * Returns the live conversation list itself, so changes by the caller show up at the next
     * setDateList.
     */
    public List<SoundSearchBean> getResultList() {
        return resultList;
    }

    /**
     * True once showStartView has received a non-null bean; later null calls set the field back to
     * null.
     */
    public boolean hasShowStartView() {
        return tipsSearchBean != null;
    }

    /**
     * 显示开始语音
     */
    public void showStartView(SoundSearchBean soundSearchBean) {
        // Builds the start screen in its own list without touching resultList, so an ongoing
        // conversation is not lost.
        List<SoundSearchBean> startList = new ArrayList<>();
        SoundSearchBean tipsBean = SoundSearchBean.getTitleBean(context.getResources().getString(R.string.sound_try_speech));
        // Stored before the null check so a null argument also clears the saved tips bean.
        tipsSearchBean = soundSearchBean;
        // One empty-text tips bean is added twice, filling two rows between the title and the tips
        // view.
        SoundSearchBean nullBean = SoundSearchBean.getTipsBean("");
        startList.add(tipsBean);
        startList.add(nullBean);
        startList.add(nullBean);
        if (tipsSearchBean != null) {
            // Changes the caller's bean in place, so it renders as the animated TipView both here
            // and when showNoListenView reuses it.
            tipsSearchBean.viewType = SoundSearchBean.TYPE_TIPS_VIEW;
            startList.add(tipsSearchBean);
        }
        // Scrolling to 0 after the swap shows the title at the top edge.
        setDateList(startList, true);
        moveToPostion(0);
    }

    /**
     * 显示未听到声音view数据
     */
    public void showNoListenView() {
        // With a conversation in progress the alert is appended to it; with none, a stand-alone
        // screen is built so the user gets prompts to try again.
        if (resultList.size() > 0) {
            hasFunctionCount++;
            SoundSearchBean alertBean = SoundSearchBean.getAlertSoundBean(context.getResources().getString(R.string.sound_no_listen_speech));
            resultList.add(alertBean);
            // Shares the three-strikes rule with showChangeWordView, since both add to the same
            // counter.
            if (hasFunctionCount == 3) {
                hasFunctionCount = 0;
                SoundSearchBean oneTipsBean = SoundSearchBean.getOneTipsSoundBean();
                resultList.add(oneTipsBean);
            }
            setDateList(resultList, true);
            moveToPostion(resultList.size() - 1);
        } else {
            // This branch neither changes hasFunctionCount nor adds to resultList.
            List<SoundSearchBean> startList = new ArrayList<>();
            SoundSearchBean titleBean = SoundSearchBean.getTitleBean(context.getResources().getString(R.string.sound_no_listen_speech));
            SoundSearchBean bean = SoundSearchBean.getTipsBean(context.getResources().getString(R.string.sound_tips_again_speech));
            SoundSearchBean titleBean2 = SoundSearchBean.getTitleBean(context.getResources().getString(R.string.sound_try_speech));
            startList.add(titleBean);
            startList.add(bean);
            startList.add(titleBean2);
            if (tipsSearchBean != null) {
                startList.add(tipsSearchBean);
            }
            setDateList(startList, true);
            moveToPostion(0);
        }

    }

    /**
     * 显示换词提示
     */
    public void showChangeWordView(SoundRightBean soundRightBean) {
        // Counts as an alert turn even when the recognizer returned an answer.
        hasFunctionCount++;
        SoundSearchBean alertBean;
        // A null bean means nothing usable came back, so a fixed resource alert is shown and
        // nothing is spoken; otherwise the answer text is both spoken by TTS and shown.
        if (soundRightBean == null) {
            alertBean = SoundSearchBean.getAlertSoundBean(context.getResources().getString(R.string.sound_alert_no_listen_speech));
        } else {
            SpeechUtil.getInstance().startTTS(soundRightBean.answer.text);
            alertBean = SoundSearchBean.getAlertSoundBean(soundRightBean.answer.text);
        }
        resultList.add(alertBean);
        // E.g. with the counter at 2 this call makes it 3, so a one-tip row follows the alert and
        // the counter returns to 0.
        if (hasFunctionCount == 3) {
            hasFunctionCount = 0;
            SoundSearchBean oneTipsBean = SoundSearchBean.getOneTipsSoundBean();
            resultList.add(oneTipsBean);
        }
        setDateList(resultList, true);
        moveToPostion(resultList.size() - 1);
    }

    /**
     * 显示未找到菜单
     */
    public void showNoFunctionView(SoundRightBean soundRightBean) {
        // A recognized request, even one with no matching menu, ends the alert streak.
        hasFunctionCount = 0;
        SoundSearchBean soundSearchBean = SoundSearchBean.getRightBean(soundRightBean);
        resultList.add(soundSearchBean);
        SoundSearchBean alertBean = SoundSearchBean.getAlertSoundBean(context.getResources().getString(R.string.sound_alert_no_function));
        resultList.add(alertBean);
        setDateList(resultList, true);
        moveToPostion(resultList.size() - 1);
    }

    /**
     * 显示聆听view
     */
    public void showListenView() {
        // Listening screen replaces what is shown with a title and a wave row; resultList is left
        // as is.
        List<SoundSearchBean> list = new ArrayList<>();
        SoundSearchBean titleBean = SoundSearchBean.getTitleBean(context.getResources().getString(R.string.sound_listen_speech));
        list.add(titleBean);
        SoundSearchBean waveBean = new SoundSearchBean();
        waveBean.viewType = SoundSearchBean.TYPE_WAVE;
        list.add(waveBean);
        setDateList(list, true);
        moveToPostion(0);
    }

    /**
     * 左侧消息
     */
    public void showLeftView(SoundLeftBean soundLeftBean) {
        SoundSearchBean soundSearchBean;
        // A null bean adds, speaks and scrolls nothing.
        if (soundLeftBean != null) {
            soundSearchBean = SoundSearchBean.getLeftBean(soundLeftBean);
            SpeechUtil.getInstance().startTTS(soundLeftBean.text);
            resultList.add(soundSearchBean);
            setDateList(resultList, true);
            moveToPostion(resultList.size() - 1);
        }
    }

    /**
     * 右侧消息
     */
    public void showRightView(SoundRightBean soundRightBean) {
        SoundSearchBean soundSearchBean;
        if (soundRightBean != null) {
            // Wave placeholder rows are dropped before the user's recognized text is appended, so
            // the listening animation does not stay in the transcript.
            for (SoundSearchBean bean : resultList) {
                if (bean.viewType == SoundSearchBean.TYPE_WAVE) {
                    resultList.remove(bean);
                }
            }
            // A recognized utterance resets the alert streak.
            hasFunctionCount = 0;
            soundSearchBean = SoundSearchBean.getRightBean(soundRightBean);
            resultList.add(soundSearchBean);
            setDateList(resultList, true);
            moveToPostion(resultList.size() - 1);
        }
    }

    /**
     * 显示查询银行列表
     */
    public void showBankListView(List<SoundSearchBean> list) {
        // Search results end the alert streak; every result row is appended and followed by one
        // two-tips row.
        hasFunctionCount = 0;
        resultList.addAll(list);
        SoundSearchBean soundSearchBean = SoundSearchBean.getTwoTipsSoundBean();
        resultList.add(soundSearchBean);
        setDateList(resultList, true);
        moveToPostion(resultList.size() - 1);
    }

    /**
     * 显示搜索功能
     */
    public void showSearchFunctionView(MenuBeanResult menuBeanResult) {
        // Appends up to three section rows, one for each non-null, non-empty list, in menu,
        // product, commodity order; with all three empty nothing is added but the list is still
        // refreshed and scrolled.
        if (menuBeanResult.listMessageListBBeans != null && !menuBeanResult.listMessageListBBeans.isEmpty()) {
            SoundSearchBean soundSearchBean = SoundSearchBean.getMenuListSoundBean(menuBeanResult.listMessageListBBeans);
            resultList.add(soundSearchBean);
        }
        if (menuBeanResult.products != null && !menuBeanResult.products.isEmpty()) {
            SoundSearchBean soundSearchBean = SoundSearchBean.getProductListSoundBean(menuBeanResult.products);
            resultList.add(soundSearchBean);
        }
        if (menuBeanResult.commodity != null && !menuBeanResult.commodity.isEmpty()) {
            SoundSearchBean soundSearchBean = SoundSearchBean.getCommodityListSoundBean(menuBeanResult.commodity);
            resultList.add(soundSearchBean);
        }
        setDateList(resultList, true);
        // Scrolls to the last section so the newest results sit at the top edge.
        moveToPostion(resultList.size() - 1);
    }

    /**
     * 显示更多功能
     */
    public void showMoreFunctionView(List<SoundLeftBean> soundLeftBeans) {
        // Adds one TYPE_MORE_FUNCTION row per bean, in list order.
        for (SoundLeftBean soundLeftBean : soundLeftBeans) {
            SoundSearchBean soundSearchBean = SoundSearchBean.getMoreFunctionSoundBean(soundLeftBean);
            resultList.add(soundSearchBean);
        }
        setDateList(resultList, true);
        moveToPostion(resultList.size() - 1);
    }

    /**
     * Must be called with the outer list's manager before scrolling can work.
     */
    public void setLayoutManager(LinearLayoutManager manager) {
        this.linearLayoutManager = manager;
    }

    /**
     * 添加数据时RecyclerView滑动到对应position
     */
    public void moveToPostion(int position) {
        // With no manager set this is silently a no-op; offset 0 puts the item at the top edge of
        // the list.
        if (linearLayoutManager != null) {
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Colour of the divider below a row: h5_provider after a left message followed by a bank
     * result, after the menu section followed by products, or after products followed by
     * commodities; any other row gets 0.
     */
    @Override
    public int dividerColor(int position, RecyclerView recyclerView) {
        int color = 0;
        boolean isLast = false;
        if ((position + 1) <= getItemCount()) {
            if (getItemViewType(position + 1) == SoundSearchBean.TYPE_RESULT) {
                isLast = true;
            } else {
                isLast = false;
            }
        }
        // Here isLast means the next row is a bank card, not that this row is the last one.
        if (getItemViewType(position) == SoundSearchBean.TYPE_MESSAGE_LEFT && isLast) {
            color = recyclerView.getResources().getColor(R.color.h5_provider);
        } else {
            boolean isProductLast = false;
            boolean isCommodityLast = false;
            if ((position + 1) <= getItemCount()) {
                if (getItemViewType(position + 1) == SoundSearchBean.TYPE_MENU_TWO) {
                    isProductLast = true;
                } else {
                    isProductLast = false;
                }
                if (getItemViewType(position + 1) == SoundSearchBean.TYPE_MENU_THREE) {
                    isCommodityLast = true;
                } else {
                    isCommodityLast = false;
                }
            }
            // E.g. rows [MENU_FIRST, MENU_TWO, MENU_THREE] colour the dividers at positions 0 and
            // 1, while a MENU_FIRST directly followed by MENU_THREE gets colour 0.
            if (getItemViewType(position) == SoundSearchBean.TYPE_MENU_FIRST && isProductLast
                    || getItemViewType(position) == SoundSearchBean.TYPE_MENU_TWO && isCommodityLast) {
                color = recyclerView.getResources().getColor(R.color.h5_provider);
            }
        }
        return color;
    }

    /**
     * Divider height in pixels, matching the cases of dividerColor: 1 for a left message before a
     * bank result, the text_size_10 dimension between consecutive menu sections, and 0 otherwise.
     */
    @Override
    public int dividerSize(int position, RecyclerView recyclerView) {
        int size = 1;
        boolean isLast = false;
        if ((position + 1) <= getItemCount()) {
            if (getItemViewType(position + 1) == SoundSearchBean.TYPE_RESULT) {
                isLast = true;
            } else {
                isLast = false;
            }
        }
        // Returns the initial 1 early, keeping a thin line between the reply and the bank cards.
        if (getItemViewType(position) == SoundSearchBean.TYPE_MESSAGE_LEFT && isLast) {
            return size;
        }
        boolean isProductLast = false;
        boolean isCommodityLast = false;
        if ((position + 1) <= getItemCount()) {
            if (getItemViewType(position + 1) == SoundSearchBean.TYPE_MENU_TWO) {
                isProductLast = true;
            } else {
                isProductLast = false;
            }
            if (getItemViewType(position + 1) == SoundSearchBean.TYPE_MENU_THREE) {
                isCommodityLast = true;
            } else {
                isCommodityLast = false;
            }
        }
        // Same pairs as in dividerColor, so the coloured gap and its height always go together.
        if (getItemViewType(position) == SoundSearchBean.TYPE_MENU_FIRST && isProductLast
                || getItemViewType(position) == SoundSearchBean.TYPE_MENU_TWO && isCommodityLast) {
            size = recyclerView.getResources().getDimensionPixelOffset(R.dimen.text_size_10);
        } else {
            size = 0;
        }
        return size;
    }

    /**
     * View type comes straight from the bean, so a bean's viewType must be one of the types
     * handled in both the create and bind switches.
     */
    @Override
    public int getMultipleView(int position) {
        return getItem(position).viewType;
    }

    /**
     * Sets up the nested list inside a menu section; a new layout manager and adapter are made on
     * every bind because the nested RecyclerView comes with a recycled row.
     */
    public void bindMenuView(final int type, final SoundSearchBean soundSearchBean, CommonViewHolder holder, final int position) {
        TextView titleView = (TextView) holder.getView(R.id.tv_function_name);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // The function section uses a 4-column grid and the other sections a vertical list.
        if (type == SoundSearchBean.TYPE_MENU_FIRST) {
            linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(titleView.getContext(), 4);
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        // Fixed size lets the nested list skip relayout of its own size when its adapter's data
        // changes.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        FrameLayout frameLayout = (FrameLayout) holder.getView(R.id.fm_all_click);
        switch (type) {
            case SoundSearchBean.TYPE_MENU_FIRST: {
                // A null or empty list hides the whole section and returns before the see-all
                // click listener is attached.
                if (soundSearchBean.functionMenuList == null || soundSearchBean.functionMenuList.isEmpty()) {
                    holder.setVisible(R.id.main, false);
                    return;
                }
                frameLayout.setTag("menu_first_all");
                holder.setVisible(R.id.buttom_div, true);
                holder.setVisible(R.id.main, true);
                titleView.setText(R.string.sound_menu_title_function);
                MenuAdapter menuAdapter = new MenuAdapter();
                recyclerView.setAdapter(menuAdapter);
                // The see-all frame shows only when there are more than 4 menus; e.g. 6 menus show
                // subList(0, 4) and the frame, while 3 show all three without it.
                holder.setVisible(R.id.fm_all_click, soundSearchBean.functionMenuList.size() > 4);
                menuAdapter.setDateList(soundSearchBean.functionMenuList.size() > 4 ? soundSearchBean.functionMenuList.subList(0, 4) : soundSearchBean.functionMenuList, true);
                menuAdapter.setOnItemClickListener(new RecyclerItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                    }
                });
                break;
            }
            case SoundSearchBean.TYPE_MENU_TWO: {
                if (soundSearchBean.productBeanList == null || soundSearchBean.productBeanList.isEmpty()) {
                    holder.setVisible(R.id.main, false);
                    return;
                }
                // Each section tags its see-all frame differently so the outer click listener can
                // tell which section was opened.
                frameLayout.setTag("menu_two_all");
                holder.setVisible(R.id.main, true);
                holder.setVisible(R.id.buttom_div, false);
                titleView.setText(R.string.sound_menu_title_product);
                ProductAdapter productAdapter = new ProductAdapter();
                recyclerView.setAdapter(productAdapter);
                // Products and commodities show at most 2 items, with see-all visible from 3 items
                // up.
                holder.setVisible(R.id.fm_all_click, soundSearchBean.productBeanList.size() > 2);
                productAdapter.setDateList(soundSearchBean.productBeanList.size() > 2 ? soundSearchBean.productBeanList.subList(0, 2) : soundSearchBean.productBeanList, true);
                productAdapter.setOnItemClickListener(new RecyclerItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The inner position indexes the full productBeanList, which matches
                        // because the shown rows are its first two in the same order.
                        MenuBeanResult.ProductBean bean = soundSearchBean.productBeanList.get(position);
                        H5NebulaHeplerService h5NebulaHeplerService = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                                .findServiceByInterface(H5NebulaHeplerService.class.getName());
                    }
                });
                break;
            }
            case SoundSearchBean.TYPE_MENU_THREE: {
                // Only the commodity section attaches no inner item listener.
                if (soundSearchBean.commodityList == null || soundSearchBean.commodityList.isEmpty()) {
                    holder.setVisible(R.id.main, false);
                    return;
                }
                frameLayout.setTag("menu_three_all");
                holder.setVisible(R.id.buttom_div, false);
                holder.setVisible(R.id.main, true);
                titleView.setText(R.string.sound_menu_title_commodity);
                ShopAdapter shopAdapter = new ShopAdapter();
                recyclerView.setAdapter(shopAdapter);
                holder.setVisible(R.id.fm_all_click, soundSearchBean.commodityList.size() > 2);
                shopAdapter.setDateList(soundSearchBean.commodityList.size() > 2 ? soundSearchBean.commodityList.subList(0, 2) : soundSearchBean.commodityList, true);
                break;
            }
        }
        // Forwards see-all taps to the outer listener with the section row's position; the frame's
        // tag set above names the section.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getItemClickListener() != null) {
                    getItemClickListener().onItemClick(v, position);
                }
            }
        });
    }

    /**
     * Nested adapter for product rows, choosing the logo and subtitle from the product's type.
     */
    private class ProductAdapter extends BaseRecyclerViewAdapter<MenuBeanResult.ProductBean> {
        @Override
        public void onBindViewHolderEvent(CommonViewHolder holder, int position) {
            MenuBeanResult.ProductBean productBean = getItem(position);

            holder.setImageResource(R.id.img_product_logo, SearchApi.getLogoId(productBean.type));
            String searcToName = SearchUtil.getSearcToName(productBean.type);
            holder.setText(R.id.tv_product_subtitle, searcToName);
            TextView nameView = (TextView) holder.getView(R.id.tv_product_title);
            String productName;
            // For these two subtitle values the fund code is appended in full-width brackets, e.g.
            // name X with code 123 becomes "X（123）".
            if (searcToName.equals("基金（公募）") || searcToName.equals("私募专户")) {
                productName = productBean.name + "（" + productBean.code + "）";
            } else {
                productName = productBean.name;
            }
            // Passes the composed name with the product's keywords so the keyword highlight covers
            // the name shown, code included.
            SearchUtil.changeKeywordsColor(nameView, productBean.keywords, productName);
        }

        @Override
        public CommonViewHolder onCreateViewHolderEvent(ViewGroup viewGroup, int position) {
            return CommonViewHolder.createViewHolder(context, viewGroup, R.layout.include_search_product_item);
        }
    }

    /**
     * Nested adapter for commodity rows; all field binding is delegated to
     * SearchUtil.searchCommodityBind, which receives the row view and its three child views.
     */
    private class ShopAdapter extends BaseRecyclerViewAdapter<MenuBeanResult.Commodity> {

        @Override
        public void onBindViewHolderEvent(CommonViewHolder holder, int position) {
            ImageView imageLogo = (ImageView) holder.getView(R.id.img_product_logo);
            TextView tvTitile = (TextView) holder.getView(R.id.tv_goods_title);
            TextView tvSubtitle = (TextView) holder.getView(R.id.tv_goods_subtitle);
            // The row view's own context is passed instead of the adapter's context field.
            SearchUtil.searchCommodityBind(holder.getConvertView().getContext(), holder.getConvertView(), tvTitile, tvSubtitle, imageLogo, getItem(position));
        }

        @Override
        public CommonViewHolder onCreateViewHolderEvent(ViewGroup viewGroup, int position) {
            return CommonViewHolder.createViewHolder(context, viewGroup, R.layout.include_search_commodity_item);
        }
    }

    /**
     * Nested adapter for the function grid, one icon and name per AppMenuBean.
     */
    private class MenuAdapter extends BaseRecyclerViewAdapter<AppMenuBean> {
        @Override
        public void onBindViewHolderEvent(CommonViewHolder holder, int position) {
            ImageView imageView = (ImageView) holder.getView(R.id.img_menu_logo);
            // Builds the icon URL the same way as the more-function rows, base address plus
            // IMC_ICON1.
            Glide.with(context).load(AppCache.getInstance().getMPSImageUrl() + getItem(position).IMC_ICON1).dontAnimate().into(imageView);
            TextView menuView = (TextView) holder.getView(R.id.tv_menu_name);
            menuView.setText(getItem(position).MenuName);
            // The plain name is set first, then handed again with the menu's keyWords for keyword
            // highlighting.
            SearchUtil.changeKeywordsColor(menuView, getItem(position).keyWords, getItem(position).MenuName);
        }

        @Override
        public CommonViewHolder onCreateViewHolderEvent(ViewGroup viewGroup, int position) {
            return CommonViewHolder.createViewHolder(context, viewGroup, R.layout.item_search_local_menu);
        }
    }
}
