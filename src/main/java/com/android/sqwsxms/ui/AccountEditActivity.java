/*
 * Lets the user view and edit profile data held in the "userInfo" SharedPreferences and replace
 * the avatar. Fields are filled from preferences in onCreate and again in onResume. The save
 * button toggles between unlocking the fields and posting them to settingPersionalInfo, whose
 * success writes the sent values back. The avatar path is: a gallery pick with request 2000, the
 * image passed as JPEG bytes through BitmapByte to ClipPictureActivity, which answers with
 * resultCode 3000 on the same request, and then postUpdateIcon(byte[]), whose success stores the
 * returned icon URL. The blnSaveOrEdit flag is shared by the button handler, onResume and the
 * profile request callback.
 */
package com.android.sqwsxms.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.BitmapByte;
import com.android.sqwsxms.sdk.BitmapUtil;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.sdk.PicassoUtils;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.widget.CircleImageView;
import com.android.sqwsxms.widget.MsgTools;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import org.apache.commons.io.FileUtils;
import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

/**
 * 账户编辑
 */
public class AccountEditActivity extends Activity {

	private ImageView user_bg;
	private Button saveBtn;
	private Button btn_male;
	private Button btn_female;

	private EditText et_02;
	private EditText et_03;
	/**
	 * Shown in place of tv_sex while the fields are in edit mode.
	 */
	private View et_01;
	private ImageButton backBtn;
	private View layoutQr;
	private TextView tv_sex;
	private View layout_userbg;
	/**
	 * Recreated by every post method; a dialog's dismiss listener cancels requests on whichever
	 * instance the field holds at that moment.
	 */
	private AsyncHttpClient asyncHttpClient;
	/**
	 * Loading dialog of the running upload; each upload's onStart replaces it.
	 */
	protected Dialog dialog;
	/**
	 * Last image picked from the gallery or decoded from the clipped bytes; postUpdateIcon(String)
	 * shows and caches it on success.
	 */
	private Bitmap bm = null;
	private EditText et_16;
	SharedPreferences sp;
	private String cachedDir;
	/**
	 * Holds 男 or 女 as sent to the server; it stays null if the stored fsex matches neither form
	 * and no sex button is tapped.
	 */
	private String gender;
	/**
	 * True while the fields are editable; the next tap on saveBtn then sends the values instead of
	 * unlocking them.
	 */
	private boolean blnSaveOrEdit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_edit_layout);

		sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		user_bg = (ImageView) findViewById(R.id.user_bg);
		et_01 = findViewById(R.id.et_01);
		et_02 = (EditText) findViewById(R.id.et_02);
		et_03 = (EditText) findViewById(R.id.et_03);
		backBtn = (ImageButton) findViewById(R.id.backBtn);
		layoutQr = findViewById(R.id.layout_015);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		layout_userbg = findViewById(R.id.layout_userbg);
		btn_male = (Button) findViewById(R.id.btn_male);
		btn_female = (Button) findViewById(R.id.btn_female);
		et_16 = (EditText) findViewById(R.id.et_16);

		// 显示已保存的省份城市
		postLocation();
		// Stored fsex may be either the text 男/女 or the code 1/2, and both forms map to the same
		// label; any other value leaves tv_sex and gender unset.
		if ("男".equals(sp.getString("fsex", ""))
				|| "1".equals(sp.getString("fsex", ""))) {
			tv_sex.setText("男");
			gender = "男";
		} else if ("女".equals(sp.getString("fsex", ""))
				|| "2".equals(sp.getString("fsex", ""))) {
			tv_sex.setText("女");
			gender = "女";
		}

		// Highlights the button for the stored sex; if fsex matches neither form, neither button
		// is highlighted.
		if ("男".equals(sp.getString("fsex", ""))
				|| "1".equals(sp.getString("fsex", ""))) {
			btn_male.setBackgroundResource(R.drawable.btn_blue_blue);
		} else if ("女".equals(sp.getString("fsex", ""))
				|| "2".equals(sp.getString("fsex", ""))) {
			btn_female.setBackgroundResource(R.drawable.btn_blue_blue);
		}

		btn_male.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The two buttons act as a pair: tapping one highlights it, resets the other and
				// sets gender.
				btn_male.setBackgroundResource(R.drawable.btn_blue_blue);
				btn_female.setBackgroundResource(R.drawable.btn_blue_white);
				gender = "男";
			}
		});

		btn_female.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				btn_female.setBackgroundResource(R.drawable.btn_blue_blue);
				btn_male.setBackgroundResource(R.drawable.btn_blue_white);
				gender = "女";
			}
		});
		layoutQr.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(AccountEditActivity.this,
						QRCardActivity.class));
			}
		});

		layout_userbg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(
						"android.intent.action.PICK",
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Request code 2000 is also used for the clip screen, so onActivityResult tells
				// the two steps apart by resultCode.
				startActivityForResult(i, 2000);
			}
		});

		backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("flag", "result");
				// Returns result code 10 with extra flag=result to whichever screen started this
				// one.
				setResult(10, data);
				finish();
			}
		});

		saveBtn = (Button) findViewById(R.id.saveBtn);
		// Starts read-only; the first tap on saveBtn unlocks nickname (et_02) and motto (et_03).
		et_02.setEnabled(false);
		et_03.setEnabled(false);
		saveBtn.setText("编辑");
		saveBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 修改昵称和座右铭
				if (blnSaveOrEdit) {
					tv_sex.setVisibility(View.VISIBLE);
					et_01.setVisibility(View.GONE);
					tv_sex.setText(gender);
					postPersionalInfo(et_03.getText().toString(), et_02
							.getText().toString(), gender);
				} else {
					et_02.setEnabled(true);
					et_03.setEnabled(true);
					tv_sex.setVisibility(View.GONE);
					et_01.setVisibility(View.VISIBLE);
					saveBtn.setText("保存");
					blnSaveOrEdit = true;
				}
			}
		});
		et_02.setText(sp.getString("nickname", ""));
		et_03.setText(sp.getString("motto", ""));

		// 从本地缓存或网络获取照片
		String ficon = sp.getString("icon",
				"http://www.server.example/drp/upload/default.png");
		// Because of the default URL, ficon is empty only when an empty string was stored under
		// "icon".
		if (!StringUtils.isEmpty(ficon)) {
			// The cache file name is the URL's last path segment, e.g. .../upload/default.png
			// gives default.png, the same name cachePhoto writes under.
			String filename = ficon.substring(ficon.lastIndexOf("/") + 1);

			try {

				// A missing cache file raises FileNotFoundException, which is handled below by
				// loading the URL through Picasso instead.
				FileInputStream fileIn = openFileInput(filename);
				if (fileIn == null) {
					PicassoUtils.load(this, ficon, user_bg);
				} else {

					ByteArrayOutputStream outStream = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int len = 0;
					// 将输入流写入到缓存器中
					while ((len = fileIn.read(buffer)) != -1) {
						outStream.write(buffer, 0, len);
					}
					fileIn.close();
					byte[] content_byte = outStream.toByteArray();
					// 转换成图片
					Bitmap userbg = BitmapUtil.Bytes2Bimap(content_byte);
					user_bg.setImageBitmap(userbg);
				}
			} catch (FileNotFoundException e) {
				PicassoUtils.load(this, ficon, user_bg);
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			user_bg.setImageResource(R.drawable.ic_user);
		}
	}

	@Override
	protected void onResume() {
		// onResume also runs right after onCreate, so the avatar is always reloaded from the
		// stored URL through Picasso, replacing what onCreate set.
		super.onResume();

		try {
			String ficon = sp.getString("icon", "");
			// An empty URL becomes null because Picasso's load(String) rejects an empty path,
			// while a null path just shows the placeholder.
			if (StringUtils.isEmpty(ficon)) {
				ficon = null;
			}
			Picasso.with(AccountEditActivity.this).load(ficon)
					.placeholder(R.drawable.ic_user)
					.error(R.drawable.ic_user).into(user_bg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Skips the refill while editing so typed text is not overwritten, e.g. when returning
		// from the QR card screen.
		if (!blnSaveOrEdit) {
			et_02.setText(sp.getString("nickname", ""));
			et_03.setText(sp.getString("motto", ""));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("", "test--  onActivityResult requestCode = " + requestCode
				+ "   resultCode = " + resultCode);
		if (requestCode == 2000) {
			// First step: the gallery returned the URI of the chosen picture.
			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				System.out.println(uri.getPath());
				Log.e("", "test-- uri = " + uri.getPath());
				String[] proj = { MediaStore.Images.Media.DATA };
				ContentResolver resolver = getContentResolver();
				try {
					// If the picked image cannot be read, the whole avatar flow stops here.
					bm = MediaStore.Images.Media.getBitmap(resolver, uri);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return;
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}

				Bitmap clipBitmap = bm;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Encodes at JPEG quality 100 and hands the bytes to ClipPictureActivity through
				// static BitmapByte storage, not through the Intent.
				clipBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] bitmapByte = baos.toByteArray();
				BitmapByte.setBitmapByte(bitmapByte);

				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),
						ClipPictureActivity.class);
				// Reuses request 2000; the clip screen reports a finished clip with resultCode
				// 3000.
				startActivityForResult(intent, 2000);
			} else if (resultCode == 3000) {
				byte[] byteArr = BitmapByte.getBitmapByte();
				int bitmapLength = byteArr.length;
				bm = BitmapFactory.decodeByteArray(byteArr, 0, bitmapLength);
				// 上传裁剪后的头像
				postUpdateIcon(byteArr);
			}
		}

	}

	/**
	 * Uploads the clipped avatar as field ficon together with the stored account, then stores and
	 * shows the URL the server returns.
	 */
	private void postUpdateIcon(byte[] bitmapByte) {
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("faccount", sp.getString("account", ""));

		File file = null;
		try {
			// The request takes the image as a File, so the bytes go to a temp file first; if that
			// fails the request is still sent without ficon.
			file = File.createTempFile("photo", ".jpg");
			FileUtils.writeByteArrayToFile(file, bitmapByte);
			rp.put("ficon", file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A final copy lets the callback delete the temp file once the request ends.
		final File tempFile = file;
		asyncHttpClient.post(this, "http://www.server.example/drp/patient/updateIcon", rp,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						// 显示上传等待框，关闭时取消请求
						dialog = new Dialog(AccountEditActivity.this,
								R.style.mystyle);
						dialog.setContentView(R.layout.loading_dialog);
						TextView tv = (TextView) dialog
								.findViewById(R.id.tv_load);
						tv.setText(R.string.app_data_uploading);
						dialog.setCancelable(true);
						// Dismissing the dialog, by the user or from onFinish, cancels requests
						// tied to this activity.
						dialog.setOnDismissListener(new OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								asyncHttpClient.cancelRequests(
										AccountEditActivity.this, true);
							}
						});
						dialog.show();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						dialog.dismiss();
						// Removes the temp file once the request finishes, whatever its outcome.
						if (tempFile != null) {
							tempFile.delete();
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String content = new String(responseBody);
						Log.e("",
								"test-- postUpdateIcon onSuccess content= "
										+ content);
						try {
							String fid = JSONUtil.getString(content, "fid");
							String fdesc = JSONUtil.getString(content, "fdesc");
							// fid 0 or 2 means the server rejected the request and fdesc holds the
							// message shown; any other fid counts as success.
							if (fid.equals("0") || fid.equals("2")) {
								MsgTools.toast(AccountEditActivity.this, fdesc,
										3000);
							} else {
								MsgTools.toast(AccountEditActivity.this,
										"上传头像成功",
										3000);
								String ficon = JSONUtil.getString(content,
										"ficon");
								// Saves the URL only when the response carries one; Picasso then
								// loads it, with default_bg as placeholder and error image.
								if (ficon != null) {
									Editor edit = sp.edit();
									edit.putString("icon", ficon);
									edit.commit();
								}
								Picasso.with(AccountEditActivity.this)
										.load(ficon)
										.placeholder(R.drawable.default_bg)
										.error(R.drawable.default_bg)
										.into(user_bg);
							}
						} catch (Exception e) {
							e.printStackTrace();
							MsgTools
									.toast(
											AccountEditActivity.this,
											getString(R.string.request_error),
											3000);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e("", "test-- postUpdateIcon onFailure");
						// Chooses the message by failure type: unknown host gives the network
						// error, timeout the timeout message, anything else the generic error.
						if (error instanceof UnknownHostException) {
							MsgTools
									.toast(
											AccountEditActivity.this,
											AccountEditActivity.this
													.getString(R.string.request_network_error),
											3000);
						} else if (error instanceof HttpResponseException) {
							MsgTools
									.toast(
											AccountEditActivity.this,
											getString(R.string.request_error),
											3000);
						} else if (error instanceof SocketTimeoutException) {
							MsgTools
									.toast(
											AccountEditActivity.this,
											AccountEditActivity.this
													.getString(R.string.request_timeout),
											3000);
						} else {
							MsgTools
									.toast(
											AccountEditActivity.this,
											getString(R.string.request_error),
											3000);
						}
					}
				});
	}

	/**
	 * Uploads an existing image file at path; on success it shows bm and caches it under the
	 * returned URL's file name, which onCreate reads on the next launch.
	 */
	private void postUpdateIcon(String path) {
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("faccount", sp.getString("account", ""));

		try {
			// If no file exists at path, the request is still sent without ficon.
			rp.put("ficon", new File(path));
		} catch (FileNotFoundException e1) {
			Log.e("", "test-- FileNotFoundException");
			e1.printStackTrace();
		}
		asyncHttpClient.post(this, "http://www.server.example/drp/patient/updateIcon", rp,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						// 显示上传等待框，关闭时取消请求
						dialog = new Dialog(AccountEditActivity.this,
								R.style.mystyle);
						dialog.setContentView(R.layout.loading_dialog);
						TextView tv = (TextView) dialog
								.findViewById(R.id.tv_load);
						tv.setText(R.string.app_data_uploading);
						dialog.setCancelable(true);
						dialog.setOnDismissListener(new OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								asyncHttpClient.cancelRequests(
										AccountEditActivity.this, true);
							}
						});
						dialog.show();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						dialog.dismiss();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String content = new String(responseBody);
						Log.e("",
								"test-- postUpdateIcon onSuccess content= "
										+ content);
						try {
							String fid = JSONUtil.getString(content, "fid");
							String fdesc = JSONUtil.getString(content, "fdesc");
							if (fid.equals("0") || fid.equals("2")) {
								MsgTools.toast(AccountEditActivity.this, fdesc,
										3000);
							} else {
								MsgTools.toast(AccountEditActivity.this,
										"上传头像成功",
										3000);
								String ficon = JSONUtil.getString(content,
										"ficon");
								if (ficon != null) {
									Editor edit = sp.edit();
									edit.putString("icon", ficon);
									edit.commit();
								}
								// Only runs when a bitmap is held; the cache name is the last
								// segment of the returned URL, e.g. .../upload/abc.jpg gives
								// abc.jpg.
								if (bm != null) {
									user_bg.setImageBitmap(bm);
									String filename = ficon.substring(ficon
											.lastIndexOf("/") + 1);
									cachePhoto(bm, filename);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							MsgTools
									.toast(
											AccountEditActivity.this,
											getString(R.string.request_error),
											3000);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e("", "test-- postUpdateIcon onFailure");
						if (error instanceof UnknownHostException) {
							MsgTools
									.toast(
											AccountEditActivity.this,
											AccountEditActivity.this
													.getString(R.string.request_network_error),
											3000);
						} else if (error instanceof HttpResponseException) {
							MsgTools
									.toast(
											AccountEditActivity.this,
											getString(R.string.request_error),
											3000);
						} else if (error instanceof SocketTimeoutException) {
							MsgTools
									.toast(
											AccountEditActivity.this,
											AccountEditActivity.this
													.getString(R.string.request_timeout),
											3000);
						} else {
							MsgTools
									.toast(
											AccountEditActivity.this,
											getString(R.string.request_error),
											3000);
						}
					}
				});
	}

	/**
	 * cache picture 保存头像
	 * 
	 * @param bitmap
	 * @param filename
	 */
	private void cachePhoto(Bitmap bitmap, String filename) {

		// Writes into app-private storage, replacing any file of the same name; errors are only
		// logged.
		try {
			FileOutputStream outStream = openFileOutput(filename,
					Context.MODE_PRIVATE);
			outStream.write(BitmapUtil.getBitMapByte(bitmap));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();

		}
	}

	/**
	 * 修改信息
	 * 
	 * @param motto
	 * @param nickname
	 * @param sex
	 */
	private void postPersionalInfo(final String motto, final String nickname,
			final String sex) {
		// Sends account, motto, sex and nickname along with ftype "2" in a single POST.
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("faccount", sp.getString("account", ""));
		rp.put("fmotto", motto);
		rp.put("fsex", sex);
		rp.put("fnickName", nickname);
		rp.put("ftype", "2");
		asyncHttpClient.post(this, "http://www.server.example/drp/user/settingPersionalInfo", rp,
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
						// Re-enables the save button on both success and failure.
						saveBtn.setClickable(true);
						String content = new String(responseBody);
						Log.e("", "test-- postUpdatePersionalInfo onSuccess content= " + content);
						try {
							String fid = JSONUtil.getString(content, "fid");
							String fdesc = JSONUtil.getString(content, "fdesc");
							// Same fid rule as the avatar upload: 0 or 2 shows the server's fdesc
							// and leaves edit mode on.
							if (fid.equals("0") || fid.equals("2")) {
								MsgTools.toast(AccountEditActivity.this, fdesc,
										3000);
							} else {
								MsgTools.toast(AccountEditActivity.this, "修改成功", 3000);
								// On success the values sent, not values echoed by the server, are
								// written to preferences, and the screen returns to read-only.
								Editor edit = sp.edit();
								edit.putString("motto", motto);
								edit.putString("fsex", sex);
								edit.putString("nickname", nickname);
								edit.commit();
								et_02.setEnabled(false);
								et_03.setEnabled(false);
								saveBtn.setText("编辑");
								blnSaveOrEdit = false;

							}
						} catch (Exception e) {
							e.printStackTrace();
							MsgTools.toast(
									AccountEditActivity.this,
									getString(R.string.request_error),
									3000);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						saveBtn.setClickable(true);
						Log.e("", "test-- postUpdateMotto onFailure");
						if (error instanceof UnknownHostException) {
							MsgTools
									.toast(
											AccountEditActivity.this,
											AccountEditActivity.this
													.getString(R.string.request_network_error),
											3000);
						} else if (error instanceof HttpResponseException) {
							MsgTools
									.toast(
											AccountEditActivity.this,
											getString(R.string.request_error),
											3000);
						} else if (error instanceof SocketTimeoutException) {
							MsgTools
									.toast(
											AccountEditActivity.this,
											AccountEditActivity.this
													.getString(R.string.request_timeout),
											3000);
						} else {
							MsgTools
									.toast(
											AccountEditActivity.this,
											getString(R.string.request_error),
											3000);
						}
					}
				});

	}

	/**
	 * 显示已保存的地理位置省份城市
	 */
	private void postLocation() {
		SharedPreferences sp = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String province = sp.getString("location_province", "");
		String city = sp.getString("location_city", "");
		// Equal names show once, e.g. province "A" and city "A" give "A", while "A" and "B" give
		// "A  B"; with nothing stored, both are empty and the field is blank.
		if (province.equals(city)) {
			et_16.setText(province);
		} else {
			et_16.setText(province + "  " + city);
		}

	}

	/**
	 * Downloads the image at params[0] in the background, caches it under the URL's last path
	 * segment and sets it on the given view.
	 */
	class GetHttpBitmap extends AsyncTask<Object, Object, Bitmap> {
		private CircleImageView user_bg;

		public GetHttpBitmap(CircleImageView user_bg) {
			this.user_bg = user_bg;
		}

		@Override
		protected Bitmap doInBackground(Object... params) {
			String url = params[0].toString();
			Bitmap bitmap = null;
			try {
				InputStream is = new URL(url).openStream();
				bitmap = BitmapFactory.decodeStream(is);
				user_bg.setImageBitmap(bitmap);
				String filename = url.substring(url.lastIndexOf("/") + 1);
				cachePhoto(bitmap, filename);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Returns null on any failure, so onPostExecute then clears the view's image.
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			user_bg.setImageBitmap(result);
		}
	}
}
