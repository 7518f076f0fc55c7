/*
 * Lets the user add or edit a lab check record with one of four categories, a note and up to three
 * photos, then posts it in one request. Subclasses reuse the whole flow by overriding the category
 * names, the title word, the endpoint and putRecordParams. Each photo slot holds either an
 * original URL from the Intent or a newly picked file copied into the cache dir. The picked files
 * and the slot being picked survive recreation through the saved state. The activity stays in
 * PublicWay.activityList from onCreate to onDestroy.
 */
package com.android.sqwsxms.fragment.personal.photo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.fragment.personal.photo.util.PublicWay;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.sdk.PicassoUtils;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.widget.MsgTools;

import org.apache.commons.io.FileUtils;
import org.apache.http.Header;

import java.io.File;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 添加/修改化验检查记录（类别、备注、最多三张照片）。
 * Intent参数：choice（save新增/update修改），修改时还有ftype、fid、fnote、images0~2
 */
public class AddCheckActivity extends Activity implements View.OnClickListener {
	private static final int REQUEST_PICK_IMAGE = 1;

	protected RadioGroup radioGroup;
	protected EditText et_remarks;
	/**
	 * There are three parallel slots indexed 0 to 2; a non-null imageFiles entry takes priority
	 * over imageUrls for both display and upload.
	 */
	private ImageView[] imageViews = new ImageView[3];
	private String[] imageUrls = new String[3];// 原有照片
	private File[] imageFiles = new File[3];// 新选的照片
	/**
	 * This is the slot whose picker is open. It is saved in onSaveInstanceState so the result
	 * lands in the right slot if the activity was recreated while the picker was showing.
	 */
	private int pickIndex;
	protected boolean isUpdate;
	private Dialog dialog;
	private AsyncHttpClient asyncHttpClient;

	/** 类别1~4的名称 */
	protected String[] getTypeNames() {
		// The array may have no more entries than radio_group has RadioButton children; index i
		// maps to category i+1.
		return new String[] {"血液", "尿液", "影像", "其他"};
	}

	protected String getRecordName() {
		return "化验检查";
	}

	protected String getUrl() {
		// isUpdate is set in onCreate, so a call made before then gives the save endpoint.
		return "http://www.clinic.example/drp/patient/" + (isUpdate ? "updateMyCheckAPI" : "saveMyCheckAPI");
	}

	/** 子类补充自己的参数，输入不完整时返回false */
	protected boolean putRecordParams(RequestParams rp) {
		// Called first in postSave, before any base field is added; returning false aborts the
		// save and sends nothing.
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_check);
		PublicWay.activityList.add(this);
		// Any choice other than exactly update, including a missing extra, means add.
		isUpdate = "update".equals(getIntent().getStringExtra("choice"));

		((TextView) findViewById(R.id.titleTv)).setText((isUpdate ? "修改" : "添加") + getRecordName());
		findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		radioGroup = (RadioGroup) findViewById(R.id.radio_group);
		String[] typeNames = getTypeNames();
		for (int i = 0; i < typeNames.length; i++) {
			((RadioButton) radioGroup.getChildAt(i)).setText(typeNames[i]);
		}
		String ftype = getIntent().getStringExtra("ftype");
		// Only a single digit 1 to 4 preselects a button, e.g. ftype 3 checks the third child; any
		// other value leaves the group unchecked.
		if (ftype != null && ftype.matches("[1-4]")) {
			radioGroup.check(radioGroup.getChildAt(Integer.parseInt(ftype) - 1).getId());
		}

		et_remarks = (EditText) findViewById(R.id.et_remarks);
		if (isUpdate) {
			et_remarks.setText(getIntent().getStringExtra("fnote"));
		}

		// The state is restored before the slot loop, so a photo picked before rotation wins over
		// the original URL.
		if (savedInstanceState != null) {
			pickIndex = savedInstanceState.getInt("pickIndex");
			imageFiles = (File[]) savedInstanceState.getSerializable("imageFiles");
		}
		int[] imageIds = {R.id.image_1, R.id.image_2, R.id.image_3};
		for (int i = 0; i < 3; i++) {
			imageViews[i] = (ImageView) findViewById(imageIds[i]);
			// The tag carries the slot index to onClick.
			imageViews[i].setTag(i);
			imageViews[i].setOnClickListener(this);
			imageUrls[i] = getIntent().getStringExtra("images" + i);
			if (imageFiles[i] != null) {
				imageViews[i].setImageURI(Uri.fromFile(imageFiles[i]));
			} else if (!StringUtils.isNullOrEmpty(imageUrls[i])) {
				PicassoUtils.load(this, imageUrls[i], imageViews[i]);
			}
		}

		findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				postSave();
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("pickIndex", pickIndex);
		outState.putSerializable("imageFiles", imageFiles);
	}

	/**
	 * 点击图片，从相册选择照片
	 */
	@Override
	public void onClick(View v) {
		// The tag set in onCreate picks the slot; one request code serves all three slots, and
		// pickIndex tells them apart.
		pickIndex = (Integer) v.getTag();
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_PICK_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				// There is one cache file per slot, e.g. record_pic1.jpg for the second slot, so
				// picking again for a slot overwrites its earlier copy.
				File file = new File(getCacheDir(), "record_pic" + pickIndex + ".jpg");
				FileUtils.copyInputStreamToFile(getContentResolver().openInputStream(data.getData()), file);
				imageFiles[pickIndex] = file;
				imageViews[pickIndex].setImageURI(Uri.fromFile(file));
			} catch (Exception e) {
				// Any exception while copying leaves the slot's previous file and image unchanged.
				MsgTools.toast(this, "读取照片失败", 2000);
			}
		}
	}

	private void postSave() {
		RequestParams rp = new RequestParams();
		if (!putRecordParams(rp)) {
			return;
		}
		// The account comes from the userInfo preferences; when it is missing, an empty string is
		// sent.
		rp.put("faccount", getSharedPreferences("userInfo", 0).getString("account", ""));
		// With nothing checked the id is -1, findViewById gives null, indexOfChild gives -1, and
		// ftype is sent as 0.
		View checked = findViewById(radioGroup.getCheckedRadioButtonId());
		rp.put("ftype", String.valueOf(radioGroup.indexOfChild(checked) + 1));
		rp.put("fnote", et_remarks.getText().toString());
		if (isUpdate) {
			rp.put("fid", getIntent().getStringExtra("fid"));
		}
		try {
			// 新选的照片上传文件，未改动的保留原地址
			for (int i = 0; i < 3; i++) {
				// Slot i is sent as fpic(i+1). RequestParams drops a null URL for an untouched
				// empty slot, while a picked file that no longer exists throws and stops the save
				// here.
				if (imageFiles[i] != null) {
					rp.put("fpic" + (i + 1), imageFiles[i]);
				} else {
					rp.put("fpic" + (i + 1), imageUrls[i]);
				}
			}
		} catch (Exception e) {
			MsgTools.toast(this, "读取照片失败", 2000);
			return;
		}

		// The client is kept in a field so onDestroy can cancel its requests by this activity's
		// context.
		asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(this, getUrl(), rp, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// AsyncHttpClient posts onStart to the main thread ahead of the result, so the
				// dialog exists before onFinish dismisses it.
				dialog = new Dialog(AddCheckActivity.this, R.style.mystyle);
				dialog.setContentView(R.layout.loading_dialog);
				((TextView) dialog.findViewById(R.id.tv_load)).setText(R.string.app_data_uploading);
				dialog.show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				dialog.dismiss();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Success is judged only by the response JSON's fid field being the string 1, not
				// by the HTTP status.
				if ("1".equals(JSONUtil.getString(new String(responseBody), "fid"))) {
					MsgTools.toast(AddCheckActivity.this, "保存成功", 2000);
					finish();
				} else {
					MsgTools.toast(AddCheckActivity.this, "保存失败", 3000);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Network exceptions arrive with status 0. An HTTP status of 300 or more comes as
				// HttpResponseException and takes the generic branch.
				if (error instanceof UnknownHostException) {
					MsgTools.toast(AddCheckActivity.this, getString(R.string.request_network_error), 3000);
				} else if (error instanceof SocketTimeoutException) {
					MsgTools.toast(AddCheckActivity.this, getString(R.string.request_timeout), 3000);
				} else {
					MsgTools.toast(AddCheckActivity.this, getString(R.string.request_error), 3000);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		PublicWay.activityList.remove(this);
		if (asyncHttpClient != null) {
			// Cancelling sets the cancelled flag, so none of the handler's later callbacks,
			// onFinish included, run after the activity is gone.
			asyncHttpClient.cancelRequests(this, true);
		}
		super.onDestroy();
	}
}
