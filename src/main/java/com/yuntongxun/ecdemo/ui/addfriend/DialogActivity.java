/*
 * Shows an incoming friend request passed in through intent extras and sends the user's accept or
 * reject reply to the server. init builds an ECContacts entry from the extras and wires both
 * buttons. Each press disables both buttons, lowers the pending-request count in ContactSqlManager
 * and calls postReplyApplyFriend with "1" for accept or "0" for reject. When the server answers an
 * accept with fid "1", the contact is saved locally with the returned remark, a contactStatus flag
 * is set, and postRefreshFriendList replaces the local friend table with the server's list. The
 * activity finishes when the reply request ends, whatever its outcome.
 */
package com.yuntongxun.ecdemo.ui.addfriend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.FriendBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.widget.MsgTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;
import com.yuntongxun.ecdemo.storage.ContactSqlManager;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: DialogActivity
 * @Description:通知消息提示框界面
 */
public class DialogActivity extends Activity {
    /**
     * Replaced by each request method, so after an accepted reply this field holds the friend-list
     * refresh client.
     */
    private AsyncHttpClient asyncHttpClient;
    private Button mOkButton;
    private Button mCancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        // account is sent as faccount and friend as friend in the reply; friend also keys the
        // local contact built below.
        final String account = intent.getStringExtra("account");
        final String friend = intent.getStringExtra("friend");
        final String name = intent.getStringExtra("name");
        String remark = intent.getStringExtra("remark");
        // This contact is prepared now but inserted only if the server confirms an accept, with
        // its remark replaced first.
        final ECContacts mContactsbean = new ECContacts(friend);
        mContactsbean.setNickname(name);
        mContactsbean.setRemark(remark);
        mContactsbean.setType(2);
        TextView mTextView = (TextView) findViewById(R.id.showString);
        mOkButton = (Button) findViewById(R.id.okButton);
        mCancelButton = (Button) findViewById(R.id.cancelButton);
        // The prompt is the requester's name from the extras followed by the request text.
        mTextView.setText(name + "申请添加好友");
        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both buttons become unclickable before the request, so a second tap cannot send
                // another reply or lower the notice count again.
                mOkButton.setClickable(false);
                mCancelButton.setClickable(false);
                // The pending-request count is lowered as soon as the user answers, before the
                // server has replied.
                ContactSqlManager.minusRequestNoticeNum("1");
                postReplyApplyFriend(account, friend, "1", mContactsbean);
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOkButton.setClickable(false);
                mCancelButton.setClickable(false);
                ContactSqlManager.minusRequestNoticeNum("1");
                postReplyApplyFriend(account, friend, "0", mContactsbean);
            }
        });

    }

    private void postReplyApplyFriend(final String account, final String friend,
            final String result, final ECContacts mContact) {
        asyncHttpClient = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("faccount", account);
        rp.put("friend", friend);
        rp.put("ftype", "2");
        rp.put("fresult", result);
        System.out.println(rp.toString());
        // The request and every toast below use the application context, so the messages do not
        // depend on this activity, which finishes when the request ends.
        asyncHttpClient.post(ApplicationController.getInstance(),
                "http://server.example/drp/admin/replyToAddFriend", rp,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Closes the request screen after the reply, success or failure.
                        DialogActivity.this.finish();
                    }

                    @SuppressLint("NewApi")
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            byte[] responseBody) {
                        String content = new String(responseBody);
                        // Outcomes: fid "1" with accept saves the contact, shows success and
                        // refreshes the list; fid "1" or "0" with reject shows add_friend_error;
                        // anything else, including an accept answered with fid "0", shows the
                        // generic request error.
                        String fid = JSONUtil.getString(content, "fid");
                        String receiverRemark = JSONUtil.getString(content, "receiverRemark");
                        if ("1".equals(fid) && "1".equals(result)) {
                            // The remark returned by the server replaces the remark taken from the
                            // intent before the contact is inserted.
                            mContact.setRemark(receiverRemark);
                            ContactSqlManager.insertContact(mContact);
                            SharedPreferences sp = DialogActivity.this.getSharedPreferences(
                                    "contactStatus", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();
                            // Sets flag in the contactStatus preferences to true; commit writes it
                            // synchronously before the refresh starts.
                            edit.putBoolean("flag", true);
                            edit.commit();
                          //同意后添加好友成功
                            MsgTools.toast(ApplicationController.getInstance(),
                                    getString(R.string.add_friend_success), 3000);
                            // Starts a full refresh of the friend list after the single insert, so
                            // the local table ends up matching the server.
                            postRefreshFriendList();
                        } else if ("1".equals(fid) && "0".equals(result)) {
                        	//拒绝后添加好友失败
                            MsgTools.toast(ApplicationController.getInstance(),
                                    getString(R.string.add_friend_error), 3000);
                        } else if ("0".equals(fid) && "0".equals(result)) {
                        	//拒绝后添加好友失败
                            MsgTools.toast(ApplicationController.getInstance(),
                                    getString(R.string.add_friend_error), 3000);
                        } else {
                        	//请求错误
                            MsgTools.toast(ApplicationController.getInstance(),
                                    getString(R.string.request_error), 3000);
                        }
                        DialogActivity.this.finish();

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            byte[] responseBody, Throwable error) {
                        // Unknown host maps to the network-error text, socket timeout to the
                        // timeout text, and HTTP errors and all other failures to the generic
                        // request error.
                        if (error instanceof UnknownHostException) {
                            MsgTools.toast(ApplicationController.getInstance(),
                                    getString(R.string.request_network_error), 3000);
                        } else if (error instanceof HttpResponseException) {
                            MsgTools.toast(ApplicationController.getInstance(),
                                    getString(R.string.request_error), 3000);
                        } else if (error instanceof SocketTimeoutException) {
                            MsgTools.toast(ApplicationController.getInstance(),
                                    getString(R.string.request_timeout), 3000);
                        } else {
                            MsgTools.toast(ApplicationController.getInstance(),
                                    getString(R.string.request_error), 3000);
                        }
                        DialogActivity.this.finish();

                    }
                });

    }

    /**
     * Reads the account from the userInfo preferences, with "" as the default, and asks for page 1
     * with a page size of 200.
     */
    private void postRefreshFriendList() {
        final SharedPreferences sp = ApplicationController.getInstance().getSharedPreferences(
                "userInfo", Context.MODE_PRIVATE);
        asyncHttpClient = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("pageSize", 200);
        rp.put("pageIndex", 1);
        rp.put("faccount", sp.getString("account", ""));
        asyncHttpClient.post(ApplicationController.getInstance(),
                "http://server.example/drp/patient/queryFriendList", rp,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            byte[] responseBody) {
                        String content = new String(responseBody);
                        try {
                            JSONObject jObj = new JSONObject(content);
                            List<FriendBean> friendList = new ArrayList<FriendBean>();
                            Gson gson = new Gson();
                            // The reply's list field is parsed as a JSON array of FriendBean; a
                            // missing key or malformed array throws into the catch below.
                            friendList.addAll((List<FriendBean>) gson.fromJson(jObj
                                    .getString("list"), new TypeToken<List<FriendBean>>() {
                            }.getType()));
                            ArrayList<ECContacts> arraylist = new ArrayList<ECContacts>();
                            for (int i = 0; i < friendList.size(); i++) {

                                FriendBean mFriendBean = friendList.get(i);
                                ECContacts bean = new ECContacts(mFriendBean.getFaccount());
                                bean.setAddress(mFriendBean.getFADDRESS());
                                bean.setFmotto(mFriendBean.getFMOTTO());
                                // FTYPE must be a numeric string; a value such as "" throws
                                // NumberFormatException, which reaches the catch before anything
                                // is deleted.
                                bean.setType(Integer.parseInt(mFriendBean.getFTYPE()));
                                bean.setFname(mFriendBean.getFname());
                                bean.setNickname(mFriendBean.getFname());
                                bean.setFnotename(mFriendBean.getFnotename());
                                bean.setFsex(mFriendBean.getFSEX());
                                // The icon address is stored in the remark field, and a missing or
                                // empty icon falls back to the server's default image.
                                if (!StringUtils.isNullOrEmpty(mFriendBean.getFicon())) {
                                    bean.setRemark(mFriendBean.getFicon());
                                } else {
                                    bean.setRemark("http://server.example/drp/upload/default.png");
                                }
                                bean.setFregion(mFriendBean.getFREGION());
                                arraylist.add(bean);
                            }
                            // An empty list leaves the local friend table untouched; otherwise
                            // every friend contact is deleted and replaced by the fetched list.
                            if(arraylist.size() != 0){
                                ContactSqlManager.deleteAllContactFriend();
                                ContactSqlManager.insertContacts(arraylist);
                            }
                        } catch (Exception e) {
                            // A parse error shows the generic request error, and the local friend
                            // table stays as it was.
                            e.printStackTrace();
                            // 数据请求错误
                            ToastUtil.showMessage(R.string.request_error);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            byte[] responseBody, Throwable error) {
                        // Failures map as in the reply handler but use ToastUtil with resource
                        // ids: unknown host, HTTP error, timeout, then anything else.
                        if (error instanceof UnknownHostException) {
                            // 手机网络不可用
                            ToastUtil.showMessage(R.string.request_network_error);
                        } else if (error instanceof HttpResponseException) {
                            // 请求错误
                            ToastUtil.showMessage(R.string.request_error);
                        } else if (error instanceof SocketTimeoutException) {
                            // 请求超时
                            ToastUtil.showMessage(R.string.request_timeout);
                        } else {
                            ToastUtil.showMessage(R.string.request_error);
                        }
                    }
                });
    }

}
