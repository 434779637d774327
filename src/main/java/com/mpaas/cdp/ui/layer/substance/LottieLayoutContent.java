/*
 * Supplies a Lottie version of the layer content, using a CDPLottiePlayer built from the object's
 * href URL and an optional LOTTIE_DEFAULT_RES fallback. loadImage ignores the width, height and
 * URL it is given. It starts the player's async initialization from a background executor task. On
 * success it moves to the UI thread, where it makes the player visible, starts playback and
 * notifies the callback.
 */
package com.mpaas.cdp.ui.layer.substance;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alipay.android.phone.lottie.LottieComposition;
import com.mpaas.cdp.biz.misc.AdMisc;
import com.mpaas.cdp.biz.transport.AdExecutorService;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.structure.SpaceObjectInfo;
import com.mpaas.cdp.ui.layer.AbstractLayer;
import com.mpaas.cdp.util.AdLog;
import com.mpaas.mobile.beehive.lottie.CDPLottiePlayer;

/**
 * lottie浮层实现
 *
 */
public class LottieLayoutContent implements ILayoutContent {

	@Override
	public View createView(Context ctx, SpaceInfo spaceInfo, SpaceObjectInfo spaceObjectInfo) {
		// opt is true only when the space ext value LOWERDEVICE_SENSITIVE equals exactly "true"; a
		// missing value leaves it false.
		boolean opt = TextUtils.equals(AdMisc.getValueInSpaceExtInfo(spaceInfo, "LOWERDEVICE_SENSITIVE"), "true");
		return new CDPLottiePlayer(ctx, spaceObjectInfo.getHrefUrl(), null, SpaceInfo.spaceObjectInfoExtInfo(spaceObjectInfo, "LOTTIE_DEFAULT_RES"), opt);
	}

	@Override
	public void loadImage(int width, int height, View contentView, String hrefUrl, final ILayoutContentLoadCallback iLayoutContentLoadCallback) {
		// A null content view makes the call a no-op, and the callback never fires.
		if (contentView != null) {
			final CDPLottiePlayer lottiePlayer = (CDPLottiePlayer) contentView;
			AdLog.d("AbstractLayer.getLottileView ");

			// 在后台线程初始化动画，成功后回到主线程展示
			AdExecutorService.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					try {
						CDPLottiePlayer.LottieInitCallback lottieInitCallback = new CDPLottiePlayer.LottieInitCallback() {
							@Override
							public void onSuccess(boolean fromNetwork, LottieComposition lottieComposition) {
								AdExecutorService.getInstance().excuteOnUIThread(new Runnable() {
									@Override
									public void run() {
										AdLog.d("initLottieAnimationAsync onSuccess() will show and play");
										// Visibility is set here, on the UI thread, only after the
										// composition has loaded.
										lottiePlayer.setVisibility(View.VISIBLE);
										// 执行动画
										lottiePlayer.play();

										lottiePlayer.getComposition().getBounds();

										if (iLayoutContentLoadCallback != null) {
											AbstractLayer.ContentSize contentRealSize = new AbstractLayer.ContentSize();
											// The ContentSize is freshly constructed, with no
											// width or height assigned from the composition.
											iLayoutContentLoadCallback.onSuccess(contentRealSize);
										}
									}
								});
							}

							@Override
							public void onFail(int errorCode, String error) {
								AdLog.e("initLottieAnimationAsync onFail() errorCode: " + errorCode + ", msg: " + error);
							}
						};
						lottiePlayer.initLottieAnimationAsync(lottieInitCallback);
					} catch (Exception e) {
						AdLog.e("AbstractLayer.getLottileView", e);
					}
				}
			});


		}


	}
}
