package com.mpaas.cdp.biz.misc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.cdp.structure.SpaceObjectInfo;
import com.mpaas.cdp.util.AdLog;

/**
 * Opens a non-http ad link (an app scheme) with the page that handles it.
 */
public final class ActionExecutorUtils {
    private ActionExecutorUtils() {
    }

    /**
     * 1 when a page was started, -1 when nothing handles the link.
     */
    public static int executeAction(SpaceObjectInfo spaceObjectInfo, String url) {
        Activity top = (Activity) LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get();
        Context context = top != null ? top : LauncherApplicationAgent.getInstance().getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            AdLog.w("executeAction no handler for " + url);
            return -1;
        }
        context.startActivity(intent);
        return 1;
    }
}
