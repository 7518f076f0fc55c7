package com.android.sqwsxms.http;

import org.apache.http.Header;

/**
 * 网络请求回调。
 * 顺序：onStart，然后 onSuccess（HTTP 状态码小于 300）或 onFailure，最后 onFinish，全部在主线程执行。
 * onFailure 的 error 为实际异常：UnknownHostException、SocketTimeoutException 等网络异常时 statusCode 为 0；
 * 状态码不小于 300 时为 HttpResponseException，并带回响应头和响应体。
 * 被 AsyncHttpClient.cancelRequests 取消的请求不再回调。
 */
public abstract class AsyncHttpResponseHandler {

    public void onStart() {
    }

    public void onFinish() {
    }

    public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

    public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
