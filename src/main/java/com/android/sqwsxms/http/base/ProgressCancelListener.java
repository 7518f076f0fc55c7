/*
 * Callback for canceling the progress display, used to dispose the pending subscription.
 */
package com.android.sqwsxms.http.base;

/**
 * 简介：取消ProgressDialog的时候，取消对observable的订阅
 */
public interface ProgressCancelListener {

    void onCancelProgress();

}
