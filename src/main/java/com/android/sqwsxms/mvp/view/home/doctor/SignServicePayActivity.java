/*
 * Shows the chosen doctor and service price, lets the user pick one payment method, and for the
 * WeChat method asks the server to create a signing order. initData copies the extras written by
 * SignServiceActivity (doctor model, text, card id, price) into fields that postWXPay sends later.
 * onCheckedChanged keeps the three method boxes mutually exclusive, and sendSignRequest branches
 * on whichever is ticked. The server's payment request is handed to WXPayEntryActivity under
 * request code 1. onActivityResult then either opens ApplyResultActivity or shows a failure toast.
 */
package com.android.sqwsxms.mvp.view.home.doctor;

import android.content.Intent;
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
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.http.api.ConsultServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.DoctorInfoBean.ReturnDoctorInfoDetailModel;
import com.android.sqwsxms.mvp.model.WeChat.WeChatRequestBean;
import com.android.sqwsxms.utils.NetworkUtil;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.wxapi.WXPayEntryActivity;

public class SignServicePayActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.ckb_weixin)
    CheckBox ckb_weixin;
    @BindView(R.id.ckb_zhifubao)
    CheckBox ckb_zhifubao;
    @BindView(R.id.ckb_card)
    CheckBox ckb_card;

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_office)
    TextView tv_office;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.sign_service_price)
    TextView sign_service_price;
    @BindView(R.id.need_pay)
    TextView need_pay;
    @BindView(R.id.et_card_no)
    EditText et_card_no;

    private ReturnDoctorInfoDetailModel doctorInfo;

    //签约服务信息
    String text = "";
    /**
     * -1 and 0 match the defaults used when the extras are absent.
     */
    int card_type_id = -1;
    double sign_price = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_sign_pay;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // 内容延伸至状态栏下方，并使用深色状态栏图标
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        iv_back.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        ckb_weixin.setOnCheckedChangeListener(this);
        ckb_zhifubao.setOnCheckedChangeListener(this);
        ckb_card.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        //获取签约信息
        Intent intent = getIntent();
        doctorInfo = (ReturnDoctorInfoDetailModel) intent.getSerializableExtra("doctorInfo");
        text = intent.getStringExtra("text");
        card_type_id = intent.getIntExtra("card_type_id",-1);
        sign_price = intent.getDoubleExtra("price",0);

        // doctorInfo must be present in the intent; every line below reads it or the copied
        // fields.
        loadImage(iv_avatar,doctorInfo.getFavatar(), R.mipmap.avater_user_d);
        tv_name.setText(doctorInfo.getFname());
        tv_office.setText(doctorInfo.getFoffiName());
        tv_title.setText(doctorInfo.getFtitle());
        // The price is shown through Java's double-to-text form, so 120 appears as "120.0".
        sign_service_price.setText(getString(R.string.service_total_price,sign_price+""));
        need_pay.setText(getString(R.string.service_total_price,sign_price+""));
        // With a price of zero or less, only the card box stays visible.
        if(sign_price <=0){
            ckb_weixin.setVisibility(View.GONE);
            ckb_zhifubao.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.btn_pay:
                //发送签约支付请求

                sendSignRequest();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the other boxes calls this listener again with isChecked false, which matches
        // no action, so the calls do not loop.
        switch (buttonView.getId()) {
            case R.id.ckb_weixin:
                if (isChecked) {
                    ckb_zhifubao.setChecked(false);
                    ckb_card.setChecked(false);
                    et_card_no.setVisibility(View.GONE);
                    need_pay.setText(getString(R.string.service_total_price,sign_price+""));
                }
                break;
            case R.id.ckb_zhifubao:
                if (isChecked) {
                    ckb_weixin.setChecked(false);
                    ckb_card.setChecked(false);
                    et_card_no.setVisibility(View.GONE);
                    need_pay.setText(getString(R.string.service_total_price,sign_price+""));
                }
                break;
            case R.id.ckb_card:
                if (isChecked) {
                    ckb_weixin.setChecked(false);
                    ckb_zhifubao.setChecked(false);
                    et_card_no.setVisibility(View.VISIBLE);
                    // The card option shows an amount due of "0" and reveals the card number
                    // field.
                    need_pay.setText(getString(R.string.service_total_price,"0"));
                }
                break;
        }
    }

    /**
     * The payment description sent to the server as fname.
     */
    private void sendSignRequest() {
        final String name = "和家康-签约充值";
        int price = 0;
        String cardNo;

        // 微信支付
        if (ckb_weixin.isChecked()) {
            // 金额换算为分
            price = (int) Math.round(sign_price*100);
            // The card number field is hidden for this method, but whatever text it holds is still
            // sent.
            cardNo = et_card_no.getText().toString();
            String payment_way = "WECHAT";
            postWXPay(payment_way,cardNo, price + "", name,text);
            return;
        }

        // 支付宝支付功能暂不开放
        if (ckb_zhifubao.isChecked()) {
            ToastSimple.show(DrpApplication.getInstance().getApplicationContext(),getString(R.string.no_pay_way));
            return;
        }
        // 卡支付功能暂时不开放
        if (ckb_card.isChecked()) {
            ToastSimple.show(DrpApplication.getInstance().getApplicationContext(),getString(R.string.no_pay_way));
            return;
        }
        // Reached only when no payment method is ticked.
        ToastSimple.show( DrpApplication.getInstance().getApplicationContext(), getString(R.string.choose_pay_way));
    }

    private void postWXPay(String payType, String cardNo, String amount, String fname, String text) {
        try {
            OnSuccessAndFaultListener<BaseResultBean<WeChatRequestBean>> listener = new OnSuccessAndFaultListener<BaseResultBean<WeChatRequestBean>>() {
                @Override
                public void onSuccess(BaseResultBean<WeChatRequestBean> baseResultBean) {
                    // The code is compared as text, so it matches whether the field holds the
                    // number 1 or the string "1"; on any other code the server's desc is shown and
                    // the pay button is enabled.
                    if (!"1".equals(baseResultBean.code + "")) {
                        btn_pay.setEnabled(true);
                        ToastSimple.show(DrpApplication.getInstance().getApplicationContext(), baseResultBean.desc);
                        return;
                    } else {
                        WeChatRequestBean wxRequestModel = baseResultBean.entity;

                        // payType is the captured argument; only "WECHAT" leads anywhere, and the
                        // "CARD" branch does nothing.
                        if ("WECHAT".equals(payType)) {
                            Intent intent = new Intent(SignServicePayActivity.this, WXPayEntryActivity.class);
                            intent.putExtra("request", wxRequestModel);
                            // Request code 1 is the value onActivityResult tests for.
                            startActivityForResult(intent, 1);
                        } else if ("CARD".equals(payType)) {
                            // 暂不支持卡支付
                        }
                    }
                }
            };
            String doctorId = doctorInfo.getDoctorFid();
            OnSuccessAndFaultSub wxSub = new OnSuccessAndFaultSub(listener, this);
                /*
                 * @query:userId 用户Id
                 * @query:doctorId 医生id
                 * @query:payType 支付类型 WECHAT微信CARD卡卷
                 * @query:cardNo 卡券的卡号
                 * @query:amount 支付金额(单位分)
                 * @query:appId 微信应用id
                 * @query:mchId 商户号
                 * @query:fname 支付描述
                 * @query:ip 用户ip
                 */
            ConsultServiceApi.sendRequestSign(
                    wxSub
                    , AppManager.getUserId()
                    , doctorId
                    , payType
                    , cardNo
                    , amount
                    , "YOUR_WECHAT_APP_ID"
                    , "YOUR_WECHAT_MCH_ID"
                    , fname
                    , NetworkUtil.getIPAddress(this)
                    , text
                    , card_type_id
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success means request code 1 with result code 0; every other pair, including unrelated
        // request codes, shows the failure toast.
        if (requestCode == 1 && resultCode == 0) {
            //跳转到结果页
            Intent intent = new Intent(this,ApplyResultActivity.class);
            intent.putExtra("type",1);//签约类型
            startActivity(intent);
            // Finishing here means back navigation from the result page skips the payment screen.
            this.finish();
        } else {
            ToastSimple.show(DrpApplication.getInstance().getApplicationContext(), getString(R.string.send_req_sign_fail));
        }
    }
}
