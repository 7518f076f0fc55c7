/*
 * Shows a form for adding a family member as a patient. It fills the form from a passed patient
 * record or from a server lookup by phone number, and sends the collected fields to the server to
 * save. initWidget wires the click, text and radio listeners and sets default dates, and initData
 * fills fields from the intent extras. Typing a valid mobile number triggers
 * getSignPatientByPhone, whose result sets isNeed, which decides whether saveSignPatient demands a
 * verification code. Camera scans come back through onActivityResult and fill either a device
 * number or the decoded health card number.
 */
package com.android.sqwsxms.mvp.view.friend;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.Constants;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.http.api.FriendServiceApi;
import com.android.sqwsxms.http.api.LoginServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.model.AddSignPatientModel;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.SpinnerItem;
import com.android.sqwsxms.mvp.model.UserEquipmentBind;
import com.android.sqwsxms.mvp.model.UserModel.UserModel;
import com.android.sqwsxms.mvp.model.UserModel.UserPatientInfo;
import com.android.sqwsxms.utils.EncryptDES;
import com.android.sqwsxms.utils.MapBeanConvertUtil;
import com.android.sqwsxms.utils.MyCountDownTimer;
import com.android.sqwsxms.utils.NumUtil;
import com.android.sqwsxms.utils.SelfDefinedUtil;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.datepicker.CustomDatePicker;
import com.android.sqwsxms.widget.nicespinner.NiceSpinner;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.zxing.activity.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own View.OnClickListener, so every view registered in initWidget routes to onClick,
 * which dispatches on the view id.
 */
public class AddFamilyActivity  extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.btn_save)
    Button btn_save;

    @BindView(R.id.patient_phone_number)
    EditText  patient_phone_number;
    @BindView(R.id.patient_name)
    EditText  patient_name;
    @BindView(R.id.patient_id_number)
    EditText  patient_id_number;
    @BindView(R.id.patient_age)
    TextView    patient_age;
    @BindView(R.id.patient_addr)
    EditText  patient_addr;
    @BindView(R.id.layout_start_date)
    LinearLayout layout_start_date;
    @BindView(R.id.layout_qinshu)
    LinearLayout layout_qinshu;
    @BindView(R.id.layout_sign)
    LinearLayout layout_sign;
    @BindView(R.id.patient_device_number)
    EditText patient_device_number;
    @BindView(R.id.patient_device_number2)
    EditText patient_device_number2;
    @BindView(R.id.patient_device_number3)
    EditText patient_device_number3;
    @BindView(R.id.patient_qinshu_phone_number)
    EditText  patient_qinshu_phone_number;
    @BindView(R.id.patient_qinshu_name)
    EditText  patient_qinshu_name;
    @BindView(R.id.patient_start_time)
    TextView  patient_start_time;
    @BindView(R.id.patient_qinshu_rela)
    NiceSpinner patient_qinshu_rela;
    @BindView(R.id.sex_choice)
    RadioGroup sex_choice;
    //生日控件
    private CustomDatePicker customDatePicker;
    /**
     * Relation choices for the spinner, built in initWidget by pairing two string arrays by
     * position. A 1-based relation type from a patient record becomes a 0-based index into this
     * list.
     */
    private List<SpinnerItem> lt_type_qinshu_rela = null;
    /**
     * Static handle to the live instance, used as the Context for permission checks, scanner
     * intents and toasts. onDestroy clears it only while it still points to this instance, so a
     * newer instance's value is kept.
     */
    private static AddFamilyActivity activityUI;
    /**
     * Set to true when the phone lookup fails, throws or finds no patient info, and set to false
     * when patient info is found. saveSignPatient asks for a code only while it is true.
     */
    private boolean isNeed = false;//是否需要填写验证码
    /**
     * Tells the shared date picker callback which field to fill: 1 for the birth date field, 2 for
     * the start date field. onClick sets it just before showing the picker; at 0 the callback
     * writes nothing.
     */
    private  int intDate=0;

    /**
     * Created once and reused for every save attempt. The sex listener and the phone lookup write
     * into it as the user works, and saveSignPatient overwrites the form fields before each
     * submit.
     */
    private AddSignPatientModel  model = new AddSignPatientModel();

    //控件绑定
    @BindView(R.id.layout_rondom)
    LinearLayout  layout_rondom;
    @BindView(R.id.btn_getRondom)
    Button  btn_getRondom;
    @BindView(R.id.et_setRondom)
    EditText  et_setRondom;
    @BindView(R.id.layout_scan)
    LinearLayout  layout_scan;
    @BindView(R.id.health_card_number)
    EditText  health_card_number;
    @BindView(R.id.layout_scan_card)
    LinearLayout  layout_scan_card;

    @BindView(R.id.man)
    RadioButton r_man;
    @BindView(R.id.woman)
    RadioButton r_woman;
    //初始化Handler
    private static Handler handler = new Handler();

    @Override
    protected int getContentView() {
        return R.layout.activity_patient_add;
    }

    /**
     * Registers the listeners, fills the relation spinner, sets both date fields to today and
     * prepares the date picker. The loop runs over the id array's length, so the label array must
     * be at least as long.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        activityUI = this;
        // Lays the content out behind the status bar and asks for dark status bar icons.
        activityUI.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        //控件绑定
        iv_back.setOnClickListener(this);
        layout_start_date.setOnClickListener(this);
        patient_age.setOnClickListener(this);
        btn_getRondom.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        layout_scan.setOnClickListener(this);
        layout_scan_card.setOnClickListener(this);
        patient_phone_number.setInputType(InputType.TYPE_CLASS_PHONE);

        lt_type_qinshu_rela =  new ArrayList<SpinnerItem>();
        // The id array supplies each item's value and the label array its shown text, matched
        // index by index.
        List<String> relaarray_id = Arrays.asList(getResources().getStringArray(R.array.relation_arry_id));
        List<String> relaarray = Arrays.asList(getResources().getStringArray(R.array.relation_arry));
        for (int i=0;i< relaarray_id.size();i++ ) {
            lt_type_qinshu_rela.add(new SpinnerItem(relaarray_id.get(i),relaarray.get(i)));
        }
        patient_qinshu_rela.attachDataSource(lt_type_qinshu_rela);
        patient_qinshu_rela.setBackground(getResources().getDrawable(R.mipmap.btn_blue_white));

        // Both date fields start with today's date in yyyy-MM-dd form, and the same string is
        // passed to the picker together with the fixed date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
        String now = sdf.format(new Date());
        patient_age.setText(now);
        patient_start_time.setText(now);

        // The picker hands back a date-time string, and only the part before the first space is
        // kept. For example, a value like "yyyy-MM-dd HH:mm" becomes "yyyy-MM-dd".
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                if (intDate == 1) {
                    patient_age.setText(time.split(" ")[0]);
                }else if (intDate == 2) {
                    patient_start_time.setText(time.split(" ")[0]);
                }
            }
        }, "2018-08-08", now);
        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
        customDatePicker.showSpecificTime(false); // 不显示时和分

        //手机号与验证码输入监听
        setButtonLoginEnable(patient_phone_number,"phone");
        setButtonLoginEnable(et_setRondom,"code");
        //性别监听
        sex_choice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Maps the checked button to the model's sex code: 1 for man and 2 for woman. Any
            // other id leaves the model unchanged.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.man) {
                    model.setFsex("1");
                }else if(checkedId == R.id.woman){
                    model.setFsex("2");
                }
            }
        });

        // Derives the birth date automatically whenever a valid ID number is entered.
        patient_id_number.addTextChangedListener(textIdcdWatcher);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activityUI == this) {
            activityUI = null;
        }
    }

    /**
     * Prefills the form only when the caller passes a patientInfo extra; without it the form keeps
     * the defaults from initWidget. The equBind list is read only when patientInfo is present.
     */
    @Override
    protected void initData() {
        super.initData();
        //这是实现传值的方法
        Intent intent = getIntent();
        //获取在上个Activity中传过来的值
        UserPatientInfo patientInfo = (UserPatientInfo) intent.getSerializableExtra("patientInfo");
        List<UserEquipmentBind> equBind = (List<UserEquipmentBind>)intent.getSerializableExtra("equBind");
        if (patientInfo != null) {
            patient_phone_number.setText(patientInfo.getFaccount());
            patient_name.setText(patientInfo.getFname());
            // Sex code 2 selects woman; any other value, including an empty one, selects man.
            if (!StringUtils.isTrimEmpty(patientInfo.getFsex()) && "2".equals(patientInfo.getFsex())) {
                r_woman.setChecked(true);
            }else {
                r_man.setChecked(true);
            }
            patient_id_number.setText(patientInfo.getFidcd());
            patient_age.setText(patientInfo.getFbdate());
            patient_addr.setText(patientInfo.getFaddress());

            patient_qinshu_name.setText(patientInfo.getFrelaName());
            patient_qinshu_phone_number.setText(patientInfo.getFrelaPhone());
            if (!StringUtils.isTrimEmpty(patientInfo.getFrelaType()) && NumUtil.isNum(patientInfo.getFrelaType())) {
                // The relation type from the intent is treated as 1-based, as in the phone lookup. A
                // non-numeric value is shown as text instead.
                patient_qinshu_rela.setSelectedIndex(Integer.parseInt(patientInfo.getFrelaType()) - 1);
            }else {
                patient_qinshu_rela.setText(patientInfo.getFrelaType());
            }
            // Each binding's type code picks the field for its serial number: 01 goes to the third
            // device field, 02 and 03 both go to the second, and 04 goes to the first. Other codes
            // are ignored, and when two bindings land in the same field the later one in the list
            // wins.
            if (equBind != null && equBind.size() > 0) {
                for (UserEquipmentBind equipmentBind: equBind) {
                    if ("01".equals(equipmentBind.getFEQU_TYPE())) {
                        patient_device_number3.setText(equipmentBind.getFSN());
                    }else if ("02".equals(equipmentBind.getFEQU_TYPE())) {
                        patient_device_number2.setText(equipmentBind.getFSN());
                    }else if ("03".equals(equipmentBind.getFEQU_TYPE())) {
                        patient_device_number2.setText(equipmentBind.getFSN());
                    }else if ("04".equals(equipmentBind.getFEQU_TYPE())) {
                        patient_device_number.setText(equipmentBind.getFSN());
                    }
                }
            }

        }
    }
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_getRondom:
                // Sending a code needs a non-blank number that passes the app's mobile check.
                // Otherwise a prompt is shown and nothing is sent.
                if (StringUtils.isTrimEmpty(patient_phone_number.getText().toString()) || !com.android.sqwsxms.utils.RegexUtils.checkMobile(patient_phone_number.getText().toString())) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.label_patient_prompt_41);
                    break;
                }
                // Starts a 60-second countdown on the button, ticking each second, before the
                // request is sent, so the countdown runs whatever the request's outcome.
                new MyCountDownTimer(60000L, 1000L, btn_getRondom, R.color.transparent,R.color.transparent).start();
                doSendVerifyCodePatient(patient_phone_number.getText().toString());
                break;
            case R.id.btn_save:
                //保存信息
                saveSignPatient();
                break;
            // The two date fields share one picker. intDate records which field gets the result,
            // and the picker opens at that field's current text.
            case R.id.layout_start_date:
                intDate = 2;
                customDatePicker.show(patient_start_time.getText().toString());
                break;
            case R.id.patient_age:
                intDate = 1;
                customDatePicker.show(patient_age.getText().toString());
                break;
            // Both scan entries run the same flow with request code 11002, so onActivityResult
            // tells a device code from a card code by the scanned content, not by which entry was
            // tapped. Without camera permission it asks for it with code 60 and returns, and
            // onRequestPermissionsResult then opens the scanner.
            case R.id.layout_scan:
                int pl = ContextCompat.checkSelfPermission(activityUI, Manifest.permission.CAMERA);
                if (pl != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activityUI, new String[]{Manifest.permission.CAMERA}, 60);
                    return;
                }
                Intent intent = new Intent(activityUI, CaptureActivity.class);
                startActivityForResult(intent,11002);
                break;
            case R.id.layout_scan_card:
                int podr = ContextCompat.checkSelfPermission(activityUI, Manifest.permission.CAMERA);
                if (podr != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activityUI, new String[]{Manifest.permission.CAMERA}, 60);
                    return;
                }
                Intent intents = new Intent(activityUI, CaptureActivity.class);
                startActivityForResult(intents,11002);
                break;
        }
    }


    /**
     * 输入监听：手机号合法时查询账号信息
     * @param editText 监听的输入框
     * @param type "phone" 或 "code"
     */
    private void  setButtonLoginEnable(EditText editText,String type) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if ("phone".equals(type)) {
                    if (com.android.sqwsxms.utils.RegexUtils.checkMobile(charSequence.toString())) {
                        getSignPatientByPhone(charSequence.toString());
                    }
                }else if ("code".equals(type)) {
                    if (charSequence.toString().length() >= 6) {

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * 保存模型对象
     */
    private void saveSignPatient() {
        try {
            if (StringUtils.isTrimEmpty(patient_phone_number.getText().toString())) {
                ToastSimple.show(DrpApplication.getInstance(), R.string.label_patient_prompt_41);
                return;
            }
            if (StringUtils.isTrimEmpty(patient_name.getText().toString())) {
                ToastSimple.show(DrpApplication.getInstance(), R.string.label_patient_prompt_44);
                return;
            }
            if (model == null) {
                return;
            }
            model.setFaccount( patient_phone_number.getText().toString());
            model.setFname( patient_name.getText().toString());
            model.setFidcd( patient_id_number.getText().toString());
            model.setFbdate(patient_age.getText().toString());
            model.setFaddress(patient_addr.getText().toString());
            model.setCardNo(health_card_number.getText().toString());
            // The device fields map across: the first device field goes to Fssbm4, the second to
            // Fssbm2 and the third to Fssbm3.
            model.setFssbm4( patient_device_number.getText().toString());
            model.setFssbm2(  patient_device_number2.getText().toString());
            model.setFssbm3( patient_device_number3.getText().toString());
            model.setFrelaName( patient_qinshu_name.getText().toString());
            model.setFrelaPhone( patient_qinshu_phone_number.getText().toString());
            model.setFrelaType(patient_qinshu_rela.getItemValueId());
            // The code check runs after the model fields are set, so a save blocked here still
            // leaves them updated in model.
            if (isNeed && StringUtils.isTrimEmpty(et_setRondom.getText().toString())) {
                ToastSimple.show(DrpApplication.getInstance(), R.string.label_patient_prompt_40);
                return;
            }
            // The code is sent even when it is not required, and it may then be empty.
            model.setVerCode( et_setRondom.getText().toString());
            model.setSendPatientID(AppManager.getUserId());
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean resultBean) {
                    // The code is compared as text, so a code of 1 matches whether the field holds
                    // a number or a string.
                    if ("1".equals(resultBean.code + "")) {
                        ToastSimple.show(DrpApplication.getInstance(), resultBean.desc);
                        AddFamilyActivity.this.finish();
                    } else {
                        ToastSimple.show(DrpApplication.getInstance(), resultBean.desc);
                    }
                }
            };
            FriendServiceApi.doSaveFamilyPatient(new OnSuccessAndFaultSub(mListener, this), MapBeanConvertUtil.java2Map(model));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 这是发送一个验证码
     */
    private void doSendVerifyCodePatient(String fphone ) {
        try {
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean resultBean) {
                    if ("1".equals(resultBean.code + "")) {
                        ToastSimple.show(DrpApplication.getInstance(), R.string.label_patient_prompt_39);
                    } else {
                        ToastSimple.show(DrpApplication.getInstance(), resultBean.desc);
                    }
                }
            };
            LoginServiceApi.doSendVerifyCode(new OnSuccessAndFaultSub(mListener, this), fphone, Constants.forg_code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 这是通过电话获取账号信息
     * @param fphone
     */
    private void getSignPatientByPhone(String fphone ) {
        try {
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<UserModel>>() {
                @Override
                public void onSuccess(BaseResultBean<UserModel> resultBean) {
                    if ("1".equals(resultBean.code + "")) {
                        UserModel userModel = resultBean.entity;
                        // Adding the signed-in user's own account is refused before any field is
                        // touched, and isNeed keeps its previous value.
                        if (userModel.getAccount() != null && AppManager.getUserAccount().equals(userModel.getAccount().getFaccount())) {
                            ToastSimple.show(DrpApplication.getInstance(), R.string.label_patient_prompt_33);
                            return;
                        }
                        if (userModel.getPatientInfo() != null) {
                            UserPatientInfo patientInfo = userModel.getPatientInfo();//患者信息
                            patient_name.setText(patientInfo.getFname());
                            if (!StringUtils.isTrimEmpty(patientInfo.getFsex()) && "2".equals(patientInfo.getFsex())) {
                                r_woman.setChecked(true);
                                // Sex code 2 checks woman and sets the model group to 2; anything
                                // else checks man and sets group 1.
                                model.setFgroup("2");
                            }else {
                                r_man.setChecked(true);
                                model.setFgroup("1");
                            }
                            patient_id_number.setText(patientInfo.getFidcd());
                            // Keeps only the date part of a date-time value; for example,
                            // "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd". A blank value is copied
                            // as it is.
                            if (!StringUtils.isTrimEmpty(patientInfo.getFbdate()) && patientInfo.getFbdate().split(" ").length > 0) {
                                patient_age.setText(patientInfo.getFbdate().split(" ")[0]);
                            }else {
                                patient_age.setText(patientInfo.getFbdate());
                            }

                            patient_addr.setText(patientInfo.getFaddress());
                            patient_qinshu_name.setText(patientInfo.getFrelaName());
                            patient_qinshu_phone_number.setText(patientInfo.getFrelaPhone());
                            // Unlike initData, a non-numeric relation type leaves the spinner
                            // unchanged here.
                            if (!StringUtils.isTrimEmpty(patientInfo.getFrelaType()) && NumUtil.isNumber(patientInfo.getFrelaType())) {
                                patient_qinshu_rela.setSelectedIndex(Integer.parseInt(patientInfo.getFrelaType()) - 1);
                            }
                            layout_rondom.setVisibility(View.GONE);
                            isNeed = false;//不需要填写验证码
                        }else { //需要填写验证码
                            layout_rondom.setVisibility(View.VISIBLE);
                            isNeed = true;//需要填写验证码
                            ToastSimple.show(DrpApplication.getInstance(), R.string.label_scan_3);
                        }
                    } else {
                        layout_rondom.setVisibility(View.VISIBLE);
                        isNeed = true;//需要填写验证码
                        ToastSimple.show(DrpApplication.getInstance(), resultBean.desc);
                    }
                }
            };
            FriendServiceApi.doGetUserModelByFaccount(new OnSuccessAndFaultSub(mListener, this), fphone);
        } catch (Exception e) {
            e.printStackTrace();
            layout_rondom.setVisibility(View.VISIBLE);
            isNeed = true;//需要填写验证码
        }
    }


    /**
     * When the camera request with code 60 is granted, opens the scanner directly with request
     * 11002, so the user does not need to tap again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 60) {
            if (permissions != null && permissions.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.CAMERA)) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            Intent intent = new Intent(activityUI, CaptureActivity.class);
                            startActivityForResult(intent,11002);
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles scanner results for request 11002. A result containing "mac=" is read as a device
     * address: line breaks and the marker are removed and the first 12 characters are grouped in
     * pairs. For example, "mac=A1B2C3D4E5F6" becomes "A1:B2:C3:D4:E5:F6" in the first device
     * field. Fewer than 12 characters throws inside the try and leaves the field unchanged. Any
     * other content is decoded with EncryptDES and shown as the health card number.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 11002 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String result = bundle.getString("qr_scan_result");
            // A blank scan shows a prompt and fills nothing.
            if (StringUtils.isTrimEmpty(result)) {
                ToastSimple.show(activityUI, activityUI.getString(R.string.label_scan_1));
                return;
            }
            //判断二维码是不是包含mac字符串
            if (result.contains("mac=")) {
                result = result.replace("\n","");
                try {
                    result = result.replace("mac=", "");
                    result = result.substring(0, 2) + ":" + result.substring(2, 4) + ":" + result.substring(4, 6) + ":" + result.substring(6, 8) + ":" + result.substring(8, 10) + ":" + result.substring(10, 12);
                    patient_device_number.setText(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                try {
                    result = EncryptDES.decode(result);
                    health_card_number.setText(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * After each edit, if the ID number matches the 15- or 18-character ID pattern, the birth date
     * taken from it replaces the birth date field, overriding a date picked or loaded earlier.
     * Blank or non-matching input leaves the field alone.
     */
    private TextWatcher textIdcdWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String idcdNumberStr = patient_id_number.getText().toString();
            if (!StringUtils.isTrimEmpty(idcdNumberStr)) {
                boolean isIdCard15 = RegexUtils.isIDCard15(idcdNumberStr);
                boolean isIdCard18 = RegexUtils.isIDCard18(idcdNumberStr);
                if (isIdCard15 || isIdCard18) {
                    String birthDay = SelfDefinedUtil.getBirthdayByIdCard(idcdNumberStr);
                    patient_age.setText(birthDay);
                }
            }
        }
    };

}
