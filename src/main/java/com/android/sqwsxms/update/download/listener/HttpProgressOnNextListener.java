/*
 * Base callback for a download: subclasses must handle results and progress, while completion and
 * error default to doing nothing.
 */
package com.android.sqwsxms.update.download.listener;

public abstract class HttpProgressOnNextListener<T> {

    /**
     * 成功后的回调
     */
    public abstract void onNext(T t);

    /**
     * 完成
     */
    public void onComplete() {
    }

    /**
     * 失败或错误的回调
     */
    public void onError(Throwable e) {

    }

    /**
     * 刷新
     */
    public abstract void updateProgress(long readLength, long countLength);

}
