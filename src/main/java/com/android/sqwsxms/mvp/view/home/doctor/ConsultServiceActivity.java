/*
 * Shows a doctor's profile and consultation price, collects the patient's question and starts a
 * WeChat payment for the consultation. initData reads the doctor model from the launching intent.
 * The pay button runs preSendConsultRequest, which checks the question, the payment method and the
 * agreement box; sendConsultRequest then converts the price to fen, and postWXPay sends the
 * consult request to the server. A success reply opens WXPayEntryActivity for a result, and
 * onActivityResult either opens ApplyResultActivity and closes this screen or re-enables the pay
 * button, which stays disabled while a request is in flight.
 */
package com.android.sqwsxms.mvp.view.home.doctor;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.Constants;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.http.api.ConsultServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.ReturnDoctorInfoDetailModel;
import com.android.sqwsxms.mvp.model.WeChat.WeChatRequestBean;
import com.android.sqwsxms.mvp.view.protocol.AgreementActivity;
import com.android.sqwsxms.utils.NetworkUtil;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.wxapi.WXPayEntryActivity;
import com.blankj.utilcode.util.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 图文咨询页面
 *
 */
public class ConsultServiceActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ckb_weixin)
    CheckBox ckb_weixin;
    @BindView(R.id.ckb_zhifubao)
    CheckBox ckb_zhifubao;
    @BindView(R.id.iv_avatar)
    CircleImageView iv_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_office)
    TextView tv_office;

    @BindView(R.id.total_money)
    TextView total_money;
    @BindView(R.id.et_consult_apply_content)
    EditText et_consult_apply_content;
    @BindView(R.id.btn_pay)
    Button btn_pay;

    /**
     * 支付方式 WECHAT-微信,ALIPAY-支付宝
     */
    private String zf_way = "";

    /**
     * Set once in initData from the intent extra; its service price is read both for display and
     * for the payment amount.
     */
    private ReturnDoctorInfoDetailModel doctorInfo;

    @BindView(R.id.checkbox_agreement)
    CheckBox checkbox_agreement;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;

    /**
     * Drops trailing zeros and keeps at most two decimals, so 30.00 shows as "30", 12.5 as "12.5"
     * and 9.999 rounds to "10".
     */
    NumberFormat nf = new DecimalFormat("#.##");

    @Override
    protected int getContentView() {
        return R.layout.activity_consult_service;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // 设置状态栏黑色字体
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        iv_back.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        // Both payment boxes share one handler so that it can keep them mutually exclusive.
        ckb_weixin.setOnCheckedChangeListener(this);
        ckb_zhifubao.setOnCheckedChangeListener(this);
        tv_agreement.setOnClickListener(this);
        //给文字添加下划线
        tv_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        tv_agreement.getPaint().setAntiAlias(true);

    }

    @Override
    protected void initData() {
        super.initData();
        // The launching intent must carry a serialized "doctorInfo" extra with a service object;
        // every later step dereferences it without checks.
        doctorInfo = (ReturnDoctorInfoDetailModel) getIntent().getSerializableExtra("doctorInfo");
        total_money.setText(getString(R.string.service_total_price, nf.format(doctorInfo.getUserDoctorInfoService().getFconsultPrice())));
        loadImage(iv_avatar, doctorInfo.getFavatar(), R.mipmap.avater_user_d);
        tv_name.setText(doctorInfo.getFname());
        tv_office.setText(doctorInfo.getFoffiName());
        tv_title.setText(doctorInfo.getFtitle());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_pay:
                preSendConsultRequest();
                break;
            case R.id.tv_agreement:          // 协议
                Intent intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("ftitle", getResources().getString(R.string.agreement_label_consult));
                intent.putExtra("ftype", Constants.P_CONSULT_AGREEMENT2);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking one box unchecks the other, but unchecking never rechecks anything, so both
        // boxes may end up unchecked and that case is caught at pay time.
        switch (buttonView.getId()) {
            case R.id.ckb_weixin:
                if (isChecked) {
                    ckb_zhifubao.setChecked(false);
                }
                break;
            case R.id.ckb_zhifubao:
                if (isChecked) {
                    ckb_weixin.setChecked(false);
                }
                break;
        }
    }

    /**
     * 预处理发送咨询请求
     */
    private void preSendConsultRequest() {
        String content = et_consult_apply_content.getText().toString();
        // Whitespace-only text counts as empty, so a question of only spaces is rejected before
        // any payment check.
        if (StringUtils.isTrimEmpty(content)) {
            ToastSimple.show(DrpApplication.getInstance().getApplicationContext(), getString(R.string.input_prompt7));
        } else {
            // WeChat wins if both boxes were somehow checked; with neither checked the method
            // returns early, before the agreement is checked.
            if (ckb_weixin.isChecked()) {
                zf_way = "WECHAT";
            } else if (ckb_zhifubao.isChecked()) {
                zf_way = "ALIPAY";
            } else {
                zf_way = "";
                ToastSimple.show(DrpApplication.getInstance().getApplicationContext(), getString(R.string.choose_pay_way));
                return;
            }
            if (!checkbox_agreement.isChecked()) {
                ToastSimple.show(DrpApplication.getInstance().getApplicationContext(), getString(R.string.input_prompt6));
            } else {
                sendConsultRequest(zf_way, content);
            }
        }
    }


    /**
     * 发送咨询请求
     *
     * @param way
     */
    private void sendConsultRequest(String way, String content) {
        if ("WECHAT".equals(way)) {
            // Disabled before the network call to block repeated taps; only the failure reply or
            // onActivityResult turns it back on.
            btn_pay.setEnabled(false);
            BigDecimal conversion = new BigDecimal(100);//元转换为分
            // The price in yuan times 100 gives fen, for example 12.5 becomes 1250.
            BigDecimal fcharge = doctorInfo.getUserDoctorInfoService().getFconsultPrice().multiply(conversion);
            // intValue drops any fraction left after the multiply, so the amount is sent as a
            // whole number of fen in string form.
            String consultMoney = "" + fcharge.intValue();
            postWXPay(zf_way, consultMoney, "示例健康-咨询充值", content);
        } else {
            // Any method other than WeChat, including Alipay, only shows a prompt and sends
            // nothing.
            ToastSimple.show(DrpApplication.getInstance().getApplicationContext(), getString(R.string.input_prompt8));
        }
    }


    /**
     * 发送微信支付的请求
     *
     * @param payType
     */
    private void postWXPay(String payType, String totalFee, String body, String content) {
        try {
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<WeChatRequestBean>>() {
                @Override
                public void onSuccess(BaseResultBean<WeChatRequestBean> result) {
                    // The reply code is compared as text, so only a code whose string form is "1"
                    // starts the payment screen.
                    if ("1".equals(result.code + "")) { //去支付
                        Intent intent = new Intent(ConsultServiceActivity.this, WXPayEntryActivity.class);
                        intent.putExtra("request", result.entity);
                        // Request code 1 is what onActivityResult checks to recognize the payment
                        // screen's return.
                        startActivityForResult(intent, 1);
                    } else {
                        // A non-"1" code re-enables the button and shows the server's own
                        // description as the message.
                        btn_pay.setEnabled(true);
                        ToastSimple.show(DrpApplication.getInstance().getApplicationContext(), result.desc);
                    }
                }
            };

            String doctorId = doctorInfo.getDoctorFid();
            // Sends the user id, doctor id, payment type, amount in fen, WeChat app and merchant
            // ids, order description, device IP and the question text as one consult request.
            ConsultServiceApi.sendRequestConsult(new OnSuccessAndFaultSub(mListener, this),
                    AppManager.getUserId(), doctorId, payType, totalFee,
                    "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_MCH_ID",
                    body, NetworkUtil.getIPAddress(this), content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 0 counts as success; any other combination falls
        // through to the failure branch.
        if (requestCode == 1 && resultCode == 0) { //成功请求支付
            Intent intent = new Intent(ConsultServiceActivity.this, ApplyResultActivity.class);
            // Type 0 is passed to the result screen, and finish removes this screen so back does
            // not return to the paid form.
            intent.putExtra("type", 0);
            startActivity(intent);
            finish();
        } else {
            // Re-enables the pay button so the user can try again after a failed or cancelled
            // payment.
            btn_pay.setEnabled(true);
            ToastSimple.show(DrpApplication.getInstance().getApplicationContext(), getString(R.string.send_req_consult_fail));
        }
    }

}
