/*
 * Records one diet, medication or laboratory entry with attached pictures and uploads it. The
 * "type" intent extra, read in initData, decides which rows are visible and where the type
 * spinner's options come from: local string arrays for Diet, or a server request for Medication
 * and Laboratory. Pictures are chosen through PictureSelector and come back in onActivityResult,
 * which replaces selectList and hands it to the grid adapter. saveInfo reads type, selectList, the
 * spinners and the text fields, builds a field map and a file-part map, and calls the matching
 * upload. A response code of "1" sets RESULT_OK and closes the screen.
 */
package com.android.sqwsxms.mvp.view.monitor.MonitorData;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.NumberPicker;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.http.api.MonitorDataServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.adapter.GridImageAdapter;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.MonitorBean.DrugTypeBean;
import com.android.sqwsxms.mvp.model.SpinnerItem;
import com.android.sqwsxms.utils.RegexUtils;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.FullyGridLayoutManager;
import com.android.sqwsxms.widget.datepicker.CustomDatePicker;
import com.android.sqwsxms.widget.nicespinner.NiceSpinner;
import com.blankj.utilcode.util.StringUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Acts as the single click listener: onClick branches on the clicked view's id to handle back,
 * save, the time row and the two medication number fields.
 */
public class MonitorDataAddDietActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.r_layout_title)
    RelativeLayout r_layout_title;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back_icon)
    ImageView iv_back_icon;
    @BindView(R.id.tv_prompt)
    TextView tv_prompt;
    @BindView(R.id.tv_record_time)
    TextView tv_record_time;
    @BindView(R.id.selectTime)
    RelativeLayout layout_select_time;

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.text_select)
    TextView text_select;
    @BindView(R.id.btn_save)
    Button btn_save;

    @BindView(R.id.et_medication_name)
    EditText et_medication_name;
    @BindView(R.id.et_checkName)
    EditText et_checkName;
    @BindView(R.id.type_measure)
    TextView type_measure;
    @BindView(R.id.type_measure_unit)
    NiceSpinner type_measure_unit;
    @BindView(R.id.type_frequency)
    TextView type_frequency;
    @BindView(R.id.type_frequency_unit)
    NiceSpinner type_frequency_unit;
    @BindView(R.id.et_remarks)
    EditText et_remarks;
    @BindView(R.id.type_group)
    NiceSpinner type_group;
    @BindView(R.id.layout_check_name)
    LinearLayout layout_check_name;
    @BindView(R.id.layout_medicine_name)
    LinearLayout layout_medicine_name;

    private CustomDatePicker customDatePicker;
    private GridImageAdapter adapter;
    /**
     * One cap used in three places: the grid adapter's limit, the gallery's maximum selection, and
     * the number formatted into the prompt text, so changing it keeps all three in step.
     */
    private int maxSelectNum = 9;
    /**
     * Replaced rather than mutated in onActivityResult, so each new list must be handed to the
     * adapter again; it is also passed to the gallery so current pictures start out selected.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Only "Diet", "Medication" and "Laboratory" are handled; any other value leaves the form
     * unconfigured, and saving then does nothing after the picture check.
     */
    private String type;
    /**
     * Options for type_group, read back by getItemValueId when saving; it stays null until
     * initData or a server response builds it.
     */
    private List<SpinnerItem> lt_type = null;
    /**
     * Both unit lists are filled only for Medication, and are appended to rather than recreated,
     * so a repeated response would add its entries again.
     */
    private List<SpinnerItem> lt_type_frequency_unit = new ArrayList<>();
    private List<SpinnerItem> lt_type_measure_unit = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_add_diet;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //布局延伸到状态栏下
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // Colors the title bar with the app color and switches the title and back icon to white so
        // they stay visible on it.
        r_layout_title.setBackgroundColor(getResources().getColor(R.color.app_main_color));
        tv_title.setTextColor(getResources().getColor(R.color.white));
        iv_back_icon.setImageResource(R.mipmap.btn_back_white);
        btn_back.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        layout_select_time.setOnClickListener(this);

        //let's initial the recyleview
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this
                , 3, GridLayoutManager.VERTICAL, false);
        // Three columns of picture thumbnails.
        mRecyclerView.setLayoutManager(manager);
        // onAddPicClickListener is a field initialised when the object is built, so it is already
        // set when the adapter receives it here.
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        // The adapter limits the grid to maxSelectNum pictures, currently 9.
        adapter.setSelectMax(maxSelectNum);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards against an empty list before indexing with the clicked position.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // Cases 1, 2 and 3 open image, video and audio previews; any other media type
                    // value does nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(MonitorDataAddDietActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(MonitorDataAddDietActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(MonitorDataAddDietActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

        // The prompt string takes the selection cap as its format argument, so it shows 9 with the
        // current value.
        tv_prompt.setText(this.getString(R.string.add_record_prompt, maxSelectNum));
        // Uses the same pattern as the picker's start bound below, so the initial text, the bounds
        // and the picker's output share one format.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());

        tv_record_time.setText(now);
        // The picker's range ends at the current minute, so future times cannot be picked; the
        // chosen time is written to tv_record_time, which saveInfo sends as the record date.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                tv_record_time.setText(time);
            }
        }, "2010-01-01 00:00", now);
        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动

    }

    @Override
    protected void initData() {
        super.initData();
        this.type = this.getIntent().getStringExtra("type");
        switch (type) {
            case "Diet":
                tv_title.setText(R.string.add_diet);
                text_select.setText(R.string.select_text_diet);
                lt_type = new ArrayList<>();
                // The id and name arrays are read by the same index, so they must have equal
                // length and matching order; a shorter name array throws
                // IndexOutOfBoundsException.
                int n = Arrays.asList(getResources().getStringArray(R.array.group_diet_id)).size();
                for (int i = 0; i < n; i++) {
                    lt_type.add(new SpinnerItem(Arrays.asList(getResources().getStringArray(R.array.group_diet_id)).get(i)
                            , Arrays.asList(getResources().getStringArray(R.array.group_diet_name)).get(i)));
                }
                // Diet fills the spinner synchronously; the other two types wait for a server
                // response.
                type_group.attachDataSource(lt_type);
                break;

            case "Medication":
                // The request is asynchronous, so the type and unit spinners stay empty until its
                // callback runs.
                doGetDrugComboList();
                tv_title.setText(R.string.add_medication);
                text_select.setText(R.string.select_text_medication);
                layout_medicine_name.setVisibility(View.VISIBLE);

                // The number pickers are wired only for Medication; for other types these fields
                // do nothing when tapped.
                type_measure.setOnClickListener(this);
                type_frequency.setOnClickListener(this);

                break;
            case "Laboratory":
                doGetCheckType();
                tv_title.setText(R.string.add_laboratory);
                text_select.setText(R.string.select_text_laboratory);
                // Only this type shows the check-name row, and only Medication shows the
                // medicine-name row.
                layout_check_name.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }
    }

    /**
     * Opens the gallery for images only, in multiple mode, for 1 to maxSelectNum items, with
     * compression on. saveInfo uploads getCompressPath, so compression must stay enabled. The
     * result comes back to onActivityResult under CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(MonitorDataAddDietActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxSelectNum)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .isCamera(true)
                    .imageFormat(PictureMimeType.PNG)
                    .isZoomAnim(true)
                    .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                    .setOutputCameraPath("/CustomPath")
                    .compress(true)
                    .hideBottomControls(true)
                    .freeStyleCropEnabled(true)
                    .showCropFrame(true)
                    .showCropGrid(true)
                    .selectionMedia(selectList)
                    .previewEggs(true)
                    .cropCompressQuality(90)
                    .minimumCompressSize(100)
                    .synOrAsy(true)
                    .rotateEnabled(true)
                    .videoMaxSecond(15)
                    .videoMinSecond(10)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    public void onClick(View v) {
        // Dispatches on view id; the two number-field cases are only reachable when initData
        // registered them for Medication.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_save:
                saveInfo();
                break;
            case R.id.selectTime:
                // Passing the current text opens the picker on the time already shown.
                customDatePicker.show(tv_record_time.getText().toString());
                break;
            case R.id.type_frequency:
                // A new picker is created on every tap and stored in the shared picker field,
                // replacing the previous one.
                picker = new NumberPicker(this);
                picker.setItemWidth(100); //set the item width
                picker.setCycleDisable(false);
                picker.setOffset(3);    //set the item offset
                picker.setTitleText(getString(R.string.label_medication_frequency));
                // Frequency runs 1 to 20 in steps of 1. The current value is preselected only when
                // the text is all digits: "3" selects 3, while an empty field skips preselection.
                picker.setRange(1, 20, 1);
                if (RegexUtils.checkDigit(type_frequency.getText().toString())) {
                    picker.setSelectedItem(Integer.parseInt(type_frequency.getText().toString()));
                }

                picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        type_frequency.setText(String.valueOf(item.intValue()));
                    }
                });
                picker.show();
                break;
            case R.id.type_measure:
                picker = new NumberPicker(this);
                picker.setItemWidth(100); //set the item width
                picker.setCycleDisable(false);
                picker.setOffset(3);    //set the item offset
                picker.setTitleText(getString(R.string.label_medication_measure));
                // Dosage runs 1 to 100; the same digit check decides preselection.
                picker.setRange(1, 100, 1);
                if (RegexUtils.checkDigit(type_measure.getText().toString())) {
                    picker.setSelectedItem(Integer.parseInt(type_measure.getText().toString()));
                }

                picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        type_measure.setText(String.valueOf(item.intValue()));
                    }
                });
                picker.show();
                break;
        }
    }

    /**
     * Each branch validates its own fields, fills the form map, turns every selected picture into
     * a file part and starts the upload. Every branch needs at least one picture.
     */
    private void saveInfo() {
        Map<String, String> maps = new HashMap<>();
        Map<String, RequestBody> pics = new HashMap<>();
        OnSuccessAndFaultSub onSuccessAndFaultSub;
        OnSuccessAndFaultListener<BaseResultBean> listener;
        // Checked before the switch, so the picture requirement applies to all three types.
        if (selectList.size() < 1) {
            ToastSimple.show(DrpApplication.getInstance(), R.string.label_prompt_select_pic);
            return;
        }
        switch (type) {
            case "Diet":
                maps.put("fuserId", AppManager.getUserId());
                maps.put("fdietType", type_group.getItemValueId());
                maps.put("frecDate", tv_record_time.getText().toString());
                maps.put("fdietDesc", et_remarks.getText().toString());

                // Each picture becomes one part. The map key closes the quoted part name and
                // appends a filename, so "pics" plus the file name becomes the form-data name and
                // filename. Because names are map keys, two pictures with the same file name leave
                // only the last one.
                for (LocalMedia image : selectList) {
                    File originalFile = new File(image.getCompressPath());
                    RequestBody originalFileRequestBody = RequestBody.create(MediaType.parse("application/octet-stream"), originalFile);
                    pics.put("pics\";filename=\"" + originalFile.getName(), originalFileRequestBody);
                }

                listener = new OnSuccessAndFaultListener<BaseResultBean>() {
                    @Override
                    public void onSuccess(BaseResultBean result) {
                        // Concatenating with "" compares the code as text, so a numeric 1 and a
                        // string "1" both count as success.
                        if ("1".equals("" + result.code)) {
                            ToastSimple.show(DrpApplication.getInstance(), R.string.label_prompt_upload_success_diet);
                            // RESULT_OK tells the launching screen that a record was saved before
                            // this one closes.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastSimple.show(DrpApplication.getInstance(), result.desc, Gravity.CENTER);
                        }
                    }
                };
                onSuccessAndFaultSub = new OnSuccessAndFaultSub(listener, this, true);
                MonitorDataServiceApi.doUpDietRecord(onSuccessAndFaultSub, maps, pics);
                break;
            case "Medication":
                // Trimmed emptiness is used here, so a name made only of spaces is rejected.
                if (StringUtils.isTrimEmpty(et_medication_name.getText().toString())) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.label_hint_medication_name);
                    return;
                }
                // Dosage and frequency are filled only through the number pickers, so they are
                // empty until the user picks a value.
                if (StringUtils.isTrimEmpty(type_measure.getText().toString())) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.label_medication_select_measure);
                    return;
                }
                if (StringUtils.isTrimEmpty(type_frequency.getText().toString())) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.label_medication_select_frequency);
                    return;
                }

                maps.put("fuserId", AppManager.getUserId());
                // The drug type comes from the server entries with FTYPE "1", which fill
                // type_group.
                maps.put("fdrugType", type_group.getItemValueId());
                maps.put("fdrugName", et_medication_name.getText().toString());
                maps.put("fdrugFreqValue", type_frequency.getText().toString());
                // The frequency and dosage units come from the FTYPE "2" and "3" entries, sent as
                // their codes.
                maps.put("fdrugFreq", type_frequency_unit.getItemValueId());
                maps.put("fdrugDosage", type_measure.getText().toString());
                maps.put("fdrugDosageUnit", type_measure_unit.getItemValueId());

                maps.put("frecordDate", tv_record_time.getText().toString());
                maps.put("fdrugDesc", et_remarks.getText().toString());

                for (LocalMedia image : selectList) {
                    File originalFile = new File(image.getCompressPath());
                    RequestBody originalFileRequestBody = RequestBody.create(MediaType.parse("application/octet-stream"), originalFile);
                    pics.put("pics\";filename=\"" + originalFile.getName(), originalFileRequestBody);
                }

                listener = new OnSuccessAndFaultListener<BaseResultBean>() {
                    @Override
                    public void onSuccess(BaseResultBean result) {
                        if ("1".equals("" + result.code)) {
                            ToastSimple.show(DrpApplication.getInstance(), R.string.label_prompt_upload_success_medication);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastSimple.show(DrpApplication.getInstance(), result.desc, Gravity.CENTER);
                        }
                    }
                };
                onSuccessAndFaultSub = new OnSuccessAndFaultSub(listener, this, true);
                MonitorDataServiceApi.doUpLoadDrugRecord(onSuccessAndFaultSub, maps, pics);
                break;
            case "Laboratory":
                // Plain emptiness is used here, so unlike the medication name, a check name of
                // only spaces passes.
                if (StringUtils.isEmpty(et_checkName.getText().toString())) {
                    ToastSimple.show(DrpApplication.getInstance(), R.string.label_hint_check_name);
                    return;
                }

                maps.put("fuserId", AppManager.getUserId());
                // The check type code comes from type_group, which doGetCheckType fills with every
                // returned entry.
                maps.put("fcheckType", type_group.getItemValueId());
                maps.put("fcheckName", et_checkName.getText().toString());
                maps.put("fcheckTime", tv_record_time.getText().toString());
                maps.put("fcheckDesc", et_remarks.getText().toString());

                for (LocalMedia image : selectList) {
                    File originalFile = new File(image.getCompressPath());
                    RequestBody originalFileRequestBody = RequestBody.create(MediaType.parse("application/octet-stream"), originalFile);
                    pics.put("pics\";filename=\"" + originalFile.getName(), originalFileRequestBody);

                }

                listener = new OnSuccessAndFaultListener<BaseResultBean>() {
                    @Override
                    public void onSuccess(BaseResultBean result) {
                        if ("1".equals("" + result.code)) {
                            ToastSimple.show(DrpApplication.getInstance(), R.string.label_prompt_upload_success_laboratory);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastSimple.show(DrpApplication.getInstance(), result.desc, Gravity.CENTER);
                        }
                    }
                };
                onSuccessAndFaultSub = new OnSuccessAndFaultSub(listener, this, true);
                MonitorDataServiceApi.doUpCheckRecord(onSuccessAndFaultSub, maps, pics);
                break;
            default:
                break;
        }
    }

    //get the drug type list
    private void doGetDrugComboList() {
        try {
            OnSuccessAndFaultSub onSuccessAndFaultSub;
            OnSuccessAndFaultListener<BaseResultBean<List<DrugTypeBean>>> listener;

            listener = new OnSuccessAndFaultListener<BaseResultBean<List<DrugTypeBean>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<DrugTypeBean>> result) {
                    // Only code "1" fills the spinners; any other response leaves them as they
                    // were, with no message shown.
                    if ("1".equals("" + result.code)) {
                        List<DrugTypeBean> list = result.entity;
                        // lt_type is rebuilt on each response, unlike the two unit lists.
                        lt_type = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            // FTYPE "1" feeds the drug type spinner, "2" the frequency unit and
                            // "3" the dosage unit; entries with other FTYPE values are dropped.
                            if ("1".equals(list.get(i).getFTYPE())) {
                                lt_type.add(new SpinnerItem(list.get(i).getFCODE(), list.get(i).getFNAME()));
                            }
                            if ("2".equals(list.get(i).getFTYPE())) {
                                lt_type_frequency_unit.add(new SpinnerItem(list.get(i).getFCODE(), list.get(i).getFNAME()));
                            }
                            if ("3".equals(list.get(i).getFTYPE())) {
                                lt_type_measure_unit.add(new SpinnerItem(list.get(i).getFCODE(), list.get(i).getFNAME()));
                            }
                        }

                        if (lt_type != null) {
                            type_group.attachDataSource(lt_type);
                        }
                        if (lt_type_frequency_unit != null) {
                            type_frequency_unit.attachDataSource(lt_type_frequency_unit);
                        }
                        if (lt_type_measure_unit != null) {
                            type_measure_unit.attachDataSource(lt_type_measure_unit);
                        }
                        // Both unit spinners get the same button background once their data is
                        // attached.
                        type_frequency_unit.setBackground(getResources().getDrawable(R.mipmap.btn_blue_white));
                        type_measure_unit.setBackground(getResources().getDrawable(R.mipmap.btn_blue_white));
                    }
                }
            };
            onSuccessAndFaultSub = new OnSuccessAndFaultSub(listener, this, true);
            MonitorDataServiceApi.doGetDrugComboList(onSuccessAndFaultSub, AppManager.getUserId());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //get the laboratory type list
    private void doGetCheckType() {
        try {
            OnSuccessAndFaultSub onSuccessAndFaultSub;
            OnSuccessAndFaultListener<BaseResultBean<List<DrugTypeBean>>> listener;

            listener = new OnSuccessAndFaultListener<BaseResultBean<List<DrugTypeBean>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<DrugTypeBean>> result) {
                    if ("1".equals("" + result.code)) {
                        // Each entry's FCODE becomes the value sent as fcheckType, and its FNAME
                        // is the label shown.
                        List<DrugTypeBean> list = result.entity;
                        lt_type = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            lt_type.add(new SpinnerItem(list.get(i).getFCODE(), list.get(i).getFNAME()));
                        }

                        if (lt_type != null) {
                            type_group.attachDataSource(lt_type);
                        }
                    }
                }
            };
            onSuccessAndFaultSub = new OnSuccessAndFaultSub(listener, this, true);
            MonitorDataServiceApi.doGetCheckType(onSuccessAndFaultSub, AppManager.getUserId());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the frequency and dosage fields; each tap replaces it with a new picker.
     */
    NumberPicker picker;

    private PopupWindow pop;

    /**
     * Dismisses the popup only while it is showing and then clears the reference, so a second call
     * does nothing.
     */
    public void closePopupWindow() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection leaves the current pictures unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    // The returned selection replaces the old list instead of merging with it;
                    // because the gallery was opened with the current pictures preselected, any
                    // that the user kept are included in the result.
                    selectList = new ArrayList<>();
                    selectList.addAll(images);
                    // The adapter still holds the old list object, so the new one must be set
                    // before notifying.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();

                    break;
            }
        }
    }

}
