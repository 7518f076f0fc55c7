/*
 * Shows the current user's request records, ten per page, with pull-to-refresh and load-more.
 * start is the 1-based page number, used both to build the request offset and by the success
 * callback. initData and a refresh reset it to the first page. A load keeps the current value,
 * which only grows after a page with rows. Each success callback passes the rows to the adapter
 * and flags whether they are the first page. It then shows the empty view for an empty first page
 * or a toast for an empty later page.
 */
package com.android.sqwsxms.mvp.view.home.doctor;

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
import com.android.sqwsxms.http.api.ConsultServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.adapter.ConsultRecordAdapter;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.SystemMessage.ApplyRecordModel;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.ListView.LoadListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class ConsultRecordActivity extends BaseActivity implements
        LoadListView.ILoadListener, AdapterView.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.list_view)
    LoadListView listView;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;

    private ConsultRecordAdapter adapter;
    private List<ApplyRecordModel> list_record = new ArrayList<>();

    /**
     * Page size. For example, page 2 asks for rows from offset 10.
     */
    private int limit = 10;
    private int start = 1;
    private int startPage = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_consult_record;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//改变状态栏字体颜色为黑色
        listView.setInterface(this);
        listView.setOnItemClickListener(this);
        btn_back.setOnClickListener(this);
        listView.setonRefreshListener(new LoadListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The one-second wait runs in doInBackground, off the main thread. onPostExecute
                // then runs on the main thread, where the views can be touched.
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
                        // Resetting to the first page makes the response replace the list instead
                        // of being added after the loaded pages.
                        start = startPage;
                        doGetApplyRecordBySenderId();
                        // Called right after the request is sent, not when its response arrives.
                        listView.onRefreshComplete();
                    }
                }.execute(null, null, null);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts from the first page so the first response is treated as page 1.
        start = startPage;
        adapter = new ConsultRecordAdapter(list_record, this);
        listView.setAdapter(adapter);
        doGetApplyRecordBySenderId();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onLoad() {
        // The fetch runs one second later on the looper of the thread calling onLoad, with start
        // unchanged since the last page with rows.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doGetApplyRecordBySenderId();
            }
        }, 1000);
    }

    private void doGetApplyRecordBySenderId() {
        OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<List<ApplyRecordModel>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<ApplyRecordModel>> listBaseResultBean) {
                // Only a code of 1 is handled. On any other code the list and the empty view stay
                // as they are.
                if ("1".equals(listBaseResultBean.code + "")) {
                    // The field holds only this page. Because start is not yet increased, start ==
                    // startPage means this response is for the first page.
                    list_record = listBaseResultBean.entity;
                    if (adapter == null) {
                        adapter = new ConsultRecordAdapter(list_record, ConsultRecordActivity.this);
                        listView.setAdapter(adapter);
                    } else {
                        if (start == startPage) {
                            adapter.onListDataChange(list_record, true);
                        } else {
                            adapter.onListDataChange(list_record, false);
                        }
                    }
                    // start only advances after a page with rows, so an empty page is asked for
                    // again on the next load.
                    if (listBaseResultBean.entity != null && listBaseResultBean.entity.size() > 0) {
                        start = start + 1;
                        tv_no_record.setVisibility(View.GONE);
                    } else {
                        // An empty first page shows the empty view. An empty later page keeps the
                        // shown rows and shows a toast.
                        if (start == startPage) {
                            tv_no_record.setVisibility(View.VISIBLE);
                        } else {
                            ToastSimple.show(ConsultRecordActivity.this, R.string.loading_no_data);
                        }
                    }
                }
                // Ends the list's loading state after every success response, whatever its code.
                listView.loadComplete();
            }
        };
        OnSuccessAndFaultSub<ResponseBody> sub = new OnSuccessAndFaultSub<>(mListener, this);

        // The records are looked up by the current user as sender. The third argument is passed as
        // null.
        String senderId = AppManager.getUserId();
        ConsultServiceApi.doGetApplyRecordBySenderId(sub, senderId, null, (start - 1) * limit, limit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
