/*
 * Offers two health services from one menu screen, a questionnaire and a gene-test report, both
 * shown as web pages. The questionnaire row chooses its page from the stored is_answer_wj flag.
 * The gene row first asks the server, through CooperatingAgencyApi, whether the user has an
 * activation code. If the user has one, the report opens at once; if not, the activation-code
 * registration screen is started for a result, and onActivityResult opens the same report when
 * that screen returns RESULT_OK. Every page URL carries the current user id.
 */
package com.android.sqwsxms.mvp.view.health;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.http.api.CooperatingAgencyApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.Mlzh.ActivationCode;
import com.android.sqwsxms.mvp.view.mlzh.RegisterActivationCodeActivity;
import com.android.sqwsxms.mvp.view.web.SingleWebH5Activity;
import com.android.sqwsxms.mvp.view.web.SingleWebHtmlActivity;

public class MoreHealthRecordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.iv_more)
    TextView iv_more;
    @BindView(R.id.layout_questionnaire)
    LinearLayout layout_questionnaire;
    @BindView(R.id.layout_gene)
    LinearLayout layout_gene;
    private MoreHealthRecordActivity activity;

    private boolean is_oneself;

    @Override
    protected int getContentView() {
        return R.layout.activity_more_health_record;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //状态栏字体深色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Kept so that the anonymous listener in searchActivationCode can build intents from this
        // activity.
        activity = MoreHealthRecordActivity.this;
        btn_back.setOnClickListener(this);
        tv_title.setText(R.string.health_label_health_service);
        layout_gene.setOnClickListener(this);
        layout_questionnaire.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        is_oneself = getIntent().getBooleanExtra("is_oneself", false);
    }

    @Override
    public void onClick(View v) {
        String url;
        Intent intent;

        switch (v.getId()) {
            //返回
            case R.id.btn_back:
                finish();
                break;
            //基因检测
            case R.id.layout_gene:
                searchActivationCode();
                break;
            case R.id.layout_questionnaire:
                // A stored flag of "1" opens the answer page. Any other value, including the
                // default "0" when nothing is stored, opens the questionnaire itself. Both send
                // the user id as a GET parameter.
                if ("1".equals(DrpApplication.appPreferences.getString("is_answer_wj", "0"))) {
                    intent = new Intent(activity, SingleWebHtmlActivity.class);
                    intent.putExtra("url", "http://portal.example:8804/mlzh/toWjAnswer");
                    intent.putExtra("params", "userid=" + AppManager.getUserId());
                    intent.putExtra("send_type", "get");
                    startActivity(intent);
                } else {
                    intent = new Intent(activity, SingleWebHtmlActivity.class);
                    intent.putExtra("url", "http://portal.example:8804/mlzh/toWj2");
                    intent.putExtra("params", "userid=" + AppManager.getUserId());
                    intent.putExtra("send_type", "get");
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Request code 14 (0x0e) links the registration screen's result back to onActivityResult.
     */
    private static int REQUEST_ACTIVATION_CODE = 0x0e;

    /**
     * 描    述: 查询用户是否有激活码
     * 类    名: MoreHealthRecordActivity
     */
    private void searchActivationCode() {
        try {
            // On success, a result code of 1 means the user has an activation code and the report
            // opens; any other code sends the user to register one.
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<ActivationCode>>() {
                @Override
                public void onSuccess(BaseResultBean<ActivationCode> baseResultBean) {
                    // Appending "" turns the code into text for the comparison, so the check holds
                    // whether code is a number or a string.
                    if ("1".equals(baseResultBean.code + "")) {
                        ActivationCode entity = baseResultBean.entity;
                        String url = "http://portal.example:8804/cbc/toCbcReport?userid=" + AppManager.getUserId();
                        Intent intent = new Intent(activity, SingleWebH5Activity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("isSupportZoom", true);
                        intent.putExtra("send_type","get");
                        startActivity(intent);
                    } else {
                        // Started for a result so that a successful registration leads straight to
                        // the report.
                        Intent intent = new Intent(activity, RegisterActivationCodeActivity.class);
                        startActivityForResult(intent, REQUEST_ACTIVATION_CODE);
                    }
                }
            };
            // Sends the user id; the wrapped listener above chooses the next screen from the
            // reply.
            CooperatingAgencyApi.searchActivationCode(new OnSuccessAndFaultSub(mListener, activity), AppManager.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 描    述: 注册回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the registration request opens the report. Any other result code, or
        // any other request code, leaves this screen as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ACTIVATION_CODE) {
            // Same URL and extras as the success branch in searchActivationCode, so both paths
            // open the same report page with zoom enabled.
            String url = "http://portal.example:8804/cbc/toCbcReport?userid=" + AppManager.getUserId();
            Intent intent = new Intent(activity, SingleWebH5Activity.class);
            intent.putExtra("url", url);
            intent.putExtra("isSupportZoom", true);
            intent.putExtra("send_type","get");
            startActivity(intent);
        }
    }
}
