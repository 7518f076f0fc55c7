/*
 * Lets the user view and edit their personal profile: name, sex, ID card number, birth date,
 * height, weight, step length, waist (in centimetres and in 尺) and a province, city and district
 * picked from a bundled XML list. When the view is created, initView binds every widget, fills it
 * from the "userInfo" SharedPreferences and loads the region tree through Dom(), which also
 * restores the saved region labels and ids. The three adapter classes and the pickers share
 * mProvinceList, mCityList, mDistrictList, the current*Id fields and the is*Set flags. The save
 * button validates the form and runs postUpload, which posts the values and, when the server
 * reports success, writes them back to the same preferences.
 */
package com.android.sqwsxms.fragment.personal;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.City;
import com.android.sqwsxms.bean.District;
import com.android.sqwsxms.bean.Province;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.utils.DateUtil;
import com.android.sqwsxms.sdk.FunctionToolsUtils;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.sdk.VerifyIdCard;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.ui.BMIWaistLineDialog;
import com.android.sqwsxms.ui.BMIWeightDialog;
import com.android.sqwsxms.ui.BloodPressureDialog;
import com.android.sqwsxms.widget.MsgTools;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 用户资料
 */
@SuppressLint("NewApi")
public class SqwsProsonalUserDataFragment extends Fragment {
	private EditText et_name, et_age, et_add, et_idcd;
	private TextView et_height, et_weight, et_waist ,et_waist2, et_step_length;
	private RadioButton r_man, r_woman;
	/**
	 * Sex sent to the server and cached; always either "男" or "女", set by the radio group or by
	 * the cached "fsex" value.
	 */
	private String sex = "男";
	private Button btn_save;
	private static final boolean debug = false;
	private AsyncHttpClient asyncHttpClient;
	/**
	 * One builder is reused for every region picker, so each click resets its title and adapter
	 * before create(); it is built in onCreate, before any picker can open.
	 */
	public AlertDialog.Builder builder;
	private RadioGroup sex_choice;
	private Dialog dialog;
	private ImageView iv_age_btn;
	SharedPreferences sp;
	private TextView search_shengfen, search_city, search_district;
	/**
	 * Gate the pickers: the city picker needs isShengfenSet, the district picker needs both
	 * isShengfenSet and isCitySet. Dom sets them from the cache and the adapters set them on a row
	 * click.
	 */
	private boolean isShengfenSet = false, isCitySet = false, isDistrictSet = false;
	/**
	 * Region picker currently on screen; the adapters' row listeners dismiss it, so it must be
	 * assigned before any row can be tapped.
	 */
	private AlertDialog pDialog;
	
	private List<Province> mProvinceList = new ArrayList<Province>();
	private List<City> mCityList = new ArrayList<City>();
	private List<District> mDistrictList = new ArrayList<District>();
	
	/**
	 * Region ids chosen in this session; postUpload falls back to the cached ids when they are
	 * empty, and writes these values to the cache on success.
	 */
	private String currentProvinceId, currentProvinceName, currentCityId,
	currentCityName, currentDistrictId, currentDistrictName;
	
	/**
	 * Uses an empty argument bundle, so the fragment carries no arguments and reads all its data
	 * from preferences.
	 */
	public static SqwsProsonalUserDataFragment newInstance() {
		SqwsProsonalUserDataFragment fragment = new SqwsProsonalUserDataFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		builder = new AlertDialog.Builder(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sqws_personal_info_userdata,
				container, false);
		return view;
	}

	private void initView(final View view) {
		// Same preference file that postUpload's success handler writes, so a saved profile
		// reappears the next time the view opens.
		sp = getActivity()
				.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		final Calendar cd = Calendar.getInstance();
		Date date1 = new Date();
		cd.setTime(date1);
		btn_save = (Button) view.findViewById(R.id.save);
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Only the name is required; every other field may be empty and is then sent as an
				// empty string.
				String fname = et_name.getText().toString();
				if (StringUtils.isNullOrEmpty(fname)) {
					MsgTools.toast(getActivity(), "请输入姓名", 3000);
					return;
				}
				String fidcd = et_idcd.getText().toString();
				if (!StringUtils.isNullOrEmpty(fidcd)) {
					// All characters except the last must be digits, which lets the last one be a
					// check letter; for example "11010519491231002x" passes this test with its
					// first 17 characters.
					String noX = fidcd.substring(0, fidcd.length() - 1);
					Pattern pattern = Pattern.compile("[0-9]*");
					Matcher match = pattern.matcher(noX);
					if (!match.matches()) {
						MsgTools.toast(getActivity(), "身份证号输入有误", 3000);
						et_idcd.requestFocus();
						return;
					}
					// A lowercase check letter is upper-cased before verification, and the birth
					// date read from the number then replaces whatever is in et_age.
					fidcd = fidcd.replace("x", "X");
					VerifyIdCard cardid = new VerifyIdCard();
					boolean isCardId = cardid.verify(fidcd);
					if (!isCardId) {
						MsgTools.toast(getActivity(), "身份证号输入有误", 3000);
						et_idcd.requestFocus();
						return;
					}
					if (!StringUtils.isNullOrEmpty(fidcd)){
						String birthDay = FunctionToolsUtils.getBirthdayByIdCard(fidcd);
						et_age.setText(birthDay);
					}
				}

				postUpload();
			}
		});
		et_name = (EditText) view.findViewById(R.id.et_name);
		et_idcd = (EditText) view.findViewById(R.id.et_idcd);
		et_age = (EditText) view.findViewById(R.id.et_age);
		iv_age_btn = (ImageView) view.findViewById(R.id.iv_age_btn);
		et_age.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// iv_age_btn is hidden further down, but callOnClick still runs its listener, so
				// tapping the date field opens the date picker.
				iv_age_btn.callOnClick();
			}
		});
		et_age.setEnabled(true);
		iv_age_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens on today's date, taken from cd when initView ran.
				DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                            	String monthStr, dayOfMonthStr;
                            	// DatePicker months are zero-based, so 1 is added and one-digit
                            	// months and days get a leading zero, for example March 5 becomes
                            	// "03" and "05".
                            	int month = monthOfYear+1;
                            	if (month>=1&&month<=9) {
                            		monthStr = "0"+String.valueOf(month);
                            	}else {
                            		monthStr = String.valueOf(month);
                            	}
                            	if (dayOfMonth>=1&&dayOfMonth<=9) {
                            		dayOfMonthStr = "0"+String.valueOf(dayOfMonth);
                            	}else {
                            		dayOfMonthStr = String.valueOf(dayOfMonth);
                            	}
                            	long setTime = DateUtil.parse(year+"-"+monthStr+"-"+dayOfMonthStr, "yyyy-MM-dd").getTime();
                            	// Today is formatted and parsed again so that it has no time of
                            	// day; comparing whole dates lets today itself be picked, while
                            	// any later date is rejected with a toast.
                            	long currentTime = DateUtil.parse(DateUtil.format(new Date(), "yyyy-MM-dd"), "yyyy-MM-dd").getTime();
                            	if (setTime<=currentTime) {
                            		et_age.setText(year + "-" + monthStr + "-"
                                            + dayOfMonthStr);
								}else {
									MsgTools.toast(getActivity(), "出生日期不得大于当前日期，请重新输入", 3000);
								}
                                
                            }
                        }, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd
                                .get(Calendar.DATE));
                dpd.show();
			}
		});
		iv_age_btn.setVisibility(View.GONE);
		
		et_add = (EditText) view.findViewById(R.id.et_add);
		et_height = (TextView) view.findViewById(R.id.et_height);
		et_weight = (TextView) view.findViewById(R.id.et_weight);
		et_step_length = (TextView) view.findViewById(R.id.et_step_length);
		et_waist = (TextView) view.findViewById(R.id.et_waist);
		et_waist2 = (TextView) view.findViewById(R.id.et_waist2);
		sex_choice = (RadioGroup) view.findViewById(R.id.sex_choice);
		r_man = (RadioButton) view.findViewById(R.id.man);
		r_woman = (RadioButton) view.findViewById(R.id.woman);

		sex_choice
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup arg0, int arg1) {
						if (arg1 == R.id.man) {
							sex = "男";
						} else if (arg1 == R.id.woman) {
							sex = "女";
						}
					}
				});

		et_add.setText(sp.getString("faddress", ""));
		et_age.setText(sp.getString("fage", ""));
		// The cached sex may be stored as a code ("1" or "2") or as the character itself; anything
		// else, including a missing value, falls back to male.
		if ("1".equals(sp.getString("fsex", "男")) || "男".equals(sp.getString("fsex", "男"))) {
			
			r_man.setChecked(true);
			sex = "男";
		}else if ("2".equals(sp.getString("fsex", "男")) || "女".equals(sp.getString("fsex", "男"))) {
			
			sex = "女";
			r_woman.setChecked(true);
		}else {
			sex = "男";
			r_man.setChecked(true);
		}
		
		et_name.setText(sp.getString("name", ""));
		// Puts the cursor after the restored name.
		et_name.setSelection(et_name.getText().toString().length());
		et_idcd.setText(sp.getString("fidcd", ""));
		et_height.setText(sp.getString("fheight", "0"));
		et_weight.setText(sp.getString("fweight", "0"));
		et_step_length.setText(sp.getString("step_length", "0"));
		// The cached waist must be a whole number of centimetres, because Integer.parseInt below
		// throws on anything else; a missing value becomes "0".
		String numberStr = sp.getString("fwc", "0");
		et_waist.setText(numberStr);
		int number = Integer.parseInt(numberStr);
		// 厘米换算为尺，保留一位小数
		float waistLine = number / 33.333332F + 0.05F;
		DecimalFormat decimalFormat=new DecimalFormat(".0");//构造方法的字符格式这里如果小数不足1位,会以0补足.
		// Values under 1 尺, such as 20 cm giving 0.65, are shown as "1.0" and never in the ".7"
		// form that the ".0" pattern would produce.
		if (waistLine<1) {
			et_waist2.setText("1.0");
		}else {
			et_waist2.setText(decimalFormat.format(waistLine));//format 返回的是字符串
		}
		
		
		// Typing an ID number fills the birth date at once, before saving.
		et_idcd.addTextChangedListener(textIdcdWatcher);//设置身份证号码输入框的监听

		et_height.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each measurement field clears focus from the ID field before opening its picker;
				// the picker dialog writes the chosen value into the TextView passed to it.
				et_idcd.clearFocus();
				Dialog dialog = new BloodPressureDialog(getActivity(), et_height, null,4);
				dialog.setTitle("请选择身高：");
				dialog.show();
			}
		});

		et_weight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_idcd.clearFocus();
				Dialog dialog = new BMIWeightDialog(getActivity(), et_weight);
				dialog.setTitle("请选择体重：");
				dialog.show();
			}
		});

		et_step_length.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				et_idcd.clearFocus();
				Dialog dialog = new BloodPressureDialog(getActivity(), et_step_length, null,6);
				dialog.setTitle("请选择步长：");
				dialog.show();
			}
		});
		
		et_waist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_idcd.clearFocus();
				// The waist picker receives both waist fields, so that one choice can fill the
				// centimetre field and the 尺 field together.
				Dialog dialog = new BloodPressureDialog(getActivity(), et_waist, et_waist2,5);
				dialog.setTitle("请选择腰围：（CM）");
				dialog.show();
			}
		});
		et_waist2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_idcd.clearFocus();
				Dialog dialog = new BMIWaistLineDialog(getActivity(), et_waist2, et_waist);
				dialog.setTitle("请选择腰围:（尺）");
				dialog.show();
			}
		});
		
		
		search_shengfen = (TextView) view.findViewById(R.id.search_shengfen);
		search_city = (TextView) view.findViewById(R.id.search_city);
		search_district = (TextView) view.findViewById(R.id.search_district);
		search_shengfen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Selection is handled by the click listener that ProvinceAdapter puts on each
				// row, so the dialog's own item listener does nothing.
				ProvinceAdapter mProvinceAdapter = new ProvinceAdapter(getActivity());
				builder.setTitle("请选择省份").setAdapter(mProvinceAdapter, new DialogInterface.OnClickListener() {
					//省份对话框
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}

				});
				pDialog = builder.create(); 
				pDialog.show();
			}
		});
		
		search_city.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (isShengfenSet) {
					// An empty city list, as after a fresh load where only Dom ran, is rebuilt
					// from the cached province id.
					if (mCityList.size()<=0) {
						String provinceId = sp.getString("province", "");
						Province p = getProvinceById(provinceId);
						mCityList = p.cityList;
					}
					CityAdapter mCityAdapter = new CityAdapter(getActivity());
					builder.setTitle("请选择城市").setAdapter(mCityAdapter, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}

					});
					pDialog = builder.create(); 
					pDialog.show();
				}else {
					MsgTools.toast(getActivity(), "请先选择省份", 1000);
				}
				
			}
		});
		
		search_district.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (isShengfenSet && isCitySet) {
					// As with cities, an empty district list is rebuilt from the cached city id
					// through getCityById.
					if (mDistrictList.size()<=0) {
						String cityId = sp.getString("city", "");
						City c = getCityById(cityId);
						mDistrictList = c.districtList;
					}
					DistrictAdapter mDistrictAdapter = new DistrictAdapter(getActivity());
					// Rows are handled in DistrictAdapter, which records the district id and
					// dismisses pDialog.
					builder.setTitle("请选择城市").setAdapter(mDistrictAdapter, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}

					});
					pDialog = builder.create(); 
					pDialog.show();
				}else {
					MsgTools.toast(getActivity(), "请先选择省份和城市", 1000);
				}
				
				
			}
		});
		
		// 读取xml文件地址省市
		mProvinceList.clear();
		// Dom's parse and I/O errors are only printed; the pickers then show whatever provinces
		// were added before the failure.
		try {
			Dom();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView needs the inflated view, so it runs here and not in onCreateView.
		initView(view);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public ApplicationController getContext() {
		// The application object must be an ApplicationController; postUpload reads the logged-in
		// account from it.
		return (ApplicationController) getActivity()
				.getApplicationContext();
	}

	/**
	 * Sends the form to the profile update endpoint and, on success, caches exactly the values it
	 * sent. The loading dialog appears in onStart and goes in onFinish, and closing it by hand
	 * cancels the request.
	 */
	private void postUpload() {
		
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("faccount", getContext().getUserBean().getFACCOUNT());
		String name = "";
		if (et_name.getText() != null) {
			name = et_name.getText().toString();
		}
		rp.put("fname", name);
		rp.put("fsex", sex);
		String fheight = "";
		if (et_height.getText() != null) {
			fheight = et_height.getText().toString();
		}
		rp.put("fheight", fheight);
		String fweight = "";
		if (et_weight.getText() != null) {
			fweight = et_weight.getText().toString();
		}
		rp.put("fweight", fweight);
		
		String fstep = "";
		if (et_step_length.getText() != null) {
			fstep = et_step_length.getText().toString();
		}
		rp.put("fstep", fstep);
		
		String fbdate = "";
		if (et_age.getText() != null) {
			fbdate = et_age.getText().toString();
		}
		rp.put("fbdate", fbdate);
		String fwc = "";
		if (et_waist.getText() != null) {
			fwc = et_waist.getText().toString();
		}
		rp.put("fwc", fwc);
		String fidcd = "";
		if (et_idcd.getText() != null) {
			fidcd = et_idcd.getText().toString();
		}
		rp.put("fidcd", fidcd);
		
		String faddress = "";
		if (et_add.getText() != null) {
			faddress = et_add.getText().toString();
		}
		rp.put("address", faddress);
		
		// A region that was not chosen in this session is sent with the id saved in preferences,
		// so saving without touching the pickers keeps the old region.
		if (StringUtils.isNullOrEmpty(currentProvinceId)) {
			currentProvinceId = sp.getString("province", "");
		}
		rp.put("province", currentProvinceId);
		if (StringUtils.isNullOrEmpty(currentCityId)) {
			currentCityId = sp.getString("city", "");
		}
		rp.put("city", currentCityId);
		if (StringUtils.isNullOrEmpty(currentDistrictId)) {
			currentDistrictId = sp.getString("fcounty", "");
		}
		rp.put("district", currentDistrictId);
		asyncHttpClient.post(getActivity(), "http://www.host.example/drp/patient/updatePersonalInfo", rp,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						dialog = new Dialog(getActivity(), R.style.mystyle);
						dialog.setContentView(R.layout.loading_dialog);
						TextView loadInfo = (TextView) dialog
								.findViewById(R.id.tv_load);
						loadInfo.setText(R.string.app_data_uploading);
						dialog.setCancelable(true);
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface dialog) {
								// Cancels every request tied to this activity, so dismissing the
								// loading dialog aborts the upload.
								asyncHttpClient.cancelRequests(getActivity(),
										true);
							}
						});
						dialog.show();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Runs after both success and failure.
						dialog.dismiss();
					}

					@SuppressLint("NewApi")
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// The body is decoded with the platform default charset and read as JSON
						// with keys "fid" and "fdesc".
						String content = new String(responseBody);
						Log.e("",
								"zsp postUpload onSuccess content = "
										+ content);
						String fid = JSONUtil.getString(content, "fid");
						String fdesc = JSONUtil.getString(content, "fdesc");
						Log.e("",
								"zsp postUpload onSuccess fid = " + fid);
						Log.e("",
								"zsp postUpload onSuccess fdesc = "
										+ fdesc);
						// Only fid "1" counts as success; the views are then read again and
						// written under the same keys initView reads, together with the region ids
						// that were sent.
						if (fid.equals("1")) {// 修改成功以后更新缓存
							SharedPreferences.Editor edit = sp.edit();
							String name = "";
							if (et_name.getText() != null) {
								name = et_name.getText().toString();
							}
							String fheight = "";
							if (et_height.getText() != null) {
								fheight = et_height.getText().toString();
							}
							String fweight = "";
							if (et_weight.getText() != null) {
								fweight = et_weight.getText().toString();
							}
							
							String fstep = "";
							if (et_step_length.getText() != null) {
								fstep = et_step_length.getText().toString();
							}
							
							String fbdate = "";
							if (et_age.getText() != null) {
								fbdate = et_age.getText().toString();
							}
							String fwc = "";
							if (et_waist.getText() != null) {
								fwc = et_waist.getText().toString();
							}
							String fidcd = "";
							if (et_idcd.getText() != null) {
								fidcd = et_idcd.getText().toString();
							}
							String faddress = "";
							if (et_add.getText() != null) {
								faddress = et_add.getText().toString();
							}
							
							edit.putString("name", name);
							edit.putString("fage", fbdate);
							edit.putString("fsex", sex);
							edit.putString("fheight", fheight);
							edit.putString("fweight", fweight);
							edit.putString("step_length", fstep);
							edit.putString("fwc", fwc);
							edit.putString("fidcd", fidcd);
							edit.putString("faddress", faddress);
							edit.putString("province", currentProvinceId);
							edit.putString("city", currentCityId);
							edit.putString("fcounty", currentDistrictId);
							edit.commit();
						}
						// The server's message is shown whether or not the update succeeded.
						MsgTools.toast(getActivity(), fdesc,
								3000);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// Unknown-host, timeout and HTTP errors each get their own message; every
						// other error gets the generic request error.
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
	
	/**
	 * Linear search by id; returns null when the list is empty or no province matches.
	 */
	private Province getProvinceById(String id) {
		if (mProvinceList.size()>0) {
			for (Province p : mProvinceList) {
				if (id.equals(p.id)) {
					return p;
				}
			}
		}
		return null;
	}
	
	private City getCityById(String id) {
		if (mCityList.size()>0) {
			for (City c : mCityList) {
				if (id.equals(c.id)) {
					return c;
				}
			}
		}else {
			currentProvinceId = sp.getString("province", "");
			if (!StringUtils.isNullOrEmpty(currentProvinceId)) {
				Province p = getProvinceById(currentProvinceId);
				mCityList = p.cityList;
				for (City c : mCityList) {
					if (id.equals(c.id)) {
						return c;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * 读取xml文件中的省、市、区
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	public void Dom() throws ParserConfigurationException, SAXException,
			IOException {

		// 获得解析器工厂的实例
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		
		DocumentBuilder db = dbf.newDocumentBuilder();
		InputStream open = getResources().getAssets().open("defaultlist.xml");

		Document document;
		try {
			// The stream is closed even when parsing throws; the parsed document no longer needs
			// it.
			document = db.parse(open);
		} finally {
			open.close();
		}

		Element root = document.getDocumentElement();// 根节点

		NodeList provinceList = root.getChildNodes();
		if (provinceList == null) {
			return;
		}
		for (int i=0; i<provinceList.getLength(); i++) {
			//循环省份
			Node province = provinceList.item(i);
			// Whitespace text and other non-element children are skipped at every level.
			if (province!=null && province.getNodeType()==Node.ELEMENT_NODE) {
				Province p = new Province();
				p.name = province.getAttributes().getNamedItem("name").getNodeValue();
				p.id = province.getAttributes().getNamedItem("id").getNodeValue();
				mProvinceList.add(p);
				NodeList cityList = province.getChildNodes();
				if (cityList == null) {
					continue;
				}
				for (int j=0; j<cityList.getLength(); j++) {
					final Node city = cityList.item(j);
					if (city!=null && city.getNodeType()==Node.ELEMENT_NODE) {
						City c = new City();
						c.name = city.getAttributes().getNamedItem("name").getNodeValue();
						c.id = city.getAttributes().getNamedItem("id").getNodeValue();
						// Cities and districts are appended to the lists inside the new beans, so
						// the city list of a province is the one the pickers later use.
						p.cityList.add(c);
						
						NodeList areaList = city.getChildNodes();
						for (int k=0;k<areaList.getLength(); k++) {
							Node area = areaList.item(k);
							if (area!=null && area.getNodeType()==Node.ELEMENT_NODE) {
								District d = new District();
								d.name = area.getAttributes().getNamedItem("name").getNodeValue();
								d.id = area.getAttributes().getNamedItem("id").getNodeValue();
								c.districtList.add(d);
							}
						}
					}
				}
				
				sp = getActivity()
						.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
				//缓存取到地区id
				String provinceId = sp.getString("province", "");
				String city = sp.getString("city", "");
				String fcounty = sp.getString("fcounty", "");
				for (Province p1 : mProvinceList) {
					if (provinceId.equals(p1.id)) {
						search_shengfen.setText(p1.name);
						currentProvinceId = p1.id;
						isShengfenSet = true;
						NodeList cityList2 = province.getChildNodes();
						if (cityList2 == null) {
							continue;
						}
						for (int j=0; j<cityList2.getLength(); j++) {
							final Node city2 = cityList2.item(j);
							if (city2!=null && city2.getNodeType()==Node.ELEMENT_NODE) {
								City c = new City();
								c.name = city2.getAttributes().getNamedItem("name").getNodeValue();
								c.id = city2.getAttributes().getNamedItem("id").getNodeValue();
								if (city.equals(c.id)) {
									search_city.setText(c.name);
									currentCityId = c.id;
									isCitySet = true;
									
									NodeList areaList = city2.getChildNodes();
									for (int k=0;k<areaList.getLength(); k++) {
										Node area = areaList.item(k);
										if (area!=null && area.getNodeType()==Node.ELEMENT_NODE) {
											District d = new District();
											d.name = area.getAttributes().getNamedItem("name").getNodeValue();
											d.id = area.getAttributes().getNamedItem("id").getNodeValue();
											// The district label is restored only inside the city
											// whose id matched, so a saved district without its
											// city is never shown.
											if (fcounty.equals(d.id)) {
												search_district.setText(d.name);
												currentDistrictId = d.id;
												isDistrictSet = true;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Minimal ListAdapter over mProvinceList. It keeps no observers and reports its rows as not
	 * enabled, so taps are handled by the click listener that getView puts on each row's TextView.
	 */
	public class ProvinceAdapter implements ListAdapter {

		private Context context;

		public ProvinceAdapter(Context context) {
			this.context = context;
		}

		public void registerDataSetObserver(DataSetObserver observer) {
		}

		public void unregisterDataSetObserver(DataSetObserver observer) {
		}

		public boolean hasStableIds() {
			return false;
		}

		public int getItemViewType(int position) {
			return 0;
		}

		public int getViewTypeCount() {
			return 1;
		}

		public boolean isEmpty() {
			return false;
		}

		public boolean areAllItemsEnabled() {
			return false;
		}

		public boolean isEnabled(int position) {
			return false;
		}

		public int getCount() {
			return mProvinceList.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			
			// Reuses a recycled row view when the list supplies one, and otherwise inflates the
			// shared list-item layout.
			if (convertView == null) {
				convertView = (View) LayoutInflater.from(context).inflate(R.layout.custom_dialog_list_item, parent, false);
			}

			TextView tv = (TextView) convertView.findViewById(R.id.shengshiqu_name);
			tv.setText(mProvinceList.get(position).name);

			final int index = position;
			
			tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Picking a province replaces the city choices with a copy of its city list,
					// clears the current city and district ids, and clears the city and district
					// labels when the name differs from the one shown.
					isShengfenSet = true;
					Province p = mProvinceList.get(index);
					currentProvinceId = p.id;
					currentCityId = null;
					currentDistrictId = null;
					Log.e("",
							"====== click index = " + index + " name = " + p.name + "  id = " + currentProvinceId);
					if (!search_shengfen.getText().equals(p.name)) {
						search_city.setText("");
						search_district.setText("");
						currentCityId = "";
						currentDistrictId = "";
						currentCityName = "";
						currentDistrictName = "";
						isCitySet = false;
						isDistrictSet = false;
					}
					search_shengfen.setText(p.name);
					mCityList = new ArrayList<City>(p.cityList);
					// pDialog is the dialog opened by the province click handler, so it closes
					// after the pick.
					pDialog.dismiss();
				}
			});
			
			return convertView;
		}
	}
	
	/**
	 * Same minimal adapter as ProvinceAdapter, over mCityList.
	 */
	public class CityAdapter implements ListAdapter {

		private Context context;

		public CityAdapter(Context context) {
			this.context = context;
		}

		public void registerDataSetObserver(DataSetObserver observer) {
		}

		public void unregisterDataSetObserver(DataSetObserver observer) {
		}

		public boolean hasStableIds() {
			return false;
		}

		public int getItemViewType(int position) {
			return 0;
		}

		public int getViewTypeCount() {
			return 1;
		}

		public boolean isEmpty() {
			return false;
		}

		public boolean areAllItemsEnabled() {
			return false;
		}

		public boolean isEnabled(int position) {
			return false;
		}

		public int getCount() {
			return mCityList.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			
			if (convertView == null) {
				convertView = (View) LayoutInflater.from(context).inflate(R.layout.custom_dialog_list_item, parent, false);
			}

			TextView tv = (TextView) convertView.findViewById(R.id.shengshiqu_name);
			tv.setText(mCityList.get(position).name);

			final int index = position;
			
			tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Picking a city loads a copy of its district list and clears the district
					// choice when the city name differs from the one shown.
					isCitySet = true;
					City c = mCityList.get(index);
					currentCityId = c.id;
					currentDistrictId = null;
					Log.e("",
							"====== click index = " + index + " name = " + c.name + "  id = " + currentCityId);
					
					if (!search_city.getText().equals(c.name)) {
						currentDistrictId = "";
						search_district.setText("");
						currentDistrictName = "";
						isDistrictSet = false;
					}
					search_city.setText(c.name);
					mDistrictList = new ArrayList<District>(c.districtList);
					pDialog.dismiss();
				}
			});
			
			return convertView;
		}
	}
	
	/**
	 * Same minimal adapter, over mDistrictList; a pick stores the district id and label and
	 * changes no other level.
	 */
	public class DistrictAdapter implements ListAdapter {

		private Context context;

		public DistrictAdapter(Context context) {
			this.context = context;
		}

		public void registerDataSetObserver(DataSetObserver observer) {
		}

		public void unregisterDataSetObserver(DataSetObserver observer) {
		}

		public boolean hasStableIds() {
			return false;
		}

		public int getItemViewType(int position) {
			return 0;
		}

		public int getViewTypeCount() {
			return 1;
		}

		public boolean isEmpty() {
			return false;
		}

		public boolean areAllItemsEnabled() {
			return false;
		}

		public boolean isEnabled(int position) {
			return false;
		}

		public int getCount() {

			return mDistrictList.size();
		}

		public Object getItem(int position) {

			return null;
		}

		public long getItemId(int position) {

			return 0;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			
			if (convertView == null) {
				convertView = (View) LayoutInflater.from(context).inflate(R.layout.custom_dialog_list_item, parent, false);
			}

			TextView tv = (TextView) convertView.findViewById(R.id.shengshiqu_name);
			tv.setText(mDistrictList.get(position).name);

			final int index = position;
			
			tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					isDistrictSet = true;
					District d = mDistrictList.get(index);
					currentDistrictId = d.id;
					Log.e("",
							"====== click index = " + index + " name = " + d.name + "  id = " + currentDistrictId);
					
					search_district.getText().equals(d.name);
					search_district.setText(d.name);
					pDialog.dismiss();
				}
			});
			
			return convertView;
		}
	}
	
	/**
	 * Keeps the 尺 field in step with the centimetre field. It removes textWatcher2 before the
	 * change and adds it back afterwards, so writing et_waist2 here does not convert back into
	 * et_waist.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			et_waist2.removeTextChangedListener(textWatcher2);
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			String numberStr = et_waist.getText().toString();
			if (!"".equals(numberStr)) {
				// Same conversion as in initView: the text must be a whole number, and an empty
				// field leaves et_waist2 as it is.
				int number = Integer.parseInt(numberStr);
				float waistLine = number / 33.333332F + 0.05F;
				DecimalFormat decimalFormat=new DecimalFormat(".0");//构造方法的字符格式这里如果小数不足1位,会以0补足.
				if (waistLine<1) {
					et_waist2.setText("1.0");
				}else {
					et_waist2.setText(decimalFormat.format(waistLine));//format 返回的是字符串
				}
			}
			
			et_waist2.addTextChangedListener(textWatcher2);
		}
	};
	
	/**
	 * Reverse direction: 尺 to centimetres, rounded to a whole number. For example 2.6 gives 2.6 ×
	 * 33.3333333 = 86.67, written as "87".
	 */
	private TextWatcher textWatcher2 = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			// Detaching textWatcher stops the centimetre field from converting this update back
			// into et_waist2 while it is being written.
			et_waist.removeTextChangedListener(textWatcher);
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			String numberStr = et_waist2.getText().toString();
			if (!"".equals(numberStr)) {
				float fvalue = Float.parseFloat(numberStr);
			    fvalue = (float)(fvalue * 33.3333333);
			    et_waist.setText(String.valueOf(Math.round(fvalue)));
			}
			
			et_waist.addTextChangedListener(textWatcher);
		}
	};
	
	private TextWatcher textIdcdWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			String idcdNumberStr = et_idcd.getText().toString();
			if (StringUtils.isNullOrEmpty(idcdNumberStr)) {
				return;
			}
			// The birth date is filled only when the number has a full ID length of 15 or 18
			// characters; shorter input while typing leaves the date as it is.
			if (idcdNumberStr.length()==15 || idcdNumberStr.length()==18) {
				String birthDay = FunctionToolsUtils.getBirthdayByIdCard(idcdNumberStr);
				et_age.setText(birthDay);
			}

		}
	};
}
