/*
 * A page-scoped H5 container plugin that follows page lifecycle events and closes groups of pages
 * when the web side asks. interceptEvent handles lifecycle events: it registers pages with
 * ActivityStackManager, posts EventBus messages and sends resume data to the web page. handleEvent
 * dispatches the close actions and the URL-stack actions. Each close operation collects pages from
 * every session of the H5Service, chooses which ones to exit, and calls exitPage on each one, so a
 * failure on one page does not stop the rest. Data passed with a pop or close is stored once as
 * shared data by saveShareData and removed by the next resume that reads it.
 */
package com.mobile.mbank.h5service.plugin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5PageLoader;
import com.alipay.mobile.h5container.api.H5Session;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.appcenter.model.H5Refer;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.mobile.mbank.common.api.utils.ActivityStackManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.simple.eventbus.EventBus;

public class H5PageExPlugin extends H5SimplePlugin {
    public static final String ADD_PAGE = "addPage";
    /**
     * Shared-data key that saveShareData writes and resume reads and then removes, so the stored
     * payload reaches only one resume.
     */
    private static final String APP_SESSION_POP_PARAM = "app_session_pop_param";
    public static final String CLEAR_PAGE = "clearPage";
    public static final String CLOSE_ALL = "closeAll";
    public static final String CLOSE_OTHER = "closeOther";
    public static final String CLOSE_TO = "closeTo";
    public static final String CLOSE_TO_EXCEPT = "closeToExcept";
    public static final String REMOVE_PAGE = "removePage";
    private static final String TAG = H5PageExPlugin.class.getSimpleName();
    /**
     * URLs pushed by addPage and removed by removePage; it stays null until onInitialize runs, so
     * those actions need initialization first.
     */
    private Stack<String> pageUrlStack;


    /**
     * Registers the plugin for page scope with the same action names that onPrepare adds to the
     * filter; an action missing from either list is not delivered here.
     */
    public static H5PluginConfig getConfig() {
        H5PluginConfig pluginConfig = new H5PluginConfig();
        pluginConfig.bundleName = "com-mobile-mbank-h5service-h5service";
        pluginConfig.className = H5PageExPlugin.class.getName();
        pluginConfig.scope = "page";
        pluginConfig.setEvents("h5PageFinished");
        pluginConfig.setEvents("h5PageClosed");
        pluginConfig.setEvents("h5PageResume");
        pluginConfig.setEvents("popWindow");

        pluginConfig.setEvents(CLOSE_ALL);
        pluginConfig.setEvents(CLOSE_OTHER);
        pluginConfig.setEvents(CLOSE_TO);
        pluginConfig.setEvents(CLOSE_TO_EXCEPT);

        pluginConfig.setEvents(ADD_PAGE);
        pluginConfig.setEvents(REMOVE_PAGE);
        pluginConfig.setEvents(CLEAR_PAGE);
        return pluginConfig;
    }

    /**
     * Each plugin instance gets its own URL stack, created here before any addPage, removePage or
     * clearPage call.
     */
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
        this.pageUrlStack = new Stack();
    }

    /**
     * Empties the URL stack when the plugin is released.
     */
    public void onRelease() {
        super.onRelease();
        this.pageUrlStack.clear();
    }

    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("h5PageClosed");
        filter.addAction("h5PageFinished");
        filter.addAction("h5PageResume");
        filter.addAction("popWindow");

        filter.addAction(CLOSE_ALL);
        filter.addAction(CLOSE_OTHER);
        filter.addAction(CLOSE_TO);
        filter.addAction(CLOSE_TO_EXCEPT);

        filter.addAction(ADD_PAGE);
        filter.addAction(REMOVE_PAGE);
        filter.addAction(CLEAR_PAGE);
    }


    /**
     * Returns true only for h5PageResume, which marks that event as handled here; closed, finished
     * and popWindow return false after their side effects so the event can still reach other
     * handlers.
     */
    public boolean interceptEvent(H5Event event, H5BridgeContext bridgeContext) {
        String action = event.getAction();

        if ("h5PageClosed".equals(action)) {
            H5Page h5page = event.getH5page();
            if(h5page != null) {
                String h5PageUrlStr = h5page.getUrl();
                // Only a live-video detail URL carrying both playType and primaryKey parameters
                // triggers the ClosePage post; all three substrings must be present.
                if(h5PageUrlStr.contains("/ynet_live_video/liveLeopard/videoDetail.html?") && h5PageUrlStr.contains("playType=") && h5PageUrlStr.contains("primaryKey=")){
                    EventBus.getDefault().post("关闭播放页","ClosePage");
                }
            }

            // Runs for every close event, even when the page above was null.
            ActivityStackManager.getInstance().removePage(event.getH5page());
        } else {
            if ("h5PageFinished".equals(action)) {
                // A page is added to ActivityStackManager once it finishes loading, and its URL is
                // posted under the H5_PAGE_FINISHED tag.
                ActivityStackManager.getInstance().addPage(event.getH5page());
                EventBus.getDefault().post(event.getH5page().getUrl(),"H5_PAGE_FINISHED");
            } else {
                if ("h5PageResume".equals(action)) {
                    resume(event, bridgeContext);
                    return true;
                }
                if ("popWindow".equals(action)) {
                    popWindow(event);
                }
            }
        }
        return false;
    }

    /**
     * Returns true for each listed action, including the no-op closePage branch, and false for any
     * other action so the event is left unhandled.
     */
    public boolean handleEvent(H5Event event, H5BridgeContext bridgeContext) {
        String action = event.getAction();
        if (CLOSE_ALL.equals(action)) {
            closeAll(event, bridgeContext);
        } else {
            if (CLOSE_OTHER.equals(action)) {
                closeOther(event, bridgeContext);
            } else if (CLOSE_TO.equals(action)) {
                closeTo(event, bridgeContext);
            } else if ("closePage".equals(action)) {
                // closePage is accepted but not acted on
            } else if (CLOSE_TO_EXCEPT.equals(action)) {
                closeToExcept(event, bridgeContext);
            } else if (ADD_PAGE.equals(action)) {
                addPage(event, bridgeContext);
            } else if (REMOVE_PAGE.equals(action)) {
                removePage(event, bridgeContext);
            } else if (CLEAR_PAGE.equals(action)) {
                clearPage(event, bridgeContext);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Pushes without checking for duplicates, so the same URL can appear on the stack more than
     * once.
     */
    private void addPage(H5Event event, H5BridgeContext bridgeContext){
        H5Page h5Page = (H5Page)event.getTarget();
        LoggerFactory.getTraceLogger().debug(TAG, "addPage url:" + h5Page.getUrl());
        pageUrlStack.push(h5Page.getUrl());
    }

    private void removePage(H5Event event, H5BridgeContext bridgeContext){
        H5Page h5Page = (H5Page)event.getTarget();
        LoggerFactory.getTraceLogger().debug(TAG, "removePage url:" + h5Page.getUrl());
        // Stack.remove(Object) deletes only the first equal URL, so a URL pushed twice needs two
        // removePage events to disappear.
        pageUrlStack.remove(h5Page.getUrl());
    }

    private void clearPage(H5Event event, H5BridgeContext bridgeContext){
        pageUrlStack.clear();
    }

    /**
     * Reads and deletes one-shot values from the session data and the shared app data, then sends
     * one "resume" event whose "data" comes from the session pop value first, or otherwise from
     * the app value. Both sources are cleared even when only one is used. A value that parses as
     * an object, for example {"a":1}, is sent as an object. One that parses as an array, for
     * example [1,2], is sent as an array. If neither parse gives a value, it is sent as the raw
     * string.
     */
    private void resume(H5Event event, H5BridgeContext bridgeContext) {
        H5Page h5Page = (H5Page) event.getTarget();
        String popParam = h5Page.getSession().getData().remove("h5_session_pop_param");
        String appParam = getH5Service().getSharedData(APP_SESSION_POP_PARAM);
        getH5Service().removeSharedData(APP_SESSION_POP_PARAM);
        String resumeParam = h5Page.getSession().getData().remove("h5_session_resume_param");
        String pageResume = h5Page.getSession().getData().remove("h5_page_resume");
        // Any non-empty h5_page_resume value produces a separate "pageResume" event, sent before
        // the "resume" event.
        if (!TextUtils.isEmpty(pageResume)) {
            H5Log.d(TAG, "sendToWeb page event pageResume");
            bridgeContext.sendToWeb("pageResume", null, null);
        }

        JSONObject object = new JSONObject();
        JSONObject data;
        if (!TextUtils.isEmpty(popParam)) {
            data = H5Utils.parseObject(popParam);
            if (data != null) {
                object.put("data", data);
            } else {
                JSONArray array = H5Utils.parseArray(popParam);
                if (array != null) {
                    object.put("data", array);
                } else {
                    object.put("data", popParam);
                }
            }
        } else {
            if (!TextUtils.isEmpty(appParam)) {
                data = H5Utils.parseObject(appParam);
                if (data != null) {
                    object.put("data", data);
                } else {
                    JSONArray array = H5Utils.parseArray(appParam);
                    if (array != null) {
                        object.put("data", array);
                    } else {
                        object.put("data", appParam);
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(resumeParam)) {
            // resumeParams is parsed only as a JSON object.
            object.put("resumeParams", H5Utils.parseObject(resumeParam));
        }
        LoggerFactory.getTraceLogger().debug(TAG, "sendToWeb page event resume");
        bridgeContext.sendToWeb("resume", object, null);
        // isPageClose is a static flag; clearing it here means the refer URL update and
        // H5_AL_PAGE_RESUME happen once each time the flag is set.
        if (H5PageLoader.isPageClose) {
            h5Page.getPageData().setReferUrl(H5Refer.referUrl);
            LoggerFactory.getTraceLogger().debug(TAG, "h5page resume, getRefer : " + H5Refer.referUrl);
            h5Page.sendEvent("H5_AL_PAGE_RESUME", null);
            H5PageLoader.isPageClose = false;
        }
    }

    /**
     * Stores the popped data only when the current session holds exactly one page and more than
     * one session exists, so that the next resume in another session can read it through
     * APP_SESSION_POP_PARAM.
     */
    private void popWindow(H5Event event) {
        JSONObject args = event.getParam();
        H5Page curPage = (H5Page) event.getTarget();
        H5Page page = curPage.getSession().getTopPage();
        if (args != null && page != null && curPage.getSession().getPages().size() == 1 && getH5Service().getSessions().size() > 1) {
            this.saveShareData(args);
        }

    }

    /**
     * Exits every H5Activity page in every session, then exits the target page itself and replies
     * with result true. Any exception is reported as UNKNOWN_ERROR instead.
     */
    private void closeAll(H5Event event, H5BridgeContext bridgeContext) {
        try {
            closeH5Pages();
            JSONObject response = new JSONObject();
            response.put("result", true);
            H5Page h5Page = (H5Page) event.getTarget();
            h5Page.exitPage();
            Map<String, String> buildAlbodyExtras = new HashMap(2);
            buildAlbodyExtras.put("data", "result");
            buildAlbodyExtras.put("callBack", response.toJSONString());
            bridgeContext.sendBridgeResult(response);
        } catch (Exception e) {
            Map<String, String> buildAlbodyExtras = new HashMap(2);
            buildAlbodyExtras.put("data", "result");
            buildAlbodyExtras.put("errMsg", e.toString());
            e.printStackTrace();
            bridgeContext.sendError(event, H5Event.Error.UNKNOWN_ERROR);
        }
    }

    /**
     * Uses two passes. tryH5SessionClose exits pages whose URL differs from the target's URL.
     * closeH5Pages then exits every H5Activity page that is not the target object itself, which
     * also closes other pages that share the target's URL.
     */
    private void closeOther(H5Event event, H5BridgeContext bridgeContext) {
        try {
            tryH5SessionClose(event, bridgeContext);
            closeH5Pages((H5Page) event.getTarget());
            JSONObject response = new JSONObject();
            response.put("result", true);
            Map<String, String> buildAlbodyExtras = new HashMap(2);
            buildAlbodyExtras.put("data", "result");
            buildAlbodyExtras.put("callBack", response.toJSONString());
            bridgeContext.sendBridgeResult(response);
        } catch (Exception e) {
            Map<String, String> buildAlbodyExtras = new HashMap(2);
            buildAlbodyExtras.put("data", "result");
            buildAlbodyExtras.put("errMsg", e.toString());
            e.printStackTrace();
            bridgeContext.sendError(event, H5Event.Error.UNKNOWN_ERROR);
        }
    }

    /**
     * Exits every page above a chosen position in the list of all pages sorted by pageId. The
     * position is taken from the "index" parameter if given, otherwise from the first exact "url"
     * match, otherwise from the first "urlPattern" match, and otherwise it is the last page, in
     * which case nothing closes. For example, with 5 pages and index 2, pages 3 and 4 exit.
     */
    private boolean closeTo(H5Event event, H5BridgeContext bridgeContext) {
        Stack<H5Page> pageStack = new Stack();
        Set<H5Page> exitPages = new HashSet();

        try {
            Stack<H5Session> sessions = this.getH5Service().getSessions();
            for (H5Session h5Session : sessions) {
                pageStack.addAll(h5Session.getPages());
            }

            // Ascending pageId order merges the pages of all sessions into one sequence, so an
            // index counts across sessions.
            Collections.sort(pageStack, new Comparator<H5Page>() {
                public int compare(H5Page lhs, H5Page rhs) {
                    int l = lhs.getPageId();
                    int r = rhs.getPageId();
                    return Integer.compare(l, r);
                }
            });
            // Integer.MAX_VALUE is the "not chosen yet" sentinel, which getUrlIndex also returns
            // when nothing matches.
            int index = Integer.MAX_VALUE;
            JSONObject args = event.getParam();
            if (args != null && args.containsKey("index")) {
                index = H5Utils.getInt(args, "index", index);
            }

            String url;
            if (index == Integer.MAX_VALUE) {
                url = H5Utils.getString(args, "url", null);
                index = this.getUrlIndex(pageStack, url, false);
            }

            if (index == Integer.MAX_VALUE) {
                url = H5Utils.getString(args, "urlPattern", null);
                index = this.getUrlIndex(pageStack, url, true);
            }

            if (index == Integer.MAX_VALUE) {
                index = pageStack.size() - 1;
            }

            int size = pageStack.size();
            // Clamps very negative indexes. With size 5, an index of -10 becomes -5, which maps to
            // -1 below, so every page from position 0 exits.
            if (index + size < 0) {
                index = -size;
            }
            // negative index counts from the end of the stack
            if (index < 0) {
                // With size 5, index -1 becomes 5 - 1 - 1 = 3, so only page 4 exits; a positive
                // index at or beyond size leaves the loop empty.
                index = size + index - 1;
            }

            int toIndex = size - 1;

            for (int i = index + 1; i <= toIndex; ++i) {
                H5Page h5Page = pageStack.get(i);
                exitPages.add(h5Page);
            }

            // The payload is saved only when at least one page will actually close.
            if (exitPages.size() > 0) {
                this.saveShareData(args);
            }

            // Every exit runs inside its own try, so a Throwable from one page is logged and the
            // remaining pages still close.
            for (H5Page h5Page : exitPages) {
                try {
                    h5Page.exitPage();
                } catch (Throwable throwable) {
                    LoggerFactory.getTraceLogger().error(TAG, throwable);
                }
            }
        } catch (Exception e) {
            Map<String, String> buildAlbodyExtras = new HashMap(2);
            buildAlbodyExtras.put("data", "result");
            buildAlbodyExtras.put("errMsg", e.toString());
            e.printStackTrace();
            return false;
        } finally {
            // Clears the local collections on every path, including the error path.
            pageStack.clear();
            exitPages.clear();
        }

        return false;
    }

    /**
     * Works like closeTo, except that it ignores any "index" parameter, so the position comes only
     * from "url", "urlPattern" or the last page. It also never exits the event's target page, even
     * when that page lies above the chosen position.
     */
    private boolean closeToExcept(H5Event event, H5BridgeContext bridgeContext) {
        H5Page targetPage = (H5Page) event.getTarget();
        Stack<H5Page> pageStack = new Stack();
        Set<H5Page> exitPages = new HashSet();

        try {
            Stack<H5Session> sessions = this.getH5Service().getSessions();
            for (H5Session h5Session : sessions) {
                pageStack.addAll(h5Session.getPages());
            }

            Collections.sort(pageStack, new Comparator<H5Page>() {
                public int compare(H5Page lhs, H5Page rhs) {
                    int l = lhs.getPageId();
                    int r = rhs.getPageId();
                    return Integer.compare(l, r);
                }
            });
            int index = Integer.MAX_VALUE;
            JSONObject args = event.getParam();
            String url;
            if (index == Integer.MAX_VALUE) {
                url = H5Utils.getString(args, "url", null);
                index = this.getUrlIndex(pageStack, url, false);
            }

            if (index == Integer.MAX_VALUE) {
                url = H5Utils.getString(args, "urlPattern", null);
                index = this.getUrlIndex(pageStack, url, true);
            }

            if (index == Integer.MAX_VALUE) {
                index = pageStack.size() - 1;
            }

            int size = pageStack.size();
            if (index + size < 0) {
                index = -size;
            }
            // negative index counts from the end of the stack
            if (index < 0) {
                index = size + index - 1;
            }

            int toIndex = size - 1;

            for (int i = index + 1; i <= toIndex; ++i) {
                H5Page h5Page = pageStack.get(i);
                exitPages.add(h5Page);
            }

            if (exitPages.size() > 0) {
                this.saveShareData(args);
            }

            for (H5Page h5Page : exitPages) {
                // The target page is skipped here, so it survives even though it is counted in
                // exitPages and can trigger saveShareData.
                if (h5Page != targetPage) {
                    try {
                        h5Page.exitPage();
                    } catch (Throwable throwable) {
                        LoggerFactory.getTraceLogger().error(TAG, throwable);
                    }
                }
            }
        } catch (Exception e) {
            Map<String, String> buildAlbodyExtras = new HashMap(2);
            buildAlbodyExtras.put("data", "result");
            buildAlbodyExtras.put("errMsg", e.toString());
            e.printStackTrace();
            return false;
        } finally {
            pageStack.clear();
            exitPages.clear();
        }

        return false;
    }

    /**
     * Exits the first page whose URL matches each regex in the "urls" array; two patterns that
     * match the same page are collapsed by the set. If "urls" is absent, urls is null and the
     * NullPointerException it causes is caught below, so the method returns false.
     */
    private boolean closePage(H5Event event, H5BridgeContext bridgeContext) {
        Stack<H5Page> pageStack = new Stack();
        Set<H5Page> exitPages = new HashSet();

        try {
            Stack<H5Session> sessions = this.getH5Service().getSessions();
            for (H5Session h5Session : sessions) {
                pageStack.addAll(h5Session.getPages());
            }

            Collections.sort(pageStack, new Comparator<H5Page>() {
                public int compare(H5Page lhs, H5Page rhs) {
                    int l = lhs.getPageId();
                    int r = rhs.getPageId();
                    return Integer.compare(l, r);
                }
            });
            JSONObject args = event.getParam();
            JSONArray urls = H5Utils.getJSONArray(args, "urls", null);

            for (int i = 0; i < urls.size(); ++i) {
                String url = urls.getString(i);
                int index = this.getUrlIndex(pageStack, url, true);
                // Rejects the Integer.MAX_VALUE sentinel that getUrlIndex returns when a pattern
                // matches no page.
                if (index < pageStack.size()) {
                    H5Page h5Page = pageStack.get(index);
                    exitPages.add(h5Page);
                }
            }

            if (exitPages.size() > 0) {
                this.saveShareData(args);
            }

            for (H5Page h5Page : exitPages) {
                try {
                    h5Page.exitPage();
                } catch (Throwable throwable) {
                    LoggerFactory.getTraceLogger().error(TAG, throwable);
                }
            }
        } catch (Exception e) {
            Map<String, String> buildAlbodyExtras = new HashMap(2);
            buildAlbodyExtras.put("data", "result");
            buildAlbodyExtras.put("errMsg", e.toString());
            e.printStackTrace();
            return false;
        } finally {
            pageStack.clear();
            exitPages.clear();
        }

        return false;
    }

    /**
     * Returns the position of the first page whose URL either equals target or contains a regex
     * match for it. Matching uses find, so the pattern "detail\\.html" matches
     * ".../detail.html?id=1". The result is Integer.MAX_VALUE when target is empty, the stack is
     * null or empty, or no page matches. An invalid pattern throws PatternSyntaxException, which
     * lands in the caller's catch.
     */
    private int getUrlIndex(Stack<H5Page> pageStack, String target, boolean isRegular) {
        int index = Integer.MAX_VALUE;
        if (!TextUtils.isEmpty(target) && pageStack != null && !pageStack.isEmpty()) {
            int size = pageStack.size();

            for (int i = 0; i <= size - 1; ++i) {
                H5Page h5Page = (H5Page) pageStack.get(i);
                String url = h5Page.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    if (!isRegular) {
                        if (target.equals(url)) {
                            index = i;
                            break;
                        }
                    } else {
                        // The pattern is compiled again for each page, so an invalid pattern fails
                        // only when a page with a non-empty URL is reached.
                        Pattern pattern = Pattern.compile(target);
                        Matcher matcher = pattern.matcher(url);
                        if (matcher.find()) {
                            index = i;
                            break;
                        }
                    }
                }
            }

            return index;
        } else {
            return index;
        }
    }

    /**
     * Exits each page in every session whose URL differs from the target's URL and whose context
     * is an H5Activity. It returns false without closing anything when the event target is not an
     * H5Page.
     */
    private boolean tryH5SessionClose(H5Event event, H5BridgeContext bridgeContext) {
        if (event.getTarget() instanceof H5Page) {
            H5Page currentH5Page = (H5Page) event.getTarget();
            String currentUrl = currentH5Page.getUrl();
            Stack<H5Session> sessions = this.getH5Service().getSessions();
            Set<H5Page> exitPages = new HashSet();

            for (H5Session h5Session : sessions) {
                Stack<H5Page> pageStack = h5Session.getPages();

                for (H5Page h5Page : pageStack) {
                    // Pages without a context are skipped, as are pages with the same URL as the
                    // current page.
                    if (!TextUtils.equals(h5Page.getUrl(), currentUrl) && h5Page.getContext() != null) {
                        Context context = h5Page.getContext().getContext();
                        if (context instanceof Activity) {
                            ComponentName componentName = ((Activity) context).getComponentName();
                            String activityName = componentName.getClassName();
                            if ("com.alipay.mobile.nebulacore.ui.H5Activity".equals(activityName)) {
                                exitPages.add(h5Page);
                            }
                        }
                    }
                }
            }

            for (H5Page h5Page : exitPages) {
                try {
                    h5Page.exitPage();
                } catch (Throwable throwable) {
                    LoggerFactory.getTraceLogger().error(TAG, throwable);
                }
            }

            exitPages.clear();
            return true;
        } else {
            return false;
        }
    }

    private void closeH5Pages() {
        this.closeH5Pages(null);
    }

    /**
     * Exits every page hosted by the container's H5Activity class, except pageWithOut when it is
     * non-null; pages in other activities are left open. Pages are collected into a set first and
     * exited afterwards, so the session stacks are not being iterated while exitPage may change
     * them.
     */
    private void closeH5Pages(H5Page pageWithOut) {
        Stack<H5Session> sessions = this.getH5Service().getSessions();
        Set<H5Page> exitPages = new HashSet();
        if (sessions != null) {
            for (H5Session h5Session : sessions) {
                Stack<H5Page> pageStack = h5Session.getPages();
                if (pageStack == null) {
                    continue;
                }

                for (H5Page h5Page : pageStack) {
                    if (pageWithOut == null || pageWithOut != h5Page) {
                        Context context = h5Page.getContext().getContext();
                        if (context instanceof Activity) {
                            ComponentName componentName = ((Activity) context).getComponentName();
                            String activityName = componentName.getClassName();
                            if ("com.alipay.mobile.nebulacore.ui.H5Activity".equals(activityName)) {
                                exitPages.add(h5Page);
                            }
                        }
                    }
                }
            }
        }

        for (H5Page h5Page : exitPages) {
            try {
                h5Page.exitPage();
            } catch (Throwable throwable) {
                LoggerFactory.getTraceLogger().error(TAG, throwable);
            }
        }

        exitPages.clear();
    }

    /**
     * Stores only a non-empty "data" object, serialized as a JSON string, under
     * APP_SESSION_POP_PARAM for resume to read; an absent or empty "data" leaves earlier shared
     * data unchanged.
     */
    private void saveShareData(JSONObject args) {
        JSONObject paramData = H5Utils.getJSONObject(args, "data", null);
        if (paramData != null && !paramData.isEmpty()) {
            this.getH5Service().setSharedData(APP_SESSION_POP_PARAM, paramData.toJSONString());
        }

    }

    /**
     * The top session is the last element of the session stack; the result is null when the
     * service is missing or there are no sessions.
     */
    public H5Session getH5SessionTop() {
        H5Service h5Service = this.getH5Service();
        return h5Service != null && h5Service.getSessions().size() > 0 ? h5Service.getSessions().get(h5Service.getSessions().size() - 1) : null;
    }

    /**
     * Returns the top page of the last session, with the same null cases as getH5SessionTop.
     */
    public H5Page getH5PageTop() {
        H5Service h5Service = this.getH5Service();
        return h5Service != null && h5Service.getSessions().size() > 0 ? h5Service.getSessions().get(h5Service.getSessions().size() - 1).getTopPage() : null;
    }

    /**
     * Looks the service up on each call instead of caching it.
     */
    private H5Service getH5Service() {
        return (H5Service) H5Utils.getExtServiceByInterface(H5Service.class.getName());
    }
}
