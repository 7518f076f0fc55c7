/*
 * Shows two ranked competition lists in one ListView, switched by a segmented radio group. Tab 0
 * and tab 1 each own an adapter and a backing list, and selecting a tab swaps that adapter in and
 * refetches its data. postLoad sends a GET with the logged-in account and fixed paging, parses the
 * "list" array of the JSON reply with Gson, stores it in the tab's list and, if that tab is still
 * selected, hands it to the adapter. currentRadio is the shared state that ties replies to tabs,
 * and every kind of error ends in a toast through showMessage.
 */
package com.android.sqwsxms.fragment.competition;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.android.sqwsxms.R;
import com.android.sqwsxms.adapter.HealthyCompetitionAdapter;
import com.android.sqwsxms.bean.CompetitionBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.widget.MsgTools;
import com.android.sqwsxms.widget.radiogroup.SegmentedRadioGroup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

public class SqwsDabiaoCompetitionFragment extends Fragment {

	private SegmentedRadioGroup radioGroup;

	private ListView listView;

	protected String ftype;

	/**
	 * Index of the selected tab, 0 or 1. The radio listener writes it before each request, and
	 * each reply reads it to decide whether it may update the shown adapter.
	 */
	private int currentRadio = 0;

	/**
	 * Latest rows for tab 0, cleared and refilled on each successful tab-0 reply.
	 */
	private List<CompetitionBean> resultBeanListXy;
	
	/**
	 * Latest rows for tab 1, cleared and refilled on each successful reply whose index is not 0.
	 */
	private List<CompetitionBean> resultBeanListXt;
	
	/**
	 * One adapter per tab, so switching tabs only changes which one the ListView shows. Both need
	 * the activity, so they are built in onViewCreated.
	 */
	private HealthyCompetitionAdapter comAdapter1,comAdapter2;
	
	public static SqwsDabiaoCompetitionFragment newInstance() {
		SqwsDabiaoCompetitionFragment fragment = new SqwsDabiaoCompetitionFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.sqws_competition_dabiao, container, false);
	}
	

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		radioGroup = (SegmentedRadioGroup) view
				.findViewById(R.id.dabiao_radio_group);
		resultBeanListXy=new ArrayList<CompetitionBean>();
		resultBeanListXt=new ArrayList<CompetitionBean>();
		// The listener is registered before listView and the adapters are assigned below; it only
		// runs on a later check change, by which time they are set.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A checked id other than the two buttons is ignored and leaves currentRadio
				// unchanged. Every switch refetches, even when the tab already holds data.
				if (checkedId == R.id.button_0) {
					currentRadio = 0;
					listView.setAdapter(comAdapter1);
					postLoad(true, "http://api.health-records.example/drp/competition/data_listRaceXyjNum", comAdapter1, currentRadio);
				} else if (checkedId == R.id.button_1) {
					currentRadio = 1;
					listView.setAdapter(comAdapter2);
					postLoad(true, "http://api.health-records.example/drp/competition/data_listRaceXtyNum", comAdapter2, currentRadio);
				}
			}
		});
		listView = (ListView) view.findViewById(R.id.listView);
		comAdapter1 = new HealthyCompetitionAdapter(this.getActivity());
		comAdapter2 = new HealthyCompetitionAdapter(this.getActivity());
		listView.setAdapter(comAdapter1);
		listView.setOnItemClickListener(onItemClickListener);
		// Tab 0 is shown and loaded first, which matches currentRadio's initial value of 0.
		postLoad(true, "http://api.health-records.example/drp/competition/data_listRaceXyjNum", comAdapter1, currentRadio);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}
	};

	

	@Override
	public ApplicationController getContext() {
		return (ApplicationController) this.getActivity().getApplicationContext();
	}


	

	/**
	 * Each call builds a fresh client and overwrites the field, so two quick tab switches leave
	 * two requests in flight; index tells the reply which tab it belongs to. Paging is fixed to
	 * page 1 with at most 200 rows, so only that first page is requested.
	 */
	private void postLoad(final boolean isFirstLoad, String uri,
			final HealthyCompetitionAdapter adapter, final int index) {

		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		// getContext casts the activity's application context, so the fragment must be attached
		// when this runs.
		rp.put("faccount", getContext().getUserBean().getFACCOUNT());
		rp.put("pageIndex", 1);
		rp.put("pageSize", 200);
		rp.put("ftype", "2");
		
		asyncHttpClient.get(getActivity(), uri, rp,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						Log.e("TESTA", "5--onSuccess--");
						String content = new String(responseBody);
						try {
							// A body of exactly "0" counts as an error. Any other body must be a
							// JSON object with a "list" array, or parsing throws and the catch
							// shows the same error.
							if (!"0".equals(content)) {
								JSONObject mJson = new JSONObject(content);
								Gson gson = new Gson();
								List<CompetitionBean> list = gson.fromJson(mJson.getString("list"),
										new TypeToken<List<CompetitionBean>>() {
								}.getType());

								Log.e("TESTA", "--cccccccccccccc--------"+ list.size());
								
								// Example: the user picks tab 1 while the tab-0 reply is pending.
								// That reply still refills resultBeanListXy, but with currentRadio
								// now 1 it leaves the shown adapter alone.
								if (index == 0) {
									resultBeanListXy.clear();
									resultBeanListXy.addAll(list);
								} else {
									resultBeanListXt.clear();
									resultBeanListXt.addAll(list);
								}
								// only refresh the list if this response belongs to the tab still shown
								if (index == currentRadio) {
									adapter.setDataForLoader(list, true);
								}
							} else {
								showMessage(R.string.request_error);

							}
						} catch (Exception e) {
							e.printStackTrace();
							showMessage(R.string.request_error);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e("TESTA", "5--onFailure--");
						if (error instanceof UnknownHostException) {
							Log.e("TESTA", "5--onFailure--1");
							showMessage(R.string.request_network_error);
						} else if (error instanceof HttpResponseException) {
							Log.e("TESTA", "5--onFailure--2");
							showMessage(R.string.request_error);
						} else if (error instanceof SocketTimeoutException) {
							Log.e("TESTA", "5--onFailure--3");
							showMessage(R.string.request_timeout);
						} else {
							Log.e("TESTA", "5--onFailure--4");
							showMessage(R.string.request_error);
						}
					}

				});
	}
	private AsyncHttpClient asyncHttpClient;
	/**
	 * getString needs the fragment attached to its activity, so a detached fragment falls back to
	 * a fixed literal text. 3000 is passed to MsgTools.toast as the duration.
	 */
	private void showMessage(int id) {
		if (isAdded()) {
			MsgTools.toast(getActivity(), getString(id),3000);
		} else {
			MsgTools.toast(getActivity(), "请求失败", 3000);
		}
	}

}
