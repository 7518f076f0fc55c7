/*
 * Step-count history list. The base class queries with GET and page size 100, and this class
 * supplies the account argument, a StepsAdapter and the pinned group header layout.
 */
package com.android.sqwsxms.fragment.monitor;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;

import com.android.sqwsxms.R;
import com.android.sqwsxms.adapter.StepsAdapter;
import com.android.sqwsxms.bean.StepsBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 运动（计步）历史记录
 */
public class SqwsMonitorSportHistoryFragment extends SqwsMonitorHistoryListFragment<StepsBean> {
    private StepsAdapter mAdapter;

    public SqwsMonitorSportHistoryFragment() {
        super("https://api.healthapp.example/drp/patient/queryDataStepList", true, R.layout.steps_history_group_detail,
                new TypeToken<List<StepsBean>>() {}.getType());
    }

    public static SqwsMonitorSportHistoryFragment newInstance(String faccount) {
        SqwsMonitorSportHistoryFragment fragment = new SqwsMonitorSportHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("account", faccount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getAccount() {
        // Arguments must be set, as newInstance does; without an account key this returns null and
        // the logged-in user is queried.
        return getArguments().getString("account");
    }

    @Override
    protected ExpandableListAdapter createAdapter() {
        // Kept in a field so that header updates and showData reach the same adapter the list
        // uses.
        mAdapter = new StepsAdapter(getActivity(), dateCustomList);
        return mAdapter;
    }

    @Override
    protected void updateGroupViewInfo(View headerView, int groupPosition) {
        mAdapter.updateGroupViewInfo(headerView, groupPosition);
    }

    @Override
    protected void showData(List<StepsBean> list) {
        mAdapter.setDataForLoader(list, true);
        // Every date group is opened after each load.
        mAdapter.expandAllGroup();
    }
}
