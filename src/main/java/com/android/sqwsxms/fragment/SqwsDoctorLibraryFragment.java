/*
 * Shows the server's doctor list for one of five categories chosen on a segmented radio group, and
 * opens a doctor's detail screen when a row is tapped. The first load, each category change and
 * each pull-to-refresh all call postGetDoctorLib, which posts the saved account, category and
 * hospital code. The response's "list" array is parsed with Gson into myDoctorArray and then
 * copied into the adapter, which redraws the rows. A loading dialog covers each request, and
 * dismissing it cancels the request. Separate helpers cache avatar images as private files named
 * after the last URL segment, downloading them when no cached file exists.
 */
package com.android.sqwsxms.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.MyDoctorBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.BitmapUtil;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.sdk.PicassoUtils;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.ui.Constants;
import com.android.sqwsxms.ui.ScrollListView;
import com.android.sqwsxms.ui.SingleFragmentActivity;
import com.android.sqwsxms.widget.MsgTools;
import com.android.sqwsxms.widget.imageview.CircleImageView;
import com.android.sqwsxms.widget.radiogroup.SegmentedRadioGroup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

/**
 * List screen fragment; all network and view work starts in onViewCreated, so the fragment must be
 * attached to an activity whenever a request is sent.
 */
@SuppressLint("NewApi")
public class SqwsDoctorLibraryFragment extends Fragment {
	private AsyncHttpClient asyncHttpClient;
	/**
	 * Holds the last parsed server list; it is cleared and refilled on each successful response
	 * before its contents are copied into the adapter.
	 */
	public List<MyDoctorBean> myDoctorArray = new ArrayList<MyDoctorBean>();
	private DoctorLibraryAdapter mAdapter;
	private ScrollListView docListView;
	private Dialog dialog;
	/**
	 * Category code 1 to 5 sent as "currentRadio"; button_0 maps to 1 and button_4 to 5, and it
	 * starts at 1.
	 */
	protected int currentRadio;
	private SegmentedRadioGroup radioGroup;

	/**
	 * GetHttpBitmap sends empty message 0 here after it caches a downloaded image.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		};
	};

	/**
	 * The arguments bundle stays empty; nothing reads it back.
	 */
	public static SqwsDoctorLibraryFragment newInstance() {
		SqwsDoctorLibraryFragment fragment = new SqwsDoctorLibraryFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the XML root's layout params are not resolved against the
		// container.
		View contentView = inflater.inflate(R.layout.consult_doctor_online_view, null);
		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Log.e("zsp", "SqwsDoctorLibraryFragment onViewCreated ");
		super.onViewCreated(view, savedInstanceState);
		
		docListView = (ScrollListView) view.findViewById(R.id.online_doctor_listview);

		radioGroup = (SegmentedRadioGroup) view.findViewById(R.id.online_doctor_category);
		// Every checked change refetches; an id outside the five buttons keeps the previous
		// currentRadio but still reloads.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.button_0) {// 判断按下的是哪一个按钮
					currentRadio = 1;
				} else if (checkedId == R.id.button_1) {
					currentRadio = 2;
				} else if (checkedId == R.id.button_2) {
					currentRadio = 3;
				} else if (checkedId == R.id.button_3) {
					currentRadio = 4;
				} else if (checkedId == R.id.button_4) {
					currentRadio = 5;
				}
				postGetDoctorLib();
			}
		});

		mAdapter = new DoctorLibraryAdapter(getActivity());

		docListView.setAdapter(mAdapter);
		docListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header views count toward the click position, so they are ignored here and the
				// rest are shifted; with one header, position 3 maps to adapter item 2.
				int docHeaderLength = docListView.getHeaderViewsCount();

				if (position < docHeaderLength) {
					return;
				}
				MyDoctorBean doctor = (MyDoctorBean) mAdapter.getItem(position - docHeaderLength);
				// The checks run in order, so a FOP_TYPE containing "1" wins even if FGROUP is "1"
				// or FOP_TYPE also holds "4"; contains is a substring test, so "14" takes this
				// branch. Only this branch uses action "sign_doctor_info", and only the final
				// branch leaves OpenChattingNum unset.
				if (doctor.getFOP_TYPE() != null && doctor.getFOP_TYPE().contains("1")) {
					Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
					doctor.setOpenChattingNum("1");
					intent.putExtra("myDoctorBean", doctor);
					intent.putExtra("action", "sign_doctor_info");
					startActivity(intent);
				} else if ("1".equals(doctor.getFGROUP())) {
					Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
					doctor.setOpenChattingNum("1");
					intent.putExtra("myDoctorBean", doctor);
					intent.putExtra("action", "doctor_info");
					startActivity(intent);
				} else if (doctor.getFOP_TYPE() != null && doctor.getFOP_TYPE().contains("4")) {
					Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
					doctor.setOpenChattingNum("1");
					intent.putExtra("myDoctorBean", doctor);
					intent.putExtra("action", "doctor_info");
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
					intent.putExtra("myDoctorBean", doctor);
					intent.putExtra("action", "doctor_info");
					startActivity(intent);
				}
			}
		});

		// The first load runs after the adapter is attached, so its response has a list to fill;
		// setting the field directly does not fire the radio listener.
		currentRadio = 1;
		postGetDoctorLib();

		docListView.setonRefreshListener(new ScrollListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Waits one second on a background thread, then refetches on the main thread; the
				// refresh indicator is cleared right after the request starts, not when it
				// completes.
				AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// postGetDoctorLib needs getActivity(), so a refresh that ends after the
						// fragment detaches does nothing.
						if (getActivity() == null) {
							return;
						}
						postGetDoctorLib();
						docListView.onRefreshComplete();
					}
				};
				task.execute(null, null, null);
			}
		});
	}

	@Override
	public void onDestroy() {
		Log.e("TESTA", "SqwsDoctorLibraryFragment onDestroy ");
		super.onDestroy();
	}

	@Override
	public ApplicationController getContext() {
		return (ApplicationController) getActivity().getApplicationContext();
	}

	/**
	 * 获得医生列表
	 */
	private void postGetDoctorLib() {
		// The account comes from the "userInfo" preferences, and an empty string is sent if none
		// is stored.
		SharedPreferences sp = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);

		// A new client is made per call and stored in the field, so the dismiss listener cancels
		// through whichever client is current when the dialog closes.
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		Log.e("zsp", " postGetDoctorLib");
		rp.put("faccount", sp.getString("account", ""));
		rp.put("fonline", 0);
		// Always requests page 1 with 20 rows; no later pages are fetched.
		rp.put("pageIndex", 1);
		rp.put("pageSize", 20);
		rp.put("currentRadio", currentRadio);
		rp.put("forg", Constants.HOSPITAL_ORG_CODE);// 医院ID

		asyncHttpClient.post(getActivity(), "https://www.portal.example/drp/patient/queryDoctorList2", rp, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();

				// A fresh cancelable dialog is made per request; pressing back dismisses it, and
				// the dismiss listener cancels in-flight requests for this activity.
				dialog = new Dialog(getActivity(), R.style.mystyle);
				dialog.setContentView(R.layout.loading_dialog);
				dialog.setCancelable(true);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						asyncHttpClient.cancelRequests(getActivity(), true);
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
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				// Decoded with the platform default charset.
				String content = new String(responseBody);
				Log.e("", "zsp postGetOnlineDoctor onSuccess content = " + content);
				try {
					JSONObject jObj = new JSONObject(content);
					// The page value is read only for logging.
					String page = JSONUtil.getString(content, "page");
					Log.e("zsp", "page = " + page);

					Gson gson = new Gson();
					// The array is cleared before "list" is read, so if parsing fails it is left
					// empty while the adapter keeps its previous rows, because setDataForLoader is
					// never reached.
					myDoctorArray.clear();
					myDoctorArray.addAll((List<MyDoctorBean>) gson.fromJson(
							jObj.getString("list"),
							new TypeToken<List<MyDoctorBean>>() {
							}.getType()));

					// Passing true replaces the adapter's rows with a copy of the new list.
					mAdapter.setDataForLoader(myDoctorArray, true);
				} catch (Exception e) {
					MsgTools.toast(getActivity(),
							getString(R.string.request_error), 3000);
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Log.e("", "zsp postGetOnlineDoctor onFailure ");
				// Unknown host shows the network-error message and a timeout shows the timeout
				// message; HTTP status errors and all other failures show the generic request
				// error for 3000 ms.
				if (error instanceof UnknownHostException)
					MsgTools.toast(getActivity(), getString(R.string.request_network_error), 3000);
				else if (error instanceof HttpResponseException)
					MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
				else if (error instanceof SocketTimeoutException)
					MsgTools.toast(getActivity(),getString(R.string.request_timeout), 3000);
				else
					MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
			}
		});
	}

	/**
	 * Keeps its own row list, changed only through setDataForLoader; the click handler reads rows
	 * back through getItem.
	 */
	public class DoctorLibraryAdapter extends BaseAdapter {

		public List<MyDoctorBean> myDoctorBeanList = new ArrayList<MyDoctorBean>();
		public Context mContext;
		private AsyncHttpClient asyncHttpClient;
		public SharedPreferences sp;

		public DoctorLibraryAdapter(Context context) {
			Log.e("TESTA", "OnlineDoctorAdapter");
			mContext = context;
		}

		@Override
		public int getCount() {
			return myDoctorBeanList.size();
		}

		@Override
		public Object getItem(int position) {
			// Positions at or past the end return null instead of throwing.
			if (position >= getCount()) {
				return null;
			}
			return myDoctorBeanList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so ids cannot tell rows apart.
			return 0;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused, so the holder set
			// as the tag is never read back.
			View view = LayoutInflater.from(mContext).inflate(R.layout.doctor_library_row, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.user_bg = (CircleImageView) view.findViewById(R.id.user_bg);
			holder.personalTv = (TextView) view.findViewById(R.id.personalTv);
			holder.explainTv = (TextView) view.findViewById(R.id.explainTv);
			view.setTag(holder);

			MyDoctorBean doc = myDoctorBeanList.get(position);
			// Only a non-null, non-empty icon URL is loaded; otherwise the default avatar is
			// shown.
			if (doc.getFICON() != null && !"".equals(doc.getFICON())) {
				PicassoUtils.load(mContext, doc.getFICON(), holder.user_bg);
			} else {
				holder.user_bg.setImageResource(R.drawable.ic_user_d);
			}
			String name = doc.getFNAME();
			// The office comes from FOFFICE_NAME, or else from FOFFI_NAME, and the literal string
			// "null" counts as absent. The office is appended only when a title exists: NAME,
			// TITLE and OFFICE give "NAME-TITLE-OFFICE", and with no title the result is just
			// "NAME".
			String officeName = "";
			if(doc.getFOFFICE_NAME()!=null&&!doc.getFOFFICE_NAME().equals("null")){
				officeName="-"+doc.getFOFFICE_NAME();
			}else if(doc.getFOFFI_NAME()!=null&&!doc.getFOFFI_NAME().equals("null")){
				officeName="-"+doc.getFOFFI_NAME();
			}	
			if(doc.getFTITLE()!=null&&!doc.getFTITLE().equals("null")){
				name += "-" + doc.getFTITLE()+officeName;
			}
			holder.personalTv.setText(name);
			holder.explainTv.setText(doc.getFORG());
			holder.doctor = doc;

			return view;
		}

		/**
		 * With clearFirst false the new rows are appended after the existing ones.
		 */
		public void setDataForLoader(List<MyDoctorBean> list, boolean clearFirst) {
			if (clearFirst) {
				myDoctorBeanList.clear();
			}
			myDoctorBeanList.addAll(list);
			notifyDataSetChanged();
		}
	}

	/**
	 * Row view references plus the bound bean; getView fills the first three fields and doctor.
	 */
	static class ViewHolder {
		public CircleImageView user_bg;
		public TextView personalTv;
		public TextView explainTv;
		public MyDoctorBean doctor;
		public TextView courseTv;
	}

	@SuppressWarnings("unused")
	private void loadPhoto(String strUrlIcon, ImageView imageView) {
		String ficon = strUrlIcon;
		if (!StringUtils.isEmpty(ficon)) {
			String filename = ficon.substring(ficon.lastIndexOf("/") + 1);
			// 如果有图片缓存，从缓存中读取
			try {
				FileInputStream fileIn = this.getContext().openFileInput(filename);
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len;
				while ((len = fileIn.read(buffer)) != -1) {
					outStream.write(buffer, 0, len);
				}
				outStream.close();
				fileIn.close();
				byte[] content_byte = outStream.toByteArray();
				Bitmap bitmap = BitmapUtil.Bytes2Bimap(content_byte);
				imageView.setImageBitmap(bitmap);
			} catch (FileNotFoundException e) {
				// 从网络上取，并写入到本地
				new GetHttpBitmap(imageView).execute(ficon);
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void cachePhoto(Bitmap bitmap, String filename) {
		try {
			// MODE_PRIVATE overwrites any existing file with the same name in app-private storage.
			FileOutputStream outStream = this.getContext().openFileOutput(filename, Context.MODE_PRIVATE);
			outStream.write(BitmapUtil.getBitMapByte(bitmap));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	class GetHttpBitmap extends AsyncTask<Object, Object, Bitmap> {
		private ImageView imageView;

		public GetHttpBitmap(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(Object... params) {
			// params[0] is the image URL; the download runs off the main thread.
			String url = params[0].toString();
			Bitmap bitmap = null;
			try {
				InputStream is = new URL(url).openStream();
				bitmap = BitmapFactory.decodeStream(is);
				is.close();

				// The file name is derived the same way as in loadPhoto, so a later loadPhoto
				// finds this cached file.
				String filename = url.substring(url.lastIndexOf("/") + 1);
				cachePhoto(bitmap, filename);
				handler.sendEmptyMessage(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// 如果图片不存在，默认采用图片
			if (result == null) {
				imageView.setImageResource(R.drawable.ic_user_d);
			} else {
				imageView.setImageBitmap(result);
			}
		}
	}
}
