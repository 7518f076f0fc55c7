package com.android.sqwsxms.fragment.monitor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.sqwsxms.R;
import com.android.sqwsxms.adapter.TwjAdapter;
import com.android.sqwsxms.bean.XtyBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.NetworkUtils;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.widget.MsgTools;
import com.android.sqwsxms.widget.PinnedHeaderExpandableListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

/**
 * 体温历史记录
 */
public class SqwsMonitorTemperatureHistoryFragment extends Fragment {
    private List<XtyBean> dataList = new ArrayList<XtyBean>();
    private PinnedHeaderExpandableListView dateCustomList;
    private TwjAdapter mAdapter;
    private static String account;

    private boolean isPrepared = false;// 标识已完成初始化
    private AsyncHttpClient asyncHttpClient;

    public static SqwsMonitorTemperatureHistoryFragment newInstance() {
        SqwsMonitorTemperatureHistoryFragment fragment = new SqwsMonitorTemperatureHistoryFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        account = null;
        return fragment;
    }

    public static SqwsMonitorTemperatureHistoryFragment newInstance(String faccount) {
        SqwsMonitorTemperatureHistoryFragment fragment = new SqwsMonitorTemperatureHistoryFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        account = faccount;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sqws_monitor_blood_pressure_history, container, false);
        dateCustomList = (PinnedHeaderExpandableListView) view.findViewById(R.id.dateCustomList);
        mAdapter = new TwjAdapter(getActivity(), dateCustomList);
        dateCustomList.setAdapter(mAdapter);
        dateCustomList.setPinnedHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.blood_sugar_history_group_detail, dateCustomList, false));
        dateCustomList.setFastScrollEnabled(false);
        dateCustomList.setPinnedHeaderViewListener(new PinnedHeaderExpandableListView.PinnedHeaderViewListener() {
            @Override
            public void updatePinnedHeaderView(View headerView, int firstVisibleGroupPos) {
                mAdapter.updateGroupViewInfo(headerView, firstVisibleGroupPos);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
        isPrepared = true;
    }

    //刷新数据
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isPrepared && isVisibleToUser) {
            loadData();
        }
    }

    private void loadData() {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            postLoad(true);
        }
    }

    // 查询服务器数据，初始化列表
    private void postLoad(final boolean isFirstLoad) {
        asyncHttpClient = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        if (account == null) {
            rp.put("faccount", getContext().getUserBean().getFACCOUNT());
        } else {
            rp.put("faccount", account);
        }
        rp.put("pageIndex", "1");
        rp.put("pageSize", "100");
        asyncHttpClient.post(getActivity(), "http://www.monitor-service.example/drp/patient/queryDataTwList", rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String content = new String(responseBody);
                try {
                    if (!"0".equals(content)) {
                        JSONObject mJson = new JSONObject(content);
                        Gson gson = new Gson();
                        dataList.clear();
                        dataList.addAll((List<XtyBean>) gson.fromJson(mJson.getString("list"), new TypeToken<List<XtyBean>>() {}.getType()));
                        mAdapter.setDataForLoader(dataList, isFirstLoad);
                        mAdapter.expandAllGroup();
                    } else if (isAdded()) {
                        MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (isAdded()) {
                        MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (!isAdded()) {
                    return;
                }
                if (error instanceof UnknownHostException) {
                    MsgTools.toast(getActivity(), getString(R.string.request_network_error), 3000);
                } else if (error instanceof HttpResponseException) {
                    MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                } else if (error instanceof SocketTimeoutException) {
                    MsgTools.toast(getActivity(), getString(R.string.request_timeout), 3000);
                } else {
                    MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁前，关闭网络连接
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(getActivity(), true);
        }
    }

    @Override
    public ApplicationController getContext() {
        return (ApplicationController) getActivity().getApplicationContext();
    }
}
