/*
 * Shows the signed-in account's family-group friends in a list fetched from the server, and lets
 * the user open a friend's details or move a friend out of the group. postLoad posts the account
 * from the userInfo preferences, parses the returned list with Gson into mFriArray and hands it to
 * the adapter; it runs when the view is created and again on every resume. A tap copies the row's
 * bean into a PatientBean and starts SingleFragmentActivity. A long press offers a one-entry
 * dialog whose choice calls postUpdateGroup, which on success reloads the list, updates the local
 * contact record and sets a flag in the contactStatus preferences.
 */
package com.android.sqwsxms.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.adapter.MyFamilyFriendAdapter;
import com.android.sqwsxms.bean.MyFriendBean;
import com.android.sqwsxms.bean.PatientBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.FunctionToolsUtils;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.ui.SingleFragmentActivity;
import com.android.sqwsxms.widget.MsgTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yuntongxun.ecdemo.storage.ContactSqlManager;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

public class FamilyGroupFragment extends Fragment {
	/**
	 * Extra key that the item-click handler puts, with value true, on every friend-info intent it
	 * starts.
	 */
	public static String IS_FROM_FAMILY_GROUP_FRAGMENT = "isFromFamilyGroupFragment";
	private ListView listView;
	private MyFamilyFriendAdapter myFriendAdapter;
	/**
	 * Replaced with a new client at the start of each request, so it refers only to the most
	 * recently started one.
	 */
	private AsyncHttpClient asyncHttpClient;
	/**
	 * Backing list shared across loads: each successful load clears and refills this same instance
	 * before passing it to the adapter.
	 */
	private ArrayList<MyFriendBean> mFriArray = new ArrayList<MyFriendBean>();

	public static FamilyGroupFragment newInstance() {
		FamilyGroupFragment fragment = new FamilyGroupFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.function_frame, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (ListView) view.findViewById(R.id.listView);
		myFriendAdapter = new MyFamilyFriendAdapter(getActivity());
		listView.setAdapter(myFriendAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String name = ((MyFriendBean) myFriendAdapter.getItem(position)).getFNAME();
				String fnickname = ((MyFriendBean) myFriendAdapter.getItem(position)).getFNICKNAME();
				String fnotename = ((MyFriendBean) myFriendAdapter.getItem(position)).getFNOTENAME();
				String account = ((MyFriendBean) myFriendAdapter.getItem(position)).getFACCOUNT();
				// getLinkmanName derives the display name from the account, note name and real
				// name of the tapped row, with the fixed "23" argument passed as is.
				name = FunctionToolsUtils.getLinkmanName(account, fnotename, name, "23");
				String fviop = ((MyFriendBean) myFriendAdapter.getItem(position)).getFVOIP();
				Intent mIntent = new Intent(getActivity(),
						SingleFragmentActivity.class);
				mIntent.putExtra("action", "friendInfo");
				mIntent.putExtra("account", account);
				mIntent.putExtra("fviop", fviop);
				mIntent.putExtra(IS_FROM_FAMILY_GROUP_FRAGMENT, true);
				// Blank names fall back to the account: a name of three spaces trims to length 0,
				// so the "name" extra carries the account instead.
				if (name != null && name.trim().length() != 0) {
					mIntent.putExtra("name", name);
				} else {
					mIntent.putExtra("name", account);
				}
				
				// Field-by-field copy of the row into a PatientBean, which travels as a
				// Serializable extra under myPatientBean alongside the string extras set above.
				MyFriendBean myFriendBean = (MyFriendBean) myFriendAdapter.getItem(position);
				PatientBean patientBean = new PatientBean();
				patientBean.setFSID(myFriendBean.getFSID());
				patientBean.setFSTOKEN(myFriendBean.getFSTOKEN());
				patientBean.setFICON(myFriendBean.getFICON());
				patientBean.setFNAME(myFriendBean.getFNAME());
				patientBean.setFACCOUNT(myFriendBean.getFACCOUNT());
				patientBean.setROWNUM_(myFriendBean.getROWNUM_());
				patientBean.setFNICKNAME(myFriendBean.getFNICKNAME());
				patientBean.setFSEX(myFriendBean.getFSEX());
				patientBean.setFVOIP(myFriendBean.getFVOIP());
				patientBean.setFMOTTO(myFriendBean.getFMOTTO());
				patientBean.setFVTOKEN(myFriendBean.getFVTOKEN());
				patientBean.setFHEIGHT(myFriendBean.getFHEIGHT());
				patientBean.setFWEIGHT(myFriendBean.getFWEIGHT());
				patientBean.setFWC(myFriendBean.getFWC());
				patientBean.setFSTEP(myFriendBean.getFSTEP());
				patientBean.setFBDATE(myFriendBean.getFBDATE());
				patientBean.setFIDCD(myFriendBean.getFIDCD());
				patientBean.setFNOTENAME(myFriendBean.getFNOTENAME());

				Bundle mBundle = new Bundle();
				mBundle.putSerializable("myPatientBean", patientBean);
				mIntent.putExtras(mBundle);
				
				
				startActivity(mIntent);
			}
		});
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				String [] multiChoiceItems = {"移除"};
				MyFriendBean myFriendBean = (MyFriendBean) myFriendAdapter.getItem(position);
				final String account = myFriendBean.getFACCOUNT();
				// The contact is keyed by the VoIP id, with the account as contact id; its remark
				// holds the icon name, or the default photo file name when the icon is null or
				// empty.
				final ECContacts contact = new ECContacts(myFriendBean.getFVOIP());
				contact.setNickname(myFriendBean.getFNAME());
				contact.setContactid(myFriendBean.getFACCOUNT());
				if (!StringUtils.isNullOrEmpty(myFriendBean.getFICON())) {
					contact.setRemark(myFriendBean.getFICON());
				}else {
					contact.setRemark("select_account_photo_one.png");
				}
				// The dialog has a single entry and its index is ignored; choosing it sends the
				// move request for this row's account with group 2.
				new AlertDialog.Builder(getActivity())
				.setTitle("移动分组")
				.setItems(multiChoiceItems, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								postUpdateGroup(account, 2,contact);
							}
				}).show();
				// Returning true consumes the long press, so the item-click handler does not also
				// fire for it.
				return true;
			}
		});
		
		// Initial load; onResume below loads again, so coming back from the friend-info screen
		// refreshes the list.
		postLoad();
	}

	@Override
	public void onResume() {
		super.onResume();
		postLoad();
	}

	/**
	 * Requests only the first page, at most 50 entries, for the account stored in userInfo; when
	 * no account is stored an empty string is sent.
	 */
	private void postLoad() {
		SharedPreferences sp = getActivity().getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("faccount", sp.getString("account", ""));
		rp.put("pageIndex", 1);
		rp.put("pageSize", 50);
		asyncHttpClient.post(getActivity(),
				"http://api.health.example/drp/patient/queryFamilyFriendList",
				rp, new AsyncHttpResponseHandler() {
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
						// The response can arrive after the fragment is detached; getActivity and
						// getString need it attached, so late responses are dropped here.
						if (!isAdded()) return;
						String content = new String(responseBody);
						try {
							Log.e("", "dev postLoad onSuccess content = "+content);
							try {
								// The body must be a JSON object whose list field holds a JSON
								// array; Gson turns that array into MyFriendBean objects through
								// the TypeToken, and a missing field or malformed JSON lands in
								// the catch below and shows the generic error toast.
								JSONObject jObj = new JSONObject(content);
								Gson gson = new Gson();
								// Clearing before addAll replaces rather than appends, so repeated
								// loads do not stack duplicate rows.
								mFriArray.clear();
								mFriArray.addAll((Collection<? extends MyFriendBean>) gson
										.fromJson(jObj.getString("list"),
												new TypeToken<List<MyFriendBean>>() {
												}.getType()));
								myFriendAdapter.setDataForLoader(mFriArray,
										true);
							} catch (Exception e) {
								MsgTools.toast(getActivity(),
										getString(R.string.request_error),
										3000);
							}
						} catch (Exception e) {
							e.printStackTrace();
							MsgTools.toast(getActivity(),
									getString(R.string.request_error), 3000);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e("", "dev postLoad onFailure  = ");
						if (!isAdded()) return;
						// Failure causes map to three messages: unknown host gives the network
						// error, socket timeout gives the timeout text, and HTTP status errors or
						// anything else give the generic request error.
						if (error instanceof UnknownHostException) {
							MsgTools.toast(
									getActivity(),
									getString(R.string.request_network_error),
									3000);
						} else if (error instanceof HttpResponseException) {
							MsgTools.toast(getActivity(),
									getString(R.string.request_error), 3000);
						} else if (error instanceof SocketTimeoutException) {
							MsgTools.toast(getActivity(),
									getString(R.string.request_timeout), 3000);
						} else {
							MsgTools.toast(getActivity(),
									getString(R.string.request_error), 3000);
						}
					}
				});
	}
	
	/**
	 * Sends the move-group request for one friend; type is fixed at 2 and conform at 0, and
	 * faccount is the account from userInfo, or an empty string if none is stored.
	 */
	private void postUpdateGroup(String account, int group ,final ECContacts contact) {
		SharedPreferences sp = getActivity().getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		Log.e("dev", "dev- patientlist postLoad group = "+group);
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("ffriend", account);
		rp.put("type", 2);
		rp.put("conform", 0);
		rp.put("faccount", sp.getString("account", ""));
		asyncHttpClient.post(getActivity(),
				"http://api.health.example/drp/doctor/updateFriendGroup",
				rp, new AsyncHttpResponseHandler() {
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
						String content = new String(responseBody);
						Log.e("dev", "dev- patientlist postLoad content = "+content);
						try {
							JSONObject jObj = new JSONObject(content);
							// Both fid and fdesc must be present: getString throws on a missing
							// key, which skips every step below and shows the generic error
							// instead.
							String fid = jObj.getString("fid");
							String fdesc = jObj.getString("fdesc");
							if (fid.equals("1")) {
								
							}
							// Reload the list first, then mirror the change locally: the contact's
							// stored group becomes 2 and the contactStatus flag is set to true;
							// commit writes synchronously before the toast shows fdesc, the
							// server's own message.
							postLoad();
							
							ContactSqlManager.updateContact(contact.getContactid(), 2);
							SharedPreferences sp = getActivity().getSharedPreferences("contactStatus",
									Context.MODE_PRIVATE);
							SharedPreferences.Editor edit = sp.edit();
							edit.putBoolean("flag",true);
							edit.commit();
							
							if (isAdded())
								MsgTools.toast(getActivity(),
										fdesc, 3000);
						} catch (Exception e) {
							e.printStackTrace();
							if (isAdded())
								MsgTools.toast(getActivity(),
										getString(R.string.request_error), 3000);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e("dev", "patientlist postLoad onFailure = ");
						// All toasts are skipped once detached; the logged codes 1 to 4 mark which
						// branch ran, in the same order as the mapping in postLoad.
						if (isAdded()) {
							if (error instanceof UnknownHostException) {
								Log.e("dev", " "+1);
								MsgTools.toast(
										getActivity(),
										getString(R.string.request_network_error),
										3000);
							} else if (error instanceof HttpResponseException) {
								Log.e("dev", " "+2);
								MsgTools.toast(getActivity(),
										getString(R.string.request_error), 3000);
							} else if (error instanceof SocketTimeoutException) {
								Log.e("dev", " "+3);
								MsgTools.toast(getActivity(),
										getString(R.string.request_timeout), 3000);
							} else {
								Log.e("dev", " "+4);
								MsgTools.toast(getActivity(),
										getString(R.string.request_error), 3000);
							}
						}
					}
				});
	}	
}
