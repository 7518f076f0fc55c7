/*
 * Shows the family-join requests the current user has received, one page at a time, and lets the
 * user accept or refuse each one. initData builds the adapter and asks for the first page.
 * Pull-to-refresh and a successful reply restart from the first page. Reaching the list end
 * (onLoad) fetches the next page after a one-second delay. The adapter's accept and refuse buttons
 * store the chosen request in fields and open a confirm dialog. Its confirm button calls
 * doReplyRequest, which reads those fields. The page counter start is shared by every request
 * path.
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

/**
 * The click and load interfaces are implemented by the activity itself: list paging (onLoad), list
 * item taps, the back button, and the AlertView's item-click and dismiss callbacks.
 */
public class FamilyRequestRecordActivity extends BaseActivity implements LoadListView.ILoadListener,
        AdapterView.OnItemClickListener, View.OnClickListener, OnItemClickListener, OnDismissListener {
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.list_view)
    LoadListView listView;// 消息列表
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;// 提示文字

    /**
     * This field is replaced by the entity of each successful response; it is not appended to.
     * Adding earlier pages together is left to the adapter's onListDataChange.
     */
    private List<ApplyRecordModel> list_record = new ArrayList<ApplyRecordModel>();
    private FriendRequestRecordAdapter adapter;

    /**
     * limit is the page size. start is the 1-based page that the next request will fetch, and
     * startPage is the first-page value. Example: start = 3 gives offset (3 − 1) × 10 = 20.
     */
    private int limit = 10;
    private int start = 1;
    private int startPage = 1;
    private AlertView mAlertView;
    /**
     * These four fields carry the chosen request from an accept or refuse click to the dialog's
     * confirm button. doReplyRequest reads sender and agree from them.
     */
    private String sender;
    private String applyType;
    private String agree;
    private String prompt;

    @Override
    protected int getContentView() {
        return R.layout.activity_consult_record;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Lays the content out behind the status bar and asks for dark status-bar icons.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        listView.setInterface(this);
        listView.setOnItemClickListener(this);
        btn_back.setOnClickListener(this);
        tv_title.setText(R.string.friend_label_4);

        ConversationSqlManager.updateMsgReadCountFriend(AppManager.getUserAccount(), "FAMILY_REQUEST");

        listView.setonRefreshListener(new LoadListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The background task only sleeps for one second. onPostExecute runs on the UI
                // thread, resets to the first page and starts the request. onRefreshComplete is
                // called right after the request is sent, and again when the response arrives.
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
                        // Setting start back to startPage makes the response handler replace the
                        // list instead of appending to it.
                        start = startPage;
                        doGetApplyRecordByReceiverId();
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
        // The adapter exists before the first request, so the response handler takes its else
        // branch and updates the data through onListDataChange.
        adapter = new FriendRequestRecordAdapter(list_record, this);
        listView.setAdapter(adapter);
        doGetApplyRecordByReceiverId();

        adapter.setAgreeClickListener(new FriendRequestRecordAdapter.AgreeClickListener() {
            @Override
            public void OnAgreeClickListener(View v, ApplyRecordModel obj, int position) {
                // sender, applyType and prompt are only updated for apply type "5". For any other
                // type the values from the previous click stay in place.
                if ("5".equals(obj.getFapplyType())) {
                    sender = obj.getFsender();
                    applyType = obj.getFapplyType();
                    prompt = getString(R.string.family_label_prompt_accept_apply, obj.getFname());
                }
                // The reply API receives agree as "1" for accept and "0" for refuse.
                agree = "1";
                // 弹出确认提示框
                mAlertView = new AlertView(getString(R.string.label_prompt), prompt, getString(R.string.cancle), new String[]{getString(R.string.commit)}
                        , null, FamilyRequestRecordActivity.this, AlertView.Style.Alert, FamilyRequestRecordActivity.this)
                        .setCancelable(true).setOnDismissListener(FamilyRequestRecordActivity.this);
                // The dialog has a cancel button and a single commit button. Commit arrives in
                // onItemClick as position 0.
                mAlertView.show();
            }
        });

        adapter.setRefuseClickListener(new FriendRequestRecordAdapter.RefuseClickListener() {
            @Override
            public void OnRefuseClickListener(View v, ApplyRecordModel obj, int position) {
                if ("5".equals(obj.getFapplyType())) {
                    sender = obj.getFsender();
                    applyType = obj.getFapplyType();
                    prompt = getString(R.string.family_label_prompt_refuse_apply, obj.getFname());
                }
                agree = "0";
                // 弹出确认提示框
                mAlertView = new AlertView(getString(R.string.label_prompt), prompt, getString(R.string.cancle), new String[]{getString(R.string.commit)}
                        , null, FamilyRequestRecordActivity.this, AlertView.Style.Alert, FamilyRequestRecordActivity.this)
                        .setCancelable(true).setOnDismissListener(FamilyRequestRecordActivity.this);
                mAlertView.show();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The back button is the only view that is handled. Any other id falls through with no
        // action.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }

    }


    /**
     * Tapping a list row does nothing; only the adapter's accept and refuse buttons act on a
     * request.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    @Override
    public void onLoad() {
        // The Handler is created on the UI thread, so the delayed request also runs there. The
        // request uses the current start, which the last non-empty response has already advanced.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doGetApplyRecordByReceiverId();
            }
        }, 1000);
    }


    /**
     * 接收到的家庭申请记录列表
     */
    private void doGetApplyRecordByReceiverId() {
        OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<ApplyRecordModel>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<ApplyRecordModel>> baseResult) {
                // Only code "1" is handled. On any other code the list is left unchanged.
                if ("1".equals(baseResult.code + "")) {
                    list_record = baseResult.entity;
                    if (adapter == null) {
                        adapter = new FriendRequestRecordAdapter(list_record, FamilyRequestRecordActivity.this);
                        listView.setAdapter(adapter);
                    } else {
                        // When start equals startPage, this is a first-page load, so the adapter
                        // clears its data (true). Any later page is appended (false).
                        if (start == startPage) {
                            adapter.onListDataChange(list_record, true);// true表示清空
                        } else {
                            adapter.onListDataChange(list_record, false);// false不清空
                        }
                    }
                    // start is only advanced after a non-empty page. An empty page therefore
                    // leaves the offset unchanged, and the next load asks for the same page again.
                    if (baseResult.entity != null && baseResult.entity.size() > 0) {
                        start++;
                        tv_no_record.setVisibility(View.GONE);
                    } else {
                        // An empty first page shows the "no record" text. An empty later page
                        // shows a toast instead.
                        if (start == startPage) {
                            tv_no_record.setVisibility(View.VISIBLE);
                        } else {
                            ToastSimple.show(FamilyRequestRecordActivity.this, R.string.loading_no_data);
                        }
                    }
                }
                // Both the load-more indicator and the refresh indicator are stopped after every
                // response, whatever the result code.
                listView.loadComplete();
                listView.onRefreshComplete();
            }
        };
        OnSuccessAndFaultSub<ResponseBody> sub = new OnSuccessAndFaultSub<>(listener, FamilyRequestRecordActivity.this);
        // The receiver is the current user, the type is "5", and the offset is derived from start.
        // Example: start = 2 sends offset 10, limit 10.
        FriendServiceApi.doGetApplyRecordByReceiverId(sub, AppManager.getUserId(), "5",
                (start - 1) * limit, limit);

    }

    @Override
    public void onDismiss(Object object) {

    }

    @Override
    public void onItemClick(Object object, int position) {
        // The commit button is the only entry in the dialog's extra-button array, so position 0
        // means the user confirmed.
        if (position == 0) {
            doReplyRequest();
        }
    }

    /**
     * 回复家庭申请
     */
    private void doReplyRequest() {
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean baseResult) {
                    // A successful reply reloads from the first page, so the list shows the
                    // updated request. The server's desc text is shown as a toast in every case.
                    if ("1".equals(baseResult.code + "")) {
                        start = startPage;
                        doGetApplyRecordByReceiverId();
                    }
                    ToastSimple.show(FamilyRequestRecordActivity.this, baseResult.desc);
                }
            };
            OnSuccessAndFaultSub<ResponseBody> sub = new OnSuccessAndFaultSub<>(listener, FamilyRequestRecordActivity.this);
            // Sends the stored sender, the current user's id and the stored agree flag, followed
            // by two fixed string arguments.
            FriendServiceApi.doReplyFamilyRequest(sub, sender, AppManager.getUserId(),
                    agree, "YOUR_WX_APP_ID", "YOUR_WX_MCH_ID");

        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are only printed. No message
            // is shown to the user.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // No cleanup happens here beyond the superclass.
        super.onDestroy();
    }


}
