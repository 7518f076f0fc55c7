/*
 * Sends the friend and family requests and lookups. Each static method builds an Observable from
 * the shared HTTP service with its arguments and passes it, with the caller's observer, to
 * RetrofitServiceManager.toSubscribe. The observer receives the raw ResponseBody; nothing is
 * cached or returned here.
 */
package com.android.sqwsxms.http.api;

import com.android.sqwsxms.http.base.RetrofitServiceManager;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 好友
 */

public class FriendServiceApi {

    /**
     *  申请成为好友
     * @param subscriber
     * @param senderId
     * @param receiverId
     * @param state
     */
    public static void doRequestFriend(DisposableObserver<ResponseBody> subscriber, String senderId, String receiverId,
                                       String state){
        // Forwards the sender id, receiver id and state by position, in that order.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doRequestFriend(senderId,
                receiverId, state);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     *  回复好友请求
     * @param subscriber
     * @param senderId
     * @param receiverId
     * @param agree
     */
    public static void doReplyFriendRequest(DisposableObserver<ResponseBody> subscriber, String senderId, String receiverId,
                                            String agree, String appid, String mchid){
        // Besides the three documented values, appid and mchid are also forwarded. All five
        // Strings go by position, so their order must match the service method.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doReplyFriendRequest(senderId,
                receiverId, agree, appid, mchid);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }


    /**
     *  申请成为家人
     * @param subscriber
     * @param senderId
     * @param receiverId
     * @param state
     */
    public static void doRequestFamily(DisposableObserver<ResponseBody> subscriber, String senderId, String receiverId,
                                       String state){
        // Same shape as doRequestFriend, but calls the family endpoint.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doRequestFamily(senderId,
                receiverId, state);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     *  回复家人请求
     * @param subscriber
     * @param senderId
     * @param receiverId
     * @param agree
     */
    public static void doReplyFamilyRequest(DisposableObserver<ResponseBody> subscriber, String senderId, String receiverId,
                                            String agree, String appid, String mchid){
        // Uses the same five-String order as doReplyFriendRequest, sent to the family reply
        // endpoint.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doReplyFamilyRequest(senderId,
                receiverId, agree, appid, mchid);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }


    /**
     *  得到通讯录列表
     * @param subscriber
     * @param fid
     */
    public static void doGetMyFriends(DisposableObserver<ResponseBody> subscriber, String fid){
        // Forwards the single user id unchanged.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetMyFriends(fid);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     * 得到家人列表
     * @param subscriber
     * @param fid
      */
    public static void doGetMyFamilys(DisposableObserver<ResponseBody> subscriber, String fid){
        // Same single-id pass-through as doGetMyFriends, for the family list.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetMyFamilys(fid);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }


    /**
     *  按账号查询用户信息
     * @param subscriber
     * @param faccount
     */
    public static void doGetUserModelByFaccount(DisposableObserver<ResponseBody> subscriber, String faccount){
        // Looks up by account string rather than by id, forwarded unchanged.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetUserModelByFaccount(faccount);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     *  得到收到的申请记录
     * @param subscriber
     * @param userId
     * @param fapplyType
     */
    public static void doGetApplyRecordByReceiverId(DisposableObserver<ResponseBody> subscriber, String userId,
                                                    String fapplyType, int start, int pageSize){
        // The receiver id and apply type select the records, and start and pageSize page them; all
        // are forwarded without a range check.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doGetApplyRecordByReceiverId(userId,
                fapplyType, start, pageSize);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     *  保存添加家人,录入信息
     * @param subscriber
     * @param model
     */
    public static void doSaveFamilyPatient(DisposableObserver<ResponseBody> subscriber, Map<String, Object> model){
        // The map is handed over as is, so its keys must be the field names the service method
        // expects.
        Observable observable = RetrofitServiceManager.getInstance().getHttpService().doSaveFamilyPatient(model);
        RetrofitServiceManager.getInstance().toSubscribe(observable,subscriber);
    }

}
