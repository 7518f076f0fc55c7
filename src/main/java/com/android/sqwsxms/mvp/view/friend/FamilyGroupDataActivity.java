/*
 * Shows one family-group contact's profile header and a grid of health-data entries, and sends
 * each tap to a monitor screen, a record list, an assessment web page or a toast. initData reads
 * the ContactBean passed as "patient_info", shows its name and requests the user model by faccount
 * so the avatar, sex and age fill in when the reply arrives. If an "fdatatype" extra is present,
 * it forwards straight to the matching monitor screen. While the activity lives it writes the
 * contact id and measurement flags into DrpApplication.appPreferences under "ble_data_second_*"
 * keys, and onDestroy resets all of them.
 */
package com.android.sqwsxms.mvp.view.friend;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.http.api.FriendServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.android.sqwsxms.mvp.model.UserModel.UserModel;
import com.android.sqwsxms.mvp.model.UserModel.UserPatientInfo;
import com.android.sqwsxms.mvp.view.monitor.HealthMonitorDataActivity;
import com.android.sqwsxms.mvp.view.monitor.MonitorData.MonitorDietActivity;
import com.android.sqwsxms.mvp.view.monitor.MonitorData.MonitorSleepActivity;
import com.android.sqwsxms.mvp.view.web.SingleWebHtmlActivity;
import com.android.sqwsxms.utils.DateUtil;
import com.android.sqwsxms.utils.ImageLoader;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.dialog.ConformDialog;
import com.android.sqwsxms.widget.popupwindow.ChooseMonitorTypePopupWindow;
import com.android.sqwsxms.widget.titleBar.SubTitleBar;
import com.blankj.utilcode.util.StringUtils;

/**
 * One onClick switch handles every view registered in initWidget, keyed by view id; the popup's
 * items go to the separate itemsOnClick listener instead.
 */
public class FamilyGroupDataActivity extends BaseActivity implements View.OnClickListener {
    //返回按钮
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;      //界面名称
    /**
     * Tapping it opens a confirmation dialog that leads to the phone dialer for this contact.
     */
    @BindView(R.id.layout_btn_agree)
    LinearLayout layout_btn_agree;

    @BindView(R.id.title_360_view)
    SubTitleBar title_360_view; //360视图
    @BindView(R.id.title_monitor)
    SubTitleBar title_monitor;  //健康监测

    //用户信息
    @BindView(R.id.iv_head_portrait)
    ImageView iv_head_portrait;
    @BindView(R.id.tv_consult_name)
    TextView tv_consult_name;   //姓名
    @BindView(R.id.tv_sex)
    TextView tv_sex;            //性别
    @BindView(R.id.tv_age)
    TextView tv_age;                //年龄
    @BindView(R.id.layout_btn_im)
    LinearLayout layout_btn_im;     //发消息
    // 健康监测数据
    @BindView(R.id.layout_blood_sugar)
    LinearLayout layout_blood_sugar;        //血糖
    @BindView(R.id.layout_blood_pressure)
    LinearLayout layout_blood_pressure;     //血压
    @BindView(R.id.layout_blood_uric_acid)  //血尿酸
            LinearLayout layout_blood_uric_acid;
    @BindView(R.id.layout_blood_fat)        //血脂
            LinearLayout layout_blood_fat;
    @BindView(R.id.layout_blood_oxygen_single)   //血氧
            LinearLayout layout_blood_oxygen_single;
    @BindView(R.id.layout_monitor_more)
    LinearLayout layout_monitor_more;       //更多
    //基础监测数据
    @BindView(R.id.layout_basis_monitor)
    LinearLayout layout_basis_monitor;      //基础生理指标
    @BindView(R.id.layout_sleep)            //睡眠
            LinearLayout layout_sleep;
    @BindView(R.id.layout_sport)
    LinearLayout layout_sport;          //运动情况
    @BindView(R.id.lv_report_monthy)
    LinearLayout lv_report_monthy;       //月度报告

    /**
     * Has no screen behind it; onClick only shows a toast.
     */
    @BindView(R.id.lv_equipment)
    LinearLayout lv_equipment;
    //评测数据
    @BindView(R.id.layout_assess1)     //骨质疏松评测
            LinearLayout layout_assess1;

    @BindView(R.id.layout_assess2)     //饮食评测
            LinearLayout layout_assess2;

    @BindView(R.id.layout_assess3)     //都是通用评测模型
            LinearLayout layout_assess3;

    @BindView(R.id.layout_assess4)     //认知层评测模型
            LinearLayout layout_assess4;

    @BindView(R.id.layout_assess5)    //血糖管制层评测模型
            LinearLayout layout_assess5;

    /**
     * Opens the assessment web page without a ptype extra, unlike the five assessment entries
     * above it.
     */
    @BindView(R.id.layout_assess_record)
    LinearLayout layout_assess_record;

    //医疗记录数据
    @BindView(R.id.layout_base_archives)
    LinearLayout layout_base_archives; //基础档案

    @BindView(R.id.layout_medical_records)
    LinearLayout layout_medical_records;  //历史用药

    @BindView(R.id.layout_check_record)    //检验记录
            LinearLayout layout_check_record;

    @BindView(R.id.layout_diet)         //膳食
            LinearLayout layout_diet;

    @BindView(R.id.layout_in_hospital)
    LinearLayout layout_in_hospital;        //住院

    @BindView(R.id.layout_outpatient_service)
    LinearLayout layout_outpatient_service; //门诊

    @BindView(R.id.layout_health_examination)
    LinearLayout layout_health_examination; //体格检查

    /**
     * Has no screen behind it; onClick only shows a toast.
     */
    @BindView(R.id.layout_record_more)
    LinearLayout layout_record_more;

    /**
     * Set once in initData from the launching intent's "patient_info" extra and read by most click
     * branches; it stays null when that extra is absent.
     */
    private ContactBean patientInfo;
    /**
     * Codes "01", "02", "03" and "05" start a monitor screen from initData; "04" matches but
     * starts nothing, and any other value is ignored.
     */
    private String fdatatype; //根据不同的数据类型将界面导向不同界面
    /**
     * Held so the anonymous itemsOnClick listener can pass the activity to the popup's
     * backgroundAlpha call.
     */
    private FamilyGroupDataActivity activity;
    /**
     * A new popup is built on each tap of the monitor title's right layout; itemsOnClick dismisses
     * this field, so it must be assigned before any popup item can be tapped.
     */
    private ChooseMonitorTypePopupWindow mPopwindow;


    @Override
    protected int getContentView() {
        // Layout whose view ids the @BindView fields above refer to.
        return R.layout.activity_family_group_data;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Lets the content draw under the status bar and requests dark status-bar icons for a
        // light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Saved before any listener can fire so itemsOnClick always finds a non-null activity.
        activity = this;
        tv_title.setText("家庭组好友信息");
        // Each view needs both a registration here and a case in onClick; a view registered
        // without a case falls through the switch and does nothing.
        btn_back.setOnClickListener(this);
        layout_btn_agree.setOnClickListener(this);
        layout_btn_im.setOnClickListener(this);
        layout_blood_sugar.setOnClickListener(this);
        layout_blood_pressure.setOnClickListener(this);
        layout_blood_uric_acid.setOnClickListener(this);
        layout_blood_fat.setOnClickListener(this);
        layout_monitor_more.setOnClickListener(this);
        layout_blood_oxygen_single.setOnClickListener(this);
        layout_basis_monitor.setOnClickListener(this);
        layout_sleep.setOnClickListener(this);
        layout_sport.setOnClickListener(this);
        lv_report_monthy.setOnClickListener(this);
        lv_equipment.setOnClickListener(this);

        layout_assess1.setOnClickListener(this);
        layout_assess2.setOnClickListener(this);
        layout_assess3.setOnClickListener(this);
        layout_assess4.setOnClickListener(this);
        layout_assess5.setOnClickListener(this);
        layout_assess_record.setOnClickListener(this);

        layout_base_archives.setOnClickListener(this);
        layout_medical_records.setOnClickListener(this);
        layout_check_record.setOnClickListener(this);
        layout_diet.setOnClickListener(this);
        layout_in_hospital.setOnClickListener(this);
        layout_outpatient_service.setOnClickListener(this);
        layout_health_examination.setOnClickListener(this);
        layout_record_more.setOnClickListener(this);

        title_360_view.setOnClickListener(this);
        // Only the title bar's right layout is registered, so the tap reaches onClick under
        // R.id.layout_right rather than R.id.title_monitor.
        title_monitor.setRightLayoutOnClickListener(this);

    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // Cast back from Serializable; with no extra the name and network lookup below are
        // skipped.
        patientInfo = (ContactBean) intent.getSerializableExtra("patient_info");
        if (patientInfo != null){
            tv_consult_name.setText(patientInfo.getUser_name());
            // The request is asynchronous, so the header shows only the name until onSuccess fills
            // the rest.
            doGetUserModelByFaccount(patientInfo.getFaccount());
        }
        // Publishes the contact id for the length of this screen; onDestroy writes an empty string
        // back.
        DrpApplication.appPreferences.put("ble_data_second_userid",patientInfo.getContact_id());

        fdatatype = intent.getStringExtra("fdatatype");
        // A null, empty or whitespace-only fdatatype leaves the user on this screen; otherwise the
        // switch starts a new screen while this activity stays underneath it in the back stack.
        if(!StringUtils.isTrimEmpty(fdatatype)){
            //根据不同的数据类型将界面导向不同界面
            switch (fdatatype){
                //血压
                case "01":
                    // Reassigning the local intent drops the received one; the extras needed later
                    // are already copied into fields, and onClick rereads getIntent() where it
                    // needs the original.
                    intent = new Intent(this,HealthMonitorDataActivity.class);
                    intent.putExtra("title",getString(R.string.monitor_index_blood_pressure));
                    intent.putExtra("type","BloodPressure");
                    //是否弹窗添加设备数据
                    intent.putExtra("patient_info",patientInfo);
                    // Cases "01", "02" and "05" add is_input_data true; case "03" leaves it out,
                    // so that screen gets no value for it.
                    intent.putExtra("is_input_data",true);
                    startActivity(intent);
                    break;
                //血糖
                case "02":
                    intent = new Intent(this,HealthMonitorDataActivity.class);
                    intent.putExtra("title",getString(R.string.monitor_index_blood_glucose));
                    intent.putExtra("type","BloodGlucose");
                    //是否是自己    false 默认他人
                    intent.putExtra("patient_info",patientInfo);
                    //是否弹窗添加设备数据
                    intent.putExtra("is_input_data",true);
                    startActivity(intent);
                    break;
                //血氧
                case "03":
                    intent = new Intent(this,HealthMonitorDataActivity.class);
                    intent.putExtra("title",getString(R.string.monitor_index_blood_oxygen));
                    intent.putExtra("type","BloodOxygenSingle");
                    //是否是自己    false 默认他人
                    intent.putExtra("patient_info",patientInfo);
                    startActivity(intent);
                    break;
                //体脂秤
                case "04":
                    // Matched so "04" starts nothing and the user stays here.
                    break;
                //血尿酸
                case "05":
                    intent = new Intent(this,HealthMonitorDataActivity.class);
                    intent.putExtra("title",getString(R.string.monitor_index_blood_uric_acid));
                    intent.putExtra("type","BloodUricAcid");
                    //是否是自己    false 默认他人
                    intent.putExtra("patient_info",patientInfo);
                    //是否弹窗添加设备数据
                    intent.putExtra("is_input_data",true);
                    startActivity(intent);
                    break;
            }
        }


    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Branches are keyed by the ids of the views registered in initWidget, plus layout_right
        // from the title bar.
        switch (v.getId()){
            //返回按钮
            case R.id.btn_back:
                finish();
                break;
            //拨打电话
            case R.id.layout_btn_agree:
                // The dial step runs only from the positive button, so dismissing or choosing no
                // starts nothing.
                ConformDialog.Builder builder = new ConformDialog.Builder(this);
                // The message fills label_calling with the nickname AppManager finds for the
                // contact's faccount.
                builder.setMessage(getString(R.string.label_calling, AppManager.getContactNick(patientInfo.getFaccount())), true);
                builder.setTitle(R.string.label_prompt);
                builder.setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // ACTION_DIAL opens the dialer with the number filled in and leaves
                        // placing the call to the user, so it needs no call permission.
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                        // The contact's faccount is used as the number, prefixed with "tel:".
                        dialIntent.setData(Uri.parse("tel:" + patientInfo.getFaccount()));
                        startActivity(dialIntent);
                    }
                });
                builder.setNegativeButton(R.string.btn_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // 显示
                builder.create().show();
                break;
            //聊天
            case R.id.layout_btn_im:

                // The label_danger toast is shown first, then the chat opens with this contact's
                // faccount and user name.
                ToastSimple.show(DrpApplication.getInstance(), R.string.label_danger);
                AppManager.startChattingAction(patientInfo.getFaccount(), patientInfo.getUser_name(), false);
                break;
            //血糖
            case R.id.layout_blood_sugar:
                // Entries that open HealthMonitorDataActivity all pass a title string, a type key
                // and the whole ContactBean; only the type key and title differ between them.
                intent = new Intent(this,HealthMonitorDataActivity.class);
                intent.putExtra("title",getString(R.string.monitor_index_blood_glucose));
                intent.putExtra("type","BloodGlucose");
                intent.putExtra("patient_info",patientInfo);
                startActivity(intent);
                break;
            //血压
            case R.id.layout_blood_pressure:
                intent = new Intent(this,HealthMonitorDataActivity.class);
                intent.putExtra("title",getString(R.string.monitor_index_blood_pressure));
                intent.putExtra("type","BloodPressure");
                intent.putExtra("patient_info",patientInfo);
                startActivity(intent);
                break;
            //血尿酸
            case R.id.layout_blood_uric_acid:
                intent = new Intent(this,HealthMonitorDataActivity.class);
                intent.putExtra("title",getString(R.string.monitor_index_blood_uric_acid));
                intent.putExtra("type","BloodUricAcid");
                intent.putExtra("patient_info",patientInfo);
                startActivity(intent);
                break;
            //血脂
            case R.id.layout_blood_fat:
                intent = new Intent(this,HealthMonitorDataActivity.class);
                intent.putExtra("title",getString(R.string.monitor_index_blood_fat));
                intent.putExtra("type","BloodFat");
                intent.putExtra("patient_info",patientInfo);
                startActivity(intent);
                break;
            //血氧
            case R.id.layout_blood_oxygen_single:
                // This tile opens MonitorSleepActivity with dataType "1" and passes only the
                // faccount as "other_account", whereas fdatatype "03" in initData opens
                // HealthMonitorDataActivity with the whole ContactBean.
                intent = new Intent(this,MonitorSleepActivity.class);
                intent.putExtra("title",getString(R.string.monitor_index_blood_oxygen));
                intent.putExtra("type","BloodOxygenSingle");
                intent.putExtra("other_account",patientInfo.getFaccount());
                intent.putExtra("dataType","1");
                startActivity(intent);
                break;
            //更多
            case R.id.layout_monitor_more:
                // Shows a toast only; nothing is opened.
                ToastSimple.show(DrpApplication.getInstance(),"开发中。。。");
                break;

            //基础生理指标
            case R.id.layout_basis_monitor:
                intent = new Intent(this,HealthMonitorDataActivity.class);
                intent.putExtra("title",getString(R.string.monitor_index_base_index));
                intent.putExtra("type","BasicPhysiology");
                intent.putExtra("patient_info",patientInfo);
                startActivity(intent);
                break;

            //睡眠状况
            case R.id.layout_sleep:
                // Sleep shares MonitorSleepActivity with the blood-oxygen tile and is told apart
                // by dataType "2" and type "Sleep".
                intent = new Intent(this,MonitorSleepActivity.class);
                intent.putExtra("title",getString(R.string.monitor_index_sleep));
                intent.putExtra("type","Sleep");
                intent.putExtra("other_account",patientInfo.getFaccount());
                intent.putExtra("dataType","2");
                startActivity(intent);
                break;

            //运动情况
            case R.id.layout_sport:
                intent = new Intent(this,HealthMonitorDataActivity.class);
                intent.putExtra("title",getString(R.string.monitor_index_sport));
                intent.putExtra("type","Sport");
                intent.putExtra("patient_info",patientInfo);
                startActivity(intent);
                break;
            // The monthly report, equipment and 360 view entries only show a toast.
            case R.id.lv_report_monthy:
                ToastSimple.show(DrpApplication.getInstance(),"开发中。。。");
                break;
            case R.id.lv_equipment:
                ToastSimple.show(DrpApplication.getInstance(),"开发中。。。");
                break;
            //360视图
            case R.id.title_360_view:
                ToastSimple.show(DrpApplication.getInstance(),"该服务暂未开通");
                break;
            //基础档案
            case R.id.layout_base_archives:
                // Started with no extras, so nothing about this contact is handed to the archives
                // screen.
                intent = new Intent(this,HealthArchivesActivity.class);
                startActivity(intent);
                break;

            //历史用药   type   门诊记录(OutpatientService)、住院治疗(InPatient)、历史用药(Medication)、检验报告(Laboratory)、体格检查(HealthExamination)、饮食(Diet)
            case R.id.layout_medical_records:
                // Each MonitorDietActivity entry passes a type key from the list above, is_oneself
                // false, and the ContactBean read again from this activity's launching intent
                // under "patient_info", the same extra the patientInfo field came from.
                intent = new Intent(this,MonitorDietActivity.class);
                intent.putExtra("type","Medication");
                intent.putExtra("is_oneself",false);
                ContactBean medicalRecord =(ContactBean) this.getIntent().getSerializableExtra("patient_info");
                intent.putExtra("patient_info",medicalRecord);
                startActivity(intent);
                break;

            //检验记录
            case R.id.layout_check_record:
                intent = new Intent(this,MonitorDietActivity.class);
                intent.putExtra("type","Laboratory");
                intent.putExtra("is_oneself",false);
                ContactBean checkRecord =(ContactBean) this.getIntent().getSerializableExtra("patient_info");
                intent.putExtra("patient_info",checkRecord);
                startActivity(intent);
                break;

            //膳食
            case R.id.layout_diet:
                intent = new Intent(this,MonitorDietActivity.class);
                intent.putExtra("type","Diet");
                intent.putExtra("is_oneself",false);
                ContactBean patientInfo2 =(ContactBean) this.getIntent().getSerializableExtra("patient_info");
                intent.putExtra("patient_info",patientInfo2);
                startActivity(intent);
                break;
            //住院
            case R.id.layout_in_hospital:
                // The inpatient, outpatient and examination entries only show a toast.
                ToastSimple.show(DrpApplication.getInstance(),"等待院内信息接入");
                break;

            //门诊
            case R.id.layout_outpatient_service:
                ToastSimple.show(DrpApplication.getInstance(),"等待院内信息接入");
                break;

            //体格检查
            case R.id.layout_health_examination:
                ToastSimple.show(DrpApplication.getInstance(),"等待院内信息接入");
                break;

            //更多
            case R.id.layout_record_more:
                // Shows a toast only; nothing is opened.
                ToastSimple.show(DrpApplication.getInstance(),"该服务暂未开通");
                break;
            //健康监测   添加设备
            case R.id.layout_right:
                // A fresh popup is created on every tap and shown at the bottom centre of the
                // window, using the tapped view only as the window anchor.
                mPopwindow = new ChooseMonitorTypePopupWindow(activity, itemsOnClick);
                mPopwindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            //评测中心
            //骨质疏松评测模型
            case R.id.layout_assess1:
                 // The five assessment entries load the same address and differ by ptype: assess1
                 // sends "1", assess2 "3", assess3 "2", assess4 "4" and assess5 "5". Each passes
                 // the contact id as userId and send_type "get"; assess4 and assess5 also use
                 // their own title strings.
                 intent = new Intent(this, SingleWebHtmlActivity.class);
                intent.putExtra("title", getResources().getString(R.string.home_label_hospital_7));
                intent.putExtra("url", "http://www.health-portal.example:8804/hospital/toAssessRecord");
                intent.putExtra("userId",patientInfo.getContact_id());
                intent.putExtra("ptype","1");
                intent.putExtra("send_type","get");
                startActivity(intent);
                break;
            //饮食评测模型
            case R.id.layout_assess2:
                intent = new Intent(this, SingleWebHtmlActivity.class);
                intent.putExtra("title", getResources().getString(R.string.home_label_hospital_7));
                intent.putExtra("url", "http://www.health-portal.example:8804/hospital/toAssessRecord");
                intent.putExtra("userId",patientInfo.getContact_id());
                intent.putExtra("ptype","3");
                intent.putExtra("send_type","get");
                startActivity(intent);
                break;
            //都是通用评测模型
            case R.id.layout_assess3:
                intent = new Intent(this, SingleWebHtmlActivity.class);
                intent.putExtra("title", getResources().getString(R.string.home_label_hospital_7));
                intent.putExtra("url", "http://www.health-portal.example:8804/hospital/toAssessRecord");
                intent.putExtra("userId",patientInfo.getContact_id());
                intent.putExtra("ptype","2");
                intent.putExtra("send_type","get");
                startActivity(intent);
                break;
            //都是通用评测模型
            case R.id.layout_assess4:
                intent = new Intent(this, SingleWebHtmlActivity.class);
                intent.putExtra("title", getResources().getString(R.string.health_label_assess4));
                intent.putExtra("url", "http://www.health-portal.example:8804/hospital/toAssessRecord");
                intent.putExtra("ptype","4");
                intent.putExtra("userId",patientInfo.getContact_id());
                intent.putExtra("send_type","get");
                startActivity(intent);
                break;
            //都是通用评测模型
            case R.id.layout_assess5:
                intent = new Intent(this, SingleWebHtmlActivity.class);
                intent.putExtra("title", getResources().getString(R.string.health_label_assess5));
                intent.putExtra("url", "http://www.health-portal.example:8804/hospital/toAssessRecord");
                intent.putExtra("ptype","5");
                intent.putExtra("userId",patientInfo.getContact_id());
                intent.putExtra("send_type","get");
                startActivity(intent);
                break;
            //评测记录
            case R.id.layout_assess_record:
                // Sends the same userId, address and send_type as the assessment entries but no
                // ptype.
                intent = new Intent(this, SingleWebHtmlActivity.class);
                intent.putExtra("title", getResources().getString(R.string.home_label_hospital_7));
                intent.putExtra("userId",patientInfo.getContact_id());
                intent.putExtra("url", "http://www.health-portal.example:8804/hospital/toAssessRecord");
                intent.putExtra("send_type","get");
                startActivity(intent);
                break;
        }
    }



    //选择体征类型   健康监测控制
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        // Closes the popup and restores the window alpha before acting, so the dim is cleared for
        // every item, including ones the switch ignores. The chosen item then sets one preference
        // flag to "1".
        public void onClick(View v) {
            mPopwindow.dismiss();
            // Alpha 1f returns the activity window to full opacity.
            mPopwindow.backgroundAlpha(activity, 1f);
            switch (v.getId()) {
                // 血压
                case R.id.pressure_blood:
                    // Each flag is set to "1" here and only returned to "0" in onDestroy, so
                    // picking several items leaves several flags at "1" at once.
                    DrpApplication.appPreferences.put("ble_data_second_xy","1");
                    break;
                // 血糖
                case R.id.blood_glucose:
                    DrpApplication.appPreferences.put("ble_data_second_xt","1");

                    break;
                // 血尿酸
                case R.id.blood_uric_acid:
                    DrpApplication.appPreferences.put("ble_data_second_ns","1");
                    break;


                // Any other item id only closes the popup.
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // All four keys are reset unconditionally, so flags that were never set are also written
        // as "0".
        super.onDestroy();
        // Empty string undoes the contact id written in initData.
        DrpApplication.appPreferences.put("ble_data_second_userid","");
        //血糖
        DrpApplication.appPreferences.put("ble_data_second_xt","0");
        //血压
        DrpApplication.appPreferences.put("ble_data_second_xy","0");
        //血尿酸
        DrpApplication.appPreferences.put("ble_data_second_ns","0");
    }

    /**
     * @method 方法描述：获取用户信息，账号信息
     */
    public void doGetUserModelByFaccount(String faccount) {
        // Exceptions thrown while building or sending the request are printed and not rethrown, so
        // the screen keeps showing only the name.
        try {
            OnSuccessAndFaultListener<BaseResultBean<UserModel>> doHttpGetTeamMemberListLinstener = new OnSuccessAndFaultListener<BaseResultBean<UserModel>>() {
                @Override
                public void onSuccess(BaseResultBean<UserModel> userPationInfoBaseResultBean) {
                    // Concatenating with "" turns code into text, e.g. a code of 1 becomes "1";
                    // only that exact text counts as success below.
                    String code = "";
                    if (!StringUtils.isTrimEmpty(userPationInfoBaseResultBean.code + "")) {
                        code = userPationInfoBaseResultBean.code + "";
                    }

                    // Only this branch touches the header views; any other code shows the server's
                    // desc in a toast instead.
                    if ("1".equals(code)) {
                        UserModel model = userPationInfoBaseResultBean.entity;
                        // When the account's faccount equals the logged-in user's account, the
                        // method returns and the header keeps only the name set in initData.
                        if (model.getAccount()!=null&& AppManager.getUserAccount().equals(model.getAccount().getFaccount())) {
                            return;
                        }
                        // Without patient info the avatar, sex and age stay at their layout
                        // defaults.
                        if (model.getPatientInfo() != null) {
                            UserPatientInfo p = model.getPatientInfo();
                            try {
                                // Loads the Ficon into the header image, passing avater_user_p in
                                // both of the last two positions.
                                ImageLoader.loadImage(getImgLoader(), iv_head_portrait, p.getFicon(), R.mipmap.avater_user_p, R.mipmap.avater_user_p);
                                // Fsex "1" shows label_patient_prompt_22 and "2" shows
                                // label_patient_prompt_23; anything else, including null or blank,
                                // shows label_unknown.
                                if (!StringUtils.isTrimEmpty(p.getFsex())&&"1".equals(p.getFsex())) {
                                    tv_sex.setText(R.string.label_patient_prompt_22);
                                } else if (!StringUtils.isTrimEmpty(p.getFsex())&&"2".equals(p.getFsex())) {
                                    tv_sex.setText(R.string.label_patient_prompt_23);

                                } else {
                                    tv_sex.setText(R.string.label_unknown);
                                }
                                // Parses Fbdate with DateUtil.strToDateLong and appends "岁", so an
                                // age of 35 shows as "35岁". A blank birth date leaves tv_age
                                // unchanged.
                                if (!StringUtils.isTrimEmpty(p.getFbdate())) {
                                    tv_age.setText(DateUtil.getAge(DateUtil.strToDateLong(p.getFbdate())) + "岁");
                                }
                            } catch (Exception e) {
                                // A failure in image loading or date parsing stops the rest of
                                // this block; values already set, such as the sex, stay on screen.
                                e.printStackTrace();
                            }
                        }

                    } else {
                        // desc comes straight from the server reply, so the toast shows whatever
                        // text it sends.
                        ToastSimple.show(DrpApplication.getInstance(), userPationInfoBaseResultBean.desc);
                    }
                }
            };
            // Wraps the listener so the reply is delivered to onSuccess above, passing this
            // activity and true to the subscriber.
            final OnSuccessAndFaultSub doHttpGetTeamMemberList = new OnSuccessAndFaultSub(doHttpGetTeamMemberListLinstener, this, true);
            // Sends the faccount from initData to the friend service; the reply comes back through
            // the subscriber built above.
            FriendServiceApi.doGetUserModelByFaccount(doHttpGetTeamMemberList, faccount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
