/*
 * Keeps a static map from space code to info on float views that have been shown; AdFloatView.show
 * adds an entry each time it displays one.
 */
package com.mpaas.cdp.ui.floatview;

import com.mpaas.cdp.structure.SpaceInfo;

import java.util.HashMap;
import java.util.Map;

public class FloatViewManager {

    public static class ShowingFloatViewInfo{
        SpaceInfo spaceInfo;
    }

    public static Map<String, ShowingFloatViewInfo> showingFloatViews = new HashMap<>();

    /**
     * A second put for the same space code replaces the earlier entry.
     */
    public static void addShowingInfo(String spaceCode,ShowingFloatViewInfo showingFloatViewInfo){
        showingFloatViews.put(spaceCode,showingFloatViewInfo);
    }

}
