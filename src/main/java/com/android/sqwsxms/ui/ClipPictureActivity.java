/*
 * Center-crops the image stored in BitmapByte to a square and shows it above cancel and confirm
 * buttons. On confirm it writes the crop back to BitmapByte as JPEG bytes and finishes with result
 * code 3000. The caller must fill BitmapByte before starting this screen and read it after that
 * result; cancel leaves BitmapByte unchanged and sets no result.
 */
package com.android.sqwsxms.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.sqwsxms.sdk.BitmapByte;

import java.io.ByteArrayOutputStream;

/**
 * 头像裁剪：取 BitmapByte 中图片的中间正方形，确定后写回 BitmapByte 并返回结果码3000
 */
public class ClipPictureActivity extends Activity {

	private Bitmap mClipBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		byte[] bytes = BitmapByte.getBitmapByte();
		Bitmap src = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		// Missing or undecodable bytes close the screen at once without setting a result.
		if (src == null) {
			finish();
			return;
		}
		// The square side is the shorter edge, centered; for example 800 x 600 gives size 600 at x
		// offset 100 and y offset 0.
		int size = Math.min(src.getWidth(), src.getHeight());
		mClipBitmap = Bitmap.createBitmap(src, (src.getWidth() - size) / 2, (src.getHeight() - size) / 2, size, size);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		ImageView imageView = new ImageView(this);
		imageView.setAdjustViewBounds(true);
		imageView.setImageBitmap(mClipBitmap);
		// Height 0 with weight 1 lets the image take all the space above the buttons.
		root.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout buttons = new LinearLayout(this);
		Button cancelBtn = new Button(this);
		cancelBtn.setText("取消");
		Button okBtn = new Button(this);
		okBtn.setText("确定");
		buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(okBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);

		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Quality 100 gives the least JPEG loss; any transparency is dropped because JPEG
				// has no alpha channel.
				mClipBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				BitmapByte.setBitmapByte(baos.toByteArray());
				// Callers check for this custom code rather than RESULT_OK.
				setResult(3000);
				finish();
			}
		});
	}
}
