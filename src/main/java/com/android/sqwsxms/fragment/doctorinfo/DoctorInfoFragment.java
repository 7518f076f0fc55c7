/*
 * Shows one doctor's profile to the signed-in patient and drives three actions on it: a
 * consultation request, a signing request, and follow or unfollow. onViewCreated fills the views
 * from the MyDoctorBean passed in by newInstance and loads the avatar from a private file cache or
 * the network. It also starts server queries whose callbacks fill shared fields (relation group
 * and type, pending request counts, the owned red-envelope list, button texts and fee messages).
 * The button handlers read those fields: the consult and sign dialogs compare the "fmoney" balance
 * in the "userInfo" preferences with the fee, then either post the request or open
 * WXPayEntryActivity with request code 15, and onActivityResult may resubmit a signing after a
 * successful payment. Dialog handlers must set sendMsg, strSignService, fsignfee and f_pay_flag
 * before sendSigningApply runs, because it posts those fields as they stand.
 */
package com.android.sqwsxms.fragment.doctorinfo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.Faccount;
import com.android.sqwsxms.bean.MyDoctorBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.BitmapUtil;
import com.android.sqwsxms.sdk.FunctionToolsUtils;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.ui.Constants;
import com.android.sqwsxms.ui.SingleFragmentActivity;
import com.android.sqwsxms.widget.CircleImageView;
import com.android.sqwsxms.widget.MsgTools;
import com.android.sqwsxms.widget.dialog.ConformDialog;
import com.android.sqwsxms.widget.dialog.ConsultDialog;
import com.android.sqwsxms.widget.dialog.SigningDialog;
import com.android.sqwsxms.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;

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
 * Must be created through newInstance: onCreate reads the doctor bean from the arguments Bundle,
 * and every later step dereferences that bean, so a fragment built without arguments fails in
 * onCreate.
 */
public class DoctorInfoFragment extends Fragment {

	private String TAG = "MyDoctorInfoFragment";

	private ViewPager content_pager;

	/**
	 * Built in onViewCreated; it serves a single DoctorIntroductionFragment page.
	 */
	private FragmentPagerAdapter mConsultAdapter;

	/**
	 * Doctor being shown. It is taken from the arguments in onCreate and then changed in place by
	 * server responses (FST, fee type, consult and yearly fees, sign flag, red envelope), so later
	 * clicks act on the updated values.
	 */
	private MyDoctorBean myDoctorBean;

	/**
	 * The "userInfo" preferences, opened in onViewCreated and reopened by the send methods. They
	 * supply the patient's account, name, sex and the cached balance "fmoney", which the send
	 * callbacks rewrite after a successful request.
	 */
	SharedPreferences sp;

	/**
	 * Shared HTTP client. The five query methods each replace it with a new instance, while the
	 * consult-button check and the send, follow and unfollow methods create one only when it is
	 * still null.
	 */
	private AsyncHttpClient asyncHttpClient;

	// 我的医生信息
	private CircleImageView user_bg;
	private TextView personalTv, titleTv, officeTv, explainTv,
			doctor_detail_tv;
	Button btn_consult_fee; // 底部功能按钮 1-咨询

	Button btn_apply_fee; // 2-签约

	Button btn_follow; // 3-关注

	/**
	 * Text shown in the consult dialog. It stays null until the relation callback or a consult tap
	 * that finds no running consultation sets it from the doctor's fee type.
	 */
	private String strConsultMsg; // 提示信息（咨询）
	/**
	 * Built fresh on each sign tap from FCHARGE_YEAR, with 0 when that value is null.
	 */
	private String strSignMsg; // 提示信息（签约）

	/**
	 * Number of consultation requests still pending, from querySendMessageNums. sendConsultApply
	 * raises it by one before posting, so a second tap is refused until the count is refreshed;
	 * the relation callback zeroes it when the server reports an ongoing consultation.
	 */
	private int fconsultnum = 0;

	/**
	 * Number of pending signing requests. It is raised before each signing post, lowered again
	 * when that post fails, and overwritten by every querySendMessageNums response.
	 */
	private int fsignnum = 0;

	private String fsigning = "0"; // 签约费用

	/**
	 * One-character switches cut from the front of each F_VIP_SIGNING segment. Only "1" changes
	 * the dialog, and each switch keeps its last value between taps.
	 */
	private String fchargeFlagRedPackge_V1 = "0";
	private String fchargeFlagRedPackge_V2 = "0"; // 新增红包
	private String fchargeFlagRedPackge_V3_1 = "0";

	/**
	 * Switches from the F_RED_ENVELOPE segments. C is only rewritten when three segments arrive,
	 * so with two segments it keeps whatever an earlier tap left in it.
	 */
	private String fchargeFlagRedPackge_A = "0"; // 套服务A
	private String fchargeFlagRedPackge_B = "0"; // 套服务B
	private String fchargeFlagRedPackge_C = "0"; // 套服务C
	private String fgwqy = "0"; // 管委企业

	/**
	 * Agreement type picked from the selected signing service when the agreement link is tapped,
	 * then passed as "ftype" to the agreement page. A service with no match keeps the previous
	 * choice.
	 */
	private String f_sign_agreement = Constants.P_SIGN_AGREEMENT1; // 签约协议

	private String f_consult_agreement = Constants.P_CONSULT_AGREEMENT1; // 咨询协议 1-免费 2-收费

	/**
	 * Relation group from checkRelaWithMyDoctor. "2" or "3" locks all three buttons; "1" allows
	 * signing but not consulting.
	 */
	private String fgroupWithDoc = "";

	/**
	 * Follow state. "2" means followed, so the follow button offers to unfollow; sendFocusApply
	 * sets it to "2" and removeFocusApply clears it.
	 */
	private String ftypeWithDoc = ""; // 默认未关注

	/**
	 * Unused red envelopes owned by the patient, replaced by each queryOwnRedEnvelopeList
	 * response. checkSigningType treats an entry with a matching FTYPE as a health card that pays
	 * for the chosen service.
	 */
	private List<Faccount> list = new ArrayList<Faccount>();

	/**
	 * Balance read from preferences just before a request. After success the stored balance
	 * becomes this value minus the fee; for example, 50.0 minus 20.0 is saved as "30.0".
	 */
	private float fmoney = 0.0f;
	private float fconsultfee = 0.0f;
	private float fsignfee = 0.0f;
	/**
	 * Text typed into the consult or sign dialog. It is kept in a field so the recharge intent,
	 * and a later sendSigningApply after payment, can still post it.
	 */
	private String sendMsg = "";

	/**
	 * Signing service chosen in the send handler and posted as "fsign_red_type". The agreement
	 * handler uses a local variable of the same name and leaves this field untouched.
	 */
	private String strSignService = ""; // 签约服务

	/**
	 * How the signing fee is settled, as the code sets it: "1" when an owned envelope matches the
	 * service, "2" when the balance covers the fee, "3" when a recharge is offered. A GWQY signing
	 * is posted with "0".
	 */
	private String f_pay_flag = "0"; // 套餐支付类型

	private String f_red_envelope; // 套餐红包
	private String f_vip_packge; // 套餐红包

	/**
	 * Segment contents left after the leading switch character is cut off.
	 */
	private String str_red_a, str_red_b, str_red_c;
	private String str_red_v1, str_red_v2, str_red_v3_1;

	/**
	 * Which flow started the recharge: "1" for consultation, "2" for signing. onActivityResult
	 * reads it to decide whether to resubmit.
	 */
	private String ftype = "0"; // 充值类型

	/**
	 * Shows an avatar. It first looks for a private file named after the URL's last path segment
	 * and downloads only when that file does not exist; an empty address returns at once and
	 * leaves the view unchanged.
	 */
	private void loadPhoto(String ficon1, ImageView fphoto1) {

		if (StringUtils.isEmpty(ficon1)) {// 判断图片地址是否为空
			return;
		}

		// 查看本地目录中是否存在文件
		String filename = ficon1.substring(ficon1.lastIndexOf("/") + 1);
		try {
			FileInputStream fileIn = getActivity().openFileInput(filename);

			// 读出字节，再将字节转换为位图
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			// Copies the file through a 1 KB buffer until read returns -1, then decodes the whole
			// byte array at once.
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = fileIn.read(buffer)) != -1) {

				outStream.write(buffer, 0, len);
			}
			outStream.close();
			fileIn.close();
			byte[] content_byte = outStream.toByteArray();

			Bitmap bitmap = BitmapUtil.Bytes2Bimap(content_byte);
			fphoto1.setImageBitmap(bitmap);

		} catch (FileNotFoundException e) {
			// 如果文件不存在，执行异步线程操作
			GetHttpBitmap getHttpBitmap1 = new GetHttpBitmap(fphoto1);
			getHttpBitmap1.execute(ficon1);
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Downloads an image off the main thread and saves it with cachePhoto so the next loadPhoto
	 * finds it. It then sets the image on the target view in onPostExecute, which runs on the main
	 * thread; a failed download shows ic_user_d instead.
	 */
	class GetHttpBitmap extends AsyncTask<Object, Object, Bitmap> {

		private ImageView bt = null;

		public GetHttpBitmap(ImageView bt) {
			this.bt = bt;
		}

		@Override
		protected Bitmap doInBackground(Object... params) {

			// 得到图片地址字符串
			String url = params[0].toString();
			Bitmap bitmap = null;
			try {
				InputStream is = new URL(url).openStream();
				bitmap = BitmapFactory.decodeStream(is);
				is.close();

				String filename = url.substring(url.lastIndexOf("/") + 1);

				// Runs on the worker thread and needs getActivity() to be non-null, so the
				// fragment must still be attached when the download ends. Any exception is caught,
				// and the decoded bitmap, if there is one, is still returned.
				cachePhoto(bitmap, filename);
				handler.sendEmptyMessage(0);// 因为当前的异步任务没有在主线程中，所以采用Handler来更新UI
			} catch (Exception e) {
				e.printStackTrace();
			}

			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// A null result covers both a stream that failed to open and one BitmapFactory could
			// not decode.
			if (result == null) {
				bt.setImageResource(R.drawable.ic_user_d);
			} else {
				bt.setImageBitmap(result);
			}
		}

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}

	};

	/**
	 * Writes the bitmap bytes into app-private storage with MODE_PRIVATE, replacing any file of
	 * the same name. Errors are only logged, and the image is then simply not cached.
	 */
	private void cachePhoto(Bitmap bitmap, String filename) {
		// 将网上请求得到的图片保存在本地
		try {
			FileOutputStream outStream;
			outStream = getActivity().openFileOutput(filename,
					Context.MODE_PRIVATE);
			byte[] buffer = BitmapUtil.getBitMapByte(bitmap);
			try {
				outStream.write(buffer);
			} finally {
				outStream.close();
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Packs the doctor bean into the arguments under "myDoctorBean", the key onCreate reads back.
	 * Arguments survive fragment re-creation by the framework, which constructor parameters would
	 * not.
	 */
	public static DoctorInfoFragment newInstance(MyDoctorBean myDoctorBean) {
		DoctorInfoFragment signListViewFragment = new DoctorInfoFragment();

		Bundle bundle = new Bundle();
		bundle.putSerializable("myDoctorBean", myDoctorBean);

		signListViewFragment.setArguments(bundle);

		return signListViewFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myDoctorBean = (MyDoctorBean) getArguments().getSerializable(
				"myDoctorBean");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.doctor_info_detail, container,
				false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		// Mode 0 is Context.MODE_PRIVATE.
		sp = this.getActivity().getSharedPreferences("userInfo", 0);

		// 我的医生信息
		user_bg = (CircleImageView) view.findViewById(R.id.user_bg);
		personalTv = (TextView) view.findViewById(R.id.personalTv);
		titleTv = (TextView) view.findViewById(R.id.titleTv);
		officeTv = (TextView) view.findViewById(R.id.officeTv);
		explainTv = (TextView) view.findViewById(R.id.explainTv);
		doctor_detail_tv = (TextView) view.findViewById(R.id.doctor_detail_tv);// 咨询详情

		// With no icon address, a fixed default image address is used, so loadPhoto still has
		// something to fetch and cache.
		String ficon = myDoctorBean.getFICON();

		if (StringUtils.isEmpty(ficon)) {
			ficon = "http://www.clinic.example/drp/upload/default2.png";
		}

		loadPhoto(ficon, user_bg);
		// Starts loading the owned envelopes early so list is filled before the sign dialog calls
		// checkSigningType. Until the response arrives, list is empty and every package service
		// falls through to balance payment or recharge.
		postOwnRedEnvelope();

		personalTv.setText(myDoctorBean.getFNAME());

		// The title field holds a code that setTitleByCode resolves. Without a code, titleTv keeps
		// its layout text.
		if (!StringUtils.isNullOrEmpty(myDoctorBean.getFTITLE())) {
			setTitleByCode(myDoctorBean.getFTITLE());
		}
		String fofficeName = "";
		// Prefers FOFFICE_NAME and falls back to FOFFI_NAME.
		if (!StringUtils.isNullOrEmpty(myDoctorBean.getFOFFICE_NAME())) { // 判空
			fofficeName = myDoctorBean.getFOFFICE_NAME();
		} else {
			fofficeName = myDoctorBean.getFOFFI_NAME();
		}

		// Organisation plus office gives "org - office"; only one of them is shown alone; with
		// neither, the line is hidden. For example, org "A" with no office shows "A".
		if (!StringUtils.isNullOrEmpty(myDoctorBean.getFORG())) {// 判空
			if (!StringUtils.isNullOrEmpty(fofficeName)) {// 判空
				officeTv.setText(myDoctorBean.getFORG() + " - " + fofficeName);
			} else {
				officeTv.setText(myDoctorBean.getFORG());
			}
		} else {
			if (!StringUtils.isNullOrEmpty(fofficeName)) {// 判空
				officeTv.setText(fofficeName);
			} else {
				officeTv.setVisibility(View.GONE);
			}
		}

		StringBuilder sb = new StringBuilder();

		if (!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_YEAR())) {
			sb.append("签约-" + myDoctorBean.getFCHARGE_YEAR() + "元/年 ");
		}

		explainTv.setVisibility(View.GONE);

		// 底部功能按钮
		// 1.咨询
		btn_consult_fee = (Button) view.findViewById(R.id.btn_consult_fee);
		btn_consult_fee.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Status "11" means a consultation is running. The tap then asks the server again
				// whether that is still so, instead of opening the new-request dialog.
				if (!StringUtils.isNullOrEmpty(myDoctorBean.getFST())
						&& myDoctorBean.getFST().equals("11")) {// 咨询中
					RequestParams rp = new RequestParams();
					rp.put("fdoctor", myDoctorBean.getFACCOUNT());
					rp.put("fpatient", sp.getString("account", ""));

					if (asyncHttpClient == null) {
						asyncHttpClient = new AsyncHttpClient();
					}

					asyncHttpClient
							.post("https://www.clinic.example/drp/patient/checkRelaWithMyDoctor",
									rp, new AsyncHttpResponseHandler() {

										@Override
										public void onSuccess(int statusCode,
												Header[] headers,
												byte[] responseBody) {
											Log.e("zsp", "s_doctor_apply onSuccess");
											String isConsulting = JSONUtil.getString(
													new String(responseBody),
													"isConsulting");
											// Still consulting: opens the chat with the doctor,
											// passing the doctor's account and name and the bean
											// with OpenChattingNum set to "2".
											if ("1".equals(isConsulting)) {
												Intent intent = new Intent(
														getActivity(),
														ChattingActivity.class);
												intent.putExtra(
														"is_consult",
														true);
												intent.putExtra(
														"recipients",
														myDoctorBean
																.getFACCOUNT());
												intent.putExtra(
														"contact_user",
														myDoctorBean.getFNAME());
												myDoctorBean
														.setOpenChattingNum("2"); // 咨询后关闭咨询按钮
												intent.putExtra("myDoctorBean",
														myDoctorBean);
												intent.putExtra("ffocus", "4");
												startActivity(intent);

											} else {
												// No longer consulting. Clearing FST sends the next
												// tap down the new-request path, and the button,
												// consult message and agreement type are restyled
												// from FCHARGE_TYPE exactly as the relation callback
												// does for its default group.
												myDoctorBean.setFST("");

												// 付费类型 0 免费 1收费 2拒绝咨询
												if (!StringUtils.isNullOrEmpty(myDoctorBean
														.getFCHARGE_TYPE())
														&& myDoctorBean
																.getFCHARGE_TYPE()
																.equals("0")) { // 免费咨询
													btn_consult_fee.setText("咨询  义诊");
													btn_consult_fee
															.setBackgroundResource(R.drawable.btn_docinfo_consult);
													btn_consult_fee
															.setTextColor(getResources()
																	.getColor(
																			R.color.doctor_info_consult));
													strConsultMsg = "提醒：本次咨询免费。";
													f_consult_agreement = Constants.P_CONSULT_AGREEMENT1;
												} else { // 咨询收费
													f_consult_agreement = Constants.P_CONSULT_AGREEMENT2;
													// A charged doctor without a consult fee shows, and
													// announces, a fee of 0.
													if (!StringUtils
															.isNullOrEmpty(myDoctorBean
																	.getFCHARGE_CONSULT())) {
														btn_consult_fee
																.setText("咨询  "
																		+ myDoctorBean
																				.getFCHARGE_CONSULT()
																		+ "元/次");
														strConsultMsg = "提醒：在咨询结束后，将会扣除本次咨询费用 "
																+ myDoctorBean
																		.getFCHARGE_CONSULT()
																+ "元。";
													} else {
														btn_consult_fee
																.setText("咨询  "
																		+ "0元/次");
														strConsultMsg = "提醒：在咨询结束后，将会扣除本次咨询费用 0元。";
													}

													if (!StringUtils
															.isNullOrEmpty(myDoctorBean
																	.getFCHARGE_TYPE())
															&& myDoctorBean
																	.getFCHARGE_TYPE()
																	.equals("1")) {// 可点击
														btn_consult_fee
																.setBackgroundResource(R.drawable.btn_docinfo_consult);
														btn_consult_fee
																.setTextColor(getResources()
																		.getColor(
																				R.color.doctor_info_consult));
													} else if (!StringUtils
															.isNullOrEmpty(myDoctorBean
																	.getFCHARGE_TYPE())
															&& myDoctorBean
																	.getFCHARGE_TYPE()
																	.equals("2")) { // 拒绝咨询
														btn_consult_fee
																.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);
														btn_consult_fee
																.setTextColor(getResources()
																		.getColor(
																				R.color.doctor_info_norela));
														// A refused consultation makes the button
														// unclickable; no code in this fragment sets it
														// clickable again.
														btn_consult_fee
																.setClickable(false);
													} else {
														btn_consult_fee
																.setBackgroundResource(R.drawable.btn_docinfo_consult);
														btn_consult_fee
																.setTextColor(getResources()
																		.getColor(
																				R.color.doctor_info_consult));
													}
												}
											}

										}

										@Override
										public void onFailure(int statusCode,
												Header[] headers,
												byte[] responseBody,
												Throwable error) {
											Log.e("zsp", "s_doctor_apply onFailure");
											// The failure toast depends on the exception type: an
											// unknown host gives the network-error text, a timeout
											// gives the timeout text, and HTTP response errors or
											// anything else give the generic request-error text.
											// Most requests below use the same mapping.
											if (error instanceof UnknownHostException) {
												ToastUtil
														.showMessage(R.string.request_network_error);
											} else if (error instanceof HttpResponseException) {
												ToastUtil
														.showMessage(R.string.request_error);
											} else if (error instanceof SocketTimeoutException) {
												ToastUtil
														.showMessage(R.string.request_timeout);
											} else {
												ToastUtil
														.showMessage(R.string.request_error);
											}
										}
									});
				} else {
					Log.e("TESTA", "btn_consult onClick");

					// New-request path: the patient's name and sex in preferences must both be
					// filled before any dialog opens.
					final Context mContext = getActivity();
					String name = sp.getString("name", "");
					String sex = sp.getString("fsex", "");

					// An empty name offers a jump to the personal page ("personal_column1")
					// instead of the request dialog.
					if (StringUtils.isNullOrEmpty(name)) {

						AlertDialog.Builder builder = new AlertDialog.Builder(
								mContext);
						builder.setTitle("信息不完整")
								.setMessage(
										"您的个人信息不完整，请按\"确定\"前往个人中心设置您的名字")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
												Intent mIntent = new Intent(
														mContext,
														SingleFragmentActivity.class);
												mIntent.putExtra(
														"action",
														"personal_column1");
												startActivity(mIntent);
											}
										}).show();
									} else{
										if (StringUtils.isNullOrEmpty(sex)) {
											MsgTools.toast(getActivity(),
													"您的个人信息不完整，请前往个人中心->个人资料 填写必填项", 5000);
													return;
												}
									// A pending request blocks a new one. The four queries are
									// re-run so button states, counts and envelopes catch up, then
									// the handler returns after a toast.
									if(fconsultnum>0){
										// 刷新关注/签约按钮状态
										postCheckHasRelaMyDoctor(myDoctorBean.getFACCOUNT());
										postSignAndCount(myDoctorBean.getFACCOUNT());
										postSendMsgNum(myDoctorBean.getFACCOUNT()); // 发送数量
										// 切换红包类型
										postOwnRedEnvelope();

										MsgTools.toast(getActivity(),"您的咨询请求还未处理，请不要频繁发送",5000);
										return;
									}

									// Opens the consult dialog with the fee message. Its send
									// button checks the agreement box, hides the keyboard, works
									// out the fee, and then either posts the request or offers a
									// recharge.
									final ConsultDialog.Builder builder = new ConsultDialog.Builder(
											mContext);
									builder.setMessage(strConsultMsg);
									builder.setTitle("咨询留言");
									builder.setLayout_agreement(View.VISIBLE);
									// The agreement link opens the agreement page for the current
									// f_consult_agreement, which the fee-type branches set.
									builder.setAgreementButton(
											R.string.consult_agreement,
											new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
													Intent columnIntent = new Intent(
															getActivity(),
															SingleFragmentActivity.class);
													columnIntent.putExtra(
															"action",
															"agreement");
													columnIntent.putExtra(
															"ftitle",
															"咨询协议");
													columnIntent
													.putExtra(
															"ftype",
															f_consult_agreement);
													startActivity(columnIntent);
												}
											});
									builder.setPositiveButton(
											"发送",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {

													// Sending requires the agreement checkbox; without
													// it a centred toast appears and nothing is posted.
													if (!builder.getCbAgreement()
															.isChecked()) {

														Toast toast = Toast
																.makeText(
																		getActivity(),
																		"您未同意咨询协议",
																		Toast.LENGTH_SHORT);
														toast.setGravity(
																Gravity.CENTER,
																0, 0);
														toast.show();

														return;
													}

													// Hides the keyboard both through the input method
													// service, using the dialog view's window token, and
													// through FunctionToolsUtils before dismissing.
													InputMethodManager imm = (InputMethodManager) mContext
															.getSystemService(Context.INPUT_METHOD_SERVICE);
													imm.hideSoftInputFromWindow(builder
															.getView().getWindowToken(), 0);
													FunctionToolsUtils
													.hideSoftKeyboard(getActivity());
													dialog.dismiss();

													// A null consult fee counts as "0", and fee type "0"
													// forces the fee to 0 whatever is stored. For
													// example, fee "30" with type "1" gives 30.0, and
													// with type "0" gives 0.
													fconsultfee = Float
															.parseFloat(myDoctorBean
																	.getFCHARGE_CONSULT() == null ? "0"
																	: myDoctorBean
																	.getFCHARGE_CONSULT());
													if (!StringUtils
															.isNullOrEmpty(myDoctorBean
																	.getFCHARGE_TYPE())
															&& myDoctorBean
															.getFCHARGE_TYPE()
															.equals("0")) {
														fconsultfee = 0;
													}

													// Balance snapshot from preferences, defaulting to
													// "0" for a patient with no stored balance.
													fmoney = Float
															.parseFloat(sp
																	.getString(
																			"fmoney",
																			"0"));
													sendMsg = builder
															.getView()
															.getText()
															.toString();

													// A balance of 10 against a fee of 30 brings up the
													// recharge prompt. A balance of 30 against a fee of
													// 30 posts at once, since only a strictly smaller
													// balance counts as short.
													if (fmoney < fconsultfee) { // 余额不足
														ConformDialog.Builder builder = new ConformDialog.Builder(
																getActivity());
														builder.setMessage("余额不足，是否要进行充值？");
														builder.setTitle("余额不足");
														builder.setPositiveButton(
																"确定",
																new android.content.DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		dialog.dismiss();
																		// ftype "1" tells onActivityResult that this
																		// recharge came from a consultation, which is not
																		// resent automatically.
																		ftype = "1";
																		Intent intent = new Intent(
																				getActivity(),
																				WXPayEntryActivity.class);
																		intent.putExtra(
																				"flag",
																				ftype);
																		intent.putExtra(
																				"frecharge",
																				fconsultfee);
																		intent.putExtra(
																				"fcharge_type",
																				myDoctorBean
																				.getFCHARGE_TYPE());
																		intent.putExtra(
																				"signType",
																				"");
																		intent.putExtra(
																				"fdoctor",
																				myDoctorBean
																				.getFACCOUNT());
																		intent.putExtra(
																				"fconsult",
																				sendMsg);
																		// Request code 15 is the one onActivityResult waits
																		// for; the typed message travels in "fconsult".
																		startActivityForResult(
																				intent,
																				15);
																	}
																});
														builder.setNegativeButton(
																"取消",
																new android.content.DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		dialog.dismiss();
																	}
																});
														builder.create()
														.show();

													} else {
														sendConsultApply();
													}
												}
											});
									builder.setNegativeButton(
											"取消",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													InputMethodManager imm = (InputMethodManager) mContext
															.getSystemService(Context.INPUT_METHOD_SERVICE);
													imm.hideSoftInputFromWindow(builder
															.getView().getWindowToken(), 0);
													FunctionToolsUtils
													.hideSoftKeyboard(getActivity());
													dialog.dismiss();
												}
											});

									builder.create().show();

									}
							}
							}
						});

		// 2.签约
		btn_apply_fee = (Button) view.findViewById(R.id.btn_apply_fee);
		btn_apply_fee.setOnClickListener(new View.OnClickListener() {

			// Captured when the listener object is built inside onViewCreated, while the fragment
			// is attached. The agreement and send handlers use it afterwards.
			final Context mContext = getActivity();

			@Override
			public void onClick(View v) {
				Log.e("TESTA", "btn_consult onClick");

				String name = sp.getString("name", "");
				String sex = sp.getString("fsex", "");

				// Same profile checks as the consult button: an empty name offers the personal
				// page, and an empty sex shows a toast and stops.
				if (StringUtils.isNullOrEmpty(name)) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							mContext);
					builder.setTitle("信息不完整")
							.setMessage("您的个人信息不完整，请按\"确定\"前往个人中心填写您的名字")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											Intent mIntent = new Intent(
													mContext,
													SingleFragmentActivity.class);
											mIntent.putExtra("action",
													"personal_column1");
											startActivity(mIntent);
										}
									}).show();
								} else{
									if (StringUtils.isNullOrEmpty(sex)) {
										MsgTools.toast(getActivity(),
												"您的个人信息不完整，请前往个人中心->个人资料 填写必填项", 5000);
												return;
											}
								// The sign path has no running-consultation check, only this
								// pending-count guard.
								if(fsignnum>0){
									MsgTools.toast(getActivity(),"您的签约请求还未处理，请不要频繁发送",5000);
									return;
								}

								final SigningDialog.Builder builder = new SigningDialog.Builder(
										mContext);
								strSignMsg = "提醒：签约成功后，将自动扣除本次签约费用 "
										+ (myDoctorBean.getFCHARGE_YEAR() == null ? 0
												: myDoctorBean
												.getFCHARGE_YEAR()) + "元。";
								// Service part 3 is always hidden. Part 2 and the individual rows
								// depend on the package strings below.
								builder.setLayout_service_parent_3(View.GONE);
								// F_VIP_SIGNING must hold at least three "&"-separated segments,
								// each starting with an on/off character followed by content. For
								// example, "1x&0y&0z" gives switches "1", "0", "0" and contents
								// "x", "y", "z", and shows only the V1 row.
								if (!StringUtils.isNullOrEmpty(myDoctorBean
										.getF_VIP_SIGNING())) { // check null
									// 每项首字符为开关标志，其余为内容
									f_vip_packge = myDoctorBean.getF_VIP_SIGNING();
									str_red_v1 = f_vip_packge.split("&")[0];
									fchargeFlagRedPackge_V1 = str_red_v1.substring(
											0, 1);
									str_red_v1 = str_red_v1.substring(1,
											str_red_v1.length());
									str_red_v2 = f_vip_packge.split("&")[1];
									fchargeFlagRedPackge_V2 = str_red_v2.substring(
											0, 1);
									str_red_v2 = str_red_v2.substring(1,
											str_red_v2.length());
									str_red_v3_1 = f_vip_packge.split("&")[2];
									fchargeFlagRedPackge_V3_1 = str_red_v3_1
											.substring(0, 1);
									str_red_v3_1 = str_red_v3_1.substring(1,
											str_red_v3_1.length());

									if ("1".equals(fchargeFlagRedPackge_V1)) {
										builder.setLayout_service_v1_visible(View.VISIBLE);
									}

									if ("1".equals(fchargeFlagRedPackge_V2)) {

									}

									if ("1".equals(fchargeFlagRedPackge_V3_1)) {

									}
								}

								if (!StringUtils.isNullOrEmpty(myDoctorBean
										.getF_RED_ENVELOPE())) { // check null
									f_red_envelope = myDoctorBean
											.getF_RED_ENVELOPE();
									// F_RED_ENVELOPE is read the same way with two or three
									// segments: switches A and B are always read, C only when the
									// split yields exactly three pieces.
									int count_red = f_red_envelope.split("&").length;
									str_red_a = f_red_envelope.split("&")[0];
									fchargeFlagRedPackge_A = str_red_a.substring(0,
											1);
									str_red_a = str_red_a.substring(1,
											str_red_a.length());
									str_red_b = f_red_envelope.split("&")[1];
									fchargeFlagRedPackge_B = str_red_b.substring(0,
											1);
									str_red_b = str_red_b.substring(1,
											str_red_b.length());
									if (count_red == 3) {
										str_red_c = f_red_envelope.split("&")[2];
										fchargeFlagRedPackge_C = str_red_c
												.substring(0, 1);
										str_red_c = str_red_c.substring(1,
												str_red_c.length());
									}

									// With every switch at "0" the whole envelope section is
									// hidden; a "1" reveals the A or B row.
									if ("0".equals(fchargeFlagRedPackge_A)
											&& "0".equals(fchargeFlagRedPackge_B)
											&& "0".equals(fchargeFlagRedPackge_C)) {
										builder.setLayout_service_parent_2(View.GONE);
									}

									if ("1".equals(fchargeFlagRedPackge_A)) {

										builder.setLayout_service_a_visible(View.VISIBLE);
									}

									if ("1".equals(fchargeFlagRedPackge_B)) {

										builder.setLayout_service_b_visible(View.VISIBLE);
									}

									if ("1".equals(fchargeFlagRedPackge_C)) {

									}

								} else {
									// A missing envelope string also hides that section.
									builder.setLayout_service_parent_2(View.GONE);
								}

								builder.setMessage(strSignMsg);
								builder.setTitle("签约申请");
								builder.setLayout_agreement(View.VISIBLE);
								builder.setAgreementButton(R.string.sign_agreement,
										new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
											// The agreement type follows the service selected when
											// the link is tapped; for example, service B opens
											// agreement 3 and service A opens agreement 2.
											String strSignService = builder
											.getSigningService();
											if (strSignService
													.equals(Constants.Signing_Service_B)) {
												f_sign_agreement = Constants.P_SIGN_AGREEMENT3;
											} else if (strSignService
													.equals(Constants.Signing_Service_A)) {
												f_sign_agreement = Constants.P_SIGN_AGREEMENT2;
											} else if (strSignService
													.equals(Constants.Signing_Service_C)) {
												f_sign_agreement = Constants.P_SIGN_AGREEMENT4;
											} else if (strSignService
													.equals(Constants.Signing_Service_V1)) {
												f_sign_agreement = Constants.P_SIGN_AGREEMENT5;
											} else if (strSignService
													.equals(Constants.Signing_Service_V2)) {
												f_sign_agreement = Constants.P_SIGN_AGREEMENT6;
											} else if (strSignService
													.equals(Constants.Signing_Service_V3_1)) {
												f_sign_agreement = Constants.P_SIGN_AGREEMENT7;
											} else if (strSignService
													.equals(Constants.Signing_Service_GWQY)) { // 管委企业
												f_sign_agreement = Constants.P_SIGN_AGREEMENT8;
											} else if (strSignService
													.equals(Constants.Signing_Service_ZDJ)) {
												f_sign_agreement = Constants.P_SIGN_AGREEMENT1;
											}

											Intent columnIntent = new Intent(
													getActivity(),
													SingleFragmentActivity.class);
											columnIntent.putExtra(
													"action",
													"agreement");
											columnIntent.putExtra(
													"ftitle", "签约协议");
											columnIntent
											.putExtra(
													"ftype",
													f_sign_agreement);
											startActivity(columnIntent);
										}
									});
								builder.setPositiveButton(
										"发送",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

												// The service is stored before the checkbox test, so
												// strSignService is current even when sending is
												// refused.
												strSignService = builder
												.getSigningService();
												if (!builder.getCbAgreement()
														.isChecked()) {
													Toast toast = Toast
															.makeText(
																	getActivity(),
																	"您未同意签约协议",
																	Toast.LENGTH_SHORT);
													toast.setGravity(
															Gravity.CENTER,
															0, 0);
													toast.show();

													return;
												}

												InputMethodManager imm = (InputMethodManager) mContext
														.getSystemService(Context.INPUT_METHOD_SERVICE);
												imm.hideSoftInputFromWindow(builder
														.getView().getWindowToken(), 0);
												FunctionToolsUtils
												.hideSoftKeyboard(mContext);
												dialog.dismiss();

												sendMsg = builder
														.getView()
														.getText()
														.toString();

												// The balance snapshot and the reset of f_pay_flag
												// to "0" come before the service branches, which
												// both read them, so no outcome from an earlier tap
												// carries over.
												fmoney = Float
														.parseFloat(sp
																.getString(
																		"fmoney",
																		"0"));
												f_pay_flag = "0"; // 默认签约服务0
												if (strSignService
														.equals(Constants.Signing_Service_V1)) {

													// Package services go through checkSigningType with
													// their fixed price from Constants; the self-priced
													// service (ZDJ) and GWQY are settled here directly.
													checkSigningType(
															Constants.Signing_Service_V1,
															Constants.Signing_Service_Price_V1);

												}else if (strSignService
														.equals(Constants.Signing_Service_V2)) {
													checkSigningType(
															Constants.Signing_Service_V2,
															Constants.Signing_Service_Price_V2);

												}else if (strSignService
														.equals(Constants.Signing_Service_V3_1)) {
													checkSigningType(
															Constants.Signing_Service_V3_1,
															Constants.Signing_Service_Price_V3_1);

												} else if (strSignService
														.equals(Constants.Signing_Service_ZDJ)) { // 自定价
													// ZDJ uses the doctor's yearly fee, with null
													// counting as "0". For example, FCHARGE_YEAR "200"
													// with a balance of 150 sets flag "3" and offers a
													// 200 recharge, while a balance of 200 sets flag "2"
													// and posts at once.
													fsignfee = Float
															.parseFloat(myDoctorBean
																	.getFCHARGE_YEAR() == null ? "0"
																	: myDoctorBean
																	.getFCHARGE_YEAR());

													if (fmoney < fsignfee) { // 余额不足
														f_pay_flag = "3";
														ConformDialog.Builder builder = new ConformDialog.Builder(
																getActivity());
														builder.setMessage("余额不足，是否要进行充值？");
														builder.setTitle("余额不足");
														builder.setPositiveButton(
																"确定",
																new android.content.DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		dialog.dismiss();
																		// ftype "2" makes a successful payment resubmit this
																		// signing with the returned recharge number.
																		ftype = "2";
																		Intent intent = new Intent(
																				getActivity(),
																				WXPayEntryActivity.class);
																		intent.putExtra(
																				"flag",
																				ftype);
																		intent.putExtra(
																				"frecharge",
																				fsignfee);
																		intent.putExtra(
																				"signType",
																				strSignService);
																		intent.putExtra(
																				"fdoctor",
																				myDoctorBean
																				.getFACCOUNT());
																		intent.putExtra(
																				"fconsult",
																				sendMsg);
																		startActivityForResult(
																				intent,
																				15);
																	}
																});
														builder.setNegativeButton(
																"取消",
																new android.content.DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		dialog.dismiss();
																	}
																});
														builder.create()
														.show();

													} else {
														f_pay_flag = "2";
														sendSigningApply("");
													}

												} else if (strSignService
														.equals(Constants.Signing_Service_A)) {

													checkSigningType(
															Constants.Signing_Service_A,
															Constants.Signing_Service_Price_A);

												} else if (strSignService
														.equals(Constants.Signing_Service_B)) {
													checkSigningType(
															Constants.Signing_Service_B,
															Constants.Signing_Service_Price_B);

												} else if (strSignService
														.equals(Constants.Signing_Service_C)) {
													checkSigningType(
															Constants.Signing_Service_C,
															Constants.Signing_Service_Price_C);

												} else if (strSignService
														.equals(Constants.Signing_Service_GWQY)) { // 管委企业
													// GWQY signs for free, with fee 0 and the "0" pay
													// flag from the reset above.
													fsignfee = 0;

													sendSigningApply("");
												}
											}
										});
								builder.setNegativeButton(
										"取消",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												InputMethodManager imm = (InputMethodManager) mContext
														.getSystemService(Context.INPUT_METHOD_SERVICE);
												imm.hideSoftInputFromWindow(builder
														.getView().getWindowToken(), 0);
												FunctionToolsUtils
												.hideSoftKeyboard(mContext);
												dialog.dismiss();
											}
										});

								builder.create().show(); // 创建dialog

								Log.e("TESTA", "btn_sign onClick");
							}

							}
				}
				);

		btn_follow = (Button) view.findViewById(R.id.btn_follow);
		btn_follow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// "2" means the doctor is followed, so the tap confirms an unfollow. Any other
				// value, including the initial "", confirms a follow.
				if ("2".equals(ftypeWithDoc)) {

					ConformDialog.Builder builder = new ConformDialog.Builder(
							getActivity());

					builder.setMessage("确定取消关注医生？");
					builder.setTitle("提醒");

					builder.setPositiveButton("确定",
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									dialog.dismiss();

									removeFocusApply();
								}
							});

					builder.setNegativeButton("取消",
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});

					builder.create().show();
				} else {

					ConformDialog.Builder builder = new ConformDialog.Builder(
							getActivity());

					builder.setMessage("确定关注医生？");
					builder.setTitle("提醒");

					builder.setPositiveButton("确定",
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									dialog.dismiss();

									sendFocusApply();
								}
							});

					builder.setNegativeButton("取消",
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});

					builder.create().show();
				}


			}
		});

		// 健康咨询的ViewPager
		content_pager = (ViewPager) view.findViewById(R.id.content_pager);

		// 默认实例化一个
		mConsultAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

			// The only page is the doctor's introduction, built from the bean's brief and
			// expertise plus the doctor's and patient's accounts.
			@Override
			public Fragment getItem(int position) {

				// 信息1页面
				return DoctorIntroductionFragment.newInstance(myDoctorBean
						.getFBRIEF(), myDoctorBean.getFEXPERT_DISEASE(),
						myDoctorBean.getFACCOUNT(), sp.getString(
								"account", ""));
			}

			@Override
			public int getCount() {
				return 1;
			}

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes the pager rebuild its page whenever notifyDataSetChanged is
				// called.
				return POSITION_NONE;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return "";
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				super.destroyItem(container, position, object);
			}

		};
		content_pager.setOffscreenPageLimit(1);
		content_pager.setAdapter(mConsultAdapter);

		// 底部关注/取消关注/签约按钮
		postCheckHasRelaMyDoctor(myDoctorBean.getFACCOUNT());
		// This query, the relation query just before it and the pending-number query run
		// concurrently, each replacing asyncHttpClient. Their callbacks update the buttons
		// independently, and a tap before they return sees the initial field values (fconsultnum
		// 0, ftypeWithDoc "").
		postSignAndCount(myDoctorBean.getFACCOUNT());
		postSendMsgNum(myDoctorBean.getFACCOUNT()); // 发送数量

	}

	/**
	 * Asks the server to turn the title code into display text. An empty answer, or the literal
	 * text "null", falls back to showing the code itself.
	 */
	private void setTitleByCode(String ftitle) {

		asyncHttpClient = new AsyncHttpClient();

		RequestParams rp = new RequestParams();
		rp.put("ftitle", ftitle);

		asyncHttpClient.post(getActivity(),
				"https://www.clinic.example/drp/patient/searchProfessionByCode", rp,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();

					}

					@Override
					public void onFinish() {
						super.onFinish();

					}

					@SuppressLint("NewApi")
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String content = new String(responseBody);
						String ftitle = JSONUtil.getString(content, "ftitle");
						if (!StringUtils.isNullOrEmpty(ftitle)
								&& !"null".equals(ftitle)) {// 防止显示"null"
							titleTv.setText(ftitle);
						} else {
							titleTv.setText(myDoctorBean.getFTITLE());
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						if (error instanceof UnknownHostException) {
							ToastUtil
									.showMessage(R.string.request_network_error);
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
	 * Last counts returned by countSignAndConsultAndAttention; they are used only to build
	 * doctor_detail_tv.
	 */
	private String consultCount, signCount, attentionCount; // 咨询数目 签约数目 关注数目

	/**
	 * Fetches the doctor's consultation, signing and follow counts and renders them as one line,
	 * with each number in red through Html.fromHtml. A missing count shows as 0; for example,
	 * consult "5" with no other counts renders 5, 0, 0.
	 */
	private void postSignAndCount(String fdoctor) {

		asyncHttpClient = new AsyncHttpClient();

		RequestParams rp = new RequestParams();
		rp.put("faccount", fdoctor);

		asyncHttpClient.post(getActivity(),
				"https://www.clinic.example/drp/doctor/countSignAndConsultAndAttention", rp,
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
						String content = new String(responseBody);

						Log.e("", "test-- postSignCount onSuccess content= "
								+ content);

						try {
							signCount = JSONUtil.getString(content, "signCount");
							consultCount = JSONUtil.getString(content,
									"consultCount");
							attentionCount = JSONUtil.getString(content,
									"attentionCount");

							StringBuilder sb = new StringBuilder();
							if (StringUtils.isNullOrEmpty(consultCount)) {
								sb.append(" <font color=red>0</font> ");
							} else {
								sb.append(" <font color=red>" + consultCount
										+ "</font> ");
							}
							sb.append("人咨询    | ");

							if (StringUtils.isNullOrEmpty(signCount)) {
								sb.append(" <font color=red>0</font> ");
							} else {
								sb.append(" <font color=red>" + signCount
										+ "</font> ");
							}
							sb.append("人签约    | ");

							if (StringUtils.isNullOrEmpty(attentionCount)) {
								sb.append(" <font color=red>0</font> ");
							} else {
								sb.append(" <font color=red>" + attentionCount
										+ "</font> ");
							}
							sb.append("人关注");

							Spanned detail = Html.fromHtml(sb.toString());
							doctor_detail_tv.setText(detail);

						} catch (Exception e) {
							e.printStackTrace();
							// isAdded() guards the toasts, so nothing is shown after the fragment
							// has left its activity.
							if (isAdded()) {
								ToastUtil.showMessage(R.string.request_error);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						if (isAdded()) {
							if (error instanceof UnknownHostException) {
								ToastUtil
										.showMessage(R.string.request_network_error);
							} else if (error instanceof HttpResponseException) {
								ToastUtil.showMessage(R.string.request_error);
							} else if (error instanceof SocketTimeoutException) {
								ToastUtil.showMessage(R.string.request_timeout);
							} else {
								ToastUtil.showMessage(R.string.request_error);
							}
						}
					}
				});

	}

	/**
	 * 查询与医生的关注/签约关系
	 */
	private void postCheckHasRelaMyDoctor(String fdoctor) {

		// This local preferences object shadows the field sp.
		SharedPreferences sp = getActivity().getSharedPreferences(
				"userInfo", 0);

		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();

		rp.put("fdoctor", fdoctor);
		rp.put("fpatient", sp.getString("account", ""));

		Log.e("", "zsp " + "postLoad faccount = "
				+ sp.getString("account", ""));

		asyncHttpClient.post(getActivity(),
				"https://www.clinic.example/drp/patient/checkRelaWithMyDoctor", rp,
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

						String content = new String(responseBody);

						try {
							// 校验返回内容为JSON
							new JSONObject(content);
							String isConsulting = JSONUtil.getString(content,
									"isConsulting");

							fgroupWithDoc = JSONUtil.getString(content,
									"fgroup");
							ftypeWithDoc = JSONUtil.getString(content, "ftype");

							// Both group branches show the same followed text, so the follow label
							// depends only on ftype being "2".
							if ("2".equals(ftypeWithDoc)) { // 判断是否已关注
								if ("1".equals(fgroupWithDoc)) {
									btn_follow.setText(getResources().getText(
											R.string.has_focus));
								} else {
									btn_follow.setText(getResources().getText(
											R.string.has_focus));
								}
							} else {
								btn_follow.setText(getResources().getText(
										R.string.focus));
							}

							// 已签约则为2或3
							if (fgroupWithDoc.equals("2")
									|| fgroupWithDoc.equals("3")) {
								btn_apply_fee.setTextColor(getResources()
										.getColor(R.color.doctor_info_norela));
								btn_apply_fee.setText("已签约");
								btn_apply_fee.setClickable(false);
								btn_apply_fee.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);

								btn_consult_fee
										.setTextColor(getResources()
												.getColor(
														R.color.doctor_info_norela));

								if (!StringUtils.isNullOrEmpty(myDoctorBean
										.getFCHARGE_TYPE())
										&& myDoctorBean.getFCHARGE_TYPE()
												.equals("0")) {
									btn_consult_fee.setText("咨询  义诊");
								} else {
									if (!StringUtils
											.isNullOrEmpty(myDoctorBean
													.getFCHARGE_CONSULT())) {
										btn_consult_fee
												.setText("咨询  "
														+ myDoctorBean
																.getFCHARGE_CONSULT()
														+ "元/次");
									} else {
										btn_consult_fee.setText("咨询  "
												+ "0元/次");
									}
								}

								btn_consult_fee.setClickable(false);
								btn_consult_fee
										.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);
								btn_follow.setClickable(false);
								btn_follow
										.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);

							} else if ("1".equals(fgroupWithDoc)) {
								btn_apply_fee
										.setTextColor(getResources()
												.getColor(
														R.color.doctor_info_sign));
								if (!StringUtils.isNullOrEmpty(myDoctorBean
										.getFCHARGE_YEAR())) { // check null
									btn_apply_fee.setText("签约  "
											+ myDoctorBean.getFCHARGE_YEAR()
											+ "元/年");
								} else {
									btn_apply_fee.setText("签约  0元/年");
								}

								if (!StringUtils.isNullOrEmpty(myDoctorBean
										.getFCHARGE_FLAG())
										&& "0".equals(myDoctorBean
												.getFCHARGE_FLAG())) { // 拒绝签约
									btn_apply_fee.setClickable(false);
									btn_apply_fee
											.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);
								}

								btn_consult_fee
										.setTextColor(getResources()
												.getColor(
														R.color.doctor_info_norela));
								// 付费类型 0 免费 1收费 2拒绝咨询
								if (!StringUtils.isNullOrEmpty(myDoctorBean
										.getFCHARGE_TYPE())
										&& myDoctorBean.getFCHARGE_TYPE()
												.equals("0")) { // 免费咨询
									btn_consult_fee.setText("咨询  义诊");
								} else {
									if (!StringUtils
											.isNullOrEmpty(myDoctorBean
													.getFCHARGE_CONSULT())) {
										btn_consult_fee
												.setText("咨询  "
														+ myDoctorBean
																.getFCHARGE_CONSULT()
														+ "元/次");
									} else {
										btn_consult_fee.setText("咨询  "
												+ "0元/次");
									}

								}

								btn_consult_fee.setClickable(false);
								btn_consult_fee
										.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);
							} else { // 付费类型 默认值

								btn_apply_fee
										.setTextColor(getResources()
												.getColor(
														R.color.doctor_info_sign));
								if (!StringUtils.isNullOrEmpty(myDoctorBean
										.getFCHARGE_YEAR())) { // check null
									btn_apply_fee.setText("签约  "
											+ myDoctorBean.getFCHARGE_YEAR()
											+ "元/年");
								} else {
									btn_apply_fee.setText("签约  0元/年");
								}

								if (!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_FLAG()) && "0".equals(myDoctorBean.getFCHARGE_FLAG())) {
									btn_apply_fee.setClickable(false);
									btn_apply_fee
											.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);
								}

								if (!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_TYPE())
										&& myDoctorBean.getFCHARGE_TYPE()
												.equals("0")) { // 免费咨询
									btn_consult_fee.setText("咨询  义诊");
									btn_consult_fee
											.setBackgroundResource(R.drawable.btn_docinfo_consult);
									btn_consult_fee
											.setTextColor(getResources()
													.getColor(
															R.color.doctor_info_consult));
									strConsultMsg = "提醒：本次咨询免费。";
									f_consult_agreement = Constants.P_CONSULT_AGREEMENT1;
								} else { // 咨询收费
									f_consult_agreement = Constants.P_CONSULT_AGREEMENT2;
									if (!StringUtils
											.isNullOrEmpty(myDoctorBean
													.getFCHARGE_CONSULT())) {
										btn_consult_fee
												.setText("咨询  "
														+ myDoctorBean
																.getFCHARGE_CONSULT()
														+ "元/次");
										strConsultMsg = "提醒：在咨询结束后，将会扣除本次咨询费用 "
												+ myDoctorBean
														.getFCHARGE_CONSULT()
												+ "元。";
									} else {
										btn_consult_fee.setText("咨询  "
												+ "0元/次");
										strConsultMsg = "提醒：在咨询结束后，将会扣除本次咨询费用 0元。";
									}

									if (!StringUtils
											.isNullOrEmpty(myDoctorBean
													.getFCHARGE_TYPE())
											&& myDoctorBean
													.getFCHARGE_TYPE()
													.equals("1")) {// 可点击
										btn_consult_fee
												.setBackgroundResource(R.drawable.btn_docinfo_consult);
										btn_consult_fee
												.setTextColor(getResources()
														.getColor(
																R.color.doctor_info_consult));
									} else if (!StringUtils
											.isNullOrEmpty(myDoctorBean
													.getFCHARGE_TYPE())
											&& myDoctorBean
													.getFCHARGE_TYPE()
													.equals("2")) { // 拒绝咨询
										btn_consult_fee
												.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);
										btn_consult_fee
												.setTextColor(getResources()
														.getColor(
																R.color.doctor_info_norela));
										btn_consult_fee.setClickable(false);
									} else {
										btn_consult_fee
												.setBackgroundResource(R.drawable.btn_docinfo_consult);
										btn_consult_fee
												.setTextColor(getResources()
														.getColor(
																R.color.doctor_info_consult));
									}

								}

								if (!StringUtils
										.isNullOrEmpty(myDoctorBean.getFST())
										&& myDoctorBean.getFST()
												.equals("11")) {// 咨询中
									btn_consult_fee.setText("咨询中");
								}
								if ("1".equals(isConsulting)) { // 如为1，则为咨询中
									btn_consult_fee.setText("咨询中");
									myDoctorBean.setFST("11"); // 咨询中
									// Marks the bean as consulting so the next tap takes the
									// re-check path. fconsultnum is zeroed here, though a later
									// querySendMessageNums response replaces it.
									fconsultnum = 0;
								}

							}

						} catch (Exception e) {
							e.printStackTrace();
							if (isAdded()) {
								ToastUtil.showMessage(R.string.request_error);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

						Log.e("", "zsp " + "postLoad onFailure  = ");

						if (isAdded()) {
							if (error instanceof UnknownHostException) {
								ToastUtil
										.showMessage(R.string.request_network_error);
							} else if (error instanceof HttpResponseException) {
								ToastUtil.showMessage(R.string.request_error);
							} else if (error instanceof SocketTimeoutException) {
								ToastUtil.showMessage(R.string.request_timeout);
							} else {
								ToastUtil.showMessage(R.string.request_error);
							}
						}
					}

				});
	}

	/**
	 * 查询已发送的咨询/签约请求数
	 */
	private void postSendMsgNum(String fdoctor) {

		// Reads the pending consult and sign counts for this patient and doctor. A non-numeric
		// value sends control to the catch block with a toast; because fconsultnum is parsed
		// first, it may already be updated when fsignnum fails.
		SharedPreferences sp = getActivity().getSharedPreferences(
				"userInfo", 0);

		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();

		rp.put("fdoctor", fdoctor);
		rp.put("faccount", sp.getString("account", ""));

		asyncHttpClient.post(getActivity(),
				"https://www.clinic.example/drp/doctor/querySendMessageNums", rp,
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

						String content = new String(responseBody);
						try {

							Log.e("", "zsp " + "postLoad onSuccess content = "
									+ content);

							fconsultnum = Integer.parseInt(JSONUtil.getString(
									content, "fconsultnum"));
							fsignnum = Integer.parseInt(JSONUtil.getString(
									content, "fsignnum"));
						} catch (Exception e) {
							e.printStackTrace();
							if (isAdded()) {
								ToastUtil.showMessage(R.string.request_error);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e("", "zsp " + "postLoad onFailure  = ");

						if (isAdded()) {
							if (error instanceof UnknownHostException) {
								ToastUtil
										.showMessage(R.string.request_network_error);
							} else if (error instanceof HttpResponseException) {
								ToastUtil.showMessage(R.string.request_error);
							} else if (error instanceof SocketTimeoutException) {
								ToastUtil.showMessage(R.string.request_timeout);
							} else {
								ToastUtil.showMessage(R.string.request_error);
							}
						}
					}

				});

	}

	/**
	 * Loads the first page of up to 10 unused envelopes ("fused" "0") into list. A parse failure
	 * is only logged, which leaves the previous list in place.
	 */
	private void postOwnRedEnvelope() {

		SharedPreferences sp = getActivity().getSharedPreferences(
				"userInfo", 0);

		asyncHttpClient = new AsyncHttpClient();

		RequestParams rp = new RequestParams();
		rp.put("faccount", sp.getString("account", ""));
		rp.put("pageIndex", 1);
		rp.put("pageSize", 10);
		rp.put("fused", "0"); // 未使用

		asyncHttpClient.post(getActivity(),
				"https://www.clinic.example/drp/patient/queryOwnRedEnvelopeList", rp,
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
						String content = new String(responseBody);
						try {

							JSONObject jObj = new JSONObject(content);

							Gson gson = new Gson();
							// Gson maps the "list" JSON array into Faccount objects; the old list
							// is replaced, not merged.
							list = gson.fromJson(jObj.getString("list"),
									new TypeToken<List<Faccount>>() {
									}.getType());

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e("", "zsp " + "postLoad onFailure  = ");

						if (error instanceof UnknownHostException) {
							ToastUtil
									.showMessage(R.string.request_network_error);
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
	 * Settles a package signing at price fprice in ordered steps that read f_pay_flag, which the
	 * caller reset to "0". An owned envelope with the same FTYPE sets "1" and asks to use a health
	 * card. Otherwise, for any service but V1, a balance of at least fprice sets "2" and posts at
	 * once. A flag still at "0" then becomes "3" with a recharge prompt. For example, with fprice
	 * 99 and no matching envelope, a balance of 120 gives "2" and a balance of 50 gives "3".
	 */
	private void checkSigningType(String tempSignType, float fprice) {

		fsignfee = fprice;

		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				// One match is enough; later matches only set the same flag again.
				if (tempSignType.equals(list.get(i).getFTYPE())) {
					f_pay_flag = "1";
				}
			}

			// 已领取套服务，则显示消耗健康卡
			if ("1".equals(f_pay_flag)) {

				ConformDialog.Builder builder = new ConformDialog.Builder(
						getActivity());

				builder.setMessage("本次签约将消耗您一张健康卡，是否继续？");
				builder.setTitle("提醒");

				builder.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.dismiss();

								sendSigningApply("");

							}
						});

				builder.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				builder.create().show();

			}

		}

		// V1 is never paid from the balance here, so without a matching envelope it always reaches
		// the recharge prompt.
		if ("0".equals(f_pay_flag) && (!Constants.Signing_Service_V1.equals(tempSignType))) { // 未领取套服务
			if (fmoney >= fprice) { // 余额足够，直接扣除
				f_pay_flag = "2";

				sendSigningApply("");
			}

		}

		if ("0".equals(f_pay_flag)) { // 余额不足，提示充值
			f_pay_flag = "3";

			ConformDialog.Builder builder = new ConformDialog.Builder(
					getActivity());

			builder.setMessage("余额不足，是否要进行充值？");
			builder.setTitle("余额不足");

			builder.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();

							ftype = "2";

							Intent intent = new Intent(getActivity(),
									WXPayEntryActivity.class);

							intent.putExtra("flag", ftype);
							// The recharge intent carries the service, fee, doctor and message for
							// the payment screen; the signing itself is resent from
							// onActivityResult.
							intent.putExtra("signType", tempSignType);
							intent.putExtra("frecharge", fsignfee);
							intent.putExtra("fdoctor", myDoctorBean.getFACCOUNT());
							intent.putExtra("fconsult", sendMsg);

							startActivityForResult(intent, 15);
						}
					});

			builder.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

			builder.create().show();
		}

	}

	/**
	 * 发送咨询信息给医生
	 */
	private void sendConsultApply() {

		// The request counts as pending before it is posted, so the consult button refuses repeats
		// until postSendMsgNum, called from the success callback, refreshes the count.
		fconsultnum++;
		RequestParams rp = new RequestParams();
		sp = getActivity().getSharedPreferences("userInfo", 0);
		rp.put("faccount", sp.getString("account", ""));
		rp.put("fdoctor", myDoctorBean.getFACCOUNT());
		rp.put("fconsult", sendMsg);

		rp.put("fcharge_type", myDoctorBean.getFCHARGE_TYPE());
		// The fee posted is fconsultfee as the dialog computed it, which is 0 for free doctors.
		rp.put("fmoney", fconsultfee);

		if (asyncHttpClient == null) {
			asyncHttpClient = new AsyncHttpClient();
		}

		asyncHttpClient.post("https://www.clinic.example/drp/service/sendConsultMsgToDoctor",
				rp, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						Log.e("zsp", "s_doctor_apply onSuccess");

						String content = new String(responseBody);
						String fid = JSONUtil.getString(content, "fid");
						String fdesc = JSONUtil.getString(content, "fdesc");

						// For reply "fid", "0" or "2" only shows fdesc, and "3" means the doctor's
						// fee settings changed, so the button and bean take the new values. Any
						// other value counts as sent, and the stored balance is reduced by the
						// fee.
						if ("0".equals(fid) || "2".equals(fid)) {// 直接提示消息
							ToastUtil.showMessage(fdesc);
						} else if ("3".equals(fid)) {// 医生收费设置已变更
							String fcharge_type = JSONUtil.getString(content,
									"fcharge_type"); // 服务费用类型 0义诊 1收费 2拒绝咨询
							String fcharge_consult = JSONUtil.getString(content,
									"fcharge_consult"); // 咨询费

							if ("0".equals(fcharge_type)) { // 免费
								btn_consult_fee.setText("咨询  义诊");
							} else if ("1".equals(fcharge_type)) { // 收费
								// Casting to int drops the fraction, so "25.8" is shown and stored
								// as 25.
								float fltMoney = Float.parseFloat(fcharge_consult);
								btn_consult_fee.setText("咨询  "
										+ (int) fltMoney + "元/次");
								myDoctorBean.setFCHARGE_CONSULT(""
										+ (int) fltMoney);
							} else if ("2".equals(fcharge_type)) { // 拒绝服务
								btn_consult_fee.setClickable(false);
								btn_consult_fee
										.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);
							}
							myDoctorBean.setFCHARGE_TYPE(fcharge_type);

							ToastUtil.showMessage(fdesc);
						} else {
							// 发送成功更新余额
							ToastUtil.showMessage("已发起咨询请求");
							SharedPreferences.Editor edit = sp.edit();
							// For example, a balance of 50.0 and a fee of 20.0 store "30.0"; the
							// next dialog reads this value back as fmoney.
							edit.putString("fmoney", fmoney - fconsultfee
									+ "");
							edit.commit();
						}
						// 刷新发送数量
						postSendMsgNum(myDoctorBean.getFACCOUNT());
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e("zsp", "s_doctor_apply onFailure");

						if (error instanceof UnknownHostException) {
							ToastUtil
									.showMessage(R.string.request_network_error);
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
	 * 发送签约申请给医生
	 */
	private void sendSigningApply(String rechargeNo) {

		// Raised before posting and lowered again in onFailure. rechargeNo is "" for balance, card
		// or free signings, and is the payment's recharge number after a successful top-up.
		fsignnum++;
		RequestParams rp = new RequestParams();
		sp = this.getActivity().getSharedPreferences("userInfo", 0);
		rp.put("faccount", sp.getString("account", ""));
		rp.put("fdoctor", myDoctorBean.getFACCOUNT());
		rp.put("fconsult", sendMsg);
		rp.put("fmoney", fsignfee);
		rp.put("f_pay_flag", f_pay_flag);
		rp.put("fsign_red_type", strSignService); // 签约服务
		// fsignType is always 3 and out_trade_no always empty in this request.
		rp.put("fsignType", 3);
		rp.put("out_trade_no", "");
		rp.put("rechargeNo", rechargeNo);

		if (asyncHttpClient == null) {
			asyncHttpClient = new AsyncHttpClient();
		}
		asyncHttpClient.post("https://www.clinic.example/drp/service/sendSignMsgToDoctor",
				rp, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						Log.e("zsp", "s_doctor_sign_apply onSuccess");

						String content = new String(responseBody);
						String fid = JSONUtil.getString(content, "fid");
						String fdesc = JSONUtil.getString(content, "fdesc");

						// fid "1" is the only reply that lowers the stored balance, by fsignfee.
						if ("1".equals(fid)) {// 申请成功更新余额
							SharedPreferences.Editor edit = sp.edit();
							edit.putString("fmoney", fmoney - fsignfee
									+ "");
							edit.commit();
						} else if ("3".equals(fid)) {// 医生签约设置已变更
							String fcharge_flag = JSONUtil.getString(content,
									"fcharge_flag"); // 同意签约

							String fcharge_sign = JSONUtil.getString(content,
									"fcharge_sign"); // 签约费用
							String f_red_envelope = JSONUtil.getString(content,
									"f_red_envelope");

							if ("1".equals(fcharge_flag)) { // 同意签约
								float fltMoney = Float.parseFloat(fcharge_sign);
								btn_apply_fee.setText("签约  " + (int) fltMoney
										+ "元/次");
								myDoctorBean.setFCHARGE_YEAR(""
										+ (int) fltMoney);
							} else if ("0".equals(fcharge_flag)) { // 拒绝签约
								btn_apply_fee.setClickable(false);
								btn_apply_fee
										.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);
							}

							myDoctorBean.setFCHARGE_FLAG(fcharge_flag);
							myDoctorBean.setF_RED_ENVELOPE(f_red_envelope);
						}
						ToastUtil.showMessage(fdesc);
						// 刷新发送数量
						postSendMsgNum(myDoctorBean.getFACCOUNT());
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e("zsp", "s_doctor_sign_apply onFailure");
						// Undoes the increment made before posting, so the user can try again.
						// Every failure shows the timeout text, whatever its cause.
						fsignnum--;
						ToastUtil.showMessage(R.string.request_timeout);
					}
				});

	}

	/**
	 * 关注医生
	 */
	private void sendFocusApply() {

		// Posts a follow with ftype "2". On fid "1" the label and ftypeWithDoc switch to followed,
		// so the next tap offers to unfollow; any other fid shows the failure text.
		RequestParams rp = new RequestParams();
		sp = this.getActivity().getSharedPreferences("userInfo", 0);
		rp.put("fpatient", sp.getString("account", ""));
		rp.put("fdoctor", myDoctorBean.getFACCOUNT());
		rp.put("ftype", "2");

		if (asyncHttpClient == null) {
			asyncHttpClient = new AsyncHttpClient();
		}
		asyncHttpClient.post("https://www.clinic.example/drp/service/addFocus", rp,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						Log.e("zsp", "s_doctor_sign_apply onSuccess");

						String content = new String(responseBody);
						String fid = JSONUtil.getString(content, "fid");
						String fdesc = JSONUtil.getString(content, "fdesc");

						if ("1".equals(fid)) {// 关注成功
							btn_follow.setText(getResources().getText(
									R.string.has_focus));
							ToastUtil.showMessage(getResources().getText(
									R.string.focus_sucess).toString());
							ftypeWithDoc = "2";
						} else {
							ToastUtil.showMessage(getResources().getText(
									R.string.focus_fail).toString());
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e("zsp", "s_doctor_sign_apply onFailure");
						ToastUtil.showMessage(R.string.request_timeout);
					}
				});

	}

	/**
	 * 取消关注医生
	 */
	private void removeFocusApply() {

		// Mirror of sendFocusApply against the remove endpoint; success clears ftypeWithDoc, so
		// the next tap offers to follow again.
		RequestParams rp = new RequestParams();
		sp = this.getActivity().getSharedPreferences("userInfo", 0);
		rp.put("fpatient", sp.getString("account", ""));
		rp.put("fdoctor", myDoctorBean.getFACCOUNT());
		rp.put("ftype", "2");

		if (asyncHttpClient == null) {
			asyncHttpClient = new AsyncHttpClient();
		}
		asyncHttpClient.post("https://www.clinic.example/drp/service/removeFocus", rp,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						Log.e("zsp", "s_doctor_sign_apply onSuccess");

						String content = new String(responseBody);
						String fid = JSONUtil.getString(content, "fid");
						String fdesc = JSONUtil.getString(content, "fdesc");

						if ("1".equals(fid)) {// 取消关注成功
							btn_follow.setText(getResources().getText(
									R.string.focus));
							ToastUtil.showMessage(getResources().getText(
									R.string.remove_focus_sucess).toString());
							ftypeWithDoc = "";
						} else {
							ToastUtil.showMessage(getResources().getText(
									R.string.remove_focus_fail).toString());
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e("zsp", "s_doctor_sign_apply onFailure");
						ToastUtil.showMessage(R.string.request_timeout);
					}
				});

	}

	/**
	 * Handles the return from WXPayEntryActivity started with request code 15; a resultCode of -1
	 * is Activity.RESULT_OK.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) { // 微信支付返回
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == -1 && requestCode == 15) {

			// Reads "out_trade_no", "result" and "frechargeNo" from the extras; only "result" and
			// "frechargeNo" decide what happens next.
			Bundle bundle = data.getExtras();

			String out_trade_no = bundle.getString("out_trade_no");
			String result_ = bundle.getString("result");
			String frechargeNo = bundle.getString("frechargeNo");

			// On "success", a signing recharge (ftype "2") with a recharge number resubmits the
			// signing using the fields the dialog left behind. A consultation recharge only
			// returns, and the user must send again; any other result shows a failure toast. The
			// pending counts are refreshed afterwards whatever the result or request code.
			if ("success".equals(result_)) {
				if ("1".equals(ftype)) {
					// 咨询充值后不自动发送
				} else if ("2".equals(ftype)) {
					if (!StringUtils.isNullOrEmpty(frechargeNo)) {
						sendSigningApply(frechargeNo);
					}
				}

			} else {

				ToastUtil.showMessage("充值失败");
			}

		}

		// 刷新发送数量
		postSendMsgNum(myDoctorBean.getFACCOUNT());
	}

}
