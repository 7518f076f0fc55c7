// Stand-in for com.tencent.imsdk.TIMCallBack of the Tencent IM SDK (imsdk AAR, native; cannot run on a JVM).
package com.tencent.imsdk;

/**
 * 无返回值操作的回调
 */
public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
