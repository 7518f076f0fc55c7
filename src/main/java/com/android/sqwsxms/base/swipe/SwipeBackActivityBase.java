/*
 * Contract for activities whose swipe-back layout can be toggled and finished.
 */
package com.android.sqwsxms.base.swipe;

interface SwipeBackActivityBase {
	SwipeBackLayout getSwipeBackLayout();
	void setSwipeBackEnable(boolean enable);
	void scrollToFinishActivity();

}
