/*
 * Fetches a list of heart-rate records for one account from the server and shows them in an
 * expandable list with a pinned group header. onCreateView builds the list and adapter and starts
 * the first load, and setUserVisibleHint reloads whenever the fragment becomes visible while
 * attached. postLoad posts the request. Its success handler replaces the contents of the shared
 * xlList, hands them to the adapter and expands every group. onDestroy cancels outstanding
 * requests through the client from the most recent load.
 */
package com.android.sqwsxms.fragment.monitor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.sqwsxms.R;
import com.android.sqwsxms.adapter.XlAdapter;
import com.android.sqwsxms.bean.XlBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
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

public class SqwsMonitorHeartRateHistoryFragment extends Fragment {

    private PinnedHeaderExpandableListView dateCustomList;
    private XlAdapter xlAdapter;
    /**
     * Backing list reused across loads; each successful response clears it before adding the
     * parsed records, so a reload replaces the data rather than appending to it.
     */
    private List<XlBean> xlList = new ArrayList<XlBean>();

    /**
     * Replaced by each postLoad call, so onDestroy can cancel only through the client from the
     * latest load.
     */
    private AsyncHttpClient asyncHttpClient;

    /**
     * Attaches an empty Bundle so getArguments() is non-null in postLoad; with no "account" key,
     * the signed-in user's account is queried.
     */
    public static SqwsMonitorHeartRateHistoryFragment newInstance() {
        SqwsMonitorHeartRateHistoryFragment fragment = new SqwsMonitorHeartRateHistoryFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores arg under "account", and postLoad then queries that account instead of the signed-in
     * user's; passing null behaves like the no-argument factory.
     */
    public static SqwsMonitorHeartRateHistoryFragment newInstance(String arg) {
        SqwsMonitorHeartRateHistoryFragment fragment = new SqwsMonitorHeartRateHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("account", arg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.sqws_monitor_blood_pressure_history, container, false);

        // find view
        dateCustomList = (PinnedHeaderExpandableListView) view.findViewById(R.id.dateCustomList);

        // Set up our adapter
        xlAdapter = new XlAdapter(getActivity(), dateCustomList);
        dateCustomList.setAdapter(xlAdapter);

        // Set up the pinned group header
        dateCustomList.setPinnedHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.blood_pressure_history_group_detail,
                dateCustomList, false));
        dateCustomList.setFastScrollEnabled(false);
        // Each time the list redraws the pinned header for the group at the top, the adapter fills
        // it with that group's info, keeping the header in step with scrolling.
        dateCustomList.setPinnedHeaderViewListener(new PinnedHeaderExpandableListView.PinnedHeaderViewListener() {
            @Override
            public void updatePinnedHeaderView(View view, int groupPos) {
                xlAdapter.updateGroupViewInfo(view, groupPos);
            }
        });

        // Initial load; setUserVisibleHint may trigger another one when the fragment becomes
        // visible.
        postLoad(true);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    //刷新数据
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isAdded skips calls made before the fragment is attached, since postLoad needs
        // getArguments() and getActivity().
        if (isVisibleToUser && isAdded()) {
            postLoad(true);
        }
    }

    // 查询服务器数据，初始化Listview
    private void postLoad(final boolean isFirstLoad) {
        asyncHttpClient = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        // Only a null account falls back to the signed-in user from ApplicationController; an
        // empty string is sent as is.
        String account = getArguments().getString("account");
        if (account == null) {
            rp.put("faccount", getContext().getUserBean().getFACCOUNT());
        } else {
            rp.put("faccount", account);
        }

        // Requests only the first page of up to 50 records, and no later page is fetched.
        rp.put("pageIndex", "1");
        rp.put("pageSize", "50");
        asyncHttpClient.post(getActivity(), "https://health.example/drp/patient/queryDataHrList", rp, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String content = new String(responseBody);
                try {
                    // A body of exactly "0" counts as an error reply. Anything else must be a JSON
                    // object whose "list" field holds a JSON array of records, or parsing throws
                    // and the catch shows the error toast.
                    if (!"0".equals(content)) {
                        JSONObject mJson = new JSONObject(content);
                        Gson gson = new Gson();
                        xlList.clear();
                        xlList.addAll((List<XlBean>) gson.fromJson(
                                        mJson.getString("list"), new TypeToken<List<XlBean>>() {
                                        }.getType()
                                )
                        );

                        // Both callers of postLoad pass true for isFirstLoad.
                        xlAdapter.setDataForLoader(xlList, isFirstLoad);
                        xlAdapter.expandAllGroup();

                    } else {
                        MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Unknown host shows the network-error text and socket timeout the timeout text;
                // HTTP status errors and everything else show the generic request error.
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
            // Cancels requests posted with the activity as context, stopping a load still in
            // flight.
            asyncHttpClient.cancelRequests(getActivity(), true);
        }
    }

    /**
     * Narrows the return type to ApplicationController, which postLoad uses for the signed-in
     * user; it needs getActivity() to be non-null, so it only works while the fragment is
     * attached.
     */
    @Override
    public ApplicationController getContext() {
        return ((ApplicationController) getActivity().getApplicationContext());
    }

}
