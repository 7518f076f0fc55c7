/*
 * Home screen that shows the cached user profile from the "userInfo" preferences and sends each
 * tile tap to SingleFragmentActivity with an "action" extra naming the section. The avatar comes
 * from a private file named after the last path segment of the stored icon URL; if that file is
 * absent, GetHttpBitmap downloads it, caches it and writes the URL back. onResume refreshes the
 * name, the account balance from the server and the unread-message red dot. QR scans and avatar
 * edits are started through the parent activity; scanned text is sorted by length into a device
 * number, a friend's mobile number or an error.
 */
package com.android.sqwsxms.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.Faccount;
import com.android.sqwsxms.bean.PatientBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.BitmapUtil;
import com.android.sqwsxms.utils.EncryptDES;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.sdk.OnTabActivityResultListener;
import com.android.sqwsxms.utils.RegexUtils;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.widget.RedPointView;
import com.android.sqwsxms.widget.imageview.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;
import com.yuntongxun.ecdemo.storage.IMessageSqlManager;
import com.yuntongxun.ecdemo.ui.contact.ContactInformationActivity;
import com.zxing.activity.CaptureActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONException;
import org.json.JSONObject;

public class NewMainActivity extends FragmentActivity implements OnTabActivityResultListener {
	private View personalBtn, monitorBtn, consultBtn, competitionBtn, consultationBtn, dietBtn;
	private LinearLayout settingsBtn_img, scanBtn_img, consultOnlineTv;
	private TextView userTitle;
	private CircleImageView user_bg;
	private FragmentManager mFragmentManager = null;
	/**
	 * Red dot drawn over the online-consult entry, shown only while the unread session count is
	 * above zero.
	 */
	private RedPointView onlineConsultPoint = null;

	private View wo_de_ji_fen, zhang_hu_yu_e;
	private Button registerBtn;
	private PendingIntent locatePendingIntent;
	private TextView text_location, textView3, textView4;
	private AsyncHttpClient asyncHttpClient;

	private LinearLayout registerBtnLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_home);
		initView();
	}

	/**
	 * The cast requires the application class to be ApplicationController, otherwise it throws
	 * ClassCastException.
	 */
	public ApplicationController getContext() {
		return ((ApplicationController) this.getApplicationContext());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	private void initView() {
		consultOnlineTv = (LinearLayout) findViewById(R.id.consultOnlineTv);
		user_bg = (CircleImageView) findViewById(R.id.user_bg);
		wo_de_ji_fen = findViewById(R.id.wo_de_ji_fen);
		zhang_hu_yu_e = findViewById(R.id.zhang_hu_yu_e);

		personalBtn = findViewById(R.id.personalBtnn);
		monitorBtn = findViewById(R.id.monitorBtnn);
		consultBtn = findViewById(R.id.consultBtnn);
		competitionBtn = findViewById(R.id.competitionBtnn);
		consultationBtn = findViewById(R.id.consultationBtnn);
		dietBtn = findViewById(R.id.dietBtnn);

		settingsBtn_img = (LinearLayout) findViewById(R.id.settingsBtn_img);
		scanBtn_img = (LinearLayout) findViewById(R.id.scanBtn_img);
		userTitle = (TextView) findViewById(R.id.userTitle);
		text_location = (TextView) findViewById(R.id.text_location);
		// Name, location, score and balance are read once here; onResume re-reads only the name,
		// and the balance is refreshed from the server.
		SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		userTitle.setText(sp.getString("name", ""));
		text_location.setText(sp.getString("location", ""));

		textView3 = (TextView) findViewById(R.id.textView3);
		textView3.setText(sp.getString("fscore", "0"));
		textView4 = (TextView) findViewById(R.id.textView4);
		textView4.setText(sp.getString("fmoney", "0"));

		registerBtnLayout = (LinearLayout) findViewById(R.id.register_btn_layout);
		registerBtn = (Button) findViewById(R.id.registerBtn);

		personalBtn.setOnClickListener(onClickListener);
		monitorBtn.setOnClickListener(onClickListener);
		consultBtn.setOnClickListener(onClickListener);
		competitionBtn.setOnClickListener(onClickListener);
		consultationBtn.setOnClickListener(onClickListener);
		dietBtn.setOnClickListener(onClickListener);
		settingsBtn_img.setOnClickListener(onClickListener);
		scanBtn_img.setOnClickListener(onClickListener);
		user_bg.setOnClickListener(onClickListener);

		wo_de_ji_fen.setOnClickListener(onClickListener);
		zhang_hu_yu_e.setOnClickListener(onClickListener);

		// The dot starts hidden, with no text and red on red, and getConsultAndSignNum decides
		// whether it shows.
		onlineConsultPoint = new RedPointView(this, consultOnlineTv);
		onlineConsultPoint.setPointMargin(0);
		onlineConsultPoint.setSizeContent(11);
		onlineConsultPoint.setText("");
		onlineConsultPoint.setColorContent(Color.RED);
		onlineConsultPoint.setColorBg(Color.RED);
		onlineConsultPoint.setPosition(5, 48);
		onlineConsultPoint.hide();
		getConsultAndSignNum();

		loadPhoto();
		// Only when the logged-in account equals the literal "10000" does the register button
		// become visible.
		if ("10000".equals(getContext().getUserBean().getFACCOUNT())) {
			registerBtnLayout.setVisibility(View.VISIBLE);
		}
		// Order matters: the register screen is started, then the logout flag is stored and sent,
		// then this screen closes.
		registerBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), RegisterActivity.class);
				startActivity(intent);
				postLogout();
				NewMainActivity.this.finish();
			}
		});
	}

	/**
	 * The "haveBeenLogOut" flag is committed before the request is sent, and both callbacks are
	 * empty, so the local flag is set whether or not the server logout succeeds.
	 */
	private void postLogout() {
		SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		sp.edit().putBoolean("haveBeenLogOut", true).commit();
		AsyncHttpClient asyncHttpClient;
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		String faccount = getContext().getUserBean().getFACCOUNT();
		rp.put("faccount", faccount);
		rp.put("ftype", "2");
		System.out.println(rp.toString());
		asyncHttpClient.post(this, "http://www.clinic-portal.example/drp/user/logout", rp, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}

	/**
	 * Reads the avatar from the private cache file first and falls back to a download only when
	 * that file does not exist.
	 */
	private void loadPhoto() {
		SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		String ficon = sp.getString("icon", "");
		if (!StringUtils.isEmpty(ficon)) {
			// The cache file name is the text after the last '/', e.g. ".../upload/a1.png" gives
			// "a1.png"; with no '/', lastIndexOf returns -1 and the whole string is used.
			String filename = ficon.substring(ficon.lastIndexOf("/") + 1);
			FileInputStream fileIn;
			try {
				fileIn = openFileInput(filename);
				Log.e("NewMainActivity", "fileIn不为空");
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = -1;
				// Copies the file in 1024-byte chunks until read returns -1 at end of file.
				while ((len = fileIn.read(buffer)) != -1) {
					outStream.write(buffer, 0, len);
				}
				outStream.close();
				fileIn.close();
				// 把流中的数据转换成字节数组，原理是，字节数组输出流在内存中创建一个字节数组缓冲区，从输入流读入的数据保存在该字节数组缓冲区中。
				byte[] content_byte = outStream.toByteArray();
				Bitmap userbg = BitmapUtil.Bytes2Bimap(content_byte);
				user_bg.setImageBitmap(userbg);
			} catch (FileNotFoundException e) {
				Log.e("NewMainActivity", "file没找到");
				new GetHttpBitmap(user_bg).execute(ficon);
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// An empty stored icon URL shows the bundled default avatar.
			user_bg.setImageResource(R.drawable.ic_user);
		}
	}

	/**
	 * Downloads the avatar off the main thread, caches it under the same file name that loadPhoto
	 * looks for, and shows it when done.
	 */
	class GetHttpBitmap extends AsyncTask<Object, Object, Bitmap> {
		private CircleImageView user_bg;
		// Set when the server has no image at the stored URL (HTTP 404), not on a network failure.
		private boolean missing;

		public GetHttpBitmap(CircleImageView user_bg) {
			this.user_bg = user_bg;
		}

		// 后台运行
		@Override
		protected Bitmap doInBackground(Object... params) {
			Bitmap bitmap = null;
			// params[0] is the icon URL passed to execute().
			String url = params[0].toString();
			try {
				InputStream is = new URL(url).openStream();
				bitmap = BitmapFactory.decodeStream(is);
				// Stored in the shared field so the handler, which runs on the main thread, can
				// show the image as soon as the message arrives.
				userBgBitmap = bitmap;
				is.close();
				// Uses the same last-segment rule as loadPhoto, so the next loadPhoto call finds
				// this cache file.
				String filename = url.substring(url.lastIndexOf("/") + 1);
				cachePhoto(bitmap, filename);
				SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = sp.edit();
				edit.putString("icon", url);
				edit.commit();
				Message msg = new Message();
				msg.what = 0;
				// Message code 0 is the only one the handler acts on.
				handler.sendMessage(msg);
			} catch (Exception e) {
				missing = e instanceof FileNotFoundException;
				e.printStackTrace();
			}
			// Stays null when any exception occurred before the assignment, which onPostExecute
			// treats as a failed load.
			return bitmap;
		}

		// doInBackground方法运行在后台线程中
		// 此处运行在主UI线程中
		@Override
		protected void onPostExecute(Bitmap result) {
			if (result == null) {
				user_bg.setImageResource(R.drawable.ic_user);
				// Only an image the server no longer has is replaced by the default one; after a
				// network failure the stored URL is kept for the next try.
				if (missing) {
					SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
					SharedPreferences.Editor edit = sp.edit();
					edit.putString("icon", "http://www.clinic-portal.example/drp/upload/default.png");
					edit.commit();
				}
			} else {
				user_bg.setImageBitmap(result);
			}
		}
	}

	/**
	 * Written by GetHttpBitmap on its background thread and read by the handler on the main
	 * thread.
	 */
	private Bitmap userBgBitmap;
	/**
	 * A Handler built with no arguments binds to the looper of the thread that creates it; as a
	 * field initializer it is created with the activity, so handleMessage runs on the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				user_bg.setImageBitmap(userBgBitmap);
			}
		};
	};

	/**
	 * Writes the encoded bitmap to a private app file, replacing any earlier file of that name;
	 * the stream is closed in finally even when the write fails.
	 */
	private void cachePhoto(Bitmap bitmap, String filename) {
		FileOutputStream outStream = null;
		try {
			outStream = openFileOutput(filename, MODE_PRIVATE);
			byte[] b = BitmapUtil.getBitMapByte(bitmap);
			outStream.write(b);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Ignores the request and result codes and reloads the avatar, so an avatar changed on the
	 * edit screen shows up when the result is forwarded here.
	 */
	@Override
	public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
		loadPhoto();
	};

	/**
	 * Refreshes the parts that other screens can change while this one is in the background: the
	 * name, the balance and the unread dot.
	 */
	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		userTitle.setText(sp.getString("name", ""));
		searchMyFaccountMoney();
		getConsultAndSignNum();
	}

	/**
	 * Posts the stored account and reads the response's "account" field, itself a JSON string,
	 * into a Faccount whose FMONEY is saved to preferences and shown.
	 */
	public void searchMyFaccountMoney() {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		String account = sp.getString("account", "");
		rp.put("faccount", account);
		asyncHttpClient.post("http://www.clinic-portal.example/drp/user/funSearchUserAccount", rp, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int errorNo, Header[] h, byte[] responseBody) {
				String content = new String(responseBody);
				try {
					Gson gson = new Gson();
					JSONObject jObj = new JSONObject(content);
					String faccount = jObj.getString("account");
					Faccount account = gson.fromJson(faccount, new TypeToken<Faccount>() {
					}.getType());
					if (null != account) {
						SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
						SharedPreferences.Editor edit = sp.edit();
						edit.putString("fmoney", account.getFMONEY());
						edit.commit();
						// Reads back the value just committed; "0.00" appears only if the key was
						// absent.
						textView4.setText(sp.getString("fmoney", "0.00"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Every failure, whatever its cause, shows the timeout message.
				ToastUtil.showMessage(R.string.request_timeout);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled scan returns a code other than RESULT_OK and is ignored.
		if (resultCode == RESULT_OK) {
			// 【二维码扫描】
			String mobile = data.getExtras().getString("result");
			try {
				// Text of exactly 13 characters is used as is; anything else is first run through
				// EncryptDES.decode, and a failing decode ends in the catch below.
				if (mobile.length() != 13) {
					mobile = EncryptDES.decode(mobile);
				}
				// After decoding, 16 or 13 characters count as a device number, e.g. a raw
				// 13-character code opens the "personal_column5" screen with it as "deviceNo".
				if (mobile.length() == 16 || mobile.length() == 13) {
					Intent columnIntent = new Intent(this, SingleFragmentActivity.class);
					columnIntent.putExtra("action", "personal_column5");
					columnIntent.putExtra("deviceNo", mobile);
					startActivity(columnIntent);
				} else {
					// An 11-character value must also pass the mobile-number check before it is
					// treated as a friend's account.
					if (mobile.length() == 11 && RegexUtils.checkMobile(mobile)) {
						String myAccount = ApplicationController.getInstance().getUserBean().getFACCOUNT();
						// Scanning one's own code is rejected before any request is sent.
						if (myAccount.equals(mobile)) {
							ToastUtil.showMessage("请扫描对方的二维码");
							return;
						}
						postLoadFriendInfo(mobile);
						
					} else {
						ToastUtil.showMessage("无法识别二维码");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showMessage("无法识别二维码");
			}
		}
	}

	/**
	 * Looks up the scanned account on the server together with the current user's account and,
	 * depending on the returned ftype, opens the patient contact card or the doctor-info screen.
	 */
	private void postLoadFriendInfo(final String friendId) {
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		String myAccount = ApplicationController.getInstance().getUserBean().getFACCOUNT();
		rp.put("faccount", friendId);
		rp.put("fmyaccount", myAccount);
		asyncHttpClient.post(this, "http://www.clinic-portal.example/drp/user/getPatientRecord", rp, new AsyncHttpResponseHandler() {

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
					Log.e("", "dbg postLoad onSuccess");
					JSONObject jObj = new JSONObject(content);
					Gson gson = new Gson();
					// ftype 标识用户类型：1 代表医护人员，2 代表普通用户
					String ftype = JSONUtil.getString(content, "ftype");
					if ("2".equals(ftype)) {
						// 跳转到添加普通好友的界面
						PatientBean patientBean = gson.fromJson(jObj.getString("patient"), new TypeToken<PatientBean>() {}.getType());
						Intent intent = new Intent(NewMainActivity.this, ContactInformationActivity.class);
						intent.putExtra("mobile", patientBean.getFACCOUNT());
						intent.putExtra("display_name", patientBean.getFNAME());
						intent.putExtra("patientBean", patientBean);
						// "showAddBtn" set to "1" is passed on to the contact screen together with
						// the patient bean.
						intent.putExtra("showAddBtn", "1");
						startActivity(intent);
					} else if ("1".equals(ftype)) {
						// 跳转到添加医护人员页面
						Intent intent = new Intent(NewMainActivity.this, SingleFragmentActivity.class);
						// The doctor screen gets only the scanned account and the "doctor_info"
						// action, not the response data.
						intent.putExtra("mRecipients", friendId);
						intent.putExtra("action", "doctor_info");
						startActivity(intent);

					} else if ("3".equals(ftype)) {
						ToastUtil.showMessage("无法识别二维码");
					} else {
						ToastUtil.showMessage("无法识别二维码");
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showMessage(R.string.request_error);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.e("", "dbg postLoad onFailure  = ");
				// The failure cause picks the message: unknown host means no network, and a socket
				// timeout means the request timed out; HttpResponseException and anything else
				// fall back to the general request error.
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

	/**
	 * Reads the unread count from the local message database, so it needs no network; any count
	 * above zero shows the dot.
	 */
	private void getConsultAndSignNum() {
		int messageCnt = IMessageSqlManager.qureyAllSessionUnreadCountByIsOnDuty();
		if (messageCnt > 0) {
			onlineConsultPoint.show();
		} else {
			onlineConsultPoint.hide();
		}
	}

	/**
	 * One listener serves every tile and switches on the view id; ids not listed fall through and
	 * do nothing.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.scanBtn_img:
				Intent openCameraIntent = new Intent(NewMainActivity.this, CaptureActivity.class);
				// The scan is started through the parent activity, so its result goes to the
				// parent, not directly to this activity; this requires the screen to be hosted
				// inside another activity, since getParent() is otherwise null.
				getParent().startActivityForResult(openCameraIntent, 13);
				break;
			case R.id.personalBtnn:
				Intent pIntent = new Intent(NewMainActivity.this, SingleFragmentActivity.class);
				pIntent.putExtra("action", "personal");
				startActivity(pIntent);
				break;
			case R.id.monitorBtnn:
				Intent mIntent = new Intent(NewMainActivity.this, SingleFragmentActivity.class);
				mIntent.putExtra("action", "monitor");
				startActivity(mIntent);
				break;
			case R.id.consultBtnn:
				Intent zIntent = new Intent(NewMainActivity.this, SingleFragmentActivity.class);
				zIntent.putExtra("action", "consult");
				startActivity(zIntent);
				break;
			case R.id.competitionBtnn:
				Intent cIntent = new Intent(NewMainActivity.this, SingleFragmentActivity.class);
				cIntent.putExtra("action", "competition");
				startActivity(cIntent);
				break;
			case R.id.consultationBtnn:
				Intent infoIntent = new Intent(NewMainActivity.this, SingleFragmentActivity.class);
				infoIntent.putExtra("action", "consultation");
				startActivity(infoIntent);
				break;
			case R.id.dietBtnn:
				Intent dIntent = new Intent(NewMainActivity.this, SingleFragmentActivity.class);
				dIntent.putExtra("action", "diet");
				startActivity(dIntent);
				break;
			case R.id.settingsBtn_img:
				Intent intent = new Intent(NewMainActivity.this, SingleFragmentActivity.class);
				intent.putExtra("action", "settings");
				startActivity(intent);
				break;
			case R.id.user_bg:
				Intent accountEditIntent = new Intent(NewMainActivity.this, AccountEditActivity.class);
				// Request code 100 also goes through the parent, like the scan's code 13.
				getParent().startActivityForResult(accountEditIntent, 100);
				break;
			case R.id.wo_de_ji_fen:
				Intent jifenIntent = new Intent(NewMainActivity.this, SingleFragmentActivity.class);
				jifenIntent.putExtra("action", "personal_column6");
				Log.e("dbg", "wo_de_ji_fen");
				// Besides the "action" value, a "tab" number is passed to SingleFragmentActivity:
				// 1 here and 3 for the balance entry.
				jifenIntent.putExtra("tab", 1);
				startActivity(jifenIntent);
				break;
			case R.id.zhang_hu_yu_e:
				Log.e("dbg", "zhang_hu_yu_e");
				Intent yueIntent = new Intent(NewMainActivity.this, SingleFragmentActivity.class);
				yueIntent.putExtra("action", "personal_column7");
				yueIntent.putExtra("tab", 3);
				startActivity(yueIntent);
				break;
			}
		}
	};
}
