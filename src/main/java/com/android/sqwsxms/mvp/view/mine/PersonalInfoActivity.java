/*
 * Shows and edits the signed-in user's profile: avatar, name, sex, ID number, birth date, height,
 * weight, waist in centimetres and in the second unit used by the waist pickers, step length and
 * relatives. initData fills each label view, its editor twin and a PersonalInfoModel from
 * AppManager and app preferences. Tapping the title-bar action first swaps every row into edit
 * mode, and the next tap validates and posts the model. Only a success code from the server writes
 * the values back to preferences and returns the screen to display mode. Number pickers keep
 * labels, editors, the model, the two waist units and the BMI text in step. A picked avatar is
 * shown at once and uploaded in onActivityResult.
 */
package com.android.sqwsxms.mvp.view.mine;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import cn.qqtheme.framework.picker.NumberPicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.http.api.LoginServiceApi;
import com.android.sqwsxms.http.api.PersonalInfoServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.PersonalInfoModel;
import com.android.sqwsxms.mvp.view.web.SingleWebHtmlActivity;
import com.android.sqwsxms.utils.CommonUtils;
import com.android.sqwsxms.utils.DateUtil;
import com.android.sqwsxms.utils.DensityUtil;
import com.android.sqwsxms.utils.MapBeanConvertUtil;
import com.android.sqwsxms.utils.SelfDefinedUtil;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.datepicker.CustomDatePicker;
import com.android.sqwsxms.widget.dialog.ConformDialog;
import com.android.sqwsxms.widget.popupwindow.TakePhotoPopupWindow;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Most rows come as a triple: a tv_ label for display mode, an et_ twin for edit mode and an iv_
 * indicator icon. setViewDisplay and setViewEdit switch between them only by changing visibility,
 * so both views of a row must be written whenever a value changes.
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to the current instance in initWidget and used as the Context for the confirm dialogs,
     * the relation OptionPicker, PictureSelector, toasts and the BMI detail intent.
     */
    private static PersonalInfoActivity activityUI;
    private static String TAG = PersonalInfoActivity.class.getSimpleName();
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_more)
    TextView tv_more;
    /**
     * Both the title-bar back button and the hardware back key read this value: when it is odd
     * they ask for confirmation before finishing, otherwise they finish at once.
     */
    private int flag = 0;
    /**
     * Set to 1 by setViewEdit at the same time as it expands the base-info section.
     */
    private int flag2 = 1;
    @BindView(R.id.image_user_bg)
    CircleImageView image_user_bg;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_idcd)
    TextView tv_idcd;
    @BindView(R.id.tv_necessary_idcd)
    TextView tv_necessary_idcd;
    @BindView(R.id.et_idcd)
    EditText et_idcd;
    @BindView(R.id.tv_bdate)
    TextView tv_bdate;
    @BindView(R.id.et_bdate)
    TextView et_bdate;
    @BindView(R.id.tv_height)
    TextView tv_height;
    @BindView(R.id.tv_necessary_height)
    TextView tv_necessary_height;
    @BindView(R.id.et_height)
    TextView et_height;
    @BindView(R.id.tv_weight)
    TextView tv_weight;
    @BindView(R.id.tv_necessary_weight)
    TextView tv_necessary_weight;
    @BindView(R.id.et_weight)
    TextView et_weight;
    @BindView(R.id.tv_waistline)
    TextView tv_waistline;
    @BindView(R.id.tv_necessary_waistline)
    TextView tv_necessary_waistline;
    @BindView(R.id.et_waistline)
    TextView et_waistline;
    @BindView(R.id.tv_waistline_inch)
    TextView tv_waistline_inch;
    @BindView(R.id.tv_necessary_waistline_inch)
    TextView tv_necessary_waistline_inch;
    @BindView(R.id.et_waistline_inch)
    TextView et_waistline_inch;
    @BindView(R.id.tv_step_length)
    TextView tv_step_length;
    @BindView(R.id.tv_necessary_step)
    TextView tv_necessary_step;
    @BindView(R.id.et_step_length)
    TextView et_step_length;
    @BindView(R.id.tv_relatives_name)
    TextView tv_relatives_name;
    @BindView(R.id.et_relatives_name)
    EditText et_relatives_name;
    @BindView(R.id.tv_relatives_phone)
    TextView tv_relatives_phone;
    @BindView(R.id.et_relatives_phone)
    EditText et_relatives_phone;
    @BindView(R.id.tv_relation_type)
    TextView tv_relation_type;
    @BindView(R.id.et_relation_type)
    TextView et_relation_type;
    @BindView(R.id.sex_choice)
    RadioGroup sex_choice;
    @BindView(R.id.radio_man)
    RadioButton radio_man;
    @BindView(R.id.radio_woman)
    RadioButton radio_woman;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.iv_name)
    ImageView iv_name;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.iv_address)
    ImageView iv_address;
    @BindView(R.id.iv_idcd)
    ImageView iv_idcd;
    @BindView(R.id.iv_bdate)
    ImageView iv_bdate;
    @BindView(R.id.iv_height)
    ImageView iv_height;
    @BindView(R.id.iv_weight)
    ImageView iv_weight;
    @BindView(R.id.iv_waistline)
    ImageView iv_waistline;
    @BindView(R.id.iv_waistline_inch)
    ImageView iv_waistline_inch;
    @BindView(R.id.iv_step_length)
    ImageView iv_step_length;
    @BindView(R.id.iv_relatives_name)
    ImageView iv_relatives_name;
    @BindView(R.id.iv_relatives_phone)
    ImageView iv_relatives_phone;
    @BindView(R.id.iv_relation_type)
    ImageView iv_relation_type;
    @BindView(R.id.iv_base_info)
    ImageView iv_base_info;
    @BindView(R.id.lv_personal_avatar)
    LinearLayout lv_personal_avatar;
    @BindView(R.id.lv_personal_name)
    LinearLayout lv_personal_name;
    @BindView(R.id.lv_personal_sex)
    LinearLayout lv_personal_sex;
    @BindView(R.id.lv_relation_type)
    LinearLayout lv_relation_type;
    @BindView(R.id.lv_height)
    LinearLayout lv_height;
    @BindView(R.id.lv_weight)
    LinearLayout lv_weight;
    @BindView(R.id.lv_waistline)
    LinearLayout lv_waistline;
    @BindView(R.id.lv_waistline_inch)
    LinearLayout lv_waistline_inch;
    @BindView(R.id.lv_step_length)
    LinearLayout lv_step_length;
    @BindView(R.id.layout_base_info)
    LinearLayout layout_base_info;
    @BindView(R.id.lv_personal_qrcode)
    LinearLayout lv_personal_qrcode;
    @BindView(R.id.iv_qr_code)
    ImageView iv_qr_code;
    @BindView(R.id.lv_personal_phone)
    LinearLayout lv_personal_phone;

    @BindView(R.id.lv_personal_weixin)
    LinearLayout lv_personal_weixin;
    @BindView(R.id.tv_bmi)
    TextView tv_bmi;
    @BindView(R.id.tv_bmi_detail)
    TextView tv_bmi_detail;
    @BindView(R.id.layout_bdate)
    LinearLayout layout_bdate;

    private PersonalInfoModel info;
    /**
     * Starting values for the pickers when the matching editor is blank: 160 cm height, 60 kg
     * weight, 80 cm waist and 70 cm step. The waist value also seeds the second waist unit as 80 /
     * 33.333332, about 2.4.
     */
    private static Long height=160l;
    private static Long weight=60l;
    private static Long waistline=80l;
    private static Long step=70l;
    private TakePhotoPopupWindow takePhotoPopupWindow;
    /**
     * Receives the file URI of cutcamera.png whenever one of the crop intent builders runs.
     */
    private Uri mCutUri;
    private CustomDatePicker customDatePicker;
    /**
     * yyyy-MM-dd formatter created in initData. It sets the date picker's upper bound, gives the
     * picker a start date when none is set, and parses the stored birth date to get an age for the
     * BMI page.
     */
    private SimpleDateFormat sdf;
    /**
     * Read from the launching intent in initData. When true, the required-field markers are shown
     * and savePersonalInfo insists on ID number, height, weight, waist and step.
     */
    private boolean is_bind_equip = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_personal_info2;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Must be assigned before any listener below can run, because those callbacks pass
        // activityUI as their Context.
        activityUI = this;
        /** 修改状态栏为全透明*/
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        tv_title.setText(R.string.personal_info);
        // tv_more is the title-bar action. It is bound to R.id.iv_more, which is the id onClick
        // switches on, and its text changes between Edit and Save as the mode flips.
        tv_more.setVisibility(View.VISIBLE);
        tv_more.setTextColor(getResources().getColor(R.color.app_main_color));
        tv_more.setText(R.string.btn_edit);
        // One shared listener serves every row. onClick tells the rows apart by view id, so a
        // newly registered row needs a matching case there.
        btn_back.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        lv_personal_avatar.setOnClickListener(this);
        lv_personal_name.setOnClickListener(this);
        lv_height.setOnClickListener(this);
        lv_weight.setOnClickListener(this);
        lv_waistline.setOnClickListener(this);
        lv_waistline_inch.setOnClickListener(this);
        lv_step_length.setOnClickListener(this);
        lv_personal_sex.setOnClickListener(this);
        lv_personal_qrcode.setOnClickListener(this);
        lv_personal_phone.setOnClickListener(this);
        lv_personal_weixin.setOnClickListener(this);
        layout_bdate.setOnClickListener(this);
        lv_relation_type.setOnClickListener(this);

        // The picker rows start disabled, so taps on them are ignored until setViewEdit enables
        // them. setViewDisplay disables them again after a successful save.
        layout_bdate.setEnabled(false);
        lv_height.setEnabled(false);
        lv_weight.setEnabled(false);
        lv_waistline.setEnabled(false);
        lv_waistline_inch.setEnabled(false);
        lv_step_length.setEnabled(false);
        lv_relation_type.setEnabled(false);
        tv_bmi_detail.setOnClickListener(this);
        // Underlines the BMI detail text so it reads as a link. Setting anti-alias afterwards
        // keeps the underlined glyphs smooth.
        tv_bmi_detail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_bmi_detail.getPaint().setAntiAlias(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // Loads the stored avatar into the circular image, with the bundled default image as
        // fallback.
        loadImage(image_user_bg, AppManager.getFavatar(), R.mipmap.avater_user_p);
        tv_name.setText(AppManager.getUserName());
        et_name.setText(AppManager.getUserName());
        tv_idcd.setText(DrpApplication.appPreferences.getString("user_idcd", ""));
        et_idcd.setText(DrpApplication.appPreferences.getString("user_idcd", ""));
        et_idcd.addTextChangedListener(textIdcdWatcher);
        // Masks the middle of the account, keeping the first three characters and everything from
        // index 7 on, so an 11-character account "abcdefghijk" shows as "abc****hijk". An account
        // shorter than seven characters makes substring throw.
        tv_phone.setText(AppManager.getUserAccount().substring(0, 3) + "****" + AppManager.getUserAccount().substring(7));
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Today's date, formatted once, becomes the latest date the birth-date picker allows.
        final String now = sdf.format(new Date());
        // The stored birth date is only copied into the views when it is non-blank, so a blank
        // value leaves the layout's own text in place.
        if (!StringUtils.isTrimEmpty(DrpApplication.appPreferences.getString("user_bdate", ""))) {
            tv_bdate.setText(DrpApplication.appPreferences.getString("user_bdate", ""));
            et_bdate.setText(DrpApplication.appPreferences.getString("user_bdate", ""));
        }
        // The handler writes to info, which is created a few lines below. This is safe because the
        // handler only runs on a later user pick, after initData has finished.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // Keeps only the text before the first space, so any time part the picker adds
                // never reaches the views or the model.
                tv_bdate.setText(time.split(" ")[0]);
                et_bdate.setText(time.split(" ")[0]);
                info.setFbdate(et_bdate.getText().toString());
            }
        }, "1900-01-01", now);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        // Lets the year, month and day wheels wrap around at their ends.
        customDatePicker.setIsLoop(true);
        // The model starts from the stored profile rather than an empty object, so fields the user
        // does not touch are saved back unchanged.
        info = new PersonalInfoModel();
        info.setFid(AppManager.getUserId());
        info.setFname(AppManager.getUserName());
        // Sex codes are "1" and "2", with "1" used when nothing is stored.
        info.setFsex(DrpApplication.appPreferences.getString("user_sex", "1"));
        info.setFidcd(DrpApplication.appPreferences.getString("user_idcd", ""));
        info.setFbdate(DrpApplication.appPreferences.getString("user_bdate", ""));
        info.setFbodyHeight(DrpApplication.appPreferences.getString("user_height", ""));
        info.setFbodyWeight(DrpApplication.appPreferences.getString("user_weight", ""));
        info.setFbodyWaistline(DrpApplication.appPreferences.getString("user_waist", ""));
        info.setFbodyStep(DrpApplication.appPreferences.getString("user_step", ""));
        // Any stored code other than "2", including an unknown one, is labelled with the prompt
        // used for code "1".
        tv_sex.setText("2".equals(DrpApplication.appPreferences.getString("user_sex", "1"))
                ? getString(R.string.label_patient_prompt_23) : getString(R.string.label_patient_prompt_22));
        // An unknown stored code checks neither radio button, but the model is still normalised to
        // "1".
        if ("2".equals(DrpApplication.appPreferences.getString("user_sex", "1"))) {
            radio_woman.setChecked(true);
        } else if ("1".equals(DrpApplication.appPreferences.getString("user_sex", "1"))) {
            radio_man.setChecked(true);
        } else {
            info.setFsex("1");
        }
        tv_height.setText(DrpApplication.appPreferences.getString("user_height", ""));
        et_height.setText(DrpApplication.appPreferences.getString("user_height", ""));
        tv_weight.setText(DrpApplication.appPreferences.getString("user_weight", ""));
        et_weight.setText(DrpApplication.appPreferences.getString("user_weight", ""));
        tv_step_length.setText(DrpApplication.appPreferences.getString("user_step", ""));
        et_step_length.setText(DrpApplication.appPreferences.getString("user_step", ""));
        tv_waistline.setText(DrpApplication.appPreferences.getString("user_waist", ""));
        et_waistline.setText(DrpApplication.appPreferences.getString("user_waist", ""));
        // 80 is the fallback waist, but the text it yields is only shown in the non-empty branch
        // below.
        int number = 80;
        if (!StringUtils.isTrimEmpty(info.getFbodyWaist())) {
            number = Integer.parseInt(info.getFbodyWaist().toString());
        }
        // 厘米换算为尺
        float wl = number / 33.333332f + 0.0f;
        // Example: a stored waist of 80 cm gives 80 / 33.333332 = 2.4, formatted as "2.4", and 100
        // cm gives "3.0". The ".0" pattern keeps exactly one decimal place and rounds half-even.
        DecimalFormat df = new DecimalFormat(".0");
        if (!StringUtils.isTrimEmpty(info.getFbodyWaist())) {
            // A waist under about 33 cm works out below 1.0. For example, 20 cm gives 0.6, which
            // is shown as "1.0", the lowest value the second-unit picker offers.
            if (wl < 1.0f) {
                tv_waistline_inch.setText("1.0");
                et_waistline_inch.setText("1.0");
            } else {
                tv_waistline_inch.setText(df.format(wl));
                et_waistline_inch.setText(df.format(wl));
            }
        } else {
            // Without a stored waist the second-unit editor is cleared, so its picker later falls
            // back to the 80 cm default.
            et_waistline_inch.setText(null);
        }
        // The listener is attached only after the radio button is set from preferences, so that
        // first setChecked does not fire it. It then keeps info's sex code in step with the user's
        // taps.
        sex_choice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_man) {
                    info.setFsex("1");
                } else if (checkedId == R.id.radio_woman) {
                    info.setFsex("2");
                }
            }
        });
        // When the ID editor loses focus with any text in it, the birth-date editor is overwritten
        // using CommonUtils. Unlike textIdcdWatcher, this path does not check the ID format and
        // does not update tv_bdate.
        et_idcd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String fidcd = et_idcd.getText().toString();

                if (!hasFocus) { // 失去焦点时根据身份证号更新出生日期
                    if (!StringUtils.isTrimEmpty(fidcd)) {
                        fidcd = CommonUtils.getBirthdayByIdCard(fidcd);
                        et_bdate.setText(fidcd);
                    }
                }
            }
        });
        // The launching screen passes this extra to make the body measurements and ID number
        // compulsory.
        is_bind_equip = getIntent().getBooleanExtra("is_bind_equip", false);
        if (is_bind_equip) {
            tv_necessary_idcd.setVisibility(View.VISIBLE);
            tv_necessary_height.setVisibility(View.VISIBLE);
            tv_necessary_weight.setVisibility(View.VISIBLE);
            tv_necessary_waistline.setVisibility(View.VISIBLE);
            tv_necessary_waistline_inch.setVisibility(View.VISIBLE);
            tv_necessary_step.setVisibility(View.VISIBLE);
        }
        // The first BMI comes from the preloaded height and weight, so it is blank until both are
        // stored.
        tv_bmi.setText(calculateBMI(et_height.getText().toString(), et_weight.getText().toString()));
    }
    /**
     * As a field initialiser it is assigned while the activity is constructed, so it already
     * exists when initData registers it on et_idcd.
     */
    private TextWatcher textIdcdWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            String idcdNumberStr = et_idcd.getText().toString();
            // Only a complete 15- or 18-character ID that passes the RegexUtils checks derives a
            // birth date. Partial input while typing leaves the birth date alone.
            if (!StringUtils.isTrimEmpty(idcdNumberStr)
                    && (RegexUtils.isIDCard15(idcdNumberStr) || RegexUtils.isIDCard18(idcdNumberStr))) {
                String birthDay = SelfDefinedUtil.getBirthdayByIdCard(idcdNumberStr);
                tv_bdate.setText(birthDay);
                et_bdate.setText(birthDay);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_personal_avatar:
                // Despite the name, showPop opens the PictureSelector gallery. The chosen image
                // comes back through onActivityResult.
                showPop();
                break;
            case R.id.lv_personal_qrcode:
                // Opens the QR card screen and passes the name and account as extras.
                Intent int_qr_code = new Intent(this, MyQrCodeCardActivity.class);
                int_qr_code.putExtra("user_name", AppManager.getUserName());
                int_qr_code.putExtra("user_account", AppManager.getUserAccount());
                startActivity(int_qr_code);
                break;
            //点击弹出身高选择框
            case R.id.lv_height:
                // A new NumberPicker is built on every tap and stored in the shared picker field.
                // Its listener closes over this activity, so it updates the current views.
                picker = new NumberPicker(this);
                picker.setItemWidth(100);
                picker.setCycleDisable(false);//不禁用循环
                picker.setOffset(3);//偏移量
                picker.setTitleText(getString(R.string.guide_label_height));
                // Heights run from 60 to 230 cm in steps of 1. A blank editor starts the wheel at
                // 160. Otherwise the editor text must parse as an int, and picker output always
                // does.
                picker.setRange(60, 230, 1);
                picker.setSelectedItem(StringUtils.isTrimEmpty(et_height.getText().toString())
                        ? height.intValue() : Integer.parseInt(et_height.getText().toString()));
                picker.setLabel(getString(R.string.guide_label_cm));
                picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    public void onNumberPicked(int index, Number item) {
                        // The label, the editor and the model are all updated so the value
                        // survives the switch back to display mode. The BMI is then recalculated
                        // from the editors.
                        tv_height.setText(String.valueOf(item.intValue()));
                        et_height.setText(String.valueOf(item.intValue()));
                        info.setFbodyHeight(String.valueOf(item.intValue()));
                        tv_bmi.setText(calculateBMI(et_height.getText().toString(), et_weight.getText().toString()));
                    }
                });
                picker.show();
                break;
            //点击弹出体重选择框
            case R.id.lv_weight:
                picker = new NumberPicker(this);
                picker.setItemWidth(100);
                picker.setCycleDisable(false);//不禁用循环
                picker.setOffset(3);//偏移量
                picker.setTitleText(getString(R.string.guide_label_weight));
                // Weights run from 35 to 150 kg in steps of 0.5. String.valueOf on the float
                // stores text such as "60.5" or "60.0", which parseFloat reads back on the next
                // tap.
                picker.setRange(35.0, 150.0, 0.5);
                picker.setSelectedItem(StringUtils.isTrimEmpty(et_weight.getText().toString())
                        ? weight.floatValue() : Float.parseFloat(et_weight.getText().toString()));
                picker.setLabel(getString(R.string.guide_label_kg));
                picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    public void onNumberPicked(int index, Number item) {
                        tv_weight.setText(String.valueOf(item.floatValue()));
                        et_weight.setText(String.valueOf(item.floatValue()));
                        info.setFbodyWeight(String.valueOf(item.floatValue()));
                        // Any weight change refreshes the BMI, just as a height change does.
                        tv_bmi.setText(calculateBMI(et_height.getText().toString(), et_weight.getText().toString()));
                    }
                });
                picker.show();
                break;
            //点击弹出腰围选择框
            case R.id.lv_waistline:
                picker = new NumberPicker(this);
                picker.setItemWidth(100);
                picker.setCycleDisable(false);//不禁用循环
                picker.setOffset(3);//偏移量
                picker.setTitleText(getString(R.string.guide_label_waistline_cm));
                // Waist in centimetres, from 33 to 166 in steps of 1, starting at 80 when blank.
                picker.setRange(33, 166, 1);
                picker.setSelectedItem(StringUtils.isTrimEmpty(et_waistline.getText().toString())
                        ? waistline.intValue() : Integer.parseInt(et_waistline.getText().toString()));
                picker.setLabel(getString(R.string.guide_label_cm));
                picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    public void onNumberPicked(int index, Number item) {
                        tv_waistline.setText(String.valueOf(item.intValue()));
                        et_waistline.setText(String.valueOf(item.intValue()));

                        int num = item.intValue();
                        // Uses the same conversion and the same clamp at 1.0 as initData, so a
                        // waist picked here shows the same second-unit text as a stored one. For
                        // example, 90 cm gives "2.7".
                        float wl = num / 33.333332f + 0.0f;
                        DecimalFormat df = new DecimalFormat(".0");
                        if (wl < 1.0f) {
                            tv_waistline_inch.setText("1.0");
                            et_waistline_inch.setText("1.0");
                        } else {
                            tv_waistline_inch.setText(df.format(wl));
                            et_waistline_inch.setText(df.format(wl));
                        }
                        // Only the centimetre value reaches the model. The second-unit text is
                        // derived from it and is never sent.
                        info.setFbodyWaistline(String.valueOf(item.intValue()));
                    }
                });
                picker.show();
                break;

            case R.id.lv_waistline_inch:
                picker = new NumberPicker(this);
                picker.setItemWidth(100);
                picker.setCycleDisable(false);//不禁用循环
                picker.setOffset(3);//偏移量
                picker.setTitleText(getString(R.string.guide_label_waistline_inch));
                // The second waist unit runs from 1.0 to 5.0 in steps of 0.1. This picker sets no
                // unit label.
                picker.setRange(1.0, 5.0, 0.1);
                // A blank editor starts at 80 / 33.333332, about 2.4, which is the same default as
                // the centimetre picker.
                picker.setSelectedItem(StringUtils.isTrimEmpty(et_waistline_inch.getText().toString())
                        ? waistline.longValue() / 33.333332f + 0.0f : Float.parseFloat(et_waistline_inch.getText().toString()));
                picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    public void onNumberPicked(int index, Number item) {
                        tv_waistline_inch.setText(String.valueOf(item.floatValue()));
                        et_waistline_inch.setText(String.valueOf(item.floatValue()));

                        // 尺换算为厘米
                        float tempFloat = item.floatValue();
                        // The reverse conversion, rounded to whole centimetres: 2.4 becomes
                        // 80.0000031 and then 80, 1.0 becomes 33, and 5.0 becomes 166.67 and then
                        // 167.
                        tempFloat = (float) (tempFloat * 33.3333333);
                        tv_waistline.setText(String.valueOf(Math.round(tempFloat)));
                        et_waistline.setText(String.valueOf(Math.round(tempFloat)));
                        // The rounded centimetre value is what the model stores, so both waist
                        // pickers save in centimetres.
                        info.setFbodyWaistline(String.valueOf(Math.round(tempFloat)));
                    }
                });
                picker.show();
                break;

            //点击弹出步长选择框
            case R.id.lv_step_length:
                picker = new NumberPicker(this);
                picker.setItemWidth(100);
                picker.setCycleDisable(false);//不禁用循环
                picker.setOffset(3);//偏移量
                picker.setTitleText(getString(R.string.guide_label_step_length));
                // Step length runs from 40 to 120 cm in steps of 1, starting at 70 when blank.
                picker.setRange(40, 120, 1);
                picker.setSelectedItem(StringUtils.isTrimEmpty(et_step_length.getText().toString())
                        ? step.intValue() : Integer.parseInt(et_step_length.getText().toString()));
                picker.setLabel(getString(R.string.guide_label_cm));
                picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    public void onNumberPicked(int index, Number item) {
                        tv_step_length.setText(String.valueOf(item.intValue()));
                        et_step_length.setText(String.valueOf(item.intValue()));
                        // The model takes the picker's Number through toString, while the views
                        // show its intValue.
                        info.setFbodyStep(item.toString());
                    }
                });
                picker.show();
                break;
            case R.id.lv_relation_type:
                // This local OptionPicker is named like the field. From here to the end of the
                // switch block it hides the NumberPicker field, which only the earlier cases use.
                OptionPicker picker = new OptionPicker(activityUI,
                        this.getResources().getStringArray(R.array.relation_arry));
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int position, String option) {
                        // The relation choice is shown in both views but not written into info
                        // here, so savePersonalInfo only sends what the model already holds.
                        tv_relation_type.setText(option);
                        et_relation_type.setText(option);
                    }
                });
                picker.show();
                break;
            case R.id.iv_more:
                // flag is the mode toggle, 0 or 1. The first tap sets 1 and opens edit mode, and the
                // next tap tries to save. flag stays 1 until the server accepts the save, so a
                // validation toast or rejection keeps edit mode.
                if (flag == 1) {
                    savePersonalInfo();
                } else {
                    flag = 1;
                    setViewEdit();
                }
                break;

            case R.id.et_bdate:
                // The date picker opens on the current label date, or on today when the label is
                // blank.
                customDatePicker.show(StringUtils.isTrimEmpty(tv_bdate.getText().toString())
                        ? sdf.format(new Date()) : tv_bdate.getText().toString());
                break;
            case R.id.layout_bdate:
                customDatePicker.show(StringUtils.isTrimEmpty(tv_bdate.getText().toString())
                        ? sdf.format(new Date()) : tv_bdate.getText().toString());
                break;
            case R.id.btn_back:
                // flag only ever holds 0 or 1, so an even value means display mode and the screen
                // can close without asking.
                if (flag % 2 == 0) {
                    finish();
                } else {
                    // In edit mode the user must confirm before leaving. "Yes" dismisses the
                    // dialog and finishes the activity, discarding any unsaved edits; "No" only
                    // dismisses the dialog.
                    ConformDialog.Builder builder = new ConformDialog.Builder(activityUI);
                    builder.setMessage(R.string.personal_data_label_59);
                    builder.setTitle(R.string.label_prompt);
                    builder.setPositiveButton(R.string.btn_yes,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });

                    builder.setNegativeButton(R.string.btn_no,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
                break;
            case R.id.tv_bmi_detail:
                // The BMI page needs a weight, a height and a birth date. The first two are read
                // from the editors and the birth date from the model, so one missing value only
                // shows a toast.
                if (StringUtils.isTrimEmpty(et_weight.getText().toString())
                        || StringUtils.isTrimEmpty(et_height.getText().toString())
                        || StringUtils.isTrimEmpty(info.getFbdate())) {
                    ToastSimple.show(activityUI, "请选择身高、体重、年龄");
                } else {
                    Intent intent = new Intent(activityUI, SingleWebHtmlActivity.class);
                    intent.putExtra("url", "http://www.health.example:8804/myHealth/tobmi");
                    try {
                        // Age is worked out from the model's birth date parsed with sdf. If
                        // parsing fails, the exception is printed and the intent is sent without
                        // an age extra.
                        intent.putExtra("age", DateUtil.getAge(sdf.parse(info.getFbdate())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Sex is sent as the model's code "1" or "2", and weight and height as the raw
                    // editor text.
                    intent.putExtra("sex", info.getFsex());
                    intent.putExtra("weight", et_weight.getText().toString());
                    intent.putExtra("height", et_height.getText().toString());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the title-bar back button. Returning true
        // consumes the key so the default back handling does not close the screen behind the
        // dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (flag % 2 == 0) {
                finish();
            } else {
                ConformDialog.Builder builder = new ConformDialog.Builder(activityUI);
                builder.setMessage(R.string.personal_data_label_59);
                builder.setTitle(R.string.label_prompt);
                builder.setPositiveButton(R.string.btn_yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });

                builder.setNegativeButton(R.string.btn_no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }
            return true;
        }
        // Every other key is left to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only the success branch of savePersonalInfo calls this. It shows every label, hides the
     * editors and disables the picker rows again.
     */
    private void setViewDisplay() {
        tv_more.setText(R.string.btn_edit);

        tv_name.setVisibility(View.VISIBLE);
        et_name.setVisibility(View.GONE);
        iv_name.setVisibility(View.GONE);

        tv_height.setVisibility(View.VISIBLE);
        et_height.setVisibility(View.GONE);
        // The measurement icons stay INVISIBLE in both modes, so they keep their space and the
        // rows do not shift when the mode changes.
        iv_height.setVisibility(View.INVISIBLE);

        tv_weight.setVisibility(View.VISIBLE);
        et_weight.setVisibility(View.GONE);
        iv_weight.setVisibility(View.INVISIBLE);

        tv_waistline.setVisibility(View.VISIBLE);
        et_waistline.setVisibility(View.GONE);
        iv_waistline.setVisibility(View.INVISIBLE);

        tv_waistline_inch.setVisibility(View.VISIBLE);
        et_waistline_inch.setVisibility(View.GONE);
        iv_waistline_inch.setVisibility(View.INVISIBLE);

        tv_step_length.setVisibility(View.VISIBLE);
        et_step_length.setVisibility(View.GONE);
        iv_step_length.setVisibility(View.INVISIBLE);

        tv_sex.setVisibility(View.VISIBLE);
        sex_choice.setVisibility(View.GONE);
        iv_sex.setVisibility(View.GONE);

        // The ID row changes mode only when CommonUtils allows a change for the stored
        // organisation code and ID. Otherwise it keeps whatever visibility it already has.
        if (CommonUtils.isCanChangeIDNumber(
                DrpApplication.appPreferences.getString("user_org_code", ""),
                DrpApplication.appPreferences.getString("user_idcd", ""))) {

            tv_idcd.setVisibility(View.VISIBLE);
            et_idcd.setVisibility(View.GONE);
            iv_idcd.setVisibility(View.GONE);
        }

        tv_address.setVisibility(View.VISIBLE);
        et_address.setVisibility(View.GONE);
        iv_address.setVisibility(View.GONE);

        tv_relatives_name.setVisibility(View.VISIBLE);
        et_relatives_name.setVisibility(View.GONE);
        iv_relatives_name.setVisibility(View.GONE);

        tv_relatives_phone.setVisibility(View.VISIBLE);
        et_relatives_phone.setVisibility(View.GONE);
        iv_relatives_phone.setVisibility(View.GONE);

        tv_relation_type.setVisibility(View.VISIBLE);
        et_relation_type.setVisibility(View.GONE);
        iv_relation_type.setVisibility(View.GONE);

        tv_bdate.setVisibility(View.VISIBLE);
        et_bdate.setVisibility(View.GONE);
        iv_bdate.setVisibility(View.GONE);

        // Disabling the rows here is what stops the pickers from opening in display mode.
        layout_bdate.setEnabled(false);
        lv_height.setEnabled(false);
        lv_weight.setEnabled(false);
        lv_waistline.setEnabled(false);
        lv_waistline_inch.setEnabled(false);
        lv_step_length.setEnabled(false);
        lv_relation_type.setEnabled(false);
    }

    private void setViewEdit() {
        // Swapping the action text to Save matches the flag = 1 set in onClick just before this
        // call.
        tv_more.setText(R.string.btn_save);

        tv_name.setVisibility(View.GONE);
        et_name.setVisibility(View.VISIBLE);
        iv_name.setVisibility(View.VISIBLE);

        tv_height.setVisibility(View.GONE);
        et_height.setVisibility(View.VISIBLE);
        iv_height.setVisibility(View.INVISIBLE);

        tv_weight.setVisibility(View.GONE);
        et_weight.setVisibility(View.VISIBLE);
        iv_weight.setVisibility(View.INVISIBLE);

        tv_waistline.setVisibility(View.GONE);
        et_waistline.setVisibility(View.VISIBLE);
        iv_waistline.setVisibility(View.INVISIBLE);

        tv_waistline_inch.setVisibility(View.GONE);
        et_waistline_inch.setVisibility(View.VISIBLE);
        iv_waistline_inch.setVisibility(View.INVISIBLE);

        tv_step_length.setVisibility(View.GONE);
        et_step_length.setVisibility(View.VISIBLE);
        iv_step_length.setVisibility(View.INVISIBLE);

        tv_sex.setVisibility(View.GONE);
        sex_choice.setVisibility(View.VISIBLE);
        iv_sex.setVisibility(View.VISIBLE);

        // Uses the same permission check as setViewDisplay, so a user who may not change the ID
        // never gets the ID editor.
        if (CommonUtils.isCanChangeIDNumber(
                DrpApplication.appPreferences.getString("user_org_code", ""),
                DrpApplication.appPreferences.getString("user_idcd", ""))) {

            tv_idcd.setVisibility(View.GONE);
            et_idcd.setVisibility(View.VISIBLE);
            iv_idcd.setVisibility(View.VISIBLE);
        }

        tv_address.setVisibility(View.GONE);
        et_address.setVisibility(View.VISIBLE);
        iv_address.setVisibility(View.VISIBLE);

        tv_relatives_name.setVisibility(View.GONE);
        et_relatives_name.setVisibility(View.VISIBLE);
        iv_relatives_name.setVisibility(View.VISIBLE);

        tv_relatives_phone.setVisibility(View.GONE);
        et_relatives_phone.setVisibility(View.VISIBLE);
        iv_relatives_phone.setVisibility(View.VISIBLE);

        tv_relation_type.setVisibility(View.GONE);
        et_relation_type.setVisibility(View.VISIBLE);
        iv_relation_type.setVisibility(View.VISIBLE);

        tv_bdate.setVisibility(View.GONE);
        et_bdate.setVisibility(View.VISIBLE);
        iv_bdate.setVisibility(View.VISIBLE);
        // Enabling these rows is what lets their taps reach the picker cases in onClick.
        layout_bdate.setEnabled(true);
        lv_height.setEnabled(true);
        lv_weight.setEnabled(true);
        lv_waistline.setEnabled(true);
        lv_waistline_inch.setEnabled(true);
        lv_step_length.setEnabled(true);
        lv_relation_type.setEnabled(true);
        // 编辑时展开基本信息
        flag2 = 1;
        // Edit mode always expands the base-info section and sets the expanded-arrow icon, so
        // every editor is visible while editing.
        layout_base_info.setVisibility(View.VISIBLE);
        iv_base_info.setImageResource(R.mipmap.icon_expand_v);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Request code 2 is the storage permission asked for by the album button in itemsOnClick.
        // When it is granted, the system content picker opens for any image type, again under
        // request code 2.
        if (requestCode == 2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //调用相册的方法
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 2);//可以打开相册并选择图片
            }
        }
        // Request code 1 is the camera permission asked for by the take-photo button, and it leads
        // straight to cameraPic.
        if (requestCode == 1) {
            cameraPic();
        }
        // The base class still gets every permission result after the local handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks come back without RESULT_OK and are ignored.
        if (resultCode == RESULT_OK) {
            // CHOOSE_REQUEST is the code showPop passes to forResult, so only PictureSelector
            // results are handled here.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                // Single selection mode returns at most one item, so the first element is the
                // chosen image.
                if (images != null && images.size() > 0) {
                    LocalMedia media = images.get(0);
                    String path = "";
                    // The image path is chosen in this order: a cropped but uncompressed image
                    // uses its crop path, any compressed image uses its compressed path, and
                    // otherwise the original path is used.
                    if (media.isCut() && !media.isCompressed()) {
                        // 裁剪过
                        path = media.getCutPath();
                    } else if (media.isCompressed() || media.isCut() && media.isCompressed()) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        path = media.getCompressPath();
                    } else {
                        // 原图
                        path = media.getPath();
                    }
                    if (media.isCompressed()) {
                        // Integer division gives whole kilobytes, so a 153,600-byte file logs as
                        // 150k.
                        Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                        Log.i("压缩地址::", media.getCompressPath());
                    }
                    Log.i("原图地址::", media.getPath());
                    if (media.isCut()) {
                        Log.i("裁剪地址::", media.getCutPath());
                    }
                    // centerCrop fills the circular view. The colour placeholder shows while
                    // loading, and DiskCacheStrategy.ALL caches both the source and the
                    // transformed image.
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.color.color_f6)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(this).load(path).apply(options).into(image_user_bg);
                    // The upload body is built from the same final image path that is shown.
                    File file = new File(path);
                    // The whole file is sent as a raw octet-stream body. The user id goes
                    // separately, in the map built in uploadPhote.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    uploadPhote(requestBody);
                }
            }
        }
    }

    /*
拍照进行裁剪
 */
    @NonNull
    private Intent CutForPhoto(Uri uri) {
        // Builds a system crop intent for a given URI, asking for a 1:1 crop scaled to 200 dp
        // square and written to cutcamera.png. If creating the file throws IOException, the
        // exception is printed and null is returned.
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            //设置裁剪之后的图片路径文件
            File cutfile = new File(Environment.getExternalStorageDirectory().getPath(),
                    "cutcamera.png");

            // The output file is deleted and created fresh so the crop result never mixes with an
            // earlier one.
            if (cutfile.exists()) { //如果已经存在，则先删除
                cutfile.delete();
            }
            cutfile.createNewFile();
            //初始化 uri
            Uri imageUri = uri; //返回来的 uri
            Log.d(TAG, "CutForPhoto: " + cutfile);
            // The output goes to a plain file URI in the external storage root, and mCutUri keeps
            // that URI.
            Uri outputUri = Uri.fromFile(cutfile);
            mCutUri = outputUri;
            Log.d(TAG, "mCameraUri: " + mCutUri);
            intent.putExtra("crop", true);

            // 裁剪宽高比  若不限制裁剪时能够自定义宽高比，可不设置
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);

            // 裁剪区域的宽度和高度 ， 若不限制裁剪区域，可不设置
            intent.putExtra("outputX", DensityUtil.dip2px(200));
            intent.putExtra("outputY", DensityUtil.dip2px(200));

            // "return-data" false asks the cropper to write to EXTRA_OUTPUT rather than return a
            // bitmap in the result intent.
            intent.putExtra("scale", true);
            //将剪切的图片保存到目标 Uri 中
            intent.putExtra("return-data", false);
            if (imageUri != null) {
                intent.setDataAndType(imageUri, "image/*");
            }
            if (outputUri != null) {
                //输出地址
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            }

            intent.putExtra("noFaceDetection", true); //不启用人脸识别
            // Asks the cropper for JPEG output, even though the target file name ends in .png.
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            return intent;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /*
从相机进行裁剪
 */
    @NonNull
    private Intent CutForCamera(String camerapath, String imgname) {
        // Same crop intent as CutForPhoto, but the source is a file given as a directory and a
        // name, turned into a URI to suit the platform version.
        try {
            File cutfile = new File(Environment.getExternalStorageDirectory().getPath()
                    , "cutcamera.png");
            if (cutfile.exists()) { //如果已经存在，则先删除
                cutfile.delete();
            }
            cutfile.createNewFile();
            //调用系统裁剪
            Intent intent = new Intent("com.android.camera.action.CROP");
            Uri imageuri;
            //输入 图片
            File camerafile = new File(camerapath, imgname); //传过来的二级目录和文件名
            // From API 24 on, passing a file URI to another app throws FileUriExposedException.
            // The FileProvider content URI and the read-grant flag give the cropper temporary read
            // access instead.
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //给目标应用一个临时授权
                imageuri = FileProvider.getUriForFile(this, "com.android.sqws.provider", camerafile);
            } else {
                imageuri = Uri.fromFile(camerafile);
            }

            //输出图片
            Uri outputUri = Uri.fromFile(cutfile);
            mCutUri = outputUri;
            intent.putExtra("crop", true);
            // 裁剪宽高比  若不限制裁剪时能够自定义宽高比，可不设置
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", DensityUtil.dip2px(200)); //200dp
            intent.putExtra("outputY", DensityUtil.dip2px(200));
            intent.putExtra("scale", true);
            //将剪切的图片保存到目标 Uri 中
            intent.putExtra("return-data", false);
            if (imageuri != null) {
                intent.setDataAndType(imageuri, "image/*");
            }
            if (outputUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            }
            intent.putExtra("noFaceDetection", true); //不启用人脸识别
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            return intent;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /*
调用相机拍照
 */
    private void cameraPic() {
        // The photo target is output.png in the app's external cache directory, deleted and
        // recreated before each capture. Errors there are only printed.
        File outputfile = new File(getExternalCacheDir(), "output.png");

        try {
            if (outputfile.exists()) { //如果文件存在，则删除
                outputfile.delete();
            }
            outputfile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri imageuri; //拿到文件的 uri 地址
        // The camera app receives a FileProvider content URI on API 24 and above, and a plain file
        // URI before that, for the same FileUriExposedException reason as in CutForCamera.
        if (Build.VERSION.SDK_INT >= 24) {
            //     7.0 以上的系统，
            //参数 1：上下文对象 参数 2：任意字符串(***..provider)参数 3：文件对象
            imageuri = FileProvider.getUriForFile(this, "com.android.sqws.provider", outputfile);
        } else {
            imageuri = Uri.fromFile(outputfile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //安排一个拍照的意图
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageuri);
        // The capture result comes back under request code 1.
        startActivityForResult(intent, 1);
    }

    /**
     * Opens the gallery for one image, cropped to a circle at 1:1 and compressed when over 100 KB.
     * The result arrives in onActivityResult under PictureConfig.CHOOSE_REQUEST, which must match the check
     * there.
     */
    private void showPop() {
        // 进入相册
        PictureSelector.create(activityUI)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// int 裁剪比例
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .rotateEnabled(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * 上传个人头像
     *
     * @param requestBody
     */
    private void uploadPhote(RequestBody requestBody) {
        try {
            // The listener only reads resultBean.code, desc and entity. entity.toString() is taken
            // to be the new avatar address.
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean resultBean) {
                    // Concatenating with "" turns the code into text whatever its type, so a
                    // numeric 1 and a string "1" both count as success.
                    if ("1".equals("" + resultBean.code)) {
                        // The new avatar is saved to preferences, and the same value is pushed to
                        // the IM profile image through TIMFriendshipManager. Both outcomes of that
                        // push are only logged.
                        DrpApplication.appPreferences.put("user_avatar", resultBean.entity.toString());
                        HashMap<String, Object> profileMap = new HashMap<>();
                        profileMap.put("Tag_Profile_IM_Image", resultBean.entity.toString());
                        TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                Log.e(TAG, "modifySelfProfile failed: " + code + " desc" + desc);
                            }

                            @Override
                            public void onSuccess() {
                                Log.e(TAG, "modifySelfProfile success");
                            }
                        });
                    }
                    // The server's message is shown whether or not the upload succeeded.
                    ToastSimple.show(DrpApplication.getInstance(), resultBean.desc);
                }
            };
            Map<String, String> usermaps = new HashMap<>();
            // The upload request is keyed by the signed-in user's id.
            usermaps.put("userId", AppManager.getUserId());
            PersonalInfoServiceApi.doUploadPhoto(new OnSuccessAndFaultSub(mListener, this), usermaps, requestBody);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 修改 个人信息
     */
    private void savePersonalInfo() {
        // Checks run in this order: name, then ID format, then the extra required fields. The
        // first failure shows a toast and returns, leaving the screen in edit mode with flag still
        // 1.
        if (StringUtils.isTrimEmpty(et_name.getText().toString())) {
            ToastSimple.show(DrpApplication.getInstance(), R.string.guide_label_inout_name);
            return;
        }
        info.setFname(et_name.getText().toString());
        /** 当身份证变更时更新出生日期到界面*/
        String idcdNumberStr = et_idcd.getText().toString();
        // A blank ID skips the format check, so it only fails later when is_bind_equip makes it
        // required.
        if (!StringUtils.isTrimEmpty(idcdNumberStr)) {
            if (RegexUtils.isIDCard15(idcdNumberStr) || RegexUtils.isIDCard18(idcdNumberStr)) {
                // Deriving the birth date here, before info.setFbdate reads et_bdate below, means
                // a valid ID always decides the birth date that gets saved.
                String birthDay = SelfDefinedUtil.getBirthdayByIdCard(idcdNumberStr);
                tv_bdate.setText(birthDay);
                et_bdate.setText(birthDay);
            } else {
                ToastSimple.show(DrpApplication.getInstance(), R.string.label_patient_prompt_37);
                // Moving focus to the ID editor points the user at the field that failed.
                et_idcd.requestFocus();
                return;
            }
        }
        // For device binding, the ID and four body measures are also required. The measures are
        // read from the model, which the pickers update, rather than from the views.
        if (is_bind_equip) {
            if (StringUtils.isTrimEmpty(idcdNumberStr)) {
                ToastSimple.show(DrpApplication.getInstance(), R.string.guide_label_input_idcd);
                return;
            }
            if (StringUtils.isTrimEmpty(info.getFbodyHeight())) {
                ToastSimple.show(DrpApplication.getInstance(), "请您输入身高");
                return;
            }
            if (StringUtils.isTrimEmpty(info.getFbodyWeight())) {
                ToastSimple.show(DrpApplication.getInstance(), "请您输入体重");
                return;
            }
            if (StringUtils.isTrimEmpty(info.getFbodyWaist())) {
                ToastSimple.show(DrpApplication.getInstance(), "请您输入腰围");
                return;
            }
            if (StringUtils.isTrimEmpty(info.getFbodyStep())) {
                ToastSimple.show(DrpApplication.getInstance(), "请您输入步长");
                return;
            }
        }
        // The model's ID and birth date come from the editors at save time. The other fields were
        // written into info as the user changed them.
        info.setFidcd(et_idcd.getText().toString());
        info.setFbdate(et_bdate.getText().toString());
        try {
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean resultBean) {
                    // The same success rule as the avatar upload applies: the code, turned into
                    // text, must equal "1".
                    if ("1".equals("" + resultBean.code)) {
                        // Leaving edit mode and resetting flag only happen here, so a rejected
                        // save keeps the editors open.
                        setViewDisplay();
                        flag = 0;
                        // Preferences are written only after the server accepts the save, so the
                        // next initData starts from the saved profile.
                        DrpApplication.appPreferences.put("user_name", info.getFname());
                        DrpApplication.appPreferences.put("user_sex", info.getFsex());
                        DrpApplication.appPreferences.put("user_idcd", info.getFidcd());
                        DrpApplication.appPreferences.put("user_bdate", info.getFbdate());
                        DrpApplication.appPreferences.put("user_waist", info.getFbodyWaist());
                        DrpApplication.appPreferences.put("user_height", info.getFbodyHeight());
                        DrpApplication.appPreferences.put("user_weight", info.getFbodyWeight());
                        DrpApplication.appPreferences.put("user_step", info.getFbodyStep());
                        // The labels for sex, name and ID are refreshed from the model. Labels the
                        // pickers update were already written when the values were picked.
                        tv_sex.setText("2".equals(info.getFsex()) ? getString(R.string.label_patient_prompt_23) : getString(R.string.label_patient_prompt_22));
                        tv_name.setText(info.getFname());
                        tv_idcd.setText(info.getFidcd());
                        HashMap<String, Object> profileMap = new HashMap<>();
                        profileMap.put("Tag_Profile_IM_Nick", info.getFname());
                        // The new name is also pushed to the IM profile as the nickname. Failure
                        // is only logged and does not undo the save.
                        TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                Log.e(TAG, "modifySelfProfile failed: " + code + " desc" + desc);
                            }

                            @Override
                            public void onSuccess() {
                                Log.e(TAG, "modifySelfProfile success");
                            }
                        });
                    } else {
                        // A rejected save shows the server's message, and the screen stays in edit
                        // mode.
                        ToastSimple.show(DrpApplication.getInstance(), resultBean.desc);
                    }

                }
            };
            // The whole model is turned into a map by MapBeanConvertUtil and posted. Exceptions
            // thrown while building the request are caught and printed.
            LoginServiceApi.doSavePersonalInfo(new OnSuccessAndFaultSub(mListener, this), MapBeanConvertUtil.java2Map(info));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shared by all the numeric row pickers, and replaced on each tap.
     */
    NumberPicker picker;

    /**
     * Returns weight in kg divided by the square of height in metres, as text with one decimal
     * place. It returns "" when either value is blank, and non-numeric text makes parseFloat
     * throw.
     */
    private static String calculateBMI(String height, String weight) {
        if (!StringUtils.isTrimEmpty(height) && !StringUtils.isTrimEmpty(weight)) {
            // Example: 60 kg and 160 cm give 60 / (1.6 × 1.6) = 23.4375. A height of "0" makes the
            // result infinite, and the BigDecimal constructor then throws NumberFormatException.
            float bmi = Float.parseFloat(weight) / (Float.parseFloat(height) / 100 * (Float.parseFloat(height) / 100));
            // BigDecimal rounds the float half-up to one place: 23.4375 becomes "23.4", and 70 kg
            // at 175 cm, 22.857…, becomes "22.9".
            BigDecimal b = new BigDecimal(bmi);
            return b.setScale(1, RoundingMode.HALF_UP).toString();
        } else {
            return "";
        }
    }

    /**
     * Handles the two buttons of the take-photo popup. Both paths close the popup and restore the
     * window alpha first.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            takePhotoPopupWindow.dismiss();
            takePhotoPopupWindow.backgroundAlpha(PersonalInfoActivity.this, 1f);
            switch (v.getId()) {
                //调用拍照
                case R.id.btn_take_photo:
                    // The camera needs the CAMERA permission. If it has not been granted, the
                    // request is made under code 1, and onRequestPermissionsResult then calls
                    // cameraPic.
                    if (ContextCompat.checkSelfPermission(PersonalInfoActivity.this, Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(PersonalInfoActivity.this, new String[]{Manifest.permission.CAMERA,}, 1);
                    } else {
                        cameraPic();
                    }
                    break;
                //调用本地相册;
                case R.id.btn_photo_album:
                    // The album path asks for WRITE_EXTERNAL_STORAGE under code 2. When it is
                    // already granted, it opens the content picker directly with the same request
                    // code the permission callback uses.
                    if (ContextCompat.checkSelfPermission(PersonalInfoActivity.this, Manifest.permission.
                            WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(PersonalInfoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    } else {
                        //调用相册的方法
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");// 查看类型
                        startActivityForResult(intent, 2);//可以打开相册并选择图片
                    }
                    break;
            }
        }
    };

}
