/*
 * Lists the phone's contacts and, when one is tapped, asks a server how that number is registered,
 * then opens a screen matching the reply. onViewCreated wires the tap handler and loads contacts
 * at once if READ_CONTACTS is granted; otherwise it requests the permission and loads from
 * onRequestPermissionsResult. loadLinkman fills linkmanList and builds the adapter on that same
 * list, so a tapped position indexes straight into it. postCheckLinkman then posts the number and
 * routes by the returned ftype, and onDestroy cancels any request still running.
 */
package com.android.sqwsxms.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.android.sqwsxms.R;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.ui.AddFriendFromLinkmanDialog;
import com.android.sqwsxms.ui.SendMessageFromLinkmanDialog;
import com.android.sqwsxms.ui.SingleFragmentActivity;
import com.android.sqwsxms.widget.MsgTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 手机联系人：已注册的发送好友请求，未注册的发送邀请短信
 */
public class ContactsFragment extends Fragment {
	private ListView listView;
	/**
	 * Each entry maps "name" and "number". These keys must match those given to SimpleAdapter and
	 * the key read in the tap handler.
	 */
	private List<Map<String, String>> linkmanList = new ArrayList<Map<String, String>>();
	/**
	 * Created on the first tap and reused for later ones, so onDestroy can cancel every request it
	 * started.
	 */
	private AsyncHttpClient asyncHttpClient;

	public static ContactsFragment newInstance() {
		ContactsFragment fragment = new ContactsFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.function_frame, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (ListView) view.findViewById(R.id.listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				postCheckLinkman(linkmanList.get(position).get("number"));
			}
		});
		if (getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
			loadLinkman();
		} else {
			requestPermissions(new String[] {Manifest.permission.READ_CONTACTS}, 1);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Any request code reaches here. An empty grantResults, which Android delivers when the
		// request is interrupted, leaves the list empty.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			loadLinkman();
		}
	}

	/**
	 * 读取手机通讯录
	 */
	private void loadLinkman() {
		// Cleared first so a second load, such as one after the permission grant, does not
		// duplicate rows.
		linkmanList.clear();
		// Queries phone rows rather than contacts, sorted by display name, so a contact with
		// several numbers appears once per number.
		Cursor cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
				null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String number = cursor.getString(1);
				if (number == null) {
					continue;
				}
				// 去掉空格、横线和国家码
				number = number.replaceAll("[\\s-]", "");
				// Example: "+86 138-0000-0000" has become "+8613800000000" by this point and is
				// stored as "13800000000"; a number without the prefix passes unchanged.
				if (number.startsWith("+86")) {
					number = number.substring(3);
				}
				Map<String, String> linkman = new HashMap<String, String>();
				linkman.put("name", cursor.getString(0));
				linkman.put("number", number);
				linkmanList.add(linkman);
			}
			cursor.close();
		}
		listView.setAdapter(new SimpleAdapter(getActivity(), linkmanList, android.R.layout.simple_list_item_2,
				new String[] {"name", "number"}, new int[] {android.R.id.text1, android.R.id.text2}));
	}

	/**
	 * 查询联系人是否已注册：ftype 2为患者，1为医生，其它为未注册
	 */
	private void postCheckLinkman(final String number) {
		if (asyncHttpClient == null) {
			asyncHttpClient = new AsyncHttpClient();
		}
		RequestParams rp = new RequestParams();
		rp.put("faccount", number);
		// The user's own account comes from the "userInfo" preferences and is sent as an empty
		// string when none is stored.
		rp.put("fmyaccount", getActivity().getSharedPreferences("userInfo", 0).getString("account", ""));
		asyncHttpClient.post(getActivity(), "http://www.clinic.example/drp/user/getPatientRecord", rp, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The reply can arrive after the fragment is detached, when getActivity() would
				// return null; returning early avoids starting an activity then.
				if (!isAdded()) {
					return;
				}
				// Example: ftype "2" opens the add-friend dialog and "1" opens the doctor screen.
				// A missing or any other value falls through to the invitation-message screen.
				String ftype = JSONUtil.getString(new String(responseBody), "ftype");
				Intent intent;
				if ("2".equals(ftype)) {
					intent = new Intent(getActivity(), AddFriendFromLinkmanDialog.class);
					intent.putExtra("friend", number);
				} else if ("1".equals(ftype)) {
					intent = new Intent(getActivity(), SingleFragmentActivity.class);
					intent.putExtra("mRecipients", number);
					intent.putExtra("action", "doctor_info");
				} else {
					intent = new Intent(getActivity(), SendMessageFromLinkmanDialog.class);
					intent.putExtra("phoneNumber", number);
				}
				startActivity(intent);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if (isAdded()) {
					MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (asyncHttpClient != null) {
			// Passing true allows requests already in progress to be interrupted, not only those
			// still waiting.
			asyncHttpClient.cancelRequests(getActivity(), true);
		}
	}
}
