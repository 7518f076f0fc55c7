/*
 * Body temperature history list. The base class queries with POST and page size 100, and this
 * class adds the account argument, a TwjAdapter and the blood sugar group header layout.
 */
package com.android.sqwsxms.fragment.monitor;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;

import com.android.sqwsxms.R;
import com.android.sqwsxms.adapter.TwjAdapter;
import com.android.sqwsxms.bean.XtyBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 体温历史记录
 */
public class SqwsMonitorTemperatureHistoryFragment extends SqwsMonitorHistoryListFragment<XtyBean> {
    private TwjAdapter mAdapter;

    public SqwsMonitorTemperatureHistoryFragment() {
        super("https://www.monitor-service.example/drp/patient/queryDataTwList", false, R.layout.blood_sugar_history_group_detail,
                new TypeToken<List<XtyBean>>() {}.getType());
    }

    /**
     * No account argument, so the logged-in user's records are listed.
     */
    public static SqwsMonitorTemperatureHistoryFragment newInstance() {
        SqwsMonitorTemperatureHistoryFragment fragment = new SqwsMonitorTemperatureHistoryFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static SqwsMonitorTemperatureHistoryFragment newInstance(String faccount) {
        SqwsMonitorTemperatureHistoryFragment fragment = new SqwsMonitorTemperatureHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("account", faccount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getAccount() {
        // Null when the fragment was made by the no-argument newInstance, which makes the base
        // class query the logged-in user.
        return getArguments().getString("account");
    }

    @Override
    protected ExpandableListAdapter createAdapter() {
        // Kept so that the pinned header and showData work on the adapter attached to the list.
        mAdapter = new TwjAdapter(getActivity(), dateCustomList);
        return mAdapter;
    }

    @Override
    protected void updateGroupViewInfo(View headerView, int groupPosition) {
        mAdapter.updateGroupViewInfo(headerView, groupPosition);
    }

    @Override
    protected void showData(List<XtyBean> list) {
        mAdapter.setDataForLoader(list, true);
        // Opens every date group after each load.
        mAdapter.expandAllGroup();
    }
}
