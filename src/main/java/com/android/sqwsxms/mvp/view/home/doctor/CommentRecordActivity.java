/*
 * Shows the comments for one doctor, five per page, in a list that loads more rows when asked. The
 * doctor id comes from the "fdoctorId" extra. initData makes the adapter and requests the first
 * page. Each later onLoad waits one second and requests the next page. The success callback hands
 * each page to the adapter and moves the page counter forward. It also chooses between the empty
 * view and a "no more data" toast. start is the 1-based page number, shared by the request and the
 * callback. It only grows after a page that has rows.
 */
package com.android.sqwsxms.mvp.view.home.doctor;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.http.api.ConsultServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.adapter.CommentAdapter;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.UserCommentResultModel;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.ListView.LoadListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class CommentRecordActivity extends BaseActivity implements
        LoadListView.ILoadListener, AdapterView.OnItemClickListener, View.OnClickListener {

    private String fdoctorId;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.list_view)
    LoadListView listView;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;

    private CommentAdapter adapter;
    private List<UserCommentResultModel> comment_list = new ArrayList<>();

    /**
     * Page size. The request offset is (start - 1) * limit, so page 3 asks for rows from offset
     * 10.
     */
    private int limit = 5;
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
        tv_title.setText(getString(R.string.all_comments));
    }

    @Override
    protected void initData() {
        super.initData();
        fdoctorId = getIntent().getStringExtra("fdoctorId");
        // Resets to the first page before the first request, so the first response counts as page
        // 1.
        start = startPage;
        adapter = new CommentAdapter(comment_list, this);
        listView.setAdapter(adapter);
        doGetAllComments(fdoctorId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onLoad() {
        // The Handler uses the looper of the thread that calls onLoad. The fetch starts one second
        // later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doGetAllComments(fdoctorId);
            }
        }, 1000);
    }

    private void doGetAllComments(String fdoctorId){
        OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<List<UserCommentResultModel>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<UserCommentResultModel>> listBaseResultBean) {
                // The code is compared as text, so a number or a string 1 both match. On any other
                // code the list and the empty view stay as they are.
                if ("1".equals(listBaseResultBean.code + "")) {
                    // The field is replaced by this page alone, not extended. start still holds
                    // the page just requested, so the flag is true only for the first page. For
                    // example, the first call has start 1 and passes true. After it returns rows,
                    // start becomes 2 and the next page passes false.
                    comment_list = listBaseResultBean.entity;
                    if (adapter == null) {
                        adapter = new CommentAdapter(comment_list, CommentRecordActivity.this);
                        listView.setAdapter(adapter);
                    } else {
                        if (start == startPage) {
                            adapter.onListDataChange(comment_list, true);
                        } else {
                            adapter.onListDataChange(comment_list, false);
                        }
                    }
                    // An empty page leaves start unchanged, so the next load asks for the same
                    // offset again.
                    if (listBaseResultBean.entity != null && listBaseResultBean.entity.size() > 0) {
                        start = start + 1;
                        tv_no_record.setVisibility(View.GONE);
                    } else {
                        // An empty first page shows the empty view. An empty later page shows a
                        // toast and leaves the rows already shown.
                        if (start == startPage) {
                            tv_no_record.setVisibility(View.VISIBLE);
                        } else {
                            ToastSimple.show(CommentRecordActivity.this, R.string.loading_no_data);
                        }
                    }
                }
                // Runs for every success response, whatever its code, so the list's loading state
                // always ends.
                listView.loadComplete();
            }
        };
        OnSuccessAndFaultSub<ResponseBody> sub = new OnSuccessAndFaultSub<>(mListener, this);
        // With start 2 and limit 5 this asks for 5 comments from offset 5.
        ConsultServiceApi.getCommentsByDoctorId(sub, fdoctorId, (start-1)*limit, limit);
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
