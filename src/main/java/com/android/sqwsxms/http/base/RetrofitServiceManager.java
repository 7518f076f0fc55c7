/*
 * Builds one Retrofit client for RequestService and routes its calls through RxJava threads.
 * getInstance lazily creates the single manager. Its constructor wires an OkHttp client with fixed
 * timeouts into Retrofit, with Gson conversion and RxJava 2 call adapters. Callers fetch the proxy
 * with getHttpService, build an Observable from it and hand it to toSubscribe.
 */
package com.android.sqwsxms.http.base;

import com.android.sqwsxms.http.RequestService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 简介：Retrofit 管理类，生成 RequestService 并订阅请求
 * RequestService 的每个接口都写了完整地址，BASE_URL 只为构建 Retrofit。
 */
public class RetrofitServiceManager {
    private static final String BASE_URL = "http://www.health-server.example:8804/";
    /**
     * Applied separately to connect, read and write, so each of those phases of a request may take
     * up to 15 seconds on its own.
     */
    private static final int DEFAULT_TIME_OUT = 15;//超时时间(秒)

    private static RetrofitServiceManager instance;
    private final RequestService httpService;

    private RetrofitServiceManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        httpService = retrofit.create(RequestService.class);
    }

    /**
     * Synchronized so that two threads calling at the same time cannot each construct a manager
     * and its Retrofit proxy.
     */
    public static synchronized RetrofitServiceManager getInstance() {
        if (instance == null) {
            instance = new RetrofitServiceManager();
        }
        return instance;
    }

    public RequestService getHttpService() {
        return httpService;
    }

    /**
     * 在 io 线程请求，在主线程回调
     */
    public <T> void toSubscribe(Observable<T> observable, DisposableObserver<T> subscriber) {
        // Work and disposal run on the io pool, while results reach the observer on the Android
        // main thread; the caller keeps the observer so it can dispose it later.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
