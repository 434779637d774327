/*
 * Loads the menu link list as JSON, from the field when it is set and otherwise from the bundled
 * "menuLinkList.json" asset. It HTML-unescapes the text, parses it into a MenuListBean and stores
 * that in AppCache under the MenuListBean class. It runs as a Runnable task.
 */
package com.mobile.mbank.search.pipeline;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mobile.mbank.common.api.data.AppCache;
import com.mobile.mbank.common.api.utils.FileUtil;
import com.mobile.mbank.search.model.MenuListBean;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * 描述：菜单列表解析 Pipeline
 *
 */
public class MenuListPipeline implements Runnable {

    private String menusInfoJson;

    @Override
    public void run() {
        loadMenuLink();
    }

    /**
     * 解析菜单列表数据
     */
    private void loadMenuLink() {
        MenuListBean menuListBean;
        if (TextUtils.isEmpty(menusInfoJson)) {
            menusInfoJson = FileUtil.getStringFromAssets("menuLinkList.json", LauncherApplicationAgent.getInstance().getApplicationContext());
        }
        try {
            // Entities are unescaped before parsing. Any parse or cache failure is only printed,
            // so nothing new is stored in AppCache.
            menuListBean = JSON.parseObject(StringEscapeUtils.unescapeHtml4(menusInfoJson), MenuListBean.class);
            AppCache.getInstance().putObject(MenuListBean.class, menuListBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
