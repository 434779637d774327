package com.mobile.mbank.template.api.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleYTransformer implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.9f;
	public static final float DEFAULT_CENTER = 0.5f;

	@Override
	public void transformPage(View page, float position) {
		int pageWidth = page.getWidth();
		int pageHeight = page.getHeight();

		page.setScaleX(0.999f);
		// Integer division, so odd sizes round the pivot down by half a pixel.
		page.setPivotY(pageHeight / 2);
		page.setPivotX(pageWidth / 2);

		if (position < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.
			page.setScaleX(MIN_SCALE);
			page.setScaleY(MIN_SCALE);
			page.setPivotX(pageWidth);
		} else if (position <= 1) { // [-1,1]
			// Modify the default slide transition to shrink the page as well
			if (position < 0) {
				// Example: position -0.5 gives scale 0.95 and pivot 0.75 of the width; at -1 the
				// pivot reaches the right edge, matching the off-screen branch.
				float scaleFactor = MIN_SCALE + (1 + position) * (1 - MIN_SCALE);
				page.setScaleX(scaleFactor);
				page.setScaleY(scaleFactor);
				page.setPivotX(pageWidth * (DEFAULT_CENTER + DEFAULT_CENTER * (-position)));
			} else {
				// Example: position 0.5 gives scale 0.95 and pivot 0.25 of the width; at 1 the
				// pivot reaches 0, matching the off-screen branch.
				float scaleFactor = MIN_SCALE + (1 - position) * (1 - MIN_SCALE);
				page.setScaleX(scaleFactor);
				page.setScaleY(scaleFactor);
				page.setPivotX(pageWidth * (DEFAULT_CENTER * (1 - position)));
			}

		} else { // (1,+Infinity]
			// This page is way off-screen to the right.
			page.setPivotX(0);
			page.setScaleX(MIN_SCALE);
			page.setScaleY(MIN_SCALE);
		}
	}

}
