/*
 * Supplies an image version of the layer content: a rounded image view stretched to its bounds,
 * filled asynchronously by ImageWorker at the requested width and height. On success the work
 * moves to the UI thread, which sets the drawable. If the activity is still live, it reports the
 * bitmap's pixel size to the callback, which callers use to size the layer. Cancel, failure and
 * progress do nothing, so the callback fires only after a successful load.
 */
package com.mpaas.cdp.ui.layer.substance;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.alipay.mobile.beehive.util.image.ImageWorker;
import com.alipay.mobile.beehive.util.image.ImageWorkerCallback;
import com.mpaas.cdp.biz.transport.AdExecutorService;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.structure.SpaceObjectInfo;
import com.mpaas.cdp.ui.APRoundAngleImageView;
import com.mpaas.cdp.ui.layer.AbstractLayer;
import com.mpaas.cdp.util.AdLog;

/**
 * 图片浮层实现
 *
 */
public class ImgLayoutContent implements ILayoutContent {

	@Override
	public View createView(Context ctx, SpaceInfo spaceInfo, SpaceObjectInfo spaceObjectInfo) {
		// FIT_XY stretches the bitmap to whatever size the layer later assigns, so the aspect
		// ratio is kept only by the size the caller computes.
		ImageView imgView = new APRoundAngleImageView(ctx);
		imgView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imgView;
	}

	@Override
	public void loadImage(final int width, final int height, View contentView, final String hrefUrl, final ILayoutContentLoadCallback iLayoutContentLoadCallback) {

		// 这里的上下文引用使用了数组，好让在异步回调内部可以赋值为null
		final Context[] ctx = {contentView.getContext()};
		final ImageView imageView = (ImageView) contentView;

		ImageWorkerCallback callback = new ImageWorkerCallback() {

			@Override
			public void onCancel(String path) {

			}

			@Override
			public void onFailure(String path, int httpCode, String drawable) {
			}

			@Override
			public void onProgress(String path, double percent) {

			}

			@Override
			public void onStart(String path) {

			}

			@Override
			public void onSuccess(String path, final BitmapDrawable drawable) {
				// The drawable is set and the callback invoked on the UI thread.
				AdExecutorService.getInstance().excuteOnUIThread(new Runnable() {
					@Override
					public void run() {
						try {

							imageView.setImageDrawable(drawable);
							//判断Activity的状态是否存在异常，是的话直接返回
							if (ctx[0] == null || (ctx[0] instanceof Activity && ((Activity) ctx[0]).isFinishing())) {
								AdLog.d("layer show failed,activity finished");
								ctx[0] = null;
								return;
							}

							if (iLayoutContentLoadCallback != null) {
								// The reported size is the decoded bitmap's pixels; for example, a
								// 600x800 bitmap yields width 600 and height 800, which
								// StandardLayer.calcHeight scales to the screen.
								AbstractLayer.ContentSize contentRealSize = new AbstractLayer.ContentSize();
								contentRealSize.width = drawable.getBitmap().getWidth();
								contentRealSize.height = drawable.getBitmap().getHeight();
								iLayoutContentLoadCallback.onSuccess(contentRealSize);
							}
						} catch (Exception e) {
							AdLog.e("layer show error ", e);
						}
					}
				});
			}

		};

		// An exception while creating the worker or starting the load is only logged, and the
		// callback is never called.
		try {
			ImageWorker imgWorker = new ImageWorker(ctx[0]);
			imgWorker.loadImage(hrefUrl, callback, width, height);
			AdLog.d("AbstractLayer.loadImage path:" + hrefUrl + " " + width + " " + height);
		} catch (Exception e) {
			AdLog.w("layer imgload error:" + e);
		}
	}
}
