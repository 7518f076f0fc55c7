/*
 * Shows the blood uric acid history list for one account by filling in the hooks of the shared
 * history list fragment. It reuses the blood-pressure group layout. The constructor passes the
 * query address, a false flag, that layout and the Gson list type to the base class. The overrides
 * give the account, an adapter over the inherited dateCustomList, and the data handoff.
 */
package com.android.sqwsxms.fragment.monitor2;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;

import com.android.sqwsxms.R;
import com.android.sqwsxms.adapter.BloodUricAcidAdapter;
import com.android.sqwsxms.bean.BloodUrciAcidBean;
import com.android.sqwsxms.fragment.monitor.SqwsMonitorHistoryListFragment;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 血尿酸历史记录
 */
public class SqwsMonitorBloodUricAcidHistoryFragment extends SqwsMonitorHistoryListFragment<BloodUrciAcidBean> {
    private BloodUricAcidAdapter mAdapter;

    public SqwsMonitorBloodUricAcidHistoryFragment() {
        // The anonymous TypeToken subclass keeps List<BloodUrciAcidBean> as a generic type at
        // runtime, so Gson can deserialize into it.
        super("https://api.clinic.example/drp/patient/queryDataBUAList", false, R.layout.blood_pressure_history_group_detail,
                new TypeToken<List<BloodUrciAcidBean>>() {}.getType());
    }

    public static SqwsMonitorBloodUricAcidHistoryFragment newInstance(String faccount) {
        SqwsMonitorBloodUricAcidHistoryFragment fragment = new SqwsMonitorBloodUricAcidHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("account", faccount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getAccount() {
        // Throws NullPointerException when the fragment was created without arguments; newInstance
        // always supplies them.
        return getArguments().getString("account");
    }

    @Override
    protected ExpandableListAdapter createAdapter() {
        // mAdapter exists only after this runs, so the two methods below depend on createAdapter
        // being called first.
        mAdapter = new BloodUricAcidAdapter(getActivity(), dateCustomList);
        return mAdapter;
    }

    @Override
    protected void updateGroupViewInfo(View headerView, int groupPosition) {
        mAdapter.updateGroupViewInfo(headerView, groupPosition);
    }

    @Override
    protected void showData(List<BloodUrciAcidBean> list) {
        // The rows replace the adapter data and then every group is expanded.
        mAdapter.setDataForLoader(list, true);
        mAdapter.expandAllGroup();
    }
}
