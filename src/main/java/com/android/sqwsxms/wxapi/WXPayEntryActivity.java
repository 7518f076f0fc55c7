/*
 * Starts a WeChat payment from the prepay order passed in the "request" extra, then shows the
 * outcome and returns it as the activity result. initData presets a cancel result, builds a PayReq
 * from the order and sends it through an IWXAPI created for the order's app id. The SDK delivers
 * the answer by calling onResp, both for the launching intent and for later intents passed on by
 * onNewIntent. Every outcome ends in showPayResult, which sets both the text and the result code.
 */
package com.android.sqwsxms.wxapi;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.mvp.model.WeChat.WeChatRequestBean;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付：用服务器返回的预支付单（extra "request"）调起微信支付，并显示支付结果。
 * 结果码返回给调用页面：0为支付成功，其它为失败或取消
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler, View.OnClickListener {

    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_pay_result)
    TextView tv_pay_result;
    @BindView(R.id.btn_ok)
    Button btn_ok;

    /**
     * Created in initData only once a request is present. It stays null when the extra is missing,
     * which is why onNewIntent checks it.
     */
    private IWXAPI api;

    @Override
    protected int getContentView() {
        return R.layout.activity_wxpay_entry;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        tv_title.setText(R.string.pay_result_title);
        tv_pay_result.setText(R.string.pay_result_waiting);
        btn_back.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // 未收到支付结果就离开时视为取消支付（结果码0会被当作支付成功）
        setResult(BaseResp.ErrCode.ERR_USER_CANCEL);
        // A missing extra is shown as a general failure (ERR_COMM), and no payment is attempted.
        WeChatRequestBean request = (WeChatRequestBean) getIntent().getSerializableExtra("request");
        if (request == null) {
            showPayResult(BaseResp.ErrCode.ERR_COMM);
            return;
        }
        // The same app id is used to create the API, to register the app and inside the PayReq. An
        // order from another app id would be sent under that id.
        api = WXAPIFactory.createWXAPI(this, request.getAppid());
        api.registerApp(request.getAppid());
        // Each field is copied unchanged from the server's prepay order. The signature was
        // computed over these values, so none of them may be altered here.
        PayReq req = new PayReq();
        req.appId = request.getAppid();
        req.partnerId = request.getPartnerid();
        req.prepayId = request.getPrepayid();
        req.nonceStr = request.getNoncestr();
        req.timeStamp = request.getTimestamp();
        req.packageValue = request.getPackageValue();
        req.sign = request.getSign();
        if (!api.sendReq(req)) {
            // 未能调起微信
            showPayResult(BaseResp.ErrCode.ERR_COMM);
            return;
        }
        // Lets the SDK examine the launching intent, which can call onResp if it carries a
        // response.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent() calls see the intent WeChat
        // returned, not the original one holding the order.
        setIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only payment responses update the screen. Responses of any other type leave the preset
        // cancel result in place.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            showPayResult(resp.errCode);
        }
    }

    /**
     * 显示支付结果，并把结果码交给调用页面
     */
    private void showPayResult(int errCode) {
        // ERR_OK (0) is success, and ERR_USER_CANCEL is shown as cancelled. Every other code,
        // ERR_COMM included, is shown as a failure.
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            tv_pay_result.setText(R.string.pay_result_success);
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            tv_pay_result.setText(R.string.pay_result_cancel);
        } else {
            tv_pay_result.setText(R.string.pay_result_fail);
        }
        // Replaces the cancel code preset in initData. The caller therefore gets the last code
        // passed to this method.
        setResult(errCode);
    }

    @Override
    public void onClick(View v) {
        // Both buttons only finish the activity. The caller receives whatever result has been set
        // by that time.
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.btn_ok:
                finish();
                break;
        }
    }
}
