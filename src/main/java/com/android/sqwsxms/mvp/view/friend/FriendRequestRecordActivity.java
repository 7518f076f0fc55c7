/*
 * Lists incoming friend applications page by page and lets the user accept or refuse them.
 * doGetApplyRecordByReceiverId fetches one page of type "4" records for the current user, using
 * start as a 1-based page number; pull-to-refresh resets to the first page, and the list's load
 * callback fetches the next page. An accept or refuse click in the adapter stores sender,
 * applyType, agree and prompt in fields and shows an AlertView. The AlertView's confirm button
 * calls doReplyRequest, which sends those fields and reloads from page 1 on success. Opening the
 * screen also updates the read count of the FRIEND_REQUEST conversation.
 */
package com.android.sqwsxms.mvp.view.friend;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.database.ConversationSqlManager;
import com.android.sqwsxms.http.api.FriendServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.adapter.FriendRequestRecordAdapter;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.SystemMessage.ApplyRecordModel;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.ListView.LoadListView;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class FriendRequestRecordActivity extends BaseActivity implements LoadListView.ILoadListener, AdapterView.OnItemClickListener, View.OnClickListener, OnItemClickListener, OnDismissListener {

    @BindView(R.id.list_view)
    LoadListView listView;

    @BindView(R.id.btn_back)
    LinearLayout btn_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_no_record)
    TextView tv_no_record;//没有记录

    private FriendRequestRecordAdapter adapter;
    /**
     * Replaced by each response's entity rather than appended here; the adapter receives it with a
     * first-page flag.
     */
    private List<ApplyRecordModel> list_record = new ArrayList<ApplyRecordModel>();
    /**
     * limit is the page size; start is the next page to fetch and startPage the first page, giving
     * offset (start - 1) * limit, for example page 3 gives offset 20.
     */
    private int limit = 10;
    private int start = 1;
    private int startPage = 1;
    private AlertView mAlertView;
    /**
     * "1" accepts and "0" refuses; the adapter callbacks set it before the dialog, and
     * doReplyRequest reads it.
     */
    private String agree;
    private String sender;
    private String applyType;
    private String prompt;

    @Override
    protected int getContentView() {
        return R.layout.activity_consult_record;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(9216);
        listView.setInterface(this);
        listView.setOnItemClickListener(this);
        btn_back.setOnClickListener(this);
        tv_title.setText(R.string.friend_label_3);

        // Updates the read count of the FRIEND_REQUEST conversation for the current user when the
        // screen opens.
        ConversationSqlManager.updateMsgReadCountFriend(AppManager.getUserAccount(), "FRIEND_REQUEST");

        listView.setonRefreshListener(new LoadListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits one second off the main thread; onPostExecute then resets to the first
                // page and refetches.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        start = startPage;
                        doGetApplyRecordByReceiverId();
                        // Stops the refresh indicator right after sending; the success callback
                        // stops it again.
                        listView.onRefreshComplete();
                    }
                }.execute(null, null, null);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        start = startPage;

        adapter = new FriendRequestRecordAdapter(list_record, this);
        listView.setAdapter(adapter);
        // The adapter already exists at this point, so the success callback takes the update path.
        doGetApplyRecordByReceiverId();

        adapter.setAgreeClickListener(new FriendRequestRecordAdapter.AgreeClickListener() {
            @Override
            public void OnAgreeClickListener(View v, ApplyRecordModel obj, int position) {
                // Only type "4" applications fill sender, applyType and the prompt text.
                if ("4".equals(obj.getFapplyType())) {
                    sender = obj.getFsender();
                    applyType = obj.getFapplyType();

                    prompt = getString(R.string.friend_label_prompt_accept_apply, obj.getFname());
                }

                // Set on every accept click, whatever the type.
                agree = "1";

                mAlertView = new AlertView(getString(R.string.label_prompt), prompt, getString(R.string.cancle), new String[]{getString(R.string.commit)}, null,
                        FriendRequestRecordActivity.this, AlertView.Style.Alert, FriendRequestRecordActivity.this).setCancelable(true).setOnDismissListener(FriendRequestRecordActivity.this);
                mAlertView.show();
            }
        });

        adapter.setRefuseClickListener(new FriendRequestRecordAdapter.RefuseClickListener() {
            @Override
            public void OnRefuseClickListener(View v, ApplyRecordModel obj, int position) {
                if ("4".equals(obj.getFapplyType())) {
                    sender = obj.getFsender();
                    applyType = obj.getFapplyType();

                    prompt = getString(R.string.friend_label_prompt_refuse_apply, obj.getFname());
                }

                agree = "0";

                mAlertView = new AlertView(getString(R.string.label_prompt), prompt, getString(R.string.cancle), new String[]{getString(R.string.commit)}, null,
                        FriendRequestRecordActivity.this, AlertView.Style.Alert, FriendRequestRecordActivity.this).setCancelable(true).setOnDismissListener(FriendRequestRecordActivity.this);
                mAlertView.show();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onLoad() {
        // The Handler posts to the current thread's looper after one second, then fetches the next
        // page from the current start.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doGetApplyRecordByReceiverId();
            }
        }, 1000);
    }

    private void doGetApplyRecordByReceiverId() {
        OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<ApplyRecordModel>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<ApplyRecordModel>> obj) {
                // Only code "1" updates the list; other codes just stop the indicators below.
                if ("1".equals("" + obj.code)) {
                    list_record = obj.entity;
                    if (adapter == null) {
                        adapter = new FriendRequestRecordAdapter(list_record, FriendRequestRecordActivity.this);
                        listView.setAdapter(adapter);
                    } else {
                        // Passes true when this is the first page and false for later pages.
                        if (start == startPage) {
                            adapter.onListDataChange(list_record, true);
                        } else {
                            adapter.onListDataChange(list_record, false);
                        }
                    }

                    // A non-empty page advances start, for example page 1 with 10 rows moves start
                    // to 2 and the next offset to 10. An empty first page shows the no-record
                    // label, and an empty later page shows a toast and leaves start unchanged.
                    if (obj.entity != null && obj.entity.size() > 0) {
                        start = start + 1;
                        tv_no_record.setVisibility(View.GONE);
                    } else {
                        if (start == startPage) {
                            tv_no_record.setVisibility(View.VISIBLE);
                        } else {
                            ToastSimple.show(FriendRequestRecordActivity.this, R.string.loading_no_data);
                        }
                    }
                }
                // Both indicators are stopped whatever the code.
                listView.loadComplete();
                listView.onRefreshComplete();
            }
        };

        OnSuccessAndFaultSub<ResponseBody> sub = new OnSuccessAndFaultSub<>(listener, this);
        // Always asks for apply type "4" for the current user; page 2 sends offset 10 and limit
        // 10.
        FriendServiceApi.doGetApplyRecordByReceiverId(sub, AppManager.getUserId(), "4", (start - 1) * limit, limit);
    }

    @Override
    public void onDismiss(Object o) {

    }

    @Override
    public void onItemClick(Object o, int position) {
        // Position 0 is the commit button; cancel does nothing.
        if (position == 0) {
            //确认
            doReplyRequest();
        }
    }

    private void doReplyRequest() {
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean obj) {
                    // Reloads from page 1 so the handled application shows its new state.
                    if ("1".equals("" + obj.code)) {
                        // reload from the first page
                        start = startPage;
                        doGetApplyRecordByReceiverId();
                    }

                    // The server's desc is shown for every code, success or not.
                    ToastSimple.show(FriendRequestRecordActivity.this, obj.desc);
                }
            };

            // Sends the stored sender, the current user's id and the agree flag from the last
            // accept or refuse click.
            FriendServiceApi.doReplyFriendRequest(new OnSuccessAndFaultSub<>(listener, this), sender, AppManager.getUserId(), agree, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_MCH_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
