/*
 * Stacks pages at or right of the current one behind it as shrinking, fading cards; pages left of
 * it (negative position) are left untouched.
 */
package com.android.sqwsxms.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CardTransformer implements ViewPager.PageTransformer {
	private final float scalingStart;

	public CardTransformer(float scalingStart) {
		// Stores the shrink per page of distance, so an argument of 0.8 gives 0.2 and a page at
		// position 1 scales to 0.8.
		this.scalingStart = 1f - scalingStart;
	}

	@Override
	public void transformPage(View view, float position) {
		if (position < 0)
			return;
		int pageWidth = view.getWidth();
		float scaleFactor = 1f - scalingStart * position;
		view.setAlpha(1f - position);
		view.setScaleX(scaleFactor);
		view.setScaleY(scaleFactor);

		// Shifts the page left by pageWidth * position, undoing the pager's offset so it sits
		// under the current page.
		view.setTranslationX(pageWidth * (1f - position) - pageWidth);
	}
}
