/*
 * Shows one screen per launch, chosen by the "action" string extra of the starting Intent.
 * onCreate reads that extra, sets the title text, shows and wires the right-hand buttons, and
 * places the matching fragment into R.id.container through addFragmentContent, which pushes every
 * fragment onto the back stack. The on-screen back button pops with removeFragment while more than
 * one entry is stacked and finishes the activity otherwise. The doctor_info and sign_doctor_info
 * actions add their fragment only after an HTTP reply whose fid is "1". Drop-down menus on the
 * more button share one OverflowHelper, and their click handlers mostly start new instances of
 * this activity with other actions.
 */
package com.android.sqwsxms.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.sqwsxms.Diet2LevelPageFragment;
import com.android.sqwsxms.DietSearchFragment;
import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.MyDoctorBean;
import com.android.sqwsxms.bean.MyFriendBean;
import com.android.sqwsxms.bean.PatientBean;
import com.android.sqwsxms.fragment.ContactsFragment;
import com.android.sqwsxms.fragment.FamilyGroupFragment;
import com.android.sqwsxms.fragment.FamilyGroupRelativesFragment;
import com.android.sqwsxms.fragment.MyFriendInfoFragment;
import com.android.sqwsxms.fragment.PatientInfoFragment;
import com.android.sqwsxms.fragment.SettingsFragment;
import com.android.sqwsxms.fragment.SqwsConsultFragment;
import com.android.sqwsxms.fragment.SqwsHealthyCompetitionFragment;
import com.android.sqwsxms.fragment.SqwsInfoAgreementFragment;
import com.android.sqwsxms.fragment.SqwsInfoNewsFragment;
import com.android.sqwsxms.fragment.SqwsNewFriendApplyFragment;
import com.android.sqwsxms.fragment.doctorinfo.DoctorInfoFragment;
import com.android.sqwsxms.fragment.doctorinfo.SignDoctorInfoDetailFragment;
import com.android.sqwsxms.fragment.doctorinfo.SignDoctorInfoFragment;
import com.android.sqwsxms.fragment.monitor.SqwsMonitorBloodPressureHistoryFragment;
import com.android.sqwsxms.fragment.monitor.SqwsMonitorBloodPressureInputFragment;
import com.android.sqwsxms.fragment.monitor.SqwsMonitorBloodSugarHistoryFragment;
import com.android.sqwsxms.fragment.monitor.SqwsMonitorBloodSugarInputFragment;
import com.android.sqwsxms.fragment.monitor.SqwsMonitorRecordFragment;
import com.android.sqwsxms.fragment.monitor2.MonitorBatchFragment;
import com.android.sqwsxms.fragment.monitor2.SqwsMonitorBaseIndexHistoryFragment;
import com.android.sqwsxms.fragment.monitor2.SqwsMonitorBloodFatHistoryFragment;
import com.android.sqwsxms.fragment.monitor2.SqwsMonitorBloodUricAcidHistoryFragment;
import com.android.sqwsxms.fragment.monitor2.SqwsMonitorSpo2HistoryFragment;
import com.android.sqwsxms.fragment.monitor2.SqwsMonitorSpo2YFragment;
import com.android.sqwsxms.fragment.monitor2.patient_monitor_data.MonitorPatientBatchFragment;
import com.android.sqwsxms.fragment.mydoctor.SqwsNewDoctorApplyFragment;
import com.android.sqwsxms.fragment.personal.SqwsFriendUserDataFragment;
import com.android.sqwsxms.fragment.personal.SqwsMonitorPersonalColumnFragment;
import com.android.sqwsxms.fragment.personal.SqwsPersonalUserCheckFragment;
import com.android.sqwsxms.fragment.personal.SqwsPersonalUserDietFragment;
import com.android.sqwsxms.fragment.personal.SqwsPersonalUserMedicineFragment;
import com.android.sqwsxms.fragment.personal.SqwsProsonalUserBalanceFragment;
import com.android.sqwsxms.fragment.personal.SqwsProsonalUserDataFragment;
import com.android.sqwsxms.fragment.personal.SqwsProsonalUserDeviceFragment;
import com.android.sqwsxms.fragment.personal.SqwsProsonalUserEvaluationFragment;
import com.android.sqwsxms.fragment.personal.SqwsProsonalUserIntegralFragment;
import com.android.sqwsxms.fragment.personal.photo.activity.AddCheckActivity;
import com.android.sqwsxms.fragment.personal.photo.activity.AddDietActivity;
import com.android.sqwsxms.fragment.personal.photo.activity.AddMedicineActivity;
import com.android.sqwsxms.fragment.searchdoctor.SearchDoctorByDiseaseFragment;
import com.android.sqwsxms.fragment.searchdoctor.SearchDoctorByDistrictFragment;
import com.android.sqwsxms.fragment.searchdoctor.SearchDoctorByQuicklyFragment;
import com.android.sqwsxms.fragment.searchdoctor.SearchDoctorResultFragment;
import com.android.sqwsxms.fragment.setting.SqwsDeviceSettingClockFragment;
import com.android.sqwsxms.fragment.setting.SqwsDeviceSettingContinueFragment;
import com.android.sqwsxms.fragment.setting.SqwsDeviceSettingFragment;
import com.android.sqwsxms.fragment.setting.SqwsDeviceSettingRankFragment;
import com.android.sqwsxms.fragment.setting.SqwsDeviceSettingSitFragment;
import com.android.sqwsxms.fragment.setting.SqwsDeviceSettingSleepFragment;
import com.android.sqwsxms.fragment.setting.SqwsDeviceSettingSportFragment;
import com.android.sqwsxms.fragment.setting.SqwsDeviceSettingStepsFragment;
import com.android.sqwsxms.fragment.setting.SqwsDeviceSettingUpdateFragment;
import com.android.sqwsxms.fragment.website.HealthInformaticaFragment;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.FinalFragmentActivity;
import com.android.sqwsxms.sdk.FunctionToolsUtils;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.widget.MsgTools;
import com.android.sqwsxms.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yuntongxun.ecdemo.common.base.OverflowAdapter.OverflowItem;
import com.yuntongxun.ecdemo.common.base.OverflowHelper;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;
import com.zxing.activity.CaptureActivity;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

/**
 * Fragment的显示加载类
 */
public class SingleFragmentActivity extends FinalFragmentActivity {
	/**
	 * Static handle assigned in every onCreate, so it always refers to the most recently created
	 * instance, whatever its action, and is overwritten by each new screen.
	 */
	public static SingleFragmentActivity mactivity;// 创建该类对象

	private ImageButton backBtn;// 返回
	private TextView titleTv;// 标题
	/**
	 * Right-hand button whose icon, visibility and click handler depend on the action; it starts
	 * INVISIBLE and only some branches make it VISIBLE or GONE.
	 */
	private ImageButton moreBtn;// 右侧功能按钮
	/**
	 * Second right-hand button, also INVISIBLE at start; only friendInfo shows and wires it, but
	 * removeFragment makes it VISIBLE on any screen after a pop.
	 */
	private ImageButton infoBtn;// 右侧功能按钮
	/**
	 * Loading dialog for both HTTP calls: each request's onStart stores and shows a new one here,
	 * and onFinish dismisses whatever this field holds at that moment.
	 */
	private Dialog dialog;// 弹出的加载的对话框
	/**
	 * Whole title bar; only the consultation action hides it, which also removes the back button
	 * from that screen.
	 */
	private RelativeLayout mActionBar;

	/**
	 * Filled on first use by addFragmentContent or removeFragment; the back button treats null as
	 * "nothing pushed" and finishes the activity.
	 */
	private FragmentManager mFragmentManager = null;// Fragment的管理类
	/**
	 * Created in onCreate and shared by the three menu methods; each call installs its own items
	 * and listener before showing, so clicks go to whichever listener was installed last.
	 */
	private OverflowHelper mOverflowHelper;

	/**
	 * Four doctor search entries, filled by the consult action's button just before the menu
	 * opens; index 0 to 3 match positions 0 to 3 in mOverflowItemCliclListener.
	 */
	private OverflowItem[] mItems = new OverflowItem[4];
	/**
	 * Two family entries, rebuilt on each click of the family group add button; index 0 and 1
	 * match the branches of mOverflowFamilyItemCliclListener.
	 */
	private OverflowItem[] mFamilyItems = new OverflowItem[2];
	/**
	 * One-entry array that controlQrPlusSubMenu hands to the helper together with
	 * mOverflowQrItemCliclListener.
	 */
	private OverflowItem[] mQrItems = new OverflowItem[1];

	/**
	 * 查找医生下拉列表监听
	 */
	private final OnItemClickListener mOverflowItemCliclListener = new OnItemClickListener() {

		// Each row reopens this activity with a search action, or opens the scanner; for example
		// position 1 starts a new instance whose onCreate takes the search_doctor_by_disease
		// branch.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The menu is showing when a row is clicked, so this toggle call dismisses it before
			// the new screen starts.
			controlPlusSubMenu();
			if (position == 1) {
				// 按疾病查找医生
				Intent cIntent = new Intent(SingleFragmentActivity.this, SingleFragmentActivity.class);
				cIntent.putExtra("action", "search_doctor_by_disease");
				startActivity(cIntent);

			} else if (position == 2) {
				// 按医院查找
				Intent cIntent = new Intent(SingleFragmentActivity.this, SingleFragmentActivity.class);
				cIntent.putExtra("action", "search_doctor_by_district");
				startActivity(cIntent);

			} else if (position == 0) {
				// 快速查找
				Intent cIntent = new Intent(SingleFragmentActivity.this, SingleFragmentActivity.class);
				cIntent.putExtra("action", "search_doctor_by_quickly");
				startActivity(cIntent);

			}else if (position == 3) {
				// 扫一扫
				Intent openCameraIntent = new Intent(SingleFragmentActivity.this, CaptureActivity.class);
				// Request code 12 tags the scan; the result comes back through onActivityResult at
				// the end of this class.
				startActivityForResult(openCameraIntent, 12);
			}
		}
	};

	private final OnItemClickListener mOverflowQrItemCliclListener = new OnItemClickListener() {

		// Handler for the one-entry scan menu: it closes the menu through the toggle, then
		// position 0 opens CaptureActivity with the same request code 12 as the search menu.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			controlPlusSubMenu();
			if (position == 0) {
				Intent openCameraIntent = new Intent(SingleFragmentActivity.this, CaptureActivity.class);
				startActivityForResult(openCameraIntent, 12);
			}
		}
	};

	/**
	 * 我的家庭组下拉列表监听
	 */
	private final OnItemClickListener mOverflowFamilyItemCliclListener = new OnItemClickListener() {

		// Position 0 reopens this activity on relatives_info (titled add relative) and position 1
		// opens FriendContactActivity; the toggle call first closes the showing menu.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			controlPlusSubMenu();
			if (position == 0) {
				Intent intent = new Intent(SingleFragmentActivity.this, SingleFragmentActivity.class);
				intent.putExtra("action", "relatives_info");
				startActivity(intent);

			} else if (position == 1) {
				Intent intent = new Intent(SingleFragmentActivity.this, FriendContactActivity.class);
				startActivity(intent);

			}
		}
	};
	
	/**
	 * Catches the Back key on release only, so an open drop-down is closed and the event consumed
	 * without leaving the screen; with no menu showing, normal dispatch runs and reaches
	 * onBackPressed.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
				event.getAction() == KeyEvent.ACTION_UP) {
			if (null != mOverflowHelper && mOverflowHelper.isOverflowShowing()) {
				mOverflowHelper.dismiss();
				return true;
			}
		}
        return super.dispatchKeyEvent(event);
    }

	/**
	 * Order matters here: the saved fragment entry must be removed before super.onCreate, which is
	 * where the support FragmentActivity restores fragments, and the helper must exist before any
	 * branch wires a menu.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 丢弃已保存的Fragment状态，避免重建时恢复旧的Fragment

		if (savedInstanceState != null) {

			// The key must match the one the support FragmentActivity writes; after removal a
			// recreated activity restores no fragments, so only the fragment added by the branch
			// below appears in the container.
			String FRAGMENTS_TAG = "android:support:fragments";
			savedInstanceState.remove(FRAGMENTS_TAG);

		}
		// Set before super.onCreate, so the static handle already points here while the superclass
		// and the branches below run.
		mactivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);
        // Created unconditionally, so the null checks in the three menu methods pass on every
        // screen once onCreate has run.
        mOverflowHelper = new OverflowHelper(SingleFragmentActivity.this);

		// 加入到Activity管理器的堆栈中
		AppManager.getAppManager().addActivity(this);

		backBtn = (ImageButton) findViewById(R.id.backBtn);
		titleTv = (TextView) findViewById(R.id.titleTv);
		moreBtn = (ImageButton) findViewById(R.id.moreBtn);
		// Both right-hand buttons begin hidden; each branch below reveals and wires them only
		// where its screen uses them.
		moreBtn.setVisibility(View.INVISIBLE);
		infoBtn = (ImageButton) findViewById(R.id.infoBtn);
		infoBtn.setVisibility(View.INVISIBLE);
		mActionBar = (RelativeLayout) findViewById(R.id.actionBar);
		// 返回上一层
		backBtn.setOnClickListener(new OnClickListener() {

			// Hides the keyboard, then pops one fragment when more than one entry is stacked; with
			// one or none it finishes, since popping the only fragment would leave an empty
			// container. Example: on friendInfo after the info button adds PatientInfoFragment the
			// count is 2, so the first press returns to the monitor fragment and the second closes
			// the screen.
			@Override
			public void onClick(View v) {
				InputMethodManager mInputMethodManager =
						(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				FunctionToolsUtils.hideSoftKeyboard(SingleFragmentActivity.this);
				if (mFragmentManager != null && mFragmentManager.getBackStackEntryCount() > 1) {
					removeFragment();
				} else {
					finish();
				}
			}
		});

		// Comparing with the literal on the left keeps a missing extra safe here; a null or
		// unmatched action takes no branch, adds no fragment and leaves only the back button
		// working.
		String actionStr = getIntent().getStringExtra("action");

		if ("settings".equals(actionStr)) {
			titleTv.setText("设置");
			addFragmentContent(SettingsFragment.newInstance());
		} else if ("familygroup_list".equals(actionStr)) {
			titleTv.setText("家庭组");
			addFragmentContent(FamilyGroupFragment.newInstance());
			// The add icon toggles a two-entry family menu; the entries are recreated on each
			// click just before controlFamilyPlusSubMenu shows or dismisses it.
			moreBtn.setImageResource(R.drawable.tabbar_icon_add);
			moreBtn.setVisibility(View.VISIBLE);

			moreBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mFamilyItems[0] = new OverflowItem("新增亲友");
					mFamilyItems[1] = new OverflowItem("添加亲友");
					controlFamilyPlusSubMenu();
				}
			});
		} else if ("newfriend_list".equals(actionStr)) {
			titleTv.setText("新的朋友");
			addFragmentContent(SqwsNewFriendApplyFragment.newInstance());
		} else if ("newMsgFromDoctor_list".equals(actionStr)) {
			titleTv.setText("通知");
			moreBtn.setVisibility(View.GONE);
			addFragmentContent(SqwsNewDoctorApplyFragment.newInstance());
		} else if ("relatives_info".equals(actionStr)) {
			titleTv.setText("添加亲友");
			addFragmentContent(FamilyGroupRelativesFragment.newInstance());
		} else if ("add_contact".equals(actionStr)) {
			// add_contact, like bmi_info further down, only sets a title and adds no fragment.
			titleTv.setText("添加联系人");
		} else if ("friend_info".equals(actionStr)) {
			// The title is hidden, and this branch leaves moreBtn at the INVISIBLE set earlier
			// while attaching a share chooser to it.
			titleTv.setVisibility(View.GONE);
			MyFriendBean myFriendBean = (MyFriendBean) getIntent().getSerializableExtra("myFriendBean");
			addFragmentContent(MyFriendInfoFragment.newInstance(myFriendBean));
			moreBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
					intent.putExtra(Intent.EXTRA_TEXT, "你好 ");
					intent.putExtra(Intent.EXTRA_TITLE, "我是标题");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(Intent.createChooser(intent, "请选择"));
				}
			});
		} else if ("monitor".equals(actionStr)) {
			titleTv.setText("自我监测");
			moreBtn.setVisibility(View.VISIBLE);
			// Opens this activity again on the agreement action, passing ftitle and ftype extras
			// that the agreement branch reads back; here the type is Constants.A_WARING_AGREEMENT.
			moreBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent columnIntent = new Intent(SingleFragmentActivity.this, SingleFragmentActivity.class);
					columnIntent.putExtra("action", "agreement");
					columnIntent.putExtra("ftitle", "测试说明");
					columnIntent.putExtra("ftype", Constants.A_WARING_AGREEMENT);
					startActivity(columnIntent);
				}
			});
			addFragmentContent(MonitorBatchFragment.newInstance());
		} else if ("bmi_info".equals(actionStr)) {
			titleTv.setText("BMI测量结果");
		} else if ("monitor_record".equals(actionStr)) {
			titleTv.setText("历史数据");
			addFragmentContent(SqwsMonitorRecordFragment.newInstance());
		} else if ("competition".equals(actionStr)) {
			titleTv.setText("健康竞赛");
			moreBtn.setVisibility(View.VISIBLE);
			moreBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Same agreement launch as the monitor screen, with its own title and
					// Constants.A_COMPETITION_AGREEMENT as the type.
					Intent columnIntent = new Intent(SingleFragmentActivity.this, SingleFragmentActivity.class);
					columnIntent.putExtra("action", "agreement");
					columnIntent.putExtra("ftitle", "健康竞赛");
					columnIntent.putExtra("ftype", Constants.A_COMPETITION_AGREEMENT);
					startActivity(columnIntent);
				}
			});
			addFragmentContent(SqwsHealthyCompetitionFragment.newInstance());
		}  else if ("personal".equals(actionStr)) {
			titleTv.setText("个人中心");
			moreBtn.setVisibility(View.GONE);
			int tab = getIntent().getIntExtra("tab", 0);
			addFragmentContent(SqwsMonitorPersonalColumnFragment.newInstance());
		} else if ("device".equals(actionStr)) {
			titleTv.setText("我的设备");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsProsonalUserDeviceFragment.newInstance());
		} else if ("diet".equals(actionStr)) {
			titleTv.setText("健康工具");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(HealthInformaticaFragment.newInstance());
		} else if ("consultation".equals(actionStr)) {
			titleTv.setText("健康导航");
			moreBtn.setVisibility(View.INVISIBLE);
			// With the action bar gone, this screen has neither title nor back button; leaving it
			// goes through the system Back key and onBackPressed.
			mActionBar.setVisibility(View.GONE);
			addFragmentContent(SqwsInfoNewsFragment.newInstance());
		}  else if ("consult".equals(actionStr)) {
			titleTv.setText(getString(R.string.consult_the_doctor));
			moreBtn.setImageResource(R.drawable.tabbar_icon_search);
			moreBtn.setVisibility(View.VISIBLE);
			moreBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// SqwsConsultFragment.state decides the online filter for later result
					// screens: 0 sets SearchDoctorResultFragment.isOnline to "1", any other value
					// sets it to the empty string. These static fields carry the choice into the
					// new activity instances the menu starts.
					if (SqwsConsultFragment.state == 0) {
						SearchDoctorResultFragment.isOnline = "1";
					} else {
						SearchDoctorResultFragment.isOnline = "";
					}
					mItems[0] = new OverflowItem("快速查找");
					mItems[1] = new OverflowItem("按疾病查找");
					mItems[2] = new OverflowItem("按医院查找");
					mItems[3] = new OverflowItem("扫一扫");
					// Toggle: the first click shows the four-entry menu under moreBtn, a second
					// click while it shows closes it.
					controlPlusSubMenu();
				}
			});

			addFragmentContent(SqwsConsultFragment.newInstance());
		} else if ("doctor_info".equals(actionStr)) {
			// No fragment is added here; postDoctorInfo adds DoctorInfoFragment when the reply
			// succeeds. The doctor account comes from the serialized bean when present, otherwise
			// from the mRecipients extra.
			titleTv.setText(getString(R.string.app_name));
			MyDoctorBean doctor = (MyDoctorBean) getIntent().getSerializableExtra("myDoctorBean");
			String fphone = getIntent().getStringExtra("mRecipients");
			if (doctor != null) {
				postDoctorInfo(doctor.getFACCOUNT());
			} else {
				postDoctorInfo(fphone);
			}

		} else if ("sign_doctor_info".equals(actionStr)) {
			// Same account choice as doctor_info, but postSignDoctorInfo adds
			// SignDoctorInfoFragment, and a reply with another fid leaves the screen open with no
			// fragment.
			titleTv.setText(getString(R.string.app_name));
			MyDoctorBean doctor = (MyDoctorBean) getIntent().getSerializableExtra("myDoctorBean");
			String fphone = getIntent().getStringExtra("mRecipients");
			if (doctor != null) {
				postSignDoctorInfo(doctor.getFACCOUNT());
			} else {
				postSignDoctorInfo(fphone);
			}

		}  else if ("sign_doctor_info_detail".equals(actionStr)) {
			MyDoctorBean doctor = (MyDoctorBean) getIntent().getSerializableExtra("myDoctorBean");
			titleTv.setText("医生详细信息");
			addFragmentContent(SignDoctorInfoDetailFragment.newInstance(doctor));
		}  else if ("diet_search".equals(actionStr)) {
			titleTv.setText("搜索");
			addFragmentContent(DietSearchFragment.newInstance());
		} else if ("diet_two_leve".equals(actionStr)) {
			titleTv.setText("饮食二级界面");
			addFragmentContent(Diet2LevelPageFragment.newInstance());
		} else if ("search_doctor_by_disease".equals(actionStr)) {
			// 按疾病查找
			titleTv.setText("按疾病查找");
			addFragmentContent(SearchDoctorByDiseaseFragment.newInstance());
		} else if ("search_doctor_by_quickly".equals(actionStr)) {
			// 快速查找
			titleTv.setText("快速查找");
			addFragmentContent(SearchDoctorByQuicklyFragment.newInstance());
		} else if ("search_doctor_by_district".equals(actionStr)) {
			// 按医院查找
			titleTv.setText("按医院查找");
			addFragmentContent(SearchDoctorByDistrictFragment.newInstance());
		} else if ("search_doctor_by_district_result".equals(actionStr)) {
			// 按医院查找结果
			titleTv.setText("按医院查找结果");
			addFragmentContent(SearchDoctorResultFragment.newInstance());
		} else if ("search_doctor_by_disease_result".equals(actionStr)) {
			// 按疾病查找结果
			titleTv.setText("按疾病查找结果");
			addFragmentContent(SearchDoctorResultFragment.newInstance());
		} else if ("search_doctor_by_quick_result".equals(actionStr)) {
			// 快速查找结果
			titleTv.setText("快速查找结果");
			addFragmentContent(SearchDoctorResultFragment.newInstance());
		} else if ("patient_info".equals(actionStr)) {
			// The talk button opens a consult chat with the account extra; an account that is
			// null, empty or the text "null" makes the click return at once. Without a
			// myPatientBean extra no fragment is added.
			moreBtn.setImageResource(R.drawable.talk1);
			PatientBean myPatientBean = (PatientBean) getIntent().getSerializableExtra("myPatientBean");
			moreBtn.setVisibility(View.VISIBLE);
			final String account = getIntent().getStringExtra("account");		
			final String name = getIntent().getStringExtra("name");	
			titleTv.setText(name);
			moreBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (account == null || "".equals(account) || "null".equals(account)) {
						return;
					}
					Intent intent = new Intent(SingleFragmentActivity.this, ChattingActivity.class);
					intent.putExtra("is_consult", true);
					intent.putExtra("recipients", account);
					intent.putExtra("contact_user", name);
					startActivity(intent);
				}
			});
			Log.e("fs", "patient_info");
			if (myPatientBean != null) {
				addFragmentContent(PatientInfoFragment.newInstance(myPatientBean));
			}
		}else if ("friendInfo".equals(actionStr)) {
			moreBtn.setImageResource(R.drawable.talk1);
			moreBtn.setVisibility(View.VISIBLE);
			infoBtn.setImageResource(R.drawable.personalinfo);
			infoBtn.setVisibility(View.VISIBLE);
			final String account = getIntent().getStringExtra("account");		
			final String name = getIntent().getStringExtra("name");
			final String fviop = getIntent().getStringExtra("fviop");
			final Boolean isFromFamilyGroupFragment = getIntent().getBooleanExtra(FamilyGroupFragment.IS_FROM_FAMILY_GROUP_FRAGMENT, false);
			// With a name, the info button pushes PatientInfoFragment over the monitor fragment
			// and hides itself until removeFragment shows it again; without a name the title is
			// self-monitoring and the info button gets no handler.
			if (name != null) {
				titleTv.setText(name);
				infoBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						PatientBean myPatientBean = (PatientBean) getIntent().getSerializableExtra("myPatientBean");
						if (myPatientBean != null) {
							infoBtn.setVisibility(View.INVISIBLE);
							addFragmentContent(PatientInfoFragment.newInstance(myPatientBean));
						}
					}
				});
			} else {
				titleTv.setText("自我监测");
			}
			// A null or blank account shows the batch fragment without an account and returns
			// early, so the talk button, already VISIBLE, gets no click handler.
			if (account == null || account.trim().length() == 0) {
				addFragmentContent(MonitorPatientBatchFragment.newInstance());
				return;
			}
			Log.e("fs", "monitor patient");
			moreBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the friend chat; the patient bean is read again from the launching
					// intent and forwarded only when that intent carried one.
					Intent intent = new Intent(SingleFragmentActivity.this, ChattingActivity.class);
					intent.putExtra("recipients", account);
					intent.putExtra("contact_user", name);
					intent.putExtra("from_flag", "friend");
					intent.putExtra("from_family_group_flag", isFromFamilyGroupFragment);
					PatientBean myPatientBean = (PatientBean) getIntent().getSerializableExtra("myPatientBean");
					if (myPatientBean != null) {
						intent.putExtra("myPatientBean", myPatientBean);
					}
					startActivity(intent);
				}
			});
			// The same batch fragment as above, now created for the given account.
			addFragmentContent(MonitorPatientBatchFragment.newInstance(account));
		}  else if ("qrPhoneNumber".equals(actionStr)) {
			titleTv.setText("二维码名片");
			addFragmentContent(SearchDoctorResultFragment.newInstance());
		} else if ("device_setting".equals(actionStr)) {
			titleTv.setText("参数设置");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsDeviceSettingFragment.newInstance());
		} else if ("device_setting_clock".equals(actionStr)) {
			titleTv.setText("提醒设置");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsDeviceSettingClockFragment.newInstance());
		} else if ("device_setting_steps".equals(actionStr)) {
			titleTv.setText("计步设置");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsDeviceSettingStepsFragment.newInstance());
		} else if ("device_setting_sport".equals(actionStr)) {
			titleTv.setText("轨迹定位");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsDeviceSettingSportFragment.newInstance());
		} else if ("device_setting_continue".equals(actionStr)) {
			titleTv.setText("心率体温");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsDeviceSettingContinueFragment.newInstance());
		} else if ("device_setting_sleep".equals(actionStr)) {
			titleTv.setText("睡眠监测");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsDeviceSettingSleepFragment.newInstance());
		}else if ("device_setting_sit".equals(actionStr)) {
			titleTv.setText("久坐设置");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsDeviceSettingSitFragment.newInstance());
		}else if ("device_setting_rank".equals(actionStr)) {
			titleTv.setText("计步器灵敏度");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsDeviceSettingRankFragment.newInstance());
		}else if ("device_setting_update".equals(actionStr)) {
			titleTv.setText("腕表升级");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsDeviceSettingUpdateFragment.newInstance());
		}else if ("linkman_listview".equals(actionStr)) {
			titleTv.setText("手机联系人");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(ContactsFragment.newInstance());
		} else if ("personal_column1".equals(actionStr)) {
			titleTv.setText("个人资料");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsProsonalUserDataFragment.newInstance());
		} else if ("personal_column2".equals(actionStr)) {
			titleTv.setText("化验检查");
			moreBtn.setImageResource(R.drawable.tabbar_icon_add);
			moreBtn.setVisibility(View.VISIBLE);
			moreBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(SingleFragmentActivity.this, AddCheckActivity.class);
					intent.putExtra("choice", "save");
					startActivity(intent);
				}
			});
			addFragmentContent(SqwsPersonalUserCheckFragment.newInstance());
		} else if ("personal_column3".equals(actionStr)) {
			titleTv.setText("用药记录");
			moreBtn.setImageResource(R.drawable.tabbar_icon_add);
			moreBtn.setVisibility(View.VISIBLE);
			moreBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(SingleFragmentActivity.this, AddMedicineActivity.class);
					intent.putExtra("choice", "save");
					startActivity(intent);
				}
			});
			addFragmentContent(SqwsPersonalUserMedicineFragment.newInstance());
		} else if ("personal_column4".equals(actionStr)) {
			titleTv.setText("饮食记录");
			moreBtn.setImageResource(R.drawable.tabbar_icon_add);
			moreBtn.setVisibility(View.VISIBLE);
			moreBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(SingleFragmentActivity.this, AddDietActivity.class);
					intent.putExtra("choice", "save");
					startActivity(intent);
				}
			});
			addFragmentContent(SqwsPersonalUserDietFragment.newInstance());
		} else if ("personal_column5".equals(actionStr)) {
			titleTv.setText("我的设备");
			moreBtn.setVisibility(View.INVISIBLE);
			String deviceNo = getIntent().getStringExtra("deviceNo");
			String deviceType = getIntent().getStringExtra("ftype");
			addFragmentContent(SqwsProsonalUserDeviceFragment.newInstance(deviceNo, deviceType));
		} else if ("personal_column6".equals(actionStr)) {
			titleTv.setText("我的积分");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsProsonalUserIntegralFragment.newInstance());
		} else if ("personal_column7".equals(actionStr)) {
			titleTv.setText("我的账户");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsProsonalUserBalanceFragment.newInstance());
		} else if ("personal_column8".equals(actionStr)) {
			titleTv.setText("评价");
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsProsonalUserEvaluationFragment.newInstance());
		} else if ("payment_pay".equals(actionStr)) {
			titleTv.setText("支付");
			moreBtn.setVisibility(View.INVISIBLE);
			// Starts WXPayEntryActivity on top and adds no fragment, so this activity stays
			// underneath with only its title set.
			Intent intent = new Intent(this, WXPayEntryActivity.class);
			startActivity(intent);
		} else if ("patient_base_info".equals(actionStr)) {
			// Both right-hand buttons are removed from layout and the profile fragment gets the
			// patient bean straight from the intent.
			moreBtn.setVisibility(View.GONE);
			infoBtn.setVisibility(View.GONE);
			final String name = getIntent().getStringExtra("name");
			titleTv.setText(name);
			PatientBean myPatientBean = (PatientBean) getIntent().getSerializableExtra("myPatientBean");
			addFragmentContent(SqwsFriendUserDataFragment.newInstance(myPatientBean));			
		} else if ("patient_info_from_family_chat".equals(actionStr)) {
			// Unlike patient_base_info, moreBtn keeps its earlier INVISIBLE state and the fragment
			// shown is PatientInfoFragment.
			infoBtn.setVisibility(View.INVISIBLE);
			final String name = getIntent().getStringExtra("name");
			titleTv.setText(name);
			PatientBean myPatientBean = (PatientBean) getIntent().getSerializableExtra("myPatientBean");
			addFragmentContent(PatientInfoFragment.newInstance(myPatientBean));			
		}  else if ("agreement".equals(actionStr)) {
			// Reads back the ftitle and ftype extras set by the monitor and competition buttons;
			// ftype is passed unchanged to the agreement fragment.
			String ftitle = getIntent().getStringExtra("ftitle");
			String ftype = getIntent().getStringExtra("ftype");
			titleTv.setText(ftitle);
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsInfoAgreementFragment.newInstance(ftype));
		}  else if ("input_blood_pressure".equals(actionStr)) {
			// The blood pressure input and history screens, and the other history screens below,
			// take the account from the faccount extra and pass it to their fragment.
			String faccount = getIntent().getStringExtra("faccount");
			titleTv.setText(getString(R.string.button_blood_pressure_input_data));
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsMonitorBloodPressureInputFragment.newInstance(faccount));
		}  else if ("history_blood_pressure".equals(actionStr)) {
			String faccount = getIntent().getStringExtra("faccount");
			titleTv.setText(getString(R.string.title_blood_pressure_record));
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsMonitorBloodPressureHistoryFragment.newInstance(faccount));
		}  else if ("input_blood_sugar".equals(actionStr)) {
			String faccount = getIntent().getStringExtra("faccount");
			titleTv.setText(getString(R.string.button_blood_sugar_input_data));
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsMonitorBloodSugarInputFragment.newInstance());
		} else if ("history_blood_sugar".equals(actionStr)) {
			String faccount = getIntent().getStringExtra("faccount");
			titleTv.setText(getString(R.string.title_blood_sugar_record));
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsMonitorBloodSugarHistoryFragment.newInstance(faccount));
		}  else if ("history_blood_fat".equals(actionStr)) {
			String faccount = getIntent().getStringExtra("faccount");
			titleTv.setText(getString(R.string.title_blood_fat_record));
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsMonitorBloodFatHistoryFragment.newInstance(faccount));
		}else if ("history_blood_uric_acid".equals(actionStr)) {
			String faccount = getIntent().getStringExtra("faccount");
			titleTv.setText(getString(R.string.title_blood_uric_acid_record));
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsMonitorBloodUricAcidHistoryFragment.newInstance(faccount));
		}else if ("history_spo2".equals(actionStr)) {
			String faccount = getIntent().getStringExtra("faccount");
			String ftype = getIntent().getStringExtra("ftype");
			String fbatch = getIntent().getStringExtra("fbatch");
			// An ftype of "23" picks the monitor_index_5_3 title and any other value
			// monitor_index_5_2; the map_spo2 branch makes the same choice, and both pass
			// faccount, ftype and fbatch to their fragment.
			if (ftype.equals("23")) {
				titleTv.setText(getString(R.string.monitor_index_5_3));
			} else {
				titleTv.setText(getString(R.string.monitor_index_5_2));
			}
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsMonitorSpo2HistoryFragment.newInstance(faccount, ftype, fbatch));
		}else if ("map_spo2".equals(actionStr)) {
			String faccount = getIntent().getStringExtra("faccount");
			String ftype = getIntent().getStringExtra("ftype");
			String fbatch = getIntent().getStringExtra("fbatch");
			if (ftype.equals("23")) {
				titleTv.setText(getString(R.string.monitor_index_5_3));
			} else {
				titleTv.setText(getString(R.string.monitor_index_5_2));
			}
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsMonitorSpo2YFragment.newInstance(faccount, ftype, fbatch));
		}else if ("history_base_index".equals(actionStr)) {
			String faccount = getIntent().getStringExtra("faccount");
			titleTv.setText(getString(R.string.monitor_index_5_1));
			moreBtn.setVisibility(View.INVISIBLE);
			addFragmentContent(SqwsMonitorBaseIndexHistoryFragment.newInstance(faccount));
		}
	}

	/**
	 * 显示或关闭查找医生下拉菜单
	 */
	private void controlPlusSubMenu() {
		// Toggle for the doctor search menu: when the menu shows, it is dismissed and nothing else
		// happens; otherwise mItems and its listener are installed and the menu drops below
		// moreBtn. Row handlers call this to close the menu before acting.
		if (null == mOverflowHelper) {
			return;
		}
		if (mOverflowHelper.isOverflowShowing()) {
			mOverflowHelper.dismiss();
			return;
		}

		// Items and listener are set on every opening because the three menus share one helper;
		// skipping this would show another menu's entries or send clicks to the wrong listener.
		mOverflowHelper.setOverflowItems(mItems);
		mOverflowHelper.setOnOverflowItemClickListener(mOverflowItemCliclListener);
		mOverflowHelper.showAsDropDown(findViewById(R.id.moreBtn));
	}
	
	/**
	 * Same toggle for the family menu, installing mFamilyItems with the family listener before
	 * showing under moreBtn.
	 */
	private void controlFamilyPlusSubMenu() {
		if (null == mOverflowHelper) {
			return;
		}
		if (mOverflowHelper.isOverflowShowing()) {
			mOverflowHelper.dismiss();
			return;
		}

		mOverflowHelper.setOverflowItems(mFamilyItems);
		mOverflowHelper.setOnOverflowItemClickListener(mOverflowFamilyItemCliclListener);
		mOverflowHelper.showAsDropDown(findViewById(R.id.moreBtn));
	}
	
	/**
	 * Same toggle for the one-entry scan menu, using mQrItems and mOverflowQrItemCliclListener.
	 */
	private void controlQrPlusSubMenu() {
		if (null == mOverflowHelper) {
			return;
		}
		if (mOverflowHelper.isOverflowShowing()) {
			mOverflowHelper.dismiss();
			return;
		}

		mOverflowHelper.setOverflowItems(mQrItems);
		mOverflowHelper.setOnOverflowItemClickListener(mOverflowQrItemCliclListener);
		mOverflowHelper.showAsDropDown(findViewById(R.id.moreBtn));
	}

	/**
	 * 向一个Activity中添加Fragment
	 * 
	 * @param fragment
	 */
	private void addFragmentContent(Fragment fragment) {

		// 获取FragmentManager对象管理类
		if (mFragmentManager == null) {
			// Fetched once and kept, so this method, removeFragment and the back button all read
			// the same manager and back stack.
			mFragmentManager = getSupportFragmentManager();
		}
		// 开始事务处理
		FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

		// 用新的Fragment替换容器布局中的Fragment
		fragmentTransaction.replace(R.id.container, fragment);

		// Every fragment is stacked, the first included, which is why the back button pops only
		// above a count of 1: at 1 only the initial fragment remains and the activity finishes
		// instead.
		fragmentTransaction.addToBackStack(null);
		// commit schedules the transaction rather than running it at once, so the back stack count
		// grows only once it has executed.
		fragmentTransaction.commit();

	}

	/**
	 * 去掉上一个Fragment
	 */
	private void removeFragment() {

		// Lazily fetched here too, in case a pop is requested before any fragment was added.
		if (mFragmentManager == null) {
			mFragmentManager = getSupportFragmentManager();
		}
		// Made VISIBLE before every pop, regardless of how the current action set it, which brings
		// back the friendInfo info button after PatientInfoFragment is removed.
		infoBtn.setVisibility(View.VISIBLE);
		mFragmentManager.popBackStack();
	}

	@Override
	public void onBackPressed() {
		// The system Back key lands here and closes the whole activity through AppManager instead
		// of popping a fragment; the superclass handler is not called, then moreBtn is set
		// VISIBLE.
		AppManager.getAppManager().finishActivity(this);
		moreBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载签约医生
	 */
	private void postSignDoctorInfo(String fvoip) {
		// Sends the logged-in account from the userInfo preferences (empty string when none is
		// stored) as fpatient and the given doctor account as fdoctor; a reply with fid "1" adds
		// SignDoctorInfoFragment.
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("fpatient", getSharedPreferences("userInfo", 0).getString("account", ""));
		rp.put("fdoctor", fvoip);
		asyncHttpClient.post(SingleFragmentActivity.this, "http://www.clinic-service.example/drp/doctor/funQueryMyDoctorInfoByFaccount", rp, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				// A fresh cancelable dialog per request; dismissing it, by Back or by onFinish,
				// runs the listener below.
				dialog = new Dialog(SingleFragmentActivity.this, R.style.mystyle);
				dialog.setContentView(R.layout.loading_dialog);
				dialog.setCancelable(true);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						// Cancels every request tied to this activity, with true allowing one in
						// progress to be interrupted; the listener also runs when onFinish closes
						// the dialog after a reply.
						asyncHttpClient.cancelRequests(SingleFragmentActivity.this, true);
					}
				});
				dialog.show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Dismisses the dialog stored in the shared field, which is the one shown by the
				// latest onStart.
				dialog.dismiss();
			}

			@SuppressLint("NewApi")
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The body is decoded with the platform default charset before the JSON is read.
				String content = new String(responseBody);

				try {
					// fid is read first; only "1" leads to parsing. A fid other than "1" adds
					// nothing, and a JSON or Gson error falls into the catch, which only shows a
					// toast.
					String fid = JSONUtil.getString(content, "fid");
					if ("1".equals(fid)) {
						JSONObject mJson = new JSONObject(content);
						Gson gson = new Gson();
						// getString returns the doctor value as JSON text, which Gson maps onto
						// MyDoctorBean using the type carried by the TypeToken.
						MyDoctorBean myDoctorBean = gson.fromJson(mJson.getString("doctor"), new TypeToken<MyDoctorBean>() {
						}.getType());
						addFragmentContent(SignDoctorInfoFragment.newInstance(myDoctorBean));
					}
				} catch (Exception e) {
					MsgTools.toast(SingleFragmentActivity.this, "", 3000);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// UnknownHostException and HttpResponseException show the generic request-error
				// toast, SocketTimeoutException shows the timeout toast, and any other error falls
				// back to the generic one.
				if (error instanceof UnknownHostException || error instanceof HttpResponseException) {
					MsgTools.toast(SingleFragmentActivity.this, "请求错误，请重试", 3000);
				} else if (error instanceof SocketTimeoutException) {
					MsgTools.toast(SingleFragmentActivity.this, "请求超时，请重试", 3000);
				} else {
					MsgTools.toast(SingleFragmentActivity.this, "请求错误，请重试", 3000);
				}
			}

		});
	}
	// 加载医生信息
	private void postDoctorInfo(String fvoip) {
		// Same request and parameters as postSignDoctorInfo; fid "1" adds DoctorInfoFragment, and
		// any other fid finishes the activity, because the doctor_info branch adds no fragment of
		// its own.
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("fpatient", getSharedPreferences("userInfo", 0).getString("account", ""));
		rp.put("fdoctor", fvoip);
		asyncHttpClient.post(SingleFragmentActivity.this, "http://www.clinic-service.example/drp/doctor/funQueryMyDoctorInfoByFaccount", rp, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				dialog = new Dialog(SingleFragmentActivity.this, R.style.mystyle);
				dialog.setContentView(R.layout.loading_dialog);
				dialog.setCancelable(true);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						asyncHttpClient.cancelRequests(SingleFragmentActivity.this, true);
					}
				});
				dialog.show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				dialog.dismiss();
			}

			@SuppressLint("NewApi")
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String content = new String(responseBody);

				try {
					String fid = JSONUtil.getString(content, "fid");
					if ("1".equals(fid)) {
						JSONObject mJson = new JSONObject(content);
						Gson gson = new Gson();
						MyDoctorBean myDoctorBean = gson.fromJson(mJson.getString("doctor"), new TypeToken<MyDoctorBean>() {
						}.getType());
						// Added from the response callback, so the fragment appears only after the
						// loading dialog has been on screen.
						addFragmentContent(DoctorInfoFragment.newInstance(myDoctorBean));
					} else {
						// Closes the screen rather than leave doctor_info with an empty container
						// when the server does not return fid "1".
						finish();
					}
				} catch (Exception e) {
					MsgTools.toast(SingleFragmentActivity.this, "", 3000);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if (error instanceof UnknownHostException || error instanceof HttpResponseException) {
					MsgTools.toast(SingleFragmentActivity.this, "请求错误，请重试", 3000);
				} else if (error instanceof SocketTimeoutException) {
					MsgTools.toast(SingleFragmentActivity.this, "请求超时，请重试", 3000);
				} else {
					MsgTools.toast(SingleFragmentActivity.this, "请求错误，请重试", 3000);
				}
			}

		});
	}
	/**
	 * Every result, including the scanner's request code 12, is handed to the superclass; this
	 * class reads none of it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
