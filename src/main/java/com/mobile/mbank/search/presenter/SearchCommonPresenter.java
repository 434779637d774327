/*
 * Runs the shared search flow for search screens. searchFunction sends a keyword search. On
 * success, a worker thread puts the optional menu for menuID in front of the returned menus,
 * matches them against the caller's full menu list, filters products and posts the result to the
 * view on the UI thread. On failure it shows only that menu. Matched AppMenuBean objects from the
 * caller's list are changed in place (keyword, smart flag, icon), so that list is state shared
 * across searches. getReminderTips separately forwards the notice text matching a page key.
 */
package com.mobile.mbank.search.presenter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.AppMenuBean;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.common.api.utils.ThreadUtils;
import com.mobile.mbank.common.api.utils.UIHandler;
import com.mobile.mbank.search.model.MenuBeanResult;
import com.mobile.mbank.search.model.Mp5936Result;
import com.mobile.mbank.search.model.ReminderBean;
import com.mobile.mbank.search.rpc.RpcRequestModel;
import com.mobile.mbank.search.rpc.request.Mp5936DoPostReq;
import com.mobile.mbank.search.rpc.request.Mp6036DoPostReq;
import com.mobile.mbank.search.view.ISearchCommonView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：搜索功能
 *
 */
public abstract class SearchCommonPresenter<T extends ISearchCommonView> extends BasePresenter<T> {

    private String lastCustomId = "";

    /**
     * Subclass constructors run after this one, so a page name they set replaces this one.
     */
    public SearchCommonPresenter() {
        setTdPageName("搜索结果页");
    }

    /**
     * 搜索业务功能实现，分离
     *
     * @param menuID        搜索模块id
     * @param keyWord       搜索词
     * @param dataType      搜索类型
     * @param searchRange   搜索范围
     * @param allMenuList   全量菜单
     * @param pageNo        请求页数
     * @param PageSize      每页条数
     */
    public void searchFunction(final String menuID, final String keyWord, final String dataType, final String searchRange, final List<AppMenuBean> allMenuList, @Nullable final int pageNo, final int PageSize){
        // With a null allMenuList nothing is sent and the view gets no callback at all, neither
        // result nor error.
        if(allMenuList != null){
            // Null when menuID is null. Otherwise it is a smart menu that filtResult puts ahead of
            // the server's menus, and the only menu used when the request fails.
            final MenuBeanResult.MenuBean smartMenu = createMenu(menuID);
            // 构建Rpc请求
            final Mp5936DoPostReq mp5936DoPostReq = RpcRequestModel.getMp5936PostRequest();
            mp5936DoPostReq._requestBody.body.keyWord = keyWord;// 搜索关键词
            mp5936DoPostReq._requestBody.body.type1 = searchRange;// 搜索范围
            mp5936DoPostReq._requestBody.body.dataType = dataType;// 搜索类型
            mp5936DoPostReq._requestBody.body.pageNo = pageNo;// 请求页数
            mp5936DoPostReq._requestBody.body.pageSize = PageSize;// 每页条数
            performTaskNProgress(mp5936DoPostReq, Mp5936Result.class, new OnTaskCallback<Mp5936Result>() {
                @Override
                public void onResponse(final Mp5936Result mp5936Result) {
                    // 调起异步任务，解析结果，并且返回
                    ThreadUtils.getInstance().execute(TaskScheduleService.ScheduleType.RPC, new Runnable() {
                        @Override
                        public void run() {
                            filtResult(mp5936Result, smartMenu, allMenuList, keyWord, pageNo);
                        }
                    });
                }

                @Override
                public boolean onFailure(int errorCode, String errorMessage) {
                    ISearchCommonView view = getView();
                    if(view != null){
                        // Without a server reply only the menu for menuID is matched locally. With
                        // no menuID the view gets the error callback; otherwise it gets a result
                        // holding whatever local menus match, possibly none.
                        MenuBeanResult menuBeanResult = createMenuBeanResult(smartMenu);
                        if (menuBeanResult == null) {
                            view.onSearchMenuResultError();
                        } else {
                            List<AppMenuBean> listMessageListBBeans = parseMenuData(menuBeanResult, allMenuList, keyWord);
                            if (listMessageListBBeans == null) {
                                view.onSearchMenuResultError();
                            } else {
                                menuBeanResult.listMessageListBBeans = listMessageListBBeans;
                                menuBeanResult.searchKeywords = keyWord;
                                getView().onSearchMenuResult(menuBeanResult);
                            }
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 解析menus配置项菜单数据
     *
     * @param menuBeanResult 智能搜索接口返回菜单集合
     * @param allMenu        全部菜单
     * @param keywords       搜索关键字
     * @return 具体菜单选项
     */
    private List<AppMenuBean> parseMenuData(final MenuBeanResult menuBeanResult, final List<AppMenuBean> allMenu, final String keywords) {
        // Returns null when either input is null or the reply has no menu list; otherwise it
        // returns a list that may be empty.
        List<AppMenuBean> menuList = null;

        // 如果返回的菜单集合menu数据为空，显示无数据状态
        if (allMenu == null || menuBeanResult == null) {
            return menuList;
        }

        menuList = new ArrayList<>();

        //判断menu(菜单)数据是否为空，如果为空，显示无数据状态；否则展示menu(菜单)数据
        List<MenuBeanResult.MenuBean> menu = menuBeanResult.menu;
        if (menu == null) {
            menuList = null;
        } else {
            // Each server menu is compared with every local menu by id, ignoring case, so one id
            // can pick up several local entries. Smart menus go to index 0 and the rest are
            // appended, so the last smart menu seen leads: [S1 smart, X, S2 smart] gives [S2, S1,
            // X].
            for (MenuBeanResult.MenuBean menuBean : menu) {
                for (int i = 0; i < allMenu.size(); i++) {
                    if (menuBean.id.equalsIgnoreCase(allMenu.get(i).currentMenuId)) {

                        // 如果已经包括本菜单就不再添加
                        if (menuList.contains(allMenu.get(i))) {
                            continue;
                        }

                        // 显示搜索关键字
                        allMenu.get(i).keyWords = keywords;

                        // 使用系统搜索接口返回的isSmartMenu标示
                        if (menuBean.isSmartMenu) {
                            allMenu.get(i).isSmartMenu = true;
                            menuList.add(0, allMenu.get(i));
                        } else {
                            allMenu.get(i).isSmartMenu = false;
                            menuList.add(allMenu.get(i));
                        }
                    }
                }
            }

            // 查找icon，设置到具体数据中
            for (AppMenuBean appMenuBean : menuList) {
                getMenuLogo(appMenuBean, allMenu);
            }
        }

        return menuList;
    }

    /**
     * 根据服务端搜索接口传入的菜单ID创建新的菜单
     *
     * @param menuId 服务端搜索接口传入的菜单ID
     * @return 新的菜单
     */
    private MenuBeanResult.MenuBean createMenu(String menuId) {
        if (menuId == null) {
            return null;
        }
        MenuBeanResult.MenuBean smartMenu = new MenuBeanResult.MenuBean();
        smartMenu.id = menuId;
        smartMenu.isSmartMenu = true;
        return smartMenu;
    }

    /**
     * 菜单数据转MenuBeanResult
     *
     * @param menu 菜单
     * @return MenuBeanResult
     */
    private MenuBeanResult createMenuBeanResult(MenuBeanResult.MenuBean menu) {
        // Wraps one menu in a result with a mutable menu list, so it can be handled like a server
        // reply. Null input gives null.
        if (menu == null) {
            return null;
        }
        MenuBeanResult menuBeanResult = new MenuBeanResult();
        List<MenuBeanResult.MenuBean> list = new ArrayList<>();
        list.add(menu);
        menuBeanResult.menu = list;
        return menuBeanResult;
    }

    /**
     * 从menus菜单项列表中筛选出刚才搜索的菜单项
     *
     * @param allMenuList 全量菜单
     * @param menuList    接口返回的menu菜单列表
     * @return 现在的列表
     */
    private List<AppMenuBean> filterMenuList(List<AppMenuBean> allMenuList, List<MenuBeanResult.MenuBean> menuList) {
        // Server ids are joined with "*", and a local menu is kept when its upper-cased id occurs
        // anywhere in that string. Ids A1 and B2 give "A1*B2*", which keeps local ids a1 and b2;
        // the test is a substring check, not an exact comparison.
        final List<AppMenuBean> resultList;

        //拼接接口返回的菜单id，只显示搜索到的菜单
        StringBuilder sb = new StringBuilder();
        for (MenuBeanResult.MenuBean MenuBean : menuList) {
            sb.append(MenuBean.id);
            sb.append("*");
        }

        resultList = new ArrayList<AppMenuBean>();
        for (AppMenuBean menuBean : allMenuList) {
            if (sb.toString().toUpperCase().contains(menuBean.currentMenuId.toUpperCase())) {
                if (!resultList.contains(menuBean)) { // 如果已经包括本菜单就不再添加
                    resultList.add(menuBean);
                }
            }
        }

        // 查找icon，设置到具体数据中
        for (AppMenuBean appMenuBean : resultList) {
            if (TextUtils.isEmpty(appMenuBean.IMC_ICON1) || appMenuBean.IMC_ICON1.equals("/INNM/")) {
                getMenuLogo(appMenuBean, allMenuList);
            }
        }


        return resultList;
    }

    /**
     * 获取对应菜单的logo图片
     *
     * @param targetBean 目标移动菜单项
     * @param allMenuList 动态菜单项集合
     */
    public void getMenuLogo(AppMenuBean targetBean, List<AppMenuBean> allMenuList) {
        // Only an empty icon or the value "/INNM/" starts the parent walk in getLogo; any other
        // icon is kept.
        if (TextUtils.isEmpty(targetBean.IMC_ICON1) || targetBean.IMC_ICON1.equals("/INNM/")) {
            //进行logo的查找
            getLogo(targetBean, null, allMenuList);
        }
    }

    /**
     * 沿父节点向上查找优先级为1的菜单icon，并替换到目标菜单上；
     * 目标菜单优先级为0时不做查找
     *
     * @param targetBean  目标
     * @param sourceBean  当前查找到的父级菜单，首次为null
     * @param allMenuList 动态菜单项集合
     */
    private void getLogo(AppMenuBean targetBean, AppMenuBean sourceBean, List<AppMenuBean> allMenuList) {
        // Menus at priority level 0 never inherit an icon. Otherwise the walk follows isi_parentId
        // upward: the first ancestor at level 1 gives its icon. Example: target T with parent P at
        // level 2, whose parent G is at level 1, ends up with G's icon.
        if (TextUtils.equals(targetBean.priorityLevel, "0")) {
            return;
        }
        // The first call looks up the target's own parent; recursive calls look up the parent of
        // sourceBean. Every entry with a matching id is followed. When no parent is found the walk
        // stops and the icon is unchanged.
        if (sourceBean == null && targetBean != null) {
            for (AppMenuBean menuBean : allMenuList) {
                if (menuBean.currentMenuId.equals(targetBean.isi_parentId)) {
                    if (TextUtils.equals(menuBean.priorityLevel, "1")) {
                        targetBean.IMC_ICON1 = menuBean.IMC_ICON1;
                    } else {
                        getLogo(targetBean, menuBean, allMenuList);
                    }
                }
            }
        } else if (sourceBean != null) {
            for (AppMenuBean menuBean : allMenuList) {
                if (menuBean.currentMenuId.equals(sourceBean.isi_parentId)) {
                    if (TextUtils.equals(menuBean.priorityLevel, "1")) {
                        targetBean.IMC_ICON1 = menuBean.IMC_ICON1;
                    } else {
                        getLogo(targetBean, menuBean, allMenuList);
                    }
                }
            }
        }
    }
    public void getReminderTips(final String jumpPage,final String type) {
        final Mp6036DoPostReq mp6036DoPostReq = RpcRequestModel.getMp6036PostRequest();
        mp6036DoPostReq.setIsAllowReadDb(true);
        mp6036DoPostReq.setIsAllowSaveDb(true);
        mp6036DoPostReq.setAllowReadDbAndContinue(true);
        performTaskNProgress(mp6036DoPostReq, ReminderBean.class, new OnTaskCallback<ReminderBean>() {
            @Override
            public void onResponse(ReminderBean result) {
                if (result != null && result.body != null && getView() != null) {
                    if(result.body.pactList1 != null) {
                        // jumpPage "credit" with type "2" gives "SS_XYK_2". An unknown page maps
                        // to null, so the key becomes "null_2" and is compared like any other.
                        final String pactRange = getPactRange(jumpPage)+"_"+type;
                        // Every pact with that number is passed to the view, so several matches
                        // cause several callbacks, in list order.
                        for(ReminderBean.PactBean bean:result.body.pactList1){
                            if(TextUtils.equals(bean.pactNO,pactRange)) {
                                LoggerFactory.getTraceLogger().debug("reminder_text", bean.pactText);
                                LoggerFactory.getTraceLogger().debug("reminder_title", bean.pactTitle);
                                if(getView() != null){
                                    getView().onSearchPactResult(bean.pactText);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public boolean onFailure(int errorCode, String errorMessage) {
                return false;
            }
        });
    }

    /**
     * Unknown page names return null. A null jumpPage throws NullPointerException, because a
     * switch on a String calls its hashCode.
     */
    public String getPactRange(String jumpPage){
        String pactRangeStr = null;
        switch (jumpPage){
            case "credit":
                pactRangeStr = "SS_XYK";
                break;
            case "electronmall":
                pactRangeStr = "SS_MALL";
                break;
            case "financ":
                pactRangeStr = "SS_TZLC";
                break;
            case "financproduct":
                pactRangeStr = "SS_LCCP";
                break;
            case "fundprivate":
                pactRangeStr = "SS_SMJJ";
                break;
            case "fundpublic":
                pactRangeStr = "SS_GMJJ";
                break;
            case "index":
                pactRangeStr = "SS_INX";
                break;
            case "intelligent":
                pactRangeStr = "SS_ZNTG";
                break;
            case "jfmall":
                pactRangeStr = "SS_GFH";
                break;
            case "lifeservice":
                pactRangeStr = "SS_SHFU";
                break;
            case "my":
                pactRangeStr = "SS_MY";
                break;
            case "trustmanager":
                pactRangeStr = "SS_XTZG";
                break;
            case "question":
                pactRangeStr = "SS_CJWT";
                break;
            case "insurance":
                pactRangeStr = "SS_ISR";
                break;
            default:
                break;
        }
        return pactRangeStr;
    }
    /**
     * 中国人寿过滤保险类型
     *
     * @param menuBeanResult 当前menu和商品合集
     */
    private MenuBeanResult filtChinaLife(MenuBeanResult menuBeanResult) throws Exception {

        if (menuBeanResult == null) {
            return null;
        }

        // When the cached state is exactly "Y", an insurance product is kept only if its
        // company_name equals one fixed name, and every other type is kept. So [fund, other
        // insurer, that insurer] becomes [fund, that insurer]. An empty outcome sets products to
        // null, not to an empty list. A null company_name on an insurance product throws, and
        // filtResult then posts the unfiltered result. Any other state goes to branch filtering.
        String ChinaLiftState = AppCache.getInstance().getChinaLifeState();
        if (ChinaLiftState != null && ChinaLiftState.equals("Y")) {
            if (menuBeanResult.products != null && menuBeanResult.products.size() > 0) {
                List<MenuBeanResult.ProductBean> newProducts = new ArrayList<>();
                for (MenuBeanResult.ProductBean bean : menuBeanResult.products) {
                    if ("insurance".equals(bean.type) && bean.company_name.equals("中国人寿保险股份有限公司")) {
                        newProducts.add(bean);
                    } else if (!"insurance".equals(bean.type)) {
                        newProducts.add(bean);
                    }
                }
                if (newProducts.size() > 0) {
                    menuBeanResult.products = newProducts;
                } else {
                    menuBeanResult.products = null;
                }
            }
        } else {
            menuBeanResult = filtOpenNode(menuBeanResult);
        }

        return menuBeanResult;
    }

    /**
     * 根据用户开卡网点机构号过滤保险产品，未开通对应网点的保险从推荐源中移除
     *
     * @param menuBeanResult 搜索到的信息源
     * @return 过滤后可以使用的信息源
     * @throws Exception 过滤过程中可能异常
     */
    private MenuBeanResult filtOpenNode(MenuBeanResult menuBeanResult) throws Exception {

        if (menuBeanResult == null || menuBeanResult.products == null || menuBeanResult.products.size() == 0) {
            return menuBeanResult;
        }
        //网点过滤

        //获取用户开卡网点机构号
        List<String> openSubBranchNumber = getUserCardOpenNode();

        // With no user branch numbers the products are returned unchanged. Otherwise an insurance
        // product stays only when filtrateInsurance finds a shared branch number, and
        // non-insurance products always stay.
        if (openSubBranchNumber.size() > 0) {
            List<MenuBeanResult.ProductBean> productBeanList = menuBeanResult.products;
            List<MenuBeanResult.ProductBean> newPoducts = new ArrayList<>();
            for (MenuBeanResult.ProductBean productBean : productBeanList) {
                if ("insurance".equals(productBean.type)) {
                    boolean isOpen = filtrateInsurance(productBean.branch_number, openSubBranchNumber);
                    if (isOpen) {
                        newPoducts.add(productBean);
                    }
                } else {
                    newPoducts.add(productBean);
                }
            }
            menuBeanResult.products = newPoducts;
        }
        return menuBeanResult;
    }

    /**
     * 获取当前账号下的所有开卡网点机构号（当前返回空列表）
     */
    private List<String> getUserCardOpenNode() {
        return new ArrayList<>();
    }

    /**
     * 判断当前是否是开通该保险的用户
     *
     * @param branchNumberArray 后台服务配置的保险支持的机构号
     * @param userArray         用户当前开卡机构号
     * @return true 开通有卡信息 false 未开通
     */
    private boolean filtrateInsurance(String branchNumberArray, List<String> userArray) {
        boolean flag = false;
        // An empty server branch list or a null user list counts as not opened.
        if (TextUtils.isEmpty(branchNumberArray) || userArray == null) {
            return flag;
        }

        String[] slipbranchNumberArray = slipbranchNumber(branchNumberArray);
        if (slipbranchNumberArray == null || slipbranchNumberArray.length == 0) {
            return flag;
        }

        // Returns true on the first exact match: server "001,002" with user ["002"] gives true.
        // Pieces are not trimmed, so "001, 002" would not match "002".
        for (String str : userArray) {
            for (int i = 0; i < slipbranchNumberArray.length; i++) {
                if (slipbranchNumberArray[i].equals(str)) {
                    return true;
                }
            }
        }
        return flag;
    }

    /**
     * 机构号截取
     *
     * @param branchNumberArray 机构号 eg:xxx,xxxx,xxx
     * @return eg: [xxx,xxxx,xxx]
     */
    private String[] slipbranchNumber(String branchNumberArray) {
        if (branchNumberArray == null) {
            return null;
        }
        String[] branchNumbers = null;
        try {
            // String.split drops trailing empty pieces, so "a,b,," gives [a, b]. "," gives no
            // pieces, which leaves branchNumbers null.
            String[] splitCharacter = branchNumberArray.split(",");
            if (splitCharacter != null && splitCharacter.length > 0) {
                branchNumbers = splitCharacter;
            }
        } catch (Exception e) {
            return branchNumbers;
        }
        return branchNumbers;
    }

    /**
     * 不同登录方式搜索结果筛选
     *
     * @param mp5936Result 搜索接口返回结果
     * @param smartMenu    智能菜单
     * @param allMenuList  全量菜单
     * @param keyWord      搜索词
     * @param pageNo       请求页数
     */
    private void filtResult(Mp5936Result mp5936Result, MenuBeanResult.MenuBean smartMenu, List<AppMenuBean> allMenuList, String keyWord, int pageNo) {
        // A null reply makes reading body throw. The exception is swallowed and the reply is
        // handled as if it had no body.
        MenuBeanResult menuBeanResultTmp = null;
        try {
            menuBeanResultTmp = mp5936Result.body;
        } catch (Exception e) {
        }

        MenuBeanResult menuBeanResult = null;
        // With no body, the result holds only the smart menu, or is null when menuID was null. A
        // body without menus gets the smart menu as its only menu. Otherwise the smart menu is
        // inserted at index 0 of the server's menus.
        if (menuBeanResultTmp == null) {
            menuBeanResult = createMenuBeanResult(smartMenu);
        } else {
            if (menuBeanResultTmp.menu == null) {
                MenuBeanResult tmpResult = createMenuBeanResult(smartMenu);
                if (tmpResult != null && tmpResult.menu != null) {
                    menuBeanResultTmp.menu = tmpResult.menu;
                }
                menuBeanResult = menuBeanResultTmp;
            } else {
                if (smartMenu != null) {
                    menuBeanResultTmp.menu.add(0, smartMenu);
                }
                menuBeanResult = menuBeanResultTmp;
            }
        }

        final ISearchCommonView view = getView();
        if (menuBeanResult != null) {
            // This is null when the body had no menus and no menuID was given.
            menuBeanResult.listMessageListBBeans = parseMenuData(menuBeanResult, allMenuList, keyWord);
            menuBeanResult.searchKeywords = keyWord;

            // Page numbers above 1 mark a load-more result; 0 and 1 do not.
            if(pageNo > 1){
                menuBeanResult.isLoadMore = true;
            }else{
                menuBeanResult.isLoadMore = false;
            }
        }
        // If the view is already gone, the result is dropped unfiltered. A null result is still
        // posted and reaches onSearchMenuResult as null.
        if ( view != null ) {
            MenuBeanResult filteredResult = menuBeanResult;
            try{
                // userLoginTypeIsTen returns false, so filtering runs on every result. If
                // filtering throws, the unfiltered result is posted.
                if(!userLoginTypeIsTen()) {
                    filteredResult = filtChinaLife(menuBeanResult);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            final MenuBeanResult finalBeanResult = filteredResult;
            // The view is read again on the UI thread because it may have been detached while the
            // post was pending.
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    ISearchCommonView view = getView();
                    if (view != null) {
                        view.onSearchMenuResult(finalBeanResult);
                    }
                }
            });
        }
    }
    /**
     * 返回 是否是十类户
     */
    private boolean userLoginTypeIsTen() {
        return false;
    }
}
