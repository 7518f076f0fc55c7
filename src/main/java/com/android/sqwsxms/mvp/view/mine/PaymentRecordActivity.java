/*
 * Shows the signed-in user's payment order records in a paged list that supports pull-to-refresh
 * and load-more. initData and onRefresh reset the page counter start to startPage and fetch, while
 * onLoad fetches the page start currently points at after a one-second delay.
 * doGetPaymentOrderRecords turns start into a request offset, and its success callback feeds the
 * adapter, advances start when a page has rows, and shows or hides the empty-state text.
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
import com.android.sqwsxms.mvp.adapter.PaymentOrderRecordAdapter;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.Payment.PaymentOrderModel;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.ListView.LoadListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class PaymentRecordActivity extends BaseActivity implements LoadListView.ILoadListener, LoadListView.OnRefreshListener, AdapterView.OnItemClickListener, View.OnClickListener {
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.list_view)
    LoadListView listView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;

    private PaymentOrderRecordAdapter adapter;
    private List<PaymentOrderModel> history_list = new ArrayList<PaymentOrderModel>();
    /**
     * Page size; together with start it gives the request offset (start - 1) * limit.
     */
    private int limit = 5;
    /**
     * One-based number of the next page to request; it advances only after a non-empty page
     * arrives, so a load that returns nothing asks for the same page next time.
     */
    private int start = 1;
    /**
     * First page number; start is reset to it on entry and refresh, and the callback compares
     * start with it to tell a first-page reply from a later one.
     */
    private int startPage = 1;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_order_record;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        listView.setInterface(this);
        listView.setonRefreshListener(this);
        listView.setOnItemClickListener(this);
        btn_back.setOnClickListener(this);

        tv_title.setText(getString(R.string.personal_payment_record));
        tv_no_record.setText(getString(R.string.personal_payment_record));
    }

    @Override
    protected void initData() {
        super.initData();
        start = startPage;
        doGetPaymentOrderRecords();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {  //刷新
        start = startPage;
        doGetPaymentOrderRecords();
        listView.onRefreshComplete();
    }

    @Override
    public void onLoad() {  //加载
        // The Handler uses the looper of the thread calling onLoad, so the fetch runs there one
        // second later; start is not reset, so the next page is requested.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doGetPaymentOrderRecords();
            }
        }, 1000);
    }


    private void doGetPaymentOrderRecords() {
        OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<PaymentOrderModel>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<PaymentOrderModel>> modelBaseResultBean) {
                // The code is turned into a string before comparing, so a numeric 1 and the string
                // "1" both pass; any other code leaves the list, counter and load indicator
                // untouched.
                if ("1".equals("" + modelBaseResultBean.code)) {
                    history_list = modelBaseResultBean.entity;

                    // The adapter is built from the first successful reply; later replies pass
                    // true only when they are for the first page.
                    if (adapter == null) {
                        adapter = new PaymentOrderRecordAdapter(history_list, PaymentRecordActivity.this);
                        listView.setAdapter(adapter);
                    } else {
                        if (start == startPage) {
                            adapter.onListDataChange(history_list, true);
                        } else {
                            adapter.onListDataChange(history_list, false);
                        }
                    }

                    // With limit 5, the first page sends offset 0 and, if it has rows, start
                    // becomes 2 so the next load sends offset 5. An empty first page shows the
                    // empty-state text, while an empty later page shows a toast instead.
                    if (history_list != null && history_list.size() > 0) {
                        start++;
                        tv_no_record.setVisibility(View.GONE);
                    } else {
                        if (start == startPage) {
                            tv_no_record.setVisibility(View.VISIBLE);
                        } else {
                            ToastSimple.show(PaymentRecordActivity.this, R.string.loading_no_data);
                        }
                    }
                    listView.loadComplete();
                }
            }
        };

        OnSuccessAndFaultSub<ResponseBody> onSubscriber = new OnSuccessAndFaultSub<>(listener, this);
        String uid = AppManager.getUserId();
        PersonalInfoServiceApi.doGetPaymentOrderRecords(onSubscriber, uid, (start - 1) * limit, limit);
    }
}
