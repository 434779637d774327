/*
 * Describes one row in a list of view items. Each static factory sets viewType together with only
 * the payload that row kind uses, and every other field stays null, so a reader should only look
 * at the fields that match viewType. getAlertSoundBean builds on getLeftBean, so an alert takes
 * the same left-message form as a SoundLeftBean reply.
 */
package com.mobile.mbank.search.model;

import com.mobile.mbank.common.api.model.AppMenuBean;
import com.mobile.mbank.search.api.model.SearchTagBean;

import java.util.List;

public class SoundSearchBean {

    /**
     * Codes 0 to 12 are all distinct; a new row kind needs an unused value.
     */
    public static final int TYPE_TIPS = 0;//提示语
    public static final int TYPE_RESULT = 1;

    public static final int TYPE_MESSAGE_LEFT = 2;
    public static final int TYPE_MESSAGE_RIGHT = 3;
    public static final int TYPE_TITLE = 4;
    public static final int TYPE_WAVE = 5;
    public static final int TYPE_TIPS_VIEW = 6;
    public static final int TYPE_TEXT_SEARCH_ONE = 7;
    public static final int TYPE_TEXT_SEARCH_TWO = 8;
    public static final int TYPE_MENU_FIRST = 9;
    public static final int TYPE_MENU_TWO = 10;
    public static final int TYPE_MENU_THREE = 11;
    public static final int TYPE_MORE_FUNCTION = 12;

    /**
     * A bean made directly with new keeps this value, which is the same one getTipsBean sets.
     */
    public int viewType = TYPE_TIPS;
    public String titleText;
    public String tipsText;
    public List<SearchTagBean.SemanticWordsListBean> semanticWordsList;
    public SoundLeftBean soundLeftBean;
    public SoundRightBean soundRightBean;
    public BankContacts contactsList;
    public BankPayee payee;

    public List<AppMenuBean> functionMenuList;
    public List<MenuBeanResult.ProductBean> productBeanList;
    public List<MenuBeanResult.Commodity>  commodityList;

    /**
     * Builds a TYPE_TITLE row with only titleText filled.
     */
    public static SoundSearchBean getTitleBean(String titleText){
        SoundSearchBean titleBean = new SoundSearchBean();
        titleBean.viewType = TYPE_TITLE;
        titleBean.titleText = titleText;
        return titleBean;
    }

    /**
     * Sets the viewType a fresh bean already has, so the result differs from a plain new bean only
     * by tipsText.
     */
    public static SoundSearchBean getTipsBean(String tipsText){
        SoundSearchBean bean = new SoundSearchBean();
        bean.tipsText = tipsText;
        bean.viewType = TYPE_TIPS;
        return bean;
    }

    /**
     * Wraps the reply as TYPE_MESSAGE_LEFT; the SoundLeftBean reference is stored as given, not
     * copied.
     */
    public static SoundSearchBean getLeftBean(SoundLeftBean soundLeftBean){
        SoundSearchBean soundSearchBean = new SoundSearchBean();
        soundSearchBean.soundLeftBean = soundLeftBean;
        soundSearchBean.viewType = TYPE_MESSAGE_LEFT;
        return soundSearchBean;
    }

    /**
     * Mirror of getLeftBean for a SoundRightBean, marked TYPE_MESSAGE_RIGHT.
     */
    public static SoundSearchBean getRightBean(SoundRightBean soundRightBean){
        SoundSearchBean soundSearchBean = new SoundSearchBean();
        soundSearchBean.soundRightBean = soundRightBean;
        soundSearchBean.viewType = TYPE_MESSAGE_RIGHT;
        return soundSearchBean;
    }

    /**
     * Builds a bare SoundLeftBean with only text set; for example, alert "try again" gives a left
     * row whose reply has null service, rc and semantic.
     */
    public static SoundSearchBean getAlertSoundBean(String alert){
        SoundLeftBean leftBean = new SoundLeftBean();
        leftBean.text = alert;
        return getLeftBean(leftBean);
    }

    /**
     * Carries no payload, so the TYPE_TEXT_SEARCH_ONE code alone identifies the row kind.
     */
    public static SoundSearchBean getOneTipsSoundBean(){
        SoundSearchBean soundSearchBean = new SoundSearchBean();
        soundSearchBean.viewType = TYPE_TEXT_SEARCH_ONE;
        return soundSearchBean;
    }

    /**
     * Same as getOneTipsSoundBean, but with TYPE_TEXT_SEARCH_TWO.
     */
    public static SoundSearchBean getTwoTipsSoundBean(){
        SoundSearchBean soundSearchBean = new SoundSearchBean();
        soundSearchBean.viewType = TYPE_TEXT_SEARCH_TWO;
        return soundSearchBean;
    }

    /**
     * Stores the menu list reference as TYPE_MENU_FIRST, and accepts a null or empty list without
     * any check.
     */
    public static SoundSearchBean getMenuListSoundBean(List<AppMenuBean> functionMenuList){
        SoundSearchBean soundSearchBean = new SoundSearchBean();
        soundSearchBean.functionMenuList = functionMenuList;
        soundSearchBean.viewType = TYPE_MENU_FIRST;
        return soundSearchBean;
    }

    /**
     * The product list goes with TYPE_MENU_TWO, code 10.
     */
    public static SoundSearchBean getProductListSoundBean(List<MenuBeanResult.ProductBean> productBeanList){
        SoundSearchBean soundSearchBean = new SoundSearchBean();
        soundSearchBean.productBeanList = productBeanList;
        soundSearchBean.viewType = TYPE_MENU_TWO;
        return soundSearchBean;
    }

    /**
     * The commodity list goes with TYPE_MENU_THREE, code 11.
     */
    public static SoundSearchBean getCommodityListSoundBean(List<MenuBeanResult.Commodity> commodityList){
        SoundSearchBean soundSearchBean = new SoundSearchBean();
        soundSearchBean.commodityList = commodityList;
        soundSearchBean.viewType = TYPE_MENU_THREE;
        return soundSearchBean;
    }

    /**
     * Reuses the soundLeftBean field that getLeftBean fills, but marks it TYPE_MORE_FUNCTION, so
     * that field alone does not reveal the row kind.
     */
    public static SoundSearchBean getMoreFunctionSoundBean(SoundLeftBean soundLeftBean){
        SoundSearchBean soundSearchBean = new SoundSearchBean();
        soundSearchBean.soundLeftBean = soundLeftBean;
        soundSearchBean.viewType = TYPE_MORE_FUNCTION;
        return soundSearchBean;
    }
}
