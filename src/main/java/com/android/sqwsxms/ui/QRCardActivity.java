/*
 * Shows a QR code that encodes a download URL carrying the user's phone number, encoded with
 * EncryptDES, and the org code. The number comes from the "phoneNumber" extra, or from the stored
 * account when that extra is null or empty. An empty number shows a toast instead of a code, and
 * the back button closes the screen through AppManager.
 */
package com.android.sqwsxms.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.sqwsxms.R;
import com.android.sqwsxms.utils.EncryptDES;
import com.android.sqwsxms.sdk.StringUtils;
import com.zxing.encoding.EncodingHandler;

public class QRCardActivity extends Activity {
	
	private ImageButton backBtn;

	private ImageView qrImgImageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_card_layout);
		SharedPreferences sp = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		String phoneNumber;
		// An explicit phoneNumber extra takes priority; the stored account used as a fallback may
		// itself be empty.
		if(StringUtils.isNullOrEmpty(getIntent().getStringExtra("phoneNumber"))){
			phoneNumber =sp.getString("account", "");
		}
		else{
			phoneNumber = getIntent().getStringExtra("phoneNumber");
		}
		

		qrImgImageView = (ImageView) findViewById(R.id.iv_qr_image);

		backBtn = (ImageButton) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppManager.getAppManager().finishActivity(QRCardActivity.this);
			}
		});
		try {
			
			if(!phoneNumber.equals("")){
				phoneNumber = EncryptDES.encode(phoneNumber);//把手机号通过des算法加密，然后把结果拼接到下载地址后面
				String forg = Constants.HOSPITAL_ORG_CODE;
				// 650 is the size passed to createQRCode for the rendered bitmap.
				Bitmap qrCodeBitmap = EncodingHandler.createQRCode("http://health.example/admin/getDownloadUrl?number="+phoneNumber+"&forg="+forg, 650);
				qrImgImageView.setImageBitmap(qrCodeBitmap);
			}else{
				// A duration of 0 is Toast.LENGTH_SHORT.
				Toast.makeText(QRCardActivity.this, "号码不能为空，请重新登录", 0).show();
			}


		} catch (Exception e) {
			// Any failure while encoding or rendering is only printed, and the image view stays
			// empty.
			e.printStackTrace();
		}


	}



	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
