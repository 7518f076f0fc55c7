/*
 * Shows a history of base-index records in a pinned-header expandable list, loaded by one POST
 * request per load. onCreateView wires the list, its adapter and the pinned header. onViewCreated
 * starts the first load and then sets isPrepared, after which each visibility hint of true
 * triggers a reload. A successful response is parsed with Gson into xyList, handed to the adapter
 * and fully expanded. Failures show a toast only while the fragment is attached, and onDestroy
 * cancels the latest client's requests.
 */
package com.android.sqwsxms.fragment.monitor2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.sqwsxms.R;
import com.android.sqwsxms.adapter.BaseIndexAdapter;
import com.android.sqwsxms.bean.BpIndexBean;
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

public class SqwsMonitorBaseIndexHistoryFragment extends Fragment{
    /**
     * The same list is reused across loads: it is cleared and refilled on each parsed response
     * before being given to the adapter.
     */
    private List<BpIndexBean> xyList = new ArrayList<BpIndexBean>();
    private PinnedHeaderExpandableListView dateCustomList;
    private BaseIndexAdapter xyAdapter;
    private String account;

    /**
     * Guards setUserVisibleHint, which can be called before the view and adapter exist; only after
     * the first load in onViewCreated do later hints reload.
     */
    private boolean isPrepared = false;// 标识已完成初始化
    private AsyncHttpClient asyncHttpClient;

	private List<BpIndexBean> xyBeanList;
    public static SqwsMonitorBaseIndexHistoryFragment newInstance() {
        SqwsMonitorBaseIndexHistoryFragment fragment = new SqwsMonitorBaseIndexHistoryFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The account is kept only in a field, not in the arguments bundle; when it is null, postLoad
     * sends the logged-in user's account instead.
     */
    public static SqwsMonitorBaseIndexHistoryFragment newInstance(String account2) {
        SqwsMonitorBaseIndexHistoryFragment fragment = new SqwsMonitorBaseIndexHistoryFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        fragment.account = account2;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sqws_monitor_blood_pressure_history, container, false);
        dateCustomList = (PinnedHeaderExpandableListView) view.findViewById(R.id.dateCustomList);
        xyAdapter = new BaseIndexAdapter(getActivity(), dateCustomList);
        dateCustomList.setAdapter(xyAdapter);
        // The header view is inflated from the group row layout; as the list scrolls, the listener
        // below asks the adapter to fill it with the data of the first visible group.
        dateCustomList.setPinnedHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.blood_pressure_history_group_detail, dateCustomList, false));
        dateCustomList.setFastScrollEnabled(false);
        dateCustomList.setPinnedHeaderViewListener(new PinnedHeaderExpandableListView.PinnedHeaderViewListener() {
            @Override
            public void updatePinnedHeaderView(View headerView, int firstVisibleGroupPos) {
                xyAdapter.updateGroupViewInfo(headerView, firstVisibleGroupPos);
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Loading happens before isPrepared is set, so this first load is never doubled by the
        // hint check.
        loadData();
        isPrepared = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: a hint of true that arrives before onViewCreated finds isPrepared false and is
        // skipped, and onViewCreated then loads anyway; a later hint of true reloads.
        if (isPrepared && isVisibleToUser){
            loadData();
        }
    }

    private void loadData(){
        // Without a network connection nothing is requested and no message is shown, so the list
        // keeps its old contents.
        if (NetworkUtils.isNetworkConnected(getActivity())){
            postLoad(true);
        }
    }

    /**
     * The only shown caller passes true, which the adapter receives with the data.
     */
    private void postLoad(final boolean isFirstLoad) {
        // A new client is made for each load, and the field keeps only the latest one, which
        // onDestroy later uses to cancel requests.
        asyncHttpClient = new AsyncHttpClient();
        final RequestParams rp = new RequestParams();
        if(account==null){
            rp.put("faccount", getContext().getUserBean().getFACCOUNT());
        }else{
            rp.put("faccount", account);
        }

        // Only the first page of at most 100 records is requested; records beyond that are never
        // fetched.
        rp.put("pageIndex","1");
        rp.put("pageSize","100");



        asyncHttpClient.post(getActivity(),"https://health-portal.example/drp/patient/queryDataJcslList", rp, new AsyncHttpResponseHandler() {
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
                // The body is decoded with the platform default charset.
                String content = new String(responseBody);
                try {
                    // A body of exactly "0" counts as a server error. Any other body must be a
                    // JSON object whose "list" value is a JSON array of records; a missing key or
                    // malformed JSON throws and is caught below.
                    if(!"0".equals(content)){
                        JSONObject mJson = new JSONObject(content);
                        Gson gson = new Gson();
                        xyList.clear();
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds BpIndexBean objects rather than plain maps.
                        xyList.addAll((List<BpIndexBean>) gson.fromJson(mJson.getString("list"),new TypeToken<List<BpIndexBean>>() {}.getType()));
                        xyAdapter.setDataForLoader(xyList, isFirstLoad);
                        xyAdapter.expandAllGroup();
                    }else{
                        // getString and the toast need an attached fragment, so a response that
                        // arrives after detaching is dropped silently.
                        if (isAdded()){
                            MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (isAdded()){
                        MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (isAdded()){
                    // Unknown host maps to the network-error message and a timeout to the timeout
                    // message; HTTP status errors and every other failure share the generic
                    // request-error message.
                    if(throwable instanceof UnknownHostException){
                        MsgTools.toast(getActivity(), getString(R.string.request_network_error), 3000);
                    }else if(throwable instanceof HttpResponseException){
                        MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                    }else if(throwable instanceof SocketTimeoutException){
                        MsgTools.toast(getActivity(), getString(R.string.request_timeout), 3000);
                    }else{
                        MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                    }
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true lets requests already running be interrupted, so their callbacks should not
        // touch the list after destruction.
        if(asyncHttpClient!=null){
            asyncHttpClient.cancelRequests(getActivity(), true);
        }
    }

    @Override
    public ApplicationController getContext() {
        // Casts the application context, so it only works while attached and when the application
        // object is an ApplicationController.
        return (ApplicationController) getActivity().getApplicationContext();
    }
}
