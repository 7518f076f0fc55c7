/*
 * Shows, in a list, the first page of records returned by the red-envelope list query for the
 * account stored on the device, with fused sent as "0". The request is sent once the view exists
 * and its adapter is attached. A successful response is parsed from its "list" array into Faccount
 * objects and handed to RedRecordAdapter. A failed request shows one of three messages, chosen by
 * the exception type.
 */
package com.android.sqwsxms.fragment.envelop;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.adapter.RedRecordAdapter;
import com.android.sqwsxms.bean.Faccount;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

public class SqwsRedEnvelopeUnsued extends Fragment {
	private AsyncHttpClient asyncHttpClient;
	private RedRecordAdapter redRecordAdapter;
	private ListView listView;
	private List<Faccount> list;

	/**
	 * The arguments bundle is left empty, and nothing in this fragment reads it.
	 */
	public static SqwsRedEnvelopeUnsued newInstance() {
		SqwsRedEnvelopeUnsued fragment = new SqwsRedEnvelopeUnsued();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.sqws_only_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		redRecordAdapter = new RedRecordAdapter(getActivity());
		listView = (ListView) view.findViewById(R.id.listview);
		listView.setAdapter(redRecordAdapter);
		// The query starts only after the adapter is attached, so the response always has an
		// adapter to fill; each new view sends a fresh request.
		this.searchNumOfEnvelope();
	}

	private void searchNumOfEnvelope() {
		// Mode 0 is the private mode; if no account is stored, an empty string is sent.
		SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("userInfo", 0);
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("faccount", mSharedPreferences.getString("account", ""));
		// Only page 1 with a size of 10 is requested, and no further pages are loaded.
		rp.put("pageIndex", 1);
		rp.put("pageSize", 10);
		// This value is the only request parameter that differs from SqwsRedEnvelopeUsed, which
		// sends "1".
		rp.put("fused", "0");
		asyncHttpClient.post(getActivity(), "https://www.health-portal.example/drp/patient/queryOwnRedEnvelopeList", rp, new AsyncHttpResponseHandler() {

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
				// The bytes are decoded with the platform default charset.
				String content = new String(responseBody);
				try {
					JSONObject jObj = new JSONObject(content);
					Gson gson = new Gson();
					// Expects a top-level object whose "list" key holds an array; Gson maps each
					// element to a Faccount.
					list = gson.fromJson(jObj.getString("list"), new TypeToken<List<Faccount>>() {
					}.getType());
					redRecordAdapter.setDataForLoader(list, true);
				} catch (Exception e) {
					// A missing "list" key or malformed JSON ends here: the adapter keeps its
					// previous rows and no message is shown.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.e("", "zsp postLoad onFailure  = ");
				// An unknown host gives the network-error text and a timeout gives the timeout
				// text; HTTP status errors and everything else share the generic request error.
				if (error instanceof UnknownHostException) {
					ToastUtil.showMessage(R.string.request_network_error);
				} else if (error instanceof HttpResponseException)
					ToastUtil.showMessage(R.string.request_error);
				else if (error instanceof SocketTimeoutException) {
					ToastUtil.showMessage(R.string.request_timeout);
				} else {
					ToastUtil.showMessage(R.string.request_error);
				}

			}
		});
	}

}
