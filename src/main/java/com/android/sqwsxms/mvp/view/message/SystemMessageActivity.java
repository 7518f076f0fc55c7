package com.android.sqwsxms.mvp.view.message;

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
import com.android.sqwsxms.http.api.SystemNoticeServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.adapter.MessageRecordAdapter;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.SystemMessage.MessageListModel;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.ListView.LoadListView;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends BaseActivity implements LoadListView.ILoadListener, AdapterView.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.list_view)
    LoadListView listView;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;

    private MessageRecordAdapter adapter;

    private int limit = 10;
    private int start = 1;
    private int startPage = 1;//请求数据起始页码
    private List<MessageListModel> msg_list = new ArrayList<>();
    private Handler handler = new Handler();

    /**
     * 界面点击事件
     **/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                //后退
                SystemMessageActivity.this.finish();
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_consult_record;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        listView.setInterface(this);
        listView.setOnItemClickListener(this);
        btn_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText(getString(R.string.msg_type2));
        // Opening this screen marks this account's type "2" messages as read.
        ConversationSqlManager.updateMsgReadCount(AppManager.getUserAccount(), "2");

        adapter = new MessageRecordAdapter(msg_list, SystemMessageActivity.this);
        listView.setAdapter(adapter);

        // The first request always starts from the first page.
        start = startPage;
        doGetMessagesByTypeCode();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onLoad() {
        //加载更多
        // The request waits 1000 ms on the calling thread's looper before it is sent.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doGetMessagesByTypeCode();
            }
        }, 1000);
    }

    private void doGetMessagesByTypeCode() {
        try {
            OnSuccessAndFaultListener<BaseResultBean<List<MessageListModel>>> listener = new OnSuccessAndFaultListener<BaseResultBean<List<MessageListModel>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<MessageListModel>> listBaseResultBean) {
                    // The code is turned into a string, so a numeric or string code both compare
                    // against "1". Any other result leaves the list untouched and only completes
                    // the footer.
                    if ("1".equals(listBaseResultBean.code + "")) {
                        // This list is replaced by the response entity, which can be null.
                        msg_list = listBaseResultBean.entity;
                        if (adapter == null) {
                            adapter = new MessageRecordAdapter(msg_list, SystemMessageActivity.this);
                            listView.setAdapter(adapter);
                        } else {
                            // The flag is true only for the first-page request. Later pages pass
                            // false.
                            if (start == startPage) {
                                adapter.onListDataChange(msg_list, true);
                            } else {
                                adapter.onListDataChange(msg_list, false);
                            }
                        }
                        if (listBaseResultBean.entity != null && listBaseResultBean.entity.size() > 0) {
                            // The page number moves forward only after a non-empty page, so an
                            // empty page is asked for again on the next load.
                            start = start + 1;
                            tv_no_record.setVisibility(View.GONE);
                        } else {
                            // An empty first page shows the no-record hint. An empty later page
                            // only shows a toast.
                            if (start == startPage) {
                                //第一页没有数据 显示空白提示
                                tv_no_record.setVisibility(View.VISIBLE);
                            } else {
                                ToastSimple.show(SystemMessageActivity.this, R.string.loading_no_data);
                            }
                        }
                    }
                    listView.loadComplete();
                }
            };
            // The offset counts rows, not pages. With limit 10, page 1 asks from 0 and page 3 asks
            // from 20.
            SystemNoticeServiceApi.getMessagesByTypeCode(new OnSuccessAndFaultSub(listener, this), AppManager.getUserId(), "2", (start - 1) * limit, limit);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
