/*
 * Contract for starting a bound download from a URL string.
 */
package com.android.sqwsxms.bluetooth.update.impl;

/**
 * 更新接口 绑定后台下载服务
 */
public interface VersionUpdateImpl {
    void bindService(String url);
}
