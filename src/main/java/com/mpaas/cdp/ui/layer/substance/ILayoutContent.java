/*
 * Contract for layer content: createView builds the content view, then loadImage fills it and
 * reports its real size through the callback.
 */
package com.mpaas.cdp.ui.layer.substance;

import android.content.Context;
import android.view.View;

import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.structure.SpaceObjectInfo;

/**
 * 浮层内容接口
 *
 */
public interface ILayoutContent {

	View createView(Context ctx, SpaceInfo spaceInfo, SpaceObjectInfo spaceObjectInfo);

	void loadImage(int width, int height, View contentView, String hrefUrl, ILayoutContentLoadCallback layoutContentLoadCallback);
}
