/*
 * Implemented by a tab host so that a child screen can forward its onActivityResult arguments
 * unchanged.
 */
package com.android.sqwsxms.sdk;

import android.content.Intent;

/**
 * 标签页中的子界面把 onActivityResult 转交给宿主
 */
public interface OnTabActivityResultListener {

    void onTabActivityResult(int requestCode, int resultCode, Intent data);
}
