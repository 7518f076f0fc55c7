/*
 * Shows one continuous blood-oxygen session as an expandable list of readings. The caller passes
 * the readings in the arguments Bundle under "spo2_list". initData starts a thread that only
 * schedules a one-second delayed task on a static Handler. That task reads the list, sorts it,
 * groups it under parent nodes and installs a MonitorDataBloodOxygenAdapter on the LoadListView.
 * Tapping a leaf node clears the selection of every visible node and selects that one, while the
 * pull-to-refresh and load-more callbacks fetch nothing more.
 */
package com.android.sqwsxms.mvp.view.monitor.MonitorData;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.base.BaseFragment;
import com.android.sqwsxms.mvp.adapter.expandAdapter.ExpandRefreshHeaderListViewAdapter;
import com.android.sqwsxms.mvp.adapter.monitorAdapter.MonitorDataBloodOxygenAdapter;
import com.android.sqwsxms.mvp.model.MonitorBean.ExpandNode.Node;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecSpo2;
import com.android.sqwsxms.utils.MonitorDataDealingUtil;
import com.android.sqwsxms.widget.ListView.LoadListView;

import java.util.Collections;
import java.util.List;

/**
 * 血氧连续监测单次检测记录
 */

public class MonitorDataBloodOxygenContinuousSingleRecordFragment extends BaseFragment implements LoadListView.ILoadListener
        , LoadListView.OnRefreshListener {
    /**
     * Built in doGetMonitorDataRecord and null until the delayed task has run; the click listener
     * uses it to redraw the rows.
     */
    private ExpandRefreshHeaderListViewAdapter mAdapter;
    /**
     * Readings taken from the arguments, sorted in place by their natural order before grouping.
     */
    private List<UserRecSpo2> recSpo2List;
    public static final String TAG = "BloodOxygenChart";

    /**
     * The Bundle should hold a Serializable List of UserRecSpo2 under "spo2_list"; without it the
     * later load fails inside its try block and no adapter is set.
     */
    public static Fragment getInstance(Bundle bundle) {
        Fragment fragment = new MonitorDataBloodOxygenContinuousSingleRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_monitor_data_record;
    }

    @BindView(R.id.list_view)
    LoadListView listView;

    @BindView(R.id.lv_start_time)
    LinearLayout lv_start_time;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.lv_end_time)
    LinearLayout lv_end_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;

    @BindView(R.id.layout_date)
    LinearLayout layout_date;

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // GONE removes the date bar from layout entirely, so it takes no space above the list.
        layout_date.setVisibility(View.GONE);
        listView.setInterface(this);
        listView.setonRefreshListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The thread does no loading itself; it only posts doGetMonitorDataRecord to the static
        // handler.
        new Thread(new SyncAreaThread()).start();
    }

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that first
     * initializes this class; posted tasks run there, not on the SyncAreaThread.
     */
    private static Handler handler = new Handler();

    public class SyncAreaThread implements Runnable {

        @Override
        public void run() {
            handler.postDelayed(new Runnable() {
                public void run() {
                    // actually load or update the content of list view
                    doGetMonitorDataRecord();
                }
            }, 1000);
        }
    }

    @Override
    public void onLoad() {
        // No paging: the footer is closed at once without fetching more rows.
        listView.loadComplete();
    }

    @Override
    public void onRefresh() {
        // Refresh reloads nothing; the header and footer states are both just reset.
        listView.onRefreshComplete();
        listView.loadComplete();
    }

    private void doGetMonitorDataRecord() {
        try {
            recSpo2List = (List<UserRecSpo2>) getArguments().getSerializable("spo2_list");
            // Uses UserRecSpo2's natural ordering; a null list throws here and is caught below,
            // leaving the list without an adapter.
            Collections.sort(recSpo2List);
            List<UserRecSpo2> userRecSpo2s = MonitorDataDealingUtil.sortBloodOxygenGradeByAddParentNode(recSpo2List);//给已分过级的数据添加父节点进行分段
            mAdapter = new MonitorDataBloodOxygenAdapter<UserRecSpo2>(listView, getActivity(), userRecSpo2s, 1);
            mAdapter.setOnExpandNodeClickListener(new ExpandRefreshHeaderListViewAdapter.OnExpandNodeClickListener() {
                @Override
                public void onClick(Node node, List<Node> mVisibleNodes, View view, int position) {
                    // Only leaves change selection, so at most one visible row is selected;
                    // tapping a parent leaves selection as it was but still triggers a redraw.
                    if (node.isLeaft()) {
                        for (Node node1 : mVisibleNodes) {
                            node1.setSelected(false);
                        }
                        node.setSelected(true);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });
            listView.setAdapter(mAdapter);
            // Closes any load-more footer now that the rows are in place.
            listView.loadComplete();

        } catch (Exception e) {
            // Any failure, such as missing arguments, is only printed; the screen keeps an empty
            // list.
            e.printStackTrace();
        }
    }

    /**
     * Sets listView's height to the sum of all row heights plus the dividers between them; returns
     * without change if no adapter has been set yet.
     */
    public void setListViewHeightBasedOnChildren() {
        // 获取listView的适配器
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            // listView的每一项
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // There is one divider fewer than rows: three rows of 120 px with a 2 px divider give 360
        // + 2 × 2 = 364 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
