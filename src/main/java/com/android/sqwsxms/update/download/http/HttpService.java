/*
 * Declares a Retrofit endpoint that downloads a file from a full URL as a stream, sending the
 * given value in a RANGE header so a download can resume partway.
 */
package com.android.sqwsxms.update.download.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface HttpService {

    @Streaming  //大文件流式输入输出，不设置的话retrofit会把它加载到内存
    @GET
    @Headers({"Content-type:application/octet-stream"})
    Observable<ResponseBody> download(@Header("RANGE") String start, @Url String url);
}
