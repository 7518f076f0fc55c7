/*
 * Static helpers for messages, articles, a hospital service address, marking a message as read and
 * reading service combo cards. Each one forwards its arguments unchanged to the
 * RetrofitServiceManager HTTP service method of the same name. It then hands the Observable and
 * the caller's observer to toSubscribe. No state is kept, and replies reach the caller only
 * through that observer.
 */
package com.android.sqwsxms.http.api;

import com.android.sqwsxms.http.base.RetrofitServiceManager;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import okhttp3.ResponseBody;

public class SystemNoticeServiceApi {
    /**
     * Only userid is sent.
     */
    public static void getThreeTypeLastMessage(DisposableObserver<ResponseBody> subscriber, String userid) {

        Observable observable = RetrofitServiceManager.getInstance().getHttpService().getThreeTypeLastMessage( userid);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * The four values go out as userId, messageType, start, size; the page length here is named
     * size rather than limit.
     */
    public static void getMessagesByTypeCode(DisposableObserver<ResponseBody> subscriber, String userId,String messageType,int start,int size) {

        Observable observable = RetrofitServiceManager.getInstance().getHttpService().getMessagesByTypeCode( userId,messageType, start,size);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * start precedes limit, matching the payment helpers rather than the monitoring queries.
     */
    public static void doGetArticleByType(DisposableObserver<ResponseBody> subscriber, String ftypeName,int start,int limit) {

        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetArticleByType(  ftypeName, start, limit);
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    public static void doGetHosServUrl(DisposableObserver<ResponseBody> subscriber, String hospitalId) {

        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetHosServUrl( hospitalId );
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * The message id is an int here, unlike the string ids elsewhere. The update's result is
     * reported only through subscriber.
     */
    public static void doUpdateMessageStateRead(DisposableObserver<ResponseBody> subscriber,int id) {

        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doUpdateMessageStateRead(  id   );
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }
    /**
     * Only the hospital id is sent, so the response covers whatever that id selects.
     */
    public static void doGetAllSignServiceComboCard(DisposableObserver<ResponseBody> subscriber,String hospitalid) {

        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetAllSignServiceComboCard(  hospitalid  );
        RetrofitServiceManager.getInstance().toSubscribe(observable, subscriber);
    }
}
