/*
 * Shows a patient's diet, medication or laboratory records in a pull-to-refresh list, chosen by
 * the "type" intent extra. initData reads the extras and picks whose records to load: the
 * signed-in user or the contact passed in. It then calls dodoGetDietDrugCheck with the code for
 * that type, and the success callback builds a new adapter and shows or hides the empty-records
 * label. The mapping from type to title and code is repeated in initData, onActivityResult and
 * onRefresh, so a new type must be added in all three places. When viewing your own records, an
 * add button opens MonitorDataAddDietActivity, and the list reloads when that screen returns
 * RESULT_OK.
 */
package com.android.sqwsxms.mvp.view.monitor.MonitorData;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.http.api.MonitorDataServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.adapter.MonitorDietDrugCheckAdapter;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.android.sqwsxms.mvp.model.MonitorBean.DietDrugCheckRecord;
import com.android.sqwsxms.widget.ListView.LoadListView;

import java.util.List;

/**
 * Acts as its own click, load-more and refresh listener; initWidget wires the back button and the
 * list to it.
 */
public class MonitorDietActivity extends BaseActivity implements View.OnClickListener, LoadListView.ILoadListener, LoadListView.OnRefreshListener {


    public static final String TAG = "DataDietChart";
    /**
     * Holds the most recently created instance, set in initWidget and cleared in onDestroy, so
     * other code can reach this screen.
     */
    public static MonitorDietActivity monitorDietActivity = null;
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.iv_back_icon)
    ImageView iv_back_icon;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_more)
    TextView iv_more;
    @BindView(R.id.layout_right)
    LinearLayout layout_right;
    @BindView(R.id.iv_right_icon)
    ImageView iv_right_icon;
    @BindView(R.id.r_layout_title)
    RelativeLayout r_layout_title;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;
    @BindView(R.id.diet_list)
    LoadListView diet_list;
    /**
     * Replaced on every successful response while start is 0, which here is every response.
     */
    private MonitorDietDrugCheckAdapter adapter;
    /**
     * Holds the user id from AppManager for your own records, or otherwise the contact id from the
     * "patient_info" extra; it is sent with every request.
     */
    private String patient_id;
    /**
     * Holds the raw "type" extra ("Diet", "Medication" or "Laboratory"), kept so that the add
     * screen and each reload use the same category.
     */
    private String type;
    /**
     * Nothing in this class changes start, so it stays 0 and every response takes the first-page
     * branch in the callback.
     */
    private int limit = 50, start = 0;
    /**
     * True when the screen shows the signed-in user's own records; only then does the add button
     * appear.
     */
    private boolean is_oneself;

    @Override
    protected int getContentView() {
        return R.layout.fragment_data_diet_chart;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // Publishes this instance through the static field; onDestroy clears it only if it still
        // points to this instance.
        monitorDietActivity = this;
        // Lets the content lay out under the status bar so the coloured title bar fills that area.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        r_layout_title.setBackgroundColor(getResources().getColor(R.color.app_main_color));
        tv_title.setTextColor(getResources().getColor(R.color.white));
        iv_back_icon.setImageResource(R.mipmap.btn_back_white);
        btn_back.setOnClickListener(this);
        diet_list.setInterface(this);
        diet_list.setonRefreshListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        // The switch statements below use this value, and switching on a null String throws
        // NullPointerException, so callers must supply "type".
        type = intent.getStringExtra("type");
        is_oneself = intent.getBooleanExtra("is_oneself", false);

        if (is_oneself) {
            iv_right_icon.setVisibility(View.VISIBLE);
            iv_right_icon.setImageResource(R.drawable.tabbar_icon_add);
            layout_right.setOnClickListener(this);
            patient_id = AppManager.getUserId();
        } else {
            // For another person's records, the caller must pass a ContactBean as "patient_info",
            // because its contact id becomes patient_id.
            ContactBean patientInfo = (ContactBean) intent.getSerializableExtra("patient_info");
            patient_id = patientInfo.getContact_id();
        }
        // Maps each type to its title and request code: Diet to "1", Medication to "2", Laboratory
        // to "3". Any other value sets no title and loads nothing.
        switch (type) {
            case "Diet":
                tv_title.setText(R.string.monitor_index_diet);
                dodoGetDietDrugCheck("1");
                break;
            case "Medication":
                tv_title.setText(R.string.monitor_index_medication);
                dodoGetDietDrugCheck("2");
                break;
            case "Laboratory":
                tv_title.setText(R.string.monitor_index_laboratory);
                dodoGetDietDrugCheck("3");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Only reachable when is_oneself is true, because initData attaches this listener only
            // in that branch.
            case R.id.layout_right:
                Intent mIntent = new Intent(MonitorDietActivity.this, MonitorDataAddDietActivity.class);
                mIntent.putExtra("type", type);
                // The request code 11006 must match the case in onActivityResult, or the list will
                // not reload after an add.
                startActivityForResult(mIntent, 11006);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int requestResult, Intent data) {
        super.onActivityResult(requestCode, requestResult, data);
        switch (requestCode) {
            case 11006:
                // Reloads only when the add screen reports RESULT_OK; cancelling leaves the list
                // as it was.
                if (requestResult == RESULT_OK) {
                    switch (type) {
                        case "Diet":
                            dodoGetDietDrugCheck("1");
                            tv_title.setText(R.string.monitor_index_diet);
                            break;
                        case "Medication":
                            dodoGetDietDrugCheck("2");
                            tv_title.setText(R.string.monitor_index_medication);
                            break;
                        case "Laboratory":
                            dodoGetDietDrugCheck("3");
                            tv_title.setText(R.string.monitor_index_laboratory);
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Requests the records for one category code and shows them. The parameter shadows the field,
     * so inside the listener type is the code ("1", "2" or "3") handed to the adapter, not the
     * word from the intent. Exceptions while building the request are only printed.
     */
    private void dodoGetDietDrugCheck(final String type) {
        try {
            OnSuccessAndFaultListener<BaseResultBean<List<DietDrugCheckRecord>>> mOnSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean<List<DietDrugCheckRecord>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<DietDrugCheckRecord>> resultBeanBaseResultBean) {
                    // Appending "" turns code into a String, so the comparison with "1" works
                    // whatever type code is declared as. Any other code leaves the list untouched.
                    if ("1".equals(resultBeanBaseResultBean.code + "")) {
                        List<DietDrugCheckRecord> list = resultBeanBaseResultBean.entity;
                        if (start == 0) {
                            adapter = new MonitorDietDrugCheckAdapter(list, MonitorDietActivity.this, type);
                            diet_list.setAdapter(adapter);
                        }
                        // For example, a null or empty entity on the first page shows the
                        // no-record label, while one or more rows hide it.
                        if (start == 0 && (list == null || list.size() < 1)) {
                            tv_no_record.setVisibility(View.VISIBLE);
                        } else {
                            tv_no_record.setVisibility(View.GONE);
                        }
                    }
                    // Runs for every response, success code or not, so the list footer's loading
                    // state is always cleared.
                    diet_list.loadComplete();
                }
            };
            OnSuccessAndFaultSub mOnSuccessAndFaultSub = new OnSuccessAndFaultSub(mOnSuccessAndFaultListener, this);
            MonitorDataServiceApi.doGetDietDrugCheck(mOnSuccessAndFaultSub, patient_id, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Load-more fetches nothing here; it only clears the footer, so the list holds just what one
     * request returns.
     */
    @Override
    public void onLoad() {
        diet_list.loadComplete();
    }

    @Override
    protected void onDestroy() {
        // The identity check stops an older instance being destroyed from wiping the reference to
        // a newer one.
        if (monitorDietActivity == this) {
            monitorDietActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Uses the same type-to-title-and-code mapping as initData, re-requesting the whole
        // category.
        switch (type) {
            case "Diet":
                tv_title.setText(R.string.monitor_index_diet);
                dodoGetDietDrugCheck("1");
                break;
            case "Medication":
                tv_title.setText(R.string.monitor_index_medication);
                dodoGetDietDrugCheck("2");
                break;
            case "Laboratory":
                tv_title.setText(R.string.monitor_index_laboratory);
                dodoGetDietDrugCheck("3");
                break;
        }
        // Called right after dodoGetDietDrugCheck returns, not from the success callback.
        diet_list.onRefreshComplete();
    }
}
