package com.android.sqwsxms.mvp.view.message;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.mvp.adapter.ConsultRecordAdapter;
import com.android.sqwsxms.mvp.model.SystemMessage.MessageListModel;
import com.android.sqwsxms.widget.ListView.LoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the same layout and paging fields as the system message screen. Only the title differs
 * here.
 */
public class UnDealTaskActivity extends BaseActivity implements LoadListView.ILoadListener, AdapterView.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.list_view)
    LoadListView listView;

    private ConsultRecordAdapter adapter;

    /**
     * Page size is 5 and paging starts at page 1.
     */
    private int limit = 5;
    private int start = 1;
    private int startPage = 1;//请求数据起始页码

    private List<MessageListModel> msg_list = new ArrayList<>();

    /**
     * 界面点击事件
     **/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                //后退
                UnDealTaskActivity.this.finish();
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
        // The layout is drawn under the status bar, and dark status bar icons are requested.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        listView.setInterface(this);
        listView.setOnItemClickListener(this);
        btn_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText(getString(R.string.msg_type3));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Load-more does nothing on this screen.
     */
    @Override
    public void onLoad() {
    }
}
