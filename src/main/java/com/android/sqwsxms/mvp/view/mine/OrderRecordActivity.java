/*
 * Lists the user's payment history in pages of five, with pull-to-refresh and load-more on a
 * LoadListView. start is a 1-based page number shared by every request. initData and onRefresh
 * reset it to startPage, and each non-empty response moves it forward by one. The response
 * callback creates the adapter once, then passes later data to it with a flag saying whether this
 * was the first page, and it shows or hides the empty-record text.
 */
package com.android.sqwsxms.mvp.view.mine;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.http.api.PersonalInfoServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.adapter.OrderRecordAdapter;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.Payment.PaymentHistoryModel;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.ListView.LoadListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class OrderRecordActivity extends BaseActivity implements LoadListView.ILoadListener,LoadListView.OnRefreshListener,AdapterView.OnItemClickListener,View.OnClickListener{
    @BindView(R.id.list_view)
    LoadListView listView;
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;

    private OrderRecordAdapter adapter;

    /**
     * Replaced by each response's entity, so it holds only the latest page and not the whole
     * history.
     */
    private List<PaymentHistoryModel> history_list = new ArrayList<PaymentHistoryModel>();

    /**
     * limit is the page size, start is the page to fetch next, and startPage is the first page
     * number.
     */
    private int limit = 5;
    private int start = 1;
    private int startPage = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_order_record;
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        listView.setInterface(this);
        listView.setonRefreshListener(this);
        listView.setOnItemClickListener(this);
        btn_back.setOnClickListener(this);

        tv_title.setText(getString(R.string.personal_order_record));
        tv_no_record.setText(getString(R.string.personal_order_record));
    }

    @Override
    protected void initData() {
        super.initData();
        start = startPage;
        doGetPaymentHistoryByUserId();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh() {
        start = startPage;
        doGetPaymentHistoryByUserId();
        // onRefreshComplete runs right after the request is sent, not when the response arrives.
        listView.onRefreshComplete();

    }

    @Override
    public void onLoad() {
        // Waits one second before fetching the next page. The Handler posts back to the thread
        // that called onLoad.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doGetPaymentHistoryByUserId();
            }
        }, 1 * 1000);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void doGetPaymentHistoryByUserId(){
        OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<List<PaymentHistoryModel>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<PaymentHistoryModel>> listBaseResultBean) {
                if ("1".equals("" + listBaseResultBean.code)) {

                    // The entity may be null, and it is passed to the adapter as it is.
                    history_list = listBaseResultBean.entity;

                    if (adapter == null) {
                        adapter = new OrderRecordAdapter(history_list, OrderRecordActivity.this);
                        listView.setAdapter(adapter);
                    } else {
                        // start still equals the page of this response here, because it is
                        // increased only further down.
                        if (start == startPage) {
                            adapter.onListDataChange(history_list, true);
                        } else {
                            adapter.onListDataChange(history_list, false);
                        }
                    }

                    // After a non-empty page, start moves forward. An empty first page shows the
                    // no-record text. An empty later page shows a toast and leaves start
                    // unchanged, so the next load asks for the same page again.
                    if (history_list != null && history_list.size() > 0) {
                        start = start + 1;
                        tv_no_record.setVisibility(View.GONE);
                    } else {
                        if (start == startPage) {
                            tv_no_record.setVisibility(View.VISIBLE);
                        } else {
                            ToastSimple.show(OrderRecordActivity.this, R.string.loading_no_data);
                        }
                    }
                }
                // loadComplete runs for every response code, including failures, so the list's
                // loading state always ends.
                listView.loadComplete();
            }
        };

        OnSuccessAndFaultSub<ResponseBody> sub = new OnSuccessAndFaultSub<ResponseBody>(mListener, this);

        String userid = AppManager.getUserId();// 用户ID
        // The page number is turned into a row offset: start 3 gives (3 - 1) * 5 = 10, which
        // fetches rows 11 to 15.
        PersonalInfoServiceApi.doGetPaymentHistoryByUserId(sub, userid, (start - 1) * limit, limit);

    }

}
