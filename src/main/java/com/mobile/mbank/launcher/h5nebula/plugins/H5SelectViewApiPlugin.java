/*
 * Connects three H5 page events to native pickers and answers each one through the calling page's
 * bridge context: a single-column list popup, a date or time picker, and a picker of up to three
 * linked columns. handleEvent stores the latest bridge context and activity in fields, then routes
 * by action name; the list popup and the date picker are built and shown on the calling thread.
 * For the linked picker, the JSON is parsed on a worker thread into shared option lists, depth
 * flags and default indexes, and a message to mHandler then builds and shows the picker on the
 * handler's thread. Every result carries an "error" code: "0" means success and "2000" means the
 * user closed a picker without choosing.
 */
package com.mobile.mbank.launcher.h5nebula.plugins;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.mobile.mbank.common.api.popupwindow.BasePopupwindow;
import com.mobile.mbank.common.api.popupwindow.SelectListPopupWindow;
import com.mobile.mbank.common.api.utils.DateParserUtil;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.h5biz.api.JsApiChecker;
import com.mobile.mbank.launcher.R;
import com.mobile.mbank.launcher.h5nebula.bean.AreaBean;
import com.mobile.mbank.launcher.h5nebula.bean.CityBean;
import com.mobile.mbank.launcher.h5nebula.bean.DefaultBean;
import com.mobile.mbank.launcher.h5nebula.bean.PickViewBean;
import com.mobile.mbank.launcher.h5nebula.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One instance serves all three events. The date pickers and the options picker share the isSelect
 * flag and read activity from a field, so each picker depends on the state left by the most recent
 * handleEvent call.
 */
public class H5SelectViewApiPlugin extends H5SimplePlugin {

    private static final String TAG = "H5SelectViewApiPlugin";

    /**
     * Event names passed to the H5EventFilter in onPrepare. The constructor fills it with the same
     * three names that getConfig registers, so both places must change together.
     */
    private List<String> eventList = new ArrayList<>();
    /**
     * Bridge context of the most recent event, overwritten on every handleEvent call. The
     * JsApiChecker calls and the showDatePicker call read this field, while the picker callbacks
     * use the context captured when each picker was built.
     */
    private H5BridgeContext context;
    /**
     * Kept between calls so a later showActionSheet can tell whether the previous popup is still
     * on screen.
     */
    private SelectListPopupWindow selectListPopupWindow;
    /**
     * Message code that parseJsonData posts once the option lists are ready. mHandler turns it
     * into a showPickerView call with the bridge context carried in msg.obj.
     */
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * The whole parsed request. onOptionsSelect reads names and values from this tree by the
     * picker's column indexes, so the index order of the option lists must match the order of this
     * tree.
     */
    private PickViewBean pickViewDataBean; //已经解析过后的json
    /**
     * Positions matched from defaultValue. They are reset to 0 before each parse, so a level with
     * no match opens on its first entry.
     */
    private int defaultSelectedIndex1;
    private int defaultSelectedIndex2;
    private int defaultSelectedIndex3;
    /**
     * Activity of the latest event. Every picker is built on it and takes its colors and strings
     * from its resources.
     */
    private Activity activity;
    /**
     * Set to true by a select callback and read by the same picker's dismiss listener to tell a
     * confirmation from a cancel. Each dismiss resets it to false, so the next picker starts clear
     * whether or not a result was sent.
     */
    private boolean isSelect = false;

    /**
     * Title for the linked picker. handleEvent stores it before the parse starts, because the
     * picker is built later when the handler message arrives.
     */
    private String optionsTitle = "";

    /**
     * First column of the linked picker. parseJsonData assigns the parsed dataSource list itself
     * to this field, so a first-column index is also an index into dataSource.
     */
    private List<ProvinceBean> options1Items = new ArrayList<>();

    /**
     * Second column data, holding one list of child names for each first-level entry in the same
     * order. An entry without children gets a one-element list holding "" so the indexes stay
     * aligned.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    /**
     * Third column data, nested by first-level entry, then by child, as lists of grandchild names.
     * A child without children gets [""], and a first-level entry without children gets [[""]].
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Depth flags set by parseJsonData. isFirst is set when the data is accepted, isSecond when
     * any first-level entry has children, and isThird when any child has children. The deepest
     * true flag decides how many columns showPickerView builds and how many default indexes it
     * passes.
     */
    private boolean isFirst = false;
    private boolean isSecond = false;
    private boolean isThird = false;



    /**
     * Fills eventList with the names that onPrepare hands to the event filter.
     */
    public H5SelectViewApiPlugin() {
        eventList.add("showActionSheet");
        eventList.add("showDatePicker");
        eventList.add("showPickerView");
    }


    /**
     * Static registration record for the container: the bundle name, this class's name, the "page"
     * scope and the same three events the constructor lists.
     */
    public static H5PluginConfig getConfig(){
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-mobile-mbank-launcher-mobilebank";
        config.className = H5SelectViewApiPlugin.class.getName();
        config.scope = "page";
        config.setEvents("showActionSheet");
        config.setEvents("showDatePicker");
        config.setEvents("showPickerView");
        return config;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext bridgeContext) {
        this.context = bridgeContext;
        this.activity = event.getActivity();
        String action = event.getAction();
        switch (action) {
            case "showActionSheet":
                openSelectView(event, bridgeContext);
                break;
            case "showDatePicker":
                // The field passed here holds the same object as bridgeContext, because it was
                // assigned at the top of this method.
                showDatePicker(event,context);
                break;
            case "showPickerView":
                // The parse starts only when checkParamsValid accepts a required title, dataSource
                // array and defaultValue array. Otherwise nothing else happens here.
                if(JsApiChecker.checkParamsValid(event.getParam(), this.context,
                        JsApiChecker.create()
                                .withString("title",true)
                                .withJSONArray("dataSource",true)
                                .withJSONArray("defaultValue",true)
                                .build())){
                    // A null or empty title becomes "", so the picker title is never null. It is
                    // stored before the worker thread starts.
                    optionsTitle = TextUtils.isEmpty(event.getParam().getString("title")) ? "" : event.getParam().getString("title");
                    // Returns at once. The picker appears later, after the worker finishes parsing
                    // and posts to mHandler.
                    doParseDataInThread(event.getParam(),this.context);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.setEventsList(eventList);
    }


    /**
     * Shows a single-choice list built from "items". On a choice it sends the position and the
     * item text, and on cancel it sends error 2000.
     */
    private void openSelectView(H5Event event, final H5BridgeContext bridgeContext) {
        if(JsApiChecker.checkParamsValid(event.getParam(), this.context,
                JsApiChecker.create()
                        .withString("title",false)
                        .withJSONArray("items",true)
                        .withInteger("selectedIndex", false)
                        .build())){
            // "title" is optional here. A missing or empty value becomes "".
            final String title = TextUtils.isEmpty(event.getParam().getString("title")) ? "" : event.getParam().getString("title");
            JSONArray jsonArray = event.getParam().getJSONArray("items");
            final List<String> list = new ArrayList<>();
            // A null array leaves the list empty. Each element is cast to String, so an element of
            // any other type throws at the cast.
            if(jsonArray!=null){   
                for(int i=0;i<jsonArray.size();i++){
                    list.add((String) jsonArray.get(i));
                }
            }
            
            // Only one popup at a time: while the previous popup is still showing, the caller gets
            // error 4000 and no new popup is created.
            if (selectListPopupWindow != null && selectListPopupWindow.isShowing()) {
                if (bridgeContext != null) {
                    JSONObject json = new JSONObject();
                    json.put("error", "4000");
                    json.put("errorMessage", "正在显示");
                    bridgeContext.sendBridgeResult(json);
                }
            } else {
                selectListPopupWindow = new SelectListPopupWindow(activity , list);
                // selectedIndex is used only when it lies between 0 and list.size() - 1. For
                // example, with three items an index of 3 is ignored and the popup keeps its own
                // starting row.
                if (event.getParam().containsKey("selectedIndex")) {
                    int curIndex = event.getParam().getInteger("selectedIndex");
                    if (curIndex >= 0 && curIndex < list.size()) {
                        selectListPopupWindow.setCurIndex(curIndex);
                    }
                }
                selectListPopupWindow.setTitle(title);
                // The listener is attached after the popup is shown. It replies only to this
                // call's bridgeContext and reads this call's list.
                selectListPopupWindow.showPopupWindow();
                //用户选择确定
                selectListPopupWindow.setOnSelectListener(new BasePopupwindow.OnSelectListener() {
                    @Override
                    public void onListener(final View view, final int position) {
                        if (bridgeContext != null) {
                            // A position outside the list sends no result at all.
                            if (position < list.size() && position >= 0) {

                                final JSONObject result = new JSONObject();
                                // The index is sent as a string; for example, position 2 becomes
                                // "2" next to the item text at that position.
                                result.put("selectIndex", String.valueOf(position));
                                result.put("selectItem", list.get(position));
                                result.put("error", "0");
                                result.put("errorMessage", "success");
                                bridgeContext.sendBridgeResult(result);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        final JSONObject result = new JSONObject();
                        result.put("error", "2000");
                        result.put("errorMessage", "用户取消");
                        bridgeContext.sendBridgeResult(result);
                    }
                });
            }
        }
    }
    /**
     * Every accepted type builds a TimePickerView with the same styling, range handling and
     * callbacks. Only the visible columns and the handling of an empty currentDate differ between
     * types, and a type other than "0" to "4" sends no result.
     */
    private void showDatePicker(H5Event event, final H5BridgeContext context){
        if(JsApiChecker.checkParamsValid(event.getParam(), this.context,
                JsApiChecker.create()
                        .withString("type",true)
                        .withString("title",true)
                        .withString("minimumDate",false)
                        .withString("maximumDate",false)
                        .withString("currentDate",false)
                        .withString("dateFormat",true)
                        .build())){

            // type, title and dateFormat are required by the checker. minimumDate, maximumDate and
            // currentDate are optional and are handled in each branch.
            String type = event.getParam().getString("type");
            final String title = event.getParam().getString("title");
            // Type "0" shows year, month and day columns. An empty currentDate falls back to the
            // current time.
            if(type.equals("0") ){
                // Missing bounds use fixed fallback strings. These go through the same getDate
                // call with the caller's dateFormat, so they count only if that call returns a
                // Date for them.
                String minimumDate = TextUtils.isEmpty(event.getParam().getString("minimumDate")) ?"1900-01-01":event.getParam().getString("minimumDate");
                String maximumDate = TextUtils.isEmpty(event.getParam().getString("maximumDate")) ?"2100-12-01":event.getParam().getString("maximumDate");
                String currentDate = event.getParam().getString("currentDate");
                final String dateFormat = event.getParam().getString("dateFormat");
                Date dateMin = DateParserUtil.getDate(minimumDate,dateFormat);
                Date dateMax = DateParserUtil.getDate(maximumDate,dateFormat);
                // With no currentDate, the picker opens on the device's current time instead of
                // parsing a value.
                Date dateCur = TextUtils.isEmpty(currentDate) ?  new Date(System.currentTimeMillis()) : DateParserUtil.getDate(currentDate,dateFormat);
                // If any of the three dates failed to parse, the picker is not shown and the
                // caller gets error 1000 with actionType "0" and an empty currentDate.
                if(dateMin !=null && dateMax!=null && dateCur!=null){
                    // Three separate Calendar instances are used, so the opening date and the two
                    // range ends do not share state.
                    Calendar selectedDate = Calendar.getInstance();
                    Calendar startDate = Calendar.getInstance();
                    Calendar endDate = Calendar.getInstance();
                    startDate.setTime(dateMin);
                    endDate.setTime(dateMax);
                    selectedDate.setTime(dateCur);
                    final TimePickerView pvTime = new TimePickerBuilder(activity, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调
                            LoggerFactory.getTraceLogger().debug(TAG, date.toString());
                            // Set before sending, so the dismiss that follows a confirmation does
                            // not also report a cancel.
                            isSelect = true;
                            if (context != null) {
                                JSONObject json = new JSONObject();
                                // The chosen date is formatted with the same dateFormat the caller
                                // sent, so the reply has the same shape as the input.
                                json.put("currentDate", DateParserUtil.getDateString(date,dateFormat));
                                json.put("actionType", "1");
                                json.put("error", "0");
                                json.put("errorMessage", "success");
                                context.sendBridgeResult(json);
                            }
                        }
                    })
                            .setType(new boolean[]{true, true, true, false, false, false})
                            .setLineSpacingMultiplier(2f)
                            .setTitleSize(15)
                            .setTitleColor(activity.getResources().getColor(R.color.text_color_999999))
                            .setTitleText(title)
                            .setSubCalSize(15).setSubmitText(activity.getString(R.string.finish)).setSubmitColor(activity.getResources().getColor(R.color.text_color_333333)).setContentTextSize(15)
                            .setCancelText(activity.getString(R.string.cancel)).setCancelColor(activity.getResources().getColor(R.color.text_color_333333))
                            .setTitleBgColor(activity.getResources().getColor(R.color.select_view_title_bg))
                            .setContentTextSize(16)
                            .setDate(selectedDate)
                            .setRangDate(startDate, endDate)
                            .build();

                    // Shrinks the picker's top bar to 35 dp after build, since the built layout is
                    // what holds the rv_topbar view.
                    RelativeLayout rvTopbar = (RelativeLayout)pvTime.getDialogContainerLayout().findViewById(R.id.rv_topbar);
                    ViewGroup.LayoutParams lp = rvTopbar.getLayoutParams();
                    lp.height = DensityUtil.dp2px(activity, 35);
                    rvTopbar.setLayoutParams(lp);

                    // The dismiss listener is attached right after show, before the user can act
                    // on the picker.
                    pvTime.show();
                    pvTime.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {
                            // With no bridge context, no cancel is reported, but isSelect is still
                            // reset below.
                            if (context != null) {
                                if (!isSelect) {
                                    JSONObject json = new JSONObject();
                                    json.put("currentDate", "");
                                    json.put("actionType", "0");
                                    json.put("error", "2000");
                                    json.put("errorMessage", "用户取消");
                                    context.sendBridgeResult(json);
                                }
                            }
                            // Resetting here keeps a confirmed selection from hiding the cancel of
                            // the next picker.
                            isSelect = false;
                        }
                    });
                }else{
                    // Error 1000 reports a date that could not be parsed with the given
                    // dateFormat.
                    JSONObject json = new JSONObject();
                    json.put("currentDate", "");
                    json.put("actionType", "0");
                    json.put("error", "1000");
                    json.put("errorMessage", "日期入参格式异常");
                    context.sendBridgeResult(json);
                }
            }else if(type.equals("3") ){
                String minimumDate = TextUtils.isEmpty(event.getParam().getString("minimumDate")) ?"1900-01-01":event.getParam().getString("minimumDate");
                String maximumDate = TextUtils.isEmpty(event.getParam().getString("maximumDate")) ?"2100-12-01":event.getParam().getString("maximumDate");
                String currentDate = event.getParam().getString("currentDate");
                final String dateFormat = event.getParam().getString("dateFormat");
                Date dateMin = DateParserUtil.getDate(minimumDate,dateFormat);
                Date dateMax = DateParserUtil.getDate(maximumDate,dateFormat);
                // An empty currentDate goes straight to getDate. If that returns null, the branch
                // answers with error 1000.
                Date dateCur = DateParserUtil.getDate(currentDate,dateFormat);
                if(dateMin !=null && dateMax!=null && dateCur!=null){
                    Calendar selectedDate = Calendar.getInstance();
                    Calendar startDate = Calendar.getInstance();
                    Calendar endDate = Calendar.getInstance();
                    startDate.setTime(dateMin);
                    endDate.setTime(dateMax);
                    selectedDate.setTime(dateCur);
                    final TimePickerView pvTime = new TimePickerBuilder(activity, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调
                            LoggerFactory.getTraceLogger().debug(TAG, date.toString());
                            isSelect = true;
                            if (context != null) {
                                JSONObject json = new JSONObject();
                                json.put("currentDate", DateParserUtil.getDateString(date,dateFormat));
                                json.put("actionType", "1");
                                json.put("error", "0");
                                json.put("errorMessage", "success");
                                context.sendBridgeResult(json);
                            }
                        }
                    })
                            .setType(new boolean[]{false, true, true, false, false, false})
                            .setLineSpacingMultiplier(2f)
                            .setTitleSize(15)
                            .setTitleColor(activity.getResources().getColor(R.color.text_color_999999))
                            .setTitleText(title)
                            .setSubCalSize(15).setSubmitText(activity.getString(R.string.finish)).setSubmitColor(activity.getResources().getColor(R.color.text_color_333333)).setContentTextSize(15)
                            .setCancelText(activity.getString(R.string.cancel)).setCancelColor(activity.getResources().getColor(R.color.text_color_333333))
                            .setTitleBgColor(activity.getResources().getColor(R.color.select_view_title_bg))
                            .setContentTextSize(16)
                            .setDate(selectedDate)
                            .setRangDate(startDate, endDate)
                            .build();

                    RelativeLayout rvTopbar = (RelativeLayout)pvTime.getDialogContainerLayout().findViewById(R.id.rv_topbar);
                    ViewGroup.LayoutParams lp = rvTopbar.getLayoutParams();
                    lp.height = DensityUtil.dp2px(activity, 35);
                    rvTopbar.setLayoutParams(lp);

                    pvTime.show();
                    pvTime.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {
                            if (context != null) {
                                if (!isSelect) {
                                    JSONObject json = new JSONObject();
                                    json.put("currentDate", "");
                                    json.put("actionType", "0");
                                    json.put("error", "2000");
                                    json.put("errorMessage", "用户取消");
                                    context.sendBridgeResult(json);
                                }
                            }
                            isSelect = false;
                        }
                    });
                }else{
                    // Same format error reply as the other types.
                    JSONObject json = new JSONObject();
                    json.put("currentDate", "");
                    json.put("actionType", "0");
                    json.put("error", "1000");
                    json.put("errorMessage", "日期入参格式异常");
                    context.sendBridgeResult(json);
                }
            }else if(type.equals("4") ){
                String minimumDate = TextUtils.isEmpty(event.getParam().getString("minimumDate")) ?"1900-01-01":event.getParam().getString("minimumDate");
                String maximumDate = TextUtils.isEmpty(event.getParam().getString("maximumDate")) ?"2100-12-01":event.getParam().getString("maximumDate");
                String currentDate = event.getParam().getString("currentDate");
                final String dateFormat = event.getParam().getString("dateFormat");
                Date dateMin = DateParserUtil.getDate(minimumDate,dateFormat);
                Date dateMax = DateParserUtil.getDate(maximumDate,dateFormat);
                Date dateCur = DateParserUtil.getDate(currentDate,dateFormat);
                if(dateMin !=null && dateMax!=null && dateCur!=null){
                    Calendar selectedDate = Calendar.getInstance();
                    Calendar startDate = Calendar.getInstance();
                    Calendar endDate = Calendar.getInstance();
                    startDate.setTime(dateMin);
                    endDate.setTime(dateMax);
                    selectedDate.setTime(dateCur);
                    final TimePickerView pvTime = new TimePickerBuilder(activity, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调
                            LoggerFactory.getTraceLogger().debug(TAG, date.toString());
                            isSelect = true;
                            if (context != null) {
                                JSONObject json = new JSONObject();
                                json.put("currentDate", DateParserUtil.getDateString(date,dateFormat));
                                json.put("actionType", "1");
                                json.put("error", "0");
                                json.put("errorMessage", "success");
                                context.sendBridgeResult(json);
                            }
                        }
                    })
                            .setType(new boolean[]{false, false, true, false, false, false})
                            .setLineSpacingMultiplier(2f)
                            .setTitleSize(15)
                            .setTitleColor(activity.getResources().getColor(R.color.text_color_999999))
                            .setTitleText(title)
                            .setSubCalSize(15).setSubmitText(activity.getString(R.string.finish)).setSubmitColor(activity.getResources().getColor(R.color.text_color_333333)).setContentTextSize(15)
                            .setCancelText(activity.getString(R.string.cancel)).setCancelColor(activity.getResources().getColor(R.color.text_color_333333))
                            .setTitleBgColor(activity.getResources().getColor(R.color.select_view_title_bg))
                            .setContentTextSize(16)
                            .setDate(selectedDate)
                            .setRangDate(startDate, endDate)
                            .build();

                    RelativeLayout rvTopbar = (RelativeLayout)pvTime.getDialogContainerLayout().findViewById(R.id.rv_topbar);
                    ViewGroup.LayoutParams lp = rvTopbar.getLayoutParams();
                    lp.height = DensityUtil.dp2px(activity, 35);
                    rvTopbar.setLayoutParams(lp);

                    pvTime.show();
                    pvTime.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {
                            if (context != null) {
                                if (!isSelect) {
                                    JSONObject json = new JSONObject();
                                    json.put("currentDate", "");
                                    json.put("actionType", "0");
                                    json.put("error", "2000");
                                    json.put("errorMessage", "用户取消");
                                    context.sendBridgeResult(json);
                                }
                            }
                            isSelect = false;
                        }
                    });
                }else{
                    // Same format error reply as the other types.
                    JSONObject json = new JSONObject();
                    json.put("currentDate", "");
                    json.put("actionType", "0");
                    json.put("error", "1000");
                    json.put("errorMessage", "日期入参格式异常");
                    context.sendBridgeResult(json);
                }
            }else if(type.equals("1")){
                String minimumDate = TextUtils.isEmpty(event.getParam().getString("minimumDate")) ?"1900-01-01":event.getParam().getString("minimumDate");
                String maximumDate = TextUtils.isEmpty(event.getParam().getString("maximumDate")) ?"2100-12-01":event.getParam().getString("maximumDate");
                String currentDate = event.getParam().getString("currentDate");
                final String dateFormat = event.getParam().getString("dateFormat");
                //日期转化
                Date dateMin = DateParserUtil.getDate(minimumDate,dateFormat);
                Date dateMax = DateParserUtil.getDate(maximumDate,dateFormat);
                //当前日期为空时候显示当前日期
                Date dateCur = TextUtils.isEmpty(currentDate) ?  new Date(System.currentTimeMillis()) : DateParserUtil.getDate(currentDate,dateFormat);
                if(dateMin !=null && dateMax!=null && dateCur!=null){
                    Calendar selectedDate = Calendar.getInstance();
                    Calendar startDate = Calendar.getInstance();
                    Calendar endDate = Calendar.getInstance();
                    startDate.setTime(dateMin);
                    endDate.setTime(dateMax);
                    selectedDate.setTime(dateCur);
                    final TimePickerView pvTime = new TimePickerBuilder(activity, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调
                            LoggerFactory.getTraceLogger().debug(TAG, date.toString());
                            isSelect = true;
                            if (context != null) {
                                JSONObject json = new JSONObject();
                                json.put("currentDate", DateParserUtil.getDateString(date,dateFormat));
                                json.put("actionType", "1");
                                json.put("error", "0");
                                json.put("errorMessage", "success");
                                context.sendBridgeResult(json);
                            }
                        }
                    })
                            .setType(new boolean[]{false, false, false, true, true, false})
                            .setLineSpacingMultiplier(2f)
                            .setTitleSize(15)
                            .setTitleColor(activity.getResources().getColor(R.color.text_color_999999))
                            .setTitleText(title)
                            .setSubCalSize(15).setSubmitText(activity.getString(R.string.finish)).setSubmitColor(activity.getResources().getColor(R.color.text_color_333333)).setContentTextSize(15)
                            .setCancelText(activity.getString(R.string.cancel)).setCancelColor(activity.getResources().getColor(R.color.text_color_333333))
                            .setTitleBgColor(activity.getResources().getColor(R.color.select_view_title_bg))
                            .setContentTextSize(16)
                            .setDate(selectedDate)
                            .setRangDate(startDate, endDate)
                            .build();

                    RelativeLayout rvTopbar = (RelativeLayout)pvTime.getDialogContainerLayout().findViewById(R.id.rv_topbar);
                    ViewGroup.LayoutParams lp = rvTopbar.getLayoutParams();
                    lp.height = DensityUtil.dp2px(activity, 35);
                    rvTopbar.setLayoutParams(lp);

                    pvTime.show();
                    pvTime.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {//取消选中事件回调
                            if (context != null) {
                                if (!isSelect) {
                                    JSONObject json = new JSONObject();
                                    json.put("currentDate", "");
                                    json.put("actionType", "0");
                                    json.put("error", "2000");
                                    json.put("errorMessage", "用户取消");
                                    context.sendBridgeResult(json);
                                }
                            }
                            isSelect = false;
                        }
                    });
                }else{
                    // Same format error reply as the other types.
                    JSONObject json = new JSONObject();
                    json.put("currentDate", "");
                    json.put("actionType", "0");
                    json.put("error", "1000");
                    json.put("errorMessage", "日期入参格式异常");
                    context.sendBridgeResult(json);
                }
            } else if(type.equals("2")){
                String minimumDate = TextUtils.isEmpty(event.getParam().getString("minimumDate")) ?"1900-01-01":event.getParam().getString("minimumDate");
                String maximumDate = TextUtils.isEmpty(event.getParam().getString("maximumDate")) ?"2100-12-01":event.getParam().getString("maximumDate");
                String currentDate = event.getParam().getString("currentDate");
                final String dateFormat = event.getParam().getString("dateFormat");
                //时间格式转换
                Date dateMin = DateParserUtil.getDate(minimumDate,dateFormat);
                Date dateMax = DateParserUtil.getDate(maximumDate,dateFormat);
                //选中的时间为空时显示当前日期
                Date dateCur = TextUtils.isEmpty(currentDate) ?  new Date(System.currentTimeMillis()) : DateParserUtil.getDate(currentDate,dateFormat);
                if(dateMin !=null && dateMax!=null && dateCur!=null){
                    Calendar selectedDate = Calendar.getInstance();
                    Calendar startDate = Calendar.getInstance();
                    Calendar endDate = Calendar.getInstance();
                    startDate.setTime(dateMin);
                    endDate.setTime(dateMax);
                    selectedDate.setTime(dateCur);
                    final TimePickerView pvTime = new TimePickerBuilder(activity, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调
                            LoggerFactory.getTraceLogger().debug(TAG, date.toString());
                            isSelect = true;
                            if (context != null) {
                                JSONObject json = new JSONObject();
                                json.put("currentDate", DateParserUtil.getDateString(date,dateFormat));
                                json.put("actionType", "1");
                                json.put("error", "0");
                                json.put("errorMessage", "success");
                                context.sendBridgeResult(json);
                            }
                        }
                    })
                            .setType(new boolean[]{true, true, true, true, true, false})
                            .setLineSpacingMultiplier(2f)
                            .setTitleSize(15)
                            .setTitleColor(activity.getResources().getColor(R.color.text_color_999999))
                            .setTitleText(title)
                            .setSubCalSize(15).setSubmitText(activity.getString(R.string.finish)).setSubmitColor(activity.getResources().getColor(R.color.text_color_333333)).setContentTextSize(15)
                            .setCancelText(activity.getString(R.string.cancel)).setCancelColor(activity.getResources().getColor(R.color.text_color_333333))
                            .setTitleBgColor(activity.getResources().getColor(R.color.select_view_title_bg))
                            .setContentTextSize(16)
                            .setDate(selectedDate)
                            .setRangDate(startDate, endDate)
                            .build();

                    RelativeLayout rvTopbar = (RelativeLayout)pvTime.getDialogContainerLayout().findViewById(R.id.rv_topbar);
                    ViewGroup.LayoutParams lp = rvTopbar.getLayoutParams();
                    lp.height = DensityUtil.dp2px(activity, 35);
                    rvTopbar.setLayoutParams(lp);

                    pvTime.show();
                    pvTime.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {
                            if (context != null) {
                                if (!isSelect) {
                                    JSONObject json = new JSONObject();
                                    json.put("currentDate", "");
                                    json.put("actionType", "0");
                                    json.put("error", "2000");
                                    json.put("errorMessage", "用户取消");
                                    context.sendBridgeResult(json);
                                }
                            }
                            isSelect = false;
                        }
                    });
                }else{
                    // Same format error reply as the other types.
                    JSONObject json = new JSONObject();
                    json.put("currentDate", "");
                    json.put("actionType", "0");
                    json.put("error", "1000");
                    json.put("errorMessage", "日期入参格式异常");
                    context.sendBridgeResult(json);
                }
            }
        }
    }
    /**
     * 显示选择器
     */
    private void showPickerView(final H5BridgeContext context) {
        // Runs from mHandler after a successful parse. It reads the option lists, depth flags,
        // default indexes, pickViewDataBean and optionsTitle that the worker left in fields, and
        // replies through the context carried by the message.
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                isSelect = true;
                if (context != null) {
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject1 = new JSONObject();
                      
                    // The first level is always included. options1 indexes dataSource directly,
                    // because options1Items is that same list.
                    jsonObject1.put("name",pickViewDataBean.getDataSource().get(options1).getName());
                    jsonObject1.put("value",pickViewDataBean.getDataSource().get(options1).getValue());
                    jsonArray.add(0, jsonObject1);

                    // The second level is added only when the picker has a second column and the
                    // chosen entry really has children. A "" placeholder row therefore never
                    // appears in the result.
                    if(isSecond &&  pickViewDataBean.getDataSource().get(options1).getChildren()!=null  && pickViewDataBean.getDataSource().get(options1).getChildren().size()>0){
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("name",pickViewDataBean.getDataSource().get(options1).getChildren().get(options2).getName());
                        jsonObject2.put("value",pickViewDataBean.getDataSource().get(options1).getChildren().get(options2).getValue());
                        jsonArray.add(1, jsonObject2);

                        // The third level follows the same rule for the chosen child. For example,
                        // if entry 0 has child A1 with no children and the user picks (0, 0, 0),
                        // the result holds two objects: the entry and A1.
                        if(isThird && pickViewDataBean.getDataSource().get(options1).getChildren().get(options2).getChildren()!=null && pickViewDataBean.getDataSource().get(options1).getChildren().get(options2).getChildren().size() > 0){
                            JSONObject jsonObject3 = new JSONObject();
                            jsonObject3.put("name",pickViewDataBean.getDataSource().get(options1).getChildren().get(options2).getChildren().get(options3).getName());
                            jsonObject3.put("value",pickViewDataBean.getDataSource().get(options1).getChildren().get(options2).getChildren().get(options3).getValue());
                            jsonArray.add(2, jsonObject3);
                        }
                    }


                    // The reply holds the ordered name/value array under "result", with actionType
                    // "1" and error "0".
                    final JSONObject json = new JSONObject();
                    json.put("result", jsonArray);
                    json.put("actionType", "1");
                    json.put("error", "0");
                    json.put("errorMessage", "success");
                    context.sendBridgeResult(json);
                }
            }
        })
                .setLineSpacingMultiplier(2f)
                .setTitleSize(15)
                .setTitleColor(activity.getResources().getColor(R.color.text_color_999999))
                .setTitleText(optionsTitle)
                .setSubCalSize(15)
                .setSubmitText("确定")
                .setSubmitColor(activity.getResources().getColor(R.color.text_color_333333))
                .setContentTextSize(15)
                .setCancelText("取消")
                .setCancelColor(activity.getResources().getColor(R.color.text_color_333333))
                .setTitleBgColor(activity.getResources().getColor(R.color.select_view_title_bg));

        // Passes as many default indexes as there will be columns. Each index is 0 unless
        // parseJsonData matched it against defaultValue.
        if(isThird){
            optionsPickerBuilder.setSelectOptions(defaultSelectedIndex1,defaultSelectedIndex2,defaultSelectedIndex3);
        }else if(isSecond){
            optionsPickerBuilder.setSelectOptions(defaultSelectedIndex1,defaultSelectedIndex2);
        }else if(isFirst){
            optionsPickerBuilder.setSelectOptions(defaultSelectedIndex1);
        }



        //条件选择
        final  OptionsPickerView options = optionsPickerBuilder.build();

        // The list shapes built by parseJsonData make these calls consistent: options2Items and
        // options3Items always have one element per entry of options1Items.
        if(isThird){
            options.setPicker(options1Items, options2Items, options3Items);
        }else if(isSecond){
            options.setPicker(options1Items, options2Items);
        }else if(isFirst){
            options.setPicker(options1Items);
        }
        

        // Shrinks the top bar to 35 dp after build, in the same way as the date pickers.
        RelativeLayout rvTopbar = (RelativeLayout)options.getDialogContainerLayout().findViewById(R.id.rv_topbar);
        ViewGroup.LayoutParams lp = rvTopbar.getLayoutParams();
        lp.height = DensityUtil.dp2px(activity, 35);
        rvTopbar.setLayoutParams(lp);
        options.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                // A cancel reply here carries no result array, only actionType "0" and error
                // "2000".
                if (context != null) {
                    if (!isSelect) {
                        JSONObject json = new JSONObject();
                        json.put("actionType", "0");
                        json.put("error", "2000");
                        json.put("errorMessage", "用户取消");
                        context.sendBridgeResult(json);
                    }
                }

                isSelect = false;
            }
        });
        // Shown after the dismiss listener is attached, so a quick cancel is still reported.
        options.show();
    }

    /**
     * 在子线程中解析
     */
    private void doParseDataInThread(final JSONObject jsonObject, final H5BridgeContext context){    	
    	// Each call starts a new worker thread. It clears the shared lists and flags before
    	// parsing so the previous picker's data does not carry over. The default indexes are reset
    	// as well, and workers run one at a time.
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				synchronized (H5SelectViewApiPlugin.this) {
				try {
					options1Items.clear();
					options2Items.clear();
					options3Items.clear();
					isFirst = false;
	                isSecond = false;
	                isThird = false;
					defaultSelectedIndex1 = 0;
					defaultSelectedIndex2 = 0;
					defaultSelectedIndex3 = 0;
					// On accepted data this posts MSG_LOAD_SUCCESS to mHandler; on rejected data
					// it sends error 1000 itself. An exception thrown while parsing reaches the
					// catch below.
					parseJsonData(jsonObject, context);
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception during parsing is reported as error 3000, sent from this
					// worker thread.
					JSONObject json = new JSONObject();
                    json.put("error", "3000");
                    json.put("errorMessage", "解析异常");
                    context.sendBridgeResult(json);
					mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
				}
				}
			}
		}).start();
    }
    
    /**
     * 解析json 将json数据装入到数据集合中去
     */
    private void parseJsonData(JSONObject jsonObject, H5BridgeContext context) {
    	// Converts the request to text and back into PickViewBean with fastjson, so the nested
    	// dataSource and defaultValue arrays become typed beans.
    	pickViewDataBean = JSONObject.parseObject(jsonObject.toJSONString(), PickViewBean.class);
    	List<ProvinceBean> dataSource = pickViewDataBean.getDataSource();
    	List<DefaultBean> defaultValue = pickViewDataBean.getDefaultValue();
    	// The data is accepted only when both dataSource and defaultValue are non-empty. Otherwise
    	// error 1000 is sent and no message is posted.
    	if(pickViewDataBean!=null && dataSource !=null && dataSource.size() > 0 && defaultValue !=null &&  defaultValue.size()>0){
    		// Takes the bean's list as the first column, replacing the list that was cleared
    		// before parsing.
    		options1Items = dataSource;
    		isFirst = true;
    		// Builds, for each first-level entry, one second-column list and one third-column
    		// list. For example, entry P0 with children C0 (no children) and C1 (children G0, G1),
    		// followed by P1 with no children, gives options2Items [["C0","C1"],[""]] and
    		// options3Items [[[""],["G0","G1"]],[[""]]].
    		for (int i=0;i<dataSource.size();i++){
                ArrayList<String> cityList = new ArrayList<>();
                ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();
                
                // There is no break, so the last entry whose value equals defaultValue[0] sets the
                // index. With no match the index stays at the 0 set before parsing.
                // getValue().equals throws on a null default value, and that exception is reported
                // as error 3000.
                if(defaultValue.size()>0 && defaultValue.get(0).getValue().equals(dataSource.get(i).getValue())){
                	defaultSelectedIndex1 = i;
                }

                // One first-level entry with children is enough to turn on the second column for
                // the whole picker.
                if(dataSource.get(i).getChildren()!=null  && dataSource.get(i).getChildren().size()>0){
                    isSecond = true;
                    for (int c=0; c < dataSource.get(i).getChildren().size();c++){
                    	
                    	// Compared only against the children of the default first-level entry.
                    	// The last matching child in iteration order sets the index.
                    	if(defaultValue.size()>1 && defaultValue.get(0).getValue().equals(dataSource.get(i).getValue()) && defaultValue.get(1).getValue().equals(dataSource.get(i).getChildren().get(c).getValue())){
                        	defaultSelectedIndex2 = c;
                        }
                    	
                    	String cityName = dataSource.get(i).getChildren().get(c).getName();
                        // A null or empty name is stored as "", so the column never holds null.
                        if (TextUtils.isEmpty(cityName)) cityName = "";
                        cityList.add(cityName);//add city
    
                        ArrayList<String> city_AreaList = new ArrayList<>();//create a city district collection
    
                        //没有第三级数据时添加空项占位
                        if(dataSource.get(i).getChildren().get(c).getChildren()!=null  && dataSource.get(i).getChildren().get(c).getChildren().size()!=0){
                        	isThird = true;
                            for (int j = 0; j < dataSource.get(i).getChildren().get(c).getChildren().size(); j++) {//key : province,city load district collection
                            	
                            	// The third default index is set only when all three default
                            	// values match along one path. The last such match wins.
                            	if(defaultValue.size()>2 && defaultValue.get(0).getValue().equals(dataSource.get(i).getValue()) && defaultValue.get(1).getValue().equals(dataSource.get(i).getChildren().get(c).getValue()) && defaultValue.get(2).getValue().equals(dataSource.get(i).getChildren().get(c).getChildren().get(j).getValue())){
                                	defaultSelectedIndex3 = j;
                                }
                            	
                            	String thirdName = dataSource.get(i).getChildren().get(c).getChildren().get(j).getName();
                                // Null or empty names become "" here too.
                                if(TextUtils.isEmpty(thirdName))  thirdName = "";
                                
                                city_AreaList.add(thirdName);
                            }
                        }else{
                            city_AreaList.add("");
                        }
                        // Added once per child, in child order, so the third column lines up with
                        // the second.
                        province_AreaList.add(city_AreaList);
                    }
                    options2Items.add(cityList);
                    options3Items.add(province_AreaList);
                }else{
                    cityList.add("");
                    options2Items.add(cityList);
                    ArrayList<String> city_AreaList = new ArrayList<>();
                    city_AreaList.add("");
                    province_AreaList.add(city_AreaList);
                    options3Items.add(province_AreaList);
                }
            }
    		// Carries this call's bridge context to the handler, which passes it to
    		// showPickerView.
    		mHandler.obtainMessage(MSG_LOAD_SUCCESS, context).sendToTarget();
    	}else{
    		// Error 1000 covers a missing or empty dataSource or defaultValue after parsing.
    		JSONObject errorResult = new JSONObject();
    		errorResult.put("error", "1000");
    		errorResult.put("errorMessage", "缺少入参或入参错误");
    		context.sendBridgeResult(errorResult);
    	}
        
    }
    
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the plugin, and
     * showPickerView runs on that thread. Only MSG_LOAD_SUCCESS is acted on; other codes fall to
     * the empty default branch.
     */
    private Handler mHandler = new Handler() {
   	 	@Override
   	 	public void handleMessage(Message msg) {
   		 switch (msg.what) {
   		 case MSG_LOAD_SUCCESS:{
   			 // Uses the bridge context of the call whose parse posted this message.
   			 showPickerView((H5BridgeContext) msg.obj);
   		 }
   		 	break;
   		 default:
   			 break;
   		 	}
   	 	}
   	};
}
