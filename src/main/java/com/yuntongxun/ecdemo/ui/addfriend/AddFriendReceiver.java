/*
 * Receives broadcasts whose extras carry an integer "action" code and handles two of them. For
 * 10001 it parses a JSON byte payload into an ApplyFriendBean and, keyed on its FFLAG string,
 * updates the local contact tables through ContactSqlManager, writes status values to shared
 * preferences and posts a system notification. For 10002 it uploads a changed client id to the
 * server and stores it once the server confirms. The notification helpers build the same kind of
 * auto-cancelling notification, all posted with id 1, and all add sound and vibration defaults
 * from getStatus. State shared with other screens lives in the preference files "contactStatus"
 * (boolean "flag"), "notifyStatus" (string "fflag") and "userInfo" ("fcid", "haveBeenLogOut",
 * "account").
 */
package com.yuntongxun.ecdemo.ui.addfriend;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.FriendBean;
import com.android.sqwsxms.bean.UserBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.ui.AppManager;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.ui.NewMainTabHost;
import com.android.sqwsxms.ui.SingleFragmentActivity;
import com.android.sqwsxms.widget.MsgTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yuntongxun.ecdemo.common.utils.ECPreferenceSettings;
import com.yuntongxun.ecdemo.common.utils.ECPreferences;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;
import com.yuntongxun.ecdemo.storage.ContactSqlManager;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

/**
 * A manifest- or code-registered receiver, so a new instance may serve each broadcast; nothing
 * here relies on state kept between calls except what is written to preferences or the database.
 */
public class AddFriendReceiver extends BroadcastReceiver {

	/**
	 * Replaced with a new client by each of the two request methods before it posts, so a later
	 * request does not reuse an earlier client instance.
	 */
	private AsyncHttpClient asyncHttpClient;

	/**
	 * Runs on the main thread and returns as soon as the work is queued; both HTTP calls finish
	 * later through their handlers, after onReceive has returned.
	 */
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Assumes the intent has extras: a broadcast without them makes getExtras return null and
		// the next call throws before the switch is reached.
		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
		// Codes other than 10001 and 10002 reach the default branch and are ignored.
		switch (bundle.getInt("action")) {

		// Payload broadcast: only a non-null "payload" byte array is processed; any failure inside
		// the block is caught below, so a bad payload produces no notification and no database
		// change.
		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");

			if (payload != null) {
				try {
					// Decodes with the platform default charset, so the sender's bytes must match
					// it for non-ASCII names and notes to read correctly.
					String data = new String(payload);
					data.replaceAll("'", "\"");

					// Gson maps the JSON field names onto ApplyFriendBean; an empty payload makes
					// fromJson return null and the first getter then throws, which the catch below
					// absorbs.
					Gson gson = new Gson();
					ApplyFriendBean mApplyFriend = gson.fromJson(data, new TypeToken<ApplyFriendBean>() {
					}.getType());
					// FFLAG selects the branch below; every comparison is on the string form, so a
					// flag sent as "01" matches none of them.
					String mflag = mApplyFriend.getFFLAG();
					// The contact is keyed by the sender's account, and its remark field is used
					// to hold the avatar URL that later screens and the sign and transfer dialogs
					// read.
					ECContacts mContactsbean = new ECContacts(mApplyFriend.getFaccount());
					mContactsbean.setNickname(mApplyFriend.getFname());
					mContactsbean.setMessage(mApplyFriend.getFNOTE());
					// A null or empty icon falls back to the server's default avatar path, so
					// every contact built here carries a non-empty remark.
					if (!StringUtils.isNullOrEmpty(mApplyFriend.getFicon())) {
						mContactsbean.setRemark(mApplyFriend.getFicon());
					} else {
						mContactsbean.setRemark("http://www.service.example/drp/upload/default.png");
					}
					// Flags are tested in order and at most one branch runs; a flag not listed, or
					// a null FFLAG, does nothing and the broadcast is dropped silently.
					if ("1".equals(mflag)) {
						// 申请添加好友
						showNotificationOfHandleApply(mApplyFriend.getFaccount(), mContactsbean);
					} else if ("2".equals(mflag)) {
						// 处理好友申请
						String mResult = mApplyFriend.getFRESULT();
						// Setting "contactStatus"/"flag" to true marks the contact list as changed
						// so a screen reading this preference can reload it.
						SharedPreferences sp = context.getSharedPreferences("contactStatus",
								Context.MODE_PRIVATE);
						SharedPreferences.Editor edit = sp.edit();
						edit.putBoolean("flag", true);
						edit.commit();

						// Only a result of "1" counts as accepted; the contact is given type 2
						// before it is handed on, so that is the type stored when the helper
						// inserts it. Any other value, including null, is treated as a refusal.
						if ("1".equals(mResult)) {
							mContactsbean.setType(2);
							showNotificationOfApplyResult("1", mContactsbean);
						} else {
							showNotificationOfApplyResult("0", mContactsbean);
						}
					} else if ("3".equals(mflag)) {
						// 将某人移除好友
						showNotificationOfdelete(mContactsbean);
					}else if ("-1".equals(mflag)) {
						// 账号在别处登录，强制退出
						MsgTools.toast(ApplicationController.getInstance(), "客户端在别处登陆", 3000);
						
						// Records the forced logout in "userInfo" before every activity is
						// finished, so the value is already committed when the app starts again.
						SharedPreferences sp = ApplicationController.getInstance().getSharedPreferences(
								"userInfo", Context.MODE_PRIVATE);
						sp.edit().putBoolean("haveBeenLogOut", true).commit();
						
						//退出所有的activity
						AppManager.finishAllActivity();
					}  else if ("11".equals(mflag)) {
						// 拒绝申请
						showNotificationOfRefused(mContactsbean);
					} else if ("21".equals(mflag)) {
						// 签约申请
						String mResult = mApplyFriend.getFRESULT();
						// The FRESULT value is passed through as the "groupid" extra of the
						// signing dialog rather than being read as a yes or no.
						showNotificationOfSignApply(mApplyFriend.getFaccount(), mContactsbean, mResult);
					} else if ("31".equals(mflag)) {
						// 推送的信息，医生操作通知病人
						ContactSqlManager.updateContact(mContactsbean.getContactid(), 1);
						showNotificationFromDoctor(mContactsbean);
					
					} else if ("32".equals(mflag)) {
						// 推送的信息，拒绝咨询
						showNotificationOfApplyResult("0", mContactsbean);
					} else if ("33".equals(mflag)) {
						// 推送的信息，申请咨询
						showNotificationFromDoctor(mContactsbean);
					} else if ("34".equals(mflag)) {
						// 推送的信息，申请反馈
						String mResult = mApplyFriend.getFRESULT();
						// FRESULT "1" selects the consultation text; any other value, null
						// included, selects the signing text.
						if ("1".equals(mResult)) {
							showNotification("咨询请求发送成功");
						} else {
							showNotification("签约请求发送成功");
						}
					} else if ("35".equals(mflag)) {
						// 推送的信息，通知接受咨询
						new ECContacts();
						// The stored row is fetched, changed and written back by deleting and
						// re-inserting it; if no row exists for this account, getContact's result
						// is used directly and the resulting exception skips the notification.
						ECContacts doctorBean = ContactSqlManager.getContact(mContactsbean.getContactid());
						doctorBean.setFconsult_type(0);
						ContactSqlManager.deleteContact(mContactsbean.getContactid());
						ContactSqlManager.insertContact(doctorBean);
						showNotificationFromDoctorConsult(mContactsbean);
					} else if ("36".equals(mflag)) {
						// 推送的信息，通知关注
						if ("1".equals(mApplyFriend.getFRESULT())) {
							// The sender's name fills the placeholder of a string resource, with
							// FRESULT "1" choosing the follow message and anything else the
							// unfollow message.
							showNotification(context.getString(R.string.add_focus_msg, mApplyFriend.getFname()));
						} else {
							showNotification(context.getString(R.string.remove_focus_msg, mApplyFriend.getFname()));
						}
					} else if ("41".equals(mflag)) {
						// 会诊申请
						String mResult = mApplyFriend.getFRESULT();
						// As with flag 21, FRESULT travels as the group id argument; the
						// notification opens the pending-request list.
						showNotificationOfConform(mApplyFriend.getFaccount(), mContactsbean, mResult);
					} else if ("51".equals(mflag)) {
						// 医生同意转组
						ContactSqlManager.updateContact(mContactsbean.getContactid(), 23);
						SharedPreferences sp = ApplicationController.getInstance().getSharedPreferences(
								"contactStatus", Context.MODE_PRIVATE);
						SharedPreferences.Editor edit = sp.edit();
						edit.putBoolean("flag", true);
						edit.commit();
						showNotificationFromFriendAgreeTrans(mContactsbean);
					} else if ("52".equals(mflag)) {
						// 医生同意申请转入组
						ContactSqlManager.updateContact(mContactsbean.getContactid(), 2);
						SharedPreferences sp = ApplicationController.getInstance().getSharedPreferences(
								"contactStatus", Context.MODE_PRIVATE);
						SharedPreferences.Editor edit = sp.edit();
						edit.putBoolean("flag", true);
						edit.commit();
						showNotificationFromFriendAgreeTrans(mContactsbean);
					} else if ("61".equals(mflag)) {
						// 转组申请
						String mResult = mApplyFriend.getFRESULT();
						// Opens a dialog that receives the current account, the requester and the
						// FRESULT value as "groupid".
						showNotificationOfApplyTransGroup(mApplyFriend.getFaccount(), mContactsbean, mResult);
					} else if ("131".equals(mflag)) {
						// 申请解除签约
						ContactSqlManager.plusRequestNoticeMyDoctorNum("1");
						showNotificationOfHandleSignTerminate(mApplyFriend.getFaccount(), mContactsbean);
					} else if ("132".equals(mflag)) {
						// 处理解除签约
						String mResult = mApplyFriend.getFRESULT();
						// "1" means the other side agreed, and the helper then deletes the local
						// contact; any other result only reports the refusal.
						if ("1".equals(mResult)) {
							showNotificationOfSignTerminateResult("1", mContactsbean);
						} else {
							showNotificationOfSignTerminateResult("0", mContactsbean);
						}
					}
				} catch (Exception e) {
					// Every exception thrown while parsing or dispatching ends here and is only
					// printed, so the broadcast is consumed with no retry.
					e.printStackTrace();
				}
			}
			break;

		// Client id broadcast: the id is uploaded only when it is non-null and differs from the
		// one on the current user bean.
		case 10002:
			// 获取ClientID(CID)
			// 第三方应用需要将CID上传到第三方服务器，并且将当前用户帐号和CID进行关联，以便日后通过用户帐号查找CID进行消息推送
			String cid = bundle.getString("clientid");
			// Assumes a logged-in user: the application must already hold a user bean, otherwise
			// reading its account throws.
			UserBean mUserBean = ApplicationController.getInstance().getUserBean();
			String mFaccount = mUserBean.getFACCOUNT();
			String mCid = mUserBean.getFCID();
			// A null id is ignored; an id equal to the stored one skips the network call, so
			// repeated broadcasts of the same id cost nothing.
			if (cid != null && !cid.equals(mCid)) {
				// CID有变化时重新上传绑定
				postBindCid(mFaccount, cid);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Posts the account, the fixed type "2" and the new client id; the id is stored locally only
	 * after the server answers with fid "1".
	 */
	private void postBindCid(String faccount, final String cid) {
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("faccount", faccount);
		rp.put("ftype", "2");
		rp.put("fcid", cid);
		System.out.println(rp.toString());
		// The call is asynchronous, so onReceive has usually returned before either callback runs;
		// the callbacks use the application context rather than the receiver's context.
		asyncHttpClient.post(ApplicationController.getInstance(), "http://www.service.example/drp/user/uploadClientId", rp,
				new AsyncHttpResponseHandler() {

					// The start and finish overrides only call the base class and add no
					// behaviour.
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					@SuppressLint("NewApi")
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// Decodes the body with the default charset and reads the top-level "fid"
						// field through JSONUtil.
						String content = new String(responseBody);

						String fid = JSONUtil.getString(content, "fid");

						// Any fid other than "1", including a missing field, leaves the saved
						// "fcid" unchanged.
						if ("1".equals(fid)) {
							SharedPreferences sp = ApplicationController.getInstance().getSharedPreferences(
									"userInfo", Context.MODE_PRIVATE);
							SharedPreferences.Editor edit = sp.edit();
							edit.putString("fcid", cid);
							edit.commit();
						}
						Log.d("AddFriendReceiver", "##########postBindCid onSuccess = " + content);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						// A failed upload is only logged; the stored client id stays as it was.
						Log.d("AddFriendReceiver", "##########postBindCid onFailure");

					}
				});

	}

	/**
	 * Reports the answer to a friend request; an accepted request ("1") also inserts the contact,
	 * marks the list changed and reloads the whole friend list from the server in the background.
	 */
	private void showNotificationOfApplyResult(String result, ECContacts mContact) {
		NotificationManager mNotificationManager = (NotificationManager) ApplicationController.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.app_icon;
		CharSequence tickerText = "和家康通知消息";
		long when = System.currentTimeMillis();

		Context context = ApplicationController.getInstance();
		CharSequence contentTitle = mContact.getNickname();

		if ("1".equals(result)) {
			contentTitle = contentTitle + "同意加你为好友";
			// The inserted contact is the one built from the payload; the refresh started just
			// after may replace it once the server list arrives.
			ContactSqlManager.insertContact(mContact);
			SharedPreferences sp = context.getSharedPreferences("contactStatus", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sp.edit();
			edit.putBoolean("flag", true);
			edit.commit();
			postRefreshFriendList(context);
		} else {
			contentTitle = contentTitle + "拒绝了你的申请";
		}
		// "notifyStatus"/"fflag" is set to "2" for both outcomes, so a reader of that preference
		// sees the latest notice type whether or not the request was accepted.
		setFflag(context, "2");

		Intent notificationIntent = new Intent(context, NewMainTabHost.class);
		// Request code 0 with FLAG_UPDATE_CURRENT means a pending intent for the same target is
		// reused and its extras replaced by these.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// The fixed app label is the notification title and the built message is its text;
		// setAutoCancel and the FLAG_AUTO_CANCEL bit added below both make a tap dismiss it.
		Notification notification = new Notification.Builder(context).setAutoCancel(true).setContentTitle(tickerText)
				.setContentText(contentTitle).setContentIntent(contentIntent).setSmallIcon(icon).setWhen(when)
				.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// getStatus returns 0, sound, vibrate or both, so the user's preferences decide whether
		// this notice alerts.
		notification.defaults |= getStatus();
		// Every helper posts with id 1, so a new notice replaces whichever one is still showing
		// instead of stacking.
		mNotificationManager.notify(1, notification);
	}

	/**
	 * A new incoming friend request: the notice opens the single-fragment screen on the new-friend
	 * list, and after posting it increments the pending-request count and marks the contact list
	 * changed.
	 */
	private void showNotificationOfHandleApply(String friend, ECContacts mContactsbean) {
		NotificationManager mNotificationManager = (NotificationManager) ApplicationController.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.app_icon;
		CharSequence tickerText = "和家康通知消息";
		long when = System.currentTimeMillis();

		Context context = ApplicationController.getInstance();

		// The "action" extra tells SingleFragmentActivity which list to show; the consult-approval
		// helper below sends the same value.
		Intent notificationIntent = new Intent(context, SingleFragmentActivity.class);
		notificationIntent.putExtra("action", "newfriend_list");
		CharSequence contentTitle = mContactsbean.getNickname() + "申请添加好友";
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification.Builder(context).setAutoCancel(true).setContentTitle(tickerText)
				.setContentText(contentTitle).setContentIntent(contentIntent).setSmallIcon(icon).setWhen(when)
				.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= getStatus();

		// The counter and the flag are updated only after notify returns, so an exception while
		// posting skips both.
		try {
			mNotificationManager.notify(1, notification);
			// 取出和家康账号
			ApplicationController.getInstance().getUserBean().getFACCOUNT();

			// Adds one to the stored count of pending friend requests that other screens read.
			ContactSqlManager.plusRequestNoticeNum("1");

			SharedPreferences sp = context.getSharedPreferences("contactStatus", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sp.edit();
			edit.putBoolean("flag", true);
			edit.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The sender removed this user: the local contact row is deleted and the contact list marked
	 * changed before the notice is posted.
	 */
	private void showNotificationOfdelete(ECContacts mContact) {
		NotificationManager mNotificationManager = (NotificationManager) ApplicationController.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.app_icon;
		CharSequence tickerText = "和家康通知消息";
		long when = System.currentTimeMillis();

		Context context = ApplicationController.getInstance();
		CharSequence contentTitle = mContact.getNickname() + "将你移除好友";

		ContactSqlManager.deleteContact(mContact.getContactid());

		SharedPreferences sp = context.getSharedPreferences("contactStatus", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean("flag", true);
		edit.commit();

		Intent notificationIntent = new Intent(context, NewMainTabHost.class);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification.Builder(context).setAutoCancel(true).setContentTitle(tickerText)
				.setContentText(contentTitle).setContentIntent(contentIntent).setSmallIcon(icon).setWhen(when)
				.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= getStatus();
		mNotificationManager.notify(1, notification);
	}

	/**
	 * Refusal notice; no database or preference state changes.
	 */
	private void showNotificationOfRefused(ECContacts mContact) {
		NotificationManager mNotificationManager = (NotificationManager) ApplicationController.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.app_icon;
		CharSequence tickerText = "和家康通知消息";
		long when = System.currentTimeMillis();

		Context context = ApplicationController.getInstance();
		CharSequence contentTitle = mContact.getNickname() + "已拒绝您的请求.";

		Intent notificationIntent = new Intent(context, NewMainTabHost.class);
		// Uses a resource id as the request code instead of 0, which keeps this pending intent
		// separate from the request-code-0 ones that also target NewMainTabHost.
		PendingIntent contentIntent = PendingIntent.getActivity(context, R.string.about_text, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification.Builder(context).setAutoCancel(true).setContentTitle(tickerText)
				.setContentText(contentTitle).setContentIntent(contentIntent).setSmallIcon(icon).setWhen(when)
				.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= getStatus();
		mNotificationManager.notify(1, notification);
	}

	/**
	 * Shown for doctor actions and consultation requests; it also records "31" as the latest
	 * notice type.
	 */
	private void showNotificationFromDoctor(ECContacts mContact) {
		NotificationManager mNotificationManager = (NotificationManager) ApplicationController.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.app_icon;
		CharSequence tickerText = "和家康通知消息";
		long when = System.currentTimeMillis();

		Context context = ApplicationController.getInstance();
		// Nickname and message are joined with no separator, e.g. name "Li" and message "
		// accepted" give "Li accepted"; a null message is appended as the text "null".
		CharSequence contentTitle = mContact.getNickname() + mContact.getMessage();

		setFflag(context, "31");

		Intent notificationIntent = new Intent(context, NewMainTabHost.class);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification.Builder(context).setAutoCancel(true).setContentTitle(tickerText)
				.setContentText(contentTitle).setContentIntent(contentIntent).setSmallIcon(icon).setWhen(when)
				.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= getStatus();
		mNotificationManager.notify(1, notification);
	}

	/**
	 * Plain notice with a caller-supplied text; it opens the main tab screen and changes no stored
	 * state.
	 */
	private void showNotification(String msg) {
		NotificationManager mNotificationManager = (NotificationManager) ApplicationController.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.app_icon;
		CharSequence tickerText = "和家康通知消息";
		long when = System.currentTimeMillis();

		Context context = ApplicationController.getInstance();
		CharSequence contentTitle = msg;

		Intent notificationIntent = new Intent(context, NewMainTabHost.class);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification.Builder(context).setAutoCancel(true).setContentTitle(tickerText)
				.setContentText(contentTitle).setContentIntent(contentIntent).setSmallIcon(icon).setWhen(when)
				.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= getStatus();
		mNotificationManager.notify(1, notification);
	}

	/**
	 * Consultation accepted: tapping opens a dialog activity that receives the current account and
	 * the raw message, while the notice text prefixes the sender's nickname.
	 */
	private void showNotificationFromDoctorConsult(ECContacts mContact) {
		NotificationManager mNotificationManager = (NotificationManager) ApplicationController.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.app_icon;
		CharSequence tickerText = "和家康通知消息";
		long when = System.currentTimeMillis();

		Context context = ApplicationController.getInstance();

		Intent notificationIntent = new Intent(context, ShowConsultMessageDialogActivity.class);
		notificationIntent.putExtra("account", ApplicationController.getInstance().getUserBean().getFACCOUNT());
		notificationIntent.putExtra("message", mContact.getMessage());
		CharSequence contentTitle = mContact.getNickname() + mContact.getMessage();

		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification.Builder(context).setAutoCancel(true).setContentTitle(tickerText)
				.setContentText(contentTitle).setContentIntent(contentIntent).setSmallIcon(icon).setWhen(when)
				.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= getStatus();

		try {
			mNotificationManager.notify(1, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Group transfer result shown as text; tapping opens a dialog that displays the same combined
	 * text passed as the "message" extra.
	 */
	private void showNotificationFromFriendAgreeTrans(ECContacts mContact) {
		NotificationManager mNotificationManager = (NotificationManager) ApplicationController.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.app_icon;
		CharSequence tickerText = "和家康通知消息";
		long when = System.currentTimeMillis();

		Context context = ApplicationController.getInstance();
		CharSequence contentTitle = mContact.getNickname() + mContact.getMessage();

		Intent notificationIntent = new Intent(context, ShowMessageDialogActivity.class);
		notificationIntent.putExtra("message", contentTitle);

		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification.Builder(context).setAutoCancel(true).setContentTitle(tickerText)
				.setContentText(contentTitle).setContentIntent(contentIntent).setSmallIcon(icon).setWhen(when)
				.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= getStatus();
		mNotificationManager.notify(1, notification);
	}

	/**
	 * Reads the sound and vibrate settings, each true when never set, and maps them to
	 * notification default bits. Example: sound on and vibrate off gives DEFAULT_SOUND only; both
	 * off gives 0, so the notice posts without alerting.
	 */
	private int getStatus() {
		boolean shake = ECPreferences.getSharedPreferences().getBoolean(
				ECPreferenceSettings.SETTINGS_NEW_MSG_SHAKE.getId(), true);
		boolean sound = ECPreferences.getSharedPreferences().getBoolean(
				ECPreferenceSettings.SETTINGS_NEW_MSG_SOUND.getId(), true);
		int defaults = 0;
		// The four combinations are covered explicitly; the both-off case falls through with
		// defaults still 0.
		if (sound && shake) {
			defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
		} else if (sound && !shake) {
			defaults = Notification.DEFAULT_SOUND;
		} else if (!sound && shake) {
			defaults = Notification.DEFAULT_VIBRATE;
		}

		return defaults;
	}

	/**
	 * Signing request from a doctor: the dialog gets everything it needs to answer without another
	 * lookup, namely the current account, the requester's account, name, avatar URL and the group
	 * id.
	 */
	private void showNotificationOfSignApply(String friend, ECContacts mContactsbean, String groupid) {
		NotificationManager mNotificationManager = (NotificationManager) ApplicationController.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.app_icon;
		CharSequence tickerText = "和家康通知消息";
		long when = System.currentTimeMillis();

		Context context = ApplicationController.getInstance();

		Intent notificationIntent = new Intent(context, SignDialogActivity.class);
		notificationIntent.putExtra("account", ApplicationController.getInstance().getUserBean().getFACCOUNT());
		notificationIntent.putExtra("friend", friend);
		notificationIntent.putExtra("name", mContactsbean.getNickname());
		notificationIntent.putExtra("remark", mContactsbean.getRemark());
		// The value here is the payload's FRESULT, passed through by onReceive.
		notificationIntent.putExtra("groupid", groupid);
		CharSequence contentTitle = mContactsbean.getNickname() + "医生向您发起签约请求";
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification.Builder(context).setAutoCancel(true).setContentTitle(tickerText)
				.setContentText(contentTitle).setContentIntent(contentIntent).setSmallIcon(icon).setWhen(when)
				.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= getStatus();

		try {
			mNotificationManager.notify(1, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Consultation request notice; it sends the user to the pending-request list and does not use
	 * the group id it receives.
	 */
	private void showNotificationOfConform(String friend, ECContacts mContactsbean, String groupid) {
		NotificationManager mNotificationManager = (NotificationManager) ApplicationController.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.app_icon;
		CharSequence tickerText = "和家康通知消息";
		long when = System.currentTimeMillis();

		Context context = ApplicationController.getInstance();

		Intent notificationIntent = new Intent(context, SingleFragmentActivity.class);
		notificationIntent.putExtra("action", "newfriend_list");
		CharSequence contentTitle = mContactsbean.getNickname() + mContactsbean.getMessage();
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification.Builder(context).setAutoCancel(true).setContentTitle(tickerText)
				.setContentText(contentTitle).setContentIntent(contentIntent).setSmallIcon(icon).setWhen(when)
				.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= getStatus();
		try {
			mNotificationManager.notify(1, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Transfer-group request notice; it opens the transfer dialog with the same set of extras as
	 * the signing dialog.
	 */
	private void showNotificationOfApplyTransGroup(String friend, ECContacts mContactsbean, String groupid) {
		NotificationManager mNotificationManager = (NotificationManager) ApplicationController.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.app_icon;
		CharSequence tickerText = "和家康通知消息";
		long when = System.currentTimeMillis();

		Context context = ApplicationController.getInstance();

		Intent notificationIntent = new Intent(context, DoctorApplyTransGroupDialogActivity.class);
		notificationIntent.putExtra("account", ApplicationController.getInstance().getUserBean().getFACCOUNT());
		notificationIntent.putExtra("friend", friend);
		notificationIntent.putExtra("name", mContactsbean.getNickname());
		notificationIntent.putExtra("remark", mContactsbean.getRemark());
		notificationIntent.putExtra("groupid", groupid);
		CharSequence contentTitle = mContactsbean.getNickname() + mContactsbean.getMessage();
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification.Builder(context).setAutoCancel(true).setContentTitle(tickerText)
				.setContentText(contentTitle).setContentIntent(contentIntent).setSmallIcon(icon).setWhen(when)
				.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= getStatus();
		try {
			mNotificationManager.notify(1, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a logout notice whose text is the contact's nickname followed by a fixed sentence;
	 * tapping opens LogoutDialogActivity with that text as "message".
	 */
	private void showNotificationOfLogout(ECContacts mContact) {
		NotificationManager mNotificationManager = (NotificationManager) ApplicationController.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.app_icon;
		CharSequence tickerText = "和家康通知消息";
		long when = System.currentTimeMillis();

		Context context = ApplicationController.getInstance();
		CharSequence contentTitle = mContact.getNickname() + "其他设备登录本账号，即将退出登录。";

		Intent notificationIntent = new Intent(context, LogoutDialogActivity.class);
		notificationIntent.putExtra("message", contentTitle);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification.Builder(context).setAutoCancel(true).setContentTitle(tickerText)
				.setContentText(contentTitle).setContentIntent(contentIntent).setSmallIcon(icon).setWhen(when)
				.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= getStatus();

		try {
			mNotificationManager.notify(1, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A doctor asks to end a signing; the notice opens the single-fragment screen on the
	 * messages-from-doctor list, and the caller has already increased the matching counter.
	 */
	private void showNotificationOfHandleSignTerminate(String fdoctor, ECContacts mContactsbean) {
		NotificationManager mNotificationManager = (NotificationManager) ApplicationController.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.app_icon;
		CharSequence tickerText = "和家康通知消息";
		long when = System.currentTimeMillis();

		Context context = ApplicationController.getInstance();

		Intent notificationIntent = new Intent(context, SingleFragmentActivity.class);
		// A different "action" value from the friend-request notices, so SingleFragmentActivity
		// opens another list.
		notificationIntent.putExtra("action", "newMsgFromDoctor_list");
		CharSequence contentTitle = mContactsbean.getNickname() + "请求解除签约";
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification.Builder(context).setAutoCancel(true).setContentTitle(tickerText)
				.setContentText(contentTitle).setContentIntent(contentIntent).setSmallIcon(icon).setWhen(when)
				.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= getStatus();

		try {
			mNotificationManager.notify(1, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Answer to an end-signing request: on "1" the local contact is deleted before the notice is
	 * built, otherwise nothing is stored.
	 */
	private void showNotificationOfSignTerminateResult(String result, ECContacts mContact) {
		NotificationManager mNotificationManager = (NotificationManager) ApplicationController.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.app_icon;
		CharSequence tickerText = "和家康通知消息";
		long when = System.currentTimeMillis();

		Context context = ApplicationController.getInstance();
		CharSequence contentTitle = mContact.getNickname();

		if ("1".equals(result)) {
			// Deletes only the local row; the contact-changed flag in "contactStatus" is not set
			// on this path.
			ContactSqlManager.deleteContact(mContact.getContactid());
			contentTitle = contentTitle + "同意解除签约";
		} else {
			contentTitle = contentTitle + "拒绝了你的请求";
		}
		Intent notificationIntent = new Intent(context, NewMainTabHost.class);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification.Builder(context).setAutoCancel(true).setContentTitle(tickerText)
				.setContentText(contentTitle).setContentIntent(contentIntent).setSmallIcon(icon).setWhen(when)
				.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= getStatus();
		mNotificationManager.notify(1, notification);
	}

	/**
	 * Public so other code can write the same key; each call overwrites the previous value, so
	 * only the latest notice type survives.
	 */
	public void setFflag(Context context, String fflag) {
		SharedPreferences sp = context.getSharedPreferences("notifyStatus", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("fflag", fflag);
		edit.commit();
	}

	/**
	 * Downloads the friend list and, when it is non-empty, replaces every stored friend contact
	 * with it.
	 */
	private void postRefreshFriendList(Context context) {
		SharedPreferences sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);

		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		// Only the first page of up to 200 entries is requested, so friends beyond that count are
		// not part of the replacement.
		rp.put("pageSize", 200);
		rp.put("pageIndex", 1);
		// The account comes from "userInfo"/"account", and an empty string is sent if it was never
		// stored.
		rp.put("faccount", sp.getString("account", ""));
		asyncHttpClient.post(context, "http://www.service.example/drp/patient/queryFriendList", rp, new AsyncHttpResponseHandler() {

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

					// The body must be a JSON object with a "list" array of FriendBean entries; a
					// missing key or bad JSON goes to the catch and shows the generic error toast.
					JSONObject jObj = new JSONObject(content);
					List<FriendBean> friendList = new ArrayList<FriendBean>();

					Gson gson = new Gson();
					// The parsed list is copied into the local list; a null result would throw
					// here and be caught below.
					friendList.addAll((List<FriendBean>) gson.fromJson(jObj.getString("list"), new TypeToken<List<FriendBean>>() {
					}.getType()));

					ArrayList<ECContacts> arraylist = new ArrayList<ECContacts>();
					for (int i = 0; i < friendList.size(); i++) {
						FriendBean mFriendBean = friendList.get(i);
						ECContacts bean = new ECContacts(mFriendBean.getFaccount());
						bean.setAddress(mFriendBean.getFADDRESS());
						bean.setFmotto(mFriendBean.getFMOTTO());
						// FTYPE must be a numeric string; a non-number throws before any database
						// write, so the stored contacts stay untouched.
						bean.setType(Integer.parseInt(mFriendBean.getFTYPE()));
						bean.setFname(mFriendBean.getFname());
						bean.setNickname(mFriendBean.getFname());
						bean.setFnotename(mFriendBean.getFnotename());
						bean.setFsex(mFriendBean.getFSEX());
						// Same avatar fallback as in onReceive, so stored friends always carry a
						// non-empty remark.
						if (!StringUtils.isNullOrEmpty(mFriendBean.getFicon())) {
							bean.setRemark(mFriendBean.getFicon());
						} else {
							bean.setRemark("http://www.service.example/drp/upload/default.png");
						}
						bean.setFregion(mFriendBean.getFREGION());
						arraylist.add(bean);
					}

					// An empty server list is not written, so a reply with no friends leaves the
					// existing contacts in place rather than clearing them.
					if (arraylist.size() != 0) {
						// Delete then insert runs only after the whole list has been converted, so
						// a conversion failure never leaves the table half replaced.
						ContactSqlManager.deleteAllContactFriend();
						ContactSqlManager.insertContacts(arraylist);

					}

				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showMessage(R.string.request_error);
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Maps the failure to a toast: unknown host gives the network message, timeout the
				// timeout message, and an HTTP status error or anything else the generic request
				// error.
				if (error instanceof UnknownHostException) {
					ToastUtil.showMessage(R.string.request_network_error);
				} else if (error instanceof HttpResponseException) {
					ToastUtil.showMessage(R.string.request_error);
				} else if (error instanceof SocketTimeoutException) {
					ToastUtil.showMessage(R.string.request_timeout);
				} else {
					ToastUtil.showMessage(R.string.request_error);
				}
			}
		});
	}

}
