/*
 * Shows the blood-fat history list for one account by filling in the hooks of the shared history
 * list fragment. The constructor hands that base class a query address, a false flag, a group
 * layout and the Gson list type. The overrides supply the account from the arguments, build the
 * adapter over the inherited dateCustomList, and pass loaded rows to that adapter.
 */
package com.android.sqwsxms.fragment.monitor2;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;

import com.android.sqwsxms.R;
import com.android.sqwsxms.adapter.BloodFatAdapter;
import com.android.sqwsxms.bean.BloodFatBean;
import com.android.sqwsxms.fragment.monitor.SqwsMonitorHistoryListFragment;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 血脂历史记录
 */
public class SqwsMonitorBloodFatHistoryFragment extends SqwsMonitorHistoryListFragment<BloodFatBean> {
    private BloodFatAdapter mAdapter;

    public SqwsMonitorBloodFatHistoryFragment() {
        // The anonymous TypeToken subclass keeps the generic List<BloodFatBean> type at runtime,
        // so Gson can build a typed list.
        super("https://www.health-portal.example/drp/patient/queryDataBFatList", false, R.layout.blood_pressure_history_group_detail,
                new TypeToken<List<BloodFatBean>>() {}.getType());
    }

    public static SqwsMonitorBloodFatHistoryFragment newInstance(String faccount) {
        SqwsMonitorBloodFatHistoryFragment fragment = new SqwsMonitorBloodFatHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("account", faccount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getAccount() {
        // Throws NullPointerException if the fragment was built with the bare constructor;
        // newInstance always sets the arguments.
        return getArguments().getString("account");
    }

    @Override
    protected ExpandableListAdapter createAdapter() {
        // mAdapter is set only here, so updateGroupViewInfo and showData need createAdapter to
        // have run first.
        mAdapter = new BloodFatAdapter(getActivity(), dateCustomList);
        return mAdapter;
    }

    @Override
    protected void updateGroupViewInfo(View headerView, int groupPosition) {
        mAdapter.updateGroupViewInfo(headerView, groupPosition);
    }

    @Override
    protected void showData(List<BloodFatBean> list) {
        // The rows are handed to the adapter and every group is then expanded, so all readings
        // show without tapping.
        mAdapter.setDataForLoader(list, true);
        mAdapter.expandAllGroup();
    }
}
