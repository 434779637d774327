/*
 * Serves title-bar JavaScript calls for a page: getConfig describes the plugin and the six action
 * names it handles, onPrepare registers the same six names with the event filter, and handleEvent
 * receives each matching call. For each action, handleEvent first checks the call's parameters
 * with JsApiChecker against a spec built for that action. Only when that check passes does it
 * forward the work to the page's H5TitleViewImpl. An action added to one name list must also be
 * added to the other and given its own case in the switch.
 */
package com.mobile.mbank.h5service.plugin;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.mobile.mbank.h5biz.api.JsApiChecker;
import com.mobile.mbank.h5service.view.H5TitleViewImpl;

import java.util.ArrayList;
import java.util.List;

public class H5TitleInitPlugin extends H5SimplePlugin {

    private static List<String> eventList = new ArrayList<String>();

    private H5BridgeContext h5Bridge;

    /**
     * Builds the registration record with bundle, class name, page scope and the handled events,
     * adding one setEvents call per action name.
     */
    public static H5PluginConfig getConfig() {
        H5PluginConfig config = new H5PluginConfig();
        config.bundleName = "com-mobile-mbank-h5service-h5service";
        config.className = H5TitleInitPlugin.class.getName();
        config.scope = "page";
        // 拦截setLeftMenu事件
        config.setEvents("setLeftMenu");
        // 拦截setMiddleTitle事件
        config.setEvents("setMiddleTitle");
        // 拦截setRightMenu事件
        config.setEvents("setRightMenu");
        // 拦截showLeftMenu事件
        config.setEvents("showLeftMenu");
        // 拦截setTitleBarColor事件
        config.setEvents("setTitleBarColor");
        //拦截setStatusBarStyle事件
        config.setEvents("setStatusBarStyle");
        return config;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        // Replaced on every call, so the field always holds the bridge context of the most recent
        // event.
        h5Bridge = context;
        H5Page h5Page = (H5Page) event.getTarget();
        // The cast requires the page's title bar to be an H5TitleViewImpl; any other title bar
        // type throws ClassCastException here, before any action is checked.
        H5TitleViewImpl h5TitleViewImpl = (H5TitleViewImpl) h5Page.getH5TitleBar();
        switch (event.getAction()) {
            case "setLeftMenu": {
                if (JsApiChecker
                        .checkParamsValid(event.getParam(), context,
                                JsApiChecker.create()
                                        .withBoolean("overrideClick", false)
                                        .withJSONArray("menus", true)
                                        .build())){
                    h5TitleViewImpl.setLeftMenu(event.getParam(), context);
                }
                break;
            }
            case "setMiddleTitle": {
                if (JsApiChecker
                        .checkParamsValid(event.getParam(), context,
                                JsApiChecker.create()
                                        .withString("title", false)
                                        .withStringColor("color", false)
                                        .withString("img", false)
                                        .build())){
                    // Unlike the menu cases, setMiddleTitle and setTitleBarBg receive the whole
                    // event rather than only its parameter object.
                    h5TitleViewImpl.setMiddleTitle(event, context);
                }
                break;
            }
            case "setRightMenu": {
                if (JsApiChecker
                        .checkParamsValid(event.getParam(), context,
                                JsApiChecker.create()
                                        .withJSONArray("menus", true)
                                        .build())){
                    h5TitleViewImpl.setRightMenu(event.getParam(), context);
                }
                break;
            }
            case "showLeftMenu": {
                if (JsApiChecker
                        .checkParamsValid(event.getParam(), context,
                                JsApiChecker.create()
                                        .withBoolean("show", true)
                                        .build())){
                    h5TitleViewImpl.showLeftMenu(event.getParam(), context);
                }
                break;
            }
            case "setTitleBarColor": {
                if (JsApiChecker
                        .checkParamsValid(event.getParam(), context,
                                JsApiChecker.create()
                                        .withStringColor("color", false)
                                        .build())){
                    h5TitleViewImpl.setTitleBarBg(event, context);
                }
                break;
            }
            // The style is read only after the checker accepts it, so getIntValue sees either a
            // whole number or no value at all.
            case "setStatusBarStyle":{
                if (JsApiChecker
                        .checkParamsValid(event.getParam(), context,
                                JsApiChecker.create()
                                        .withInteger("style", false)
                                        .build())){
                    // style is a whole number (text such as "light" is refused by the checker);
                    // a missing style reads as 0.
                    int style = event.getParam().getIntValue("style");
                    h5TitleViewImpl.openTranslucentStatusBarSupport(style);
                }
            }
            // This break sits after the case block's closing brace but still ends the
            // setStatusBarStyle case before default.
            break;
            default:
                break;
        }
        // Always reports the event as handled, including when parameter validation failed or the
        // action matched no case.
        return true;
    }

    @Override
    public void onPrepare(H5EventFilter h5EventFilter) {
        // Registers the same six action names that getConfig lists; the two lists have to stay in
        // step.
        h5EventFilter.addAction("setLeftMenu");
        h5EventFilter.addAction("setMiddleTitle");
        h5EventFilter.addAction("setRightMenu");
        h5EventFilter.addAction("showLeftMenu");
        h5EventFilter.addAction("setTitleBarColor");
        h5EventFilter.addAction("setStatusBarStyle");
    }

}
