/*
 * Maps a resource type to its content: IMAGE to image content, LOTTIE to Lottie content, and
 * anything else, including null, to null.
 */
package com.mpaas.cdp.ui.layer.substance;

import com.mpaas.cdp.ui.layer.AbstractLayer;

/**
 * 浮层实现工厂
 *
 */
public class SubstanceCreator {

	public static ILayoutContent create(AbstractLayer.ResType resType) {
		return resType == AbstractLayer.ResType.IMAGE ? new ImgLayoutContent() : (resType == AbstractLayer.ResType.LOTTIE ? new LottieLayoutContent() : null);
	}
}
