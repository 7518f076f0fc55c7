/*
 * Callback contract for a tap on the bottom tab that is already selected.
 */
package com.android.sqwsxms.mvp.view.tabs.interf;

/**
 * 底部导航中再次点击当前页签时回调
 */
public interface OnTabReselectListener {
    void onTabReselect();
}
