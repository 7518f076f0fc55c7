/*
 * Shows the user's name and a 750-pixel QR code built from the account passed in the intent. The
 * account is encoded with EncryptDES.encode and appended as a query parameter to a fixed address,
 * and EncodingHandler renders the bitmap from that address. Any exception is caught and printed,
 * which leaves the image empty.
 */
package com.android.sqwsxms.mvp.view.mine;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.utils.EncryptDES;
import com.android.sqwsxms.utils.ToastSimple;
import com.google.zxing.encoding.EncodingHandler;

public class MyQrCodeCardActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.personalTv)
    TextView personalTv;
    @BindView(R.id.iv_qr_image)
    ImageView qrImgImageView;

    private String user_name;
    private String user_account;

    @Override
    protected int getContentView() {
        return R.layout.activity_myqrcode_card;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        try {
            user_name = getIntent().getStringExtra("user_name");
            user_account = getIntent().getStringExtra("user_account");

            personalTv.setText(user_name);

            // A missing "user_account" extra gives null, so equals throws and the catch below
            // handles it. An empty account shows a toast instead of a code.
            if (!user_account.equals("")) {
                user_account = EncryptDES.encode(user_account);
                //WIDTH=750px HEIGHT=750px
                Bitmap qrCodeBitmap = EncodingHandler.createQRCode("http://www.app.example/admin/getDownloadUrl?number=" + user_account, 750);
                qrImgImageView.setImageBitmap(qrCodeBitmap);
            } else {
                ToastSimple.show(this, "账号不能为空，请重新登录");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
