/*
 * Shows the signed-in user's friend applications in a list and reloads them from the server each
 * time the fragment resumes. onViewCreated builds the list with an empty adapter. onResume then
 * posts the account stored in preferences, and the success callback refills the shared
 * mFriendArray and hands it to the adapter. A tap is routed by the application's state and type:
 * an unhandled type "2" opens DialogActivity, an unhandled type "23" opens FamilyDialogActivity,
 * and any other entry opens the contact details screen. Each request shows a cancellable loading
 * dialog, and dismissing that dialog cancels the requests tied to the activity.
 */
package com.android.sqwsxms.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import com.android.sqwsxms.adapter.NewFriendApplyAdapter;
import com.android.sqwsxms.bean.PatientBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.widget.MsgTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yuntongxun.ecdemo.ui.addfriend.DialogActivity;
import com.yuntongxun.ecdemo.ui.addfriend.FamilyDialogActivity;
import com.yuntongxun.ecdemo.ui.contact.ContactInformationActivity;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

/**
 * 描述：新好友申请列表
 */
@SuppressLint("NewApi")
public class SqwsNewFriendApplyFragment extends Fragment{

    /**
     * Created without data in onViewCreated; its rows come only from a successful load.
     */
    private NewFriendApplyAdapter mAdapter;
    private ListView docListView;
    private Dialog dialog;
    /**
     * Holds the most recent page of applications; it is cleared and refilled on each successful
     * response, then passed to the adapter.
     */
    private ArrayList<PatientBean> mFriendArray = new ArrayList<>();
    /**
     * Replaced on every request, and the dialog's dismiss listener reads this field, so a
     * dismissal cancels through the most recently created client.
     */
    private AsyncHttpClient asyncHttpClient;

    /**
     * Attaches an empty arguments bundle; nothing in the fragment reads values from it.
     */
    public static SqwsNewFriendApplyFragment newInstance(){
        SqwsNewFriendApplyFragment fragment = new SqwsNewFriendApplyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    
    public void onCreate(Bundle savedInstanceState) {
        Log.e("TESTA", "SqwsNewFriendApplyFragment onCreate ");
        super.onCreate(savedInstanceState);
        
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	Log.e("TESTA", "SqwsNewFriendApplyFragment onCreateView ");
    	View view = inflater.inflate(R.layout.new_friend_apply_view, container, false);
        return view;
    }

    @Override
    public void onResume() {
    	super.onResume();
    	// Reloading here, rather than once at creation, refreshes the list whenever the user
    	// returns from one of the activities started on a tap.
    	postGetNewFriendApplyfor();
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Log.e("TESTA", "SqwsNewFriendApplyFragment onViewCreated ");
		super.onViewCreated(view, savedInstanceState);
		docListView = (ListView) view.findViewById(R.id.new_friend_apply_listview);
		// onViewCreated runs before onResume, so the adapter exists before the first request's
		// callback uses it.
		mAdapter = new NewFriendApplyAdapter(getActivity(), null);
		docListView.setAdapter(mAdapter);

		docListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				PatientBean friend = (PatientBean) mAdapter.getItem(position);
				// Calling equals on the literal tolerates a null state, and FTYPE is null-checked
				// first; for example, state "0" with type "2" opens the handle dialog, while state
				// "1" with type "2" falls through to the contact screen.
				if ("0".equals(friend.getFSTATE())
						&& friend.getFTYPE() != null
						&& friend.getFTYPE().equals("2")) {
					showNotificationOfHandleApply(friend);
				} else if ("0".equals(friend.getFSTATE())
						&& friend.getFTYPE() != null
						&& friend.getFTYPE().equals("23")) {
					showNotificationOfConform(friend);
				} else {
					// Fallback for applications that are already handled or have another type; the
					// whole bean travels with the intent alongside the account and name.
					Intent intent = new Intent(getActivity(),
							ContactInformationActivity.class);
					intent.putExtra("mobile", friend.getFACCOUNT());
					intent.putExtra("display_name", friend.getFNAME());
					intent.putExtra("patientBean", friend);
					startActivity(intent);
				}

			}
		});
	}
    
    /**
     * 获得最新的朋友添加请求
     */
    private void postGetNewFriendApplyfor() {
    	// Mode 0 is the private mode; if no account is stored, an empty string is sent as
    	// faccount.
    	SharedPreferences sp = getActivity().getSharedPreferences("userInfo", 0);
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		Log.e("zsp", " postGetNewFriendApplyfor " + sp.getString("account", ""));
		rp.put("faccount", sp.getString("account", ""));
		// Asks for type "2" and only the first page of 20 entries; no further pages are requested.
		rp.put("ftype", "2");
		rp.put("pageIndex", 1);
		rp.put("pageSize", 20);
		asyncHttpClient.post(getActivity(),
				"http://www.health-app.example/drp/user/queryNewFriendList", rp,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						dialog = new Dialog(getActivity(), R.style.mystyle);
						dialog.setContentView(R.layout.loading_dialog);
						// Being cancelable lets the back key dismiss the dialog, and that
						// dismissal runs the listener below to stop the request.
						dialog.setCancelable(true);
						// cancel http request
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface dialog) {
								// Cancels every request made with this activity as its context;
								// true allows requests already running to be interrupted.
								asyncHttpClient.cancelRequests(getActivity(),
										true);
							}
						});
						dialog.show();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// onFinish follows both success and failure, so the loading dialog closes
						// in either case.
						dialog.dismiss();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// Decoded with the platform default charset.
						String content = new String(responseBody);
						try {
							JSONObject jObj = new JSONObject(content);
							// The page value is only logged and not used otherwise.
							String page = JSONUtil.getString(content, "page");
							Log.e("zsp", "page = " + page);
							Gson gson = new Gson();
							// A malformed body, or a missing applyList key (getString throws),
							// lands in the catch and shows the generic error toast.
							mFriendArray.clear();
							List<PatientBean> list = gson.fromJson(
									jObj.getString("applyList"),
									new TypeToken<List<PatientBean>>() {
									}.getType());
							mFriendArray.addAll(list);
							mAdapter.setDataForLoader(mFriendArray, true);
						} catch (Exception e) {
							MsgTools.toast(getActivity(),
									getString(R.string.request_error),
									3000);
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e("", "zsp postGetOnlineDoctor onFailure ");
						// Unknown host gets the network message, timeout gets the timeout message,
						// and HTTP status errors and anything else get the generic request error.
						if (error instanceof UnknownHostException) {
							MsgTools.toast(getActivity(),
									getString(R.string.request_network_error),
									3000);
						} else if (error instanceof HttpResponseException) {
							MsgTools.toast(getActivity(),
									getString(R.string.request_error),
									3000);
						} else if (error instanceof SocketTimeoutException) {
							MsgTools.toast(getActivity(),
									getString(R.string.request_timeout),
									3000);
						} else {
							MsgTools.toast(getActivity(),
									getString(R.string.request_error),
									3000);
						}
					}
				});
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public ApplicationController getContext(){
        // Needs the fragment to be attached, and the application object must be an
        // ApplicationController or the cast throws.
        return (ApplicationController) getActivity().getApplicationContext();
    }
    
    private void showNotificationOfHandleApply(PatientBean mContactsbean) {

		// The current user's account comes from ApplicationController's user bean rather than from
		// preferences; the intent is still started through the fragment.
		Context context = ApplicationController.getInstance();
		Intent notificationIntent = new Intent(context, DialogActivity.class);
		notificationIntent.putExtra("account", ApplicationController
				.getInstance().getUserBean().getFACCOUNT());
		notificationIntent.putExtra("friend", mContactsbean.getFACCOUNT());
		notificationIntent.putExtra("name", mContactsbean.getFNAME());
		notificationIntent.putExtra("remark", "");
		startActivity(notificationIntent);
	}

	private void showNotificationOfConform(PatientBean mContactsbean) {

		Context context = ApplicationController.getInstance();
		Intent notificationIntent = new Intent(context, FamilyDialogActivity.class);
		notificationIntent.putExtra("account", ApplicationController
				.getInstance().getUserBean().getFACCOUNT());
		notificationIntent.putExtra("friend", mContactsbean.getFACCOUNT());
		notificationIntent.putExtra("name", mContactsbean.getFNAME());
		// In this variant the remark extra carries the applicant's FICON value, and groupid is
		// sent empty.
		notificationIntent.putExtra("remark", mContactsbean.getFICON());
		notificationIntent.putExtra("groupid", "");
		
		startActivity(notificationIntent);
	}
	
}
