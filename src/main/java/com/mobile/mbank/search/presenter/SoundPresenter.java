/*
 * Turns one voice-recognition result into actions on the attached ISoundSearchView. redirectType
 * sorts the result into an action from its standard-question codes, semantic slot params and
 * treaty tags. redirect then switches on that action to show views, search, open a menu or start a
 * transfer. checkPalace matches the result against the menu list and copies the menu's name, path,
 * id and icon into the SoundLeftBean that openPalace and the other branches read afterwards. For
 * the payee search, getPayeeList fetches the payee book over RPC once and caches it in payeeList.
 * It also pushes the names to SpeechUtil, and filterName narrows the cached list by substring or
 * by equal first-letter strings.
 */
package com.mobile.mbank.search.presenter;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.model.AppMenuBean;
import com.mobile.mbank.common.api.presenter.BasePresenter;
import com.mobile.mbank.common.api.service.H5NebulaHeplerService;
import com.mobile.mbank.common.api.service.LoginService;
import com.mobile.mbank.common.api.service.NativeModuleHeplerService;
import com.mobile.mbank.common.api.utils.AmountUtil;
import com.mobile.mbank.common.api.utils.UIHandler;
import com.mobile.mbank.search.R;
import com.mobile.mbank.search.api.model.SearchTagBean;
import com.mobile.mbank.search.model.AlertBean;
import com.mobile.mbank.search.model.BankContacts;
import com.mobile.mbank.search.model.BankPayee;
import com.mobile.mbank.search.model.MenuListBean;
import com.mobile.mbank.search.model.PayeesResult;
import com.mobile.mbank.search.model.SoundLeftBean;
import com.mobile.mbank.search.model.SoundRightBean;
import com.mobile.mbank.search.model.SoundSearchBean;
import com.mobile.mbank.search.model.TransferBean;
import com.mobile.mbank.search.rpc.RpcRequestModel;
import com.mobile.mbank.search.rpc.request.Mp5635DoPostReq;
import com.mobile.mbank.search.rpc.request.Tc0009DoPostReq;
import com.mobile.mbank.search.util.FirstLetterUtil;
import com.mobile.mbank.search.util.SpeechUtil;
import com.mobile.mbank.search.view.ISoundSearchView;
import com.mpaas.mas.adapter.api.MPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SoundPresenter extends SearchCommonPresenter<ISoundSearchView> {

    /**
     * Action keys that redirectType returns and redirect switches on; ACTION_OPEN and
     * ACTION_DEFAULT are also compared with slot param values, where "default" marks a slot the
     * speaker left empty.
     */
    public static final String ACTION_SHOW_MORE = "more";
    public static final String ACTION_TREATY = "treaty";
    public static final String ACTION_OPEN = "打开";
    public static final String ACTION_TRANSFER_NO_NAME = "transfer_no_name";
    public static final String ACTION_TRANSFER_WITH_NAME = "transfer_with_name";
    public static final String ACTION_DEFAULT = "default";

    /**
     * Compared with matchInfo.questionStd in redirectType; CODE_TRANSFER is also matched, ignoring
     * case, against the menu id in openPalace's delayed task.
     */
    public static final String CODE_TRANSFER = "GDB_ZZHK";
    public static final String CODE_TRANSFER_WITH_NAME = "GDB_ZZHK_NAME";
    /**
     * Keys into the semantic slot params map: redirect reads the payee name from params1 and the
     * amount from params2.
     */
    public static final String CODE_PARAMS1 = "params1";
    public static final String CODE_PARAMS2 = "params2";
    /**
     * Set by redirect's transfer-with-name branch: an empty string when the slot is "default", and
     * left as it was when that slot is not read.
     */
    public String name;
    public String money;
    List<BankContacts> bankContacts = new ArrayList<>();
    /**
     * Reused as filterName's return value, so each call clears and refills the same list the
     * previous caller received.
     */
    List<BankPayee> bankPayees = new ArrayList<>();
    List<BankContacts> contactsList = new ArrayList<>();
    /**
     * Cache of the payee book. Once it is non-empty, getPayeeList filters it again instead of
     * sending another request.
     */
    List<BankPayee> payeeList = new ArrayList<>();

    /**
     * The body is empty, so for a logged-in user the transfer-with-name branch of redirect only
     * shows the right view.
     */
    public void getContacts(TransferBean transferBean) {
        // do nothing
    }

    // 获取收款人名册并按名称筛选
    public void getPayeeList(Context context, final TransferBean transferBean) {
        MPLogger.info("getPayeeList------","获取收款人名册");
        // A null bean returns at once, without calling back to the view.
        if (transferBean == null) {
            return;
        } else if (payeeList.size() > 0 && transferBean != null) {
            filter(transferBean, payeeList);
        } else {
            // Cache miss: the request is sent and the callback fills payeeList before filtering.
            final Tc0009DoPostReq req = RpcRequestModel.getTc0009PostRequest();
            performTaskNProgress(req, PayeesResult.class, new BasePresenter.OnTaskCallback<PayeesResult>() {
                @Override
                public void onResponse(PayeesResult result) {

                    MPLogger.info("getPayeeList------", JSONObject.toJSONString(result,true));
                    // Only errorCode "0" is handled; any other code leaves payeeList and the view
                    // untouched.
                    if (result.header.errorCode.equals("0")) {
                        payeeList.clear();
                        // Builds one line per payee, with both name and alias set to accountName.
                        // With two payees, payeeData holds two newline-terminated lines, which
                        // SpeechUtil receives before the match is run.
                        String payeeData = "";
                        if (result.body.payeeBookSelfList != null && result.body.payeeBookSelfList.size() > 0) {
                            for(BankPayee payee : result.body.payeeBookSelfList){
                                String item = "{\"name\":\""+payee.accountName+"\", \"alias\":\""+payee.accountName+"\"}\n";
                                payeeData += item;
                            }
                            // The self list is added first and payeeBookList after it, so the
                            // filter results keep that order.
                            payeeList.addAll(result.body.payeeBookSelfList);
                        }
                        if (result.body.payeeBookList != null && result.body.payeeBookList.size() > 0) {
                            for(BankPayee payee : result.body.payeeBookList){
                                String item = "{\"name\":\""+payee.accountName+"\", \"alias\":\""+payee.accountName+"\"}\n";
                                payeeData += item;
                            }
                            payeeList.addAll(result.body.payeeBookList);
                        }
                        MPLogger.info("payeeData", payeeData);
                        SpeechUtil.getInstance().syncContacts(payeeData);
                        filter(transferBean, payeeList);
                    }
                }

                @Override
                public boolean onFailure(int errCode, String msg) {
                    // Failures are not passed to the view from this callback.
                    return false;
                }
            });
        }
    }

    // 根据名称筛选收款人
    public void filter(TransferBean transferBean, List<BankPayee> iPayBookList) {
        bankContacts.clear();
        // The view is always called when attached, with an empty list if the name is empty or
        // nothing matches.
        List<SoundSearchBean> list = new ArrayList<>();
        if (transferBean != null && !TextUtils.isEmpty(transferBean.name)) {
            // 根据名字查询匹配的收款人
            List<BankPayee> contactsResultList = filterName(iPayBookList, transferBean.name);
            if (contactsResultList != null && !contactsResultList.isEmpty()) {
                for (BankPayee contactsResult : contactsResultList) {
                    SoundSearchBean soundSearchBean = new SoundSearchBean();
                    soundSearchBean.payee = contactsResult;
                    // Each matched payee is wrapped as a TYPE_RESULT row.
                    soundSearchBean.viewType = SoundSearchBean.TYPE_RESULT;
                    list.add(soundSearchBean);
                }
            }
        }
        if (this.getView() != null) {
            this.getView().onContactsListResult(transferBean, list);
        }
    }

    //根据名称模糊匹配收款人
    public List<BankPayee> filterName(List<BankPayee> allPayeeList, String name) {
        List<BankPayee> filterName;
        // An empty name gives null rather than an empty list; filter checks for both.
        if (TextUtils.isEmpty(name)) {
            filterName = null;
        } else {
            // The result is the bankPayees field itself, cleared here, so hold on to a copy if a
            // later call must not overwrite it.
            bankPayees.clear();
            for (BankPayee bankContacts : allPayeeList) {
                // A payee is kept if accountName contains the spoken name, the spoken name
                // contains accountName, or both give the same first-letter string. For example,
                // spoken "张三" keeps account "张三丰" through the first test.
                if (!bankContacts.accountName.contains(name) && !name.contains(bankContacts.accountName) && !transferFuzzyMatch(name,bankContacts.accountName)) {
                    continue;

                }
                bankPayees.add(bankContacts);

            }
            filterName = bankPayees;
        }
        return filterName;
    }

    /**
     * 转账模糊匹配，拼音首字母是否一致
     * @param userInputName 语音识别的名字
     * @param name 收款人姓名
     * @return 首字母一致时返回 true
     */
    private boolean transferFuzzyMatch(String userInputName,String name){
        // Whole-string comparison: both names are reduced by FirstLetterUtil and must match
        // exactly.
        String inputInitials = FirstLetterUtil.getFirstLetter(userInputName);
        String nameInitials = FirstLetterUtil.getFirstLetter(name);
        return  inputInitials.equals(nameInitials);
    }


    public void getAlert() {
        Mp5635DoPostReq req = RpcRequestModel.getMp5635PostRequest();
        req.setIsAllowSaveDb(true);
        req.setIsAllowReadDb(true);
        req.setAllowReadDbAndContinue(true);
        performTaskForProgress(req, AlertBean.class, new BasePresenter.OnTaskCallback<AlertBean>() {
            @Override
            public void onResponse(AlertBean result) {
                // A null result, a detached view or a null body all end quietly; otherwise
                // pactList goes to onAlertResult.
                if (result == null || getView() == null) {
                    return;
                } else if (result.body == null) {
                    return;
                }
                getView().onAlertResult(result.body.pactList);
            }

            @Override
            public boolean onFailure(int errCode, String msg) {
                return false;
            }
        });
    }

    /**
     * Nothing happens unless a view is attached. The action comes from redirectType, and each case
     * reports back only through view callbacks.
     */
    public void redirect(final Context context, final List<AppMenuBean> listMessageListB, SoundLeftBean
            soundLeftBean, SoundRightBean soundRightBean, SearchTagBean searchTagBean, String searchRange) {
        if (getView() != null) {
            String action = redirectType(soundLeftBean, searchTagBean);
            if (!TextUtils.isEmpty(action)) {
                switch (action) {
                    case ACTION_TRANSFER_WITH_NAME: {
                        // Reads semantic.slots.target without null checks, since redirectType only
                        // returns this action for results carrying these codes.
                        Map<String, String> params = soundLeftBean.semantic.slots.target.params;
                        if (params == null || params.size() <= 0) {
                            break;
                        } else {
                            TransferBean transferBean = new TransferBean();
                            // A params1 of "default" leaves transferBean.name null and clears the
                            // name field.
                            if (!TextUtils.equals(params.get(CODE_PARAMS1), ACTION_DEFAULT)) {
                                transferBean.name = params.get(CODE_PARAMS1);
                                name = params.get(CODE_PARAMS1);
                            } else {
                                name = "";
                            }
                            // The amount is read only when params has more than one entry;
                            // otherwise the money field keeps its earlier value.
                            if (params.size() > 1) {
                                if (!TextUtils.equals(params.get(CODE_PARAMS2), ACTION_DEFAULT)) {
                                    transferBean.money = params.get(CODE_PARAMS2);
                                    money = params.get(CODE_PARAMS2);
                                } else {
                                    money = "";
                                }
                            }

                            if (getView() != null) {
                                getView().showRightView(soundRightBean);
                            }
                            // When not logged in, the bean is stored in AppCache under
                            // TransferBean.class.
                            if (AppCache.getInstance().isLogin()) {
                                getContacts(transferBean);
                            } else {
                                AppCache.getInstance().putObject(TransferBean.class, transferBean);
                                LoginService loginService = (LoginService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface
                                        (LoginService.class.getName());
                            }
                        }
                    }
                    break;
                    case ACTION_OPEN: {
                        openPalace(context, listMessageListB, soundLeftBean, soundRightBean);
                    }
                    break;
                    case ACTION_DEFAULT: {
                        if (getView() != null) {
                            getView().showRightView(soundRightBean);
                        }
                        String key = null;
                        // The menu id is passed as the search key only when a menu matches; the
                        // recognized text is always passed.
                        if (checkPalace(context, listMessageListB, soundLeftBean) != null) {
                            key = soundLeftBean.matchInfo.extraInfo.STANDARD_QUESTION;
                        }
                        searchFunction(key, soundRightBean.text, "", searchRange, listMessageListB, 1, 10);

                    }
                    break;
                    case ACTION_SHOW_MORE: {
                        // The primary result comes first, followed by each moreResult entry that
                        // matches a menu. Entries with no menu are dropped, and checkPalace fills
                        // in their text, path, id and icon.
                        List<SoundLeftBean> list = new ArrayList<>();
                        AppMenuBean appMenuBean = checkPalace(context, listMessageListB, soundLeftBean);
                        if (appMenuBean != null) {
                            soundLeftBean.listMessageListBBean = appMenuBean;
                            getMenuLogo(soundLeftBean.listMessageListBBean, listMessageListB);
                            list.add(soundLeftBean);

                        }
                        if (soundLeftBean.moreResult != null && soundLeftBean.moreResult.size() > 0) {
                            for (SoundLeftBean left : soundLeftBean.moreResult) {
                                AppMenuBean rAppMenuBean = checkPalace(context, listMessageListB, left);
                                if (rAppMenuBean != null) {
                                    left.listMessageListBBean = rAppMenuBean;
                                    getMenuLogo(left.listMessageListBBean, listMessageListB);
                                    list.add(left);
                                }
                            }
                        }

                        if (getView() != null) {
                            getView().showMoreFunctionView(list, soundRightBean);
                        }
                    }
                    break;
                    case ACTION_TREATY: {
                        // Treaties qualify when typeName equals STANDARD_QUESTION or is contained
                        // in it, and they carry text. One is picked at random; if none qualifies,
                        // neither view is shown.
                        String STANDARD_QUESTION = soundLeftBean.matchInfo.extraInfo.STANDARD_QUESTION;
                        List<SearchTagBean.TreatyBean> treatyList = new ArrayList<>();
                        for (SearchTagBean.TreatyBean treatyBean : searchTagBean.iFlyTreatyList) {
                            if (TextUtils.equals(STANDARD_QUESTION, treatyBean.typeName) || STANDARD_QUESTION.contains(treatyBean
                                    .typeName)) {
                                if (!TextUtils.isEmpty(treatyBean.treTEXT)) {
                                    treatyList.add(treatyBean);
                                }
                            }
                        }
                        if (treatyList.size() > 0) {
                            soundLeftBean.text = getRandomTreatyText(treatyList);
                            if (getView() != null) {
                                getView().showRightView(soundRightBean);
                            }
                            if (getView() != null) {
                                getView().showLeftView(soundLeftBean);
                            }
                        }
                    }
                    break;
                    case ACTION_TRANSFER_NO_NAME: {
                        if (getView() != null) {
                            getView().showRightView(soundRightBean);
                        }
                        // A fixed prompt replaces the left text, asking for the missing payee.
                        soundLeftBean.text = context.getResources().getString(R.string.sound_change_which_speech);
                        if (getView() != null) {
                            getView().showLeftView(soundLeftBean);
                        }
                        if (!AppCache.getInstance().isLogin()) {
                            LoginService loginService = (LoginService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface
                                    (LoginService.class.getName());
                        }
                    }
                    break;
                    case "cashbook": {
                        if (getView() != null) {
                            getView().showRightView(soundRightBean);
                        }
                        // SoundCashBookPresenter.getRedirectParam prepares soundLeftBean before it
                        // is shown.
                        SoundCashBookPresenter.getRedirectParam(context, soundLeftBean);
                        if (getView() != null) {
                            getView().showLeftView(soundLeftBean);
                        }
                    }
                    break;

                }
            } else {
                if (getView() != null) {
                    getView().showChangeWordView(soundRightBean);
                }
            }
        }
    }

    /**
     * Returns the first menu whose currentMenuId equals STANDARD_QUESTION, ignoring case, unless
     * confidence is "refuse". On a match it copies name, path, id and icon into soundLeftBean as a
     * side effect; otherwise it returns null and leaves the bean unchanged.
     */
    public AppMenuBean checkPalace(final Context context, final List<AppMenuBean> listMessageListB,
                                   SoundLeftBean soundLeftBean) {
        for (AppMenuBean appMenuBean : listMessageListB) {
            if (appMenuBean.currentMenuId.equalsIgnoreCase(soundLeftBean.matchInfo.extraInfo.STANDARD_QUESTION) && !TextUtils.equals(soundLeftBean
                    .matchInfo.confidence, "refuse")) {
                soundLeftBean.text = appMenuBean.MenuName;
                soundLeftBean.redirectPath = appMenuBean.pagePath;
                soundLeftBean.currentMenuId = appMenuBean.currentMenuId;
                soundLeftBean.menuImg = appMenuBean.IMC_ICON1;
                return appMenuBean;
            }
        }
        return null;
    }

    /**
     * Three outcomes. With no menu match the change-word view is shown. A match with no redirect
     * path, no child menus and an id without "gdb_mecard_online" shows the no-function view. Any
     * other match shows both bubbles and schedules the delayed task.
     */
    public void openPalace(final Context context, final List<AppMenuBean> listMessageListB, final SoundLeftBean soundLeftBean, SoundRightBean
            soundRightBean) {
        if (getView() != null) {
            if (checkPalace(context, listMessageListB, soundLeftBean) == null) {
                if (getView() != null) {
                    getView().showChangeWordView(soundRightBean);
                }
            } else if (!soundLeftBean.currentMenuId.contains("gdb_mecard_online") && TextUtils.isEmpty(soundLeftBean.redirectPath) &&
                    !checkSeconMenu
                            (soundLeftBean
                                    .currentMenuId, listMessageListB)) {
                if (getView() != null) {
                    getView().showNoFunctionView(soundRightBean);
                }
            } else {
                if (getView() != null) {
                    getView().showRightView(soundRightBean);
                }
                String openStr = context.getResources().getString(R.string.sound_tips_open);
                // The guard stops the open prefix from being added twice when the text already
                // contains it.
                if (!soundLeftBean.text.contains(openStr)) {
                    soundLeftBean.text = openStr + soundLeftBean.text;
                }
                if (getView() != null) {
                    getView().showLeftView(soundLeftBean);
                }

                // After 1000 ms the view is checked again, since it may have detached. Only the
                // transfer menu is navigated to from here, with an empty TransferBean, so the page
                // opens with no parameters.
                UIHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            if (CODE_TRANSFER.equalsIgnoreCase(soundLeftBean.currentMenuId)) {
                                redirectH5Page(context, new TransferBean());
                            }
                        }
                    }
                }, 1000);
            }
        }
    }

    /**
     * 判断是否有2级菜单
     *
     * @param currentMenuId         当前查询的id
     * @param listMessageListBBeans 菜单集合
     * @return 存在以该id为父菜单的菜单时返回 true
     */
    private static boolean checkSeconMenu(String currentMenuId, List<AppMenuBean> listMessageListBBeans) {
        if (TextUtils.isEmpty(currentMenuId)) {
            return false;
        }

        if (listMessageListBBeans == null || listMessageListBBeans.size() <= 0) {
            return false;
        }

        // A linear scan that returns true at the first menu whose isi_parentId equals the id.
        for (int i = 0; i < listMessageListBBeans.size(); i++) {
            if (TextUtils.equals(listMessageListBBeans.get(i).isi_parentId, currentMenuId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据语义结果和协议配置返回对应的操作类型
     */
    public String redirectType(SoundLeftBean soundLeftBean, SearchTagBean searchTagBean) {
        // Transfer codes are checked first. With two or more params, values follow the map's
        // iteration order. For example, {params1:"default", params2:"100"} gives TRANSFER_NO_NAME,
        // both "default" gives OPEN, and any other name gives TRANSFER_WITH_NAME. A single entry
        // returns nothing here and falls through to the later checks.
        if (TextUtils.equals(soundLeftBean.matchInfo.questionStd, CODE_TRANSFER)) { // 转账（GDB_ZZHK）
            Map<String, String> params = soundLeftBean.semantic.slots.target.params;
            if (params == null || params.size() <= 0) {
                return ACTION_OPEN;
            } else {
                if (params.size() > 1) {
                    String[] values = params.values().toArray(new String[0]);
                    if (TextUtils.equals(values[0] + values[1], ACTION_DEFAULT + ACTION_DEFAULT)) {
                        return ACTION_OPEN;
                    } else if (!TextUtils.isEmpty(params.get(CODE_PARAMS1)) && TextUtils.equals(params.get(CODE_PARAMS1), ACTION_DEFAULT)) {
                        return ACTION_TRANSFER_NO_NAME;
                    }
                    return ACTION_TRANSFER_WITH_NAME;
                }
            }
        }
        if (TextUtils.equals(soundLeftBean.matchInfo.questionStd, CODE_TRANSFER_WITH_NAME)) {
            return ACTION_TRANSFER_WITH_NAME;
        }
        String STANDARD_QUESTION = soundLeftBean.matchInfo.extraInfo.STANDARD_QUESTION;

        // Treaty matching uses the same equals-or-contains rule as redirect. Entries with "refuse"
        // confidence are skipped and the loop goes on.
        if (!TextUtils.isEmpty(STANDARD_QUESTION) && searchTagBean != null && searchTagBean.iFlyTreatyList != null &&
                !searchTagBean.iFlyTreatyList
                        .isEmpty()) {
            for (SearchTagBean.TreatyBean treatyBean : searchTagBean.iFlyTreatyList) {
                if (TextUtils.equals(STANDARD_QUESTION, treatyBean.typeName) || STANDARD_QUESTION.contains(treatyBean.typeName)) {
                    if (TextUtils.equals(soundLeftBean.matchInfo.confidence, "refuse")) {

                    } else {
                        return ACTION_TREATY;
                    }
                }
            }
        }

        if (soundLeftBean.semantic != null) {
            if (soundLeftBean.semantic.slots != null) {
                Map<String, String> params = soundLeftBean.semantic.slots.target.params;
                if (params != null && !params.isEmpty()) {
                    String[] values = params.values().toArray(new String[0]);
                    // Only the first value in iteration order decides between default search and
                    // opening a menu. An empty params map falls through to the default search.
                    if (TextUtils.equals(values[0], ACTION_DEFAULT)) {
                        return ACTION_DEFAULT;
                    } else if (TextUtils.equals(values[0], ACTION_OPEN)) {
                        return (soundLeftBean.moreResult != null && soundLeftBean.moreResult.size() > 0) ? ACTION_SHOW_MORE : ACTION_OPEN;
                    }
                }
            }
        }
        return ACTION_DEFAULT;
    }

    /**
     * 随机返回一条协议提示文案
     */
    public String getRandomTreatyText(List<SearchTagBean.TreatyBean> treatyBeans) {
        // Picks an index in [0, size); with three treaties the index is 0, 1 or 2. A null or empty
        // list gives null.
        String treatyText = null;
        if (treatyBeans != null && treatyBeans.size() > 0) {
            int max = treatyBeans.size();
            Random random = new Random();
            int index = random.nextInt(max);
            treatyText = treatyBeans.get(index).treTEXT;
        }
        return treatyText;
    }

    public void redirectH5Page(Context context, TransferBean transferBean) {
        // If the H5 service is not registered, nothing opens; the URL comes from getParams.
        H5NebulaHeplerService h5Service = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(H5NebulaHeplerService.class.getName());
        if (h5Service != null) {
            LoggerFactory.getTraceLogger().debug("跳转界面", SystemClock.elapsedRealtime() + "");
            h5Service.startH5Page(context, getParams(transferBean), true);
        }
    }

    public static void redirectH5Page(Context context, MenuListBean.MenuBean menuBean) {
        H5NebulaHeplerService h5Service = (H5NebulaHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(H5NebulaHeplerService.class.getName());
        NativeModuleHeplerService nativeService = (NativeModuleHeplerService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(NativeModuleHeplerService.class.getName());
        if (menuBean.menu_link.startsWith("app://")) {
            if (nativeService != null) {
                nativeService.startNativeModule(context, menuBean.menu_link, menuBean.isNeedLogin);
            }
        } else {
            if (h5Service != null) {
                MPLogger.debug("跳转界面", SystemClock.elapsedRealtime() + "");
                h5Service.startH5Page(context, menuBean.menu_link, menuBean.isNeedLogin);
            }
        }
    }

    private String getParams(TransferBean transferBean) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("/ynet_new_transfer/bankTransfer/index.html");
        // If money, name and recAccount are all empty, the bare path is returned, even when
        // unionBankNo or the branch fields are set.
        if (TextUtils.isEmpty(transferBean.money) && TextUtils.isEmpty(transferBean.name) && TextUtils.isEmpty(transferBean.recAccount)) {
            return stringBuilder.toString();
        }
        stringBuilder.append("?");
        if (!TextUtils.isEmpty(transferBean.money)) {
            // The amount is normalized by AmountUtil.getNumber, and tradeAmount is left out if
            // that returns empty.
            transferBean.money = AmountUtil.getNumber(transferBean.money);
            if (!TextUtils.isEmpty(transferBean.money)) {
                stringBuilder.append("tradeAmount=");
                stringBuilder.append(transferBean.money);
            }
        }
        // Traced with only a name "张三": the result is
        // "/ynet_new_transfer/bankTransfer/index.html?&payeeAccountName=张三&resflag=fromVoice".
        if (!TextUtils.isEmpty(transferBean.name)) {
            if (stringBuilder.toString().contains("=")) {
                stringBuilder.append("&");
            }
            stringBuilder.append("&payeeAccountName=");
            stringBuilder.append(transferBean.name);
        }
        if (!TextUtils.isEmpty(transferBean.recAccount)) {
            if (stringBuilder.toString().contains("=")) {
                stringBuilder.append("&");
            }
            stringBuilder.append("&payeeAccount=");
            stringBuilder.append(transferBean.recAccount);
        }
        if (!TextUtils.isEmpty(transferBean.unionBankNo)) {
            if (stringBuilder.toString().contains("=")) {
                stringBuilder.append("&");
            }
            stringBuilder.append("&unionBankNo=");
            stringBuilder.append(transferBean.unionBankNo);
        }
        if (!TextUtils.isEmpty(transferBean.recAccountOpenBank)) {
            if (stringBuilder.toString().contains("=")) {
                stringBuilder.append("&");
            }
            stringBuilder.append("&recAccountOpenBank=");
            stringBuilder.append(transferBean.recAccountOpenBank);
        }
        if (!TextUtils.isEmpty(transferBean.enlistBrhName)) {
            if (stringBuilder.toString().contains("=")) {
                stringBuilder.append("&");
            }
            stringBuilder.append("&enlistBrhName=");
            stringBuilder.append(transferBean.enlistBrhName);
        }
        if (!TextUtils.isEmpty(transferBean.enlistBrhNo)) {
            if (stringBuilder.toString().contains("=")) {
                stringBuilder.append("&");
            }
            stringBuilder.append("&enlistBrhNo=");
            stringBuilder.append(transferBean.enlistBrhNo);
        }
        // Added whenever the method gets past the early return, so the page can tell the request
        // came from voice.
        stringBuilder.append("&resflag=fromVoice");
        return stringBuilder.toString();
    }
}
