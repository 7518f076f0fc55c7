/*
 * Lets the user record one health reading, either a type picked from segmented tabs or a type
 * fixed by the launching intent, and uploads it. initWidget wires the click handlers, the tab
 * switch that sets dataType and shows one input panel, the record-time picker, and the
 * glucose-period radios that set blood_glucose_type. initData reads the intent extras, and a known
 * "type" hides the tabs and fixes dataType and the visible panel. Pressing save reads the panel
 * that matches dataType into an UpEquData, adds the target user and the time, and hands it to
 * saveUpLoadEquData. saveUpLoadEquData keeps the save button disabled until the request answers.
 */
package com.android.sqwsxms.mvp.view.monitor;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.NumberPicker;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.http.api.MonitorServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.MonitorBean.UpEquData;
import com.android.sqwsxms.mvp.model.SpinnerItem;
import com.android.sqwsxms.utils.MapBeanConvertUtil;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.RulerView.RulerView;
import com.android.sqwsxms.widget.datepicker.CustomDatePicker;
import com.android.sqwsxms.widget.mutilradiogroup.MyRadioGroup;
import com.android.sqwsxms.widget.nicespinner.NiceSpinner;
import com.android.sqwsxms.widget.titleBar.TitleBar;
import com.blankj.utilcode.util.StringUtils;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 描述：健康监测数据输入页面
 * 文件名：InputMonitorDataActivity<br>
 */
public class InputMonitorDataActivity extends BaseActivity implements View.OnClickListener{

  @BindView(R.id.nav_title_bar)
  TitleBar          titleBar;
  @BindView(R.id.radio_group)
  SegmentedGroup    radio_group;
  @BindView(R.id.layout_blood_glucose)
  LinearLayout      layout_blood_glucose;
  @BindView(R.id.layout_blood_pressure)
  LinearLayout      layout_blood_pressure;
  @BindView(R.id.layout_blood_uric_acid)
  LinearLayout      layout_blood_uric_acid;
  @BindView(R.id.layout_blood_oxygen)
  LinearLayout      layout_blood_oxygen;
  @BindView(R.id.selectTime)
  RelativeLayout layout_select_time;
  @BindView(R.id.tv_record_time)
  TextView tv_record_time;
    /**
     * Built once in initWidget; the selectTime click reopens it on the time currently shown in
     * tv_record_time, and its result overwrites that text.
     */
    private CustomDatePicker customDatePicker;
  @BindView(R.id.spinner_blood_glucose_type)
  NiceSpinner spinner_blood_glucose_type;
  @BindView(R.id.radio_group_blood_glucose)
  MyRadioGroup radio_group_blood_glucose;
  @BindView(R.id.scale_blood_glucose)
  RulerView scale_blood_glucose;
  @BindView(R.id.ruler_systolic_pressure)
  RulerView ruler_systolic_pressure;
  @BindView(R.id.ruler_diastolic_blood_pressure)
  RulerView ruler_diastolic_blood_pressure;
  @BindView(R.id.et_heart_rate)
  EditText et_heart_rate;
  @BindView(R.id.ruler_blood_uric_acid)
  RulerView ruler_blood_uric_acid;
  @BindView(R.id.layout_blood_fat)
  LinearLayout layout_blood_fat;
  @BindView(R.id.layout_blood_fat1)
  LinearLayout layout_blood_fat1;
  @BindView(R.id.layout_blood_fat2)
  LinearLayout layout_blood_fat2;
  @BindView(R.id.layout_blood_fat3)
  LinearLayout layout_blood_fat3;
  @BindView(R.id.layout_blood_fat4)
  LinearLayout layout_blood_fat4;
  @BindView(R.id.tv_blood_fat1)
  TextView tv_blood_fat1;
  @BindView(R.id.tv_blood_fat2)
  TextView tv_blood_fat2;
  @BindView(R.id.tv_blood_fat3)
  TextView tv_blood_fat3;
  @BindView(R.id.tv_blood_fat4)
  TextView tv_blood_fat4;
  @BindView(R.id.btn_save)
  Button btn_save;

  /**
   * Sent as the record's data type and used in onClick to choose which panel's widgets are read;
   * it starts as "02" to match the glucose tab.
   */
  private String dataType = "02";// 指标类型
  /**
   * Stays null until a glucose-period radio is checked; saving in the "02" branch is refused while
   * it is empty.
   */
  private String blood_glucose_type;
  private List<SpinnerItem> lt_type_blood_glucose = null;

  /**
   * Filled from intent extras; when fuserId is null or blank, the record is saved for the
   * AppManager user instead.
   */
  private String fuserId,fuserAccount;
  /**
   * Replaced by a new picker on every blood-fat row click, so no picker settings carry over
   * between rows.
   */
  NumberPicker picker;

  @Override
  protected int getContentView() {
    return R.layout.activity_input_monitor_data;
  }

  @Override
  protected void initWidget() {
    super.initWidget();

    titleBar.setLeftIconOnClickListener(this);
    layout_select_time.setOnClickListener(this);
    layout_blood_fat1.setOnClickListener(this);
    layout_blood_fat2.setOnClickListener(this);
    layout_blood_fat3.setOnClickListener(this);
    layout_blood_fat4.setOnClickListener(this);
    btn_save.setOnClickListener(this);

    // Each tab sets dataType and makes its panel the only visible one among the four it toggles;
    // layout_blood_fat is not touched here and no tab selects "04".
    radio_group.setOnCheckedChangeListener(
        new RadioGroup.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(RadioGroup group, int checkedId) {
            //这里的checkedId就是选中RadioButton的id
            if (checkedId == R.id.button_0) {
              dataType = "02";
              layout_blood_glucose.setVisibility(View.VISIBLE);
              layout_blood_pressure.setVisibility(View.GONE);
              layout_blood_uric_acid.setVisibility(View.GONE);
              layout_blood_oxygen.setVisibility(View.GONE);

            }else if (checkedId == R.id.button_1){
              dataType = "01";
              layout_blood_glucose.setVisibility(View.GONE);
              layout_blood_pressure.setVisibility(View.VISIBLE);
              layout_blood_uric_acid.setVisibility(View.GONE);
              layout_blood_oxygen.setVisibility(View.GONE);
            }else if(checkedId == R.id.button_2){
              dataType = "05";
              layout_blood_glucose.setVisibility(View.GONE);
              layout_blood_pressure.setVisibility(View.GONE);
              layout_blood_uric_acid.setVisibility(View.VISIBLE);
              layout_blood_oxygen.setVisibility(View.GONE);
            }else if(checkedId == R.id.button_3){
              dataType = "03";
              layout_blood_glucose.setVisibility(View.GONE);
              layout_blood_pressure.setVisibility(View.GONE);
              layout_blood_uric_acid.setVisibility(View.GONE);
              layout_blood_oxygen.setVisibility(View.VISIBLE);
            }
          }
        });


    // The default time uses the same "yyyy-MM-dd HH:mm" pattern as the picker bounds, so the text
    // stays in one format whether it comes from here or from handle().
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    String now = sdf.format(new Date());
    tv_record_time.setText(now);
    // The current time is shown as the default record time and is also passed as the bound that
    // follows the fixed start "2010-01-01 00:00".
    customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
      @Override
      public void handle(String time) {
        tv_record_time.setText(time);
      }
    }, "2010-01-01 00:00",  now);
    customDatePicker.showSpecificTime(true);
    customDatePicker.setIsLoop(true);

    // The codes do not follow button order: type_1 gives "0", type_2 gives "4", and type_3 to
    // type_5 give "1" to "3".
    radio_group_blood_glucose.setOnCheckedChangeListener(
        new MyRadioGroup.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(MyRadioGroup group, int checkedId) {
            //这里的checkedId就是选中RadioButton的id
            if (checkedId == R.id.radio_blood_glucose_type_1) {
              blood_glucose_type = "0";
            }else if (checkedId == R.id.radio_blood_glucose_type_2){
              blood_glucose_type = "4";
            }else if(checkedId == R.id.radio_blood_glucose_type_3){
              blood_glucose_type = "1";
            }else if(checkedId == R.id.radio_blood_glucose_type_4){
              blood_glucose_type = "2";
            }else if(checkedId == R.id.radio_blood_glucose_type_5){
              blood_glucose_type = "3";
            }
          }
        });

  }

  /**
   * For "BloodPressure", "BloodGlucose", "BloodUricAcid" and "BloodFat", hiding radio_group means
   * the tab listener can no longer change dataType. "BloodFat" is the only path that sets "04" and
   * shows layout_blood_fat. Any other string leaves the tabs and the "02" default in place.
   */
  @Override
  protected void initData() {
    super.initData();
    Intent temp = getIntent();
    String data_type = temp.getStringExtra("type");
    fuserId = temp.getStringExtra("fuserId");
    fuserAccount = temp.getStringExtra("fuserAccount");

    switch (data_type){
      case "BloodPressure":
        radio_group.setVisibility(View.GONE);
        dataType = "01";
        layout_blood_glucose.setVisibility(View.GONE);
        layout_blood_pressure.setVisibility(View.VISIBLE);
        layout_blood_uric_acid.setVisibility(View.GONE);
        layout_blood_oxygen.setVisibility(View.GONE);
        layout_blood_fat.setVisibility(View.GONE);
        break;
      case "BloodGlucose":
        radio_group.setVisibility(View.GONE);
        dataType = "02";
        layout_blood_glucose.setVisibility(View.VISIBLE);
        layout_blood_pressure.setVisibility(View.GONE);
        layout_blood_uric_acid.setVisibility(View.GONE);
        layout_blood_oxygen.setVisibility(View.GONE);
        layout_blood_fat.setVisibility(View.GONE);
        break;
      case "BloodUricAcid":
        radio_group.setVisibility(View.GONE);
        dataType = "05";
        layout_blood_glucose.setVisibility(View.GONE);
        layout_blood_pressure.setVisibility(View.GONE);
        layout_blood_uric_acid.setVisibility(View.VISIBLE);
        layout_blood_oxygen.setVisibility(View.GONE);
        layout_blood_fat.setVisibility(View.GONE);
        break;
      case "BloodFat":
        radio_group.setVisibility(View.GONE);
        dataType = "04";
        layout_blood_glucose.setVisibility(View.GONE);
        layout_blood_pressure.setVisibility(View.GONE);
        layout_blood_uric_acid.setVisibility(View.GONE);
        layout_blood_oxygen.setVisibility(View.GONE);
        layout_blood_fat.setVisibility(View.VISIBLE);
        break;
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.iv_left:
        finish();
        break;
      case R.id.btn_save:
        // Only the fields of the branch matching dataType are filled. "03" and unknown types
        // return before the shared user and time fields are set, so nothing is uploaded.
        UpEquData obj = new UpEquData();
        if(dataType.equals("02")) {
          if(StringUtils.isEmpty(blood_glucose_type)){
            ToastSimple.show(this,R.string.label_prompt_input_blood_glucose);
            return;
          }
          obj.setfGluType(blood_glucose_type);
          // The glucose value is the ruler's currentScale as it stands, with no range check here.
          obj.setfGluValue(scale_blood_glucose.currentScale);
        }else if(dataType.equals("01")) {
          // Only the heart-rate text is checked. The two ruler readings are cast to int, which
          // drops the fraction, so 120.7 is sent as 120.
          if(StringUtils.isEmpty(et_heart_rate.getText().toString())){
            ToastSimple.show(this,R.string.label_prompt_input_bp_number);
            return;
          }
          obj.setFssy((int)ruler_systolic_pressure.currentScale);
          obj.setFszy((int)ruler_diastolic_blood_pressure.currentScale);
          obj.setFxl(et_heart_rate.getText().toString());
        }else if(dataType.equals("05")) {
          // The uric-acid reading is truncated by the int cast the same way and is not checked.
          obj.setfBuaValue((int)ruler_blood_uric_acid.currentScale);
        }else if(dataType.equals("03")) {
          // 血氧暂不保存
          return;
        }else if(dataType.equals("04")){
          // All four blood-fat texts must be filled before parsing. They are written only by the
          // pickers below as String.valueOf(float), so a pick of 5.2 shows "5.2" and parses back
          // to 5.2f.
          if (tv_blood_fat1.getText().equals("") || tv_blood_fat2.getText().equals("") || tv_blood_fat3.getText().equals("") ||tv_blood_fat4.getText().equals("")) {
            ToastSimple.show(this,"请输入值");
            return;
          }
          obj.setFzdgc(Float.parseFloat(tv_blood_fat1.getText().toString()));
          obj.setFgysz(Float.parseFloat(tv_blood_fat2.getText().toString()));
          obj.setFdmdzdb(Float.parseFloat(tv_blood_fat3.getText().toString()));
          obj.setFgmdzdb(Float.parseFloat(tv_blood_fat4.getText().toString()));
        }else {
          return;
        }

        // isTrimEmpty also treats a whitespace-only fuserId as absent, so the current app user's
        // id and account are used.
        if (StringUtils.isTrimEmpty(fuserId)){
          obj.setFuserid(AppManager.getUserId());
          obj.setFaccount(AppManager.getUserAccount());
        }else {
          obj.setFuserid(fuserId);
          obj.setFaccount(fuserAccount);
        }
        // The date is whatever tv_record_time shows, either the default "now" string or the
        // picker's last result.
        obj.setFdate(tv_record_time.getText().toString());
        obj.setDataType(dataType);

        saveUpLoadEquData(obj);

        break;
      case R.id.selectTime:
        customDatePicker.show(tv_record_time.getText().toString());
        break;
      case R.id.layout_blood_fat1:
        // Offers 2.5 to 10.4 in steps of 0.1 and preselects the current value, or 5.2 when the row
        // is empty. The picked value is written back into tv_blood_fat1, which save later parses.
        picker = new NumberPicker(this);
        picker.setItemWidth(100);
        picker.setCycleDisable(false);
        picker.setOffset(3);
        picker.setTitleText( getString(R.string.label_input_value_blood_fat1));
        picker.setRange(2.5, 10.4, 0.1);//数字范围
        if(tv_blood_fat1.getText()!= null && !tv_blood_fat1.getText().equals("")) {
          picker.setSelectedItem(Float.parseFloat(tv_blood_fat1.getText().toString()));
        }else{
          picker.setSelectedItem(5.2);
        }
        picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
          @Override
          public void onNumberPicked(int index, Number item) {
            tv_blood_fat1.setText(String.valueOf(item.floatValue()));
          }
        });
        picker.show();
        break;
      case R.id.layout_blood_fat2:
        // Same pattern with range 0.5 to 5.7 and a default of 1.7; the pick goes to tv_blood_fat2.
        picker = new NumberPicker(this);
        picker.setItemWidth(100);
        picker.setCycleDisable(false);
        picker.setOffset(3);
        picker.setTitleText( getString(R.string.label_input_value_blood_fat2));
        picker.setRange(0.5, 5.7, 0.1);//数字范围
        if(tv_blood_fat2.getText()!= null && !tv_blood_fat2.getText().equals("")) {
          picker.setSelectedItem(Float.parseFloat(tv_blood_fat2.getText().toString()));
        }else{
          picker.setSelectedItem(1.7);
        }
        picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
          @Override
          public void onNumberPicked(int index, Number item) {
            tv_blood_fat2.setText(String.valueOf(item.floatValue()));
          }
        });picker.show();
        break;
      case R.id.layout_blood_fat3:
        // Same pattern with range 0.1 to 12.0 and a default of 3.4; the pick goes to
        // tv_blood_fat3.
        picker = new NumberPicker(this);
        picker.setItemWidth(100);
        picker.setCycleDisable(false);
        picker.setOffset(3);
        picker.setTitleText( getString(R.string.label_input_value_blood_fat3));
        picker.setRange(0.1, 12.0, 0.1);//数字范围
        if(tv_blood_fat3.getText()!= null && !tv_blood_fat3.getText().equals("")) {
          picker.setSelectedItem(Float.parseFloat(tv_blood_fat3.getText().toString()));
        }else{
          picker.setSelectedItem(3.4);
        }
        picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
          @Override
          public void onNumberPicked(int index, Number item) {
            tv_blood_fat3.setText(String.valueOf(item.floatValue()));
          }
        });picker.show();
        break;
      case R.id.layout_blood_fat4:
        // Same pattern with range 0.4 to 3.8 and a default of 0.9; the pick goes to tv_blood_fat4.
        picker = new NumberPicker(this);
        picker.setItemWidth(100);
        picker.setCycleDisable(false);
        picker.setOffset(3);
        picker.setTitleText( getString(R.string.label_input_value_blood_fat4));
        picker.setRange(0.4, 3.8, 0.1);//数字范围
        if(tv_blood_fat4.getText()!= null && !tv_blood_fat4.getText().equals("")) {
          picker.setSelectedItem(Float.parseFloat(tv_blood_fat4.getText().toString()));
        }else{
          picker.setSelectedItem(0.9);
        }
        picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
          @Override
          public void onNumberPicked(int index, Number item) {
            tv_blood_fat4.setText(String.valueOf(item.floatValue()));
          }
        });picker.show();
        break;
    }
  }

  /**
   * Disabling save first stops repeat submits while the request is in flight. The listener
   * re-enables the button on both a success code and a failure code, and onError re-enables it
   * after the base error handling.
   */
  private void saveUpLoadEquData(UpEquData obj) {
    try {
      btn_save.setEnabled(false);
      OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean resultBean) {
              // Appending "" turns the code into a string whatever its type, so both a number 1
              // and a string "1" count as success; only success closes the screen.
              if ("1".equals(resultBean.code + "")) {
                ToastSimple.show(InputMonitorDataActivity.this, R.string.save_success);
                finish();
              } else {
                ToastSimple.show(InputMonitorDataActivity.this, R.string.save_failure);
              }
              btn_save.setEnabled(true);
            }
          };
      MonitorServiceApi.doUpLoadEquData(new OnSuccessAndFaultSub(mListener, InputMonitorDataActivity.this) {
            @Override
            public void onError(Throwable e) {
              super.onError(e);
              btn_save.setEnabled(true);
            }
          }, MapBeanConvertUtil.java2Map(obj));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
