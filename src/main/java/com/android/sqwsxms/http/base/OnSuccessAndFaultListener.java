/*
 * Single-callback contract through which OnSuccessAndFaultSub hands each received item to the
 * caller's code.
 */
package com.android.sqwsxms.http.base;

/**
 * 类描述：Subscriber 的SuccessAndFault 的回调接口
 *
 */

public interface OnSuccessAndFaultListener<T> {

    void onSuccess(T t);
}
