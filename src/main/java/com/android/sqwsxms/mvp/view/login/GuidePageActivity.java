/*
 * Collects a first-time user's name, sex, birth date, height, weight and waist, and uploads them
 * as personal info. initData seeds one PersonalInfoModel from the logged-in user's id and name and
 * from cached preferences. The radio group, the date picker and the number pickers each write
 * their choice straight into that same model and update the matching label. The next button checks
 * the name, sends the model as a map through LoginServiceApi, and on a success code copies the
 * fields back into preferences and closes the page. Skip or back closes the page without sending
 * anything.
 */
package com.android.sqwsxms.mvp.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import cn.qqtheme.framework.picker.NumberPicker;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.http.api.LoginServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.PersonalInfoModel;
import com.android.sqwsxms.utils.MapBeanConvertUtil;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.datepicker.CustomDatePicker;
import com.blankj.utilcode.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 首次登录引导：填写姓名、性别、出生日期、身高体重和腰围，保存到个人资料
 */
public class GuidePageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.layout_back)
    LinearLayout layout_back;
    @BindView(R.id.btn_skip)
    Button btn_skip;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.group_sex)
    RadioGroup group_sex;
    @BindView(R.id.layout_birthday)
    LinearLayout layout_birthday;
    @BindView(R.id.et_birthday)
    TextView et_birthday;
    @BindView(R.id.layout_waistline)
    LinearLayout layout_waistline;
    @BindView(R.id.tv_waistline)
    TextView tv_waistline;
    @BindView(R.id.layout_height_weight)
    LinearLayout layout_height_weight;
    @BindView(R.id.tv_height_weight)
    TextView tv_height_weight;

    /**
     * Created in initWidget with a range from 1900-01-01 to today. Its handler writes the chosen
     * date to both the label and the model.
     */
    private CustomDatePicker customDatePicker;
    /**
     * One model is shared by every input handler and by the save call. It is created in initData,
     * so the handlers assume initData has already run.
     */
    private PersonalInfoModel info;

    @Override
    protected int getContentView() {
        return R.layout.activity_guide_page;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        layout_back.setOnClickListener(this);
        btn_skip.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        layout_birthday.setOnClickListener(this);
        layout_waistline.setOnClickListener(this);
        layout_height_weight.setOnClickListener(this);
        group_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The woman button maps to "2". Any other checked id, including the man button,
                // maps to "1".
                info.setFsex(checkedId == R.id.radio_woman ? "2" : "1");
            }
        });
        // Today's date in yyyy-MM-dd is the picker's upper bound, so a future birth date cannot be
        // picked.
        String now = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Only the text before the first space is kept, so a result such as "1990-05-20
                // 00:00" becomes "1990-05-20". A result with no space is kept whole.
                et_birthday.setText(time.split(" ")[0]);
                info.setFbdate(time.split(" ")[0]);
            }
        }, "1900-01-01", now);
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true);
    }

    @Override
    protected void initData() {
        super.initData();
        info = new PersonalInfoModel();
        info.setFid(AppManager.getUserId());
        info.setFname(AppManager.getUserName());
        // Any cached sex other than "2", including a missing one, falls back to "1", so the model
        // starts with either "1" or "2".
        info.setFsex("2".equals(DrpApplication.appPreferences.getString("user_sex", "1")) ? "2" : "1");
        // The ID card and step fields have no input on this page, but they are still loaded so
        // that the uploaded map carries their cached values.
        info.setFidcd(DrpApplication.appPreferences.getString("user_idcd", ""));
        info.setFbdate(DrpApplication.appPreferences.getString("user_bdate", ""));
        info.setFbodyHeight(DrpApplication.appPreferences.getString("user_height", ""));
        info.setFbodyWeight(DrpApplication.appPreferences.getString("user_weight", ""));
        info.setFbodyWaistline(DrpApplication.appPreferences.getString("user_waist", ""));
        info.setFbodyStep(DrpApplication.appPreferences.getString("user_step", ""));
        et_name.setText(info.getFname());
        // If this changes the checked button, the change listener fires and writes the same sex
        // value back into the model.
        group_sex.check("2".equals(info.getFsex()) ? R.id.radio_woman : R.id.radio_man);
        // Only name, sex and birth date are shown from the cache. The height, weight and waist
        // labels start unfilled.
        et_birthday.setText(info.getFbdate());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
            // Both paths close the page, so anything picked so far is lost and nothing is uploaded
            // or cached.
            case R.id.btn_skip:// 跳过，下次登录再填写
                finish();
                break;
            case R.id.layout_birthday:
                // Opens at the date shown in the label, or at 1970-01-01 when the label is blank
                // or whitespace.
                customDatePicker.show(StringUtils.isTrimEmpty(et_birthday.getText().toString())
                        ? "1970-01-01" : et_birthday.getText().toString());
                break;
            case R.id.layout_height_weight:// 先选身高，再选体重
                // The weight picker is created only inside the height picker's callback. If the
                // user picks a height and then cancels the weight picker, the model gets the new
                // height but the label is not updated.
                NumberPicker heightPicker = newPicker(R.string.guide_label_height, R.string.guide_label_cm);
                // Whole centimetres from 60 to 230, opening at 170.
                heightPicker.setRange(60, 230, 1);
                heightPicker.setSelectedItem(170);
                heightPicker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    public void onNumberPicked(int index, Number item) {
                        info.setFbodyHeight(String.valueOf(item.intValue()));
                        NumberPicker weightPicker = newPicker(R.string.guide_label_weight, R.string.guide_label_kg);
                        // Half-kilogram steps from 35 to 150, opening at 60. floatValue turns a
                        // pick into a string such as "60.0" or "60.5".
                        weightPicker.setRange(35.0, 150.0, 0.5);
                        weightPicker.setSelectedItem(60.0);
                        weightPicker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                            public void onNumberPicked(int index, Number item) {
                                info.setFbodyWeight(String.valueOf(item.floatValue()));
                                // The label changes only after both values are chosen. It is
                                // formatted from the model's two strings.
                                tv_height_weight.setText(getString(R.string.guide_height_weight_value,
                                        info.getFbodyHeight(), info.getFbodyWeight()));
                            }
                        });
                        weightPicker.show();
                    }
                });
                heightPicker.show();
                break;
            case R.id.layout_waistline:
                NumberPicker waistPicker = newPicker(R.string.guide_label_waistline_cm, R.string.guide_label_cm);
                // Whole centimetres from 33 to 166, opening at 80.
                waistPicker.setRange(33, 166, 1);
                waistPicker.setSelectedItem(80);
                waistPicker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    public void onNumberPicked(int index, Number item) {
                        info.setFbodyWaistline(String.valueOf(item.intValue()));
                        tv_waistline.setText(getString(R.string.guide_waistline_value, info.getFbodyWaistline()));
                    }
                });
                waistPicker.show();
                break;
            case R.id.btn_next:
                savePersonalInfo();
                break;
        }
    }

    /**
     * Shared setup for the number pickers on this page: the same item width, offset and cycle
     * setting, with the title and unit label taken from string resources. The caller sets the
     * range, the selection and the listener.
     */
    private NumberPicker newPicker(int titleRes, int labelRes) {
        NumberPicker picker = new NumberPicker(this);
        picker.setItemWidth(100);
        picker.setCycleDisable(false);
        picker.setOffset(3);
        picker.setTitleText(getString(titleRes));
        picker.setLabel(getString(labelRes));
        return picker;
    }

    /**
     * 保存个人资料，成功后缓存到本地并关闭引导页
     */
    private void savePersonalInfo() {
        // The name is the only field checked here. A blank or whitespace-only name shows a toast
        // and sends nothing.
        if (StringUtils.isTrimEmpty(et_name.getText().toString())) {
            ToastSimple.show(DrpApplication.getInstance(), R.string.guide_label_inout_name);
            return;
        }
        // The trimmed name goes into the model, so the cached name is trimmed as well.
        info.setFname(et_name.getText().toString().trim());
        try {
            OnSuccessAndFaultListener<BaseResultBean> listener = new OnSuccessAndFaultListener<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean resultBean) {
                    // The code is turned into text and compared with "1". Any other code shows the
                    // server's desc text and keeps the page open.
                    if ("1".equals("" + resultBean.code)) {
                        // Preferences are written only after the server accepts the data. The ID
                        // card and step values are not written back here.
                        DrpApplication.appPreferences.put("user_name", info.getFname());
                        DrpApplication.appPreferences.put("user_sex", info.getFsex());
                        DrpApplication.appPreferences.put("user_bdate", info.getFbdate());
                        DrpApplication.appPreferences.put("user_height", info.getFbodyHeight());
                        DrpApplication.appPreferences.put("user_weight", info.getFbodyWeight());
                        DrpApplication.appPreferences.put("user_waist", info.getFbodyWaist());
                        finish();
                    } else {
                        ToastSimple.show(DrpApplication.getInstance(), resultBean.desc);
                    }
                }
            };
            // The model is converted to a map for the request. The subscriber gets this activity
            // as well as the listener.
            LoginServiceApi.doSavePersonalInfo(new OnSuccessAndFaultSub<>(listener, this), MapBeanConvertUtil.java2Map(info));
        } catch (Exception ex) {
            // An exception while building or sending the request is only printed. The page stays
            // open and no message is shown.
            ex.printStackTrace();
        }
    }
}
